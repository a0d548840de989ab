/*
 * Shows a paged list of samples that the presenter loads, switching a ViewAnimator between list,
 * loading, empty and failure panes. The lifecycle drives the order of calls: onAttach handles
 * arguments, onViewCreated binds views, sets up the list and listeners and then asks the presenter
 * for the first page, and onResume lets the presenter check whether to refresh. The presenter
 * calls back through the show methods, and the adapter reads row count and row data straight from
 * the presenter, so the presenter owns the list state. A pull-to-refresh gesture, a tap on the
 * empty or failure message, or an OK result from the detail page reloads the first page, and
 * scrolling to the end loads the next page.
 */
package com.welbelia.thailand.cic_asp.fun.sample.view.page;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.fun.sample.model.bean.SampleBean;
import com.welbelia.thailand.cic_asp.fun.sample.presenter.SampleMultiListPresenter;
import com.welbelia.thailand.cic_asp.fun.sample.view.base.SampleBaseFragment;
import com.welbelia.thailand.cic_asp.fun.sample.view.base.SampleFragmentBuilder;
import com.welbelia.thailand.cic_asp.fun.sample.view.inter.SampleMultiListView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

import rx_activity_result.Result;

public class SampleMultiListFragment extends SampleBaseFragment<SampleMultiListView, SampleMultiListPresenter> implements SampleMultiListView {


    public static final String PAGE_TAG = SampleMultiListFragment.class.getSimpleName();
    @Bind(R.id.SwipeRefreshLayout_sample_fragment_list)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.list_rv_sample_fragment_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.viewAnimator_sample_fragment_list)
    ViewAnimator mViewAnimator;
    @Bind(R.id.emptyTv_sample_fragment_list)
    TextView mEmptyTv;
    @Bind(R.id.failTv_sample_fragment_list)
    TextView mFailTv;

    /**
     * Set in initViews, which runs before the first page is requested, so the adapter can inflate
     * rows with it.
     */
    private LayoutInflater mLayoutInflater;
    private SampleListAdapter mSampleListAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.sample_fragment_list, container, false);
    }

    @Override
    public SampleMultiListPresenter createPresenter() {
        return new SampleMultiListPresenter("15150B3A1F7C8F4F");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view only exists from here on, so binding and list setup happen now and not in
        // onAttach.
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field; the show methods dereference these fields, so they rely on
        // being called only while the view is bound.
        ButterKnife.unbind(this);
    }

    void uiAction() {
        // Must run before initUI, which uses mRecyclerView and mSwipeRefreshLayout.
        findViews(getView());
        initUI();

        // Requested only after the listeners and layout manager are in place, so the presenter's
        // callbacks find a ready list.
        presenter.reLoadFirstPage();

    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.checkRefresh();
    }

    private void findViews(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        //ToolBarSet
        getToolBarManager().setTitle(R.string.sample_title);
        //RecyclerView
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        //SwipeRefreshLayout
        mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.pay.R.color.colorAccent);
        //LayoutInflater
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
                // dy > 0 limits this to downward scrolling; with 5 visible rows starting at
                // position 15 out of 20 items, 5 + 15 = 20 >= 20, so the last item is on screen
                // and the next page is asked for. It fires on every such scroll event while the
                // end is visible, so loadNextPage can be called many times in a row.
                if (dy > 0 && ((mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition()) >= mLinearLayoutManager.getItemCount())) {
                    //load the next page of data
                    presenter.loadNextPage();
                }
            }
        });
        // Tapping the empty or failure message retries by reloading the first page; the debounced
        // listener stops rapid repeat taps.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });
    }

    @Override
    public void showSampleListUi() {
        // A recreated view has a new RecyclerView with no adapter even if mSampleListAdapter
        // survives, so a fresh adapter is attached in that case; otherwise the existing one just
        // refreshes from the presenter's data.
        if (mSampleListAdapter == null || mRecyclerView.getAdapter() == null) {
            mSampleListAdapter = new SampleListAdapter();
            mRecyclerView.setAdapter(mSampleListAdapter);
        } else {
            mSampleListAdapter.notifyDataSetChanged();
        }
        // Child indices follow the layout's order: 0 list, 1 loading, 2 empty, 3 failure.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingSampleListUi(boolean showViewAnimator, boolean isLoadNextPage, boolean isRefresh) {
        if (showViewAnimator) {
            mViewAnimator.setDisplayedChild(1);
        }
        // A first-page load or refresh stops the pull-to-refresh spinner, while a next-page load
        // leaves it alone.
        if (!isLoadNextPage) {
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
    public void showSelectedSampleUiAction(SampleBean sampleBean) {
        // Opens the detail page for the chosen sample and waits for its result; a RESULT_OK result
        // reloads the list on the fragment that the Result carries, and any error is only printed.
        showSampleDetailPage(getActivity(), this, sampleBean.getSampleId()).subscribe(new Action1<Result<SampleMultiListFragment>>() {
            @Override
            public void call(Result<SampleMultiListFragment> result) {
                if (result.resultCode() == Activity.RESULT_OK) {
                    result.targetUI().actFromDetailPage();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private void actFromDetailPage() {
        presenter.reLoadFirstPage();
    }

    public static class SampleVh extends RecyclerView.ViewHolder {

        @Bind(R.id.titleTv_sample_item_list)
        TextView mTitleTv;
        @Bind(R.id.iconIv_sample_item_list)
        ImageView mIv;

        /**
         * attachToRoot is false because the RecyclerView attaches row views itself, while the
         * parent still supplies layout parameters.
         */
        private static SampleVh newHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            View itemView = layoutInflater.inflate(R.layout.sample_item_list, viewGroup, false);
            return new SampleVh(itemView);
        }

        public SampleVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindTo(SampleBean sampleBean) {

        }
    }

    private void initArgs() {

    }

    public class SampleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return SampleVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates SampleVh.
            final SampleVh lHolder = (SampleVh) holder;
            final SampleBean sampleBean = presenter.getSampleBean8Position(position);
            lHolder.mTitleTv.setText(sampleBean.getName());
            new ImageBuilder().display(lHolder.mIv, "http://imgsrc.baidu.com/forum/w%3D580/sign=2e07200d8301a18bf0eb1247ae2e0761/3dc0912397dda14408e7ca93b6b7d0a20cf48638.jpg");
            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read at click time, not the bound position, so it stays
                    // correct after items move; RecyclerView returns NO_POSITION (-1) if the row
                    // is no longer in the adapter.
                    presenter.selectSample(lHolder.getAdapterPosition());
                }
            });
        }


        @Override
        public int getItemCount() {
            // The count comes from the presenter's list each time, so notifyDataSetChanged in
            // showSampleListUi picks up new pages.
            return presenter.getSampleBeanListSize();
        }

    }


    public static class Builder extends
            SampleFragmentBuilder<SampleMultiListFragment> implements android.os.Parcelable {

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        @Override
        public SampleMultiListFragment create() {
            SampleMultiListFragment fragment = new SampleMultiListFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            // The tag is the fragment's simple class name.
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        protected Builder(Parcel in) {
        }

        /**
         * Parcelable requires a static CREATOR to rebuild a Builder from a Parcel; the Builder
         * carries no fields, so nothing is read or written.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

    }
}
