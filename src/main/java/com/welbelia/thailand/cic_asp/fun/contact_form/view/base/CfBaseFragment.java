/*
 * Base class for the contact pages' MVP fragments. On attach it requires the host activity to be a
 * CfContainerView and keeps a reference to it. It then forwards user-authority and map requests to
 * that host instead of handling them itself. On view creation it takes the host's title bar and
 * registers itself as the current fragment. On view destruction it resets the title bar, so the
 * next page starts with the back icon shown and save hidden.
 */
package com.welbelia.thailand.cic_asp.fun.contact_form.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.fun.contact_form.view.inter.CfContainerView;
import com.welbelia.thailand.cic_asp.fun.contact_form.view.inter.CfTitleBarView;
import com.welbelia.thailand.cic_asp.fun.contact_form.view.page.MapDisplayView;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;
import rx.functions.Func1;

public abstract class CfBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P>
        implements UserBadAuthorityView<UserInterface>, MapDisplayView
{
    //----------------------------------------------------------------------------------------------
    protected CfContainerView mContainerView;
    protected CfTitleBarView mToolBarManager;
    //----------------------------------------------------------------------------------------------
    @Override
    public void onAttach (Activity activity)
    {
        super.onAttach(activity);

        // Fails fast when the fragment is hosted anywhere else, because every forwarding method
        // below dereferences mContainerView. A host that implements CfContainerView but is not a
        // FragmentActivity fails on the cast that follows with a ClassCastException.
        if (!(activity instanceof CfContainerView)) throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现CaBaseContainerView接口");

        mContainerView = (CfContainerView)activity;
        mFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // The title bar is fetched from the host each time a view is created, so mToolBarManager
        // stays null until the first view exists.
        mToolBarManager = mContainerView.getCfToolBarView();
        mContainerView.setCurrentFragment(this);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (null != mToolBarManager)
        {
            // Restores the back icon and hides save, undoing title bar changes this page made. The
            // null check covers a view destroyed before onViewCreated set the field.
            mToolBarManager.renew();
        }
    }

    //----------------------------------------------------------------------------------------------
    public CfContainerView getContainerView()
    {
        return mContainerView;
    }

    public CfTitleBarView getToolBarView()
    {
        return mToolBarManager;
    }
    //----------------------------------------------------------------------------------------------
    /** 默认不处理返回键 */
    @Override
    public boolean onBackPressed()
    {
        return false;
    }
    //----------------------------------------------------------------------------------------------
    /**
     * 实现 UserBadAuthorityView 各个方法的转接
     */

    @Override
    public UserInterface getUser_2() throws UserNotLoginException
    {
        // Each authority method passes straight through to the host. getUser_2 lets the host's
        // UserNotLoginException propagate unchanged.
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction (String message)
    {
        mContainerView.showKickOutUiAction( message);
    }

    @Override
    public void showPermissionRejectUiAction (String message)
    {
        mContainerView.showPermissionRejectUiAction( message);
    }

    @Override
    public void showIdentityInvalidationUiAction (String message)
    {
        mContainerView.showIdentityInvalidationUiAction( message);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction ()
    {
        // The host emits a UserLoginBean. The map only upcasts it to UserInterface, which compiles
        // because the bean implements that interface.
        return mContainerView.showUserLoginUiAction().map(new Func1<UserLoginBean, UserInterface>()
        {
            @Override
            public UserInterface call(UserLoginBean userLoginBean)
            {
                return userLoginBean;
            }
        });
    }

    @Override
    public void showUserNoExistUiAction ()
    {
        mContainerView.showUserNoExistUiAction();
    }
    //-------------------------------------------------------------------------------------------
    /** MapDisplayView Implementation */
    @Override
    public void showPointInMap (String locationName, double latitude, double longitude)
    {
        // Map display is delegated to the host with the same location name and coordinates.
        mContainerView.showPointInMap(locationName,latitude,longitude);
    }
    //-------------------------------------------------------------------------------------------
}
