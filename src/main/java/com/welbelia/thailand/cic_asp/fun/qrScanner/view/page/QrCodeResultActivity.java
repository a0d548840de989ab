/*
 * Starts the QR scanner and opens this activity with the scanned text. onCreate passes that text
 * straight to the page starter presenter and then finishes, so the activity shows nothing of its
 * own on that path. start() can be called from any Context and carries the code and remarks as
 * intent extras.
 */
package com.welbelia.thailand.cic_asp.fun.qrScanner.view.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.utils.qrscanner.QrScanner;

import rx.functions.Action1;

public class QrCodeResultActivity extends AppBaseActivity {
    public final static String QRCODE = "qrcode";
    public final static String REMARKS = "remarks";

    /**
     * Only a successful scan opens the result page; errors from the scanner are dropped without
     * feedback.
     */
    public static void startQrScanner(final Activity activity, final String remarks) {

        QrScanner.start(activity, true)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        start(activity, s, remarks);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // scan cancelled or failed: nothing to do
                    }
                });
    }

    public static void start(Context context, String qrcode, String remarks) {
        Intent intent = new Intent(context, QrCodeResultActivity.class);
        // Starting an activity from a non-Activity context, such as an application context, needs
        // the new task flag on Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(QRCODE, qrcode);
        intent.putExtra(REMARKS, remarks);
        context.startActivity(intent);
    }

    private String mResultString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.welbelia.awc.awcconnext.R.layout.qrscanner_activity_result);

        mResultString = getIntent().getStringExtra(QRCODE);
        getIntent().getStringExtra(REMARKS);

        // The scanned text goes to the page starter presenter inherited from the base activity.
        // finish() follows at once, so this activity closes whatever the presenter does with the
        // text.
        getAppPageStarterPresenter().startAppPage(mResultString);

        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void onResultHandler() {
        if (TextUtils.isEmpty(mResultString)) {
            showQrDialog("无效二维码");
        } else {
            getQRCodeScanningInfo1();
        }

    }

    private void getQRCodeScanningInfo1() {
        showQrDialog(mResultString);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Both the confirm button and cancelling the dialog, for example with back, close the
     * activity, so the dialog is the last thing this page shows.
     */
    public void showQrDialog(String title) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setPositiveButton(com.welbelia.pay.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }

}
