/*
 * Drives the online-application screens end to end under Robolectric, against the stub server that
 * AppDriver starts once for the class. openForms is the shared entry point, and the OT air-con
 * tests reuse it. It logs in to home, opens the arc menu's item at index 1, and waits until the
 * form list is on top. One test checks that a form row launches a web page whose extras carry its
 * form id. The other opens the history, taps its first record, and checks that the PDF viewer
 * renders a real page.
 */
package com.welbelia.thailand.cic_asp.fun.online_application;

import android.app.Activity;

import com.capricorn.ArcMenu4Asp;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.base.OaActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Online application, reached from the home screen's arc menu (its 2nd item) by the seed's user
 * "demo", who holds permission "3": the form list and the history list.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineApplicationTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the whole class, so every test here shares one server and its data
        // until stopServer runs after the last test.
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    /** Home, then the arc menu's online application: the form list on top. */
    public static Activity openForms(final AppDriver app) {
        Activity home = app.toHomeLoggedIn();
        ArcMenu4Asp menu = (ArcMenu4Asp) home.findViewById(R.id.ArcMenu_main_fragment_home);
        // The menu's last child is clicked before its child at index 1, so the item is reached
        // through that last child first; swapping the two clicks changes what index 1 receives.
        app.click(menu.getChildAt(menu.getChildCount() - 1));
        app.click(menu.getChildAt(1));
        // The wait needs both the activity type and a known row text, so it returns only after the
        // list has loaded, not merely after the activity has started.
        app.waitFor("the form list", () -> app.top() instanceof OaActivity
                && AppDriver.visibleTexts(app.top()).contains("Decoration application"));
        return app.top();
    }

    @Test
    public void formRowOpensItsWebPage() {
        final String web = "com.welbelia.thailand.cic_asp.pub.view.page.WebViewActivity";
        // recordOnly is given the web page activity's class name as a plain string, and the launch
        // is later checked through launchedNames and recorded rather than through the top
        // activity.
        final AppDriver app = new AppDriver().recordOnly(web);
        Activity oa = openForms(app);
        java.util.List<String> texts = AppDriver.visibleTexts(oa);
        org.junit.Assert.assertTrue(texts.contains("Loading bay booking"));
        org.junit.Assert.assertTrue(texts.contains("Access card application"));
        android.support.v7.widget.RecyclerView list =
                (android.support.v7.widget.RecyclerView) oa.findViewById(R.id.oa_home_rv_list);
        // getChildAt counts laid-out child views, so index 2 is the third row on screen; it
        // matches adapter position 2 only while the list sits at its top, and the FormId check
        // below depends on that row.
        app.click(list.getChildAt(2));
        app.waitFor("the form's web page", () -> app.launchedNames().contains(web));
        // The first recorded launch's extras are turned into one string and searched, so the check
        // passes whatever key carries FormId=2.
        org.junit.Assert.assertTrue(String.valueOf(app.recorded().get(0).getExtras()).contains("FormId=2"));
    }

    @Test
    @org.robolectric.annotation.Config(shadows = {com.welbelia.utils.pdfViewer.PdfRendererStandIn.class,
            com.welbelia.utils.pdfViewer.PdfRendererStandIn.PageStandIn.class})
    public void historyRowOpensTheRecordsPdf() throws Exception {
        final AppDriver app = new AppDriver();
        Activity oa = openForms(app);
        // The wait joins all visible texts into one string, so a partial match is enough there,
        // while the assertion that follows needs an exact text in the list.
        app.click(oa.findViewById(R.id.historyTv_oa_title_bar));
        app.waitFor("the history", () -> AppDriver.visibleTexts(app.top()).toString().contains("OA202403110003"));
        org.junit.Assert.assertTrue(AppDriver.visibleTexts(app.top()).contains("OA202402030002"));
        android.support.v7.widget.RecyclerView list =
                (android.support.v7.widget.RecyclerView) app.top().findViewById(R.id.list_rv_oa_record_fragment_list);
        // This uses the view holder at adapter position 0 rather than child 0, so the tap hits
        // that record however the children are laid out; its number is the one the PDF url must
        // end with.
        app.click(list.findViewHolderForAdapterPosition(0).itemView);
        app.waitFor("the PDF viewer", () -> app.top() instanceof com.welbelia.utils.pdfViewer.view.base.PdfViewerActivity);
        org.junit.Assert.assertTrue(app.top().getIntent().getStringExtra(com.welbelia.utils.pdfViewer.view.base.PdfViewerActivity.EXTRA_URL)
                .endsWith("/OnlineApplication/Pdf/OA202403110003.pdf"));
        // the viewer shows the record's one page, with the record's text drawn on white
        final android.support.v7.widget.RecyclerView pages =
                (android.support.v7.widget.RecyclerView) app.top().findViewById(R.id.pagesRv_utils_pdf_viewer);
        // Waits until the page list is shown and has laid out exactly one child; the next line
        // also requires the adapter to hold one page, so a second page fails either check.
        app.waitFor("the PDF's page", () -> pages.isShown() && pages.getChildCount() == 1);
        org.junit.Assert.assertEquals(1, pages.getAdapter().getItemCount());
        android.graphics.Bitmap page = ((android.graphics.drawable.BitmapDrawable)
                ((android.widget.ImageView) pages.getChildAt(0)).getDrawable()).getBitmap();
        // Sampling every second pixel in both directions reads a quarter of the page. The set
        // keeps only distinct colours, so an all-white page gives size 1 and fails, while white
        // plus any drawn colour passes; the assertion message prints the colours found.
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        for (int y = 0; y < page.getHeight(); y += 2) {
            for (int x = 0; x < page.getWidth(); x += 2) {
                colours.add(page.getPixel(x, y));
            }
        }
        org.junit.Assert.assertTrue(colours.toString(), colours.contains(android.graphics.Color.WHITE) && colours.size() > 1);
    }
}
