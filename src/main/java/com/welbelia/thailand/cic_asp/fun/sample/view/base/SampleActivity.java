/*
 * Hosts the sample pages in a single portrait activity. Static starters pack a page tag and a
 * parcelable fragment builder into an intent, and onCreate reads them back to show the chosen
 * fragment in the activity's container. Fragments register themselves through setCurrentFragment,
 * and the activity routes back presses and activity results to that fragment before acting itself.
 * Back handling finishes the activity once the fragment back stack is down to its threshold, and
 * pops a page otherwise. The starters that take a fragment return an Observable of the launched
 * page's result through RxActivityResult.
 */
package com.welbelia.thailand.cic_asp.fun.sample.view.base;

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
import com.welbelia.thailand.cic_asp.fun.sample.view.inter.SampleContainerView;
import com.welbelia.thailand.cic_asp.fun.sample.view.inter.SampleTitleBarView;
import com.welbelia.thailand.cic_asp.fun.sample.view.page.SampleDetailFragment;
import com.welbelia.thailand.cic_asp.fun.sample.view.page.SampleMultiListFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class SampleActivity extends AppBaseActivity implements SampleContainerView {

    /**
     * Back-stack threshold used by closeCurrentPage: at this count or fewer the activity finishes
     * instead of popping. It is a mutable static, so a change affects every instance.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

   public static void startSampleListPage(Context context) {
       new ABuilder(context, SampleMultiListFragment.PAGE_TAG)
                                 .setSampleListFragmentBuilder(new SampleMultiListFragment.Builder())
                                 .displayActivity();
   }

    /**
     * Builds the same intent as the plain starter, but starts it through RxActivityResult on the
     * given fragment, so the caller can subscribe to the page's result.
     */
    public static <T extends Fragment> Observable<Result<T>> startSampleListPage(Context context, T fragment) {
        Intent intent = new ABuilder(context, SampleMultiListFragment.PAGE_TAG)
                .setSampleListFragmentBuilder(new SampleMultiListFragment.Builder())
                .getIntent();

        return RxActivityResult.on(fragment).startIntent(intent);
    }

   public static void startSampleDetailPage(Context context, String SampleId) {
       new ABuilder(context, SampleDetailFragment.PAGE_TAG)
                                 .setSampleDetailFragmentBuilder(new SampleDetailFragment.Builder(context, SampleId))
                                 .displayActivity();
   }

    public static <T extends Fragment> Observable<Result<T>> startSampleDetailPage(Context context, T fragment, String SampleId) {
        Intent intent = new ABuilder(context, SampleDetailFragment.PAGE_TAG)
                .setSampleDetailFragmentBuilder(new SampleDetailFragment.Builder(context, SampleId))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public Toolbar mToolbar;

    private String mPageTag;
    private SampleFragmentBuilder mSampleFragmentBuilder;

    private SampleTitleBarManager mToolBarManager;

    /**
     * Held weakly so the activity never keeps a collected fragment alive; every reader checks both
     * the reference and its referent for null.
     */
    private WeakReference<SampleBaseFragment> mCurrentFragmentWeakRef;

    public ViewAnimator mViewAnimator;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // When this activity is not the task root and was started by a launcher MAIN intent, it
        // finishes at once instead of building a second copy of the UI; any other intent only logs
        // and continues.
        if (! isTaskRoot()) {
            final Intent intent = getIntent();
            final boolean intentIsMain = intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction());

            if (intentIsMain) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }else {
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }

        setContentView(R.layout.sample_activity_main);

        // 设置屏幕方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Order matters: the page tag must be read and the views found before AfterViews builds
        // the toolbar and shows the fragment.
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
        mToolbar = (Toolbar) findViewById(R.id.toolbar_sample_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_sample_activity_main);
    }

    void AfterViews() {
        mToolBarManager = new SampleTitleBarManager(this, mToolbar);
        mToolBarManager
                .init()
                .setTitle("");

        // The toolbar's navigation button takes the same path as the system back key, so the
        // current fragment still gets the first chance to handle it.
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
        // Switches the animator to its second child, index 1, before the fragment is placed.
        mViewAnimator.setDisplayedChild(1);

        // One builder is read, chosen by the page tag. The intent carries both builder extras, and
        // the one the starter did not set is null. A tag that matches neither page leaves the
        // field null.
        if (SampleMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mSampleFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_SampleListFragmentBuilder);
        }
        if (SampleDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mSampleFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_SampleDetailFragmentBuilder);
        }

        // The builder is given this activity as its context, and the fragment stack is cleared
        // before the new fragment is displayed.
        mSampleFragmentBuilder
                .setContext(this)
                .clearFragmentStack()
                .display();
    }

    /**
     * The current fragment may consume the press by returning true; only otherwise does the
     * activity close or pop a page.
     */
    @Override
    public void onBackPressed() {
        //noinspection StatementWithEmptyBody
        if (callOnBackPressed()) {
        } else {
            closeCurrentPage();
        }
    }

    public void closeCurrentPage() {
        // Example with the threshold of 1: one entry left finishes the activity, while two entries
        // pop back to the first.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(SampleBaseFragment fragment) {
        // Called from SampleBaseFragment.onViewCreated, so the fragment whose view was created
        // most recently is the one that receives back presses and results.
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // With no registered fragment, or one already collected, the result is simply dropped.
        if (mCurrentFragmentWeakRef == null) {
            return;
        }

        SampleBaseFragment fragment = mCurrentFragmentWeakRef.get();
        if (fragment == null) {
            return;
        }

        fragment.onActivityResult(requestCode, resultCode, data);
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef == null) {
            return false;
        }

        SampleBaseFragment fragment = mCurrentFragmentWeakRef.get();
        if (fragment == null) {
            return false;
        }

        return fragment.onBackPressed();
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
        MainActivity.start(this);
    }

    @Override
    public void goBackPage(int dependence) {
        AppApplication.goBackPage(dependence);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showSampleListPage(Context context, T fragment) {
        return startSampleListPage(context, fragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showSampleDetailPage(Context context, T fragment, String SampleId) {
        return startSampleDetailPage(context, fragment, SampleId);
    }

    /**
     * Builds the launch intent for a sample page. Set the builder that matches the tag passed to
     * the constructor, because showFragmentUi reads the builder extra by that tag.
     */
    public static class ABuilder {

        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_SampleListFragmentBuilder = "EXTRA_SampleListFragmentBuilder";
        public static final String EXTRA_SampleDetailFragmentBuilder = "EXTRA_SampleDetailFragmentBuilder";

        private Context mContext;

        String mPageTag;

        private SampleMultiListFragment.Builder mSampleListFragmentBuilder;
        private SampleDetailFragment.Builder mSampleDetailFragmentBuilder;

        /**
         * Forces FLAG_ACTIVITY_NEW_TASK even when starting from an activity.
         */
        private boolean mFlagActivityNewTask;



        public ABuilder(Context context, String tag) {
            mContext = context;

            mPageTag = tag;
        }



        public ABuilder setFlagActivityNewTask() {
            this.mFlagActivityNewTask = true;
            return this;
        }

        public void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            Intent intent = new Intent(mContext, SampleActivity.class);

            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-activity context, such as an application context.
            if (mFlagActivityNewTask || ! (mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // Both builder extras are always written, and an unset builder goes in as null; the
            // builder classes must be Parcelable for showFragmentUi to read them back.
            intent.putExtra(EXTRA_SampleListFragmentBuilder, mSampleListFragmentBuilder);
            intent.putExtra(EXTRA_SampleDetailFragmentBuilder, mSampleDetailFragmentBuilder);

            return intent;
        }

        public ABuilder setSampleListFragmentBuilder(SampleMultiListFragment.Builder sampleListFragmentBuilder) {
            mSampleListFragmentBuilder = sampleListFragmentBuilder;
            return this;
        }

        public ABuilder setSampleDetailFragmentBuilder(SampleDetailFragment.Builder sampleDetailFragmentBuilder) {
            mSampleDetailFragmentBuilder = sampleDetailFragmentBuilder;
            return this;
        }
    }

}
