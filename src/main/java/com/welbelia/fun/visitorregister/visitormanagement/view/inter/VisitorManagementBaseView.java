/*
 * Contract the container calls on whichever page it registered as current, so each page decides
 * for itself about back navigation and returned results.
 */
package com.welbelia.fun.visitorregister.visitormanagement.view.inter;

import android.content.Intent;

/**
 * A page of the visitor-management container: the container forwards back presses and activity
 * results to the page on screen.
 */
public interface VisitorManagementBaseView {
    /**
     * Returns whether the page consumed the back press, so the container only falls back to its
     * own handling when this is false.
     */
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
