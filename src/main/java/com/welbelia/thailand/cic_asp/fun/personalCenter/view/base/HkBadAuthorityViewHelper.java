/*
 * Shows a dialog when the user's identity is reported invalid and, on confirmation, places a phone
 * call to a number read from the settings. showDialog4IdentityInvalidation builds the dialog once
 * and reuses it; its confirm button runs getPsPhone, which loads SettingInfo and hands its phone
 * number to req2ComfirmIndentityInvalidation. The kick-out and permission-reject hooks do nothing.
 */
package com.welbelia.thailand.cic_asp.fun.personalCenter.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.welbelia.hkUtils.setting.modle.SettingDataManager;
import com.welbelia.hkUtils.setting.modle.bean.SettingInfo;
import com.welbelia.utils.pdf.R;

import rx.functions.Action1;

public class HkBadAuthorityViewHelper  {

    private Context mContext;


    public HkBadAuthorityViewHelper(Context pContext) {
        this.mContext = pContext;
    }

    public void showKickOutUi(String pMessage) {
    }

    public void showPermissionRejectUi(String pMessage) {
    }

    /**
     * Created on the first call and reused afterwards, so the title keeps the message of that
     * first call.
     */
    private AlertDialog mIdentityInvalidationDialog;
    public void showDialog4IdentityInvalidation(String pMessage) {
        if (mIdentityInvalidationDialog == null) {
            mIdentityInvalidationDialog = new AlertDialog.Builder(getContext())
                    .setTitle(pMessage)
                    .setPositiveButton(com.welbelia.pay.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            HkBadAuthorityViewHelper.this.getPsPhone();
                        }
                    })
                    .setNegativeButton(R.string.util_text_cancel, null)
                    .create();
        }
        mIdentityInvalidationDialog.show();
    }

    private void getPsPhone() {
        // The application context outlives the dialog's Activity during this asynchronous load;
        // since it is not an Activity, the call intent gets the new-task flag.
        final Context lContext = mContext.getApplicationContext();
        SettingDataManager.getSettingInfoObservable().subscribe(new Action1<SettingInfo>() {
            @Override
            public void call(SettingInfo pSettingInfo) {
                HkBadAuthorityViewHelper.req2ComfirmIndentityInvalidation(pSettingInfo.getPSPhone(), lContext);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable pThrowable) {
                pThrowable.printStackTrace();
            }
        });
    }

    public static void req2ComfirmIndentityInvalidation(String pPhone, Context pContext) {
        // For example, a phone value of 123 becomes the URI tel:123; ACTION_CALL dials at once
        // rather than opening the dialer, and needs the call permission.
        Uri data = Uri.parse("tel:" + pPhone);
        Intent intent = new Intent(Intent.ACTION_CALL, data);
        // from 非Activity
        if (!(pContext instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pContext.startActivity(intent);
    }

    public Context getContext() {
        return mContext;
    }
}
