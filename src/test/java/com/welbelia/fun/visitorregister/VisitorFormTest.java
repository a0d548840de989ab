/*
 * Drives the visitor creator form with Robolectric against the stub backend, which AppDriver
 * starts once for the class. fillCreator reaches the form through
 * VisitorRegisterTest.toVisitorHome and fills it with two list pickers (pick) and three date and
 * time dialogs (pressPickerOk). It returns the form activity, so each test can then submit it,
 * change it or check it. Picker activities run on top of the form, and their results reach it only
 * when the test hands them over with receiveResult. Tests read the outcome from the form's views,
 * the latest dialog or toast, the clipboard, the intents the app sent out and the data the stub
 * stored.
 */
package com.welbelia.fun.visitorregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.welbelia.fun.visitorsregisterthemeawc.activity.ECardBuildingSelectActivity;
import com.welbelia.fun.visitorsregisterthemeawc.activity.SelectBeanActivity;
import com.welbelia.stubs.server.MerchantServiceStub;
import com.welbelia.fun.visitorsregisterthemeawc.widget.VerifyEditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Pre-registering a visitor: the creator form filled through its pickers (a frequent visitor, the
 * date and time pickers, the purpose), then submitted or refused. The date and time pickers need
 * their library's font asset packaged into resources.ap_ (aapt -A).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class VisitorFormTest {

    /**
     * Starts the stub once for every test in the class; each test then builds its own AppDriver
     * against it.
     */
    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    /**
     * The creator form with a frequent visitor picked (name, Thai ID, building, floor), today's
     * date, a start and an end time and a purpose: what a submit needs.
     */
    private static Activity fillCreator(final AppDriver app) {
        // The submit tile on the visitor home opens the creator; the wait keys on the
        // frequent-visitor button, which is on the form.
        Activity visitorHome = VisitorRegisterTest.toVisitorHome(app);
        app.click(visitorHome.findViewById(R.id.visitorSubmitLL_main_fragment));
        app.waitFor("the creator form", () -> app.top().findViewById(R.id.frequentVisitorBtn) != null);
        // Kept as the form instance: pickers open over it later, and pick waits until this same
        // instance is back on top.
        final Activity creator = app.top();
        app.click(creator.findViewById(R.id.frequentVisitorBtn));
        // The list fills asynchronously, so the wait is for the seeded visitor's name before pick
        // scans the rows.
        app.waitFor("the frequent visitors", () -> AppDriver.visibleTexts(app.top()).contains("Somchai Jaidee"));
        // pick looks only at rows the RecyclerView has attached, so a row scrolled out of its
        // laid-out range would not be found.
        pick(app, creator, R.id.list_rv_visitormanagement_fragment_list, R.id.titleTv, "Somchai Jaidee");

        // Date first, then start and end time; each tap shows a dialog fragment that is found by
        // its tag and confirmed with OK, with its preset value unchanged.
        app.click(creator.findViewById(R.id.inputedDateLl));
        pressPickerOk(app, creator, "DatePickerUi");
        app.click(creator.findViewById(R.id.startTimeTv));
        pressPickerOk(app, creator, "TimePickerUi");
        app.click(creator.findViewById(R.id.endTimeTv));
        pressPickerOk(app, creator, "TimePickerUi");

        app.click(creator.findViewById(R.id.visitingRurposeRl));
        // Checking the type keeps the wait from passing on the form's own texts while the form is
        // still on top.
        app.waitFor("the purposes", () -> app.top() instanceof SelectBeanActivity
                && AppDriver.visibleTexts(app.top()).contains("Meeting"));
        pick(app, creator, R.id.rv_view, R.id.itemStrTv, "Meeting");
        return creator;
    }

    /** Taps the row showing the text on the picker on top; the picker's result goes back to the form. */
    private static void pick(AppDriver app, Activity form, int listId, int textId, String text) {
        // The picker is whatever activity is on top, so callers must wait for it to show before
        // calling.
        final Activity picker = app.top();
        RecyclerView list = (RecyclerView) picker.findViewById(listId);
        View row = null;
        // Rows without the text view are skipped; if several rows show the text, the last one
        // wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = (TextView) list.getChildAt(i).findViewById(textId);
            if (tv != null && text.equals(tv.getText().toString())) {
                row = list.getChildAt(i);
            }
        }
        // Fails here and names the missing text, rather than failing later on a null click.
        assertNotNull("no row " + text, row);
        app.click(row);
        // The click finishes the picker; once the form is back on top, the picker's result code
        // and intent are set and can be read.
        app.waitFor("the form again", () -> app.top() == form);
        // the system hands the picker's result to the page that asked for it
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        // Lets the form finish the work the result starts before callers read its views.
        app.settle();
    }

    /** Presses OK on the date or time picker the form shows. */
    private static void pressPickerOk(AppDriver app, Activity form, String tag) {
        // The tag is DatePickerUi or TimePickerUi; the assert fails fast if the form has not shown
        // that dialog.
        DialogFragment picker = (DialogFragment) form.getFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, picker);
        // The OK button's id comes from the picker library's own R class, not from the app's.
        app.click(picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok));
    }

    @Test
    public void preRegisterAVisitorAndShareTheLink() {
        final AppDriver app = new AppDriver();
        final Activity creator = fillCreator(app);
        // The picked visitor's full name is split into the first-name and surname fields.
        assertEquals("Somchai", ((EditText) creator.findViewById(R.id.visitingNameEdt)).getText().toString());
        assertEquals("Jaidee", ((EditText) creator.findViewById(R.id.visitingSurnameEdt)).getText().toString());
        // The ID sits in a VerifyEditText, not a plain EditText, so it is read through getContent.
        assertEquals("1101700230708", ((VerifyEditText) creator.findViewById(
                R.id.visitorIdCardNumber2Tv_visitor_register_fragment_submit_item)).getContent());
        // A complete form stores the visit and shows the share dialog; the wait needs the picked
        // building in the dialog's text, which ties the dialog to this visit.
        app.click(creator.findViewById(R.id.createQrCodeBtn));
        app.waitFor("the share dialog with the visit", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bindingInformationTv))
                        .getText().toString().contains("AWC Tower A"));
        Dialog share = ShadowDialog.getLatestDialog();
        app.click(share.findViewById(R.id.copyQrCodeTv));
        ClipboardManager clipboard = (ClipboardManager) creator.getSystemService(Context.CLIPBOARD_SERVICE);
        // The regex requires a numeric visit id at the end of the copied link.
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.matches("http://.*/visitor/qr/\\d+"));
        app.click(share.findViewById(R.id.shareLl));
        // app.outside() lists the intents the app sent outside itself; sharing must have added the
        // chooser last.
        Intent chooser = app.outside().get(app.outside().size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and its text must carry the same
        // link that was copied.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(link));
    }

    @Test
    public void pickTheBuildingThenTheFloorAndSaveTheVisitor() {
        final AppDriver app = new AppDriver();
        Activity visitorHome = VisitorRegisterTest.toVisitorHome(app);
        app.click(visitorHome.findViewById(R.id.visitorSubmitLL_main_fragment));
        // This test waits on the building button, since it fills the form by hand instead of
        // through fillCreator.
        app.waitFor("the creator form", () -> app.top().findViewById(R.id.buildingBtn) != null);
        final Activity creator = app.top();
        app.click(creator.findViewById(R.id.buildingBtn));
        app.waitFor("the buildings", () -> app.top() instanceof ECardBuildingSelectActivity
                && AppDriver.visibleTexts(app.top()).contains("AWC Tower B"));
        // Choosing a building also fills the floor field, as the next assertion shows, before any
        // floor is picked.
        pick(app, creator, R.id.rv_view, R.id.itemStrTv, "AWC Tower B");
        assertEquals("AWC Tower B", ((TextView) creator.findViewById(R.id.buildingTv)).getText().toString());
        assertEquals("20", ((TextView) creator.findViewById(R.id.floorTv)).getText().toString());
        // Floors open in the same activity class as buildings, so the wait also needs a floor
        // value on screen.
        app.click(creator.findViewById(R.id.floorBtn));
        app.waitFor("the floors of Tower B", () -> app.top() instanceof ECardBuildingSelectActivity
                && AppDriver.visibleTexts(app.top()).contains("21"));
        pick(app, creator, R.id.rv_view, R.id.itemStrTv, "21");
        assertEquals("21", ((TextView) creator.findViewById(R.id.floorTv)).getText().toString());
        // saved as a new frequent visitor
        app.type((EditText) creator.findViewById(R.id.visitingNameEdt), "Anan");
        app.type((EditText) creator.findViewById(R.id.visitingSurnameEdt), "Sukjai");
        // Choosing passport switches the ID input to the plain idEdt, which is hidden while Thai
        // ID is chosen.
        app.click(creator.findViewById(R.id.passportRb));
        app.type((EditText) creator.findViewById(R.id.idEdt), "AA1234567");
        app.click(creator.findViewById(R.id.saveTv));
        app.waitFor("the saved dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The stored frequent visitors are searched as JSON text for the passport number under the
        // IDNumber key.
        assertTrue(MerchantServiceStub.getData().list("visitor", "frequentVisitors").toString().contains("\"IDNumber\":\"AA1234567\""));
    }

    @Test
    public void refusedSubmitKeepsTheForm() {
        final AppDriver app = new AppDriver();
        final Activity creator = fillCreator(app);
        // the server stops taking visitors for Tower A after the form got its buildings
        JsonArray addresses = MerchantServiceStub.getData().list("visitor", "addresses");
        // Index 0 is taken to be the building the form picked.
        JsonElement towerA = addresses.remove(0);
        // The count is taken before the submit, so the later check can show that no record was
        // added.
        int records = MerchantServiceStub.getData().list("visitor", "records").size();
        // finally puts the address back even when the wait fails, because later tests in the class
        // share the stub's data.
        try {
            app.click(creator.findViewById(R.id.createQrCodeBtn));
            app.waitFor("the server's refusal", () -> "The building AWC Tower A floor 10 is not open to visitors"
                    .equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            addresses.add(towerA);
        }
        assertEquals(records, MerchantServiceStub.getData().list("visitor", "records").size());
        Dialog last = ShadowDialog.getLatestDialog();
        // A dialog may remain from earlier steps, so only a showing dialog counts as the share
        // dialog.
        assertTrue("no share dialog", last == null || !last.isShowing());
        assertEquals("Somchai", ((EditText) creator.findViewById(R.id.visitingNameEdt)).getText().toString());
    }

    @Test
    public void wrongThaiIdChecksumIsRefused() {
        final AppDriver app = new AppDriver();
        final Activity creator = fillCreator(app);
        // The ID field is a ViewGroup with one EditText per digit; child 12 is the thirteenth, the
        // last digit.
        ViewGroup idBoxes = (ViewGroup) creator.findViewById(R.id.visitorIdCardNumber2Tv_visitor_register_fragment_submit_item);
        // 1101700230708 is valid; its last digit changed breaks the checksum
        app.type((EditText) idBoxes.getChildAt(12), "9");
        app.click(creator.findViewById(R.id.createQrCodeBtn));
        // The app checks the ID before it submits anything, so the toast is read at once, with no
        // wait.
        assertEquals(creator.getString(R.string.visitor_re_enter), ShadowToast.getTextOfLatestToast());
        // Null when there is no dialog or the latest one is hidden, so the check passes only if no
        // dialog is showing.
        assertNull(ShadowDialog.getLatestDialog() == null ? null
                : (ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null));
    }
}
