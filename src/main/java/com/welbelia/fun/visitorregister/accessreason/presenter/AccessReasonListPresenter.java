/*
 * Loads the access reason list for the logged-in user and lets the view pick one by position. The
 * view's login observable supplies a user, which flatMap writes into the shared list argument
 * before requesting the list from the data model. The result is cached in mAccessReasonBeanList,
 * and the view reads it back through the size and position getters after showAccessReasonListUi.
 * Those getters need a successful load first.
 */
package com.welbelia.fun.visitorregister.accessreason.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.accessreason.model.AccessReasonDataManager;
import com.welbelia.fun.visitorregister.accessreason.model.AccessReasonServerInterface;
import com.welbelia.fun.visitorregister.accessreason.model.bean.AccessReasonBean;
import com.welbelia.fun.visitorregister.accessreason.view.inter.AccessReasonListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class AccessReasonListPresenter extends BasePresenter<AccessReasonListView> {

    /**
     * One argument object is reused for every request; only its user changes, on each login
     * emission.
     */
    private AccessReasonServerInterface.GetAccessReasonListArg lArg = new AccessReasonServerInterface.GetAccessReasonListArg();
    List<AccessReasonBean> mAccessReasonBeanList;
    private Subscription mSubscription;


    public void updateAccessReasonList() {
        if (!isViewAttached()) {
            return;
        }
        // The loading state is shown only while nothing is cached, so a refresh keeps the current
        // list on screen.
        if (mAccessReasonBeanList == null) {
            getView().showLoadingAccessReasonListUi();
        }
        // Each user the login action emits starts a list request; replacing mSubscription means
        // detachView cancels only the latest chain.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<AccessReasonBean>>>() {
                    @Override
                    public Observable<List<AccessReasonBean>> call(UserInterface userInterface) {
                        lArg.setUser(userInterface);
                        return AccessReasonDataManager.sAccessReasonDataModel.getBuzObjListObservable(lArg).Observable();
                    }

                })
                .subscribe(new Action1<List<AccessReasonBean>>() {
                    @Override
                    public void call(List<AccessReasonBean> accessReasonBeanList) {
                        if (!isViewAttached()) {
                            return;
                        }
                        mAccessReasonBeanList = accessReasonBeanList;
                        getView().showAccessReasonListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Common-handler errors and unrecognised exceptions both end in the fail
                        // UI, while a NoSuchElementException shows the empty UI.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailAccessReasonListUi();
                            return;
                        }
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyAccessReasonListUi();
                            return;
                        } else if (e instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) e).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) {
                                return;
                            }
                            // For example, a status with code 2003 shows the empty UI with no
                            // message, while any other code shows its state message and the fail
                            // UI; bad-authority statuses the helper handles stop before either.
                            int stateCode = status.getStateCode();
                            String stateMsg = status.getStateMsg();
                            // state code 2003 means the list is empty
                            if (stateCode != 2003) {
                                showInfo(stateMsg);
                                getView().showFailAccessReasonListUi();
                            } else {
                                getView().showEmptyAccessReasonListUi();
                            }
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            getView().showFailAccessReasonListUi();
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Cancels the login-and-load chain so no callback reaches a detached view.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<AccessReasonBean> getAccessReasonBeanList() {
        return mAccessReasonBeanList;
    }

    /**
     * Throws NullPointerException before the first successful load and IndexOutOfBoundsException
     * when the position is outside 0 to size-1.
     */
    public AccessReasonBean getAccessReasonBean8Position(int position) {
        return mAccessReasonBeanList.get(position);
    }

    /**
     * Has the same preconditions as getAccessReasonBean8Position; the chosen bean goes straight to
     * the view.
     */
    public void selectAccessReason(int position) {
        AccessReasonBean accessReasonBean_selected = getAccessReasonBean8Position(position);
        getView().showSelectedAccessReasonUiAction(accessReasonBean_selected);
    }

    /**
     * Throws NullPointerException if no list has loaded yet.
     */
    public int getAccessReasonListSize() {
        return mAccessReasonBeanList.size();
    }

}
