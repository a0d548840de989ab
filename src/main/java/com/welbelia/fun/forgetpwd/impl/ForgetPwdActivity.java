/*
 * Hosts one forgot-password page per launch. The static start methods and ABuilder pack a page tag
 * and that page's parcelable builder into an Intent; onCreate reads the tag back, takes the
 * matching builder from the extras and has it display its fragment. The fragment on screen
 * registers itself through setCurrentFragment, and the activity passes back presses and activity
 * results to it before acting itself. Back pops the fragment back stack until only
 * BACK_STACK_ENTRY_COUNT entries remain, then finishes. Each page has a start method that expects
 * no result and an overload that returns an RxActivityResult Observable tied to a calling
 * fragment.
 */
package com.welbelia.fun.forgetpwd.impl;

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
import com.welbelia.fun.forgetpwd.view.base.ForgetPwdBaseFragmentBuilder;
import com.welbelia.fun.forgetpwd.view.base.ForgetPwdTitleBarManager;
import com.welbelia.fun.forgetpwd.view.inter.ForgetPwdBaseView;
import com.welbelia.fun.forgetpwd.view.inter.ForgetPwdContainerView;
import com.welbelia.fun.forgetpwd.view.inter.ForgetPwdTitleBarView;
import com.welbelia.fun.forgetpwd.view.page.ForgetPwdDetailFragment;
import com.welbelia.fun.forgetpwd.view.page.ForgetPwdPage1Fragment;
import com.welbelia.fun.forgetpwd.view.page.ForgetPwdPage2Fragment;
import com.welbelia.fun.forgetpwd.view.page.ForgetPwdPage3Fragment;
import com.welbelia.fun.forgetpwd.view.page.ForgetPwdPage4Fragment;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class ForgetPwdActivity extends AppBaseActivity implements ForgetPwdContainerView {

    /**
     * Threshold for closeCurrentPage: with this many back-stack entries or fewer, back finishes
     * the activity instead of popping a fragment.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    //-- 变量
    private String mPageTag;
    private ForgetPwdBaseFragmentBuilder mForgetPwdFragmentBuilder;
    //-- 模块内的view
    private ForgetPwdTitleBarManager mToolBarManager;
    /**
     * Held weakly so the activity does not keep a replaced fragment reachable; once the reference
     * is cleared, back presses and results fall through to the activity's own handling.
     */
    private WeakReference<ForgetPwdBaseView> mCurrentFragmentWeakRef;

    //-- ui
    public ViewAnimator mViewAnimator;
    public Toolbar mToolbar;


    /**
     * Collects the launch arguments: the constructor stores the page tag, and each shown caller
     * then sets only the one page builder that matches that tag before calling getIntent or
     * displayActivity.
     */
    public static class ABuilder {
        private Context mContext;
        String mPageTag;
        /**
         * Extra keys that initData and showFragmentUi read back; a tag and the builder key paired
         * with it must agree on both the writing and the reading side.
         */
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_ForgetPwdPage2FragmentBuilder = "EXTRA_ForgetPwdPage2FragmentBuilder";
        private ForgetPwdPage2Fragment.Builder mForgetPwdPage2FragmentBuilder;
        static final String EXTRA_ForgetPwdPage3FragmentBuilder = "EXTRA_ForgetPwdPage3FragmentBuilder";
        private ForgetPwdPage3Fragment.Builder mForgetPwdPage3FragmentBuilder;
        static final String EXTRA_ForgetPwdPage4FragmentBuilder = "EXTRA_ForgetPwdPage4FragmentBuilder";
        private ForgetPwdPage4Fragment.Builder mForgetPwdPage4FragmentBuilder;
        static final String EXTRA_ForgetPwdPage1FragmentBuilder = "EXTRA_ForgetPwdPage1FragmentBuilder";
        private ForgetPwdPage1Fragment.Builder mForgetPwdPage1FragmentBuilder;
        static final String EXTRA_ForgetPwdListFragmentBuilder = "EXTRA_ForgetPwdListFragmentBuilder";
        static final String EXTRA_ForgetPwdDetailFragmentBuilder = "EXTRA_ForgetPwdDetailFragmentBuilder";
        private ForgetPwdDetailFragment.Builder mForgetPwdDetailFragmentBuilder;

        private boolean mFlagActivityNewTask;

        ABuilder(Context context, String classTag) {
            mContext = context;
            mPageTag = classTag;
        }


        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Starts the activity straight from the stored context with no result callback; the
         * overloads that return an Observable use getIntent instead.
         */
        void displayActivity() {
            final Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            final Intent intent = new Intent(mContext, ForgetPwdActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as an application context, so the flag is set then
            // even if setFlagActivityNewTask was never called.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // All five builder extras are written; those never set carry null, and showFragmentUi
            // reads only the one matching the tag.
            intent.putExtra(EXTRA_ForgetPwdPage2FragmentBuilder, mForgetPwdPage2FragmentBuilder);
            intent.putExtra(EXTRA_ForgetPwdPage3FragmentBuilder, mForgetPwdPage3FragmentBuilder);
            intent.putExtra(EXTRA_ForgetPwdPage4FragmentBuilder, mForgetPwdPage4FragmentBuilder);
            intent.putExtra(EXTRA_ForgetPwdPage1FragmentBuilder, mForgetPwdPage1FragmentBuilder);
            intent.putExtra(EXTRA_ForgetPwdDetailFragmentBuilder, mForgetPwdDetailFragmentBuilder);
            return intent;
        }

        ABuilder setForgetPwdPage2FragmentBuilder(ForgetPwdPage2Fragment.Builder forgetPwdPage2FragmentBuilder) {
            mForgetPwdPage2FragmentBuilder = forgetPwdPage2FragmentBuilder;
            return this;
        }
        ABuilder setForgetPwdPage3FragmentBuilder(ForgetPwdPage3Fragment.Builder forgetPwdPage3FragmentBuilder) {
            mForgetPwdPage3FragmentBuilder = forgetPwdPage3FragmentBuilder;
            return this;
        }
        ABuilder setForgetPwdPage4FragmentBuilder(ForgetPwdPage4Fragment.Builder forgetPwdPage4FragmentBuilder) {
            mForgetPwdPage4FragmentBuilder = forgetPwdPage4FragmentBuilder;
            return this;
        }
        ABuilder setForgetPwdDetailFragmentBuilder(ForgetPwdDetailFragment.Builder forgetPwdDetailFragmentBuilder) {
            mForgetPwdDetailFragmentBuilder = forgetPwdDetailFragmentBuilder;
            return this;
        }
        ABuilder setForgetPwdPage1FragmentBuilder(ForgetPwdPage1Fragment.Builder forgetPwdPage1FragmentBuilder) {
            mForgetPwdPage1FragmentBuilder = forgetPwdPage1FragmentBuilder;
            return this;
        }
    }


    static public void startForgetPwdPage2Page(Context context, String title) {
        new ABuilder(context, ForgetPwdPage2Fragment.PAGE_TAG)
                .setForgetPwdPage2FragmentBuilder(new ForgetPwdPage2Fragment.Builder(context, title))
                .displayActivity();
    }

    /**
     * Builds the same intent as the overload above, but RxActivityResult launches it on behalf of
     * the given fragment and returns an Observable of the result for that fragment.
     */
    public static <T extends Fragment> Observable<Result<T>> startForgetPwdPage2Page(Context context, T fragment, String title) {
        Intent intent = new ABuilder(context, ForgetPwdPage2Fragment.PAGE_TAG)
                .setForgetPwdPage2FragmentBuilder(new ForgetPwdPage2Fragment.Builder(context, title))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    static public void startForgetPwdPage3Page(Context context, String title) {
        new ABuilder(context, ForgetPwdPage3Fragment.PAGE_TAG)
                .setForgetPwdPage3FragmentBuilder(new ForgetPwdPage3Fragment.Builder(context, title))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startForgetPwdPage3Page(Context context, T fragment, String title) {
        Intent intent = new ABuilder(context, ForgetPwdPage3Fragment.PAGE_TAG)
                .setForgetPwdPage3FragmentBuilder(new ForgetPwdPage3Fragment.Builder(context, title))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    static public void startForgetPwdPage4Page(Context context, String title) {
        new ABuilder(context, ForgetPwdPage4Fragment.PAGE_TAG)
                .setForgetPwdPage4FragmentBuilder(new ForgetPwdPage4Fragment.Builder(context, title))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startForgetPwdPage4Page(Context context, T fragment, String title) {
        Intent intent = new ABuilder(context, ForgetPwdPage4Fragment.PAGE_TAG)
                .setForgetPwdPage4FragmentBuilder(new ForgetPwdPage4Fragment.Builder(context, title))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    static public void startForgetPwdPage1Page(Context context, String title) {
        new ABuilder(context, ForgetPwdPage1Fragment.PAGE_TAG)
                .setForgetPwdPage1FragmentBuilder(new ForgetPwdPage1Fragment.Builder(context, title))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startForgetPwdPage1Page(Context context, T fragment, String title) {
        Intent intent = new ABuilder(context, ForgetPwdPage1Fragment.PAGE_TAG)
                .setForgetPwdPage1FragmentBuilder(new ForgetPwdPage1Fragment.Builder(context, title))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // A launcher MAIN intent reaching this activity while it is not the task root means the
        // task already exists, so finishing here keeps a second copy from stacking on top. Any
        // other non-root launch is only logged and goes on.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }

        // The layout must be set before initView looks up the toolbar and ViewAnimator, and
        // initData must run before afterViews because showFragmentUi reads mPageTag.
        setContentView(R.layout.forgetpwd_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initData();
        initView();
        afterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {

        final Intent intent = getIntent();
        mPageTag = intent.getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_forgetpwd_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_forgetpwd_activity_main);
    }

    void afterViews() {
        mToolBarManager = new ForgetPwdTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");

        // The toolbar's navigation icon takes the same path as the system back key, so the current
        // fragment gets the first chance to consume it.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        showFragmentUi();
    }

    public void showFragmentUi() {
        // Switches the ViewAnimator to its child at index 1 before the fragment is shown.
        mViewAnimator.setDisplayedChild(1);
        // Tags are compared one by one, and mPageTag must match one of the five; otherwise
        // mForgetPwdFragmentBuilder is still null when display is called. Example:
        // startForgetPwdPage3Page sets ForgetPwdPage3Fragment.PAGE_TAG, so only the Page3 extra is
        // read.
        if (ForgetPwdPage2Fragment.PAGE_TAG.equals(mPageTag)) {
            mForgetPwdFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_ForgetPwdPage2FragmentBuilder);
        }
        if (ForgetPwdPage3Fragment.PAGE_TAG.equals(mPageTag)) {
            mForgetPwdFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_ForgetPwdPage3FragmentBuilder);
        }
        if (ForgetPwdPage4Fragment.PAGE_TAG.equals(mPageTag)) {
            mForgetPwdFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_ForgetPwdPage4FragmentBuilder);
        }
        if (ForgetPwdPage1Fragment.PAGE_TAG.equals(mPageTag)) {
            mForgetPwdFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_ForgetPwdPage1FragmentBuilder);
        }
        if (ForgetPwdDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mForgetPwdFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_ForgetPwdDetailFragmentBuilder);
        }

        // clearFragmentStack runs before display, so the page starts from an emptied stack with
        // this activity set as its context.
        mForgetPwdFragmentBuilder.setContext(this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {
        //1.fragment
        if (callOnBackPressed()) {
            return;
        }

        //2.activity
        closeCurrentPage();
    }

    public void closeCurrentPage() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Example: with one entry, the count equals BACK_STACK_ENTRY_COUNT and the activity
        // finishes; with two entries, super.onBackPressed pops back to the first.
        if (fragmentManager.getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
            return;
        }

        super.onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on after super so the fragment last registered through setCurrentFragment also
        // receives the result.
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(ForgetPwdBaseView fragment) {
        // Replaces any earlier registration, so only the latest fragment receives back presses and
        // results.
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Null until a fragment registers; until then results stop here.
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        final ForgetPwdBaseView fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean callOnBackPressed() {
        // Without a registered fragment, or once it has been collected, false lets onBackPressed
        // fall through to closeCurrentPage.
        if (mCurrentFragmentWeakRef == null) {
            return false;
        }
        final ForgetPwdBaseView fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null) {
            return fragment.onBackPressed();
        }
        return false;
    }

    @Override
    public void pageBack() {
        // Skips the fragment check that onBackPressed does and goes straight to the back-stack
        // rule.
        closeCurrentPage();
    }

    @Override
    public ForgetPwdTitleBarView getForgetPwdToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void exitForgetPwdModule() {
        // Starts MainActivity from this activity; this activity is not finished here.
        MainActivity.start(this);
    }

    @Override
    public void goBackPage(int step) {
        // Delegates to AppApplication with the given step count.
        AppApplication.goBackPage(step);

    }

    /**
     * Instance wrappers over the static starters, letting code that holds this activity open pages
     * without naming the static methods.
     */
    public <T extends Fragment> Observable<Result<T>> showForgetPwdPage2Page(Context context, T fragment, String title) {
        return startForgetPwdPage2Page(context, fragment, title);
    }

    public <T extends Fragment> Observable<Result<T>> showForgetPwdPage3Page(Context context, T fragment, String title) {
        return startForgetPwdPage3Page(context, fragment, title);
    }

    public <T extends Fragment> Observable<Result<T>> showForgetPwdPage4Page(Context context, T fragment, String title) {
        return startForgetPwdPage4Page(context, fragment, title);
    }

    public <T extends Fragment> Observable<Result<T>> showForgetPwdPage1Page(Context context, T fragment, String title) {
        return startForgetPwdPage1Page(context, fragment, title);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showForgetPwdDetailPage(Context context, T fragment, String customTitle) {
        // Built inline rather than through a static starter, with the same tag-and-builder pairing
        // as the other pages.
        Intent intent = new ABuilder(context, ForgetPwdDetailFragment.PAGE_TAG)
                .setForgetPwdDetailFragmentBuilder(new ForgetPwdDetailFragment.Builder(context, customTitle))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showForgetPwdListPage(Context context, T fragment) {
        return null;
    }
}
