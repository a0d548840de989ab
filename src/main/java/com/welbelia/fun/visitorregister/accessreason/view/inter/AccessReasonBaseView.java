/*
 * Lets a hosting screen forward back presses and activity results to whichever page it holds.
 */
package com.welbelia.fun.visitorregister.accessreason.view.inter;

import android.content.Intent;

public interface AccessReasonBaseView {
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
