/*
 * Opens from a push message. The bean arrives as a serializable intent extra and feeds a new
 * PushMsgPresenter, which is attached to this activity. The message is marked read through the
 * presenter's inbox operations, and then handling starts. The PushMsgView methods are the view
 * side for that presenter: they close the page or route to an announcement detail or an OtRequest
 * detail. showPushMsgUi offers a reusable dialog that restarts handling. The presenter is detached
 * when the activity is destroyed.
 */
package com.welbelia.thailand.cic_asp.pub.pushMsg.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.page.NaDetailFragment;
import com.welbelia.thailand.cic_asp.fun.otAircon.view.base.OtRequestActivity;
import com.welbelia.thailand.cic_asp.pub.pushMsg.model.bean.PushMsgBean;
import com.welbelia.thailand.cic_asp.pub.pushMsg.presenter.PushMsgPresenter;
import com.welbelia.thailand.cic_asp.pub.pushMsg.view.inter.PushMsgView;

public class AppPushMsgActivity extends AppBaseActivity
        implements PushMsgView {

    public static final String ARG_PushMsgBean = "ARG_PushMsgBean";
    private PushMsgPresenter mPushMsgPresenter;

    /**
     * Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context such
     * as a service or receiver. When the context is an activity, the new screen joins the caller's
     * task.
     */
    public static void start(Context context, PushMsgBean pushMsgBean) {
        Intent intent = new Intent(context, AppPushMsgActivity.class);
        if( !( context instanceof Activity ) )
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        intent.putExtra(AppPushMsgActivity.ARG_PushMsgBean, pushMsgBean);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PushMsgBean pushMsgBean=(PushMsgBean)getIntent().getSerializableExtra(AppPushMsgActivity.ARG_PushMsgBean);
        // The presenter is built and attached before anything below, because both the read marking
        // and startHandling4Jpush go through it.
        mPushMsgPresenter=new PushMsgPresenter(pushMsgBean);
        mPushMsgPresenter.attachView(this);
        // 标识消息为已读
        try {
            // Any failure here is only printed, so handling still starts below. This includes a
            // null bean when the extra is missing.
            mPushMsgPresenter.getmInboxMsgOperationPresenter()
                    .markReadInboxMsg4Jpush(
                            String.valueOf(pushMsgBean.getClassId())
                            ,pushMsgBean.getMsgId()
                            ,pushMsgBean.getAlertStr()
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }

        mPushMsgPresenter.startHandling4Jpush();
    }

    private AlertDialog mPushMsgDialog;

    /**
     * Builds the dialog once and reuses it, changing only its message on each call. The check
     * button restarts handling. The cancel button only dismisses the dialog, while cancelling by
     * back or an outside touch finishes the activity.
     */
    public void showPushMsgUi(String msg) {
        if(mPushMsgDialog==null){
            mPushMsgDialog=new AlertDialog.Builder(this)
                    .setNegativeButton(com.welbelia.utils.pdf.R.string.util_text_cancel,null)
                    .setPositiveButton(com.welbelia.pay.R.string.util_text_check, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPushMsgPresenter.startHandling4Jpush();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    })
                    .create();
        }
        mPushMsgDialog.setMessage(msg);
        mPushMsgDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPushMsgPresenter.detachView( false );
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void showAnnounceUi(String dataId) {
        // Long.valueOf throws NumberFormatException when dataId is null or not a decimal number.
        // For example, "42" opens detail 42 but "a1" fails.
        new NaDetailFragment.Builder( this, Long.valueOf(dataId) ).displayInActivity(this);
    }

    @Override
    public void showOtRequestUi(String dataId) {
        OtRequestActivity.startDetail( getContext(), dataId );
    }
}
