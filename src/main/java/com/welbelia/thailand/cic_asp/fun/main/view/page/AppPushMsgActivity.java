/*
 * Shows a pushed message in a confirm dialog over an otherwise bare activity, and closes the
 * activity when the dialog is confirmed or cancelled. Callers launch it through start, which packs
 * the class id, message id and alert text into the intent. onCreate builds a PushMsgPresenter from
 * the message id, attaches this activity as its view and shows the alert text at once. A later
 * intent delivered to the running instance asks the presenter to fetch the message by id in the
 * current language. The PushMsgView callbacks either reuse the dialog or close the activity.
 */
package com.welbelia.thailand.cic_asp.fun.main.view.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.hkUtils.pc_hk.presenter.PushMsgPresenter;
import com.welbelia.hkUtils.pc_hk.view.inter.PushMsgView;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;

/**
 * 推送到设备的消息
 */
public class AppPushMsgActivity extends AppBaseActivity implements PushMsgView{
    
    
    /**
     * Extra keys that start writes and that onCreate and onNewIntent read back.
     */
    public static final String ARG_MSG_ID = "msgId";
    public static final String ARG_CLASS_ID = "classId";
    public static final String ARG_ALERT_STR = "alertStr";
    
    
    /** methods */
    public static void start(Context context , int classId , String msgId , String alertStr){
        // A context that is not an Activity, such as a service or receiver handling a push, has no
        // task to join, so NEW_TASK is added; without it startActivity from such a context fails.
        final Intent intent = new Intent(context, AppPushMsgActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(ARG_CLASS_ID , classId);
        intent.putExtra(ARG_MSG_ID , msgId);
        intent.putExtra(ARG_ALERT_STR , alertStr);
        context.startActivity(intent);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        // Only the message id is read here; the alert text of the new intent is not shown, and the
        // message is fetched by id instead.
        String msgId = intent.getStringExtra(ARG_MSG_ID);
        startMsg(msgId);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        String msgId = intent.getStringExtra(ARG_MSG_ID);
        intent.getIntExtra(ARG_CLASS_ID , 5);
        String alertStr = intent.getStringExtra(ARG_ALERT_STR);

        // A message opened from the message list has no id: its text comes in the alert extra.
        mPushMsgPresenter = new PushMsgPresenter(msgId == null ? null : Long.valueOf(msgId));
        // The view is attached right after the presenter is built and before any request, and it
        // is detached again in onDestroy.
        mPushMsgPresenter.attachView(this);

        // The alert text passed by start is shown immediately, before any fetch happens.
        showPushMsgUi(alertStr);
    }
    
    /**
     * Long.valueOf throws NumberFormatException on a non-numeric id; the request carries the
     * language mode read from AppConfiguration at call time.
     */
    private void startMsg(String msgId) {
        mPushMsgPresenter
            .setDefaultGetPushMsgByIdRequester(Long.valueOf(msgId), AppConfiguration.getInstance().getLanguageMode())
            .startGetPushMsg();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        mPushMsgPresenter.detachView(false);
    }


    private PushMsgPresenter mPushMsgPresenter;
    /**
     * Created lazily on the first showPushMsgUi and reused, so later calls only swap the message
     * and show the dialog again.
     */
    private AlertDialog mPushMsgDialog;

    @Override
    public void showPushMsgUi(String pushMsgStr) {
        if(mPushMsgDialog == null) {
            mPushMsgDialog = new AlertDialog.Builder(this)
                            .setPositiveButton(com.welbelia.pay.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    req2ConfirmPushMsg();
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    // Back press or an outside touch cancels the dialog, and that
                                    // ends the activity too, so no empty screen is left behind.
                                    AppPushMsgActivity.this.finish();
                                }
                            })
                            .create();
        }

        mPushMsgDialog.setMessage(pushMsgStr);
        mPushMsgDialog.show();
    }
    
    /**
     * Confirming only closes the activity; no request is sent.
     */
    private void req2ConfirmPushMsg() {
        finish();
    }

    @Override
    public void showEmptyPushMsgUi() {
        // With no message to show, the activity closes itself.
        finish();
    }
}
