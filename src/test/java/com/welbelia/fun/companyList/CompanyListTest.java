/*
 * Checks the company directory against the stub server. openCompanyTab logs in, builds the office
 * pager on top of home, taps its company tab and lets the pager slide; both tests start from the
 * page it returns. One test opens a company from the first page of the list. The other tries an
 * empty keyword, a keyword with no match and one with a single match, then opens that company.
 */
package com.welbelia.fun.companyList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.fun.companyList.impl.view.CompanyListActivity;
import com.welbelia.thailand.cic_asp.fun.building_info.view.base.BiActivity;
import com.welbelia.thailand.cic_asp.fun.building_info.view.page.BiOfficePagerFragment;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The company directory: the office pager's company tab lists the companies, and a company opens
 * its detail (GetCompanyDetails); the title bar's search finds companies by keyword. Nothing in the
 * app starts the office pager, so the tests start it through its builder.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyListTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    private static Activity openCompanyTab(final AppDriver app) {
        Activity home = app.toHomeLoggedIn();
        // The wait checks both the activity type and the tab view, so the click below never lands
        // on a null view.
        new BiOfficePagerFragment.Builder(home).displayInActivity(home);
        app.waitFor("the office pager", () -> app.top() instanceof BiActivity
                && app.top().findViewById(R.id.bi_office_pager_tab_tv2) != null);
        Activity pager = app.top();
        app.click(pager.findViewById(R.id.bi_office_pager_tab_tv2));
        // Letting 600 ms of frames pass ends the slide before callers read the company list.
        app.runFrames(Duration.ofMillis(600)); // the pager slides to the companies
        return pager;
    }

    @Test
    public void companyTabOpensACompany() {
        final AppDriver app = new AppDriver();
        final Activity pager = openCompanyTab(app);
        final RecyclerView list = (RecyclerView) pager.findViewById(R.id.list_rv_bi_company_fragment_list);
        // the first page: 10 of the 11 companies
        app.waitFor("the companies", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        app.click(list.getChildAt(0));
        app.waitFor("the company's detail", () -> app.top() instanceof CompanyListActivity
                && app.top() != pager
                && AppDriver.visibleTexts(app.top()).contains("+66 2 000 1001"));
    }

    @Test
    public void searchFindsACompanyByKeyword() {
        final AppDriver app = new AppDriver();
        final Activity pager = openCompanyTab(app);
        View search = pager.findViewById(R.id.searchTv_company_title_bar);
        assertTrue(search.isShown());
        app.click(search);
        app.waitFor("the company search", () -> app.top() != pager && app.top() instanceof CompanyListActivity
                && app.top().findViewById(R.id.rc_shop_search_multi_list_search_btn) != null);
        final Activity page = app.top();
        View searchBtn = page.findViewById(R.id.rc_shop_search_multi_list_search_btn);
        app.click(searchBtn);
        // The toast is read right after the click, with no wait, because the empty keyword is
        // refused on the page itself.
        assertEquals("Please enter a search keyword.", ShadowToast.getTextOfLatestToast());

        // a search that finds nothing leaves the search box, to search again
        EditText keyword = (EditText) page.findViewById(R.id.rc_shop_search_multi_list_search_et);
        app.type(keyword, "no such firm");
        app.click(searchBtn);
        app.waitFor("no company found", () -> AppDriver.visibleTexts(page).contains("No data"));
        // The same page and box are used again, which the "No data" state must allow.
        app.type(keyword, "bank");
        app.click(searchBtn);
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.list_rv_bi_company_fragment_list);
        // Only Blue River Bank matches "bank" in the seed, hence one row.
        app.waitFor("the found company", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                && AppDriver.visibleTexts(page).contains("Blue River Bank"));
        app.click(list.getChildAt(0));
        app.waitFor("the bank's detail", () -> app.top() != page
                && AppDriver.visibleTexts(app.top()).contains("+66 2 000 1002"));
    }
}
