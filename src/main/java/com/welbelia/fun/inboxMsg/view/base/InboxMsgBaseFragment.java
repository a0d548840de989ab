/*
 * Base class for the inbox fragments. It binds each fragment to its host activity and forwards
 * user checks and page launches to that host. onAttach requires the host to implement
 * InboxMsgContainerView and keeps it in mContainerView, and every other method relies on that
 * field, so none of them works before attach. onViewCreated fetches the shared title bar, resets
 * it and registers the fragment as the host's current one, all before the subclass's own setup
 * runs. The user and app-page methods hold no logic of their own: each returns or does exactly
 * what the host does.
 */
package com.welbelia.fun.inboxMsg.view.base;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgContainerView;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * Base for every fragment of the inbox. User handling and the app or web pages a message links
 * to are forwarded to the host activity held in mContainerView.
 */
public abstract class InboxMsgBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P>
        implements UserBadAuthorityView<UserInterface>, AppPageStarterView {

    /**
     * Set once in onAttach and never cleared here. Every forwarding method dereferences it.
     */
    protected InboxMsgContainerView mContainerView;
    /**
     * Read again from the host on every onViewCreated. It is null when the host supplies no title
     * bar, so callers of getToolBarManager must allow for that.
     */
    protected InboxMsgTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof InboxMsgContainerView) {
            mContainerView = (InboxMsgContainerView) activity;
            // The host must also be a FragmentActivity. Only the interface is checked above, so
            // any other host fails at this cast with a ClassCastException.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else {
            // A host without the interface is rejected at attach time, using the message constant
            // from InboxMsgContainerView.
            throw new RuntimeException(InboxMsgContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
    }

    /**
     * The toolbar is fetched and reset on each view creation, before the subclass sets it up.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getInboxMsgToolBarView();
        if (mToolBarManager != null) {
            // renew hides the save, edition and finish buttons that a previous page may have
            // shown, so each page starts from the same bar.
            mToolBarManager.renew();
        }
        // Registered before super.onViewCreated, so the host already knows this fragment while the
        // subclass sets itself up.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    public InboxMsgContainerView getContainerView() {
        return mContainerView;
    }

    public InboxMsgTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * Default lets the activity handle back; override and return true to consume it.
     */
    public boolean onBackPressed() {
        return false;
    }

    //------------------------------------------ user

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // A UserNotLoginException thrown by the host propagates unchanged to the caller.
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
        // Returns the host's Observable as it is; this class neither subscribes to it nor
        // transforms it.
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    //------------------------------------------ app pages

    @Override
    public void startWebPage(Uri uri) {
        mContainerView.startWebPage(uri);
    }

    @Override
    public void startAppModule1_0Common(Uri uri) {
        mContainerView.startAppModule1_0Common(uri);
    }

    @Override
    public void startAppModule1_1HongkongCommon(Uri uri) {
        mContainerView.startAppModule1_1HongkongCommon(uri);
    }

    @Override
    public void startAppModule1_2MainlandCommon(Uri uri) {
        mContainerView.startAppModule1_2MainlandCommon(uri);
    }

    @Override
    public void startAppModule2_1GoShopEcommerce(Uri uri) {
        mContainerView.startAppModule2_1GoShopEcommerce(uri);
    }

    @Override
    public void startAppModule2_2hkOldMerchant(Uri uri) {
        mContainerView.startAppModule2_2hkOldMerchant(uri);
    }

    @Override
    public void startAppModule2_3ClubBooking(Uri uri) {
        mContainerView.startAppModule2_3ClubBooking(uri);
    }

    @Override
    public void startAppModule2_4Announce(Uri uri) {
        mContainerView.startAppModule2_4Announce(uri);
    }

    @Override
    public void startAppModule2_5UniversalAnnounce(Uri uri) {
        mContainerView.startAppModule2_5UniversalAnnounce(uri);
    }

    @Override
    public void startAppModule2_6EasyLife(Uri uri) {
        mContainerView.startAppModule2_6EasyLife(uri);
    }

    @Override
    public void startAppModule2_7PatrolTask(Uri uri) {
        mContainerView.startAppModule2_7PatrolTask(uri);
    }

    @Override
    public void startAppModule2_8EasyActivity(Uri uri) {
        mContainerView.startAppModule2_8EasyActivity(uri);
    }

    @Override
    public void startAppModule2_9EasyMeeting(Uri uri) {
        mContainerView.startAppModule2_9EasyMeeting(uri);
    }

    @Override
    public boolean startAppModule3_projectCustom(Uri uri) {
        // The only launcher with a result: the host's boolean is passed back unchanged.
        return mContainerView.startAppModule3_projectCustom(uri);
    }
}
