/*
 * Loads the image string of one e-card, whose id is fixed at construction, and moves the attached
 * view through the loading, shown, empty and failed states. updateECardImage waits for the view's
 * login action to emit a user, sets that user on the request argument and chains into the data
 * model's image observable. The success callback stores the string for getECardImage before
 * telling the view, and the error callback picks the empty or failed state and a message. An
 * optional listener is told of each outcome before the view check, and detachView cancels the
 * running request.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.model.ECardServerInterface;
import com.welbelia.fun.ecard.view.inter.ECardImageView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ECardImagePresenter extends BasePresenter<ECardImageView> {

    /**
     * Holds only the most recent request; each updateECardImage call overwrites it.
     */
    private Subscription mSubscription;
    private String mECardId;
    /**
     * Last successfully loaded image string; null until a load succeeds and kept as it was when a
     * later load fails.
     */
    String mECardImage;
    private OnECardImageListener mListener;

    public ECardImagePresenter(String ECardId) {
        this.mECardId = ECardId;
    }

    /**
     * A no-op without an attached view; otherwise the loading state is shown first.
     */
    public void updateECardImage() {
        if (!isViewAttached())
            return;

        getView().showLoadingECardImageUi();

        // Final so the anonymous flatMap function can fill in the user once the login action emits
        // one.
        final ECardServerInterface.GetECardImageArg arg = new ECardServerInterface.GetECardImageArg(mECardId);

        // The image request is only made after the login action emits a user; a login error goes
        // straight to the error callback.
        mSubscription = getView().showUserLoginUiAction()
                //加载用户信息
                .flatMap(new Func1<UserInterface, Observable<String>>() {
                    @Override
                    public Observable<String> call(UserInterface user) {
                        arg.setUser(user);
                        return ECardDataManager.sECardDataModel.GetECardImageObservable(arg).Observable();
                    }
                })
                .subscribe(new Action1<String>() {
                               @Override
                               public void call(String data) {
                                   // The listener is notified before the attachment check, so it
                                   // gets the string even if the view has detached.
                                   if (mListener != null) mListener.onGetECardImageSucc(data);

                                   if (!isViewAttached())
                                       return;
                                   // Stored before showECardImageUi so the view can read it
                                   // through getECardImage when that call runs.
                                   mECardImage = data;
                                   getView().showECardImageUi();
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable e) {
                                   if (mListener != null) mListener.onGetECardImageFail(e);

                                   if (!isViewAttached())
                                       return;

                                   // Failures the shared utility deals with end here in the failed
                                   // state.
                                   if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                       getView().showFailECardImageUi();
                                       return;
                                   }

                                   // NoSuchElementException means no image was found, giving the
                                   // empty state.
                                   if (e instanceof NoSuchElementException) {
                                       getView().showEmptyECardImageUi();
                                       return;
                                   }

                                   // Shown before the error-code checks, so the failed state stays
                                   // even if the authority handler takes over.
                                   getView().showFailECardImageUi();

                                   if (e instanceof ErrorCodeException) {
                                       RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                       // The cast needs the view to implement
                                       // UserBadAuthorityView; a consumed status ends handling
                                       // without a toast.
                                       if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                           return;
                                       }
                                       int code = requestStatus.getStateCode();
                                       String msg = requestStatus.getStateMsg();
                                       // Unconsumed status codes show only their number, e.g. code
                                       // 42 gives "System Error (42)".
                                       showInfo("System Error (" + code + ")");
                                   } else {
                                       // Any other throwable gets the generic failure toast and a
                                       // printed stack trace.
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

    public String getECardImage() {
        return mECardImage;
    }

    public ECardImagePresenter setListener(OnECardImageListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Implemented by callers that want each success or failure regardless of view state; set
     * through the chainable setListener.
     */
    public interface OnECardImageListener {
        void onGetECardImageFail(Throwable throwable);

        void onGetECardImageSucc(String imageUrl);
    }


}
