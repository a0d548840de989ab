/*
 * Single activity that hosts the inbox message pages and routes navigation through the current
 * page. A launch goes through ABuilder, which writes the page tag and all three builders into the
 * intent. onCreate reads the tag, binds the toolbar and view animator, then showFragmentUi picks
 * the builder for that tag and displays its fragment on a cleared stack. Fragments register
 * themselves through setCurrentFragment, and back presses and activity results reach that fragment
 * first through a weak reference. Closing a page either pops the back stack or finishes the
 * activity, depending on BACKSTACKENTRYCOUNT. Fragments reach the toolbar through
 * getInboxMsgToolBarView and close themselves with pageBack.
 */
package com.welbelia.thailand.cic_asp.fun.inboxMsg.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgBaseFragment;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgTitleBarManager;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgContainerView;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgTitleBarView;
import com.welbelia.thailand.cic_asp.fun.inboxMsg.R;
import com.welbelia.thailand.cic_asp.fun.inboxMsg.view.page.InboxMsgDetailFragment;
import com.welbelia.thailand.cic_asp.fun.inboxMsg.view.page.InboxMsgEditorFragment;
import com.welbelia.thailand.cic_asp.fun.inboxMsg.view.page.InboxMsgMultiListFragment;
import com.welbelia.utils.fragment.FragmentBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

public class InboxMsgActivity extends AppBaseActivity implements InboxMsgContainerView {
    /**
     * Back stack depth at or below which closing a page finishes the activity instead of popping;
     * with 1, the single page shown on launch closes the activity.
     */
    public static int BACKSTACKENTRYCOUNT = 1;

    /**
     * Created in AfterViews, so it is null before then and on the early-finish path in onCreate.
     */
    private InboxMsgTitleBarManager mToolBarManager;

    /**
     * Null until a fragment calls setCurrentFragment; both forwarding helpers treat null as no
     * fragment.
     */
    private WeakReference<InboxMsgBaseFragment> mCurrentFragmentWeakRef;

    /**
     * Collects the page tag and one fragment builder, then starts InboxMsgActivity with them as intent
     * extras; only the builder matching the page tag is read back in showFragmentUi.
     */
    public static class ABuilder {
        /**
         * Keys shared by displayActivity, initData and showFragmentUi.
         */
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_InboxMsgMultiListFragmentBuilder = "EXTRA_InboxMsgMultiListFragmentBuilder";
        public static final String EXTRA_InboxMsgDetailFragmentBuilder = "EXTRA_InboxMsgDetailFragmentBuilder";
        public static final String EXTRA_InboxMsgEditorFragmentBuilder = "EXTRA_InboxMsgEditorFragmentBuilder";

        private Context mContext;

        String mPageTag;

        private InboxMsgMultiListFragment.Builder mInboxMsgMultiListFragmentBuilder;

        private InboxMsgDetailFragment.Builder mInboxMsgDetailFragmentBuilder;

        private InboxMsgEditorFragment.Builder mInboxMsgEditorFragmentBuilder;


        /**
         * Forces the new-task flag even when the context is an Activity.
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

            Intent intent = new Intent(mContext, InboxMsgActivity.class);

            // A non-Activity context has no task to join, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (mFlagActivityNewTask ||
                    ((mContext instanceof Activity) == false)) {
                // setFlags replaces the intent's flags rather than adding to them; the intent is
                // new here, so this flag is the only one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);

            // All three are written even when null, and they are read back with
            // getParcelableExtra; only the one named by the page tag is used.
            intent.putExtra(EXTRA_InboxMsgMultiListFragmentBuilder, mInboxMsgMultiListFragmentBuilder);
            intent.putExtra(EXTRA_InboxMsgDetailFragmentBuilder, mInboxMsgDetailFragmentBuilder);
            intent.putExtra(EXTRA_InboxMsgEditorFragmentBuilder, mInboxMsgEditorFragmentBuilder);

            mContext.startActivity(intent);
        }

        public ABuilder setInboxMsgMultiListFragmentBuilder(InboxMsgMultiListFragment.Builder builder) {
            mInboxMsgMultiListFragmentBuilder = builder;
            return this;
        }

        public ABuilder setInboxMsgDetailFragmentBuilder(InboxMsgDetailFragment.Builder builder) {
            mInboxMsgDetailFragmentBuilder = builder;
            return this;
        }

        public ABuilder setInboxMsgEditorFragmentBuilder(InboxMsgEditorFragment.Builder builder) {
            mInboxMsgEditorFragmentBuilder = builder;
            return this;
        }
    }

    /**
     * Opens the inbox list.
     */
    public static void start(Context context) {
        // The tag and the builder must name the same page, otherwise showFragmentUi finds no
        // builder.
        new ABuilder(context, InboxMsgMultiListFragment.PAGE_TAG)
                .setInboxMsgMultiListFragmentBuilder(new InboxMsgMultiListFragment.Builder(context))
                .displayActivity();
    }

    /**
     * Opens the detail page of one inbox message.
     */
    public static void startDetail(Context context, com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean inboxMsgBean) {
        // The message bean travels inside the detail builder rather than as its own extra.
        new ABuilder(context, InboxMsgDetailFragment.PAGE_TAG)
                .setInboxMsgDetailFragmentBuilder(new InboxMsgDetailFragment.Builder(context, inboxMsgBean))
                .displayActivity();
    }

    /**
     * mPageTag is set by initData and mInboxMsgFragmentBuilder by showFragmentUi.
     */
    private String mPageTag;
    private FragmentBuilder mInboxMsgFragmentBuilder;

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
            // A MAIN/LAUNCHER intent reaching a non-root instance means the task already exists;
            // finishing this instance leaves that task's activities in front.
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
                // Other non-root launches, such as those from ABuilder, only log and continue.
                Log.w("test",
                ("Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction()));
            }
        }
        setContentView(R.layout.inbox_msg_activity_main);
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
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar)findViewById(R.id.toolbar_inbox_msg_title_bar);

        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_inbox_msg_activity_main);
    }

    /*package*/ void AfterViews() {

        // Fragments reach this manager through getInboxMsgToolBarView; the title starts empty
        // until a page sets one.
        mToolBarManager = new InboxMsgTitleBarManager(this, mToolbar);
        mToolBarManager.init()
                .setTitle("");

        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Debounced so rapid taps on the navigation icon trigger only one back action.
                super.showMethodPathInLogCat();

                // Routed through onBackPressed so the current fragment gets the same first chance
                // as with the hardware back key.
                InboxMsgActivity.this.onBackPressed();
            }
        });

        // Runs after the toolbar manager exists, so getInboxMsgToolBarView already has a value
        // when pages ask for it.
        showFragmentUi();
    }

    public void showFragmentUi() {

        // Child 1 of the animator holds the fragment container.
        mViewAnimator.setDisplayedChild(1);

        // Exactly one tag is expected to match; with an unknown or missing tag mInboxMsgFragmentBuilder
        // stays null and the display call below throws.
        if (InboxMsgMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mInboxMsgFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_InboxMsgMultiListFragmentBuilder);
        }

        if (InboxMsgDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mInboxMsgFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_InboxMsgDetailFragmentBuilder);
        }

        if (InboxMsgEditorFragment.PAGE_TAG.equals(mPageTag)) {
            mInboxMsgFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_InboxMsgEditorFragmentBuilder);
        }

        // The stack is cleared first, so the requested page becomes the only entry, matching
        // BACKSTACKENTRYCOUNT.
        mInboxMsgFragmentBuilder.setContext(this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {

        // The current fragment gets the first chance to consume back; only if it declines is a
        // page closed.
        if (callOnBackPressed()) {
            // The fragment handled back itself, for example by closing something of its own, so no
            // page is closed.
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
            // Pops the top fragment. Example: with 2 entries, 2 > 1 pops to 1; the next close sees
            // 1 <= 1 and finishes.
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Passed on to the fragment registered through setCurrentFragment, after the default
        // handling.
        callOnActivityResult(requestCode, resultCode, result);
    }

    /**
     * Held weakly so the activity does not keep a destroyed fragment alive; the latest fragment to
     * create its view replaces the previous one.
     */
    @Override
    public void setCurrentFragment(InboxMsgBaseFragment inboxMsgBaseFragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(inboxMsgBaseFragment);
    }

    /**
     * Forwards results to the current fragment only; it is dropped if no fragment registered or it
     * was collected.
     */
    private void callOnActivityResult(int requestCode, int resultCode, Intent result) {

        if (mCurrentFragmentWeakRef == null) {
            return;
        }

        InboxMsgBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
        if (currentFragment == null) {
            return;
        }
        currentFragment.onActivityResult(requestCode, resultCode, result);
    }

    private boolean callOnBackPressed() {

        if (mCurrentFragmentWeakRef == null) {
            return false;
        }

        InboxMsgBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
        if (currentFragment == null) {
            return false;
        }

        // true means the fragment consumed the back press.
        if (currentFragment.onBackPressed()) {
            return true;
        }

        return false;
    }

    @Override
    public void pageBack() {
        // Skips the fragment's own back handling, so a fragment can call this from inside
        // onBackPressed without looping back into itself.
        closeCurrentPage();
    }


    @Override
    public InboxMsgTitleBarView getInboxMsgToolBarView() {
        // Null if called before AfterViews has run.
        return mToolBarManager;
    }
}
