/*
 * Hosts the sign-up, password recovery, validation-code and user message pages of the module in
 * one portrait activity, choosing the page from the intent that started it. A caller uses a static
 * start method. That method fills an ABuilder with a page tag and one parcelable fragment builder,
 * then launches the activity. onCreate reads the tag and sets up the toolbar and ViewAnimator.
 * showFragmentUi then pulls the matching builder back out of the intent and displays its fragment
 * in the shared container. A MineBaseFragment registers itself through setCurrentFragment, and
 * back presses and activity results are offered to that fragment before the activity handles them.
 */
package com.welbelia.bright_way.fun.mine.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.view.page.UserMessage4CommonMultiListFragment;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.view.page.UserMessage4InfoActivityMultiListFragment;
import com.welbelia.bright_way.fun.mine.view.inter.MineContainerView;
import com.welbelia.bright_way.fun.mine.view.inter.MineTitleBarView;
import com.welbelia.bright_way.fun.mine.view.page.Mine1ForgetPwdFragment;
import com.welbelia.bright_way.fun.mine.view.page.Mine1GetValidateCodeFragment;
import com.welbelia.bright_way.fun.mine.view.page.Mine1UseValidateCodeFragment;
import com.welbelia.bright_way.fun.mine.view.page.Mine2UseValidateCodeFragment;
import com.welbelia.bright_way.fun.mine.view.page.Mine3ResetPwdFragment;
import com.welbelia.bright_way.fun.mine.view.page.Mine3UserRegisterFragment;
import com.welbelia.bright_way.fun.mine.view.page.Mine4ForgetPwdResultFragment;
import com.welbelia.utils.fragment.BaseFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

/**
 * Mine模块activity总管理类
 *
 */

public class MineActivity extends AppBaseActivity implements MineContainerView {
    /**
     * Held weakly so this activity does not keep a detached fragment alive. MineBaseFragment
     * overwrites it in onAttach, so it points at the latest such fragment attached, and it stays
     * null until one attaches.
     */
    private WeakReference<BaseFragment> mCurrentFragmentWeakRef;
    /**
     * Back stack depth at or below which a back press finishes the activity instead of popping. It
     * is public and non-final, so a change anywhere affects every instance.
     */
    public static int BACKSTACKENTRYCOUNT = 1;

    /**
     * Id of the frame that page fragments go into. MineFragmentBuilder.getContainerResID returns
     * it, so every builder in the module targets this container.
     */
    public static int mContainerResID = R.id.container_fl_register_activity_main;
    public Toolbar mToolbar;
    /**
     * Set in initData and compared in showFragmentUi against each fragment's PAGE_TAG to choose
     * which builder extra to read.
     */
    private String mPageTag;
    /**
     * Builder unparceled from the intent for the requested page. It is then given this activity as
     * context and displayed.
     */
    private MineFragmentBuilder mMineFragmentBuilder;
    private MineTitleBarManager mToolBarManager;
    public ViewAnimator mViewAnimator;

    //忘记密码页面
    public static void startMineForgetPwdFragment(Context context, String mobile) {
        // Opens the page built by Mine1GetValidateCodeFragment. Its builder is stored under the
        // EXTRA_MineForgetPwdFragmentBuilder key, so match keys by setter, not by name.
        new ABuilder(context, Mine1GetValidateCodeFragment.PAGE_TAG)
                .setMineForgetPwdFragmentBuilder(new Mine1GetValidateCodeFragment.Builder(context, mobile))
                .displayActivity();
    }

    //使用验证码页面
    public static void startMine2UseValidateCodeFragment(Context context, String mobile) {
        // Like every start method, the tag and the builder setter must belong to the same page,
        // because showFragmentUi picks the extra key from the tag alone.
        new ABuilder(context, Mine2UseValidateCodeFragment.PAGE_TAG)
                .setMine2UseValidateCodeFragmentBuilder(new Mine2UseValidateCodeFragment.Builder(context, mobile))
                .displayActivity();
    }

    //获取验证码(验证码页面)
    public static void startMine1UseValidateCodeFragment(Context context) {
        new ABuilder(context, Mine1UseValidateCodeFragment.PAGE_TAG)
                .setMine1UseValidateCodeFragmentBuilder(new Mine1UseValidateCodeFragment.Builder(context))
                .displayActivity();
    }

    //忘记密码结果页面
    public static void startMine4ForgetPwdResultFragment(Context context, String mobile) {
        new ABuilder(context, Mine4ForgetPwdResultFragment.PAGE_TAG)
                .setMine4ForgetPwdResultFragmentBuilder(new Mine4ForgetPwdResultFragment.Builder(context, mobile))
                .displayActivity();
    }

    //修改密码页面(忘记密码)
    public static void startMine1ForgetPwdFragment(Context context, String mobile) {
        new ABuilder(context, Mine1ForgetPwdFragment.PAGE_TAG)
                .setMine1ForgetPwdFragmentBuilder(new Mine1ForgetPwdFragment.Builder(context, mobile))
                .displayActivity();
    }

    //注册页面
    public static void startMineUserRegisterFragment(Context context, String num) {
        new ABuilder(context, Mine3UserRegisterFragment.PAGE_TAG)
                .setMineUserRegisterFragmentBuilder(new Mine3UserRegisterFragment.Builder(context, num))
                .displayActivity();
    }

    /**
     * Opens the reset password page, whose builder travels under
     * EXTRA_MineResetPwdFragmentBuilder.
     */
    public static void startMineResetPwdFragment(Context context, String num) {
        new ABuilder(context, Mine3ResetPwdFragment.PAGE_TAG)
                .setMineResetPwdFragmentBuilder(new Mine3ResetPwdFragment.Builder(context, num))
                .displayActivity();
    }

    //用户消息页面(通用列表、资讯活动列表)
    public static void startUserMessage4CommonMultiListFragment(Context context) {
        // Both user message pages share EXTRA_UserMessageFragmentBuilder, and only the tag tells
        // them apart; setUserMessageFragmentBuilder accepts any Parcelable.
        new ABuilder(context, UserMessage4CommonMultiListFragment.PAGE_TAG)
                .setUserMessageFragmentBuilder(new UserMessage4CommonMultiListFragment.Builder(context))
                .displayActivity();
    }

    public static void startUserMessage4InfoActivityMultiListFragment(Context context) {
        // Same key as the common list page; the tag decides which branch of showFragmentUi
        // matches, and both branches read the same extra.
        new ABuilder(context, UserMessage4InfoActivityMultiListFragment.PAGE_TAG)
                .setUserMessageFragmentBuilder(new UserMessage4InfoActivityMultiListFragment.Builder(context))
                .displayActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When a launcher MAIN intent lands in a task that already holds other activities below
        // this one, finishing here leaves the existing task as it was instead of adding another
        // instance on top. Other starts that are not task root only log and continue.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && "android.intent.action.MAIN".equals(intent.getAction())) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                // Returning stops setContentView and the page setup from running on an activity
                // that is already finishing.
                return;
            }
            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }
        // Order matters. initView must run before AfterViews, which uses the toolbar and
        // ViewAnimator. initData must also run before it, because showFragmentUi compares
        // mPageTag.
        setContentView(R.layout.mine_activity_main);
        // Locks the activity to portrait for every page it hosts.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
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
        mToolbar = (Toolbar) this.findViewById(R.id.toolbar_register_title_bar);
        mViewAnimator = (ViewAnimator) this.findViewById(R.id.ViewAnimator_register_activity_main);
    }

    void AfterViews() {
        mToolBarManager = new MineTitleBarManager(this, mToolbar);
        // An empty title counts as non-null in setTitle, so the title view is visible with no
        // text; passing null would hide it.
        mToolBarManager.init().setTitle("");
        // The navigation icon goes through onBackPressed, so the current fragment can still
        // intercept it just like the hardware back key.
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
        // Shows the ViewAnimator child at index 1, the second child in the layout.
        mViewAnimator.setDisplayedChild(1);
        // Each tag selects the extra key its start method wrote. For example,
        // startMine1UseValidateCodeFragment stores Mine1UseValidateCodeFragment.PAGE_TAG, so only
        // the branch reading EXTRA_Mine1UseValidateCodeFragmentBuilder matches. The chain uses
        // separate ifs, so if two tags were equal the later branch would win.
        if (Mine4ForgetPwdResultFragment.PAGE_TAG.equals(mPageTag)) {
            mMineFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_Mine4ForgetPwdResultFragmentBuilder);
        }
        if (Mine1ForgetPwdFragment.PAGE_TAG.equals(mPageTag)) {
            mMineFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_Mine1ForgetPwdFragmentBuilder);
        }
        if (Mine2UseValidateCodeFragment.PAGE_TAG.equals(mPageTag)) {
            mMineFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_Mine2UseValidateCodeFragmentBuilder);
        }
        if (Mine3UserRegisterFragment.PAGE_TAG.equals(mPageTag)) {
            mMineFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MineUserRegisterFragmentBuilder);
        }
        if (Mine1GetValidateCodeFragment.PAGE_TAG.equals(mPageTag)) {
            mMineFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MineForgetPwdFragmentBuilder);
        }
        if (Mine3ResetPwdFragment.PAGE_TAG.equals(mPageTag)) {
            mMineFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MineResetPwdFragmentBuilder);
        }
        if (Mine1UseValidateCodeFragment.PAGE_TAG.equals(mPageTag)) {
            mMineFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_Mine1UseValidateCodeFragmentBuilder);
        }
        if (UserMessage4CommonMultiListFragment.PAGE_TAG.equals(mPageTag) || UserMessage4InfoActivityMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mMineFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_UserMessageFragmentBuilder);
        }
        // The builder read from the intent is given this activity as its context, then
        // clearFragmentStack and display run in that order.
        mMineFragmentBuilder.setContext(this)
                .clearFragmentStack()
                .display();
    }


    @Override
    public void onBackPressed() {
        // The current fragment gets the first chance, and a true from its onBackPressed consumes
        // the press.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // With BACKSTACKENTRYCOUNT at 1, a stack of 0 or 1 entries finishes the activity. A stack
        // of 2 is popped by the default back handling, leaving 1.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that reach the activity are passed on to the current fragment if it is still
        // alive.
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(BaseFragment fragment) {
        // Replaces any previous reference; MineBaseFragment.onAttach calls this.
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // No fragment has registered yet.
        if (mCurrentFragmentWeakRef == null) return;

        BaseFragment currentFragment = mCurrentFragmentWeakRef.get();
        // The weak reference may already be cleared if the fragment was collected.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            BaseFragment currentFragment = mCurrentFragmentWeakRef.get();

            if (currentFragment != null && currentFragment.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void pageBack() {
        // Lets a fragment close its page by the same depth rule as the back key, without the
        // fragment's own onBackPressed check.
        closeCurrentPage();
    }

    @Override
    public MineTitleBarView getMineToolBarView() {
        // Created in AfterViews and null before that point.
        return mToolBarManager;
    }

    @Override
    public void existModule() {
        // Leaving the module is handed to the application class; this activity is not finished
        // here.
        AppApplication.back2Login();
    }

    @Override
    public void goBackPage(int position) {
        AppApplication.goBackPage(position);
    }


    /**
     * Collects a page tag and one fragment builder, then starts MineActivity with them as intent
     * extras. Setters return this for chaining, and displayActivity ends the chain.
     */
    public static class ABuilder {
        /**
         * Key for the page tag that initData reads back.
         */
        public final static String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

        public final static String EXTRA_EntryFormHomeFragmentBuilder = "EXTRA_EntryFormHomeFragmentBuilder";
        public final static String EXTRA_RegisterFragmentBuilder = "EXTRA_RegisterFragmentBuilder";
        public final static String EXTRA_MineNewsPagerFragmentBuilder = "EXTRA_MineNewsPagerFragmentBuilder";
        public final static String EXTRA_MineAboutBrightWayFragmentBuilder = "EXTRA_MineAboutBrightWayFragmentBuilder";
        public final static String EXTRA_MineSendEmailFragmentBuilder = "EXTRA_MineSendEmailFragmentBuilder";
        public final static String EXTRA_MineSettingFragmentBuilder = "EXTRA_MineSettingFragmentBuilder";
        public final static String EXTRA_MineReplacePwdFragmentBuilder = "EXTRA_MineReplacePwdFragmentBuilder";
        public final static String EXTRA_MineContactUsFragmentBuilder = "EXTRA_MineContactUsFragmentBuilder";
        public final static String EXTRA_MineUpdateNickNameFragmentBuilder = "EXTRA_MineUpdateNickNameFragmentBuilder";
        public final static String EXTRA_SearchEventFragmentBuilder = "EXTRA_SearchEventFragmentBuilder";
        public final static String EXTRA_Mine4ForgetPwdResultFragmentBuilder = "EXTRA_Mine4ForgetPwdResultFragmentBuilder";
        public final static String EXTRA_Mine1ForgetPwdFragmentBuilder = "EXTRA_Mine1ForgetPwdFragmentBuilder";
        public final static String EXTRA_Mine2UseValidateCodeFragmentBuilder = "EXTRA_Mine2UseValidateCodeFragmentBuilder";
        public final static String EXTRA_MineUserRegisterFragmentBuilder = "EXTRA_MineUserRegisterFragmentBuilder";
        public final static String EXTRA_MineForgetPwdFragmentBuilder = "EXTRA_MineForgetPwdFragmentBuilder";
        public final static String EXTRA_MineResetPwdFragmentBuilder = "EXTRA_MineResetPwdFragmentBuilder";
        public final static String EXTRA_Mine1UseValidateCodeFragmentBuilder = "EXTRA_Mine1UseValidateCodeFragmentBuilder";
        public final static String EXTRA_MineUpdateUserInfoFragmentBuilder = "EXTRA_MineUpdateUserInfoFragmentBuilder";
        public final static String EXTRA_UserMessageFragmentBuilder = "EXTRA_UserMessageFragmentBuilder";


        private Context mContext;

        /**
         * Set only by setFlagActivityNewTask and false otherwise.
         */
        private boolean mFlagActivityNewTask;
        private Mine4ForgetPwdResultFragment.Builder mMine4ForgetPwdResultFragmentBuilder;
        String mPageTag;
        private Mine1ForgetPwdFragment.Builder mMine1ForgetPwdFragmentBuilder;
        private Mine2UseValidateCodeFragment.Builder mMine2UseValidateCodeFragmentBuilder;
        private Mine3UserRegisterFragment.Builder mMineUserRegisterFragmentBuilder;
        private Mine1GetValidateCodeFragment.Builder mMineForgetPwdFragmentBuilder;
        private Mine3ResetPwdFragment.Builder mMineResetPwdFragmentBuilder;
        private Mine1UseValidateCodeFragment.Builder Mine1UseValidateCodeFragmentBuilder;
        /**
         * Typed as Parcelable so it can hold the builder of either user message page.
         */
        private Parcelable mUserMessageFragmentBuilder;


        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        public void displayActivity() {
            Intent intent = new Intent(mContext, MineActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
            // that is not an Activity. setFlagActivityNewTask forces the flag even from an
            // activity.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Every builder field is written, including null ones for pages not chosen;
            // showFragmentUi reads only the key that matches the tag.
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            intent.putExtra(EXTRA_Mine4ForgetPwdResultFragmentBuilder, mMine4ForgetPwdResultFragmentBuilder);
            intent.putExtra(EXTRA_Mine1ForgetPwdFragmentBuilder, mMine1ForgetPwdFragmentBuilder);
            intent.putExtra(EXTRA_Mine2UseValidateCodeFragmentBuilder, mMine2UseValidateCodeFragmentBuilder);
            intent.putExtra(EXTRA_MineUserRegisterFragmentBuilder, mMineUserRegisterFragmentBuilder);
            intent.putExtra(EXTRA_MineForgetPwdFragmentBuilder, mMineForgetPwdFragmentBuilder);
            intent.putExtra(EXTRA_MineResetPwdFragmentBuilder, mMineResetPwdFragmentBuilder);
            intent.putExtra(EXTRA_Mine1UseValidateCodeFragmentBuilder, Mine1UseValidateCodeFragmentBuilder);
            intent.putExtra(EXTRA_UserMessageFragmentBuilder, mUserMessageFragmentBuilder);

            mContext.startActivity(intent);
        }

        public ABuilder setMine4ForgetPwdResultFragmentBuilder(Mine4ForgetPwdResultFragment.Builder mine4ForgetPwdResultFragmentBuilder) {
            mMine4ForgetPwdResultFragmentBuilder = mine4ForgetPwdResultFragmentBuilder;
            return this;
        }

        public ABuilder setMine1ForgetPwdFragmentBuilder(Mine1ForgetPwdFragment.Builder mMine1ForgetPwdFragmentBuilder) {
            this.mMine1ForgetPwdFragmentBuilder = mMine1ForgetPwdFragmentBuilder;
            return this;
        }

        public ABuilder setMine2UseValidateCodeFragmentBuilder(Mine2UseValidateCodeFragment.Builder mMine2UseValidateCodeFragmentBuilder) {
            this.mMine2UseValidateCodeFragmentBuilder = mMine2UseValidateCodeFragmentBuilder;
            return this;
        }

        public ABuilder setMineUserRegisterFragmentBuilder(Mine3UserRegisterFragment.Builder mMineUserRegisterFragmentBuilder) {
            this.mMineUserRegisterFragmentBuilder = mMineUserRegisterFragmentBuilder;
            return this;
        }

        public ABuilder setMineForgetPwdFragmentBuilder(Mine1GetValidateCodeFragment.Builder mMineForgetPwdFragmentBuilder) {
            this.mMineForgetPwdFragmentBuilder = mMineForgetPwdFragmentBuilder;
            return this;
        }

        public ABuilder setMineResetPwdFragmentBuilder(Mine3ResetPwdFragment.Builder mMineResetPwdFragmentBuilder) {
            this.mMineResetPwdFragmentBuilder = mMineResetPwdFragmentBuilder;
            return this;
        }

        public ABuilder setMine1UseValidateCodeFragmentBuilder(Mine1UseValidateCodeFragment.Builder mine1UseValidateCodeFragmentBuilder) {
            Mine1UseValidateCodeFragmentBuilder = mine1UseValidateCodeFragmentBuilder;
            return this;
        }

        public ABuilder setUserMessageFragmentBuilder(Parcelable userMessageFragmentBuilder) {
            mUserMessageFragmentBuilder = userMessageFragmentBuilder;
            return this;
        }
    }
}
