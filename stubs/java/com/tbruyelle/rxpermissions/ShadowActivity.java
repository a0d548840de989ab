/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions.ShadowActivity): the invisible activity
 * that asks Android for permissions on behalf of RxPermissions and finishes with the answer. The
 * app's manifest declares it (translucent, no title).
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ShadowActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 42;
    private String[] mRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        String[] permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null || permissions.length == 0) {
            finish();
            return;
        }
        mRequested = permissions;
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            if (permissions.length == 0 && mRequested != null) {
                // an interrupted request comes back empty: count it as denied
                permissions = mRequested;
                grantResults = new int[0];
            }
            RxPermissions.getInstance(this).onRequestPermissionsResult(permissions, grantResults);
        }
        finish();
    }
}
