/*
 * Shared static helpers for the report repair tests. There are two ways in: the home screen's arc
 * menu item, or an app link started through the home page's page starter. Both log in to home
 * first and end with waitForRepairPage, which needs the page the user acted on so an already open
 * repair page is not taken for the new one. Other helpers wait for a list or spinner to fill,
 * confirm the latest dialog, and read reports back from the stub server's "repair"/"malfunctions"
 * list. returnResult must follow a page's finish. The real-spinner start and stop pair sets and
 * clears a Robolectric system property around the server's life.
 */
package com.welbelia.thailand.cic_asp.fun.reportRepair;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.capricorn.ArcMenu4Asp;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.stubs.server.MerchantServiceStub;
import com.welbelia.stubs.server.StubData;
import com.welbelia.thailand.cic_asp.fun.reportRepair.impl.ReportRepairActivity;

import org.robolectric.shadows.ShadowDialog;

/**
 * The steps the report repair tests share: reaching the part from the home screen (its arc menu
 * item, or an app link the home screen opens), and looking at the backend stand-in's reports.
 */
class RepairTestSupport {

    /** The arc menu's report repair item (the menu's fifth item, shown for permission "1"). */
    static final int ARC_MENU_REPORT_REPAIR = 4;

    /** Robolectric's own switch: a spinner tells its listener of a changed selection only, as on a device. */
    private static final String REAL_SPINNER_SELECTION = "robolectric.useRealSpinnerSelection";

    /** Starts the stand-in before the app (its Application takes the server address once), for the whole class. */
    static void startServerWithRealSpinners() {
        // Set before the server and app start, so spinners made afterwards report selection
        // changes only. stopServerWithRealSpinners clears it so later classes get the default
        // again.
        System.setProperty(REAL_SPINNER_SELECTION, "true");
        AppDriver.startServer();
    }

    static void stopServerWithRealSpinners() {
        AppDriver.stopServer();
        System.clearProperty(REAL_SPINNER_SELECTION);
    }

    static ReportRepairActivity openFromArcMenu(AppDriver app) {
        Activity home = app.toHomeLoggedIn();
        ArcMenu4Asp menu = (ArcMenu4Asp) home.findViewById(R.id.ArcMenu_main_fragment_home);
        // Two separate clicks in this order: the menu's last child first, then the child at
        // ARC_MENU_REPORT_REPAIR.
        app.click(menu.getChildAt(menu.getChildCount() - 1));
        app.click(menu.getChildAt(ARC_MENU_REPORT_REPAIR));
        return waitForRepairPage(app, home);
    }

    /** Opens an app link (awcconnext://app/aspMalfunction/...) from the home screen. */
    static ReportRepairActivity openFromLink(AppDriver app, String pathAndQuery) {
        final AppBaseActivity home = (AppBaseActivity) app.toHomeLoggedIn();
        home.getAppPageStarterPresenter().startAppPage("awcconnext://app" + pathAndQuery);
        app.settle();
        return waitForRepairPage(app, home);
    }

    /** Waits for a report repair page other than {@code from} (the page the user acted on) on top. */
    static ReportRepairActivity waitForRepairPage(final AppDriver app, final Activity from) {
        // Comparing the top page with from stops a repair page already on screen from ending the
        // wait at once. This matters when the review opens from the details, which is itself a
        // repair page.
        app.waitFor("a report repair page", () -> app.top() instanceof ReportRepairActivity && app.top() != from);
        return (ReportRepairActivity) app.top();
    }

    /**
     * Hands the result a finished page set (setResult) to the page that started it, as the system
     * does when the started activity closes (the driver only closes it).
     */
    static void returnResult(AppDriver app, final Activity started, Activity starter) {
        app.waitFor("the page to close", started::isFinishing);
        // The intent the started page was opened with is passed as the request, together with the
        // code and data it set. The starter then handles the result as it would on a device.
        shadowOf(starter).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
        app.settle();
    }

    static void waitForItems(AppDriver app, final Activity page, final int recyclerId, final int atLeast) {
        app.waitFor("a list of " + atLeast, () -> {
            RecyclerView rv = (RecyclerView) page.findViewById(recyclerId);
            // A missing view or adapter keeps the wait going rather than failing, since the list
            // may not be inflated or bound yet.
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() >= atLeast;
        });
    }

    static void waitForSpinner(AppDriver app, final Activity page, final int spinnerId) {
        app.waitFor("spinner items", () -> {
            Spinner s = (Spinner) page.findViewById(spinnerId);
            // Same rule as waitForItems: the wait goes on until the spinner exists, has an adapter
            // and holds at least one item.
            return s != null && s.getAdapter() != null && s.getAdapter().getCount() > 0;
        });
    }

    /** Taps the positive button of the dialog on screen. */
    static void confirmDialog(AppDriver app) {
        // Takes whichever dialog Robolectric saw last. The support and framework AlertDialog
        // classes are unrelated, so each needs its own cast, and any other dialog type fails the
        // second cast.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            app.click(((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        } else {
            app.click(((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        }
    }

    static JsonArray reports() {
        // Reads the list the stub server holds at call time, so each call sees changes the app has
        // made since.
        return MerchantServiceStub.getData().list("repair", "malfunctions");
    }

    static JsonObject report(String id) {
        // Matches the report by its MalfunctionId field, given as text.
        return StubData.find(reports(), "MalfunctionId", id);
    }

    static String status(String id) {
        return StubData.text(report(id), "Status");
    }

    static int count(JsonElement array) {
        // Throws if the element is not a JSON array.
        return array.getAsJsonArray().size();
    }

    static boolean isShown(Activity page, int id) {
        View v = page.findViewById(id);
        // isShown is false if the view or any of its ancestors is hidden, not only the view
        // itself.
        return v != null && v.isShown();
    }
}
