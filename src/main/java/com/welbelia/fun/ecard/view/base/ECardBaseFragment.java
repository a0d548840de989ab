/*
 * Base fragment for the e-card screens that binds each fragment to its hosting activity, which
 * must act as the module's container. onAttach captures the container and the support fragment
 * manager, and onViewCreated resets the shared title bar and registers the fragment as current.
 * The login, authority and date-time picker callbacks all forward to that container, so none of
 * them work before the fragment is attached.
 */
package com.welbelia.fun.ecard.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.view.inter.ECardBaseView;
import com.welbelia.fun.ecard.view.inter.ECardContainerView;
import com.welbelia.fun.ecard.view.inter.ECardTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * @description Fragment基类  所有的fragment继承它
 */
public class ECardBaseFragment extends CaBaseViewFragment implements ECardBaseView
        , UserBadAuthorityView<UserInterface>, DateTimePickerView1
{
    //ECard模块下需要用到的一些标识
    //ecard详情标识
    public final static String ARG_ECardId = "ARG_ECardId";
    public final static String ARG_RELATION_ID = "arg_relation_id";
    public final static String ARG_SHOP_ID = "arg_shop_id";
    public final static String ARG_MSG = "arg_msg";

    /**
     * Set in onAttach; every delegating method below dereferences it.
     */
    protected ECardContainerView mContainerView;//导航容器
    /**
     * Fetched again from the container in onViewCreated, and may be null if the container provides
     * no title bar.
     */
    protected ECardTitleBarView mToolBarManager;//栏目栏

    public ECardContainerView getContainerView() {
        return mContainerView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws with the container's warning message when the host does not implement
        // ECardContainerView; the cast to FragmentActivity below also requires the host to extend
        // it, or a ClassCastException results.
        if (!(activity instanceof ECardContainerView)) {
            throw new RuntimeException(ECardContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
        mContainerView = ((ECardContainerView) activity);
        // mFragmentManager is inherited from CaBaseViewFragment and is filled here with the host's
        // support fragment manager.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //每次切回来都要重置一下标题栏显示样式为默认样式
        mToolBarManager = mContainerView.getECardToolBarView();

        // The title bar is shared by all fragments in the container, so each new view resets it
        // before the subclass customizes it; renew runs only when a title bar exists.
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // Registers this fragment with the container before the superclass's onViewCreated runs.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public ECardTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Any UserNotLoginException declared here comes from the container's implementation.
     */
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
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    /**
     * Each picker returns the container's Observable as is, passing the default value and bounds
     * through untouched.
     */
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime defaultValue, DateTime min, DateTime max) {
        return mContainerView.showDatePickerUiAction(defaultValue, min, max);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime defaultValue, DateTime min, DateTime max) {
        return mContainerView.showTimePickerUiAction(defaultValue, min, max);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime defaultValue, DateTime minDate, DateTime maxDate) {
        return mContainerView.showDateTimePickerUiAction(defaultValue, minDate, maxDate);
    }

}
