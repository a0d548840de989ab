/*
 * Base for visitor-register fragments that live in a RegisterRecordContainerView activity, with
 * the same behaviour as RegisterRecordBaseFragment. Attaching stores the host and its support
 * fragment manager. Creating the view resets the host's title bar and makes this fragment the
 * host's current one. The login, authority and picker calls are all forwarded to the host, so
 * mContainerView must have been set by onAttach before any of them is used.
 */
package com.welbelia.fun.visitorsregisterthemeawc.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordBaseView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordContainerView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * Fragment的基类
 * 功能：完成子类的统一操作
 */

public class VisitorRegisterBaseFragment extends CaBaseViewFragment implements RegisterRecordBaseView,
        UserBadAuthorityView<UserInterface>, DateTimePickerView1 {
    public static final String ARG_IsFromSubmitPage = "ARG_IsFromSubmitPage";  //是否是从提交栏位传来的
    public static final String ARG_RegisterRecordId = "ARG_RegisterRecordId"; //出入记录编号

    /**
     * 所在的容器Activity
     */
    protected RegisterRecordContainerView mContainerView;
    /**
     * 头部操作栏
     */
    protected RegisterRecordTitleBarView mToolBarManager;

    /**
     * Fails fast with a RuntimeException when the host does not implement
     * RegisterRecordContainerView. A host that is not a FragmentActivity fails at the cast with
     * ClassCastException. The fragment manager goes into the inherited mFragmentManager.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof RegisterRecordContainerView) {
            mContainerView = ((RegisterRecordContainerView) activity);
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现RegisterRecordContainerView接口");
        }
    }

    /**
     * The bar is reset before super.onViewCreated, so setup a subclass does after calling super is
     * not undone. A missing bar from the host is skipped and leaves mToolBarManager null.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getRegisterRecordToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public RegisterRecordContainerView getContainerView() {
        return mContainerView;
    }

    /**
     * Returns null until onViewCreated runs, or when the host gave no title bar.
     */
    public RegisterRecordTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * 未登录时抛出{@link UserNotLoginException}
     */
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return mContainerView.getUser_2();
    }

    /**
     * The kick-out, permission and identity messages go to the host unchanged, so the host alone
     * decides what the user sees.
     */
    @Override
    public void showKickOutUiAction(String message) {
        mContainerView.showKickOutUiAction(message);
    }

    @Override
    public void showPermissionRejectUiAction(String message) {
        mContainerView.showPermissionRejectUiAction(message);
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
     * Each picker returns the host's Observable directly, with the min, max and default values
     * passed through in order.
     */
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime minDataTime,DateTime maxDataTime, DateTime defaultDateTime) {
        return mContainerView.showDatePickerUiAction(minDataTime,maxDataTime,defaultDateTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime minDataTime,DateTime maxDataTime, DateTime defaultTime) {
        return mContainerView.showTimePickerUiAction(minDataTime,maxDataTime,defaultTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime minDataTime,DateTime maxDataTime, DateTime defaultDateTime) {
        return mContainerView.showDateTimePickerUiAction(minDataTime,maxDataTime,defaultDateTime);
    }

    /**
     * @return 默认返回false（不处理）
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
