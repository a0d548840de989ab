/*
 * Shows a paged list of companies in a RecyclerView and passes each user action to a
 * CompanyMultiListPresenter, which holds the rows and calls back into the show*Ui methods.
 * Attaching runs argument setup. View creation binds the views, wires the listeners and then asks
 * for the first page, and each resume asks the presenter to check for a refresh. A ViewAnimator
 * switches between four states by child index: 0 for the list, 1 for loading, 2 for empty and 3
 * for failure. The adapter reads its count and rows straight from the presenter and sends a tapped
 * row's position back to selectCompany, while showSelectedSampleUiAction opens the detail page for
 * a given company.
 */
package com.welbelia.fun.companyList.impl.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.companyList.impl.R;
import com.welbelia.fun.companyList.model.bean.CompanyListBean;
import com.welbelia.fun.companyList.presenter.CompanyMultiListPresenter;
import com.welbelia.fun.companyList.view.base.BiFragmentBuilder;
import com.welbelia.fun.companyList.view.base.CompanyBaseFragment;
import com.welbelia.fun.companyList.view.inter.CompanyMultiListView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * [列表页面]
 *
 */
public class CompanyMultiListFragment extends CompanyBaseFragment<CompanyMultiListView, CompanyMultiListPresenter> implements CompanyMultiListView {

    /**
     * Simple class name used as the page tag; Builder.getPageTag returns it.
     */
    public static final String PAGE_TAG = CompanyMultiListFragment.class.getSimpleName();


    /***********************  View  ***********************/
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    /**
     * Holds the four page states; the show*Ui methods select children 0 to 3 by index, so the
     * child order in the layout must match.
     */
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;


    /***********************  inner tool  ***********************/
    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;
    /**
     * Created lazily by showSampleListUi. As a field of the fragment it can outlive a recreated
     * view, and it holds no rows of its own.
     */
    private BiCompanyListAdapter mBiCompanyListAdapter;


    /***********************  override  ***********************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.company_fragment_list, container, false);
    }

    @Override
    public CompanyMultiListPresenter createPresenter() {
        return new CompanyMultiListPresenter();
    }


    /***********************  implement callback method  ***********************/
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs on each attach, before any view exists, so initArgs must not touch views.
        dataAction();
    }

    void dataAction(){
        // 初始化参数
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views exist only from here on, so UI setup happens here rather than in onAttach.
        uiAction();
    }

    /**
     * findViews must come before initUI, because initViews and the listener setup use the found
     * views. The first-page request follows both, so its callbacks find the ViewAnimator,
     * RecyclerView and swipe layout already set.
     */
    void uiAction(){
        // UI 初始化
        findViews(getView());
        initUI();

        // 刷新页面，最后一个执行
        presenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on each resume, including the first one, which comes right after the initial load
        // request made in onViewCreated.
        presenter.checkRefresh();
    }

    /***********************  init method  ***********************/
    /**
     * 初始化页面上的数据参数
     */
    private void initArgs(){}

    /**
     * 获取view
     */
    private void findViews(View rootView) {
        // Every id must exist in company_fragment_list; otherwise the field is null and its first
        // use in initViews or setOnInteractListener throws.
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.SwipeRefreshLayout_bi_company_fragment_list);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.list_rv_bi_company_fragment_list);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_bi_company_fragment_list);
        mEmptyTv = (TextView) rootView.findViewById(R.id.emptyTv_bi_company_fragment_list);
        mFailTv = (TextView) rootView.findViewById(R.id.failTv_bi_company_fragment_list);
    }

    /**
     * 初始化控件
     */
    private void initUI() {
        initViews();
        setOnInteractListener();
    }


    /*********************** 初始化 RecyclerView 的 LayoutManager  ***********************/
    private void initViews() {
        // Kept in a field because the scroll listener reads its counts.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Inflater taken from the activity; the adapter uses it to create row holders.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener(){
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from the first page; showLoadingSampleListUi leaves the
                // spinner running for this case.
                presenter.reLoadFirstPage();
            }
        });

        /**
         * 上滑加载下一页
         */
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires on a downward scroll while the last item is on screen. For example, with 8
                // children shown, the first visible at position 12 and 20 items, 8 + 12 = 20 >= 20
                // calls loadNextPage. Scrolling up (dy <= 0) never triggers it, and each further
                // downward scroll event at the end calls it again.
                if (dy > 0 && mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount()) {
                    presenter.loadNextPage();
                }
            }
        });

        //第一次 加载时 点 空布局 重新加载数据时 跟下拉刷新  一样。
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });

        //第一次 加载失败时 点 失败布局 重新加载数据时 跟下拉刷新  一样。
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });
    }


    /*************************************
     *   implement MultiListView  method  *
     *************************************/
    @Override
    public void showSampleListUi() {
        // Switches to the list child. It then refreshes the existing adapter, or builds and
        // attaches a new one on the first call or when the RecyclerView has no adapter, as happens
        // after the view is recreated.
        mViewAnimator.setDisplayedChild(0);

        if(mBiCompanyListAdapter!=null&&mRecyclerView.getAdapter()!=null){
            mBiCompanyListAdapter.notifyDataSetChanged();
        }else{
            mBiCompanyListAdapter = new BiCompanyListAdapter();
            mRecyclerView.setAdapter(mBiCompanyListAdapter);
        }
    }

    @Override
    public void showLoadingSampleListUi(boolean isFirstPage, boolean fromSwipeRefreshLayout, boolean isLoadAction) {

        // 结合SwipeRefreshLayout的loading行为,第一页的mSwipeRefreshLayout，手动控制。
        if(isFirstPage){
            // Only a first-page load swaps the content for the loading child; later pages keep the
            // list visible.
            mViewAnimator.setDisplayedChild(1);
        }
        if(!fromSwipeRefreshLayout){
            // A load not started by the pull gesture stops the swipe spinner, so the spinner stays
            // on only for a pull-to-refresh.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptySampleListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailSampleListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedSampleUiAction(CompanyListBean companyListBean) {
        long company_id = companyListBean.getCompanyId();
        // Hands the activity, this fragment and the company id taken from the bean to the
        // container's showCompanyDetailPage.
        getContainerView().showCompanyDetailPage(getActivity(),this,company_id);
    }


    /***********************  inner class for RecyclerView's Adapter & VH  ***********************/
    public class BiCompanyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same holder type, so viewType is ignored.
            return BiCompanyListVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final BiCompanyListVh vh = (BiCompanyListVh) holder;
            // Rows come from the presenter by position; the adapter keeps no copy, so count and
            // content stay in step with it.
            final CompanyListBean companyListBean =  presenter.getCompanyListBean8Position(position);

            vh.mTitleTv.setText(companyListBean.getName());

            ImageBuilder imageBuilder = new ImageBuilder();
            // A new ImageBuilder loads the logo on each bind.
            imageBuilder.display(vh.mIv, companyListBean.getLogo());

            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read at click time, not taken from the bound position, so a
                    // row that moved after binding reports where it is now.
                    presenter.selectCompany(vh.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the presenter; the notifyDataSetChanged call in
            // showSampleListUi makes the list read it again.
            return presenter.getCompanyListBeanListCount();
        }
    }

    public static class BiCompanyListVh extends RecyclerView.ViewHolder {

        TextView mTitleTv;
        ImageView mIv;

        private static BiCompanyListVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // Inflates company_item_list without attaching it to the parent, since RecyclerView
            // adds the item view itself.
            return new BiCompanyListVh(inflater.inflate(R.layout.company_item_list, parent, false));
        }

        public BiCompanyListVh(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv_bi_company_item_list);
            mIv = (ImageView) itemView.findViewById(R.id.icon_iv_bi_company_item_list);
        }
    }


    /***********************  builder  ***********************/
    /**
     * [构建器, 创建页面]
     *
     */
    public static class Builder extends BiFragmentBuilder<CompanyMultiListFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public CompanyMultiListFragment create() {
            // Each call makes a new fragment with an empty argument Bundle.
            CompanyMultiListFragment fragment = new CompanyMultiListFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        /***********************  Parcelable implement method and field  ***********************/
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        public Builder() {
        }

        /**
         * Reads nothing, matching writeToParcel, which writes nothing, so a Builder passes through
         * a Parcel as a plain new instance.
         */
        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

    }
}
