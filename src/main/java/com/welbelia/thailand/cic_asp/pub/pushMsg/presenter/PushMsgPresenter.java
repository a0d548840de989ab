/*
 * Decides what opening a push or inbox message does, based on the class id of the PushMsgBean the
 * presenter was built with. startHandling4Jpush and startHandling4InboxMsg both route into
 * startHandling1. Their flags say whether the message came from a push and whether the hosting
 * page closes afterwards. Page launching goes to an AppPageStarterPresenter and read-marking to an
 * InboxMsgOperationPresenter, and both are attached to the same view. attachView must therefore
 * run before any handling method. Depending on the class, the view shows a dialog, an announcement
 * or OT request screen, or an app page, and most branches close the page when done.
 */
package com.welbelia.thailand.cic_asp.pub.pushMsg.presenter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgOperationPresenter;
import com.welbelia.pay.R;
import com.welbelia.thailand.cic_asp.pub.pushMsg.model.bean.PushMsgBean;
import com.welbelia.thailand.cic_asp.pub.pushMsg.view.inter.PushMsgView;
import com.welbelia.utils.mvp.BasePresenter;

public class PushMsgPresenter extends BasePresenter<PushMsgView> {

    /**
     * These ids are compared as strings against String.valueOf(getClassId()). SHOPPING_PUSH has no
     * case below, so a class 2 message falls to default and only closes the page.
     */
    public static final String PUSH_Message = "0";
    public static final String ANNOUNCE_PUSH = "1"; //公告
    public static final String SHOPPING_PUSH = "2";
    public static final String PUSH_OtRequest = "3";
    public static final String WEBURL_PUSH = "100"; //链接跳转
    private final PushMsgBean mPushMsgBean;
    private AppPageStarterPresenter mAppPageStarterPresenter;
    private InboxMsgOperationPresenter mInboxMsgOperationPresenter;

    /**
     * The bean stays fixed for this presenter's lifetime. The helper presenters are created here
     * but only receive a view in attachView.
     */
    public PushMsgPresenter(PushMsgBean pushMsgBean) {
        mPushMsgBean = pushMsgBean;
        mAppPageStarterPresenter = new AppPageStarterPresenter();
        mInboxMsgOperationPresenter = new InboxMsgOperationPresenter();
    }

    public InboxMsgOperationPresenter getmInboxMsgOperationPresenter() {
        return mInboxMsgOperationPresenter;
    }

    @Override
    public void attachView(PushMsgView view) {
        super.attachView(view);
        mAppPageStarterPresenter.attachView(view);
        mInboxMsgOperationPresenter.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        mAppPageStarterPresenter.detachView(retainInstance);
    }

    public void startHandling4Jpush() {
        startHandling1(true, true);
    }

    public void startHandling4InboxMsg() {
        startHandling1(false, false);
    }

    /**
     * isFromJpush matters only for class 10002, where it chooses a confirm dialog over acting at
     * once. isClosePage decides whether the page closes after the 100, 10001 and 10002 actions.
     * For example, a push with class 100 marks the message read, starts the app page for msgId and
     * closes the page. The same message opened from the inbox does the same work but leaves the
     * page open.
     */
    public void startHandling1(final boolean isFromJpush,
                               final boolean isClosePage) {
        String classId = String.valueOf(mPushMsgBean.getClassId());
        final String msgId = mPushMsgBean.getMsgId();
        String error = mPushMsgBean.getAlertStr();
        // The int class id is switched on in string form, so for example 3 becomes "3" and matches
        // PUSH_OtRequest.
        switch (classId) {
            case PushMsgPresenter.PUSH_Message:
                String alertStr = mPushMsgBean.getAlertStr();
                // The alert text is shown, and the page closes only when the dialog button is
                // tapped. The attach check covers a view that was detached in the meantime.
                showDialog(alertStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isViewAttached()) {
                            getView().closePage();
                        }
                    }
                });
                break;
            case PushMsgPresenter.ANNOUNCE_PUSH:
                // getView() is used here without an attach check, so this branch relies on the
                // view being attached when handling starts.
                getView().showAnnounceUi(msgId);
                getView().closePage();
                break;

            case PushMsgPresenter.PUSH_OtRequest:
                getView().showOtRequestUi(msgId);
                getView().closePage();
                break;

            // Both ids mark the message read first, then pass msgId to startAppPage as the page to
            // open.
            case PushMsgPresenter.WEBURL_PUSH:
            case "10001":
                // 点击推送后为已读
                mInboxMsgOperationPresenter.markReadInboxMsg4Jpush(String.valueOf(mPushMsgBean.getClassId()),
                                                                   mPushMsgBean.getMsgId(),
                                                                   mPushMsgBean.getAlertStr());
                mAppPageStarterPresenter.startAppPage(msgId);
                if (isClosePage) {
                    getView().closePage();
                }
                break;
            case "10002":
                // From a push, the user must confirm first, and the dialog shows the alert text.
                // Cancel closes the page only when isClosePage is true, check marks the message
                // read and opens the page, and dismissing the dialog always closes the page.
                if (isFromJpush) {
                    // 确认弹框
                    showDialog(new AlertDialog.Builder(getContext())
                                       .setNegativeButton(com.welbelia.utils.pdf.R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialog, int which) {
                                               if (!isViewAttached()) {
                                                   return;
                                               }
                                               if (isClosePage) {
                                                   getView().closePage();
                                               }
                                           }
                                       })
                                       .setPositiveButton(R.string.util_text_check, new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialog, int which) {
                                               if (!isViewAttached()) {
                                                   return;
                                               }
                                               mInboxMsgOperationPresenter.markReadInboxMsg4Jpush(String.valueOf(mPushMsgBean.getClassId()),
                                                                                                  mPushMsgBean.getMsgId(),
                                                                                                  mPushMsgBean.getAlertStr());
                                               mAppPageStarterPresenter.startAppPage(msgId);
                                               if (isClosePage) {
                                                   getView().closePage();
                                               }
                                           }
                                       })
                                       .setMessage(error)
                                       .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                           @Override
                                           public void onCancel(DialogInterface dialog) {
                                               if (!isViewAttached()) {
                                                   return;
                                               }
                                               getView().closePage();
                                           }
                                       }));
                } else {
                    // 标记已读
                    mInboxMsgOperationPresenter.markReadInboxMsg4Jpush(String.valueOf(mPushMsgBean.getClassId()),
                                                                       mPushMsgBean.getMsgId(),
                                                                       mPushMsgBean.getAlertStr());
                    // From the inbox, the same read-marking and navigation run at once without a
                    // dialog.
                    mAppPageStarterPresenter.startAppPage(msgId);
                    if (isClosePage) {
                        getView().closePage();
                    }
                }
                break;
            // Any other class id, including SHOPPING_PUSH, only closes the page.
            default:
                getView().closePage();
                break;
        }
    }

}
