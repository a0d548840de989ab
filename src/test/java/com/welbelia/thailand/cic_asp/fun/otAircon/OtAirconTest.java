/*
 * Exercises OT air-con requests through the UI, starting from the form list that
 * OnlineApplicationTest.openForms reaches. The helpers build on one another: openTerms taps row 0,
 * openMyRequests goes on to the list, fillRequest walks both form pages up to an enabled submit
 * button, and openSignaturePad reaches the pad for the request at position 2. Before each test the
 * stub merchant service is restarted on the same port, so a cancel or a signature written by one
 * test is gone for the next. The failure tests stop the stub just before the click and restart it
 * in finally, so later tests still find a server.
 */
package com.welbelia.thailand.cic_asp.fun.otAircon;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.thailand.cic_asp.fun.online_application.OnlineApplicationTest;
import com.welbelia.thailand.cic_asp.fun.otAircon.view.base.OtRequestActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * OT air-con requests, reached from the online-application form list (its row 0): the terms, my
 * requests, a request's tenant cancel, and a new request (its checks, its submit, a failed submit).
 */
@RunWith(RobolectricTestRunner.class)
public class OtAirconTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    /** Each test gets the seed's data again, at the same address. */
    @org.junit.Before
    public void freshSeed() throws Exception {
        // The port is read back from the URL property that AppDriver publishes, so the restarted
        // stub listens where the app already sends its requests.
        int port = new java.net.URI(System.getProperty(AppDriver.SERVER_URL_PROPERTY)).getPort();
        com.welbelia.stubs.server.MerchantServiceStub.stop();
        com.welbelia.stubs.server.MerchantServiceStub.start(port);
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    /** The form list's row 0: the OT air-con terms in OtRequestActivity. */
    static Activity openTerms(final AppDriver app) {
        Activity oa = OnlineApplicationTest.openForms(app);
        RecyclerView list = (RecyclerView) oa.findViewById(R.id.oa_home_rv_list);
        // Child 0 is the first laid-out row, which is adapter position 0 while the list is at its
        // top.
        app.click(list.getChildAt(0));
        // The NEXT button is looked up twice because it may be absent until the terms page is
        // built; checking isShown as well waits for it to be visible, not just inflated.
        app.waitFor("the OT air-con terms", () -> app.top() instanceof OtRequestActivity
                && app.top().findViewById(R.id.NextBtn_ot_request_fragment_editor_condition) != null
                && app.top().findViewById(R.id.NextBtn_ot_request_fragment_editor_condition).isShown());
        return app.top();
    }

    /** From the terms, the toolbar's icon: my requests. */
    static Activity openMyRequests(final AppDriver app) {
        Activity terms = openTerms(app);
        // The wait keys on a request number from the seed, so passing it also shows that the list
        // loaded from the stub.
        app.click(terms.findViewById(R.id.ApplicationTv_otRequest_title_bar));
        app.waitFor("my requests", () -> AppDriver.visibleTexts(app.top()).toString().contains("OT202403010001"));
        return app.top();
    }

    /** Picks a day (days from today) and the offered time in the date, then time, picker the app shows. */
    private static void pickDateTime(AppDriver app, android.view.View field, int days) {
        app.click(field);
        // The pickers are fragments in the top activity's framework FragmentManager, found by tag;
        // the manager is taken once after the click and polled for both dialogs.
        final android.app.FragmentManager fm = app.top().getFragmentManager();
        app.waitFor("the date picker", () -> fm.findFragmentByTag("DatePickerUi") != null);
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog date =
                (com.wdullaer.materialdatetimepicker.date.DatePickerDialog) fm.findFragmentByTag("DatePickerUi");
        // Worked example: with days 2 on the 29th of a 30-day month, Calendar.add rolls over to
        // the 1st of the next month, so the month and year passed on change as well.
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, days);
        // Selecting the day only sets it in the dialog; notifyOnDateListener then hands it to the
        // app's listener, and the time picker is awaited only after the date dialog is dismissed.
        date.onDayOfMonthSelected(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH),
                day.get(java.util.Calendar.DAY_OF_MONTH));
        date.notifyOnDateListener();
        date.dismiss();
        app.waitFor("the time picker", () -> fm.findFragmentByTag("TimePickerUi") != null);
        com.wdullaer.materialdatetimepicker.time.TimePickerDialog time =
                (com.wdullaer.materialdatetimepicker.time.TimePickerDialog) fm.findFragmentByTag("TimePickerUi");
        // No time is chosen, so whatever the dialog already offers is passed on; settle lets the
        // field update before the caller reads it.
        time.notifyOnDateListener();
        time.dismiss();
        app.settle();
    }

    /** The terms, then page 1 (checked, then filled; with longRemarks, remarks of 600 characters cut first) and page 2 (checked): page 2 on top, ready to submit. */
    static Activity fillRequest(final AppDriver app, boolean longRemarks) {
        Activity terms = openTerms(app);
        app.click(terms.findViewById(R.id.NextBtn_ot_request_fragment_editor_condition));
        app.waitFor("the request form", () -> app.top().findViewById(R.id.CompanyEt_ot_request_fragment_editor_detail1) != null);
        final Activity form = app.top();
        android.widget.Button next = (android.widget.Button) form.findViewById(R.id.NextBtn_ot_request_fragment_editor_detail1);
        app.type((android.widget.EditText) form.findViewById(R.id.UnitEt_ot_request_fragment_editor_detail1), "1502");
        // With only the unit filled, NEXT must still be disabled; it has to be enabled once the
        // times and remarks are also set.
        assertTrue(!next.isEnabled());
        // The start is two days ahead and the end three, so the request crosses midnight;
        // tenantSubmitsARequest relies on this when it looks for the end's date in the list row.
        pickDateTime(app, form.findViewById(R.id.StartTimeEt_ot_request_fragment_editor_detail1), 2);
        pickDateTime(app, form.findViewById(R.id.EndTimeEt_ot_request_fragment_editor_detail1), 3);
        android.widget.EditText remarks = (android.widget.EditText) form.findViewById(R.id.RemarksEt_ot_request_fragment_editor_detail1);
        // each field says what it asks and comes before NEXT
        for (int id : new int[]{R.id.CompanyEt_ot_request_fragment_editor_detail1, R.id.UnitEt_ot_request_fragment_editor_detail1,
                R.id.StartTimeEt_ot_request_fragment_editor_detail1, R.id.EndTimeEt_ot_request_fragment_editor_detail1, R.id.RemarksEt_ot_request_fragment_editor_detail1}) {
            // Every field needs a non-empty hint. getTop is measured within each view's parent, so
            // the position check compares offsets inside those parents.
            android.widget.TextView field = (android.widget.TextView) form.findViewById(id);
            assertTrue(field.getHint().length() > 0 && field.getTop() < next.getTop());
        }
        if (longRemarks) {
            // new char[600] is all '\0', and replace turns each one into 'a'. The field keeps 500
            // characters and the counter reads 500/500, which shows the limit is 500.
            app.type(remarks, new String(new char[600]).replace('\0', 'a'));
            org.junit.Assert.assertEquals(500, remarks.getText().length());
            org.junit.Assert.assertEquals("500/500", ((android.widget.TextView) form
                    .findViewById(R.id.descriptionTipsTv_ot_request_fragment_editor_detail1)).getText().toString());
        }
        // The remarks are typed again before NEXT is checked, so both callers go on with the same
        // short remark.
        app.type(remarks, "Late meeting");
        assertTrue(next.isEnabled());
        app.click(next);
        app.waitFor("the name and phone page", () -> app.top().findViewById(R.id.SubmitBtn_ot_request_fragment_editor_application2) != null
                && app.top().findViewById(R.id.SubmitBtn_ot_request_fragment_editor_application2).isShown());
        Activity page2 = app.top();
        android.widget.Button submit = (android.widget.Button) page2.findViewById(R.id.SubmitBtn_ot_request_fragment_editor_application2);
        app.type((android.widget.EditText) page2.findViewById(R.id.FullNameEt_ot_request_fragment_editor_application2), "Test Tenant");
        // With a name present but an empty phone, SUBMIT stays disabled, and a number then enables
        // it, so the phone is required.
        app.type((android.widget.EditText) page2.findViewById(R.id.PhoneEt_ot_request_fragment_editor_application2), "");
        assertTrue(!submit.isEnabled());
        app.type((android.widget.EditText) page2.findViewById(R.id.PhoneEt_ot_request_fragment_editor_application2), "0899999999");
        assertTrue(submit.isEnabled());
        // Returns the second page's activity with SUBMIT enabled and not yet clicked; each caller
        // decides what happens on submit.
        return page2;
    }

    @Test
    public void tenantSubmitsARequest() {
        final AppDriver app = new AppDriver();
        Activity page2 = fillRequest(app, true);
        app.click(page2.findViewById(R.id.SubmitBtn_ot_request_fragment_editor_application2));
        // A new request number starts with OT and today's date as yyyyMMdd, so the wait matches it
        // without knowing the sequence part; this assumes the day does not change during the test.
        final String formNo = "OT" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        app.waitFor("the new request in my requests", () -> AppDriver.visibleTexts(app.top()).toString().contains(formNo));
        // it ends on the day after it starts: the end shows its date
        java.util.Calendar end = java.util.Calendar.getInstance();
        // Three days ahead is the end picked in fillRequest. The row must show that date in
        // dd/MM/yyyy between " - " and a space, because the end falls on a different day from the
        // start.
        end.add(java.util.Calendar.DAY_OF_MONTH, 3);
        String endDate = new java.text.SimpleDateFormat("dd/MM/yyyy").format(end.getTime());
        assertTrue(AppDriver.visibleTexts(app.top()).toString(), AppDriver.visibleTexts(app.top()).toString().contains(" - " + endDate + " "));
    }

    @Test
    public void submitFailsWhenTheServerIsDown() throws Exception {
        final AppDriver app = new AppDriver();
        final Activity page2 = fillRequest(app, false);
        // The port is kept so that finally can restart the stub exactly where the app expects it.
        int port = new java.net.URI(System.getProperty(AppDriver.SERVER_URL_PROPERTY)).getPort();
        com.welbelia.stubs.server.MerchantServiceStub.stop();
        try {
            // Earlier toasts are cleared, so a non-null latest toast can only come from this
            // submit.
            org.robolectric.shadows.ShadowToast.reset();
            app.click(page2.findViewById(R.id.SubmitBtn_ot_request_fragment_editor_application2));
            app.waitFor("a failure message", () -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
            // A failed submit must leave page 2 on top with SUBMIT still visible, so the filled
            // form is kept rather than replaced by the list.
            assertTrue(app.top() == page2
                    && page2.findViewById(R.id.SubmitBtn_ot_request_fragment_editor_application2).isShown());
        } finally {
            com.welbelia.stubs.server.MerchantServiceStub.start(port);
        }
    }

    @Test
    public void tenantCancelsASubmittedRequest() {
        final AppDriver app = new AppDriver();
        final Activity list = openMyRequests(app);
        // This is an exact match on the seed's first row, whose end is shown as a time only
        // because it ends on the day it starts; compare the new request's row above.
        assertTrue(AppDriver.visibleTexts(list).contains("04/03/2024 18:00 - 21:00"));
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.list_rv_otRequest_fragment_list);
        app.click(rv.getChildAt(0));
        // Waiting for the Submitted status as well as the button means the detail has loaded from
        // the stub before the cancel button is checked.
        app.waitFor("the request's detail", () -> app.top().findViewById(R.id.TenantCancelBtn_ot_request_fragment_detail) != null
                && AppDriver.visibleTexts(app.top()).contains("Submitted"));
        final Activity detail = app.top();
        assertTrue(detail.findViewById(R.id.TenantCancelBtn_ot_request_fragment_detail).isShown());
        app.click(detail.findViewById(R.id.TenantCancelBtn_ot_request_fragment_detail));
        // The cancel button hides once the cancel goes through, and the status must then read
        // Cancelled; freshSeed undoes the cancel before the next test.
        app.waitFor("the cancelled request", () -> !detail.findViewById(R.id.TenantCancelBtn_ot_request_fragment_detail).isShown());
        assertTrue(AppDriver.visibleTexts(detail).contains("Cancelled"));
    }

    /** My requests, the completed request (row 2), its Sign button: the signature pad on top. */
    static Activity openSignaturePad(final AppDriver app) {
        final Activity list = openMyRequests(app);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.list_rv_otRequest_fragment_list);
        // Position 2 may be off screen, so the list is scrolled and settled first;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        rv.scrollToPosition(2);
        app.settle();
        app.click(rv.findViewHolderForAdapterPosition(2).itemView);
        app.waitFor("the completed request's detail", () -> app.top().findViewById(R.id.SignBtn_ot_request_fragment_detail) != null
                && app.top().findViewById(R.id.SignBtn_ot_request_fragment_detail).isShown());
        app.click(app.top().findViewById(R.id.SignBtn_ot_request_fragment_detail));
        app.waitFor("the signature pad", () -> app.top() instanceof com.welbelia.thailand.cic_asp.fun.otAircon.view.page.SignatureActivity);
        return app.top();
    }

    /** A stroke drawn across the pad. */
    private static void sign(Activity pad) {
        android.view.View signaturePad = pad.findViewById(R.id.SignaturePad_ot_request_activity_signature);
        // All four events share one down time t and step forward by 50 ms, forming a single
        // gesture from (20,20) to (160,90) that ACTION_UP closes.
        long t = android.os.SystemClock.uptimeMillis();
        signaturePad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 20, 20, 0));
        signaturePad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 80, 60, 0));
        signaturePad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 160, 90, 0));
        signaturePad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, 160, 90, 0));
    }

    private static String signImageOfRequest3() {
        // Reads the stub's stored data directly: it finds the request whose OTAirconRequestId is
        // "3" in the oa/requests list and returns its SignImage text, and the tests treat null as
        // no signature stored.
        com.google.gson.JsonObject request = com.welbelia.stubs.server.StubData.find(
                com.welbelia.stubs.server.MerchantServiceStub.getData().list("oa", "requests"), "OTAirconRequestId", "3");
        return com.welbelia.stubs.server.StubData.text(request, "SignImage");
    }

    @Test
    public void tenantSignsACompletedRequest() {
        final AppDriver app = new AppDriver();
        final Activity pad = openSignaturePad(app);
        // The detail is the activity just below the pad on the driver's stack, taken while the pad
        // is still on top.
        final Activity detail = app.stack().get(app.stack().size() - 2);
        sign(pad);
        app.click(pad.findViewById(R.id.SubmitBtn_pub_activity_signature));
        app.waitFor("the signature page to close", pad::isFinishing);
        // The pad's result code is handed to the detail as an activity result, with no data
        // intent; the wait below then needs the detail to refresh to Signed with its Sign button
        // hidden.
        org.robolectric.Shadows.shadowOf(detail).receiveResult(pad.getIntent(), org.robolectric.Shadows.shadowOf(pad).getResultCode(), null);
        app.waitFor("the signed request", () -> !detail.findViewById(R.id.SignBtn_ot_request_fragment_detail).isShown()
                && AppDriver.visibleTexts(detail).contains("Signed"));
        // The stored SignImage must end with signature_3.png, which ties the upload to request 3.
        assertTrue(signImageOfRequest3().endsWith("signature_3.png"));
    }

    @Test
    public void emptyPadSubmitsNothing() {
        final AppDriver app = new AppDriver();
        final Activity pad = openSignaturePad(app);
        app.click(pad.findViewById(R.id.SubmitBtn_pub_activity_signature));
        // Runs for a fixed two seconds instead of waiting on a condition, since the expected
        // outcome is that nothing happens: the pad stays on top and no SignImage is stored.
        app.runFor(java.time.Duration.ofSeconds(2));
        assertTrue(app.top() == pad && signImageOfRequest3() == null);
    }

    @Test
    public void signatureUploadFailsWhenTheServerIsDown() throws Exception {
        final AppDriver app = new AppDriver();
        final Activity pad = openSignaturePad(app);
        sign(pad);
        // The stroke is drawn before the stub stops, so only the upload meets the missing server.
        int port = new java.net.URI(System.getProperty(AppDriver.SERVER_URL_PROPERTY)).getPort();
        com.welbelia.stubs.server.MerchantServiceStub.stop();
        try {
            org.robolectric.shadows.ShadowToast.reset();
            app.click(pad.findViewById(R.id.SubmitBtn_pub_activity_signature));
            app.waitFor("a failure message", () -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
            // After the failure toast, the pad must still be on top and not finishing, so a failed
            // upload keeps the pad open.
            assertTrue(app.top() == pad && !pad.isFinishing());
        } finally {
            com.welbelia.stubs.server.MerchantServiceStub.start(port);
        }
    }
}
