/*
 * Lets the user search companies by keyword and shows the matches as a paged list, with a
 * CompanySearchMultiListPresenter holding the keyword and rows and calling back into the show*Ui
 * methods. Attaching runs argument setup. View creation binds the views, sets the toolbar title
 * and wires the listeners, but starts no load. A load starts from the search button once a
 * non-blank keyword has been handed to the presenter, or from pull-to-refresh, scrolling to the
 * end, or tapping the empty or failure view. A ViewAnimator shows child 0 for results, 1 for
 * loading, 2 for empty and 3 for failure, and a results title is hidden while loading and shown
 * with the list.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.companyList.impl.R;
import com.welbelia.fun.companyList.model.bean.CompanyListBean;
import com.welbelia.fun.companyList.presenter.CompanySearchMultiListPresenter;
import com.welbelia.fun.companyList.view.base.BiFragmentBuilder;
import com.welbelia.fun.companyList.view.base.CompanyBaseFragment;
import com.welbelia.fun.companyList.view.inter.CompanySearchMultiListView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class CompanySearchMultiListFragment extends CompanyBaseFragment<CompanySearchMultiListView, CompanySearchMultiListPresenter> implements CompanySearchMultiListView {

    /**
     * Simple class name used as the page tag; Builder.getPageTag returns it.
     */
    public static final String PAGE_TAG = CompanySearchMultiListFragment.class.getSimpleName();


    /***********************  View  ***********************/
    /**搜索**/
    TextView mSearchResultTitleTv;
    EditText mSearchEt;
    Button mSearchBtn;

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
     * Created lazily by showSearchListUi. As a field of the fragment it can outlive a recreated
     * view, and it holds no rows of its own.
     */
    private BiCompanyListAdapter mBiCompanyListAdapter;


    /***********************  override  ***********************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.company_search_fragment_list, container, false);
    }

    @Override
    public CompanySearchMultiListPresenter createPresenter() {
        return new CompanySearchMultiListPresenter();
    }


    /***********************  implement callback method  ***********************/
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs on each attach, before the view exists, so initArgs must not touch views.
        dataAction();
    }

    void dataAction(){
        // 初始化参数
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    /**
     * findViews must run first, because initViews and the listeners use the found views. No load
     * is requested here, so the list area stays as the layout starts until the user searches or
     * triggers a reload.
     */
    void uiAction(){
        // UI 初始化
        findViews(getView());
        initUI();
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
        // The search widgets and list widgets share this layout. Each id must exist in
        // company_search_fragment_list; otherwise its field stays null and its next use throws.
        mSearchResultTitleTv = (TextView) rootView.findViewById(R.id.bi_company_search_result_title_tv);
        mSearchEt = (EditText) rootView.findViewById(R.id.rc_shop_search_multi_list_search_et);
        mSearchBtn = (Button) rootView.findViewById(R.id.rc_shop_search_multi_list_search_btn);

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
        // Sets the toolbar title from a string resource through the toolbar manager given by the
        // base class.
        getToolBarManager().setTitle(getString(R.string.company_retail_center_title));

        // Kept in a field because the scroll listener reads its counts.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Inflater taken from the activity; the adapter uses it to create row holders.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener(){

        mSearchBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The keyword is trimmed, so input made only of spaces counts as empty: "   "
                // becomes "", shows the prompt message and starts no load.
                String keyword = mSearchEt.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)){
                    showInfo(getString(R.string.company_Please_input_search_keyword));
                    return;
                }

                // The keyword goes to the presenter before reLoadFirstPage, so it is already set
                // when the first page is requested.
                presenter.setKeyword(keyword);
                presenter.reLoadFirstPage();

                // Called with false for the search field, after the reload has been requested.
                SysRes.showSoftInputOrNot(mSearchEt, false);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from the first page without touching the keyword;
                // showLoadingSearchListUi leaves the spinner running for this case.
                presenter.reLoadFirstPage();
            }
        });

        /**
         * 上滑加载下一页
         */
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires on a downward scroll while the last item is on screen. For example, with
                // 10 children shown, the first visible at position 25 and 35 items, 10 + 25 = 35
                // >= 35 calls loadNextPage. Upward scrolls never trigger it, and each further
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
    public void showSearchListUi() {
        // Shows the results child and the results title that showLoadingSearchListUi hid.
        mViewAnimator.setDisplayedChild(0);
        mSearchResultTitleTv.setVisibility(View.VISIBLE);

        // Refreshes the existing adapter, or builds and attaches a new one on the first call or
        // when the RecyclerView has no adapter, as after the view is recreated.
        if(mBiCompanyListAdapter!=null&&mRecyclerView.getAdapter()!=null){
            mBiCompanyListAdapter.notifyDataSetChanged();
        }else{
            mBiCompanyListAdapter = new BiCompanyListAdapter();
            mRecyclerView.setAdapter(mBiCompanyListAdapter);
        }
    }

    @Override
    public void showLoadingSearchListUi(boolean isFirstPage, boolean fromSwipeRefreshLayout, boolean isLoadAction) {
        // The title is hidden on every loading call, first page or not, and the empty and fail
        // methods leave it hidden.
        mSearchResultTitleTv.setVisibility(View.GONE);

        // 结合SwipeRefreshLayout的loading行为,第一页的mSwipeRefreshLayout，手动控制。
        if(isFirstPage){
            // Only a first-page load swaps the content for the loading child; later pages keep the
            // results visible.
            mViewAnimator.setDisplayedChild(1);
        }
        if(!fromSwipeRefreshLayout){
            // A load not started by the pull gesture stops the swipe spinner, so the spinner stays
            // on only for a pull-to-refresh.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptySearchListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailSearchListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedSearchUiAction(CompanyListBean companyListBean) {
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
            // showSearchListUi makes the list read it again.
            return presenter.getCompanyListBeanListCount();
        }
    }

    public static class BiCompanyListVh extends RecyclerView.ViewHolder {

        TextView mTitleTv;

        private static BiCompanyListVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // Search rows use their own layout, company_search_item_list, which carries only a
            // title, and it is inflated without attaching to the parent.
            return new BiCompanyListVh(inflater.inflate(R.layout.company_search_item_list, parent, false));
        }

        public BiCompanyListVh(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv_bi_company_search_item_list);
        }
    }


    /***********************  builder  ***********************/
    /**
     * [构建器, 创建页面]
     *
     */
    public static class Builder extends BiFragmentBuilder<CompanySearchMultiListFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public CompanySearchMultiListFragment create() {
            CompanySearchMultiListFragment fragment = new CompanySearchMultiListFragment();
            // Each call makes a new fragment with an empty argument Bundle.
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
