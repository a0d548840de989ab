/*
 * Hosts the stamps pages as fragments inside one portrait activity, with a toolbar and a view
 * animator as the container. The static starters use ABuilder to pack a page tag and a parcelable
 * list-fragment builder into an Intent. onCreate reads the tag in initData, looks up the views in
 * initView, then afterViews wires the toolbar and calls showFragmentUi, which takes the builder
 * back out of the intent and displays its fragment on a cleared stack; this order matters because
 * each step uses fields set by the one before. The fragment recorded through setCurrentFragment is
 * held weakly and gets the first chance at back presses and activity results.
 */
package com.welbelia.thailand.cic_asp.fun.stamps.impl;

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

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.thailand.cic_asp.fun.main.view.page.MenuWebViewActivity;
import com.welbelia.thailand.cic_asp.fun.stamps.view.base.StampsBaseFragmentBuilder;
import com.welbelia.thailand.cic_asp.fun.stamps.view.base.StampsTitleBarManager;
import com.welbelia.thailand.cic_asp.fun.stamps.view.inter.StampsBaseView;
import com.welbelia.thailand.cic_asp.fun.stamps.view.inter.StampsContainerView;
import com.welbelia.thailand.cic_asp.fun.stamps.view.inter.StampsTitleBarView;
import com.welbelia.thailand.cic_asp.fun.stamps.view.page.StampsMultiListFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Stamps页面的载体Activity
 */
public class StampsActivity extends AppBaseActivity implements StampsContainerView {

    /**
     * 此Activity中Fragment堆栈数量不大于此值时结束Activity
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    /**
     * 打开Stamps列表页面
     */
    public static void startStampsListPage(Context context) {
        // Fire-and-forget launch: the Intent carries the list page tag and a fresh list builder,
        // and is started from the given context.
        new ABuilder(context, StampsMultiListFragment.PAGE_TAG)
                .setStampsListFragmentBuilder(new StampsMultiListFragment.Builder())
                .displayActivity();
    }

    /**
     * Builds the same Intent as the other starter but does not start it; the caller subscribes to
     * the returned Observable to launch the page and receive its result.
     */
    public static <T extends Fragment> Observable<Result<T>> startStampsListPage(Context context, T fragment) {
        Intent intent = new ABuilder(context, StampsMultiListFragment.PAGE_TAG)
                .setStampsListFragmentBuilder(new StampsMultiListFragment.Builder())
                .getIntent();

        // RxActivityResult starts the intent on behalf of the fragment and emits the activity
        // result when the launched page finishes.
        return RxActivityResult.on(fragment)
                .startIntent(intent);
    }

    /**
     * 所有App页面的容器
     */
    public ViewAnimator mViewAnimator;
    /**
     * ToolBar
     */
    public Toolbar mToolbar;

    /**
     * 封装字段：ToolBar管理
     */
    private StampsTitleBarManager mToolBarManager;
    /**
     * 封装字段：页面接收到的PageTag， 这个PageTag指向一个Page，一个PageTag对应一个Fragment
     */
    private String mPageTag;
    /**
     * 封装字段：页面接收的FragmentBuilder
     */
    private StampsBaseFragmentBuilder mStampsFragmentBuilder;
    /**
     * 封装字段：当前显示的Fragment的弱引用
     */
    private WeakReference<StampsBaseView> mCurrentFragmentWeakRef;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!isTaskRoot()) {
            // 从Launcher启动且不是任务栈的根时，直接结束，回到任务栈顶部的页面
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                // Returning here skips layout and initialisation, so nothing is set up on an
                // activity that is already finishing.
                return;
            }
            // Any other intent reaching a non-root instance only logs and then builds the page
            // normally.
            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }

        setContentView(com.welbelia.awc.awcconnext.R.layout.stamps_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 初始化数据
        initData();
        // UI初始化
        initView();
        // 添加Listener
        afterViews();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Stays null when the extra is absent; showFragmentUi compares it with equals called on
        // the constant, so a null tag simply fails the match.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    /**
     * 初始化View
     */
    private void initView() {
        mToolbar = (Toolbar) findViewById(com.welbelia.awc.awcconnext.R.id.toolbar_stamps_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(com.welbelia.awc.awcconnext.R.id.ViewAnimator_stamps_activity_main);
    }

    /**
     * 添加Listener监听，半初始化View
     */
    void afterViews() {
        mToolBarManager = new StampsTitleBarManager(this, mToolbar);
        // The title starts empty; the shown fragment can set it through getStampsToolBarView.
        mToolBarManager.init().setTitle("");

        // 返回事件
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Routing the toolbar arrow through onBackPressed lets the current fragment
                // consume it first, exactly like the hardware back key.
                StampsActivity.this.onBackPressed();
            }
        });

        // 从PageTag，和FragmentBuilder中构建内容页面
        showFragmentUi();
    }

    /**
     * 根据解析的页面，显示不同的页面UI
     */
    public void showFragmentUi() {
        // Show UI
        mViewAnimator.setDisplayedChild(1);

        // 解析FragmentBuilder获取页面内容
        if (StampsMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            // ABuilder.getIntent stores the builder under this key as a parcelable; only the list
            // page tag is recognised here.
            mStampsFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_StampsListFragmentBuilder);
        }

        // 显示Fragment
        mStampsFragmentBuilder.setContext(this)
                .clearFragmentStack()
                .display();
    }

    @Override
    public void onBackPressed() {

        // The fragment returns true when it has handled back itself, and then nothing else
        // happens.
        if (callOnBackPressed()) {
            return;
        }

        closeCurrentPage();
    }

    /**
     * 关闭当前页面
     */
    public void closeCurrentPage() {
        // With BACK_STACK_ENTRY_COUNT at 1: a stack of 1 entry (the first page) finishes the
        // activity instead of popping it and leaving an empty container; a stack of 2 pops the top
        // fragment through super.onBackPressed.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the current fragment after the base class has processed it.
        callOnActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void setCurrentFragment(StampsBaseView currentFragment) {
        // A weak reference keeps the activity from holding a fragment alive after it is gone; each
        // call replaces the previous one, so only the latest fragment receives callbacks.
        mCurrentFragmentWeakRef = new WeakReference<>(currentFragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Before any fragment has been recorded, results are dropped.
        if (mCurrentFragmentWeakRef == null) {
            return;
        }

        StampsBaseView currentFragment = mCurrentFragmentWeakRef.get();
        if (currentFragment != null){
            currentFragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    private boolean callOnBackPressed() {
        // With no recorded fragment, or once it has been collected, back is reported as not
        // consumed and closeCurrentPage runs.
        if (mCurrentFragmentWeakRef == null) {
            return false;
        }

        StampsBaseView currentFragment = mCurrentFragmentWeakRef.get();
        if (currentFragment != null){
            return currentFragment.onBackPressed();
        }

        return false;
    }

    /**
     * View 接口
     */

    @Override
    public void pageBack() {
        // Unlike onBackPressed, this closes the page without first asking the fragment.
        closeCurrentPage();
    }

    @Override
    public void openHtmlContent(String title, String content) {
        MenuWebViewActivity.start4htmlContent(getActivity(), title, content);
    }

    @Override
    public void openWeb(String url) {
    }

    @Override
    public StampsTitleBarView getStampsToolBarView() {
        // Fragments receive the toolbar manager through its StampsTitleBarView interface.
        return mToolBarManager;
    }

    /**
     * Collects the context, page tag, new-task flag and list builder, and turns them into the
     * Intent read by onCreate and showFragmentUi.
     */
    public static class ABuilder {

        /**
         * Intent extra keys; the activity reads the page tag and list-builder extras back with
         * these same constants.
         */
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_StampsListFragmentBuilder = "EXTRA_StampsListFragmentBuilder";
        static final String EXTRA_StampsDetailFragmentBuilder = "EXTRA_StampsDetailFragmentBuilder";

        String mPageTag;
        private Context mContext;
        private boolean mFlagActivityNewTask;
        private StampsMultiListFragment.Builder mStampsListFragmentBuilder;

        ABuilder(Context context, String stampsPageTag) {
            this.mContext = context;
            this.mPageTag = stampsPageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        /**
         * Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
         * context such as an application context. setFlags replaces any flags set earlier.
         */
        private Intent getIntent(){
            Intent intent = new Intent(mContext, StampsActivity.class);
            // 要求新任务或Context不是Activity时，加上NEW_TASK标记
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // 传递PageTag
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // 传递FragmentBuilder
            intent.putExtra(EXTRA_StampsListFragmentBuilder, mStampsListFragmentBuilder);
            // If setStampsListFragmentBuilder was never called, the builder extra is null.
            return intent;
        }

        ABuilder setStampsListFragmentBuilder(StampsMultiListFragment.Builder stampsFragmentBuilder) {
            mStampsListFragmentBuilder = stampsFragmentBuilder;
            return this;
        }
    }

}
