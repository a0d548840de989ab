/*
 * Covers the frequent visitors reached from the visitor home's pre-register form. The tests back
 * out of the picker without picking, delete a visitor after confirming, search again after an
 * empty result, and edit a visitor's phone. A tall screen is set for the class so the lists fit,
 * and the edit test overrides it with the small default. toFrequentVisitors is the shared path to
 * the list and waits until the list shows a given visitor. rowWithTitle finds a row by its title
 * text.
 */
package com.welbelia.fun.visitorregister;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.fun.visitorregister.visitormanagement.impl.VisitorManagementActivity;
import com.welbelia.fun.visitorsregisterthemeawc.activity.EditVisitorRegistrationActivity;
import com.welbelia.stubs.server.MerchantServiceStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;

/** Frequent visitors: backing out of the creator form's pick, and deleting one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class FrequentVisitorTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void backingOutOfThePickLeavesTheForm() {
        final AppDriver app = new AppDriver();
        // The visitor home is reached through the registration test's helper.
        Activity visitorHome = VisitorRegisterTest.toVisitorHome(app);
        app.click(visitorHome.findViewById(R.id.visitorSubmitLL_main_fragment));
        app.waitFor("the creator form", () -> app.top().findViewById(R.id.frequentVisitorBtn) != null);
        final Activity creator = app.top();
        // A first name is typed before picking, so the test can show that backing out leaves it
        // unchanged.
        app.type((EditText) creator.findViewById(R.id.visitingNameEdt), "Mali");
        app.click(creator.findViewById(R.id.frequentVisitorBtn));
        app.waitFor("the frequent visitors", () -> app.top() instanceof VisitorManagementActivity
                && AppDriver.visibleTexts(app.top()).contains("Anna Smith"));
        final Activity picker = app.top();
        // Back closes the picker without a pick. Its result is then handed to the creator through
        // the shadow, as the app would receive it.
        app.back();
        app.waitFor("the creator again", () -> app.top() == creator);
        shadowOf(creator).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        app.settle();
        assertEquals("Mali", ((EditText) creator.findViewById(R.id.visitingNameEdt)).getText().toString());
        // No visitor was picked, so the surname field must stay empty.
        assertEquals("", ((EditText) creator.findViewById(R.id.visitingSurnameEdt)).getText().toString());
    }

    @Test
    public void deleteAFrequentVisitorAfterConfirming() {
        final AppDriver app = new AppDriver();
        final Activity visitors = toFrequentVisitors(app, "Somchai Jaidee");
        RecyclerView list = (RecyclerView) visitors.findViewById(R.id.list_rv_visitormanagement_fragment_list);
        app.click(rowWithTitle(list, "Somchai Jaidee").findViewById(R.id.deleteBtn));
        // The delete button opens a confirmation, and the latest dialog is taken to be it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        app.click(confirm.findViewById(R.id.confirmBtn));
        // The remaining visitor must still be listed, so an empty or failed list cannot pass for a
        // successful delete.
        app.waitFor("the list without him", () -> !AppDriver.visibleTexts(visitors).contains("Somchai Jaidee")
                && AppDriver.visibleTexts(visitors).contains("Anna Smith"));
    }

    /** The name box and Search stay after a search that finds nobody, so the user can search again. */
    @Test
    public void searchAgainAfterAnEmptyResult() {
        final AppDriver app = new AppDriver();
        final Activity visitors = toFrequentVisitors(app, "Anna Smith");
        // A name that matches no one must show the empty view, and the search box and button must
        // stay usable.
        app.type((EditText) visitors.findViewById(R.id.visitingNameEdt), "nobody");
        app.click(visitors.findViewById(R.id.queryBtn));
        app.waitFor("the empty list", () -> visitors.findViewById(R.id.emptyTv_visitormanagement_fragment_list).isShown());
        // The test expects the lower-case "smi" to find a name spelled with a capital S, and to
        // leave out the visitor without it.
        app.type((EditText) visitors.findViewById(R.id.visitingNameEdt), "smi");
        app.click(visitors.findViewById(R.id.queryBtn));
        app.waitFor("Anna Smith alone", () -> AppDriver.visibleTexts(visitors).contains("Anna Smith")
                && !AppDriver.visibleTexts(visitors).contains("Somchai Jaidee"));
    }

    /** On the default 320 x 470 dp screen: the edit page scrolls to its save button. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void editAFrequentVisitorsPhoneAndSave() {
        // The small screen puts the save button below the fold, so clicking it checks that the
        // edit page can still reach it.
        final AppDriver app = new AppDriver();
        toFrequentVisitors(app, "Anna Smith");
        RecyclerView list = (RecyclerView) app.top().findViewById(R.id.list_rv_visitormanagement_fragment_list);
        app.click(rowWithTitle(list, "Anna Smith").findViewById(R.id.visitorBtn));
        app.waitFor("the edit page", () -> app.top() instanceof EditVisitorRegistrationActivity);
        Activity edit = app.top();
        // The edit page must open filled with the stored visitor's building.
        assertEquals("AWC Tower B", ((TextView) edit.findViewById(R.id.buildingTv)).getText().toString());
        app.type((EditText) edit.findViewById(R.id.phoneEdt), "811112222");
        app.click(edit.findViewById(R.id.saveBtn));
        // Checked on the JSON text of the stub list. The saved phone holds "+66 " in front of the
        // digits typed.
        app.waitFor("the saved phone", () -> MerchantServiceStub.getData().list("visitor", "frequentVisitors")
                .toString().contains("\"TelPhone\":\"+66 811112222\""));
    }

    /** Visitor home > pre-register > frequent visitors, until the list shows the given visitor. */
    private static Activity toFrequentVisitors(final AppDriver app, final String shown) {
        // Waits on the given visitor's name because the list fills after the screen opens. A name
        // that is never listed makes the wait fail.
        Activity visitorHome = VisitorRegisterTest.toVisitorHome(app);
        app.click(visitorHome.findViewById(R.id.visitorSubmitLL_main_fragment));
        app.waitFor("the creator form", () -> app.top().findViewById(R.id.frequentVisitorBtn) != null);
        app.click(app.top().findViewById(R.id.frequentVisitorBtn));
        app.waitFor("the frequent visitors", () -> app.top() instanceof VisitorManagementActivity
                && AppDriver.visibleTexts(app.top()).contains(shown));
        return app.top();
    }

    /**
     * Rows without a titleTv are skipped. If no row's title matches, the test fails with an
     * AssertionError that names the title.
     */
    private static View rowWithTitle(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView titleTv = (TextView) list.getChildAt(i).findViewById(R.id.titleTv);
            if (titleTv != null && title.equals(titleTv.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }
}
