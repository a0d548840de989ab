/*
 * Loads the detail of one e-card, whose id is fixed at construction, and moves the attached view
 * through the loading, shown, empty and failed states. updateECardDetail waits for the view's
 * login action to emit a user, puts that user on the request argument and chains into the data
 * model's detail observable. The success callback caches the bean for getECardDetail's getter and
 * then tells the view, while the error callback sorts the failure into the empty or failed state
 * and a message. An optional listener hears every outcome, and detachView cancels the running
 * request.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.model.ECardServerInterface;
import com.welbelia.fun.ecard.model.bean.ECardBean;
import com.welbelia.fun.ecard.view.inter.ECardDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ECardDetailPresenter extends BasePresenter<ECardDetailView> {

    /**
     * Holds only the most recent request: each updateECardDetail call replaces it, and detachView
     * cancels just that one.
     */
    private Subscription mSubscription;
    private String mECardId;
    /**
     * Result of the last successful load, read by getECardBean; it stays null until a load
     * succeeds and is left unchanged by failures.
     */
    ECardBean mECardBean;
    private OnECardDetailListener mListener;

    public ECardDetailPresenter(String ECardId) {
        this.mECardId = ECardId;
    }

    /**
     * Does nothing while no view is attached, so the view must be attached first; otherwise the
     * loading state is shown before the request starts.
     */
    public void updateECardDetail() {
        if (!isViewAttached())
            return;

        getView().showLoadingECardDetailUi();

        // Built once per call and final so the anonymous flatMap function can set the user on it
        // once the login action yields one.
        final ECardServerInterface.GetECardDetailArg arg = new ECardServerInterface.GetECardDetailArg(mECardId);

        // The request only starts after the login action emits a user; an error from the login
        // step reaches the same error callback below.
        mSubscription = getView().showUserLoginUiAction()
                //加载用户信息
                .flatMap(new Func1<UserInterface, Observable<ECardBean>>() {
                    @Override
                    public Observable<ECardBean> call(UserInterface user) {
                        arg.setUser(user);
                        return ECardDataManager.sECardDataModel.getBuzObjDetailObservable(arg).Observable();
                    }
                })
                .subscribe(new Action1<ECardBean>() {
                               @Override
                               public void call(ECardBean data) {
                                   // The listener is told before the attachment check, so it still
                                   // hears the result when the view has gone.
                                   if (mListener != null) mListener.onGetECardDetailSucc(data);

                                   if (!isViewAttached())
                                       return;
                                   mECardBean = data;
                                   getView().showECardDetailUi();
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable e) {
                                   if (mListener != null) mListener.onGetECardDetailFail(e);

                                   if (!isViewAttached())
                                       return;

                                   // Failures the shared utility deals with stop here with the
                                   // failed state, before any empty-state or toast handling.
                                   if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                       getView().showFailECardDetailUi();
                                       return;
                                   }

                                   // A NoSuchElementException from the model means there was no
                                   // data, so the empty state is shown instead of the failed one.
                                   if (e instanceof NoSuchElementException) {
                                       getView().showEmptyECardDetailUi();
                                       return;
                                   }

                                   // The failed state is set before the error-code checks, so it
                                   // stays shown even when the authority handler takes over below.
                                   getView().showFailECardDetailUi();

                                   if (e instanceof ErrorCodeException) {
                                       RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                       // The cast requires the view to also implement
                                       // UserBadAuthorityView; if the handler consumes the status,
                                       // no toast follows.
                                       if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                           return;
                                       }
                                       int code = requestStatus.getStateCode();
                                       String msg = requestStatus.getStateMsg();
                                       // Other server errors show only their numeric code, e.g. a
                                       // status code of 7 gives "System Error (7)".
                                       showInfo("System Error (" + code + ")");
                                   } else {
                                       showInfo(com.welbelia.fun.ecard.impl.R.string.util_toast_failed_get_data);
                                       e.printStackTrace();
                                   }
                               }
                           }
                );
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public ECardBean getECardBean() {
        return mECardBean;
    }

    public ECardDetailPresenter setListener(OnECardDetailListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Callbacks fired on each success or failure whatever the view state; setListener returns the
     * presenter so it can be chained after the constructor.
     */
    public interface OnECardDetailListener {
        void onGetECardDetailFail(Throwable throwable);

        void onGetECardDetailSucc(ECardBean bean);
    }


}
