/*
 * Uploads new avatar bytes for the user supplied by the module callback. It then stores the
 * returned user JSON back through that callback and passes the same string to the view. The call
 * does nothing when no view is attached or no user is logged in. The request is kept in
 * mEditSubscription so that detachView can cancel it.
 */
package com.welbelia.hkUtils.pc_hk.presenter;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.inter.PersonalCenterView;
import com.welbelia.hkUtils.pc_hk.model.bean.EditUserAvatarBean;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;
import com.welbelia.thailand.cic_asp.fun.login.model.PersonalCenterDataManager;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Uploads a new avatar of the logged-in user (EditUserAvatar); the view gets the user as the
 * server now has it (JSON).
 */
public class EditUserAvatarPresenter extends UpdateUserInfoPresenter<PersonalCenterView> {

    /**
     * Each call overwrites this without cancelling the earlier request, so detachView cancels only
     * the latest upload.
     */
    private Subscription mEditSubscription;

    public void editUserAvatar(Context context, byte[] photoBytes, String fileName) {
        if (!isViewAttached()) {
            return;
        }
        // A missing callback, a UserNotLoginException and a null user all lead to the same early
        // return.
        UserHK user;
        try {
            HkUtilsModule.PcHKCallBack pcHKCallBack = HkUtilsModule.getInstance().getPcHKCallBack();
            user = pcHKCallBack != null ? pcHKCallBack.getUserHK() : null;
        } catch (UserNotLoginException e) {
            user = null;
        }
        if (user == null) {
            // Closes a loading dialog that may be showing, since no request will run to close it.
            dismissLoadingDialog();
            return;
        }
        mEditSubscription = PersonalCenterDataManager.EditUserAvatarBeanObservable(context, user, photoBytes, fileName)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        dismissLoadingDialog();
                        EditUserAvatarBean bean = EditUserAvatarBean.getInstance(result);
                        // When the answer cannot be reduced to an object, the raw answer string is
                        // stored and shown in place of the unwrapped user.
                        String userInfo = bean != null ? bean.getUserInfo() : result;
                        // The user is saved before the view check, so the new data is stored even
                        // if the page has gone during the upload.
                        HkUtilsModule.PcHKCallBack pcHKCallBack = HkUtilsModule.getInstance().getPcHKCallBack();
                        if (pcHKCallBack != null) {
                            pcHKCallBack.setUserJsonStr(userInfo);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showAfterEditUserAvatar(userInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // The common handler shows the common failures; when it returns true,
                        // handling ends here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }
                        // Service error codes show their state message; any other failure is only
                        // printed as a stack trace.
                        if (throwable instanceof ErrorCodeException) {
                            showInfo(((ErrorCodeException) throwable).getRequestStatus().getStateMsg());
                        } else {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a running upload so its result is dropped for this presenter.
        if (mEditSubscription != null && !mEditSubscription.isUnsubscribed()) {
            mEditSubscription.unsubscribe();
        }
    }
}
