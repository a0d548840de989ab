/*
 * Validates the contact form input, builds the request argument and subscribes to the submit
 * stream, showing a loading dialog until a result or an error arrives. The outcome goes to the
 * attached CfContactFormView as either success or failure. The subscription is kept so that
 * detachView can cancel a submit that is still pending.
 */
package com.welbelia.thailand.cic_asp.fun.contact_form.presenter;

import android.text.TextUtils;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.fun.contact_form.model.CfDataManager;
import com.welbelia.thailand.cic_asp.fun.contact_form.model.CfServerInterface;
import com.welbelia.thailand.cic_asp.fun.contact_form.model.bean.SubmitResultBean;
import com.welbelia.thailand.cic_asp.fun.contact_form.view.inter.CfContactFormView;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.resource.SysRes;

import rx.Subscription;
import rx.functions.Action1;

public class CfContactFormPresenter extends BasePresenter<CfContactFormView>
{
    //----------------------------------------------------------------------------------------------
    private Subscription mSubscription;
    //----------------------------------------------------------------------------------------------
    /** 提交联系表单 */
    public void submitContactForm(String name, String email, String contactNumber, String message)
    {
        // Checks run in order: name present, email present, then email format. The first failure
        // shows its message and stops. Contact number and message are not checked and may be
        // empty.
        if (TextUtils.isEmpty(name))
        {
            showInfo(R.string.cf_Please_enter_your_name);
            return;
        }

        if (TextUtils.isEmpty(email))
        {
            showInfo(com.welbelia.pay.R.string.utils_Please_enter_a_valid_Email_Address);
            return;
        }
        // 验证邮件地址有效性
        if (!SysRes.isEmailStrValid(email))
        {
            showInfo(com.welbelia.pay.R.string.utils_Please_enter_a_valid_Email_Address);
            return;
        }

        // The device IP address and the app language type are read at submit time and sent with
        // the form. The int language widens into the long field.
        String ipAddress = SysRes.getIPAddress(true);
        int languageType = AppConfiguration.getInstance().getLanguageType();

        CfServerInterface.SubmitContactFormArg arg = new CfServerInterface.SubmitContactFormArg(
                name, email, contactNumber, message, ipAddress,
                2,
                languageType
        );

        submitContactForm(arg);
    }
    /** 提交联系表单 */

    /** 提交联系表单 */
    public void submitContactForm(CfServerInterface.SubmitContactFormArg arg)
    {
        // Nothing happens when no view is attached: no dialog is shown and no request is made.
        if (!isViewAttached()) return;
        showLoadingDialog();
        // Both the success action and the error action dismiss the dialog before checking the
        // view, so the dialog is closed even if the view detached while the request ran.
        mSubscription = CfDataManager.sCfDataModel.submitContactFormObservable(arg)
                .subscribe(new Action1<SubmitResultBean>()
                {
                    @Override
                    public void call(SubmitResultBean bean)
                    {
                        dismissLoadingDialog();
                        // 提交成功
                        if (SubmitResultBean.RESULT_TYPE_1_SUCC == bean.getResultType())
                        {
                            if (!isViewAttached()) return;
                            getView().showSubmitContactFormSucc();
                        }
                        // 提交失败
                        else
                        {
                            // This failure branch checks isViewAttached before calling getView(),
                            // like the success branch.
                            if (!isViewAttached()) return;
                            getView().showSubmitContactFormFail();
                        }
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        // Any error from the stream shows the same failure as a reply with a
                        // failing ResultType.
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // 提交失败
                        getView().showSubmitContactFormFail();
                    }
                })
        ;
    }
    /** 提交联系表单 */
    //----------------------------------------------------------------------------------------------
    @Override
    public void detachView(boolean retainInstance)
    {
        // Cancels a submit still in flight so that its callbacks do not run after detach. The null
        // check covers the case where no submit was made; isUnsubscribed covers one that has
        // already finished.
        super.detachView(retainInstance);
        if (null != mSubscription && !mSubscription.isUnsubscribed())
        {
            mSubscription.unsubscribe();
        }
    }
    //----------------------------------------------------------------------------------------------
}
