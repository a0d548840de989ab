/*
 * Base class for malfunction-flow fragments, which must sit inside a host activity that implements
 * MalfunctionContainerView. On attach it keeps the host as the container and takes the host's
 * support fragment manager. When its view is created it fetches the host's title bar and registers
 * itself as the current fragment; when the view is destroyed it calls renew on that bar. Every
 * user and authority callback is forwarded to the container, so the host decides how login,
 * kick-out and permission problems are shown.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter.MalfunctionContainerView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter.MalfunctionTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;
import rx.functions.Func1;

public abstract class MalfunctionBaseFragment<V extends BaseView,P extends BasePresenter<V>> extends CaBaseMvpFragment<V,P>
        implements UserBadAuthorityView<UserInterface> {

    protected MalfunctionContainerView mContainerView;
    protected MalfunctionTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a container view fails at once with the requirement message. A host
        // that implements the interface but is not a FragmentActivity makes the cast below throw
        // ClassCastException instead.
        if(activity instanceof  MalfunctionContainerView){
            mContainerView = (MalfunctionContainerView) activity;
            mFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
        }else{
            throw new RuntimeException(MalfunctionContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both steps run before super so the title bar and the registration are in place for
        // whatever the superclass does in this callback.
        mToolBarManager = mContainerView.getMalfunctionToolBarView();
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is null when onViewCreated never ran, and the guard then skips renewal.
        if(mToolBarManager!=null)mToolBarManager.renew();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    public MalfunctionContainerView getContainerView(){
        return mContainerView;
    }

    public MalfunctionTitleBarView getToolBarView(){
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String msg) {
        mContainerView.showKickOutUiAction(msg);
    }

    @Override
    public void showPermissionRejectUiAction(String msg) {
        mContainerView.showPermissionRejectUiAction(msg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String msg) {
        mContainerView.showIdentityInvalidationUiAction(msg);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // The map passes each emitted user through unchanged.
        return mContainerView.showUserLoginUiAction().map(new Func1<UserInterface, UserInterface>() {
            @Override
            public UserInterface call(UserInterface userInterface) {
                return userInterface;
            }
        });
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }
}
