/*
 * Hosts visitor-management pages as fragments inside one portrait Activity. Callers build the
 * launch intent through ABuilder, which packs a page tag and a parcelable fragment builder as
 * extras. onCreate reads the tag, finds the toolbar and ViewAnimator, sets up the title bar, then
 * unpacks the builder and displays its fragment. The visible fragment registers itself through
 * setCurrentFragment and gets first chance at back presses and activity results. Back navigation
 * pops the fragment back stack until BACK_STACK_ENTRY_COUNT entries or fewer remain, then finishes
 * the Activity.
 */
package com.welbelia.fun.visitorregister.visitormanagement.impl;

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
import com.welbelia.fun.visitormanagement.view.base.BaseVisitorManagementFragmentBuilder;
import com.welbelia.fun.visitormanagement.view.base.VisitorManagementTitleBarManager;
import com.welbelia.fun.visitormanagement.view.page.VisitorManagementMultiListFragment;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementBaseView;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementContainerView;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementTitleBarView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * 访客的管理页面Activity
 */
public class VisitorManagementActivity extends AppBaseActivity implements VisitorManagementContainerView {


    /**
     * showFragmentUi always switches this to child index 1 before displaying a fragment; the
     * layout decides what each child holds.
     */
    public ViewAnimator mViewAnimator;

    /**
     * 对应的toolbar引用
     */
    public Toolbar mToolbar;

    /**
     * 跳转其他界面
     */
    private BaseVisitorManagementFragmentBuilder mVisitorManagementFragmentBuilder;

    /**
     * 页面标识
     */
    private String mPageTag;


    /**
     * 默认的返回堆栈的Fragment的数量
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    /**
     * TitleBar管理器
     */
    private VisitorManagementTitleBarManager mToolBarManager;


    /**
     * 启动访客管理列表页面
     */
    public static void startVisitorManagementListPage(Context context) {
        // Fire-and-forget launch with the list page tag and a new list fragment builder; no result
        // comes back to the caller.
        new VisitorManagementActivity.ABuilder(context, VisitorManagementMultiListFragment.PAGE_TAG)
                .setVisitorManagementListFragmentBuilder(new VisitorManagementMultiListFragment.Builder()).displayActivity();
    }

    /**
     * Builds the same intent, but starts it through RxActivityResult from the given fragment, so
     * the returned Observable carries the Result back to that fragment.
     */
    public static <T extends Fragment> Observable<Result<T>> startVisitorManagementListPage(Context context, T dependedFragment) {
        Intent i = new VisitorManagementActivity.ABuilder(context, VisitorManagementMultiListFragment.PAGE_TAG)
                .setVisitorManagementListFragmentBuilder(new VisitorManagementMultiListFragment.Builder()).getIntent();
        return RxActivityResult.on(dependedFragment).startIntent(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the Activity is not the task root and the intent has both the LAUNCHER category and
        // the MAIN action, it finishes at once. The return skips setContentView and all setup. Any
        // other intent only logs and continues.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals((action))) {
                //如果Activity 不是主页(第一个Activity)，关闭本页
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }

        // The layout must be set before initView looks up the toolbar and ViewAnimator, or
        // findViewById finds nothing.
        setContentView(R.layout.visitormanagement_activity_main);

        //竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // Order matters: initData fills mPageTag and initView fills the views, and afterViews
        // needs both to build the title bar and choose the fragment.
        initData();
        initView();
        afterViews();
    }

    @Override

    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * The tag must equal VisitorManagementMultiListFragment.PAGE_TAG, the only value
     * showFragmentUi recognizes; with any other value no builder is assigned before display is
     * called.
     */
    private void initData() {
        Intent intent = getIntent();
        mPageTag = intent.getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }


    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_visitormanagement_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_visitormanagement_activity_main);
    }


    /**
     * 初始化标题栏并显示页面
     */
    void afterViews() {

        // The manager is also what getVisitorManagementToolBarView returns, so that getter yields
        // null until this line has run.
        mToolBarManager = new VisitorManagementTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");
        // The navigation icon goes through onBackPressed, so the toolbar arrow behaves like the
        // back key, and the current fragment can still take the press first.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                VisitorManagementActivity.this.onBackPressed();
            }
        });
        //根据页面标志，显示数据
        showFragmentUi();
    }


    /**
     * Reads the builder that ABuilder stored under the list-builder extra and casts it to the base
     * builder type. clearFragmentStack runs before display, so the new page starts on an empty
     * fragment stack.
     */
    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);
        if (VisitorManagementMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mVisitorManagementFragmentBuilder = (BaseVisitorManagementFragmentBuilder)
                    getIntent().getParcelableExtra(ABuilder.EXTRA_VisitorManagementListFragmentBuilder);
        }

        mVisitorManagementFragmentBuilder.setContext(this)
                //清楚fragment堆栈
                .clearFragmentStack().display();
    }


    @Override
    public void onBackPressed() {
        // A true return means the registered fragment consumed the press, so the Activity neither
        // pops nor finishes.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }

    /**
     * 关闭当前Activity
     */
    public void closeCurrentPage() {
        // Example with BACK_STACK_ENTRY_COUNT at 1: a count of 0 or 1 finishes the Activity, and a
        // count of 3 pops the top entry and leaves 2. Calling super.onBackPressed rather than
        // this.onBackPressed avoids asking the fragment again.
        FragmentManager fragmentManager = getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        if (count <= BACK_STACK_ENTRY_COUNT) {
            //finish当前Activity
            finish();
        } else {
            //调用系统方法pop
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the framework's own handling, the result is also handed to the fragment registered
        // through setCurrentFragment.
        callOnActivityResult(requestCode, resultCode, data);

    }


    /**
     * The reference is weak, so the Activity does not keep a replaced or destroyed fragment
     * reachable. get() can then return null, and both forwarders check for that.
     */
    private WeakReference<VisitorManagementBaseView> mCurrentFragmentWeakRef;

    @Override
    public void setCurrentFragment(VisitorManagementBaseView fragment) {
        // Each call replaces the previous reference, so only the latest registered fragment
        // receives forwarded events.
        mCurrentFragmentWeakRef = new WeakReference<VisitorManagementBaseView>(fragment);
    }


    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing is forwarded until a fragment has registered.
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        VisitorManagementBaseView fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns true only when a live registered fragment's own onBackPressed returns true; a
     * missing or collected fragment counts as unhandled.
     */
    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef == null) {
            return false;
        }
        VisitorManagementBaseView fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null) {
            if (fragment.onBackPressed()) {
                //fragment有对back按键进行处理
                return true;
            }
        }

        return false;

    }

    @Override
    public void pageBack() {
        // Unlike onBackPressed, this goes straight to pop-or-finish without offering the press to
        // the current fragment.
        this.closeCurrentPage();
    }

    @Override
    public VisitorManagementTitleBarView getVisitorManagementToolBarView() {
        return mToolBarManager;
    }


    @Override
    public void exitVisitorManagementModule() {
        //退出访客管理模块,回到主页
        MainActivity.start(this);
    }

    @Override
    public void goBackPage(int index) {
        AppApplication.goBackPage(index);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showVisitorManagementListPage(Context context, T dependedFragment) {
        return startVisitorManagementListPage(context, dependedFragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showVisitorManagementDetailPage(Context context, T dependedFragment, String visitorId) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showVisitorManagementEditPage(Context context, T dependedFragment, VisitorManagementBean visitorManagementBean) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showVisitorSelectMultiListFragmentPage(Context context, T dependedFragment) {
        return null;
    }

    /**
     * Collects a context, page tag, optional new-task flag and list fragment builder; getIntent
     * turns them into an intent, and displayActivity also starts it.
     */
    public static class ABuilder {
        //# region 参数名定义
        final static String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        final static String EXTRA_VisitorSelectListFragmentBuilder = "EXTRA_VisitorSelectListFragmentBuilder";
        final static String EXTRA_VisitorManagementListFragmentBuilder = "EXTRA_VisitorManagementListFragmentBuilder";
        final static String EXTRA_VisitorManagementDetailFragmentBuilder = "EXTRA_VisitorManagementDetailFragmentBuilder";
        final static String EXTRA_VisitorManagementEditFragmentBuilder = "EXTRA_VisitorManagementEditFragmentBuilder";

        private VisitorManagementMultiListFragment.Builder mVisitorManagementListFragmentBuilder;

        //# endregion

        private Context mContext;

        /**
         * Stays false unless setFlagActivityNewTask is called.
         */
        private boolean mFlagActivityNewTask;

        String mPageTag;

        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }


        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        public void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        public Intent getIntent() {
            Intent intent = new Intent(mContext, VisitorManagementActivity.class);
            // Starting an Activity from a non-Activity context such as an Application or Service
            // requires FLAG_ACTIVITY_NEW_TASK, so it is added whenever the context isn't an
            // Activity, even if it wasn't requested.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(VisitorManagementActivity.ABuilder.EXTRA_PAGE_TAG, mPageTag);

            // Read back with getParcelableExtra in showFragmentUi; if the setter was never called,
            // this extra holds null.
            intent.putExtra(VisitorManagementActivity.ABuilder.EXTRA_VisitorManagementListFragmentBuilder, mVisitorManagementListFragmentBuilder);

            return intent;
        }


        /**
         * Returns the builder so the call chains straight into displayActivity or getIntent, as
         * both start methods do.
         */
        public VisitorManagementActivity.ABuilder setVisitorManagementListFragmentBuilder(VisitorManagementMultiListFragment.Builder builder) {
            this.mVisitorManagementListFragmentBuilder = builder;
            return this;
        }


    }


}
