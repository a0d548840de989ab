/*
 * Loads one access reason's detail by id and drives the loading, content, empty and failure states
 * on the view. The loaded bean is kept in the presenter and read back through getAccessReasonBean
 * after showAccessReasonDetailUi. An optional listener set with setListener hears each success and
 * failure. detachView cancels the request.
 */
package com.welbelia.fun.visitorregister.accessreason.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.accessreason.model.AccessReasonDataManager;
import com.welbelia.fun.visitorregister.accessreason.model.AccessReasonServerInterface;
import com.welbelia.fun.visitorregister.accessreason.model.bean.AccessReasonBean;
import com.welbelia.fun.visitorregister.accessreason.view.inter.AccessReasonDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class AccessReasonDetailPresenter extends BasePresenter<AccessReasonDetailView> {

    private String mAccessReasonId;
    /**
     * Stays null until a load succeeds while a view is attached; a later successful load replaces
     * it.
     */
    AccessReasonBean mAccessReasonBean;
    private Subscription mSubscription;

    public AccessReasonDetailPresenter(String accessReasonId) {
        mAccessReasonId = accessReasonId;
    }

    /**
     * Each call builds a fresh detail argument from the stored id and replaces mSubscription, so
     * only the latest request is cancelled on detach.
     */
    public void updateAccessReasonDetail() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingAccessReasonDetailUi();
        AccessReasonServerInterface.GetAccessReasonDetailArg arg = new AccessReasonServerInterface.GetAccessReasonDetailArg(mAccessReasonId);
        mSubscription = AccessReasonDataManager.sAccessReasonDataModel.getBuzObjDetailObservable(arg).Observable()
                .subscribe(new Action1<AccessReasonBean>() {
                    @Override
                    public void call(AccessReasonBean accessReasonBean) {

                        // The listener is told before the attach check, so it receives results
                        // even when no view is attached, as long as the subscription is still
                        // live.
                        if (mListener != null) {
                            mListener.onGetAccessReasonDetailSucc(accessReasonBean);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // Stored only here, after the attach check; a result that arrives while
                        // detached reaches the listener but is not kept.
                        mAccessReasonBean = accessReasonBean;
                        getView().showAccessReasonDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (mListener != null) {
                            mListener.onGetAccessReasonDetailFail(e);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors the common handler takes still get the fail UI, while a
                        // NoSuchElementException shows the empty state instead of the fail state.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailAccessReasonDetailUi();
                            return;
                        }
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyAccessReasonDetailUi();
                            return;
                        } else {
                            getView().showFailAccessReasonDetailUi();
                            // Bad-authority statuses handled by the helper end without a message;
                            // other error codes show the server's state message, and exceptions
                            // that are not ErrorCodeException show the generic failed-to-get-data
                            // text.
                            if (e instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                    return;
                                }
                                requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                showInfo(stateMsg);
                            } else {
                                showInfo(R.string.util_toast_failed_get_data);
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public AccessReasonBean getAccessReasonBean() {
        return mAccessReasonBean;
    }

    /*
    * 监听器
    * */
    private OnAccessReasonDetailListener mListener;

    public interface OnAccessReasonDetailListener {
        void onGetAccessReasonDetailSucc(AccessReasonBean bean);
        void onGetAccessReasonDetailFail(Throwable e);
    }

    /**
     * Returns this so it can be chained after the constructor; passing null turns notifications
     * off, since each callback checks for null.
     */
    public AccessReasonDetailPresenter setListener(OnAccessReasonDetailListener listener) {
        mListener = listener;
        return this;
    }
}
