/*
 * Stamps fragment base that binds itself to its hosting activity, which must implement
 * StampsContainerView, and routes every login, permission and date-picker request to it. onAttach
 * stores the activity as mContainerView and takes its support FragmentManager. onViewCreated then
 * fetches and resets the shared title bar and registers this fragment as the activity's current
 * one. The user and picker methods only forward to mContainerView, so they work only after
 * onAttach has run.
 */
package com.welbelia.thailand.cic_asp.fun.stamps.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.fun.stamps.view.inter.StampsBaseView;
import com.welbelia.thailand.cic_asp.fun.stamps.view.inter.StampsContainerView;
import com.welbelia.thailand.cic_asp.fun.stamps.view.inter.StampsTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

/* 包含 用户登录验证相关的接口方法*/
public class StampsBaseFragment extends CaBaseViewFragment implements StampsBaseView,UserBadAuthorityView<UserInterface>,DateTimePickerView1 {
    public static final String ARG_StampsId = "ARG_StampsId";

    /*视图对应的Activity*/
    protected StampsContainerView mContainerView;
    /*视图对应的ToolBarView管理器*/
    protected StampsTitleBarView mToolBarManager;

//------------------------------------------------------------------------------
//< 生命周期相关

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement StampsContainerView and also be a FragmentActivity, since the
        // next lines cast it to both.
        if (activity instanceof StampsContainerView) {
            mContainerView = (StampsContainerView) activity;
            // Fills the inherited mFragmentManager field from the host's support manager.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现StampsContainerView接口");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //初始化ToolBarManager
        mToolBarManager = mContainerView.getStampsToolBarView();
        // The container may hand back no title bar; then mToolBarManager stays null and
        // getToolBarManager returns null, so callers must check it.
        if(mToolBarManager!=null)
            mToolBarManager.renew();
        //设置当前Fragment
        mContainerView.setCurrentFragment(this);

        // Super is called after the title bar is reset, so toolbar changes a subclass makes after
        // its own super.onViewCreated call are not undone by renew.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


//------------------------------------------------------------------------------
//< 视图基本信息获取


    public StampsContainerView getContainerView() {
        return mContainerView;
    }

    public StampsTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // A UserNotLoginException thrown by the container passes straight through to the caller.
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String message) {
        mContainerView.showKickOutUiAction(message);
    }

    @Override
    public void showPermissionRejectUiAction(String errorMessage) {
        mContainerView.showPermissionRejectUiAction(errorMessage);
    }

    @Override
    public void showIdentityInvalidationUiAction(String message) {
        mContainerView.showIdentityInvalidationUiAction(message);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    /**
     * The three picker methods pass their DateTime bounds to the container unchanged and return
     * its Observable as is.
     */
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime dateTime, DateTime lastDateTime, DateTime maxDateTime) {
        return mContainerView.showDatePickerUiAction(dateTime, lastDateTime, maxDateTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime dateTime, DateTime lastDateTime, DateTime maxDateTime) {
        return mContainerView.showTimePickerUiAction(dateTime, lastDateTime, maxDateTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime dateTime, DateTime lastDateTime, DateTime maxDateTime) {
        return mContainerView.showDateTimePickerUiAction(dateTime, lastDateTime, maxDateTime);
    }

    @Override
    public boolean onBackPressed() {
        // The base result is always false; subclasses override this to return something else.
        return false;
    }
}
