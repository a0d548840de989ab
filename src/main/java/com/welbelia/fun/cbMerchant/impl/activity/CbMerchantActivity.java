/*
 * Moves each retail center page through an intent. ABuilder puts the page tag and that page's
 * Parcelable fragment builder into extras, and onCreate reads the tag. showFragmentUi takes the
 * builder stored under the matching key and displays it as the only back stack entry. Pages
 * register through setCurrentFragment; back presses go to that page first and then to
 * closeCurrentPage, and activity results are forwarded to it. The CbMerchantContainerView show
 * methods start the next page for a result on the calling fragment, ignoring the returned
 * Observable.
 */
package com.welbelia.fun.cbMerchant.impl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.cbMerchant.impl.R;
import com.welbelia.fun.cbMerchant.impl.page.RcPagerFragment;
import com.welbelia.fun.cbMerchant.impl.page.RcShopDetailFragment;
import com.welbelia.fun.cbMerchant.impl.page.RcShopMultiListFragment;
import com.welbelia.fun.cbMerchant.impl.page.RcShopSearchMultiListFragment;
import com.welbelia.fun.cbMerchant.view.base.RcFragmentBuilder;
import com.welbelia.fun.cbMerchant.view.inter.CbMerchantBaseView;
import com.welbelia.fun.cbMerchant.view.inter.CbMerchantContainerView;
import com.welbelia.fun.cbMerchant.view.inter.CbMerchantTitleBarView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.observables.ConnectableObservable;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Single host activity of the retail center pages; the page tag in the intent picks which fragment
 * builder is shown, and each page a page opens is started as a new CbMerchantActivity.
 */
public class CbMerchantActivity extends AppBaseActivity implements CbMerchantContainerView {

    /**
     * When the back stack holds this many entries or fewer, back closes the activity instead of
     * popping a fragment.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    /**
     * The retail center's pager (promotions and shops), opened from the home screen's arc menu.
     */
    public static void startRcPager(Activity activity) {
        // Started with plain startActivity, so no result comes back; the other three builders go
        // into the intent as null.
        new ABuilder(activity, RcPagerFragment.PAGE_TAG)
                .setRcPagerFragmentBuilder(new RcPagerFragment.Builder(activity))
                .displayActivity();
    }

    /**
     * The shop's detail page, started at once; the Observable emits the page's result to its
     * subscribers, so callers that only open the page need not subscribe.
     */
    public static <T extends Fragment> Observable<Result<T>> startRcShopDetail(Context context, T fragment, long shopId) {
        // ABuilder's private getIntent is reachable here because ABuilder is nested in this class.
        Intent intent = new ABuilder(context, RcShopDetailFragment.PAGE_TAG)
                .setRcShopDetailFragmentBuilder(new RcShopDetailFragment.Builder(context, shopId))
                .getIntent();
        return startForResult(fragment, intent);
    }

    public static <T extends Fragment> Observable<Result<T>> startRcShopList(Context context, T fragment, String title, boolean isPromotion, long shopClassId) {
        Intent intent = new ABuilder(context, RcShopMultiListFragment.PAGE_TAG)
                .setRcShopMultiListFragmentBuilder(new RcShopMultiListFragment.Builder(context, title, isPromotion, shopClassId))
                .getIntent();
        return startForResult(fragment, intent);
    }

    public static <T extends Fragment> Observable<Result<T>> startRcShopSearchMultiList(Context context, T fragment, boolean isPromotion) {
        Intent intent = new ABuilder(context, RcShopSearchMultiListFragment.PAGE_TAG)
                .setRcShopSearchMultiListFragmentBuilder(new RcShopSearchMultiListFragment.Builder(context, isPromotion))
                .getIntent();
        return startForResult(fragment, intent);
    }

    /**
     * Starts the intent for a result on the fragment now, and replays the result to later
     * subscribers.
     */
    private static <T extends Fragment> Observable<Result<T>> startForResult(T fragment, Intent intent) {
        // replay keeps every emitted result for subscribers that arrive later, and connect
        // subscribes it to the source right away, so the page opens even if the caller never
        // subscribes.
        ConnectableObservable<Result<T>> result = RxActivityResult.on(fragment).startIntent(intent).replay();
        result.connect();
        return result;
    }

    /**
     * Public, and set in initView before afterViews uses them.
     */
    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;

    private String mPageTag;
    /**
     * Stays null when the page tag matches none of the four pages or its extra is missing.
     */
    private RcFragmentBuilder mRcFragmentBuilder;

    private CbMerchantTitleBarManager mToolBarManager;

    /**
     * Null until the first page calls setCurrentFragment; the reference can also clear once the
     * page is collected.
     */
    private WeakReference<Fragment> mCurrentFragmentWeakRef;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.cbmerchant_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // initData must run before afterViews, because showFragmentUi reads mPageTag.
        initData();
        initView();
        afterViews();
    }

    private void initData() {
        // Null when the extra is absent, which matches no tag and so finishes the activity.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_cbmerchant_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_cbmerchant_activity_main);
    }

    void afterViews() {
        // Needs mToolbar from initView. init restores the back icon and hides search and save, and
        // the empty title leaves the title view visible but blank, while null would hide it.
        mToolBarManager = new CbMerchantTitleBarManager(this, mToolbar);
        mToolBarManager
                .init()
                .setTitle("");

        // The navigation button goes through onBackPressed, so the shown page gets the chance to
        // consume it like the hardware back key.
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

        if (RcPagerFragment.PAGE_TAG.equals(mPageTag)) {
            // Each tag reads only its own key; ABuilder put the other three keys as null, so
            // reading by the tag is what picks the builder.
            mRcFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_RcPagerFragmentBuilder);
        }
        if (RcShopMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mRcFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_RcShopMultiListFragmentBuilder);
        }
        if (RcShopSearchMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mRcFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_RcShopSearchMultiListFragmentBuilder);
        }
        if (RcShopDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mRcFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_RcShopDetailFragmentBuilder);
        }
        if (mRcFragmentBuilder == null) {
            // An intent without a known page has nothing to show.
            finish();
            return;
        }

        // Clearing the stack first makes the chosen page the only entry.
        mRcFragmentBuilder
                .setContext(this)
                .clearFragmentStack()
                .display();
    }

    @Override
    public void onBackPressed() {
        // The page decides first; only when it returns false, is not a CbMerchantBaseView or is
        // gone does the activity pop or finish.
        if (!callOnBackPressed()) {
            closeCurrentPage();
        }
    }

    /**
     * For example, with BACK_STACK_ENTRY_COUNT at 1, one entry finishes the activity and two
     * entries pop back to the first. The count is static and not final, so changing it affects
     * every instance.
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
        // The base activity's handling still runs first; the current page then receives the result
        // directly, and nothing is forwarded when no page is recorded or it was collected.
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on only to the page last recorded by setCurrentFragment.
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setCurrentFragment(Fragment fragment) {
        // Held weakly so a destroyed page is not kept alive.
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    private Fragment getCurrentFragment() {
        // Null both before any page has registered and after the weakly held page is collected.
        return mCurrentFragmentWeakRef == null ? null : mCurrentFragmentWeakRef.get();
    }

    private boolean callOnBackPressed() {
        Fragment fragment = getCurrentFragment();
        // A page that does not implement CbMerchantBaseView never consumes the back press.
        if (fragment instanceof CbMerchantBaseView) {
            return ((CbMerchantBaseView) fragment).onBackPressed();
        }
        return false;
    }

    @Override
    public CbMerchantTitleBarView getCbMerchantToolBarView() {
        // Null until afterViews has run.
        return mToolBarManager;
    }

    @Override
    public void showRcShopList(Activity activity, Fragment fragment, String title, boolean isPromotion, long shopClassId) {
        // The Observable is discarded, which is possible because startForResult already connected
        // it; passing activity as the context keeps NEW_TASK off the intent.
        startRcShopList(activity, fragment, title, isPromotion, shopClassId);
    }

    @Override
    public void showRcShopSearchMultiList(Activity activity, Fragment fragment, boolean isPromotion) {
        startRcShopSearchMultiList(activity, fragment, isPromotion);
    }

    @Override
    public void showRcShopDetailPage(Activity activity, Fragment fragment, long shopId) {
        startRcShopDetail(activity, fragment, shopId);
    }

    /**
     * Builds the intent that opens CbMerchantActivity on a given page tag with its fragment
     * builder.
     */
    public static class ABuilder {

        /**
         * Keys shared by getIntent and showFragmentUi; a key renamed on one side only leaves the
         * builder null and the activity finishes.
         */
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_RcPagerFragmentBuilder = "EXTRA_RcPagerFragmentBuilder";
        public static final String EXTRA_RcShopMultiListFragmentBuilder = "EXTRA_RcShopMultiListFragmentBuilder";
        public static final String EXTRA_RcShopSearchMultiListFragmentBuilder = "EXTRA_RcShopSearchMultiListFragmentBuilder";
        public static final String EXTRA_RcShopDetailFragmentBuilder = "EXTRA_RcShopDetailFragmentBuilder";

        private Context mContext;
        String mPageTag;

        private RcPagerFragment.Builder mRcPagerFragmentBuilder;
        private RcShopMultiListFragment.Builder mRcShopMultiListFragmentBuilder;
        private RcShopSearchMultiListFragment.Builder mRcShopSearchMultiListFragmentBuilder;
        private RcShopDetailFragment.Builder mRcShopDetailFragmentBuilder;

        /**
         * Set only by setFlagActivityNewTask; without it NEW_TASK is still added for a context
         * that is not an Activity.
         */
        private boolean mFlagActivityNewTask;

        public ABuilder(Context context, String tag) {
            mContext = context;
            mPageTag = tag;
        }

        /**
         * Chainable; callers add it before displayActivity or getIntent.
         */
        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        public void displayActivity() {
            // Plain startActivity: no result is returned, unlike the startForResult path used with
            // getIntent.
            mContext.startActivity(getIntent());
        }

        private Intent getIntent() {
            Intent intent = new Intent(mContext, CbMerchantActivity.class);

            // Contexts that are not an Activity need NEW_TASK to start an activity.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                // setFlags replaces any flags on the intent with NEW_TASK alone.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // All four builders are written, unset ones as null; the activity reads back with
            // getParcelableExtra only the one whose key matches the page tag.
            intent.putExtra(EXTRA_RcPagerFragmentBuilder, mRcPagerFragmentBuilder);
            intent.putExtra(EXTRA_RcShopMultiListFragmentBuilder, mRcShopMultiListFragmentBuilder);
            intent.putExtra(EXTRA_RcShopSearchMultiListFragmentBuilder, mRcShopSearchMultiListFragmentBuilder);
            intent.putExtra(EXTRA_RcShopDetailFragmentBuilder, mRcShopDetailFragmentBuilder);
            return intent;
        }

        public ABuilder setRcPagerFragmentBuilder(RcPagerFragment.Builder builder) {
            mRcPagerFragmentBuilder = builder;
            return this;
        }

        public ABuilder setRcShopMultiListFragmentBuilder(RcShopMultiListFragment.Builder builder) {
            mRcShopMultiListFragmentBuilder = builder;
            return this;
        }

        public ABuilder setRcShopSearchMultiListFragmentBuilder(RcShopSearchMultiListFragment.Builder builder) {
            mRcShopSearchMultiListFragmentBuilder = builder;
            return this;
        }

        public ABuilder setRcShopDetailFragmentBuilder(RcShopDetailFragment.Builder builder) {
            mRcShopDetailFragmentBuilder = builder;
            return this;
        }
    }
}
