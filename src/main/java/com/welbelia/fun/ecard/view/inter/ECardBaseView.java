/*
 * Two plain callbacks with no default behaviour; a fragment that returns false from onBackPressed
 * leaves the press to its caller.
 */
package com.welbelia.fun.ecard.view.inter;

import android.content.Intent;

/**
 * Hooks through which the container forwards activity results and back presses to the current
 * fragment.
 */
public interface ECardBaseView {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Return true when the fragment consumed the back press.
     */
    boolean onBackPressed();
}
