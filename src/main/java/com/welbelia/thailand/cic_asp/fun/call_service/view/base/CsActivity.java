/*
 * Hosts the call service pages in one activity. A static start method picks a page tag and that
 * page's fragment builder, ABuilder packs both into the launch intent, and onCreate reads them
 * back to display the fragment in the container frame. Each CsBaseFragment registers itself
 * through setCurrentFragment, and the activity holds it only through a weak reference so it can
 * forward back presses and activity results to it. Closing a page pops the fragment back stack
 * until its depth is at or below BACKSTACKENTRYCOUNT, and then finishes the activity. The title
 * bar is a CsTitleBarManager that fragments reach through getCsToolBarView.
 */
package com.welbelia.thailand.cic_asp.fun.call_service.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.fun.call_service.model.bean.CsHomeBean;
import com.welbelia.thailand.cic_asp.fun.call_service.view.inter.CsContainerView;
import com.welbelia.thailand.cic_asp.fun.call_service.view.inter.CsTitleBarView;
import com.welbelia.thailand.cic_asp.fun.call_service.view.page.CsHomeFragment;
import com.welbelia.thailand.cic_asp.fun.call_service.view.page.CsShopDetailFragment;
import com.welbelia.thailand.cic_asp.fun.call_service.view.page.CsShopMultiListFragment;
import com.welbelia.thailand.cic_asp.pub.view.base.AppBaseActivity1;
import com.welbelia.utils.fragment.FragmentBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

public class CsActivity extends AppBaseActivity1 implements CsContainerView {
    /**
     * Back stack depth at or below which closeCurrentPage finishes the activity; with the value 1,
     * a stack holding one entry finishes rather than pops.
     */
    public static int BACKSTACKENTRYCOUNT = 1;

    private CsTitleBarManager mToolBarManager;

    /**
     * Id of the frame that page fragments are placed in; CsFragmentBuilder.getContainerResID
     * returns it for every call service builder.
     */
    public static int mContainerResID = R.id.container_fl_cs_activity_main;

    /**
     * Weak so the activity does not keep a removed fragment alive; it stays null until the first
     * fragment reaches onViewCreated.
     */
    private WeakReference<CsBaseFragment> mCurrentFragmentWeakRef;

    /**
     * Collects a page tag and the builder for that page, then starts CsActivity with both as
     * intent extras; on the receiving side only the builder named by the tag is read.
     */
    public static class ABuilder {
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_CsHomeFragmentBuilder = "EXTRA_CsHomeFragmentBuilder";
        public static final String EXTRA_CsShopMultiListFragmentBuilder = "EXTRA_CsShopMultiListFragmentBuilder";
        public static final String EXTRA_CsShopDetailFragmentBuilder = "EXTRA_CsShopDetailFragmentBuilder";

        private Context mContext;

        String mPageTag;

        private CsHomeFragment.Builder mCsHomeBuilder;

        private CsShopMultiListFragment.Builder mCsShopMultiListFragmentBuilder;

        private CsShopDetailFragment.Builder mCsShopDetailFragmentBuilder;

        private boolean mFlagActivityNewTask;

        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        public void displayActivity() {

            Intent intent = new Intent(mContext, CsActivity.class);

            // A context that is not an Activity, such as an application context, cannot start an
            // activity without FLAG_ACTIVITY_NEW_TASK, so the flag is set in that case as well as
            // when requested.
            if (mFlagActivityNewTask ||
                    ((mContext instanceof Activity) == false)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            /*
                put key-value to delegate intent
             */
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);

            // All three builders are put even when unset; they are read back with
            // getParcelableExtra as FragmentBuilder in showFragmentUi, so they must be Parcelable.
            intent.putExtra(EXTRA_CsHomeFragmentBuilder, mCsHomeBuilder);
            intent.putExtra(EXTRA_CsShopMultiListFragmentBuilder, mCsShopMultiListFragmentBuilder);
            intent.putExtra(EXTRA_CsShopDetailFragmentBuilder, mCsShopDetailFragmentBuilder);

            mContext.startActivity(intent);
        }

        public ABuilder setCsHomeBuilder(CsHomeFragment.Builder builder) {
            mCsHomeBuilder = builder;
            return this;
        }

        public ABuilder setCsShopMultiListFragmentBuilder(CsShopMultiListFragment.Builder builder) {
            mCsShopMultiListFragmentBuilder = builder;
            return this;
        }

        public ABuilder setCsShopDetailFragmentBuilder(CsShopDetailFragment.Builder builder) {
            mCsShopDetailFragmentBuilder = builder;
            return this;
        }
    }

    /**
     * Opens the home page; startShopList and startShopDetail follow the same pattern, handing the
     * bean or shop id to that page's builder.
     */
    public static void start(Context context) {

        new ABuilder(context, CsHomeFragment.PAGE_TAG)
        .setCsHomeBuilder(new CsHomeFragment.Builder())
        .displayActivity();
    }

    public static void startShopList(Context context, CsHomeBean csHomeBean) {
        new ABuilder(context, CsShopMultiListFragment.PAGE_TAG)
        .setCsShopMultiListFragmentBuilder(new CsShopMultiListFragment.Builder(csHomeBean))
        .displayActivity();
    }

    public static void startShopDetail(Context context, long shopId) {
        new ABuilder(context, CsShopDetailFragment.PAGE_TAG)
        .setCsShopDetailFragmentBuilder(new CsShopDetailFragment.Builder(shopId))
        .displayActivity();
    }

    private String mPageTag;
    private FragmentBuilder mCsFragmentBuilder;

    /*
        View Field or UI Field
     */
    public Toolbar mToolbar;

    public ViewAnimator mViewAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 某些版本的Android系统桌面图标会多次启动开启的解决方案
        if (!isTaskRoot()) {
            // A non-root instance launched as the launcher's MAIN entry means the task already
            // exists, so this duplicate finishes before any layout is set; other non-root launches
            // are only logged and continue.
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN.equals(intent.getAction())) {
                Log.w("test",
                        "Main Activity is not the root.  Finishing Main"
                                + " Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test",
                ("Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction()));
            }
        }
        setContentView(R.layout.cs_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //静止屏幕旋转

        // Order matters: initData sets mPageTag and initView finds mToolbar and mViewAnimator,
        // which AfterViews and showFragmentUi then use.
        initData();
        initView();
        AfterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar)findViewById(R.id.toolbar_cs_title_bar);

        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_cs_activity_main);
    }

    /*package*/ void AfterViews() {

        // The title starts empty, which keeps the title view visible but blank; pages set their
        // own title through getCsToolBarView.
        mToolBarManager = new CsTitleBarManager(this, mToolbar);
        mToolBarManager.init()
                .setTitle("");

        // The navigation icon goes through onBackPressed, so it gets the same fragment-first back
        // handling as the system back key.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                CsActivity.this.onBackPressed();
            }
        });

        showFragmentUi();
    }

    public void showFragmentUi() {

        // Child index 1 of the ViewAnimator is shown before the page fragment is displayed.
        mViewAnimator.setDisplayedChild(1);

        // The three tag checks are independent; the matching one picks the extra holding the
        // builder, for example CsShopDetailFragment.PAGE_TAG reads
        // EXTRA_CsShopDetailFragmentBuilder as set by startShopDetail.
        if (CsHomeFragment.PAGE_TAG.equals(mPageTag)) {
            mCsFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_CsHomeFragmentBuilder);
        }

        if (CsShopMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mCsFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_CsShopMultiListFragmentBuilder);
        }

        if (CsShopDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mCsFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_CsShopDetailFragmentBuilder);
        }

        // The builder read from the intent is given this activity as its context, and
        // clearFragmentStack runs before display in the chain.
        mCsFragmentBuilder.setContext(this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {

        // The current fragment gets the first chance at back; only when it does not consume it
        // does the activity close the page.
        if (callOnBackPressed()) {
            return;
        }

        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // Example: with BACKSTACKENTRYCOUNT 1, a stack of 1 entry finishes the activity, while 2
        // entries pops the top one through the default handling.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // After the default dispatch the result also goes to the registered fragment, if it is
        // still alive.
        callOnActivityResult(requestCode, resultCode, result);
    }

    @Override
    public void setCurrentFragment(CsBaseFragment csBaseFragment) {
        // Replaces any earlier registration; CsBaseFragment calls this from onViewCreated, so the
        // fragment whose view was created last receives back presses and results.
        mCurrentFragmentWeakRef = new WeakReference<>(csBaseFragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent result) {

        // Nothing to forward before any fragment registers or after the registered one has been
        // collected.
        if (mCurrentFragmentWeakRef == null) {
            return;
        }

        CsBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
        if (currentFragment == null) {
            return;
        }
        currentFragment.onActivityResult(requestCode, resultCode, result);
    }

    /**
     * Returns true only when a live registered fragment reports that it handled back.
     */
    private boolean callOnBackPressed() {

        if (mCurrentFragmentWeakRef == null) {
            return false;
        }

        CsBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
        if (currentFragment == null) {
            return false;
        }

        if (currentFragment.onBackPressed()) {
            return true;
        }

        return false;
    }

    @Override
    public void pageBack() {
        // Unlike onBackPressed, this skips the fragment's own back handling and closes the page
        // directly.
        closeCurrentPage();
    }


    @Override
    public CsTitleBarView getCsToolBarView() {
        // Null until AfterViews has created the manager.
        return mToolBarManager;
    }
}
