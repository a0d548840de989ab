/*
 * Exercises building information opened by the /Properties link; openProperties waits for its two
 * types. The tests open a type's entries and a contact that dials, search by keyword and check the
 * history grows, and refuse a blank keyword and delete a history row. One test removes a type from
 * the stub's data to make its request fail. That data is edited in place, so the removed type is
 * put back in a finally block.
 */
package com.welbelia.fun.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.welbelia.stubs.server.MerchantServiceStub;

/**
 * Building information, reached by the app link /Properties (the main screen's properties tab):
 * the types (GetBuildingInformationType), a type's entries (GetBuildingInformation), and the
 * search page with its labels and history (GetBuildingInformationLabel, ...SearchHistory).
 */
@RunWith(RobolectricTestRunner.class)
public class EcardBuildingInfoTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    private static void openProperties(final AppDriver app) {
        ECardSteps.openLink(app, "/Properties");
        // The seed has exactly two types, and tests tap rows 0 and 1 by index after this.
        app.waitFor("the building-information types", () -> ECardSteps.rows(app, R.id.rv_view) == 2);
    }

    @Test
    public void propertiesTypeOpensItsEntries() {
        final AppDriver app = new AppDriver();
        openProperties(app);
        assertTrue(AppDriver.visibleTexts(app.top()).contains("Dining"));
        ECardSteps.tapFirstRow(app, R.id.rv_view);
        app.waitFor("the hospitality entries", () -> AppDriver.visibleTexts(app.top()).contains("Asiatique Riverside Hotel"));
        assertEquals(2, ECardSteps.rows(app, R.id.rv_view));
        assertEquals("Hospitality", ((TextView) ECardSteps.shown(app, R.id.titleTv_ecard_title_bar)).getText().toString());

        // an entry opens to its contacts; a phone contact dials
        app.click(((ViewGroup) ECardSteps.shown(app, R.id.rv_view)).getChildAt(0).findViewById(R.id.ll_itim));
        app.waitFor("the contacts", () -> ECardSteps.shown(app, R.id.tv_title) != null);
        app.click(ECardSteps.shown(app, R.id.tv_title));
        app.waitFor("the dialer", () -> !app.outside().isEmpty());
        // The last outgoing intent is taken, since earlier ones may already be in the list.
        Intent dial = app.outside().get(app.outside().size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021234567", dial.getDataString());
    }

    @Test
    public void keywordSearchFindsEntriesAndJoinsTheHistory() {
        final AppDriver app = new AppDriver();
        openProperties(app);
        app.click(ECardSteps.shown(app, R.id.iv_search));
        app.waitFor("the labels", () -> ECardSteps.rows(app, R.id.rv_keywords) == 2);
        // The history count is read only after settle, so the later growth is measured from its
        // loaded size.
        app.settle();
        final int before = ECardSteps.rows(app, R.id.rv_search_history);
        EditText key = (EditText) ECardSteps.shown(app, R.id.et_search);
        key.setText("lumpini");
        // The editor's search action starts the search, as the keyboard's search key would.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.waitFor("the search results", () -> AppDriver.visibleTexts(app.top()).contains("Lumpini Park Hotel"));
        assertEquals(1, ECardSteps.rows(app, R.id.rv_view));
        app.back();
        // Back on the search page, the history must show one row more than before the search.
        app.waitFor("the history with the new key", () -> ECardSteps.rows(app, R.id.rv_search_history) == before + 1);
        assertTrue(AppDriver.visibleTexts(app.top()).contains("lumpini"));
    }

    @Test
    public void emptyKeywordIsRefusedAndAHistoryEntryCanBeDeleted() {
        final AppDriver app = new AppDriver();
        openProperties(app);
        app.click(ECardSteps.shown(app, R.id.iv_search));
        app.waitFor("the history", () -> ECardSteps.rows(app, R.id.rv_search_history) >= 1);
        EditText key = (EditText) ECardSteps.shown(app, R.id.et_search);
        // A keyword of only spaces counts as empty, so the page shows the toast instead of
        // searching.
        key.setText("   ");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.waitFor("the keyword message", () -> "Please fill in keywords".equals(ShadowToast.getTextOfLatestToast()));

        int before = ECardSteps.rows(app, R.id.rv_search_history);
        ViewGroup history = (ViewGroup) ECardSteps.shown(app, R.id.rv_search_history);
        // The first history row's tv_close removes that entry.
        app.click(history.getChildAt(0).findViewById(R.id.tv_close));
        app.waitFor("one entry fewer", () -> ECardSteps.rows(app, R.id.rv_search_history) == before - 1);
    }

    @Test
    public void aTypeTheServerNoLongerHasShowsTheFailView() {
        final AppDriver app = new AppDriver();
        openProperties(app);
        JsonArray types = MerchantServiceStub.getData().list("ecardInfo", "buildingTypes");
        // Index 1 is the second type; removing it from the stub while the app still lists it makes
        // the request for it fail.
        JsonElement dining = types.remove(1);
        try {
            ECardSteps.tapRow(app, R.id.rv_view, 1);
            app.waitFor("the fail view", () -> ECardSteps.shown(app, R.id.failTv_ecard_fragment) != null);
            // The toast carries the error text for the type the stub no longer has.
            assertEquals("System Error (2001)", ShadowToast.getTextOfLatestToast());
        } finally {
            // The type goes back so later tests see two types again; add appends it, so it now
            // sits last.
            types.add(dining);
        }
    }
}
