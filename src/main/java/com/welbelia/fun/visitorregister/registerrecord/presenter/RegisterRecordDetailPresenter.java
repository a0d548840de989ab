/*
 * Loads one register record by its key id and keeps it for the view to read. Each update method
 * shows a loading state and waits on the view's login action for a user. It then puts that user on
 * a request argument and subscribes to the data model's detail stream. A success stores the bean
 * in mRegisterRecordBean and asks the view to render it; a failure routes the error to an empty,
 * failed or authority UI. An optional listener hears every outcome before the view-attached check,
 * and detachView cancels the one tracked subscription.
 */
package com.welbelia.fun.visitorregister.registerrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class RegisterRecordDetailPresenter extends BasePresenter<RegisterRecordDetailView> {
    /**
     * Key of the record to fetch; fixed at construction and sent with every request.
     */
    private String mKeyId;
    /**
     * Holds only the latest request; starting a second update overwrites it, so detachView cancels
     * just that one.
     */
    private Subscription mSubscription;
    /**
     * Last loaded record, null until a success arrives; the view reads it through
     * getRegisterRecordBean after showRegisterRecordDetailUi.
     */
    RegisterRecordBean mRegisterRecordBean;

    public RegisterRecordDetailPresenter(String mKeyId) {
        this.mKeyId = mKeyId;
    }

    public void updateRegisterRecordDetail() {
        if (!isViewAttached()) {
            return;
        }
        // The loading UI is shown before the request starts, and each subscriber path that runs
        // past the attachment check replaces it with a detail, empty or fail state.
        getView().showLoadingRegisterRecordDetailUi();


        // Final so the inner flatMap function can set the user on it once login completes.
        final RegisterRecordServerInterface.GetRegisterRecordDetailArg lArg = new RegisterRecordServerInterface.GetRegisterRecordDetailArg(mKeyId);
        // The login action is chained first so the request is sent only after a user is available;
        // flatMap swaps that user for the detail stream.
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<RegisterRecordBean>>() {
            @Override
            public Observable<RegisterRecordBean> call(UserInterface userInterface) {
                lArg.setUser(userInterface);
                return RegisterRecordDataManager.sRegisterRecordDataModel.getBuzObjDetailObservable(lArg).Observable();
            }
        }).subscribe(new Action1<RegisterRecordBean>() {
            @Override
            public void call(final RegisterRecordBean registerRecordBean) {

                // The listener is called before the attachment check, so it is notified even after
                // the view has gone.
                if (mListener != null) {
                    mListener.onGetRegisterRecordDetailSucc(registerRecordBean);
                }

                if (!isViewAttached()) {
                    return;
                }

                // The bean is stored before rendering because the view pulls it back through
                // getRegisterRecordBean.
                mRegisterRecordBean = registerRecordBean;
                getView().showRegisterRecordDetailUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mListener != null) {
                    mListener.onGetRegisterRecordDetailFail(throwable);
                }

                if (!isViewAttached()) {
                    return;
                }
                // When the common exception handler reports it handled the error (returns true),
                // only the fail state is shown and no further message is raised.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailRegisterRecordDetailUi();
                    return;
                }

                // A NoSuchElementException from the stream is treated as a record with no content
                // and shows the empty state instead of a failure.
                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyRegisterRecordDetailUi();
                    return;
                }

                // The fail UI is shown before the authority check, so it is already in place even
                // when the authority helper handles the status.
                getView().showFailRegisterRecordDetailUi();
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                    // The view is passed as a UserBadAuthorityView; a true result means the
                    // authority helper handled the status and the code-specific handling below is
                    // skipped.
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                        return;
                    }

                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();

                    // Code 2002 gets its own view state; any other code shows the server's message
                    // text as it is.
                    switch (stateCode) {
                        case 2002:
                            getView().showDateFailDetailUi();
                            break;
                        default:
                            showInfo(stateMsg);
                            break;
                    }
                } else {
                    // Errors that carry no request status fall back to a generic resource message
                    // and a printed stack trace.
                    showInfo(com.welbelia.fun.visitorregister.R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as updateRegisterRecordDetail, with the same listener, bean and error handling;
     * the only difference is the type value set on the argument before the request.
     */
    public void updateRegisterRecordDetailDialog() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingRegisterRecordDetailUi();


        final RegisterRecordServerInterface.GetRegisterRecordDetailArg lArg = new RegisterRecordServerInterface.GetRegisterRecordDetailArg(mKeyId);
        // The type is set up front, so the argument is complete when the data model receives it.
        lArg.setType("AWC");
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<RegisterRecordBean>>() {
            @Override
            public Observable<RegisterRecordBean> call(UserInterface userInterface) {
                lArg.setUser(userInterface);
                return RegisterRecordDataManager.sRegisterRecordDataModel.getBuzObjDetailObservable(lArg).Observable();
            }
        }).subscribe(new Action1<RegisterRecordBean>() {
            @Override
            public void call(final RegisterRecordBean registerRecordBean) {

                if (mListener != null) {
                    mListener.onGetRegisterRecordDetailSucc(registerRecordBean);
                }

                if (!isViewAttached()) {
                    return;
                }
                mRegisterRecordBean = registerRecordBean;
                getView().showRegisterRecordDetailUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mListener != null) {
                    mListener.onGetRegisterRecordDetailFail(throwable);
                }

                if (!isViewAttached()) {
                    return;
                }
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailRegisterRecordDetailUi();
                    return;
                }

                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyRegisterRecordDetailUi();
                    return;
                }

                getView().showFailRegisterRecordDetailUi();
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                        return;
                    }

                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();

                    switch (stateCode) {
                        case 2002:
                            getView().showDateFailDetailUi();
                            break;
                        default:
                            showInfo(stateMsg);
                            break;
                    }
                } else {
                    showInfo(com.welbelia.fun.visitorregister.R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Runs after the base detach; this stops the pending request, so neither the view nor the
        // listener gets its result.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public RegisterRecordBean getRegisterRecordBean() {
        return mRegisterRecordBean;
    }

    public interface OnRegisterRecordDetailListener {

        void onGetRegisterRecordDetailSucc(RegisterRecordBean registerRecordBean);

        void onGetRegisterRecordDetailFail(Throwable throwable);
    }

    private OnRegisterRecordDetailListener mListener;

    /**
     * Returns this so it can be chained after the constructor; passing null turns notifications
     * off, since every call site checks for null.
     */
    public RegisterRecordDetailPresenter setListener(OnRegisterRecordDetailListener listener) {
        mListener = listener;
        return this;
    }
}
