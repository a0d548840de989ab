/*
 * Robolectric tests that drive the visitor registration screens through AppDriver, with one server
 * started before all tests in the class and stopped after them. Each test builds its own AppDriver
 * and reaches the visitor home through toVisitorHome. From there the tests check the creator form,
 * the list's keyword and time filters, sharing a row, and e-mail export. The list tests expect the
 * registrations of Somchai Jaidee and Anna Smith in the server's data. Because the server outlives
 * each test, the export test reads only the last sent e-mail.
 */
package com.welbelia.fun.visitorregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.fun.ecard.ECardHomeTest;
import com.welbelia.fun.visitorregister.registerrecord.impl.RegisterRecordActivity;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.stubs.server.MerchantServiceStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Visitor registration, opened from the e-card home's Others tile (Visitor Register) by the seed's
 * user "demo", who may invite visitors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class VisitorRegisterTest {

    /**
     * Runs once for the whole class, so every test's AppDriver talks to the same server and sees
     * what earlier tests left behind.
     */
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    /**
     * Runs after the last test, so data recorded by the server, such as sent e-mails, persists
     * until then.
     */
    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    /** The visitor home page with its two tiles: home > E-card > Others > Visitor Register. */
    static Activity toVisitorHome(final AppDriver app) {
        // Logs in as demo and reaches the e-card home, whose function grid is then searched by
        // position.
        ECardHomeTest.eCardHome(app, "demo", "demo1234");
        // getChildAt only reaches children the RecyclerView has laid out, so the eighth child must
        // be on screen; it opens a dialog whose visitor tile is clicked next.
        app.click(((RecyclerView) app.top().findViewById(R.id.rv_view_function)).getChildAt(7));
        app.click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_VisitorRegister));
        // The wait also requires the tile view, so the activity returned already holds the views
        // the tests click.
        app.waitFor("the visitor home page", () -> app.top() instanceof RegisterRecordActivity
                && app.top().findViewById(R.id.visitorSubmitLL_main_fragment) != null);
        return app.top();
    }

    @Test
    public void creatorAsksForTheDateFirst() {
        final AppDriver app = new AppDriver();
        Activity visitorHome = toVisitorHome(app);
        app.click(visitorHome.findViewById(R.id.visitorSubmitLL_main_fragment));
        app.waitFor("the creator form", () -> app.top().findViewById(R.id.createQrCodeBtn) != null);
        Activity creator = app.top();
        // a fresh form: single entry and Thai ID chosen, only the Thai ID input shown
        assertTrue(((RadioButton) creator.findViewById(R.id.singleRb)).isChecked());
        assertTrue(((RadioButton) creator.findViewById(R.id.thiaIdRb)).isChecked());
        assertTrue(creator.findViewById(R.id.extendHsv).isShown());
        assertFalse(creator.findViewById(R.id.idEdt).isShown());
        // one entry choice at a time
        app.click(creator.findViewById(R.id.multpleRb));
        app.click(creator.findViewById(R.id.singleRb));
        assertFalse(((RadioButton) creator.findViewById(R.id.multpleRb)).isChecked());
        // No date has been chosen, so creating stops at a toast; comparing against the string
        // resource keeps the check independent of the UI language.
        app.click(creator.findViewById(R.id.createQrCodeBtn));
        assertEquals(creator.getString(R.string.visitor_invitation_date2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myRegistrationsListWithKeyword() {
        final AppDriver app = new AppDriver();
        Activity visitorHome = toVisitorHome(app);
        app.click(visitorHome.findViewById(R.id.visitorRecordLL_main_fragment));
        // The rows arrive after the page opens, so waitFor polls until both names are visible.
        app.waitFor("my registrations", () -> AppDriver.visibleTexts(app.top()).contains("Somchai Jaidee")
                && AppDriver.visibleTexts(app.top()).contains("Anna Smith"));
        Activity list = app.top();
        // the visit of 09:00-11:00 Bangkok time shows as such, whatever the device's zone
        assertTrue(AppDriver.visibleTexts(list).contains("2026-12-10 09:00-11:00"));
        // a record without its times shows N/A for each
        assertEquals("N/A-N/A", new RegisterRecordBean().getVisitorStart_EndTime());
        // The keyword "Anna" plus the search button should leave only Anna Smith's row.
        app.type((EditText) list.findViewById(R.id.search_visitor_registerrecord_fragment), "Anna");
        app.click(list.findViewById(R.id.btn_search_visitor_registerrecord_fragment));
        // Polls the captured list activity, which stays on top while the filters run.
        app.waitFor("the filtered list", () -> !AppDriver.visibleTexts(list).contains("Somchai Jaidee")
                && AppDriver.visibleTexts(list).contains("Anna Smith"));
        // The keyword is cleared first so the time box alone decides the result: Somchai's
        // 09:00-11:00 visit stays and Anna's row goes.
        app.type((EditText) list.findViewById(R.id.search_visitor_registerrecord_fragment), "");
        app.click(list.findViewById(R.id.TimeCbx1_visitor_registerrecord_fragment_list));
        app.waitFor("the morning visits", () -> AppDriver.visibleTexts(list).contains("Somchai Jaidee")
                && !AppDriver.visibleTexts(list).contains("Anna Smith"));
    }

    @Test
    public void shareARegistrationFromMyList() {
        final AppDriver app = new AppDriver();
        Activity visitorHome = toVisitorHome(app);
        app.click(visitorHome.findViewById(R.id.visitorRecordLL_main_fragment));
        app.waitFor("my registrations", () -> AppDriver.visibleTexts(app.top()).contains("Somchai Jaidee"));
        Activity list = app.top();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.list_rv_registerrecord_fragment_list);
        View somchai = null;
        // Rows are matched by their name text rather than by position, and only rows already laid
        // out are searched.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.nameTv_registerrecord_fragment_list_item);
            if (name != null && "Somchai Jaidee".equals(name.getText().toString())) {
                // Keeps the row's clickable layout rather than the name view, since that layout is
                // what opens the share dialog.
                somchai = rows.getChildAt(i).findViewById(R.id.registerrecordLL_fragment_list_item);
            }
        }
        app.click(somchai);
        // The dialog shows the visit day first, while the list shows the same visit year first.
        app.waitFor("the share dialog with the visit", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bindingInformationTv))
                        .getText().toString().contains("10/12/2026 09:00"));
        Dialog share = ShadowDialog.getLatestDialog();
        app.click(share.findViewById(R.id.copyQrCodeTv));
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the link's ending is checked, so the test holds whatever base address comes before
        // it.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/visitor/qr/1"));
    }

    @Test
    public void exportMyRegistrationsByEmail() {
        final AppDriver app = new AppDriver();
        Activity visitorHome = toVisitorHome(app);
        app.click(visitorHome.findViewById(R.id.visitorRecordLL_main_fragment));
        app.waitFor("my registrations", () -> AppDriver.visibleTexts(app.top()).contains("Anna Smith"));
        Activity list = app.top();
        app.click(list.findViewById(R.id.exportLl));
        Dialog export = ShadowDialog.getLatestDialog();
        // Sending with no address shows the empty-email toast and keeps the dialog open, so the
        // same dialog is reused below.
        app.click(export.findViewById(R.id.sendBtn));
        assertEquals(list.getString(R.string.visitor_email_null), ShadowToast.getTextOfLatestToast());
        app.click(export.findViewById(R.id.xlsBtn));
        app.type((EditText) export.findViewById(R.id.emilTv), "me@example.com");
        app.click(export.findViewById(R.id.sendBtn));
        // The dialog closing is taken as the sign that sending succeeded.
        app.waitFor("the e-mail sent", () -> !export.isShowing());
        // The list of sent e-mails grows across tests on the shared server, so the last entry is
        // the one this test sent.
        JsonArray sent = MerchantServiceStub.getData().list("visitor", "sentEmails");
        JsonObject mail = sent.get(sent.size() - 1).getAsJsonObject();
        assertEquals("me@example.com", mail.get("RecipientEmail").getAsString());
        assertEquals("xls", mail.get("FileType").getAsString());
        // Two is the number of registrations the unfiltered list showed.
        assertEquals(2, mail.get("RecordCount").getAsInt());
    }
}
