/*
 * Hosts one report-repair page per launch. A static starter or the nested ABuilder packs a page
 * tag and a parcelable fragment builder into an Intent. onCreate reads the tag back, picks the
 * matching builder from the extras and has it clear the fragment stack and display the page. Some
 * starters only launch the activity, while others go through RxActivityResult so the calling
 * fragment gets the outcome as an Observable. The activity is also the container that both page
 * families call back into: it hands them the shared toolbar manager and remembers the latest
 * malfunction fragment, so back presses and activity results reach that fragment first.
 */
package com.welbelia.thailand.cic_asp.fun.reportRepair.impl;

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

import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.thailand.cic_asp.fun.reportRepair.state.view.page.RepairReqStateListFragment;
import com.welbelia.thailand.cic_asp.fun.reportRepair.view.base.RepairRequestTitleBarManager;
import com.welbelia.thailand.cic_asp.fun.reportRepair.view.page.MalfunctionDetailStateFragment;
import com.welbelia.thailand.cic_asp.fun.reportRepair.view.page.MalfunctionDetailsFragment;
import com.welbelia.thailand.cic_asp.fun.reportRepair.view.page.MalfunctionMultiListFragment;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter.MalfunctionContainerView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter.MalfunctionTitleBarView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.page.MalfunctionEditor1Fragment;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.page.MalfunctionEditor2Fragment;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.page.MalfunctionPropertySearchListFragment;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.page.MalfunctionRequestorSearchListFragment;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.page.MalfunctionReviewListFragment;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.model.bean.RepairReqStateBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.view.base.RepairReqStateBaseFragment;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.view.inter.RepairReqStateContainerView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.view.inter.RepairReqStateTitleBarView;
import com.welbelia.utils.fragment.FragmentBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class ReportRepairActivity extends AppBaseActivity    implements MalfunctionContainerView,
        RepairReqStateContainerView {

    /**
     * Created in AfterViews and returned from both getRepairReqStateToolBarView and
     * getMalfunctionToolBarView, so one object is the title bar for every page hosted here. It is
     * null until onCreate reaches AfterViews.
     */
    private RepairRequestTitleBarManager mToolBarManager;
    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;
    public static int mContainerResID = com.welbelia.awc.awcconnext.R.id.container_fl_repairRequest_activity_main;
    private String mPageTag;

    /**
     * Back-stack threshold used by closeCurrentPage: at or below this many entries the activity
     * finishes instead of popping a fragment. With the value 1, closing the single page shown on
     * launch finishes the activity.
     */
    public static int BACKSTACKENTRYCOUNT=1;
    /**
     * Builder for the hosted page, read from the Intent in showFragmentUi. It is declared as the
     * common FragmentBuilder type so that any of the nine page builders fits.
     */
    private FragmentBuilder mMalfunctionFragmentBuilder;
    /**
     * Held weakly so the activity does not keep a removed fragment alive. Every read checks get()
     * for null before using the fragment.
     */
    private WeakReference<MalfunctionBaseFragment> mCurrentFragmentWeakRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the activity is not the root of its task and was started as a launcher entry (MAIN
        // action plus LAUNCHER category), it finishes at once and returns before any layout is
        // set. Other non-root launches are only logged and go on normally.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }else{
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }

        // The order below matters: initData reads the page tag, initView binds the toolbar and
        // animator, and AfterViews uses all of them before it shows the page.
        setContentView(com.welbelia.awc.awcconnext.R.layout.repair_request_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initData();
        initView();
        AfterViews();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData(){
        // The tag decides which builder extra showFragmentUi reads. ABuilder always writes this
        // extra, so launches made through it carry a tag.
        mPageTag=getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);

    }

    private void initView(){
        mToolbar = (Toolbar) this.findViewById(com.welbelia.awc.awcconnext.R.id.toolbar_repairRequest_title_bar);
        mViewAnimator = (ViewAnimator)findViewById(com.welbelia.awc.awcconnext.R.id.ViewAnimator_repairRequest_activity_main);
    }

    void AfterViews() {
        // The manager is built before showFragmentUi runs, so it is already set when a hosted
        // fragment asks the container for its title bar. The title starts empty.
        mToolBarManager=new RepairRequestTitleBarManager(this,mToolbar);
        mToolBarManager
                .init()
                .setTitle("");

        // The navigation icon goes through onBackPressed, so it gets the same fragment-first
        // handling as the hardware back key.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                ReportRepairActivity.this.onBackPressed();
            }
        });
        showFragmentUi();
    }

    /**
     * 展示要显示的 Fragment
     */
    public void showFragmentUi(){
        mViewAnimator.setDisplayedChild(1);

        // Each branch compares the tag to one page's PAGE_TAG and reads the builder from that
        // page's extra key. The static starters set only one builder, so only that key holds a
        // value. The tag has to match one of these branches for the field to be set before
        // display() is called below.
        if(MalfunctionMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder
                    = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionListFragmentBuilder);
        }
        if(RepairReqStateListFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionFragmentBuilder
                    = getIntent().getParcelableExtra(ABuilder.EXTRA_RepairReqStateListFragmentBuilder);
        }
        if(MalfunctionEditor1Fragment.PAGE_TAG.equals(mPageTag)){
            mMalfunctionFragmentBuilder
                    = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionEditorFragmentBuilder);
        }
        if(MalfunctionDetailsFragment.PAGE_TAG.equals(mPageTag)){
            mMalfunctionFragmentBuilder
                    = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionDetailsFragmentBuilder);
        }
        if(MalfunctionReviewListFragment.PAGE_TAG.equals(mPageTag)){
            mMalfunctionFragmentBuilder
                    = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionReviewListFragmentBuilder);
        }
        if(MalfunctionEditor2Fragment.PAGE_TAG.equals(mPageTag)){
            mMalfunctionFragmentBuilder
                    = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionEditor2FragmentBuilder);
        }
        if(MalfunctionPropertySearchListFragment.PAGE_TAG.equals(mPageTag)){
            mMalfunctionFragmentBuilder
                    = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionPropertySearchListFragmentBuilder);
        }
        if(MalfunctionDetailStateFragment.PAGE_TAG.equals(mPageTag)){
            mMalfunctionFragmentBuilder
                    = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionDetailStateFragmentBuilder);
        }
        if(MalfunctionRequestorSearchListFragment.PAGE_TAG.equals(mPageTag)){
            mMalfunctionFragmentBuilder
                    = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionRequestorSearchListFragmentBuilder);
        }
        // The builder receives this activity as its context before clearFragmentStack and display
        // run on it, so the page is attached to this activity's container.
        mMalfunctionFragmentBuilder.setContext(this).clearFragmentStack().display();
    }

    /**
     * Both pageBack and back2Page go straight to closeCurrentPage, skipping the current fragment's
     * onBackPressed hook that the back key consults first.
     */
    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public void back2Page() {
        closeCurrentPage();
    }


    @Override
    public RepairReqStateTitleBarView getRepairReqStateToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void goBackPage(int page) {

    }

    @Override
    public void setCurrentFragment(RepairReqStateBaseFragment fragment){

    }
    /**
     * Only malfunction fragments are tracked. The repair-state overload above stores nothing, so
     * those pages do not get the back-press or result forwarding below. Each call replaces the
     * previous reference.
     */
    @Override
    public void setCurrentFragment(MalfunctionBaseFragment fragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    /**
     * Opens the malfunction detail page in a new instance of this activity for a result.
     * requestorNo is passed as the json argument of startMalfunctionDetail.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionDetail(Context context, T fragment, String requestorNo) {
        return startMalfunctionDetail(context,fragment,requestorNo);
    }

    @Override
    public MalfunctionTitleBarView getMalfunctionToolBarView() {
        return mToolBarManager;
    }

    /**
     * Starts the repair state list page in a new instance for a result, through startRepairHome.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showRepairHomeHistoryPage(Context context, T fragment, String processingNo) {
        return startRepairHome(context,fragment);
    }

    /**
     * Like the other pages here that return Observable.empty(), this launches nothing; a
     * subscriber sees completion with no Result emitted.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showHelpDeskAssignment(Context context, T fragment, String helpdeskNo, String assessmentNo) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showWorkLogPage(Context context, T fragment, String processingNo) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showAddMaterialsPage(Context context, T fragment) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showReviewPage(Context context, T fragment, String orderNo) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showSignaturePage(Context context, T fragment) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showChargePage(Context context, T fragment, String jobHID, String cblockType, boolean isFreeCharge) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFinishWorkLog(Context context, T fragment, String processingNo, String orderNo) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showUploadExtraInfoPage(Context context, T fragment, String orderNo) {
        return Observable.empty();
    }

    /**
     * The four methods from here down delegate to the matching static starters, each giving the
     * caller an Observable of the launched page's Result.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionReviewList(Context context, T fragment, String modelCode, String index) {
        return startMalfunctionReviewList(context,fragment,modelCode,index);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionEditor2(Context context, T fragment, String jsonBean) {
        return startMalfunctionEditor2( context,  fragment,  jsonBean);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionPropertySearch(Context context, T fragment) {
        return startMalfunctionPropertySearch( context, fragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionRequestorSearch(Context context, T fragment, String tempID) {
        return startMalfunctionRequestorSearch(context, fragment, tempID);
    }



    /**
     * Example: with two back-stack entries, 2 > 1, so super.onBackPressed pops the top fragment.
     * With one entry, 1 <= 1, so the activity finishes.
     */
    public void closeCurrentPage() {

        if(getSupportFragmentManager().getBackStackEntryCount()<=BACKSTACKENTRYCOUNT) {
            finish();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {

        // The current fragment may consume the press by returning true. Only when it does not does
        // the page close.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The superclass handles the result first; then the same result also goes to the tracked
        // malfunction fragment.
        super.onActivityResult(requestCode, resultCode, intent);

        callOnActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 调用当前 Fragment 的 route 的 onActivityResult 方法
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    private void callOnActivityResult(int requestCode, int resultCode, Intent intent){
        // Nothing has been tracked yet, or the fragment was garbage-collected: the result is not
        // forwarded.
        if(mCurrentFragmentWeakRef==null){
            return;
        }
        MalfunctionBaseFragment fragment = mCurrentFragmentWeakRef.get();
        if(fragment!=null){
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Returns false when no fragment is tracked or it was collected, which lets onBackPressed fall
     * through to closeCurrentPage.
     */
    private boolean callOnBackPressed(){
        if(mCurrentFragmentWeakRef!=null){
            MalfunctionBaseFragment fragment = mCurrentFragmentWeakRef.get();
            if(fragment!=null) {
                return fragment.onBackPressed();
            }
        }
        return false;
    }

    @Override
    public void exitRepairReportModule() {

        // Leaves the module by calling MainActivity.start with this activity as context. This
        // activity is not finished here.
        MainActivity.start(this);
    }

    /**
     * Starters that return void launch through displayActivity and take no result. Those returning
     * an Observable build the Intent and start it through RxActivityResult on the calling
     * fragment, so that fragment receives the Result.
     */
    public static void startMalfunctionMultiList(Context context,RepairReqStateBean bean,String processingNo){
        new ABuilder(context,MalfunctionMultiListFragment.PAGE_TAG)
                .setMalfunctionListFragmentBuilder(new MalfunctionMultiListFragment.Builder(context,bean,processingNo))
                .displayActivity();
    }

    public static void startMalfunctionDetail(Context context,String json){
        new ABuilder(context,MalfunctionDetailStateFragment.PAGE_TAG)
                .setMalfunctionDetailFragmentBuilder(new MalfunctionDetailStateFragment.Builder(context,json))
                .displayActivity();
    }

    /**
     * Plain launch of the repair state list page. startRepairHome opens the same page for a
     * result.
     */
    public static void startRepairList(Context context){
        new ABuilder(context, RepairReqStateListFragment.PAGE_TAG)
                .setRepairReqStateListFragmentBuilder( new RepairReqStateListFragment.Builder())
                .displayActivity();
    }

    public static void startRepairDetails(Context context,String processingNo){
        new ABuilder(context, MalfunctionDetailsFragment.PAGE_TAG)
                .setMalfunctionDetailsFragmentBuilder(new MalfunctionDetailsFragment.Builder(context,processingNo))
                .displayActivity();
    }

    /**
     * RxActivityResult launches from the fragment argument. context only feeds ABuilder and the
     * page builder.
     */
    public static <T extends Fragment> Observable<Result<T>> startMalfunctionReviewList(Context context,T fragment,String modelCode,String index){
       Intent intent = new ABuilder(context,MalfunctionReviewListFragment.PAGE_TAG)
                .setMalfunctionReviewListFragmentBuilder(new MalfunctionReviewListFragment.Builder(context,modelCode,index))
                .getIntent();
       Observable<Result<T>> resultObservable = RxActivityResult.on(fragment).startIntent(intent);
       return resultObservable;
    }

    /**
     * Same target page and builder as startRepairList, but started for a result from the given
     * fragment.
     */
    public static <T extends Fragment> Observable<Result<T>> startRepairHome(Context context, T fragment){
        Intent intent = new ABuilder(context, RepairReqStateListFragment.PAGE_TAG)
                .setRepairReqStateListFragmentBuilder( new RepairReqStateListFragment.Builder())
                .getIntent();
        Observable<Result<T>> resultObservable = RxActivityResult.on(fragment).startIntent(intent);
        return resultObservable;
    }

    public static <T extends Fragment> Observable<Result<T>> startMalfunctionEditor2(Context context,T fragment,String jsonBean){
        Intent intent = new ABuilder(context, MalfunctionEditor2Fragment.PAGE_TAG)
                .setMalfunctionEditor2FragmentBuilder(new MalfunctionEditor2Fragment.Builder(context,jsonBean))
                .getIntent();
        Observable<Result<T>> resultObservable = RxActivityResult.on(fragment).startIntent(intent);
        return resultObservable;
    }

    public static <T extends Fragment> Observable<Result<T>> startMalfunctionPropertySearch(Context context, T fragment){
        Intent intent = new ABuilder(context, MalfunctionPropertySearchListFragment.PAGE_TAG)
                    .setMalfunctionPropertySearchFragmentBuilder(new MalfunctionPropertySearchListFragment.Builder(context))
                    .getIntent();
        Observable<Result<T>> resultObservable = RxActivityResult.on(fragment).startIntent(intent);
        return resultObservable;
    }

    /**
     * propertySource goes only to the requestor search page's builder. The page tag selects that
     * builder's extra on the receiving side.
     */
    public static <T extends Fragment> Observable<Result<T>> startMalfunctionRequestorSearch(Context context, T fragment, String propertySource){
        Intent intent = new ABuilder(context, MalfunctionRequestorSearchListFragment.PAGE_TAG)
                    .setMalfunctionRequestorSearchFragmentBuilder(new MalfunctionRequestorSearchListFragment.Builder(context, propertySource))
                    .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static <T extends Fragment> Observable<Result<T>> startMalfunctionDetail(Context context,T fragment,String json){
        Intent intent = new ABuilder(context,MalfunctionDetailStateFragment.PAGE_TAG)
                .setMalfunctionDetailFragmentBuilder(new MalfunctionDetailStateFragment.Builder(context,json)).getIntent();
        Observable<Result<T>> resultObservable = RxActivityResult.on(fragment).startIntent(intent);
        return resultObservable;
    }

    /**
     * Plain launch of the first editor page with no result; the "0" argument is handed to its
     * builder as given.
     */
    public static void startRepairHomeEditor(Context context){
        new ABuilder(context,MalfunctionEditor1Fragment.PAGE_TAG)
                .setMalfunctionEditorFragmentBuilder(new MalfunctionEditor1Fragment.Builder(context,"0"))
                .displayActivity();
    }

    /**
     * Collects a page tag and up to one builder per page type, then turns them into an Intent
     * aimed at ReportRepairActivity. Every setter returns this so calls can be chained.
     */
    public static class ABuilder {
        /**
         * Key under which the page tag travels. showFragmentUi uses the tag to choose which
         * builder extra to read.
         */
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        private Context mContext;
        String mPageTag;


        /*跨模块传递的数据*/
        private boolean mFlagActivityNewTask;
        private MalfunctionMultiListFragment.Builder mMalfunctionListFragmentBuilder;
        /**
         * Each EXTRA_ key pairs with the builder field just above it. getIntent writes and
         * showFragmentUi reads a page's builder under the same key, so changing a key on one side
         * alone loses that builder.
         */
        public static final String EXTRA_MalfunctionListFragmentBuilder = "EXTRA_OaHomeFragmentBuilder";
        private RepairReqStateListFragment.Builder mRepairReqStateListFragmentBuilder;
        public static final String EXTRA_RepairReqStateListFragmentBuilder = "EXTRA_RepairReqStateListFragmentBuilder";
        private MalfunctionEditor1Fragment.Builder mMalfunctionEditorFragmentBuilder;
        public static final String EXTRA_MalfunctionEditorFragmentBuilder = "EXTRA_MalfunctionEditorFragmentBuilder";
        private MalfunctionDetailsFragment.Builder mMalfunctionDetailsFragmentBuilder;
        public static final String EXTRA_MalfunctionDetailsFragmentBuilder = "EXTRA_MalfunctionDetailsFragmentBuilder";
        private MalfunctionReviewListFragment.Builder mMalfunctionReviewListFragmentBuilder;
        public static final String EXTRA_MalfunctionReviewListFragmentBuilder = "EXTRA_MalfunctionReviewListFragmentBuilder";
        private MalfunctionEditor2Fragment.Builder mMalfunctionEditor2FragmentBuilder;
        public static final String EXTRA_MalfunctionEditor2FragmentBuilder = "EXTRA_MalfunctionEditor2FragmentBuilder";
        private MalfunctionPropertySearchListFragment.Builder mMalfunctionPropertySearchListFragmentBuilder;
        public static final String EXTRA_MalfunctionPropertySearchListFragmentBuilder = "EXTRA_MalfunctionPropertySearchListFragmentBuilder";
        private MalfunctionDetailStateFragment.Builder mMalfunctionDetailStateFragmentBuilder;
        public static final String EXTRA_MalfunctionDetailStateFragmentBuilder = "EXTRA_MalfunctionDetailStateFragmentBuilder";
        private MalfunctionRequestorSearchListFragment.Builder mMalfunctionRequestorSearchListFragmentBuilder;
        public static final String EXTRA_MalfunctionRequestorSearchListFragmentBuilder = "EXTRA_MalfunctionRequestorSearchListFragmentBuilder";

        public ABuilder(Context context, String pageTag){
            mContext=context;
            mPageTag=pageTag;
        }

        public ABuilder setFlagActivityNewTask(){
            mFlagActivityNewTask=true;
            return this;
        }

        /**
         * Starts from the stored context with no result expected. The static starters that need a
         * result call getIntent directly instead.
         */
        public void displayActivity(){
            final Intent intent=getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent(){
            final Intent intent = new Intent(mContext,ReportRepairActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context, so it is added automatically in that case. setFlags replaces
            // the Intent's flags, and no other flags are set here.
            if(mFlagActivityNewTask||!(mContext instanceof Activity))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra(EXTRA_PAGE_TAG,mPageTag);

            // All nine builder extras are written on every call, unset ones as null. The receiver
            // reads back only the key that matches the page tag, using getParcelableExtra.
            intent.putExtra(EXTRA_MalfunctionListFragmentBuilder,
                    mMalfunctionListFragmentBuilder);
            intent.putExtra(EXTRA_RepairReqStateListFragmentBuilder,
                    mRepairReqStateListFragmentBuilder);
            intent.putExtra(EXTRA_MalfunctionEditorFragmentBuilder,
                    mMalfunctionEditorFragmentBuilder);
            intent.putExtra(EXTRA_MalfunctionDetailsFragmentBuilder,
                    mMalfunctionDetailsFragmentBuilder);
            intent.putExtra(EXTRA_MalfunctionReviewListFragmentBuilder,
                    mMalfunctionReviewListFragmentBuilder);
            intent.putExtra(EXTRA_MalfunctionEditor2FragmentBuilder,
                    mMalfunctionEditor2FragmentBuilder);
            intent.putExtra(EXTRA_MalfunctionPropertySearchListFragmentBuilder,
                    mMalfunctionPropertySearchListFragmentBuilder);
            intent.putExtra(EXTRA_MalfunctionDetailStateFragmentBuilder,
                    mMalfunctionDetailStateFragmentBuilder);
            intent.putExtra(EXTRA_MalfunctionRequestorSearchListFragmentBuilder,
                    mMalfunctionRequestorSearchListFragmentBuilder);

            return intent;
        }

        /**
         * Setters only store the builder; nothing is written into an Intent until getIntent runs,
         * so a later call to the same setter replaces the earlier value.
         */
        public ABuilder setMalfunctionListFragmentBuilder(MalfunctionMultiListFragment.Builder builder){
            mMalfunctionListFragmentBuilder=builder;
            return this;
        }

        public ABuilder setMalfunctionReviewListFragmentBuilder(MalfunctionReviewListFragment.Builder builder){
            mMalfunctionReviewListFragmentBuilder=builder;
            return this;
        }
        public ABuilder setRepairReqStateListFragmentBuilder(RepairReqStateListFragment.Builder builder){
            mRepairReqStateListFragmentBuilder=builder;
            return this;
        }

        public ABuilder setMalfunctionEditorFragmentBuilder(MalfunctionEditor1Fragment.Builder builder){
            mMalfunctionEditorFragmentBuilder=builder;
            return this;
        }

        public ABuilder setMalfunctionDetailsFragmentBuilder(MalfunctionDetailsFragment.Builder builder){
            mMalfunctionDetailsFragmentBuilder=builder;
            return this;
        }
        public ABuilder setMalfunctionEditor2FragmentBuilder(MalfunctionEditor2Fragment.Builder builder){
            mMalfunctionEditor2FragmentBuilder=builder;
            return this;
        }
        public ABuilder setMalfunctionPropertySearchFragmentBuilder(MalfunctionPropertySearchListFragment.Builder builder){
            mMalfunctionPropertySearchListFragmentBuilder=builder;
            return this;
        }
        public ABuilder setMalfunctionDetailFragmentBuilder(MalfunctionDetailStateFragment.Builder builder){
            mMalfunctionDetailStateFragmentBuilder=builder;
            return this;
        }
        public ABuilder setMalfunctionRequestorSearchFragmentBuilder(MalfunctionRequestorSearchListFragment.Builder builder){
            mMalfunctionRequestorSearchListFragmentBuilder=builder;
            return this;
        }
    }
}
