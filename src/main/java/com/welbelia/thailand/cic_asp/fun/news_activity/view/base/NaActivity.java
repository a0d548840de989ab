/*
 * Hosts every news and activities page in one container. ABuilder packs a page tag and the
 * matching Parcelable fragment builder into the launch intent. onCreate reads the tag, finds the
 * toolbar and animator and creates the shared title bar manager, then unpacks the builder for that
 * tag and displays its fragment on a cleared stack. Fragments register themselves through
 * setCurrentFragment, and back presses and activity results go to the latest one first. Closing a
 * page hands back to the superclass, or finishes the activity once the back stack is down to
 * BACKSTACKENTRYCOUNT.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.view.base;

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
import com.welbelia.thailand.cic_asp.fun.news_activity.view.inter.NaContainerView;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.inter.NaTitleBarView;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.page.NaDetailFragment;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.page.NaHistoryDetailFragment;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.page.NaHistoryMultiListFragment;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.page.NaPagerFragment;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.page.NaRegisterFragment;
import com.welbelia.thailand.cic_asp.pub.view.base.AppBaseActivity1;
import com.welbelia.utils.fragment.FragmentBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

public class NaActivity extends AppBaseActivity1 implements NaContainerView {
    /**
     * Back stack depth at or below which closing a page finishes the activity instead of popping;
     * with 1, the single page shown on launch closes the activity.
     */
    public static int BACKSTACKENTRYCOUNT = 1;

    /**
     * Created in AfterViews before any fragment is shown, because each fragment fetches it through
     * getNaToolBarView in onViewCreated; it is null until then.
     */
    private NaTitleBarManager mToolBarManager;

    /**
     * Shared with NaFragmentBuilder, so every news and activities fragment is placed into this activity's
     * container.
     */
    public static int mContainerResID = R.id.container_fl_na_activity_main;

    /**
     * Null until the first fragment registers; while it is null or its fragment has been
     * collected, back goes straight to closeCurrentPage and activity results are dropped.
     */
    private WeakReference<NaBaseFragment> mCurrentFragmentWeakRef;

    /**
     * Collects the page tag and one fragment builder, then starts NaActivity with them as intent
     * extras; only the builder matching the page tag is read back in showFragmentUi.
     */
    public static class ABuilder {
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_NaPagerFragmentBuilder = "EXTRA_NaPagerFragmentBuilder";
        public static final String EXTRA_NaDetailFragmentBuilder = "EXTRA_NaDetailFragmentBuilder";
        public static final String EXTRA_NaRegisterFragmentBuilder = "EXTRA_NaRegisterFragmentBuilder";
        public static final String EXTRA_NaHistoryMultiListFragmentBuilder = "EXTRA_NaHistoryMultiListFragmentBuilder";
        public static final String EXTRA_NaHistoryDetailFragmentBuilder = "EXTRA_NaHistoryDetailFragmentBuilder";

        /**
         * Used both to build the intent and to start it, and whether it is an Activity decides the
         * new task flag.
         */
        private Context mContext;

        /**
         * Compared against each fragment's PAGE_TAG in showFragmentUi to choose which builder
         * extra is read.
         */
        String mPageTag;

        private NaPagerFragment.Builder mNaPagerFragmentBuilder;

        private NaDetailFragment.Builder mNaDetailFragmentBuilder;

        private NaRegisterFragment.Builder mNaRegisterFragmentBuilder;

        private NaHistoryMultiListFragment.Builder mNaHistoryMultiListFragmentBuilder;

        private NaHistoryDetailFragment.Builder mNaHistoryDetailFragmentBuilder;

        /**
         * Set only through setFlagActivityNewTask; without it the flag is still added for a
         * non-Activity context.
         */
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

            Intent intent = new Intent(mContext, NaActivity.class);

            // A non-Activity context has no task to join, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (mFlagActivityNewTask ||
                    ((mContext instanceof Activity) == false)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);

            // Every builder slot is written whether or not it was set, so an unset one goes in as
            // its null field; the receiving activity reads only the slot named by the page tag.
            intent.putExtra(EXTRA_NaPagerFragmentBuilder, mNaPagerFragmentBuilder);
            intent.putExtra(EXTRA_NaDetailFragmentBuilder, mNaDetailFragmentBuilder);
            intent.putExtra(EXTRA_NaRegisterFragmentBuilder, mNaRegisterFragmentBuilder);
            intent.putExtra(EXTRA_NaHistoryMultiListFragmentBuilder, mNaHistoryMultiListFragmentBuilder);
            intent.putExtra(EXTRA_NaHistoryDetailFragmentBuilder, mNaHistoryDetailFragmentBuilder);

            mContext.startActivity(intent);
        }

        /**
         * Each setter returns this, so a page's displayInActivity can chain one setter straight
         * into displayActivity, as NaDetailFragment.Builder does.
         */
        public ABuilder setNaPagerFragmentBuilder(NaPagerFragment.Builder builder) {
            mNaPagerFragmentBuilder = builder;
            return this;
        }

        public ABuilder setNaDetailFragmentBuilder(NaDetailFragment.Builder builder) {
            mNaDetailFragmentBuilder = builder;
            return this;
        }

        public ABuilder setNaRegisterFragmentBuilder(NaRegisterFragment.Builder builder) {
            mNaRegisterFragmentBuilder = builder;
            return this;
        }

        public ABuilder setNaHistoryMultiListFragmentBuilder(NaHistoryMultiListFragment.Builder builder) {
            mNaHistoryMultiListFragmentBuilder = builder;
            return this;
        }

        public ABuilder setNaHistoryDetailFragmentBuilder(NaHistoryDetailFragment.Builder builder) {
            mNaHistoryDetailFragmentBuilder = builder;
            return this;
        }
    }

    /**
     * Opens the news and activities pager.
     */
    public static void start(Context context) {
        new NaPagerFragment.Builder(context).displayInActivity(context);
    }

    /**
     * Read from the launch intent in initData; decides which builder extra showFragmentUi unpacks.
     */
    private String mPageTag;
    /**
     * A builder rebuilt from a Parcel, such as NaDetailFragment.Builder, keeps no context, so
     * showFragmentUi gives it this activity through setContext before displaying.
     */
    private FragmentBuilder mNaFragmentBuilder;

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
            // Only a MAIN intent with the LAUNCHER category reaching a non-root instance is
            // finished; any other intent on a non-root instance is just logged and setup carries
            // on.
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN.equals(intent.getAction())) {
                Log.w("test",
                        "Main Activity is not the root.  Finishing Main"
                                + " Activity instead of launching.");
                finish();
                // Skips setContentView and the view setup, so nothing below may be assumed
                // initialised on this path.
                return;
            } else {
                Log.w("test",
                ("Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction()));
            }
        }
        setContentView(R.layout.na_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //静止屏幕旋转

        // Order matters: the page tag must be read before AfterViews picks the fragment builder,
        // and the views must be found before the toolbar manager binds to them.
        initData();
        initView();
        AfterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // Null when the intent lacks the extra, and null matches no PAGE_TAG.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        // Both views come from na_activity_main, so setContentView must already have run.
        mToolbar = (Toolbar)findViewById(R.id.toolbar_na_title_bar);

        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_na_activity_main);
    }

    /*package*/ void AfterViews() {

        // The title starts as an empty string, which keeps the title view visible but blank until
        // a page sets its own, as NaDetailFragment does in onViewCreated.
        mToolBarManager = new NaTitleBarManager(this, mToolbar);
        mToolBarManager.init()
                .setTitle("");

        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Debounced so rapid taps on the navigation icon trigger only one back action.
                super.showMethodPathInLogCat();

                NaActivity.this.onBackPressed();
            }
        });

        showFragmentUi();
    }

    /**
     * Reads only the launch intent, so calling it again shows the same page afresh from the same
     * builder extra.
     */
    public void showFragmentUi() {

        // Child 1 of the animator holds the fragment container.
        mViewAnimator.setDisplayedChild(1);

        // Exactly one tag is expected to match; with an unknown or missing tag mNaFragmentBuilder
        // stays null and the display call below throws.
        if (NaPagerFragment.PAGE_TAG.equals(mPageTag)) {
            mNaFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_NaPagerFragmentBuilder);
        }

        if (NaDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mNaFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_NaDetailFragmentBuilder);
        }

        if (NaRegisterFragment.PAGE_TAG.equals(mPageTag)) {
            mNaFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_NaRegisterFragmentBuilder);
        }

        if (NaHistoryMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mNaFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_NaHistoryMultiListFragmentBuilder);
        }

        if (NaHistoryDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mNaFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_NaHistoryDetailFragmentBuilder);
        }

        // The stack is cleared first, so the requested page becomes the only entry, matching
        // BACKSTACKENTRYCOUNT.
        mNaFragmentBuilder.setContext(this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {

        // The current fragment gets the first chance to consume back; only if it declines is a
        // page closed.
        if (callOnBackPressed()) {
            return;
        }

        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // With 0 or 1 entries popping would leave an empty container, so the activity finishes
        // instead.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            // Reached only with more than BACKSTACKENTRYCOUNT entries: with 2 entries the
            // superclass handles back, while with 1 or 0 the branch above finishes instead.
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        callOnActivityResult(requestCode, resultCode, result);
    }

    /**
     * Held weakly so the activity does not keep a destroyed fragment alive; the latest fragment to
     * create its view replaces the previous one.
     */
    @Override
    public void setCurrentFragment(NaBaseFragment naBaseFragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(naBaseFragment);
    }

    /**
     * Forwards results to the current fragment only; it is dropped if no fragment registered or it
     * was collected.
     */
    private void callOnActivityResult(int requestCode, int resultCode, Intent result) {

        if (mCurrentFragmentWeakRef == null) {
            return;
        }

        NaBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
        if (currentFragment == null) {
            return;
        }
        currentFragment.onActivityResult(requestCode, resultCode, result);
    }

    /**
     * True only when a live registered fragment consumes back; no registration, a collected
     * fragment or a declining one all give false, which sends control to closeCurrentPage.
     */
    private boolean callOnBackPressed() {

        if (mCurrentFragmentWeakRef == null) {
            return false;
        }

        NaBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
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
        closeCurrentPage();
    }


    @Override
    public NaTitleBarView getNaToolBarView() {
        return mToolBarManager;
    }
}
