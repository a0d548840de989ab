/*
 * Shows a paged, pull-to-refresh list whose data lives in a presenter, and switches a ViewAnimator
 * between list, loading, empty and fail screens when the presenter calls the view methods. User
 * actions go to the presenter: pull to refresh, taps on the empty or fail text, and an OK return
 * from a detail page reload the first page; scrolling to the end loads the next page; tapping a
 * row selects it. The adapter reads its size and rows straight from the presenter. Views are bound
 * in onViewCreated and released in onDestroyView.
 */
package com.welbelia.thailand.cic_asp.sample.view.page;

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

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.sample.model.bean.SampleBean;
import com.welbelia.thailand.cic_asp.sample.presenter.SampleMultiListPresenter;
import com.welbelia.thailand.cic_asp.sample.view.base.SampleBaseFragment;
import com.welbelia.thailand.cic_asp.sample.view.base.SampleFragmentBuilder;
import com.welbelia.thailand.cic_asp.sample.view.inter.SampleMultiListView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

import rx_activity_result.Result;

public class SampleMultiListFragment extends SampleBaseFragment<SampleMultiListView, SampleMultiListPresenter> implements SampleMultiListView {
    /**
     * Holds the simple class name, "SampleMultiListFragment", which Builder.getPageTag returns.
     */
    public static final String PAGE_TAG = SampleMultiListFragment.class.getSimpleName();

    // Views are bound by SampleMultiListFragment$$ViewBinder
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;

    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;
    private SampleListAdapter mSampleListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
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
        // Runs on each attach, before any view exists, so work done here must not touch the bound
        // view fields.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the five view fields; the adapter and layout manager fields survive, which is why
        // showSampleListUi also checks the RecyclerView's own adapter.
        ButterKnife.unbind(this);
    }

    void uiAction() {
        // Binding must come first, because initUI uses views that stay null until bind runs. The
        // first page is requested each time the view is created, including after a rebuild.
        findViews(getView());
        initUI();
        presenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including the first one right after
        // onViewCreated.
        presenter.checkRefresh();
    }

    private void findViews(View v) {
        ButterKnife.bind(this, v);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Init top bar
        getToolBarManager().setTitle(R.string.sample_title);

        // Init recycler view
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        //set swiperefreshlayout
        mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.pay.R.color.colorAccent);

        //init inflater
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        //加载最新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
            }
        });

        //加载更多
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //dy>0 为向上滑动，dy<0 为下滑  判断是否达到底部，加载内容
                if (dy > 0) {
                    // Only downward scrolls (dy > 0) are checked; the test passes once the last
                    // item is attached: with 20 items, first visible position 12 and 8 children, 8
                    // + 12 >= 20 loads the next page. Each further such scroll event at the end
                    // calls loadNextPage again.
                    if (mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount()) {
                        presenter.loadNextPage();
                    }
                }
            }
        });
        // The empty and fail texts both act as retry buttons that reload the first page.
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
        // The adapter is reused only while the RecyclerView still holds one; a rebuilt view has a
        // new RecyclerView with none, so a fresh adapter is attached there.
        if (mSampleListAdapter != null && mRecyclerView.getAdapter() != null) {
            mSampleListAdapter.notifyDataSetChanged();
        } else {
            mSampleListAdapter = new SampleListAdapter();
            mRecyclerView.setAdapter(mSampleListAdapter);
        }
        // Child indexes used across these methods are 0 list, 1 loading, 2 empty and 3 fail, so
        // the layout's ViewAnimator children must follow that order.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingSampleListUi(boolean necessaryEmptyList, boolean needDisplayNothing, boolean data2Append) {
        // The loading screen replaces the list only when asked; otherwise the current screen
        // stays.
        if (necessaryEmptyList) {
            mViewAnimator.setDisplayedChild(1);
        }

        if (!needDisplayNothing) {
            // Stops the pull-to-refresh spinner unless needDisplayNothing is true.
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
        showSampleDetailPage(getActivity(), this, sampleBean.getSampleId())
                .subscribe(new Action1<Result<SampleMultiListFragment>>() {
                    @Override
                    public void call(Result<SampleMultiListFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            // The fragment is taken from the result rather than this; RESULT_OK
                            // reloads the first page, other codes change nothing, and errors are
                            // only printed.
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

    private void initArgs() {
    }

    public static class SampleVh extends RecyclerView.ViewHolder {
        // Views are bound by SampleMultiListFragment$SampleVh$$ViewBinder
        ImageView mIv;
        TextView mTitleTv;

        private static SampleVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // Inflating against the parent without attaching gives the row the RecyclerView's
            // layout params, and the RecyclerView attaches it.
            View v = inflater.inflate(R.layout.sample_item_list, parent, false);
            return new SampleVh(v);
        }

        public SampleVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindTo(SampleBean data) {
        }
    }

    /**
     * Holds no data itself, so after the presenter's list changes it must be notified through
     * showSampleListUi.
     */
    public class SampleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return SampleVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates SampleVh.
            final SampleVh itemViewHolder = (SampleVh) holder;
            SampleBean sampleBean = presenter.getSampleBean8Position(position);

            itemViewHolder.mTitleTv.setText(sampleBean.getName());
            // Every row loads the same fixed remote image, whatever its bean.
            new ImageBuilder().display(itemViewHolder.mIv, "http://imgsrc.baidu.com/forum/w%3D580/sign=2e07200d8301a18bf0eb1247ae2e0761/3dc0912397dda14408e7ca93b6b7d0a20cf48638.jpg");

            itemViewHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read at click time, not captured at bind, so the right row
                    // is selected after items shift; it can be RecyclerView.NO_POSITION (-1) while
                    // an adapter change is pending, and that value reaches the presenter
                    // unchanged.
                    presenter.selectSample(itemViewHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return presenter.getSampleBeanListSize();
        }
    }

    public static class Builder extends SampleFragmentBuilder<SampleMultiListFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        @Override
        public SampleMultiListFragment create() {
            SampleMultiListFragment fragment = new SampleMultiListFragment();
            Bundle bundle = new Bundle();
            // The empty Bundle makes getArguments non-null for the new fragment.
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return SampleMultiListFragment.PAGE_TAG;
        }

        /**
         * Nothing is written in writeToParcel or read here, so a parcel round trip yields a
         * Builder built through the superclass's no-argument constructor.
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

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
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
