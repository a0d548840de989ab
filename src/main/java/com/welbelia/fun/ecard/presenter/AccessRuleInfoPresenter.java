/*
 * Fetches a rule-info text for one numeric rule type from the e-card data model, keeps it for the
 * view, and reports each outcome to an optional listener and to the attached view. A caller passes
 * a rule type directly or through one of four shortcuts with fixed numbers. updateAccessRuleInfo
 * records the request argument and subscribes; the success callback stores the text before telling
 * the view, and the error callback routes the throwable to an empty, failed or authority-handling
 * outcome. detachView cancels the pending subscription.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.model.ECardServerInterface;
import com.welbelia.fun.ecard.view.inter.AccessRuleInfoView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Loads the access rule info for a rule type.
 *
 */
public class AccessRuleInfoPresenter extends BasePresenter<AccessRuleInfoView> {

    /**
     * Holds only the most recent request; a later call replaces it, so detachView unsubscribes the
     * last one started.
     */
    private Subscription mSubscription;
    /**
     * Set when a request starts, not when it finishes, so getRuleTitleString reflects the latest
     * requested rule type even while it is loading.
     */
    private ECardServerInterface.GetRuleInfoVJArg mArg;

    private OnAccessCredentialsQrListener mListener;
    /**
     * Returns this so the call can be chained after construction; a null listener is allowed and
     * simply skips notifications.
     */
    public AccessRuleInfoPresenter setListener(OnAccessCredentialsQrListener listener){
        mListener = listener;
        return this;
    }

    public void updateCommonAccessRuleInfo(){
        // Rule type 20 is also the one value that getRuleTitleString maps to the conditions title.
        updateAccessRuleInfo(20);
    }
    public void updateDaHaoAccessRuleInfo(){
        updateAccessRuleInfo(21);
    }
    public void updateXiMoAccessRuleInfo(){
        updateAccessRuleInfo(22);
    }
    public void updateWeiKaDeiAccessRuleInfo(){
        updateAccessRuleInfo(23);
    }

    /**
     * Does nothing, not even notify the listener, when no view is attached; otherwise shows the
     * loading state and dialog before subscribing.
     */
    public void updateAccessRuleInfo(int ruleType) {
        if(!isViewAttached()){
            return;
        }
        getView().showLoadingAccessRuleInfoUi();
        showLoadingDialog();
        mArg = new ECardServerInterface.GetRuleInfoVJArg(ruleType);
        mSubscription = ECardDataManager.sECardDataModel.GetRuleInfoVJObservable(mArg)
        .subscribe(new Action1<String>() {
            @Override
            public void call(String info) {
                // The listener hears the result before the attachment check, so it is still
                // notified after the view detaches, unless detachView has already unsubscribed.
                if (mListener != null) {
                    mListener.onGetAccessCredentialsQrSucc(info);
                }
                if(!isViewAttached()){
                    return;
                }
                dismissLoadingDialog();
                // Stored before showAccessRuleInfoUi so the view can read it through
                // getAccessRuleInfo inside that callback.
                mAccessRuleInfo = info;
                getView().showAccessRuleInfoUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mListener != null) {
                    mListener.onGetAccessCredentialsQrFail(throwable);
                }
                if(!isViewAttached()){
                    return;
                }
                dismissLoadingDialog();
                // Errors the shared utility handles still end in the failed UI, so the loading
                // state is never left showing.
                if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                    getView().showFailAccessRuleInfoUi();
                    return;
                }
                // A NoSuchElementException is treated as "no rule info" and shows the empty state
                // instead of a failure.
                if(throwable instanceof NoSuchElementException){
                    getView().showEmptyAccessRuleInfoUi();
                }else
                {
                    getView().showFailAccessRuleInfoUi();
                    if(throwable instanceof ErrorCodeException){
                        RequestStatus status = ((ErrorCodeException)throwable).getRequestStatus();
                        // The cast requires the view to also implement UserBadAuthorityView, or a
                        // ClassCastException is thrown here; when the utility handles the status,
                        // no message is shown.
                        if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)getView(),status)){
                            return;
                        }
                        int code = status.getStateCode();
                        String msg = status.getStateMsg();
                        // Any other error code shows the server's own message text.
                        showInfo(msg);
                    }else
                    {
                        // Errors of any other kind get a generic failure toast, with the stack
                        // trace printed for debugging.
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                }
            }
        });
    }

    /** Dealing of cancel subscription. */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    /**
     * Package-private and null until the first successful response.
     */
    String mAccessRuleInfo;
    public String getAccessRuleInfo(){
        return mAccessRuleInfo;
    }

    public String getRuleTitleString(){
        // Before any request has started there is no rule type, so the title is empty.
        if(mArg == null){
            return "";
        }
        // Only rule type 20 gets the conditions title; 21, 22, 23 or any other value gets the
        // more-detail title.
        return getResourceString(
                mArg.getRuleType() == 20
                ? R.string.ecard_title_conditions
                : R.string.access_title_more_detail);
    }
    /**
     * Lets a caller outside the view receive the raw result or error of each request.
     */
    public interface OnAccessCredentialsQrListener{
        void onGetAccessCredentialsQrSucc(String ruleInfo);
        void onGetAccessCredentialsQrFail(Throwable throwable);
    }
}
