/*
 * Hosts one OT request or request-state page, chosen by a page tag, inside a single portrait
 * activity with a custom toolbar. Callers use the static start methods or ABuilder, which pack the
 * page tag and a parcelable fragment builder into the launch intent. onCreate then reads the tag,
 * sets up the toolbar manager and displays the fragment whose builder matches the tag. The current
 * request fragment is held weakly and gets the first chance at back presses and at activity
 * results. The fragment back-stack depth then decides whether back pops a page or finishes the
 * activity. Both container interfaces hand fragments the same toolbar manager.
 */
package com.welbelia.thailand.cic_asp.fun.otAircon.view.base;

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
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.thailand.cic_asp.fun.otAircon.view.page.OtReqStateListFragment;
import com.welbelia.thailand.cic_asp.fun.otAircon.view.page.OtRequestDetailFragment;
import com.welbelia.thailand.cic_asp.fun.otAircon.view.page.OtRequestEditorDetail0Fragment;
import com.welbelia.thailand.cic_asp.fun.otAircon.view.page.OtRequestEditorDetail1Fragment;
import com.welbelia.thailand.cic_asp.fun.otAircon.view.page.OtRequestMultiListFragment;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.base.OtRequestBaseFragment;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtRequestContainerView;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtRequestTitleBarView;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.view.base.OtReqStateBaseFragment;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.view.inter.OtReqStateContainerView;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.view.inter.OtReqStateTitleBarView;
import com.welbelia.utils.fragment.FragmentBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

public class OtRequestActivity extends AppBaseActivity implements OtRequestContainerView, OtReqStateContainerView {
/* CONST -------------------------------------------------------------------------------------*/

    /** 在有多個上一頁按腕時，是否關閉此頁面 */
    public static int BACKSTACKENTRYCOUNT = 1;

/* VIEW --------------------------------------------------------------------------------------*/

    public Toolbar mToolbar;

    /**
     * showFragmentUi shows its child at index 1 before the page fragment is displayed.
     */
    public ViewAnimator mViewAnimator;

/* PRIVATE -----------------------------------------------------------------------------------*/

    // data

    private String mPageTag;

    // UI

    private OtRequestTitleBarManager mToolBarManager;

    /**
     * showFragmentUi sets this from the intent extra that pairs with mPageTag; it is null until
     * then.
     */
    private FragmentBuilder mOtRequestFragmentBuilder;

    /**
     * Weak, so the activity does not keep a registered fragment alive. get() can return null, and
     * callOnBackPressed and callOnActivityResult treat that as no fragment.
     */
    private WeakReference<OtRequestBaseFragment> mCurrentFragmentWeakRef;

    // other

    public static class ABuilder {
        /**
         * showFragmentUi compares the value under this key with each page's PAGE_TAG to decide
         * which builder extra to read.
         */
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

        /**
         * There is one key per fragment builder. displayActivity writes all five, and the activity
         * reads only the one that pairs with the page tag.
         */
        public static final String EXTRA_OtRequestListFragmentBuilder = "EXTRA_OtRequestListFragmentBuilder";
        public static final String EXTRA_OtReqStateListFragmentBuilder = "EXTRA_OtReqStateListFragmentBuilder";

        public static final String EXTRA_OtRequestEditorDetail1FragmentBuilder = "EXTRA_OtRequestEditorDetail1FragmentBuilder";
        public static final String EXTRA_OtRequestEditorDetail0FragmentBuilder = "EXTRA_OtRequestEditorDetail0FragmentBuilder";

        public static final String EXTRA_OtRequestDetailFragmentBuilder = "EXTRA_OtRequestDetailFragmentBuilder";

        /**
         * The same context builds the intent and starts it, and whether it is an Activity decides
         * the new-task flag.
         */
        private Context mContext;
        String mPageTag;
        private boolean mFlagActivityNewTask;

        /**
         * Each builder field stays null unless its setter is called, and each start method sets
         * only the one matching its page tag.
         */
        private OtRequestMultiListFragment.Builder mOtRequestListFragmentBuilder;
        private OtRequestEditorDetail0Fragment.Builder mOtRequestEditorDetail0FragmentBuilder;
        private OtRequestEditorDetail1Fragment.Builder mOtRequestEditorDetail1FragmentBuilder;
        private OtReqStateListFragment.Builder mOtReqStateListFragmentBuilder;
        private OtRequestDetailFragment.Builder mOtRequestDetailFragmentBuilder;

        /**
         * pageTag should be one of the PAGE_TAG constants that showFragmentUi tests, paired with a
         * builder set through the matching setter.
         */
        public ABuilder(Context context, String pageTag) {
            this.mContext = context;
            this.mPageTag = pageTag;
        }

        /**
         * Forces FLAG_ACTIVITY_NEW_TASK even when the context is an Activity.
         */
        public ABuilder setFlagActivityNewTask() {
            this.mFlagActivityNewTask = true;
            return this;
        }

        public void displayActivity() {
            Intent intent = new Intent(mContext, OtRequestActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context, so those contexts get the flag whether or not
            // setFlagActivityNewTask was called. setFlags replaces any flags already on the intent
            // rather than adding to them.
            if (mFlagActivityNewTask || !(mContext instanceof Activity))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);

            // Null builders are written as well, and the receiving side never reads the extras
            // whose tag does not match.
            intent.putExtra(EXTRA_OtRequestListFragmentBuilder, mOtRequestListFragmentBuilder);
            intent.putExtra(EXTRA_OtReqStateListFragmentBuilder, mOtReqStateListFragmentBuilder);

            intent.putExtra(EXTRA_OtRequestEditorDetail1FragmentBuilder, mOtRequestEditorDetail1FragmentBuilder);
            intent.putExtra(EXTRA_OtRequestEditorDetail0FragmentBuilder, mOtRequestEditorDetail0FragmentBuilder);

            intent.putExtra(EXTRA_OtRequestDetailFragmentBuilder, mOtRequestDetailFragmentBuilder);

            mContext.startActivity(intent);
        }

        /**
         * Each setter returns this, so a launch reads as one chain ending in displayActivity.
         */
        public ABuilder setOtRequestListFragmentBuilder(OtRequestMultiListFragment.Builder otRequestListFragmentBuilder) {
            this.mOtRequestListFragmentBuilder = otRequestListFragmentBuilder;
            return this;
        }

        public ABuilder setOtReqStateListFragmentBuilder(OtReqStateListFragment.Builder otReqStateListFragmentBuilder) {
            this.mOtReqStateListFragmentBuilder = otReqStateListFragmentBuilder;
            return this;
        }

        public ABuilder setOtRequestEditorDetail0FragmentBuilder(OtRequestEditorDetail0Fragment.Builder otRequestEditorDetail0FragmentBuilder) {
            this.mOtRequestEditorDetail0FragmentBuilder = otRequestEditorDetail0FragmentBuilder;
            return this;
        }

        public ABuilder setOtRequestEditorDetail1FragmentBuilder(OtRequestEditorDetail1Fragment.Builder otRequestEditorDetail1FragmentBuilder) {
            this.mOtRequestEditorDetail1FragmentBuilder = otRequestEditorDetail1FragmentBuilder;
            return this;
        }

        /**
         * Package-private, so code outside this package opens detail pages only through
         * startDetail.
         */
        ABuilder setOtRequestDetailFragmentBuilder(OtRequestDetailFragment.Builder otRequestDetailFragmentBuilder) {
            this.mOtRequestDetailFragmentBuilder = otRequestDetailFragmentBuilder;
            return this;
        }
    }

/*-------------------------------------------------------------------------------------------*/
    /***** start *****/
/*-------------------------------------------------------------------------------------------*/

    public static void start(Context context) {
        // Opens the multi-item request list. Each start method pairs one PAGE_TAG with a new
        // builder for that same fragment.
        new ABuilder(context, OtRequestMultiListFragment.PAGE_TAG)
                .setOtRequestListFragmentBuilder(new OtRequestMultiListFragment.Builder())
                .displayActivity();
    }

    public static void startEditorDetail(Context context) {
        // Unlike the list builders, the editor builder takes the context when it is constructed.
        new ABuilder(context, OtRequestEditorDetail0Fragment.PAGE_TAG)
                .setOtRequestEditorDetail0FragmentBuilder(new OtRequestEditorDetail0Fragment.Builder(context))
                .displayActivity();
    }

    public static void startOtHome(Context context) {
        new ABuilder(context, OtReqStateListFragment.PAGE_TAG)
                .setOtReqStateListFragmentBuilder(new OtReqStateListFragment.Builder())
                .displayActivity();
    }

    /**
     * id is passed to the detail fragment builder unchanged.
     */
    public static void startDetail(Context context, String id) {
        new ABuilder(context, OtRequestDetailFragment.PAGE_TAG)
                .setOtRequestDetailFragmentBuilder(new OtRequestDetailFragment.Builder(context, id))
                .displayActivity();
    }

/*- LIFECYCLE --------------------------------------------------------------------------------*/

    @Override
/*- LIFECYCLE ---------------------*/
    protected void onCreate(Bundle savedInstanceState) {
        // super runs first, so the base activity is set up before the task-root check can end
        // onCreate early.
        super.onCreate(savedInstanceState);

        // a launcher start on top of an existing task only brings that task forward
        if (!isTaskRoot()) {
            Intent intent1 = getIntent();
            String action = intent1.getAction();
            // Only a MAIN action with the LAUNCHER category finishes here, and the return skips
            // all view setup for that instance.
            if (intent1.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                // Any other start that is not the task root is only logged, and the page is built
                // as usual.
                Log.w("test", "Main Activity is not the root. " + intent1.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + action);
            }
        }

        setContentView(R.layout.ot_request_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Order matters: initData must set mPageTag before showFragmentUi compares it, and
        // initView must find mToolbar before AfterViews hands it to the title bar manager.
        initData();
        initView();
        AfterViews();
    }

    @Override
/*- LIFECYCLE ---------------------*/
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only after onCreate, so it also runs when the user returns
        // from another screen.
        AppConfiguration.initLanguage();
    }

    @Override
/*- LIFECYCLE ---------------------*/
    protected void onDestroy() {
        super.onDestroy();
    }

/*-------------------------------------------------------------------------------------------*/
    /***** init *****/
/*-------------------------------------------------------------------------------------------*/

    private void initData() {
        Intent intent = getIntent();
        // Null when the launch intent carries no page tag extra.
        mPageTag = intent.getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_otRequest_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_otRequest_activity_main);
    }

    void AfterViews() {
        // The manager binds its title, save and application views from mToolbar, so mToolbar must
        // already be found.
        mToolBarManager = new OtRequestTitleBarManager(OtRequestActivity.this, mToolbar);
        // An empty string, not null, keeps the title view visible with no text, because setTitle
        // hides the view only for null.
        mToolBarManager.init().setTitle("");

        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The navigation icon goes through onBackPressed, so the current fragment gets the
                // first chance at it, the same as with the system back key.
                OtRequestActivity.this.onBackPressed();
            }
        });

        showFragmentUi();
    }

    public void showFragmentUi() {
        // Index 1 is the second child of the ViewAnimator in ot_request_activity_main.
        mViewAnimator.setDisplayedChild(1);

        Intent intent;
        // These are independent ifs, not else-if. The tag is compared against each constant in
        // turn and the last matching branch wins. The tag must equal one of these five PAGE_TAG
        // constants for any builder to be read.
        if (OtRequestMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            intent = getIntent();
            mOtRequestFragmentBuilder = intent.getParcelableExtra(ABuilder.EXTRA_OtRequestListFragmentBuilder);
        }
        if (OtReqStateListFragment.PAGE_TAG.equals(mPageTag)) {
            intent = getIntent();
            mOtRequestFragmentBuilder = intent.getParcelableExtra(ABuilder.EXTRA_OtReqStateListFragmentBuilder);
        }

        if (OtRequestEditorDetail1Fragment.PAGE_TAG.equals(mPageTag)) {
            intent = getIntent();
            mOtRequestFragmentBuilder = intent.getParcelableExtra(ABuilder.EXTRA_OtRequestEditorDetail1FragmentBuilder);
        }
        if (OtRequestEditorDetail0Fragment.PAGE_TAG.equals(mPageTag)) {
            intent = getIntent();
            mOtRequestFragmentBuilder = intent.getParcelableExtra(ABuilder.EXTRA_OtRequestEditorDetail0FragmentBuilder);
        }
        if (OtRequestDetailFragment.PAGE_TAG.equals(mPageTag)) {
            intent = getIntent();
            mOtRequestFragmentBuilder = intent.getParcelableExtra(ABuilder.EXTRA_OtRequestDetailFragmentBuilder);
        }

        // The builder read from the intent gets this activity through setContext before
        // clearFragmentStack and display run on it.
        mOtRequestFragmentBuilder.setContext(this).clearFragmentStack().display();
    }
/*-------------------------------------------------------------------------------------------*/
    /***** life event *****/
/*-------------------------------------------------------------------------------------------*/

    @Override
    public void onBackPressed() {
        // The registered fragment can consume the back press by returning true. Otherwise the
        // activity chooses between popping and finishing.
        if (callOnBackPressed()) return;
        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // Example with BACKSTACKENTRYCOUNT at 1: one entry finishes the activity, while two
        // entries make super.onBackPressed pop the top fragment and leave one.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override/* active callback fragment */
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // super runs first, then the same result is passed to the registered fragment if it is
        // still reachable.
        super.onActivityResult(requestCode, resultCode, data);
        callOnActivityResult(requestCode, resultCode, data);
    }

/*-------------------------------------------------------------------------------------------*/
    /***** method *****/
/*-------------------------------------------------------------------------------------------*/

    /** if the last fragment is destroy, pass null and clear it. */
    @Override
    public void setCurrentFragment(OtRequestBaseFragment currentFragment) {
        // Each call replaces the earlier reference. A null argument yields a WeakReference whose
        // get() is null, and both forwarders skip that.
        mCurrentFragmentWeakRef = new WeakReference<>(currentFragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, final Intent data) {
        // Null until some fragment has registered.
        if (mCurrentFragmentWeakRef == null) return;
        OtRequestBaseFragment otRequestBaseFragment = mCurrentFragmentWeakRef.get();

        if (otRequestBaseFragment == null) return;
        otRequestBaseFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns false when no fragment has registered or the registered one is gone, which lets
     * closeCurrentPage run. Otherwise the fragment's own onBackPressed decides.
     */
    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef == null) return false;

        OtRequestBaseFragment otRequestBaseFragment = mCurrentFragmentWeakRef.get();
        if (otRequestBaseFragment == null) return false;

        return otRequestBaseFragment.onBackPressed();
    }

/*-------------------------------------------------------------------------------------------*/
    /***** callback *****/
/*-------------------------------------------------------------------------------------------*/

    @Override/* callqback fragment */
    public void pageBack() {
        // Skips the fragment's onBackPressed hook and goes straight to the pop-or-finish decision.
        closeCurrentPage();
    }

    /**
     * Both getters return the same manager, which implements both title bar interfaces. It is null
     * until AfterViews has run.
     */
    @Override
    public OtReqStateTitleBarView getOtReqStateToolBarView() {
        return mToolBarManager;
    }

    @Override
    public OtRequestTitleBarView getOtRequestToolBarView() {
        return mToolBarManager;
    }

    /**
     * The body is empty, so request-state fragments registering here are not stored. Back presses
     * and activity results reach only fragments registered through the OtRequestBaseFragment
     * overload.
     */
    @Override
    public void setCurrentFragment(OtReqStateBaseFragment currentFragmentWeakRef) {
    }
}
