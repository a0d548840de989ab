/*
 * Supplies the signed-in user from the AppConfiguration singleton and shows authorization failures
 * through the hosting activity when that activity implements UserBadAuthorityView. A
 * GetSettingInfoPresenter bound to this fragment is created in onActivityCreated and released in
 * onDestroyView, so its field is null outside that span. When no activity handler exists, a login
 * request starts LoginActivity's flow and the other failures are not shown.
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

/**
 * View-fragment variant whose user type is UserLoginBean. Login requests go to the
 * UserLoginBean-typed activity handler, while the other failures go to the first typed lookup
 * that yields a handler.
 */
public abstract class AppBaseViewFragment extends CaBaseViewFragment implements UserBadAuthorityView<UserLoginBean>{

    /**
     * A new instance is made on each onActivityCreated; it stays attached to this fragment until
     * onDestroyView.
     */
    private GetSettingInfoPresenter<BaseView> baseViewGetSettingInfoPresenter;

    @Override
    public UserLoginBean getUser_2() throws UserNotLoginException {
        try {
            return AppConfiguration.getInstance().getUserLoginBean();
        } catch (UserNotLoginException unle) {
            // The missing-login case is rethrown as a fresh exception, dropping the original's
            // message and stack trace.
            throw new UserNotLoginException("");
        }
    }

    @Override
    public void showUserNoExistUiAction() {
        // Treats a missing user as a login request; the Observable that call returns is not used.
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
        // Needs onActivityCreated to have run first, or the presenter is null and this throws
        // NullPointerException.
        baseViewGetSettingInfoPresenter.detachView(false);
    }

    @Override
    public void showIdentityInvalidationUiAction(String errorMsg) {
        UserBadAuthorityView<UserInterface> userBadAuthorityView=getUserBadAuthorityView();
        if (userBadAuthorityView!=null){
            userBadAuthorityView.showIdentityInvalidationUiAction(errorMsg);
        }

        UserBadAuthorityView<UserLoginBean> userBadAuthorityView1=getUserBadAuthorityView1();
        // The UserLoginBean-typed handler is tried only when the first lookup returned null, so
        // each error reaches at most one handler.
        if (userBadAuthorityView==null && userBadAuthorityView1!=null){
            userBadAuthorityView1.showIdentityInvalidationUiAction(errorMsg);
        }
    }

    @Override
    public void showKickOutUiAction(String errorMsg) {
        UserBadAuthorityView<UserInterface> userBadAuthorityView=getUserBadAuthorityView();
        if (userBadAuthorityView!=null){
            userBadAuthorityView.showKickOutUiAction(errorMsg);
        }

        UserBadAuthorityView<UserLoginBean> userBadAuthorityView1=getUserBadAuthorityView1();
        if (userBadAuthorityView==null && userBadAuthorityView1!=null){
            userBadAuthorityView1.showKickOutUiAction(errorMsg);
        }

    }

    @Override
    public Observable<UserLoginBean> showUserLoginUiAction() {

        UserBadAuthorityView<UserLoginBean> userBadAuthorityView=getUserBadAuthorityView1();
        if (userBadAuthorityView!=null){
            return userBadAuthorityView.showUserLoginUiAction();
        }
        // No mapping is needed because LoginActivity's stream already emits UserLoginBean, which
        // matches this class's type argument.
        return LoginActivity.getUserLoginBeanObservable(getActivity());

    }

    @Override
    public void showPermissionRejectUiAction(String errorMsg) {
        UserBadAuthorityView<UserInterface> userBadAuthorityView=getUserBadAuthorityView();
        if (userBadAuthorityView!=null){
            userBadAuthorityView.showPermissionRejectUiAction(errorMsg);
        }

        UserBadAuthorityView<UserLoginBean> userBadAuthorityView1=getUserBadAuthorityView1();
        if (userBadAuthorityView==null && userBadAuthorityView1!=null){
            userBadAuthorityView1.showPermissionRejectUiAction(errorMsg);
        }

    }



    /**
     * Casts getActivity() to the handler type. Returns null when the fragment has no activity, or
     * when the activity lacks UserBadAuthorityView and the ClassCastException is swallowed. The
     * generic argument is erased, so any UserBadAuthorityView implementation passes.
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
     * Succeeds and fails in exactly the same cases as getUserBadAuthorityView, since only the raw
     * interface is tested at runtime.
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
