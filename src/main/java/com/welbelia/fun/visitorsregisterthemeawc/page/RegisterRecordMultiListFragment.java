/*
 * Shows a paged list of register records under a header of filters: a keyword box, start and end
 * dates, and mutually exclusive morning and afternoon boxes. Each filter change writes into the
 * presenter's own list argument and mirrors the same value into mSendEmailRecordArg, so the export
 * dialog sends whatever the list currently shows. The presenter owns paging and the record list
 * and calls back through the view methods below, which switch the ViewAnimator and end the refresh
 * spinners. The order is onCreateView binding the layout, then onViewCreated creating the
 * presenters, wiring listeners and loading the first page.
 */
package com.welbelia.fun.visitorsregisterthemeawc.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.visitorsRegisterThemeAwc.R;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordDeletePresenter;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordMultiListPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordDeleteView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordMultiListView;
import com.welbelia.fun.visitorsregisterthemeawc.base.BaseRegisterRecordFragmentBuilder;
import com.welbelia.fun.visitorsregisterthemeawc.base.RegisterRecordBaseFragment;
import com.welbelia.fun.visitorsregisterthemeawc.dialog.ExportFileToDialog;
import com.welbelia.fun.visitorsregisterthemeawc.dialog.SavedDataDialog;
import com.welbelia.fun.visitorsregisterthemeawc.dialog.ShareCodeDialog;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * 预登记列表查看页面
 *
 */
public class RegisterRecordMultiListFragment extends RegisterRecordBaseFragment
    implements RegisterRecordMultiListView, RegisterRecordDeleteView {
    /**
     * Created and attached in onViewCreated and detached in onDestroyView. Handlers and view
     * callbacks assume it exists, so none may run before onViewCreated.
     */
    private RegisterRecordMultiListPresenter mRegisterRecordMultiListPresenter;
    /**
     * Only its success and failure callbacks are implemented here; this class never calls it
     * directly.
     */
    private RegisterRecordDeletePresenter mDeletePresenter;
    /**
     * Set in initViews but not read anywhere in this class; header inflation calls
     * LayoutInflater.from again instead.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * The first five views are bound in onCreateView. The header widgets from mSearchVisitor
     * through mImageShow stay null until showRegisterRecordListUi first builds the adapter and
     * inflates the header.
     */
    RecyclerView mRecyclerView;
    RefreshLayout mSwipeRefreshLayout;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    EditText mSearchVisitor;
    TextView mSearchBtn;
    RelativeLayout mStartDateRL;
    TextView mStartDateTV;
    RelativeLayout mEndDateRL;
    TextView mEndDateTV;
    CheckBox mMorning;
    CheckBox mAfternoon;
    LinearLayout exportLl;
    ImageView mImageShow;

    private LinearLayoutManager mLinearLayoutManager;
    private RegisterRecordListAdapter mRegisterRecordListAdapter;

    /**
     * Export argument kept in step with the list filters: keyword, start and end date as yyyyMMdd,
     * and time type. It is null until onViewCreated, so header listeners and exportFile rely on
     * that having run.
     */
    private RegisterRecordServerInterface.SendRegisterRecordByEmailArg mSendEmailRecordArg;
    public RegisterRecordMultiListFragment() {
    }

    /**
     * Used by Builder.getPageTag to identify this page; it equals the simple class name.
     */
    public static final String PAGE_TAG = RegisterRecordMultiListFragment.class.getSimpleName();

    /******************************************** fragment生命周期相关api **********************************************/
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }


    /**
     * Binds only the views that live in the fragment layout itself. initViews dereferences
     * mSwipeRefreshLayout and mRecyclerView, so this must have run before uiAction.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visitor_registerrecord_fragment_list, container, false);
        mFailTv = (TextView) view.findViewById(R.id.failTv_registerrecord_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_registerrecord_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_registerrecord_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_registerrecord_fragment_list);
        mSwipeRefreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout_visitor_registerrecord_fragment_list);
        exportLl = (LinearLayout) view.findViewById(R.id.exportLl);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before any listener can fire, because the keyword, date and time handlers write
        // into it.
        mSendEmailRecordArg = new RegisterRecordServerInterface.SendRegisterRecordByEmailArg();
        // The presenter has to be attached before reLoadFirstPage, because its results are
        // delivered through this view's callbacks.
        mRegisterRecordMultiListPresenter = new RegisterRecordMultiListPresenter("15150B3A1F7C8F4F");
        mRegisterRecordMultiListPresenter.attachView(this);
        // Attached so delete results come back to showDeleteRegisterRecordSuccUi and
        // showDeleteRegisterRecordFailUi.
        mDeletePresenter = new RegisterRecordDeletePresenter();
        mDeletePresenter.attachView(this);
        //用户界面事件和行为
        uiAction();
        //加载第一页的数据
        mRegisterRecordMultiListPresenter.reLoadFirstPage();

        DateTime dt = new DateTime();
        DateTimeZone defaultZone = DateTimeZone.forID("Asia/Bangkok");
        DateTime dateTime = new DateTime(defaultZone);
        DateTime dd = new DateTime().withTime(dateTime.toLocalTime());
        L.d("--->data=" + dt.toString() + "   " + dateTime.toString() + "  " + dd.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so the presenter decides whether the list is stale, for example
        // after returning from another page.
        mRegisterRecordMultiListPresenter.checkRefresh();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The argument false is passed straight to detachView; the presenter still exists and
        // onViewCreated creates a fresh one if the view is rebuilt.
        mRegisterRecordMultiListPresenter.detachView(false);
    }

    /******************************************** fragment生命周期相关api **********************************************/
    void dataAction(){
        initArgs();
    }

    /**
     * Depends on getView(), so it only works from onViewCreated onward. initUI then sets up the
     * toolbar and list and attaches listeners to views that are already bound.
     */
    void uiAction() {
        findViews(getView());
        initUI();

    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    private void initArgs(){
    }

    private void findViews(View view) {
    }


    /** 初始化View */
    private void initViews(){

        // Sets the title and hides the save, manager, share and submit actions, since this page
        // only lists records.
        getToolBarManager()
                .setTitle(R.string.visitor_registerrecord_fragment_list_title)
                .showSave(false)
                .showManager(false)
                .showShare(false)
                .showSubmit(false);


        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // With auto load more on, reaching the bottom triggers the OnLoadMoreListener, which asks
        // the presenter for the next page.
        mSwipeRefreshLayout.setEnableAutoLoadMore(true);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mLayoutInflater = LayoutInflater.from(getActivity());

    }

    /** 设置交互事件 */
    private void setOnInteractListener(){

        //重新加载数据
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mRegisterRecordMultiListPresenter.reLoadFirstPage();
            }
        });

        // Both the empty and the fail labels retry the same way, by reloading from the first page
        // with the current filters.
        mFailTv.setOnClickListener(new OnDebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mRegisterRecordMultiListPresenter.reLoadFirstPage();
            }
        });

        // The pull-to-refresh spinner stays visible for at least the 2000 ms delay before the
        // first page is reloaded. It is ended later in one of the show callbacks.
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Posted on the refresh layout's view, so the reload runs on the main thread after
                // the delay.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRegisterRecordMultiListPresenter.reLoadFirstPage();
                    }

                }, 2000);
            }
        });

        // Paging state lives in the presenter, so this only requests the next page; the result
        // arrives through showRegisterRecordListUi or showLoadingRegisterRecordListUi.
        mSwipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mRegisterRecordMultiListPresenter.loadNextPage();

            }
        });

        // A plain click listener, not a debounced one, so rapid taps can open more than one export
        // dialog.
        exportLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportFile();
            }
        });

    }

    /**
     * Called by the presenter whenever its record list changes. The first call, or any call after
     * the RecyclerView has lost its adapter, builds the adapter and the filter header and wires
     * every header listener. Later calls only swap in the presenter's current list, so header
     * listeners are attached once per adapter.
     */
    @Override
    public void showRegisterRecordListUi() {

        // Checking getAdapter() as well rebuilds everything if a new view hierarchy came up while
        // the old adapter field survived.
        if(null == mRegisterRecordListAdapter || null == mRecyclerView.getAdapter()) {
            mRegisterRecordListAdapter = new RegisterRecordListAdapter();
            mRecyclerView.setAdapter(mRegisterRecordListAdapter);

            // The header is inflated against mRecyclerView without attaching it, so it gets
            // RecyclerView layout params and is then added through addHeaderView.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.visitor_registerrecord_fragment_list_header, mRecyclerView, false);

            mSearchVisitor = (EditText) view.findViewById(R.id.search_visitor_registerrecord_fragment);
            mSearchBtn = (TextView) view.findViewById(R.id.btn_search_visitor_registerrecord_fragment);
            mStartDateRL = (RelativeLayout) view.findViewById(R.id.startDateRL_visitor_registerrecord_fragment_list_header);
            mStartDateTV = (TextView) view.findViewById(R.id.startDateTV_visitor_registerrecord_fragment_list_header);
            mEndDateRL = (RelativeLayout) view.findViewById(R.id.endDateRL_visitor_registerrecord_fragment_list_header);
            mEndDateTV = (TextView) view.findViewById(R.id.endDateTV_visitor_registerrecord_fragment_list_header);
            mMorning = (CheckBox) view.findViewById(R.id.TimeCbx1_visitor_registerrecord_fragment_list);
            mAfternoon = (CheckBox) view.findViewById(R.id.TimeCbx2_visitor_registerrecord_fragment_list);
            mImageShow = (ImageView) view.findViewById(R.id.emptyTv_visitor_registerrecord_fragment_list_header);
            // Typing only updates the keyword in both arguments; nothing is fetched until the
            // search button or another filter triggers reLoadFirstPage.
            mSearchVisitor.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Trimmed, so typing " Ann " stores "Ann" in both the list keyword and the
                    // export keyword.
                    String searchVistiName = mSearchVisitor.getText().toString().trim();
                    RegisterRecordServerInterface.GetRegisterRecordMultiListArg mListArg = mRegisterRecordMultiListPresenter.getListArg();
                    mSendEmailRecordArg.setKeyword(searchVistiName);
                    mListArg.Keyword = searchVistiName;
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // Applies whatever keyword onTextChanged last stored by reloading from page one.
            mSearchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRegisterRecordMultiListPresenter.reLoadFirstPage();
                }
            });
            // The start-date picker opens on the current StartDate, or on the presenter's
            // getDataTime() when none is set yet. The current EndDate is passed in the third
            // argument, the slot the end picker leaves null.
            mStartDateRL.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    org.joda.time.DateTime startTime = mRegisterRecordMultiListPresenter.getListArg().StartDate == null ? new DateTime(mRegisterRecordMultiListPresenter.getDataTime()) : mRegisterRecordMultiListPresenter.getListArg().StartDate;
                    org.joda.time.DateTime endTime = mRegisterRecordMultiListPresenter.getListArg().EndDate;
                    rx.Observable<DateTime> ttt = showDatePickerUiAction(startTime, null, endTime);
                    ttt.subscribe(new Action1<DateTime>() {
                        @Override
                        public void call(DateTime dateTime) {
                            RegisterRecordServerInterface.GetRegisterRecordMultiListArg mListArg = mRegisterRecordMultiListPresenter.getListArg();
                            // Only hour and minute are cleared, so a pick at 14:37 becomes 00:00
                            // of the same day, with seconds and millis left as they came from the
                            // picker.
                            DateTime startTime = dateTime.withHourOfDay(0).withMinuteOfHour(0);
                            mListArg.StartDate = startTime;
                            // The label shows yyyy-MM-dd while the export argument gets yyyyMMdd;
                            // both come from the same adjusted value.
                            mStartDateTV.setText(startTime.toString("yyyy-MM-dd"));
                            mSendEmailRecordArg.setStartDate(startTime.toString("yyyyMMdd"));
                            mRegisterRecordMultiListPresenter.reLoadFirstPage();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
                }
            });

            // Mirrors the start picker: it opens on the current EndDate or on getDataTime(), and
            // passes StartDate in the second argument.
            mEndDateRL.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    org.joda.time.DateTime startTime = mRegisterRecordMultiListPresenter.getListArg().EndDate == null ? new DateTime(mRegisterRecordMultiListPresenter.getDataTime()) : mRegisterRecordMultiListPresenter.getListArg().EndDate;
                    org.joda.time.DateTime endTime = mRegisterRecordMultiListPresenter.getListArg().StartDate;
                    rx.Observable<DateTime> ttt = showDatePickerUiAction(startTime,  endTime, null);
                    ttt.subscribe(new Action1<DateTime>() {
                        @Override
                        public void call(DateTime dateTime) {
                            RegisterRecordServerInterface.GetRegisterRecordMultiListArg mListArg = mRegisterRecordMultiListPresenter.getListArg();
                            // Pushed to 23:59 of the picked day, so with the start at 00:00 a
                            // single day picked for both ends covers that whole day.
                            DateTime endTime = dateTime.withHourOfDay(23).withMinuteOfHour(59);
                            mListArg.EndDate = endTime;
                            mEndDateTV.setText(endTime.toString("yyyy-MM-dd"));
                            mSendEmailRecordArg.setEndDate(endTime.toString("yyyyMMdd"));
                            mRegisterRecordMultiListPresenter.reLoadFirstPage();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
                }

            });
            // A CheckBox toggles its state before its click listener runs, so isChecked() here is
            // the new state. Checked gives TimeType 1; unchecked gives 0, meaning no time filter.
            mMorning.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    RegisterRecordServerInterface.GetRegisterRecordMultiListArg mListArg = mRegisterRecordMultiListPresenter.getListArg();
                    if (mMorning.isChecked()) {
                        mListArg.TimeType = 1L;
                        // setChecked does not fire the afternoon box's click listener, so TimeType
                        // stays 1 rather than being reset to 0 by the other handler.
                        mAfternoon.setChecked(false);
                        mSendEmailRecordArg.setTimeType(1);
                    } else {
                        mListArg.TimeType = 0L;
                        mSendEmailRecordArg.setTimeType(0);
                    }
                    mRegisterRecordMultiListPresenter.reLoadFirstPage();
                }
            });
            // Same scheme as the morning box, with TimeType 2. Checking one box clears the other,
            // so at most one of 1 or 2 is ever stored.
            mAfternoon.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    RegisterRecordServerInterface.GetRegisterRecordMultiListArg mListArg = mRegisterRecordMultiListPresenter.getListArg();
                    if (mAfternoon.isChecked()) {
                        mListArg.TimeType = 2L;
                        mSendEmailRecordArg.setTimeType(2);
                        mMorning.setChecked(false);
                    } else {
                        mListArg.TimeType = 0L;
                        mSendEmailRecordArg.setTimeType(0);
                    }
                    mRegisterRecordMultiListPresenter.reLoadFirstPage();
                }
            });
            //添加头部布局
            mRegisterRecordListAdapter.addHeaderView(view);
            //RecyclerView表项加载动画
            mRegisterRecordListAdapter.openLoadAnimation();
            // Fills the freshly built adapter with the presenter's list. The list is replaced, not
            // appended, so the presenter's list must already hold every loaded page.
            mRegisterRecordListAdapter.replaceData(mRegisterRecordMultiListPresenter.getRegisterRecordBeanList());

        }else{
            //添加数据
            mRegisterRecordListAdapter.notifyDataSetChanged();
            // On later calls the presenter's whole list replaces the adapter data, covering both a
            // first-page reload and a load-more append.
            List<RegisterRecordBean> beanList = mRegisterRecordMultiListPresenter.getRegisterRecordBeanList();
            mRegisterRecordListAdapter.replaceData(beanList);
        }
        //finish the refresh & loadmore state
        mSwipeRefreshLayout.finishRefresh();
        // Both spinners are ended because this callback answers either a refresh or a load more.
        mSwipeRefreshLayout.finishLoadMore();
        //修改界面显示
        mViewAnimator.setDisplayedChild(0);
        // Hides the empty image in the header, which showEmptyRegisterRecordListUi makes visible.
        SysRes.setVisibleOrGone(mImageShow, false);
    }

    /**
     * firstPage switches the animator to child 1. When refresh is false both spinners are stopped
     * at once. The load-more switch is set from hasMore through the expression below.
     */
    @Override
    public void showLoadingRegisterRecordListUi(boolean firstPage, boolean refresh, boolean hasMore) {

        // Only a first-page load swaps the whole content area; later pages keep the list visible
        // and rely on the load-more footer.
        if(firstPage) {
            mViewAnimator.setDisplayedChild(1);
        }

        //判断刷新加载更多的状态
        if(!refresh) {
            // Ends any spinner still running when this load is not a user refresh.
            mSwipeRefreshLayout.finishRefresh();
            mSwipeRefreshLayout.finishLoadMore();
        }

        //根据返回的数据个数，修改hasMore视图状态
        mSwipeRefreshLayout.setEnableLoadMore(!hasMore);
    }

    /**
     * Keeps the list child visible so the header filters stay usable, and shows the empty image
     * inside the header instead of switching away from the list.
     */
    @Override
    public void showEmptyRegisterRecordListUi() {
        //根据返回的数据个数，修改显示
        mSwipeRefreshLayout.finishRefresh();
        mSwipeRefreshLayout.finishLoadMore();
        // Same list child as the success case; the difference is only the header image.
        mViewAnimator.setDisplayedChild(0);
        SysRes.setVisibleOrGone(mImageShow, true);

    }

    /**
     * Stops both spinners and returns to child 0, then marks mViewAnimator itself visible.
     */
    @Override
    public void showFailRegisterRecordListUi() {
        //根据返回的数据个数，修改显示

        mSwipeRefreshLayout.finishRefresh();
        mSwipeRefreshLayout.finishLoadMore();
        mViewAnimator.setDisplayedChild(0);
        SysRes.setVisibleOrGone(mViewAnimator, true);
    }

    /**
     * Opens the detail page for the record's key id and waits for its result. On RESULT_OK it
     * calls actFromDetailPage on the fragment instance carried by the result, so the reload
     * reaches the live fragment even if this one was recreated meanwhile.
     */
    @Override
    public void showSelectedRegisterRecordUiAction(RegisterRecordBean bean) {
        getContainerView().showRegisterRecordDetailPage(getActivity(), this, bean.getKeyId(), false).subscribe(new Action1<Result<RegisterRecordMultiListFragment>>() {
            @Override public void call(Result<RegisterRecordMultiListFragment> fragmentResult) {
                if (fragmentResult.resultCode() == Activity.RESULT_OK) {
                    fragmentResult.targetUI().actFromDetailPage();
                }
            }
        }, new Action1<Throwable>() {
            @Override public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * A detail page that returned OK means records may have changed, so the list is reloaded from
     * page one with the current filters.
     */
    private void actFromDetailPage(){
        mRegisterRecordMultiListPresenter.reLoadFirstPage();
    }

    /**
     * After a successful delete the presenter refetches page one, so the removed row disappears
     * without any local list edits.
     */
    @Override
    public void showDeleteRegisterRecordSuccUi(RegisterRecordServerInterface.DeleteRegisterRecordArg arg, ResultBean bean) {
        //重新加载第一页，刷新预登记列表
        mRegisterRecordMultiListPresenter.reLoadFirstPage();
    }

    /**
     * A failed delete leaves the list untouched and shows nothing.
     */
    @Override
    public void showDeleteRegisterRecordFailUi(RegisterRecordServerInterface.DeleteRegisterRecordArg arg) {
    }

    /**
     * RecyclerView中的item的adapter
     */
    public class RegisterRecordListAdapter extends BaseQuickAdapter<RegisterRecordBean, BaseViewHolder> {
        /**
         * Every row uses the same item layout; header rows are added separately through
         * addHeaderView.
         */
        public RegisterRecordListAdapter() {
            super(R.layout.registerrecord_fragment_list_item);
        }
        /**
         * Binds one record: the first visitor's name, the visit time text, and a click that opens
         * a share-code dialog for the record's key id.
         */
        @Override
        protected void convert(final BaseViewHolder helper, final RegisterRecordBean item) {
            //拜访者名称
            List<RegisterRecordBean.VisitorItemList> visitorItemBeen = item.getVisitorItemList();
            // The name is only set when at least one visitor exists. With an empty or null list
            // the name view is not written, so a recycled row can keep the text it had before.
            if (visitorItemBeen != null && visitorItemBeen.size() > 0) {
                // Given name and surname are joined with one space; for "Ann" and "Lee" the row
                // shows "Ann Lee".
                String mVisitorName = visitorItemBeen.get(0).getUserName() + " " + visitorItemBeen.get(0).getSurname();
                helper.setText(R.id.nameTv_registerrecord_fragment_list_item, mVisitorName);
            }
            //拜访时间
            String mVisitorTime = item.getVisitorStart_EndTime();
            //拜访状态
            item.getDataStatusDesc();
            //拜访者时间
            helper.setText(R.id.timeTv_registerrecord_fragment_list_item, mVisitorTime);

            //item的点击事件
            helper.getView(R.id.registerrecordLL_fragment_list_item).setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // The dialog receives only the key id. Its DONE and COPY_QR_CODE_LINK choices
                    // need no follow-up here, so both cases just break.
                    super.showMethodPathInLogCat();

            //展示对话框以及对应的事件处理
            new ShareCodeDialog(getActivity())
                    .setBean(item.getKeyId())
                    .show(new ShareCodeDialog.onClick() {
                @Override
                public void onClick(ShareCodeDialog.OnClickType onClickType) {
                    switch (onClickType){

                        case DONE:
                            break;
                        case COPY_QR_CODE_LINK:
                            break;
                    }
                }
            });
                }

            });
        }
    }

    /**
     * Opens the export dialog with the same argument object the filters have been updating, so the
     * exported range, keyword and time type match the list.
     */
    private void exportFile() {
        new ExportFileToDialog(getActivity()).setBean(mSendEmailRecordArg).show(new ExportFileToDialog.onClick() {
            @Override
            public void onClick() {
                // Confirming the export shows a saved dialog with the email title and content
                // strings; confirming that one leaves the page through onBackPressed.
                new SavedDataDialog(getActivity())
                        .setBean(getResourceString(R.string.visitor_title_email), getResourceString(R.string.visitor_content_email))
                        .show(new SavedDataDialog.onClick() {
                            @Override
                            public void onClick() {
                                onBackPressed();
                            }
                        });
            }
        });
    }


    /**
     * Builds this page for the hosting container. It carries no state, so writeToParcel writes
     * nothing and the Parcel constructor reads nothing, which keeps the two symmetric.
     */
    public static class Builder extends BaseRegisterRecordFragmentBuilder<RegisterRecordMultiListFragment> implements Parcelable {
        public Builder(Context context) {super(context);}
        public Builder() {}
        protected Builder(Parcel in) {}
        /**
         * Required by Parcelable so a Builder can be rebuilt from a Parcel; both methods just
         * delegate to the constructors.
         */
        public static final Parcelable.Creator<RegisterRecordMultiListFragment.Builder> CREATOR = new Parcelable.Creator<RegisterRecordMultiListFragment.Builder>() {
            @Override
            public RegisterRecordMultiListFragment.Builder createFromParcel(Parcel in) {
                return new RegisterRecordMultiListFragment.Builder(in);
            }

            @Override
            public RegisterRecordMultiListFragment.Builder[] newArray(int size) {
                return new RegisterRecordMultiListFragment.Builder[size];
            }
        };
        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Each call returns a new fragment with an empty arguments Bundle, since this page needs
         * no parameters.
         */
        @Override
        public RegisterRecordMultiListFragment create() {
            RegisterRecordMultiListFragment componentUsageListFragment = new RegisterRecordMultiListFragment();
            Bundle bundle = new Bundle();
            componentUsageListFragment.setArguments(bundle);
            return componentUsageListFragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {}
    }
}
