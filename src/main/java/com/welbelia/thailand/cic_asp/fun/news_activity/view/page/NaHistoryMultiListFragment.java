/*
 * Shows a paged, refreshable list of history entries held by NaHistoryMultiListPresenter, and
 * opens the detail page for a tapped entry. onViewCreated binds the views, wires the listeners and
 * asks the presenter for the first page. The show...Ui methods switch a ViewAnimator between its
 * children. The adapter keeps no data of its own and reads the count and beans from the presenter
 * on each bind, so notifyDataSetChanged is enough after the data changes. Swipes, scrolling to the
 * end and taps on the empty or failure text all lead back to the presenter's page-loading methods.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.view.page;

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
import com.welbelia.fun.ecard.utils.Ecard_Helper_Date;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.bean.NaHistoryBean;
import com.welbelia.thailand.cic_asp.fun.news_activity.presenter.NaHistoryMultiListPresenter;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.base.NaActivity;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.base.NaBaseFragment;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.base.NaFragmentBuilder;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.inter.NaHistoryMultiListView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Implement {@link NaHistoryMultiListView}
 */
public class NaHistoryMultiListFragment extends NaBaseFragment<NaHistoryMultiListView, NaHistoryMultiListPresenter> implements NaHistoryMultiListView {

    /// Page Tag 頁面Tag
    public static final String PAGE_TAG = NaHistoryMultiListFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.na_fragment_history_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    /**
     * Order matters: the views are bound and the layout manager and inflater are set before the
     * first load, because the list callbacks use them.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        //    load data from View arg
        presenter.reLoadFirstPage();
    }

    private void findViews(View rootView) {
        ///find all views here
        ButterKnife.bind(this, rootView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;

    /**
     * The scroll listener uses this to query visible positions, and the adapter uses the inflater
     * to create rows. Both stay null until initViews runs.
     */
    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;

    private void initViews() {
        mToolBarManager.setTitle(getString(R.string.na_history_list_title));

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.pay.R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // A pull to refresh restarts from the first page rather than appending more items.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Loads more only on downward scrolls once the last item is on screen. For example,
            // with 20 items, first visible position 14 and 6 attached children, 14 + 6 = 20
            // reaches the count, so loadNextPage runs. The check can pass on several successive
            // scroll events near the end.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //滚动至最后一条数据
                if (dy > 0 && (mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition()) >= mLinearLayoutManager.getItemCount()) {
                    presenter.loadNextPage();
                }
            }
        });

        // Tapping the empty message, like the failure message below, retries from the first page.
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
    public void showNaHistoryListUi() {
        // The list uses child 0 here, while the loading, empty and failure methods use 1, 2 and 3.
        // These indexes must follow the order of the animator's children in the layout.
        mViewAnimator.setDisplayedChild(0);
        // The adapter is reused only while the RecyclerView still has one. After the view is
        // recreated, the new RecyclerView has none, so a fresh adapter is created and attached.
        if (null != mNaHistoryListAdapter && null != mRecyclerView.getAdapter()) {
            mNaHistoryListAdapter.notifyDataSetChanged();
        } else {
            mNaHistoryListAdapter = new NaHistoryListAdapter();
            mRecyclerView.setAdapter(mNaHistoryListAdapter);
        }
    }

    @Override
    public void showLoadingNaHistoryListUi(boolean isFirstLoading, boolean isFirstRefreshing, boolean isFirstPage) {
        // isFirstLoading switches to the loading child. When isFirstRefreshing is false, the swipe
        // spinner is stopped.
        if (isFirstLoading) {
            mViewAnimator.setDisplayedChild(1);
        }
        if (!isFirstRefreshing) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyNaHistoryListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailNaHistoryListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * Created on the first showNaHistoryListUi call, not in initViews.
     */
    private NaHistoryListAdapter mNaHistoryListAdapter;

    @Override
    public NaHistoryMultiListPresenter createPresenter() {
        return new NaHistoryMultiListPresenter("15150B3A1F7C8F4F");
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
    public void onResume() {
        super.onResume();
        // Asks the presenter to check for a refresh on every resume, before the page analytics
        // start.
        presenter.checkRefresh();
        //將統計應用啟動資料推送至友盟服務器
        MobclickAgent.onPageStart("News & Activities-History List");  //統計頁面
        MobclickAgent.onResume(getActivity());        //統計時長
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("News & Activities-History List"); // 保證 onPageEnd 在onPause 之前調用
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Holds one row's views. The constructor binds them through ButterKnife, so a holder is ready
     * to fill as soon as it is created.
     */
    public static class NaHistoryVh extends RecyclerView.ViewHolder {

        /**
         * Inflates the row with attachToRoot false because the RecyclerView attaches item views
         * itself.
         */
        private static NaHistoryVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            NaHistoryVh holder = new NaHistoryVh(layoutInflater.inflate(R.layout.na_history_item_list, parent, false));
            return holder;
        }

        public NaHistoryVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        ImageView mImg;
        TextView mSubmitTimeTv;
        TextView mTitleOfActivityTv;

        public void bindTo(NaHistoryBean item) {

        }
    }


    /**
     * Parses an ISO-style date or date-time string with Joda DateTime and formats it as
     * year/month/day separated by slashes, using the UK locale. If parsing throws, it prints the
     * stack trace and returns the input unchanged.
     */
    public static String Date_Transform_SlashDate(String date) {
        try {
            DateTime dateTime = new DateTime(date);
            return dateTime.toString("yyyy/MM/dd", Locale.UK);
        } catch (Exception e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * This is an inner class, not a static one, so it can reach the fragment's presenter and
     * mLayoutInflater. It reads its count and items from the presenter each time instead of
     * keeping a list.
     */
    public class NaHistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return NaHistoryVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final NaHistoryVh lHolder = (NaHistoryVh) holder;
            // The same positions index getItemCount's count and this lookup, so both must refer to
            // the same list inside the presenter.
            NaHistoryBean naHistoryBean8Position = presenter.getNaHistoryBean8Position(position);
            lHolder.mSubmitTimeTv.setText(Ecard_Helper_Date.Date_Transform_ToDateTime(naHistoryBean8Position.getAddTime()));
            // A new ImageBuilder is made on each bind; it applies rounded corners and an animation
            // when loading the content image into the row.
            ImageBuilder imageBuilder = new ImageBuilder()
                    .setDefaultRoundedCorner().animate();
            imageBuilder.display(lHolder.mImg,naHistoryBean8Position.getContentImage());

            lHolder.mTitleOfActivityTv.setText(naHistoryBean8Position.getTitle());

            // A new listener replaces the one from the row's previous item on each bind.
            // getAdapterPosition is read at tap time, so the selection follows the row's current
            // position rather than the one captured here.
            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    presenter.selectSample(lHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return presenter.getSampleBeanListCount();
        }
    }

    @Override
    public void showSelectedNaHistoryUiAction(NaHistoryBean naHistoryBean) {
        // Only the registration id goes to the detail page; the detail fragment loads the rest
        // through its own presenter.
        long activityRegId = naHistoryBean.getActivityRegId();
        new NaHistoryDetailFragment.Builder(getActivity(), activityRegId).display();
    }


    private void initArgs(){

    }

    ///To Start New Fragment or New Activity with this Fragment
    public static class Builder extends NaFragmentBuilder<NaHistoryMultiListFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        public Builder() {

        }

        @Override
        public NaHistoryMultiListFragment create() {
            // The arguments are an empty Bundle because this page takes no parameters, and
            // initArgs reads nothing.
            NaHistoryMultiListFragment fragment = new NaHistoryMultiListFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Nothing to write, since the builder has no fields of its own and the Parcel constructor
         * reads nothing back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        protected Builder(Parcel in) {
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

        /**
         * Shows the list in a new NaActivity, passing PAGE_TAG and this builder to
         * NaActivity.ABuilder.
         */
        public void displayInActivity(Context context) {
            /// new Activity with this Fragment
            new NaActivity.ABuilder(context, NaHistoryMultiListFragment.PAGE_TAG).setNaHistoryMultiListFragmentBuilder(this).displayActivity();
        }
    }

}
