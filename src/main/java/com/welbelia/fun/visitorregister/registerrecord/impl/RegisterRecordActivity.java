/*
 * Hosts the visitor registration screens in one activity that shows a single fragment chosen at
 * launch. Static start methods build an intent through the nested ABuilder. That intent carries a
 * page tag and Parcelable fragment builders as extras. After setup, onCreate reads the tag, takes
 * the matching builder from the intent and has it clear the fragment stack and display its
 * fragment. The shown fragment registers itself through setCurrentFragment, held weakly, so back
 * presses and activity results reach it first. Overloads taking a fragment return an
 * RxActivityResult observable for the started activity's result; the others just start it.
 */
package com.welbelia.fun.visitorregister.registerrecord.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.visitormanagement.view.page.VisitorManagementMultiListFragment;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordBaseView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordContainerView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;
import com.welbelia.fun.visitorregister.visitormanagement.impl.VisitorManagementActivity;
import com.welbelia.fun.visitorsregisterthemeawc.base.BaseRegisterRecordFragmentBuilder;
import com.welbelia.fun.visitorsregisterthemeawc.base.VisitorTitleBarManager;
import com.welbelia.fun.visitorsregisterthemeawc.page.RegisterRecordCreatorFragment;
import com.welbelia.fun.visitorsregisterthemeawc.page.RegisterRecordMultiListFragment;
import com.welbelia.fun.visitorsregisterthemeawc.page.VisitorRegisterHomeAWCPageFragment;
import com.welbelia.thailand.cic_asp.pub.view.page.WebViewActivity;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * 註冊紀錄
 */
public class RegisterRecordActivity extends AppBaseActivity implements RegisterRecordContainerView {

    /**
     * Back-stack depth at or below which closeCurrentPage finishes the activity instead of popping
     * a fragment; with 1, a single remaining entry closes the whole screen.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    /**
     * Starts this activity on the register record list page; the observable from RxActivityResult
     * emits once the started activity returns to the given fragment.
     */
    public static <T extends Fragment> Observable<Result<T>> startRegisterRecordListPage(
            Context context,
            T fragment) {
        Intent intent = new ABuilder(context, RegisterRecordMultiListFragment.PAGE_TAG)
                .setRegisterRecordListFragmentBuilder(new RegisterRecordMultiListFragment.Builder())
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    /**
     * Starts the creator page without observing a result; deviceRequired is passed into the
     * creator fragment's builder.
     */
    public static void startRegisterRecordCreatorPage(
            Context context,
            String deviceRequired) {
        new ABuilder(context, RegisterRecordCreatorFragment.PAGE_TAG)
                .setRegisterRecordCreatorFragmentBuilder(new RegisterRecordCreatorFragment.Builder(context, deviceRequired))
                .displayActivity();
    }

    /**
     * Same creator page as above, but launched through RxActivityResult so the calling fragment
     * can observe the result.
     */
    public static <T extends Fragment> Observable<Result<T>> startRegisterRecordCreatorPage(
            Context context,
            T fragment,
            String deviceRequired) {
        Intent intent = new ABuilder(context, RegisterRecordCreatorFragment.PAGE_TAG)
                .setRegisterRecordCreatorFragmentBuilder(new RegisterRecordCreatorFragment.Builder(context, deviceRequired))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Starts the registration home page without observing a result, passing deviceRequired into
     * its builder.
     */
    public static void startRegisterRecordHomePage(
            Context context,
            String deviceRequired) {
        new ABuilder(context, VisitorRegisterHomeAWCPageFragment.PAGE_TAG)
                .setRegisterRecordHomeFragmentBuilder(new VisitorRegisterHomeAWCPageFragment.Builder(context, deviceRequired))
                .displayActivity();
    }

    /**
     * Result-observing variant of the home page start.
     */
    public static <T extends Fragment> Observable<Result<T>> startRegisterRecordHomePage(
            Context context,
            T fragment,
            String deviceRequired) {
        Intent intent = new ABuilder(context, VisitorRegisterHomeAWCPageFragment.PAGE_TAG)
                .setRegisterRecordHomeFragmentBuilder(new VisitorRegisterHomeAWCPageFragment.Builder(context, deviceRequired))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Opens the visitor management list in VisitorManagementActivity, through that activity's own
     * builder, not in this activity.
     */
    public static void startVisitorManagementListPage(Context context) {
        new VisitorManagementActivity.ABuilder(context, VisitorManagementMultiListFragment.PAGE_TAG)
                .setVisitorManagementListFragmentBuilder(new VisitorManagementMultiListFragment.Builder())
                .displayActivity();
    }

    /**
     * Result-observing variant of the visitor management list start.
     */
    public static <T extends Fragment> Observable<Result<T>> startVisitorManagementListPage(
            Context context,
            T fragment) {
        Intent intent = new VisitorManagementActivity.ABuilder(context, VisitorManagementMultiListFragment.PAGE_TAG)
                .setVisitorManagementListFragmentBuilder(new VisitorManagementMultiListFragment.Builder())
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    private BaseRegisterRecordFragmentBuilder mRegisterRecordFragmentBuilder;
    private String mPageTag;
    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;
    private VisitorTitleBarManager mToolBarManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 如果此Activity不是Root, 且Action是Main, 且Category是LAUNCHER, 那關閉此Activity不繼續往下執行
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    Intent.ACTION_MAIN.equals(intent.getAction())) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }
        setContentView(R.layout.home_registerrecord_activity);
        // Locks the screen to portrait once the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Order matters: initData reads the page tag and initView finds the views before
        // afterViews uses both.
        initData();
        initView();
        afterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // The key matches ABuilder.EXTRA_PAGE_TAG; the value is null when the intent carries no
        // such extra.
        mPageTag = getIntent().getStringExtra("EXTRA_PAGE_TAG");
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_registerrecord_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_registerrecord_activity_main);
    }

    /**
     * Builds the toolbar manager, which is also the title bar view returned by
     * getRegisterRecordToolBarView, then shows the starting fragment.
     */
    void afterViews() {
        // Title bar...
        mToolBarManager = new VisitorTitleBarManager(this, mToolbar);
        mToolBarManager.init()
                .setTitle(getResourceString(R.string.visitor_management).toUpperCase());
        // Debounced so rapid taps on the navigation icon do not fire several back presses; it goes
        // through onBackPressed so the current fragment gets the first chance to handle it.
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

        // Child index 1 of the ViewAnimator is the content area.
        mViewAnimator.setDisplayedChild(1);//切換為內容

        // 啟動時顯示的主畫面
        if (RegisterRecordMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mRegisterRecordFragmentBuilder = getIntent().getParcelableExtra("EXTRA_RegisterRecordListFragmentBuilder");
        }

        if (RegisterRecordCreatorFragment.PAGE_TAG.equals(mPageTag)) {
            mRegisterRecordFragmentBuilder = getIntent().getParcelableExtra("EXTRA_RegisterRecordCreatorFragmentBuilder");
        }

        if (VisitorRegisterHomeAWCPageFragment.PAGE_TAG.equals(mPageTag)) {
            mRegisterRecordFragmentBuilder = getIntent().getParcelableExtra("EXTRA_RegisterRecordHomeFragmentBuilder");
        }

        // The chosen builder gets this activity as its context, empties the fragment stack, then
        // shows its fragment.
        mRegisterRecordFragmentBuilder.setContext(this)
                .clearFragmentStack()
                .display();
    }


    @Override
    public void onBackPressed() {
        // The current fragment is asked first; only when it returns false does the activity pop a
        // fragment or finish.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }


    /**
     * With BACK_STACK_ENTRY_COUNT at 1, a back-stack count of 0 or 1 finishes the activity, while
     * 2 or more pops the top fragment through the default back handling.
     */
    public void closeCurrentPage() {
        // 若只剩下最後一個Fragment, 則直接關閉此Activity, 否則繼續執行back stack.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, then it is forwarded to the fragment registered
        // as current.
        super.onActivityResult(requestCode, resultCode, data);
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(RegisterRecordBaseView registerRecordBaseView) {
        // Called by the shown fragment to register itself; the weak reference does not keep the
        // fragment alive after it is gone.
        mCurrentFragmentWeakRef = new WeakReference<>(registerRecordBaseView);
    }

    /**
     * Null until a fragment registers, and its target can be cleared by garbage collection, so
     * both cases are checked before each use.
     */
    private WeakReference<RegisterRecordBaseView> mCurrentFragmentWeakRef;

    /**
     * 呼叫目前Fragment的onActivityResult()
     */
    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        RegisterRecordBaseView view = mCurrentFragmentWeakRef.get();
        if (view != null) {
            view.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 呼叫目前Fragment的onBackPressed()
     */
    private boolean callOnBackPressed() {
        // Returns false, leaving the back press to the activity, when no fragment is registered,
        // the fragment was collected, or it declines to handle it.
        if (mCurrentFragmentWeakRef != null) {
            RegisterRecordBaseView view = mCurrentFragmentWeakRef.get();
            if (view != null) {
                if (view.onBackPressed()) {
                    // 如果return true表示由Fragment處理
                    return true;
                }
            }
        }
        return false;
    }

    // RegisterRecordContainerView========================

    @Override
    public void pageBack() {
        // Uses the same depth rule as the back button but does not ask the fragment first.
        closeCurrentPage();
    }

    @Override
    public RegisterRecordTitleBarView getRegisterRecordToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void exitRegisterRecordModule() {
        // Starts MainActivity through its own start method; this activity is not finished here.
        MainActivity.start(this);
    }

    @Override
    public void goBackPage(int pageCount) {
        // Delegates to the application-level back navigation with the given page count.
        AppApplication.goBackPage(pageCount);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showVisitorSelectMultiListFragmentPage(Context context, T fragment) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRegisterRecordDetailPage(Context context, T fragment, String recordId) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRegisterRecordDetailPage(Context context, T fragment, String recordId, boolean isSendForRegister) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRegisterRecordEditFragment(Context context, T fragment, RegisterRecordBean.VisitorItem visitorItem) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRegisterRecordRejectInfoFragment(Context context, T fragment, RegisterRecordBean.VisitorItem visitorItem) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRegisterRecordListPage(Context context, T fragment) {
        // Delegates to the static starters so fragments can open pages through the container
        // interface without knowing this activity.
        return startRegisterRecordListPage(context, fragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRegisterRecordCreatorPage(Context context, T fragment, String deviceRequired) {
        return startRegisterRecordCreatorPage(context, fragment, deviceRequired);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRegisterDocumentFragment(Context context, T fragment, int pageIndex, String recordId) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showVisitorManagementListPage(Context context, T fragment) {
        // Opens VisitorManagementActivity, not this activity.
        return startVisitorManagementListPage(context, fragment);
    }

    @Override
    public void showVisitorDisclaimerDialog(String title, String msg) {
        // Passes the title and message on to WebViewActivity.start, with null and true given as
        // they stand.
        WebViewActivity.start(this, null, msg, title, true);
    }


    // Build========================
    public static class ABuilder {
        /**
         * The activity reads these same literal strings in initData and showFragmentUi, so
         * renaming a key here needs the same change there.
         */
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_RegisterRecordListFragmentBuilder = "EXTRA_RegisterRecordListFragmentBuilder";
        static final String EXTRA_RegisterRecordDetailFragmentBuilder = "EXTRA_RegisterRecordDetailFragmentBuilder";
        static final String EXTRA_RegisterRecordCreatorFragmentBuilder = "EXTRA_RegisterRecordCreatorFragmentBuilder";
        static final String EXTRA_RegisterRecordHomeFragmentBuilder = "EXTRA_RegisterRecordHomeFragmentBuilder";

        /**
         * Set by setFlagActivityNewTask; forces FLAG_ACTIVITY_NEW_TASK even when the context is an
         * activity.
         */
        private boolean mFlagActivityNewTask;
        private Context mContext;
        private RegisterRecordMultiListFragment.Builder mRegisterRecordListFragmentBuilder;
        private RegisterRecordCreatorFragment.Builder mRegisterRecordCreatorFragmentBuilder;
        private VisitorRegisterHomeAWCPageFragment.Builder mRegisterRecordHomeFragmentBuilder;
        String mPageTag;

        /**
         * The page tag decides which of the stored builders the started activity will use.
         */
        ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }


        /**
         * Starts the activity straight from the stored context with no result callback; the
         * result-observing starters use getIntent with RxActivityResult instead.
         */
        void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            Intent intent = new Intent(mContext, RegisterRecordActivity.class);
            // 如果mContext不是Activity或是有call builder與SetFlagActivityNewTask(),則加上 "FLAG_ACTIVITY_NEW_TASK"
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // All three builders are written as extras even when unset, in which case a null is
            // stored; the page tag decides which one the activity reads back.
            intent.putExtra(EXTRA_RegisterRecordListFragmentBuilder, mRegisterRecordListFragmentBuilder);
            intent.putExtra(EXTRA_RegisterRecordCreatorFragmentBuilder, mRegisterRecordCreatorFragmentBuilder);
            intent.putExtra(EXTRA_RegisterRecordHomeFragmentBuilder, mRegisterRecordHomeFragmentBuilder);
            return intent;
        }

        /**
         * Each setter returns this so calls chain before getIntent or displayActivity.
         */
        ABuilder setRegisterRecordListFragmentBuilder(RegisterRecordMultiListFragment.Builder builder) {
            mRegisterRecordListFragmentBuilder = builder;
            return this;
        }

        ABuilder setRegisterRecordCreatorFragmentBuilder(RegisterRecordCreatorFragment.Builder builder) {
            mRegisterRecordCreatorFragmentBuilder = builder;
            return this;
        }

        ABuilder setRegisterRecordHomeFragmentBuilder(VisitorRegisterHomeAWCPageFragment.Builder builder) {
            mRegisterRecordHomeFragmentBuilder = builder;
            return this;
        }
    }

}
