/*
 * Base for announce-module MVP fragments that hands almost every view duty to the hosting
 * activity. onAttach requires the activity to implement AnnounceContainerView, keeps it as
 * mContainerView and takes its support fragment manager. onViewCreated then fetches and renews the
 * title bar and registers the fragment as the container's current page. The analytics,
 * user-authority, favourite, announce-navigation and app-module methods all forward unchanged to
 * mContainerView, so none of them may be called before onAttach has run.
 */
package com.welbelia.fun.universalAnnounce.view.base;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.universalAnnounce.model.bean.AnnounceBean;
import com.welbelia.fun.universalAnnounce.view.inter.AnnounceContainerView;
import com.welbelia.fun.universalAnnounce.view.inter.AnnounceFavouriteOpsView;
import com.welbelia.fun.universalAnnounce.view.inter.AnnouncePageStarterView;
import com.welbelia.fun.universalAnnounce.view.inter.AnnounceTitleBarView;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * V is the page's view interface and P a presenter bound to it, both passed on to
 * CaBaseMvpFragment; the implemented interfaces are met by forwarding to the host.
 */
public abstract class AnnounceBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> implements GoogleAnalyticsView, UserBadAuthorityView<UserInterface>, AnnounceFavouriteOpsView, AnnouncePageStarterView, AppPageStarterView {
    /**
     * Host activity, assigned in onAttach; every forwarding method below dereferences it, so a
     * call before attach throws NullPointerException.
     */
    protected AnnounceContainerView mContainerView;
    /**
     * Title bar taken from the container in onViewCreated; it is null when the container supplies
     * none.
     */
    protected AnnounceTitleBarView mToolBarManager;

    /**
     * 获取活跃的 activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Precondition: the host must implement AnnounceContainerView and also be a
        // FragmentActivity. The second part is only enforced by the cast below, which throws
        // ClassCastException instead of the message further down.
        if (activity instanceof AnnounceContainerView) {
            mContainerView = (AnnounceContainerView) activity;
            // mFragmentManager is inherited; here it is bound to the host's support fragment
            // manager.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else {
            // Same text as AnnounceContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY.
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现AnnounceContainerView接口");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title bar is fetched on every view creation, so a rebuilt view renews it again;
        // renew is skipped when the container returns null.
        mToolBarManager = mContainerView.getAnnounceToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // Registers this page with the host before the superclass's onViewCreated runs, so the
        // container already points at it during that setup.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    public AnnounceContainerView getContainerView() {
        return mContainerView;
    }

    public AnnounceTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public void sendTracker(String category, String action, String label, int value) {
        mContainerView.sendTracker(category, action, label, value);
    }

    /**
     * UserNotLoginException thrown by the container propagates unchanged to the caller.
     */
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String clickActionMsg) {
        mContainerView.showKickOutUiAction(clickActionMsg);
    }

    @Override
    public void showPermissionRejectUiAction(String clickActionMsg) {
        mContainerView.showPermissionRejectUiAction(clickActionMsg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String clickActionMsg) {
        mContainerView.showIdentityInvalidationUiAction(clickActionMsg);
    }

    /**
     * Returns the container's Observable as is; subscribing is left to the caller.
     */
    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    /**
     * Favourite add, remove and lookup are answered by the container, so pages on the same
     * activity all query one object.
     */
    @Override
    public void addToFavorEstate(AnnounceBean favourite) {
        mContainerView.addToFavorEstate(favourite);
    }

    @Override
    public void removeFavouriteItem(long itemId) {
        mContainerView.removeFavouriteItem(itemId);
    }

    @Override
    public boolean isInFavourite(long itemId) {
        return mContainerView.isInFavourite(itemId);
    }

    @Override
    public void exitAnnounceModule() {
        mContainerView.exitAnnounceModule();
    }

    /**
     * Page switches are carried out by the container; the Context argument is passed through
     * untouched.
     */
    @Override
    public void showAnnounceDetailPage(Context context, String postId) {
        mContainerView.showAnnounceDetailPage(context, postId);
    }

    @Override
    public void showAnnounceVerticalListPage(Context context, String classId, String classLv1Name) {
        mContainerView.showAnnounceVerticalListPage(context, classId, classLv1Name);
    }

    @Override
    public void showAnnounceHorizontalPagerPage(Context context, String classId, String postId) {
        mContainerView.showAnnounceHorizontalPagerPage(context, classId, postId);
    }

    public void showUserOffLineView(String userId) {
    }

    @Override
    public void startWebPage(Uri uri) {
        mContainerView.startWebPage(uri);
    }

    /**
     * Each app-module starter forwards the URI to the container's method of the same name.
     */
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

    /**
     * Unlike the other starters, this one returns the container's boolean result.
     */
    @Override
    public boolean startAppModule3_projectCustom(Uri uri) {
        return mContainerView.startAppModule3_projectCustom(uri);
    }

    /**
     * The base result is false; subclasses override this when a page handles back presses itself.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
