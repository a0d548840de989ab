/*
 * Contract of the activity that hosts the visitor-management fragments: it owns the shared title
 * bar and keeps the page set through setCurrentFragment, forwarding back presses and results to
 * it. It also opens the list, detail, edit and multi-select pages. Each show method returns an
 * Observable of an rx_activity_result Result typed to the calling fragment, through which that
 * fragment receives the opened page's outcome. It also inherits the bad-authority handling for the
 * current user.
 */
package com.welbelia.fun.visitorregister.visitormanagement.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;

import rx.Observable;

import rx_activity_result.Result;

/**
 * The activity that hosts the visitor-management pages.
 */
public interface VisitorManagementContainerView extends CaBaseContainerView
        , UserBadAuthorityView<UserInterface> {
    /**
     * Warning text for when the hosting activity is not a FragmentActivity implementing this
     * interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现VisitorManagementContainerView接口";

    /**
     * Layout id of the frame every visitor-management fragment is placed into.
     */
    int mContainerResID = R.id.containerFl_visitormanagement_activity_main;

    /**
     * Returns the one title bar the container owns, which all pages share rather than each having
     * its own.
     */
    VisitorManagementTitleBarView getVisitorManagementToolBarView();

    /**
     * Lets the container forward back presses and activity results to the page on screen.
     */
    void setCurrentFragment(VisitorManagementBaseView f);

    void pageBack();

    void exitVisitorManagementModule();

    /**
     * Pops the given number of pages in one step.
     */
    void goBackPage(int backCount);

    <T extends Fragment> Observable<Result<T>> showVisitorManagementListPage(Context context, T fragment);

    <T extends Fragment> Observable<Result<T>> showVisitorManagementDetailPage(Context context, T fragment, String visitorId);

    <T extends Fragment> Observable<Result<T>> showVisitorManagementEditPage(Context context, T fragment, VisitorManagementBean visitorManagementBean);

    <T extends Fragment> Observable<Result<T>> showVisitorSelectMultiListFragmentPage(Context context, T fragment);
}
