/*
 * Base MVP fragment that shows authorization failures (identity invalidation, kick-out, permission
 * rejection, login required) through the hosting activity when that activity implements
 * UserBadAuthorityView. If the activity has no handler, a login request falls back to
 * LoginActivity's flow. The showXxxUi entry points forward to the matching showXxxUiAction. Each
 * of those looks up the activity through getUserBadAuthorityView first and
 * getUserBadAuthorityView1 second, and calls at most one handler. A GetSettingInfoPresenter is
 * attached to this fragment in onActivityCreated and detached in onDestroyView, so those callbacks
 * must run in that order. The current user comes from the AppConfiguration singleton.
 */
package com.welbelia.thailand.cic_asp.pub.view.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hkUtils.setting.presenter.GetSettingInfoPresenter;
import com.welbelia.thailand.cic_asp.fun.login.view.base.LoginActivity;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;
import rx.functions.Func1;

public abstract class AppBaseMvpFragment<V extends BaseView,P extends BasePresenter<V>> extends CaBaseMvpFragment<V,P> implements HkBadAuthorityHandlerView,UserBadAuthorityView<UserInterface> {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new presenter is created on each onActivityCreated and replaces any earlier one; it
        // stays attached until onDestroyView detaches it.
        mBaseViewGetSettingInfoPresenter=new GetSettingInfoPresenter<>();
        mBaseViewGetSettingInfoPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Assumes onActivityCreated has already run; otherwise the field is still null and this
        // line throws NullPointerException.
        mBaseViewGetSettingInfoPresenter.detachView(false);
    }

    @Override
    public void showIdentityInvalidationUi(final String errorMsg) {
        showIdentityInvalidationUiAction(errorMsg);
    }

    @Override
    public void showPermissionRejectUi(final String errorMsg) {
        showPermissionRejectUiAction(errorMsg);
    }

    @Override
    public void showKickOutUi(final String errorMsg) {
        showKickOutUiAction(errorMsg);
    }

    @Override
    public void showUserLoginUi() {
        // The Observable returned by the login flow is discarded here, so callers of
        // showUserLoginUi get no user back.
        showUserLoginUiAction();
    }



    /**
     * Presenter bound to this fragment between onActivityCreated and onDestroyView; it is null
     * before the first onActivityCreated.
     */
    private GetSettingInfoPresenter<BaseView> mBaseViewGetSettingInfoPresenter;

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        try {
            return AppConfiguration.getInstance().getUserLoginBean();
        } catch (UserNotLoginException unle) {
            // The failure is rethrown as a new exception, so callers see neither the original
            // message nor its stack trace.
            throw new UserNotLoginException("");
        }
    }

    @Override
    public void showUserNoExistUiAction() {
        // A missing user is handled like a login request, and the returned Observable is ignored.
        showUserLoginUiAction();
    }

    @Override
    public void showIdentityInvalidationUiAction(String errorMsg) {
        UserBadAuthorityView<UserInterface> userBadAuthorityView=getUserBadAuthorityView();
        if (userBadAuthorityView!=null){
            userBadAuthorityView.showIdentityInvalidationUiAction(errorMsg);
        }

        UserBadAuthorityView<UserLoginBean> userBadAuthorityView1=getUserBadAuthorityView1();
        // Runs only when the UserInterface-typed lookup found nothing, so no failure reaches two
        // handlers; if neither lookup yields a handler, the error is not shown at all.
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
    public Observable<UserInterface> showUserLoginUiAction() {
        UserBadAuthorityView<UserInterface> userBadAuthorityView=getUserBadAuthorityView();
        if (userBadAuthorityView!=null){
           return userBadAuthorityView.showUserLoginUiAction();
        }
        // With no activity handler, the login flow is started through LoginActivity for this
        // fragment's activity.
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
        }

        UserBadAuthorityView<UserLoginBean> userBadAuthorityView1=getUserBadAuthorityView1();
        if (userBadAuthorityView==null && userBadAuthorityView1!=null){
            userBadAuthorityView1.showPermissionRejectUiAction(errorMsg);
        }
    }

    /**
     * Returns null when the fragment has no activity (getActivity() is null) or when the activity
     * does not implement UserBadAuthorityView, because the ClassCastException is swallowed. The
     * type argument is erased and not checked at runtime, so an activity implementing
     * UserBadAuthorityView<UserLoginBean> is returned here as well.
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
     * Typed for UserLoginBean, but its runtime check is the same raw-interface test, so it
     * succeeds and fails in exactly the same cases as the lookup above.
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
