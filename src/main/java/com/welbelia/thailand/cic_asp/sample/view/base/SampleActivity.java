/*
 * Hosts the sample pages in a single activity. The static starters use ABuilder to pack a page tag
 * and Parcelable fragment builders into an Intent, either firing it directly or through
 * RxActivityResult so the caller observes the result. onCreate reads the tag, binds the toolbar
 * and view animator, then shows the fragment whose builder matches the tag. Fragments register
 * themselves through setCurrentFragment, and the activity forwards back presses and activity
 * results to that fragment first. Closing a page either finishes the activity or pops the fragment
 * back stack, depending on the stack depth.
 */
package com.welbelia.thailand.cic_asp.sample.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.thailand.cic_asp.sample.view.inter.SampleContainerView;
import com.welbelia.thailand.cic_asp.sample.view.inter.SampleTitleBarView;
import com.welbelia.thailand.cic_asp.sample.view.page.SampleDetailFragment;
import com.welbelia.thailand.cic_asp.sample.view.page.SampleMultiListFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class SampleActivity extends AppBaseActivity implements SampleContainerView {

    /**
     * Fire-and-forget start; no result is delivered back to the caller.
     */
    public static void startSampleListPage(Context context) {
        final SampleMultiListFragment.Builder sampleListFragmentBuilder = new SampleMultiListFragment.Builder();
        final ABuilder builder = new ABuilder(context, SampleMultiListFragment.PAGE_TAG);
        builder.setSampleListFragmentBuilder(sampleListFragmentBuilder);
        builder.displayActivity();
    }

    /**
     * Starts the same intent through RxActivityResult on the given fragment, so the returned
     * Observable emits the Result when the launched activity returns.
     */
    public static <T extends Fragment> Observable<Result<T>> startSampleListPage(Context context, T fragment) {
        final SampleMultiListFragment.Builder sampleListFragmentBuilder = new SampleMultiListFragment.Builder();
        final ABuilder builder = new ABuilder(context, SampleMultiListFragment.PAGE_TAG);
        builder.setSampleListFragmentBuilder(sampleListFragmentBuilder);

        Intent intent = builder.getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static void startSampleDetailPage(Context context, String actId) {
        final SampleDetailFragment.Builder SampleDetailFragmentBuilder = new SampleDetailFragment.Builder(context, actId);
        final ABuilder builder = new ABuilder(context, SampleDetailFragment.PAGE_TAG);
        builder.setSampleDetailFragmentBuilder(SampleDetailFragmentBuilder);
        builder.displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startSampleDetailPage(Context context, T fragment, String actId) {
        final SampleDetailFragment.Builder sampleDetailFragmentBuilder = new SampleDetailFragment.Builder(context, actId);
        final ABuilder builder = new ABuilder(context, SampleDetailFragment.PAGE_TAG);
        builder.setSampleDetailFragmentBuilder(sampleDetailFragmentBuilder);

        Intent intent = builder.getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this activity is not the task root, it finishes only for a launcher MAIN intent.
        // Any other intent is logged and set up normally.
        if (!isTaskRoot()) {
            // Android launched another instance of the root activity into an existing task
            //  so just quietly finish and go away, dropping the user back into the activity
            //  at the top of the stack (ie: the last state of this task)
            final Intent intent = getIntent();
            final boolean isMainAction = intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN.equals(intent.getAction());
            if (isMainAction) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }else{
                Log.w("test", "Main Activity is not the root. "
                        + intent.hasCategory(Intent.CATEGORY_LAUNCHER)+ "  "
                        + intent.getAction());
            }
            // do nothing but pass through .
        }

        // The layout must be set before initView looks up views. initData must run before
        // AfterViews because showFragmentUi depends on mPageTag.
        setContentView(R.layout.sample_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        initData();
        initView();
        AfterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // The current fragment gets the first chance; a true return consumes the press and keeps
        // the page open.
        if (callOnBackPressed()) {
            // do nothing .
            return;
        } else {
            closeCurrentPage();
        }
    }

    private void initData() {
        Intent intent = getIntent();
        mPageTag = intent.getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_sample_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_sample_activity_main);
    }

    void AfterViews() {
        mToolBarManager = new SampleTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");


        // The navigation click goes through onBackPressed, so fragment interception applies here
        // as it does for the hardware back key.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                onBackPressed();
                return;
            }
        });

        showFragmentUi();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        callOnActivityResult(requestCode, resultCode, data);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent intent) {
        // The reference is null until a fragment registers, and the fragment inside it may already
        // have been collected.
        if (null == mCurrentFragmentWeakRef) {
            return;
        }

        final SampleBaseFragment fragment = mCurrentFragmentWeakRef.get();
        if (null != fragment) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    private boolean callOnBackPressed() {
        if (null != mCurrentFragmentWeakRef) {
            final SampleBaseFragment fragment = mCurrentFragmentWeakRef.get();
            if (null != fragment && fragment.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCurrentFragment(SampleBaseFragment fragment) {
        this.mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public SampleTitleBarView getSampleToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void exitOtModule() {
        MainActivity.start(SampleActivity.this);
    }

    @Override
    public void goBackPage(int depth) {
        AppApplication.goBackPage(depth);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showSampleListPage(Context context, T fragment) {
        return startSampleListPage(context, fragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showSampleDetailPage(Context context, T fragment, String actId) {
        return startSampleDetailPage(context, fragment, actId);
    }

    public void closeCurrentPage() {
        FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        final int backStackEntryCount = supportFragmentManager.getBackStackEntryCount();
        // With the default threshold of 1, a stack of 0 or 1 entries finishes the activity, and a
        // stack of 2 pops the top fragment.
        if (backStackEntryCount <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Public, static and mutable: a change affects closeCurrentPage in every instance.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;
    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;
    private SampleTitleBarManager mToolBarManager;

    private String mPageTag;
    /**
     * Held weakly so that the activity does not keep a fragment reachable after the fragment is
     * gone.
     */
    private WeakReference<SampleBaseFragment> mCurrentFragmentWeakRef;

    private SampleFragmentBuilder mSampleFragmentBuilder;


    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);

        // The intent always carries both builder extras, and the tag decides which one is read. If
        // the tag matches neither page, the builder stays null and the display call below throws a
        // NullPointerException.
        if (SampleMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mSampleFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_SampleListFragmentBuilder);
        }
        if (SampleDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mSampleFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_SampleDetailFragmentBuilder);
        }

        // Binds the builder to this activity, clears any stacked fragments, and then shows the new
        // one.
        mSampleFragmentBuilder.setContext(this).clearFragmentStack().display();
    }


    /**
     * Collects a page tag and optional fragment builders, and turns them into an Intent for
     * SampleActivity.
     */
    public static class ABuilder {
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_SampleListFragmentBuilder = "EXTRA_SampleListFragmentBuilder";
        public static final String EXTRA_SampleDetailFragmentBuilder = "EXTRA_SampleDetailFragmentBuilder";

        private Context mContext;
        private boolean mFlagActivityNewTask;
        String mPageTag;

        private SampleMultiListFragment.Builder mSampleListFragmentBuilder;
        private SampleDetailFragment.Builder mSampleDetailFragmentBuilder;

        public ABuilder(Context context, String pageTag) {
            this.mContext = context;
            this.mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;

            return this;
        }

        public void displayActivity() {
            final Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            final Intent intent = new Intent(mContext, SampleActivity.class);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so
            // the flag is forced in that case. setFlags replaces any other flags on the intent.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // Both builders are written even when one is null; the receiving activity reads only
            // the one that matches the tag.
            intent.putExtra(EXTRA_SampleListFragmentBuilder, mSampleListFragmentBuilder);
            intent.putExtra(EXTRA_SampleDetailFragmentBuilder, mSampleDetailFragmentBuilder);

            return intent;
        }

        public ABuilder setSampleListFragmentBuilder(SampleMultiListFragment.Builder built) {
            this.mSampleListFragmentBuilder = built;
            return this;
        }

        public ABuilder setSampleDetailFragmentBuilder(SampleDetailFragment.Builder built) {
            this.mSampleDetailFragmentBuilder = built;
            return this;
        }

    }
}
