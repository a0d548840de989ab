/*
 * Shared helpers for the e-card tests. shown walks the top activity's views from the decor view,
 * searching children last to first, and returns the first visible view with the id. rows, tapRow
 * and tapFirstRow build on it, so tests act only on what is on screen. openLink and openCoupon log
 * in as the demo user, start the app from a link, and wait for an ECardActivity.
 */
package com.welbelia.fun.ecard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.basic.AppDriver;
import com.welbelia.fun.ecard.impl.ECardActivity;

import org.robolectric.shadows.ShadowDialog;

/** Steps the e-card tests share: a deep link opened by the logged-in app, and shown views. */
class ECardSteps {

    /** Logs in as "demo", then opens the app through a link with this path (as StartActivity forwards it). */
    static void openLink(final AppDriver app, String path) {
        app.toHomeLoggedIn();
        app.launch(AppDriver.linkIntent("awcconnext://app" + path));
        app.waitFor("the e-card page of " + path, () -> app.top() instanceof ECardActivity);
    }

    /** The shown view with this id on the top activity, or null (of overlapping pages, the one drawn on top). */
    static View shown(AppDriver app, int id) {
        Activity top = app.top();
        return top == null ? null : find(top.getWindow().getDecorView(), id);
    }

    private static View find(View v, int id) {
        // A hidden view hides its whole subtree, so the search stops there.
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are searched last first because later children draw over earlier ones, so
            // of two visible views with the same id the one on top is found.
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View f = find(g.getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The number of rows of the shown list with this id (0 if none is shown). */
    static int rows(AppDriver app, int id) {
        View v = shown(app, id);
        // Gives 0 when the view is not shown, is not a RecyclerView, or has no adapter yet, so
        // waits can poll it safely before the list exists.
        return v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null
                ? ((RecyclerView) v).getAdapter().getItemCount() : 0;
    }

    /** Taps the first row of the shown list with this id. */
    static void tapFirstRow(AppDriver app, int id) {
        tapRow(app, id, 0);
    }

    /** Taps a row of the shown list with this id. */
    static void tapRow(AppDriver app, int id, int row) {
        RecyclerView list = (RecyclerView) shown(app, id);
        // getChildAt counts laid-out children, so row is a position on screen; it equals the
        // adapter position only while the list is at its top.
        app.click(list.getChildAt(row));
    }

    /** Opens the marketplace's coupons by the app link, then the detail of the coupon in this row. */
    static void openCoupon(final AppDriver app, int row) {
        openLink(app, "/MarketplaceCoupon");
        // Waiting for more rows than the row index makes sure that row exists before the tap.
        app.waitFor("the coupons", () -> rows(app, com.welbelia.awc.awcconnext.R.id.rv_view) > row);
        tapRow(app, com.welbelia.awc.awcconnext.R.id.rv_view, row);
    }

    /** The dialog on top, if it is showing. */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed; it then gives null, so waits on dialog() see
        // only a showing one.
        return d != null && d.isShowing() ? d : null;
    }

    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
