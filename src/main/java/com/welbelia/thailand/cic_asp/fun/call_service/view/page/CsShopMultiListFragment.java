/*
 * Shows a paged, pull-to-refresh list of shops for one service class and opens a shop's detail
 * page when a row is tapped. The fragment is a thin view: onAttach reads the class bean from its
 * arguments, and onViewCreated binds views, wires listeners and asks the presenter for the first
 * page. The presenter owns the list data, and the adapter reads the count and items straight from
 * it. The show methods of CsShopMultiListView switch the ViewAnimator between list, loading, empty
 * and failure children. Builder packs the bean into the fragment's arguments and can itself be
 * written to a Parcel.
 */
package com.welbelia.thailand.cic_asp.fun.call_service.view.page;

import android.app.Activity;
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

import butterknife.ButterKnife;

import com.welbelia.thailand.cic_asp.fun.call_service.model.bean.CsHomeBean;
import com.welbelia.thailand.cic_asp.fun.call_service.model.bean.CsShopListBean;
import com.welbelia.thailand.cic_asp.fun.call_service.presenter.CsShopMultiListPresenter;
import com.welbelia.thailand.cic_asp.fun.call_service.view.base.CsActivity;
import com.welbelia.thailand.cic_asp.fun.call_service.view.base.CsBaseFragment;
import com.welbelia.thailand.cic_asp.fun.call_service.view.base.CsFragmentBuilder;
import com.welbelia.thailand.cic_asp.fun.call_service.view.inter.CsShopMultiListView;
import com.welbelia.thailand.cic_asp.sample.model.bean.SampleBean;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

public class CsShopMultiListFragment extends CsBaseFragment<CsShopMultiListView, CsShopMultiListPresenter> implements CsShopMultiListView {

    /**
     * Builder.create stores the bean under this key and initArgs reads it back under the same key.
     */
    private static final String EXTRA_CS_HOME_BEAN = "EXTRA_CS_HOME_BEAN";
    // Views are bound by CsShopMultiListFragment$$ViewBinder
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;


    private LinearLayoutManager mLinearLayoutManager;
    private CsShopListAdapter mCsShopListAdapter;
    private LayoutInflater mLayoutInflater;
    /**
     * Builder.getPageTag returns this simple class name as the fragment's tag.
     */
    public static final String PAGE_TAG = CsShopMultiListFragment.class.getSimpleName();


    private CsHomeBean mCsHomeBean;
    /**
     * Stays 0 when the arguments carry no bean.
     */
    private long mServicesClassId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.welbelia.awc.awcconnext.R.layout.cs_shop_fragment_list, container, false);
    }

    @Override
    public CsShopMultiListPresenter createPresenter() {

        // Uses whatever mServicesClassId holds when this is called; it is 0 until initArgs has
        // read a non-null bean.
        CsShopMultiListPresenter csShopListPresenter = new CsShopMultiListPresenter(mServicesClassId);
        return csShopListPresenter;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reading arguments here means mCsHomeBean is set before onViewCreated uses it for the
        // toolbar title.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    private void initArgs() {
        Bundle arguments = getArguments();
        // getSerializable yields null when the key is absent; then the title is left unset and the
        // class id stays 0.
        mCsHomeBean = (CsHomeBean) arguments.getSerializable(EXTRA_CS_HOME_BEAN);
        if (null != mCsHomeBean) {
            mServicesClassId = mCsHomeBean.getServicesClassId();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        // Binding must come before initUI, because initViews and the listeners use the bound
        // fields.
        findViews(getView());
        initUI();
        presenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.checkRefresh();
        // onResume starts and onPause ends the same analytics page name, so the two strings must
        // match.
        MobclickAgent.onPageStart("Other Services Second List");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Other Services Second List");
        MobclickAgent.onPause(getActivity());
    }


    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        if (null != mCsHomeBean) {
            mToolBarManager.setTitle(mCsHomeBean.getName());
        }

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.pay.R.color.colorAccent);
        // The adapter inflates each row holder with this inflater, so it must be set before the
        // adapter is attached.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Load the next page once the last item is visible while scrolling down
                if (dy > 0) {
                    // Example: with 6 rows on screen, the first visible at position 14 and 20
                    // items, 6 + 14 = 20 ≥ 20, so the next page is requested. This repeats on
                    // every downward scroll event while the condition holds.
                    if (mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount()) {
                        presenter.loadNextPage();
                    }
                }
            }
        });
        // Tapping the empty or failure message retries from the first page, the same as a pull to
        // refresh.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });

    }

    @Override
    public void showSampleListUi() {
        // Child indices 0 list, 1 loading, 2 empty and 3 failure must follow the order of the
        // ViewAnimator's children in the layout.
        mViewAnimator.setDisplayedChild(0);
        // The first call creates and attaches the adapter; later calls only notify, since the
        // adapter reads the presenter's data directly. If the RecyclerView has no adapter, a new
        // one is made.
        if (null != mCsShopListAdapter && null != mRecyclerView.getAdapter()) {
            mCsShopListAdapter.notifyDataSetChanged();
        } else {
            mCsShopListAdapter = new CsShopListAdapter();
            mRecyclerView.setAdapter(mCsShopListAdapter);
        }
    }

    @Override
    public void showLoadingSampleListUi(boolean isInitLoading, boolean isNextPage, boolean isEmptyList) {
        if (isInitLoading) {
            // The loading child is shown only for an initial load, so the list stays visible while
            // later pages load.
            mViewAnimator.setDisplayedChild(1);
        }
        if (!isNextPage) {
            // For any load other than a next page, the pull-to-refresh spinner is stopped.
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
    public void showSelectedSampleUiAction(CsShopListBean sampleBean) {
        CsActivity.startShopDetail(getActivity(), sampleBean.getShopId());
    }

    public class CsShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return CsShopListVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final CsShopListVh lHolder = (CsShopListVh) holder;
            // The adapter position indexes straight into the presenter's list, so its count and
            // items must agree with getItemCount.
            CsShopListBean companyListBean8Position = presenter.getCompanyListBean8Position(position);
            lHolder.mTitleTv.setText(companyListBean8Position.getName());
            new ImageBuilder().display(lHolder.mIv, companyListBean8Position.getLogo());
            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    // The position is read again at click time instead of using the bound
                    // position, so it stays correct if rows shift after binding.
                    presenter.selectCompany(lHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return presenter.getCompanyListBeanListCount();
        }

    }

    public static class CsShopListVh extends RecyclerView.ViewHolder {
        // Views are bound by CsShopMultiListFragment$CsShopListVh$$ViewBinder
        TextView mTitleTv;
        ImageView mIv;

        private static CsShopListVh newHolder(LayoutInflater LayoutInflater, ViewGroup parent) {
            // attachToRoot is false because the RecyclerView adds the row itself.
            View v = LayoutInflater.inflate(com.welbelia.awc.awcconnext.R.layout.cs_shop_item_list, parent, false);
            return new CsShopListVh(v);
        }

        public CsShopListVh(View itemView) {
            super(itemView);
            // Binds mTitleTv and mIv once per holder; recycled holders keep these references.
            ButterKnife.bind(this, itemView);
        }

        public void bindTo(SampleBean bean) {

        }

    }

    /**
     * Being Parcelable lets the builder travel in a Bundle or Intent. writeToParcel and
     * Builder(Parcel) must write and read the same single serializable field.
     */
    public static class Builder extends CsFragmentBuilder<CsShopMultiListFragment>
            implements Parcelable {

        private CsHomeBean mCsHomeBean;

        public Builder(CsHomeBean csHomeBean) {
            mCsHomeBean = csHomeBean;
        }

        @Override
        public CsShopMultiListFragment create() {
            CsShopMultiListFragment csShopListFragment = new CsShopMultiListFragment();
            Bundle ex = new Bundle();

            // The bean may be null here, and initArgs accepts that.
            ex.putSerializable(EXTRA_CS_HOME_BEAN, mCsHomeBean);
            csShopListFragment.setArguments(ex);
            return csShopListFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(mCsHomeBean);
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        protected Builder(Parcel in) {
            mCsHomeBean = (CsHomeBean) in.readSerializable();
        }
    }

}
