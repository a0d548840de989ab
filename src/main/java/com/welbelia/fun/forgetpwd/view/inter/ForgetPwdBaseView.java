/*
 * Hooks the container forwards to its current page: activity results and back presses.
 */
package com.welbelia.fun.forgetpwd.view.inter;

import android.content.Intent;

public interface ForgetPwdBaseView {
    void onActivityResult(int requestCode, int resultCode, Intent data);


    boolean onBackPressed();
}
