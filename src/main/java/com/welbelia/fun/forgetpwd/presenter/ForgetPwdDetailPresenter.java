/*
 * Presenter that fetches one forget-password item by the id given at construction, stores it for
 * getForgetPwdBean and reports each outcome to the attached view. Each updateForgetPwdDetail call
 * shows loading and starts a request; detachView cancels the latest one still running.
 */
package com.welbelia.fun.forgetpwd.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.forgetpwd.model.ForgetPwdDataManager;
import com.welbelia.fun.forgetpwd.model.ForgetPwdServerInterface;
import com.welbelia.fun.forgetpwd.model.bean.ForgetPwdBean;
import com.welbelia.fun.forgetpwd.view.inter.ForgetPwdDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Loads one forget-password item's detail and switches the view between its loading, loaded,
 * empty and failure states.
 */
public class ForgetPwdDetailPresenter extends BasePresenter<ForgetPwdDetailView> {
    /**
     * The latest request, kept so detachView can cancel it.
     */
    private Subscription mSubscription;
    private String mForgetPwdId;
    private ForgetPwdBean mForgetPwdBean;

    public ForgetPwdDetailPresenter(String forgetPwdId) {
        mForgetPwdId = forgetPwdId;
    }

    public void updateForgetPwdDetail() {
        // Without an attached view the call does nothing, not even the request.
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingForgetPwdDetailUi();
        ForgetPwdServerInterface.GetForgetPwdDetailArg arg = new ForgetPwdServerInterface.GetForgetPwdDetailArg(mForgetPwdId);
        mSubscription = ForgetPwdDataManager.sForgetPwdDataModel.getBuzObjDetailObservable(arg)
                .Observable()
                .subscribe(new Action1<ForgetPwdBean>() {
                    @Override
                    public void call(ForgetPwdBean forgetPwdBean) {
                        // Each callback checks the view again, because the result may come after
                        // the view was detached.
                        if (!isViewAttached()) {
                            return;
                        }
                        // The item is stored before the view is told, so the view can read it
                        // through getForgetPwdBean.
                        mForgetPwdBean = forgetPwdBean;
                        getView().showForgetPwdDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // When the shared handler returns true, only the failure state is shown
                        // and no message follows.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailForgetPwdDetailUi();
                        } else if (e instanceof NoSuchElementException) {
                            getView().showEmptyForgetPwdDetailUi();
                        } else {
                            getView().showFailForgetPwdDetailUi();
                            // Server error codes go to the bad-authority handler first. A message
                            // is shown only when it returns false; state code 500 gives System
                            // Error (500).
                            if (e instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                if (!CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                    showInfo("System Error" + " (" + requestStatus.getStateCode() + ")");
                                }
                            } else {
                                // Any other error shows the generic load-failure string and prints
                                // its stack trace.
                                showInfo(com.welbelia.awc.awcconnext.R.string.util_toast_failed_get_data);
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * @return the loaded item, or null before it is loaded
     */
    public ForgetPwdBean getForgetPwdBean() {
        return mForgetPwdBean;
    }

    @Override
    public void detachView(boolean retainPresenterInstance) {
        super.detachView(retainPresenterInstance);
        // Cancels a request still running; without this, its callbacks would still return early
        // once the view is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
