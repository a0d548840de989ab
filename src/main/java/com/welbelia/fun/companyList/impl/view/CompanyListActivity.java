/*
 * Carries each company page in an intent as a page tag plus one Parcelable FragmentBuilder under a
 * single key. onCreate reads the tag, and showFragmentUi asks getFragmentBuilder for the builder
 * and shows it as the only back stack entry, or finishes when it gets null. Pages register as
 * CompanyBaseView through setCurrentFragment, and back presses and activity results are routed to
 * the last one registered. The show methods return the replayed result Observable of
 * startForResult to the caller.
 */
package com.welbelia.fun.companyList.impl.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.basic.AppApplication;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.companyList.R;
import com.welbelia.fun.companyList.impl.view.page.CompanyDetailFragment;
import com.welbelia.fun.companyList.impl.view.page.CompanyMultiListFragment;
import com.welbelia.fun.companyList.impl.view.page.CompanySearchMultiListFragment;
import com.welbelia.fun.companyList.view.base.CompanyTitleBarManager;
import com.welbelia.fun.companyList.view.inter.CompanyBaseView;
import com.welbelia.fun.companyList.view.inter.CompanyContainerView;
import com.welbelia.fun.companyList.view.inter.CompanyTitleBarView;
import com.welbelia.utils.fragment.FragmentBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.observables.ConnectableObservable;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Host activity of the company directory pages (list, search, detail); the page tag in the intent
 * picks which fragment builder is shown, and each page a page opens is started as a new activity.
 * BiActivity extends it with the building-information pages.
 */
public class CompanyListActivity extends AppBaseActivity implements CompanyContainerView {

    /**
     * When the back stack holds this many entries or fewer, back closes the activity instead of
     * popping a fragment.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
    public static final String EXTRA_FRAGMENT_BUILDER = "EXTRA_FRAGMENT_BUILDER";

    /**
     * Opens the company search page.
     */
    public static void startSearchMultiList(Activity activity) {
        // Started with plain startActivity on the activity, so no result comes back and no
        // NEW_TASK flag is added.
        activity.startActivity(getIntent(activity, CompanyListActivity.class,
                CompanySearchMultiListFragment.PAGE_TAG, new CompanySearchMultiListFragment.Builder(activity)));
    }

    public static <T extends Fragment> Observable<Result<T>> startSearchMultiList(Context context, T fragment) {
        return startForResult(fragment, getIntent(context, CompanyListActivity.class,
                CompanySearchMultiListFragment.PAGE_TAG, new CompanySearchMultiListFragment.Builder(context)));
    }

    public static <T extends Fragment> Observable<Result<T>> startCompanyList(Context context, T fragment) {
        return startForResult(fragment, getIntent(context, CompanyListActivity.class,
                CompanyMultiListFragment.PAGE_TAG, new CompanyMultiListFragment.Builder(context)));
    }

    public static <T extends Fragment> Observable<Result<T>> startCompanyDetail(Context context, T fragment, long companyId) {
        return startForResult(fragment, getIntent(context, CompanyListActivity.class,
                CompanyDetailFragment.PAGE_TAG, new CompanyDetailFragment.Builder(context, companyId)));
    }

    /**
     * The intent that opens the given host on one page: the page tag and the page's builder.
     */
    public static Intent getIntent(Context context, Class<? extends CompanyListActivity> host, String pageTag, FragmentBuilder builder) {
        // The host class is a parameter so the same intent can open a subclass, which then reads
        // the same two extras.
        Intent intent = new Intent(context, host);
        // Contexts that are not an Activity need NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            // setFlags leaves NEW_TASK as the only flag on the intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_PAGE_TAG, pageTag);
        // Read back with getParcelableExtra, so the builder travels as a Parcelable.
        intent.putExtra(EXTRA_FRAGMENT_BUILDER, builder);
        return intent;
    }

    /**
     * Starts the intent for a result on the fragment now, and replays the result to later
     * subscribers.
     */
    private static <T extends Fragment> Observable<Result<T>> startForResult(T fragment, Intent intent) {
        // replay keeps the result for subscribers that come later, and connect starts the page now
        // instead of at the first subscription.
        ConnectableObservable<Result<T>> result = RxActivityResult.on(fragment).startIntent(intent).replay();
        result.connect();
        return result;
    }

    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;

    private String mPageTag;
    /**
     * Null when getFragmentBuilder rejects the tag or the extra is absent.
     */
    private FragmentBuilder mFragmentBuilder;

    private CompanyTitleBarManager mToolBarManager;

    /**
     * Typed as CompanyBaseView, so back presses and results are sent without the instanceof check
     * a plain Fragment would need.
     */
    private WeakReference<CompanyBaseView> mCurrentFragmentWeakRef;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.company_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // initData must run before afterViews, because showFragmentUi reads mPageTag.
        initData();
        initView();
        afterViews();
    }

    private void initData() {
        // A missing extra gives null, which getFragmentBuilder turns into null, and the activity
        // then finishes.
        mPageTag = getIntent().getStringExtra(EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_company_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_company_activity_main);
    }

    void afterViews() {
        mToolBarManager = new CompanyTitleBarManager(this, mToolbar);
        mToolBarManager
                .init()
                .setTitle("");

        // The navigation button runs onBackPressed, so the page may consume it as it does the back
        // key.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                onBackPressed();
            }
        });
        showFragmentUi();
    }

    public void showFragmentUi() {
        // Child 1 of the animator is the fragment container.
        mViewAnimator.setDisplayedChild(1);

        mFragmentBuilder = getFragmentBuilder(mPageTag);
        if (mFragmentBuilder == null) {
            // An intent without a known page has nothing to show.
            finish();
            return;
        }

        // Clearing the stack first makes the chosen page the only entry.
        mFragmentBuilder
                .setContext(this)
                .clearFragmentStack()
                .display();
    }

    /**
     * @return the builder of the page the intent asks for, or null for a page this host does not
     * show
     */
    protected FragmentBuilder getFragmentBuilder(String pageTag) {
        // A subclass override can add its own tags and fall back to this method for these three.
        if (CompanyMultiListFragment.PAGE_TAG.equals(pageTag)
                || CompanySearchMultiListFragment.PAGE_TAG.equals(pageTag)
                || CompanyDetailFragment.PAGE_TAG.equals(pageTag)) {
            // The no-argument getIntent is the activity's own intent, not the static getIntent
            // above; any of the three tags yields the same extra, since one key holds the builder.
            return getIntent().getParcelableExtra(EXTRA_FRAGMENT_BUILDER);
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        if (!callOnBackPressed()) {
            closeCurrentPage();
        }
    }

    /**
     * For example, with BACK_STACK_ENTRY_COUNT at 1, a single entry finishes the activity and two
     * entries pop to the first. The value is static and not final, so a change reaches every
     * instance.
     */
    public void closeCurrentPage() {
        // The last remaining page finishes the activity instead of leaving an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The registered page gets the result after the base activity's handling; nothing is
        // forwarded once it is unset or collected.
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on only to the page last recorded by setCurrentFragment.
        CompanyBaseView fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setCurrentFragment(CompanyBaseView fragment) {
        // Held weakly so a destroyed page is not kept alive.
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    private CompanyBaseView getCurrentFragment() {
        // Null before any page registers or after the page is collected.
        return mCurrentFragmentWeakRef == null ? null : mCurrentFragmentWeakRef.get();
    }

    private boolean callOnBackPressed() {
        CompanyBaseView fragment = getCurrentFragment();
        // With no page registered, or a page that returns false, back falls through to
        // closeCurrentPage.
        return fragment != null && fragment.onBackPressed();
    }

    @Override
    public CompanyTitleBarView getCompanyToolBarView() {
        // Null until afterViews has run.
        return mToolBarManager;
    }

    @Override
    public void pageBack() {
        // Unlike onBackPressed, this skips asking the page first.
        closeCurrentPage();
    }

    @Override
    public void back2Page() {
        closeCurrentPage();
    }

    @Override
    public void goBackPage(int count) {
        // count is passed unchanged to AppApplication.goBackPage; the activity does nothing else
        // here.
        AppApplication.goBackPage(count);
    }

    @Override
    public void exitCompanyModule() {
        // Finishes only this activity; the activities opened for earlier pages remain.
        finish();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showCompanyDetailPage(Context context, T fragment, long companyId) {
        // Unlike the retail center host, the result Observable is returned so the calling page can
        // subscribe to it.
        return startCompanyDetail(context, fragment, companyId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showCompanyListPage(Context context, T fragment) {
        return startCompanyList(context, fragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showSearchMultiList(Context context, T fragment) {
        return startSearchMultiList(context, fragment);
    }
}
