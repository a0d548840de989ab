/*
 * View-fragment base that reports the signed-in user as UserInterface and hands authorization
 * failures to the hosting activity. Each failure handler first tries the UserInterface-typed
 * activity lookup and returns right after using it, and only then tries the UserLoginBean-typed
 * lookup, so at most one handler sees each error. A login request with no activity handler runs
 * LoginActivity's flow and widens its UserLoginBean results to UserInterface. A
 * GetSettingInfoPresenter is attached in onActivityCreated and detached in onDestroyView.
 */
package com.welbelia.thailand.cic_asp.pub.view.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.setting.presenter.GetSettingInfoPresenter;
import com.welbelia.thailand.cic_asp.fun.login.view.base.LoginActivity;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;
import rx.functions.Func1;

public abstract class AppBaseViewFragment1 extends CaBaseViewFragment implements UserBadAuthorityView<UserInterface>{

    /**
     * Non-null only from onActivityCreated onward; each onActivityCreated replaces it with a new
     * attached presenter.
     */
    private GetSettingInfoPresenter<BaseView> baseViewGetSettingInfoPresenter;

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        try {
            return AppConfiguration.getInstance().getUserLoginBean();
        } catch (UserNotLoginException unle) {
            // Rethrown as a new UserNotLoginException, so the original message and stack trace are
            // lost to callers.
            throw new UserNotLoginException("");
        }
    }

    @Override
    public void showUserNoExistUiAction() {
        // A missing user triggers the login request; its returned Observable is dropped.
        showUserLoginUiAction();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        baseViewGetSettingInfoPresenter=new GetSettingInfoPresenter<>();
        baseViewGetSettingInfoPresenter.attachView(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onActivityCreated having set the presenter; if it has not, this line throws
        // NullPointerException.
        baseViewGetSettingInfoPresenter.detachView(false);
    }

    @Override
    public void showIdentityInvalidationUiAction(String errorMsg) {
        UserBadAuthorityView<UserInterface> userBadAuthorityView=getUserBadAuthorityView();
        if (userBadAuthorityView!=null){
            userBadAuthorityView.showIdentityInvalidationUiAction(errorMsg);
            // The early return keeps the fallback lookup from running once a handler has shown the
            // error.
            return;
        }

        UserBadAuthorityView<UserLoginBean> userBadAuthorityView1=getUserBadAuthorityView1();
        // Reached only when the first lookup gave null; if this one is null too, the message is
        // shown nowhere.
        if (userBadAuthorityView1!=null){
            userBadAuthorityView1.showIdentityInvalidationUiAction(errorMsg);
        }
    }

    @Override
    public void showKickOutUiAction(String errorMsg) {
        UserBadAuthorityView<UserInterface> userBadAuthorityView=getUserBadAuthorityView();
        if (userBadAuthorityView!=null){
            userBadAuthorityView.showKickOutUiAction(errorMsg);
            return;
        }

        UserBadAuthorityView<UserLoginBean> userBadAuthorityView1=getUserBadAuthorityView1();
        if (userBadAuthorityView1!=null){
            userBadAuthorityView1.showKickOutUiAction(errorMsg);
        }

    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {

        UserBadAuthorityView<UserInterface> userBadAuthorityView=getUserBadAuthorityView();
        if (userBadAuthorityView!=null){
           return userBadAuthorityView.showUserLoginUiAction();
        }
        // Without an activity handler, login is requested through LoginActivity for the current
        // activity.
        return LoginActivity.getUserLoginBeanObservable(getActivity())
                .map(new Func1<UserLoginBean,UserInterface>(){

                    @Override
                    public UserInterface call(UserLoginBean userLoginBean) {
                        return userLoginBean;
                    }
                });

    }

    @Override
    public void showPermissionRejectUiAction(String errorMsg) {
        UserBadAuthorityView<UserInterface> userBadAuthorityView=getUserBadAuthorityView();
        if (userBadAuthorityView!=null){
            userBadAuthorityView.showPermissionRejectUiAction(errorMsg);
            return;
        }

        UserBadAuthorityView<UserLoginBean> userBadAuthorityView1=getUserBadAuthorityView1();
        if (userBadAuthorityView1!=null){
            userBadAuthorityView1.showPermissionRejectUiAction(errorMsg);
        }

    }



    /**
     * Returns null when the fragment is detached or the activity does not implement
     * UserBadAuthorityView, because the ClassCastException is caught. The type argument is not
     * checked at runtime because of erasure.
     */
    public UserBadAuthorityView<UserInterface> getUserBadAuthorityView(){

        FragmentActivity activity=getActivity();
        try {
            return (UserBadAuthorityView<UserInterface>) activity;
        }catch (Exception e){

        }

        return null;
    }
    /**
     * Performs the same raw-interface check as getUserBadAuthorityView, so both return the same
     * activity or both return null.
     */
    public UserBadAuthorityView<UserLoginBean> getUserBadAuthorityView1(){

        FragmentActivity activity=getActivity();
        try {
            return (UserBadAuthorityView<UserLoginBean>) activity;
        }catch (Exception e){

        }

        return null;

    }

}
