/*
 * Shows the record history as a pull-to-refresh, endlessly scrolling list that switches among the
 * list, loading, empty and fail children of a ViewAnimator, and opens a tapped record's PDF. The
 * fragment holds no rows itself: its adapter asks the presenter for the count and the rows, and
 * the presenter's callbacks drive the display state. Views are bound after onViewCreated, and each
 * new view starts a reload of the first page. Builder creates the fragment with empty arguments
 * and is Parcelable with no state.
 */
package com.welbelia.thailand.cic_asp.fun.online_application.oaRecord.view.page;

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
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.fun.online_application.oaRecord.model.bean.OaRecordBean;
import com.welbelia.thailand.cic_asp.fun.online_application.oaRecord.presenter.OaRecordMultiListPresenter;
import com.welbelia.thailand.cic_asp.fun.online_application.oaRecord.view.inter.OaRecordMultiListView;
import com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.base.OaBaseFragment;
import com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.base.OaFragmentBuilder;
import com.welbelia.utils.pdfViewer.PdfViewerHelper;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import gui.NoticeDetailBean;

public class OaRecordMultiListFragment extends OaBaseFragment<OaRecordMultiListView, OaRecordMultiListPresenter> implements OaRecordMultiListView {
    private LinearLayoutManager mLinearLayoutManager;

    private LayoutInflater mLayoutInflater;
    private OaRecordListAdapter mOaRecordListAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here; the framework adds the returned view
        // itself.
        return inflater.inflate(R.layout.oa_record_fragment_list, container, false);
    }

    @Override
    public OaRecordMultiListPresenter createPresenter() {
        return new OaRecordMultiListPresenter();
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
        uiAction();
    }

    void uiAction() {
        findViews(getView());

        initUI();

        // Every new view starts from page one, which also clears the shared cache; this comes
        // after initUI so that the inflater and listeners are ready when the adapter is created.
        presenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the reload in onViewCreated, this does nothing while that request runs or rows are
        // cached; it reloads when the cache is empty, as after clearCache.
        presenter.checkRefresh();

        // Page tracking starts here and ends with the matching page name in onPause.
        MobclickAgent.onPageStart("Online Application - History List");
        MobclickAgent.onResume((getActivity()));
    }

    @Override
    public void onPause() {
        super.onPause();


        MobclickAgent.onPageEnd("Online Application - History List");
        MobclickAgent.onPause(getActivity());
    }


    /**
     * 使用ButterKnife 绑定 Views
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle(getString(R.string.oaRecord_title));

        // Kept in a field because the scroll listener reads positions from it.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.pay.R.color.colorAccent);

        // Cached for the adapter's onCreateViewHolder, so it must be set before showOaRecordListUi
        // first creates the adapter.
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
                // Only downward scrolls can reach the end, so a dy of zero or less is ignored.
                if (dy <= 0) {
                    return;
                }

                int visibleItemCount = mLinearLayoutManager.getChildCount();
                int firstVisiblePosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                int totalItemCount = mLinearLayoutManager.getItemCount();

                // Loads more when the last visible row reaches the end. With 6 rows shown from
                // position 14 of 20, 6 + 14 = 20 triggers loadNextPage, while starting at 13 gives
                // 19 and does not. Repeat triggers during a load are dropped by the presenter.
                if (visibleItemCount + firstVisiblePosition >= totalItemCount) {
                    presenter.loadNextPage();
                }
            }
        });

        // Tapping the empty or fail message retries from the first page.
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
    public void showOaRecordListUi() {
        // Child 0 is the list; children 1, 2 and 3 are used by the loading, empty and fail states
        // below.
        mViewAnimator.setDisplayedChild(0);

        // An adapter that is already attached is refreshed in full; otherwise a new one is created
        // and set.
        if (mOaRecordListAdapter != null && mRecyclerView.getAdapter() != null) {
            mOaRecordListAdapter.notifyDataSetChanged();
        } else {
            mOaRecordListAdapter = new OaRecordListAdapter();
            mRecyclerView.setAdapter(mOaRecordListAdapter);
        }
    }

    @Override
    public void showLoadingOaRecordListUi(boolean isFirstPage, boolean isDownRefresh, boolean isReachEnd) {
        // The full-screen loading child appears only for the first page, so appending a page keeps
        // the rows visible.
        if (isFirstPage) {
            mViewAnimator.setDisplayedChild(1);
        }

        if (!isDownRefresh) {
            // Stops the pull-to-refresh spinner once a request has finished.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyOaRecordListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailOaRecordListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedOaRecordUiAction(OaRecordBean oaRecord) {

        String urlStr = oaRecord.getPDFUrl();
        // The record's title goes into the detail bean, and its PDF URL is passed alongside it to
        // PdfViewerHelper.showPdf.
        NoticeDetailBean noticeDetailBean = new NoticeDetailBean(oaRecord.getTitle(), 0, 0, null, null, 0);

        PdfViewerHelper.showPdf(getActivity(), noticeDetailBean, urlStr, new PdfViewerHelper.OnShowPdfListener() {
            @Override
            public void onPreDownLoadPdf() {
                /*no need*/
            }

            @Override
            public void onAfterDownLoadPdf(boolean isSuccess) {
                /*no need*/
            }
        }, null, false);

    }


    /**
     * Static, so a holder keeps no reference to the fragment; its constructor binds the three text
     * views through ButterKnife.
     */
    public static class OaRecordVh extends RecyclerView.ViewHolder {


        TextView mTitleTv;
        TextView mFormNoTv;
        TextView mAddTimeTv;


        private static OaRecordVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            // Inflated against the parent for layout parameters but not attached; the RecyclerView
            // adds it.
            View view = layoutInflater.inflate(R.layout.oa_record_item_list, parent, false);
            OaRecordVh oaRecordVh = new OaRecordVh(view);

            return oaRecordVh;
        }

        public OaRecordVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Inner rather than static because it uses the fragment's presenter and cached inflater; it
     * holds no data and reads the count and rows from the presenter on each call.
     */
    public class OaRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return OaRecordVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final OaRecordVh oaRecordVh = (OaRecordVh) holder;
            // Rows come from the presenter's cache by position at bind time.
            OaRecordBean oaRecordBean = presenter.getOaRecordBean8Position(position);


            oaRecordVh.mTitleTv.setText(oaRecordBean.getTitle());
            oaRecordVh.mFormNoTv.setText(oaRecordBean.getFormNo());
            oaRecordVh.mAddTimeTv.setText(oaRecordBean.getAddTimeStr());


            oaRecordVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // Uses the holder's position at click time, not the bound position, so the row
                    // still matches after the list changes; selectOaRecord ignores the click if no
                    // row comes back.
                    presenter.selectOaRecord(oaRecordVh.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return presenter.getOaRecordBeanListCount();
        }
    }

    private void initArgs() {

    }

    /*
    * Page 生成
    * */
    public static class Builder extends OaFragmentBuilder<OaRecordMultiListFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        @Override
        public OaRecordMultiListFragment create() {
            // Each call makes a new fragment with an empty argument Bundle.
            OaRecordMultiListFragment fragment = new OaRecordMultiListFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }



        /**
         * The Parcel constructor reads nothing and writeToParcel writes nothing, so a Builder
         * passes through a Parcel with no state.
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

    /**
     * The class's simple name, returned by Builder.getPageTag as this page's tag.
     */
    public static final String PAGE_TAG = OaRecordMultiListFragment.class.getSimpleName();

}
