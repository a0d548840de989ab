/*
 * Saves edits to the user's profile (name, an address checked as an email, and a local image path)
 * and reports the outcome to a PersonalInformationView. editUserInfo checks the email format, gets
 * the current user from the HkUtilsModule callback, and subscribes to the data manager's edit
 * Observable. On success it stores the returned user info JSON through that callback before
 * updating the view. Errors are split into network or format failures, error codes that a shared
 * helper may handle as authority problems, and everything else, which is only logged.
 */
package com.welbelia.thailand.cic_asp.fun.personalCenter.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.inter.PersonalInformationView;
import com.welbelia.hkUtils.pc_hk.model.bean.EditUserAvatarBean;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;
import com.welbelia.thailand.cic_asp.fun.login.model.PersonalCenterDataManager;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class PersonalInformationPresenter extends BasePresenter<PersonalInformationView> {

    /**
     * Collects the subscription of each edit request made by this presenter.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public void editUserInfo(Context context, String name, String address, String mLocalPath) {
        if (!isViewAttached())
            return;
        if (!TextUtils.isEmpty(name)) {
        }
        // An empty address passes; a non-empty one must be a valid email, otherwise the view shows
        // an error and no request is sent.
        if (!TextUtils.isEmpty(address) && !SysRes.isEmailStrValid(address)) {
            getView().showInfo(getView().getResourceString(R.string.personCenter_error_email_addr));
            return;
        }

        UserHK user = null;
        // With no logged-in user the edit stops without a message; with no callback registered,
        // user stays null and is passed on as null.
        try {
            HkUtilsModule.PcHKCallBack pcHKCallBack = HkUtilsModule.getInstance().getPcHKCallBack();
            user = pcHKCallBack != null ? pcHKCallBack.getUserHK() : null;
        } catch (UserNotLoginException e) {
            return;
        }

        Subscription subscription = PersonalCenterDataManager.EditUserInfoObservable(context, user, name, address, mLocalPath)
                .subscribe(new Action1<EditUserAvatarBean>() {
                    @Override
                    public void call(EditUserAvatarBean pS) {
                        HkUtilsModule.PcHKCallBack pcHKCallBack = HkUtilsModule.getInstance().getPcHKCallBack();
                        String userInfo = pS.getUserInfo();
                        // The stored user JSON is updated even after the view has detached, so the
                        // cached profile still matches the server.
                        if (pcHKCallBack != null) pcHKCallBack.setUserJsonStr(userInfo);
                        if (!isViewAttached())
                            return;
                        getView().showInfo(getView().getResourceString(R.string.personCenter_Changed_successfully));
                        getView().doAfterRequestSucc(userInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable pT) {
                        if (!isViewAttached())
                            return;
                        // A missing element and an unparseable response are both reported to the
                        // user as a network failure.
                        if (pT instanceof NoSuchElementException || pT instanceof ServerResultFormatException) {
                            getView().showInfo(getView().getResourceString(com.welbelia.pay.R.string.util_toast_network_fail));
                        } else if (pT instanceof ErrorCodeException) {
                            final RequestStatus requestStatus = ((ErrorCodeException) pT).getRequestStatus();
                            requestStatus.getStateCode();
                            requestStatus.getStateMsg();
                            // If the shared helper handles the status through the view, the
                            // generic failure message is skipped.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                return;
                            getView().showInfo(getView().getResourceString(R.string.personCenter_Modify_failed));
                        } else pT.printStackTrace();
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
