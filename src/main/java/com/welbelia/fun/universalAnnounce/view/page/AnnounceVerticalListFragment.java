/*
 * Shows the announcements of one notice class as a vertical pull-to-refresh list that asks for
 * further pages as the user scrolls toward the end. The Builder's arguments give the class id,
 * parsed for the list presenter, and the class name, used for the toolbar title. On attach a
 * separate tracker presenter sends a list-entry event with both values; it is detached again on
 * detach. onViewCreated binds views and listeners, then asks for the first page. The
 * AnnounceItemListView callbacks switch the ViewAnimator between list (0), loading (1) and empty
 * or failure (2), and refresh the reused adapter, which reads rows straight from the presenter.
 */
package com.welbelia.fun.universalAnnounce.view.page;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.universalAnnounce.R;
import com.welbelia.fun.universalAnnounce.UniversalAnnounceModule;
import com.welbelia.fun.universalAnnounce.model.AnnounceDataManager;
import com.welbelia.fun.universalAnnounce.model.bean.AnnounceBean;
import com.welbelia.fun.universalAnnounce.presenter.AnnounceListPresenter;
import com.welbelia.fun.universalAnnounce.view.base.AnnounceBaseFragment;
import com.welbelia.fun.universalAnnounce.view.base.AnnounceFragmentBuilder;
import com.welbelia.fun.universalAnnounce.view.inter.AnnounceItemListView;
import com.welbelia.userDataTracker.presenter.EstateInfoGAPresenter;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.widget.recyclerView.DividerItemDecoration;
import com.github.captain_miao.recyclerviewutils.EndlessRecyclerOnScrollListener;

/**
 * 活动列表
 */
public class AnnounceVerticalListFragment extends AnnounceBaseFragment<AnnounceItemListView, AnnounceListPresenter> implements AnnounceItemListView<UserInterface> {
    /**
     * Lives from onAttach to onDetach and is attached with this fragment as its view.
     */
    private EstateInfoGAPresenter mEstateInfoGAPresenter;

    @Override
    public AnnounceListPresenter createPresenter() {
        // The ARG_noticeClassId key matches Builder.create. Long.parseLong throws
        // NumberFormatException when the string is missing or not a whole number.
        String idStr = getArguments().getString(ARG_noticeClassId);
        long noticeClassId = Long.parseLong(idStr);
        AnnounceListPresenter presenter = new AnnounceListPresenter(noticeClassId);
        return presenter;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
        mEstateInfoGAPresenter = new EstateInfoGAPresenter(UniversalAnnounceModule.getInstance().getEstateId());
        mEstateInfoGAPresenter.attachView(this);
        // the class id is stored as a String argument
        String paramNoticeClassId = getArguments().getString(ARG_noticeClassId);
        String paramNoticeClassName = getArguments().getString(ARG_noticeClassName);
        // String.valueOf turns a missing id into the text "null" here instead of throwing, unlike
        // the parse in createPresenter.
        mEstateInfoGAPresenter.sendEstateInfoTracker_Itemlist_Enter(String.valueOf(paramNoticeClassId), paramNoticeClassName);
    }

    /**
     * Data and init
     */
    private void dataAction() {
        initArgs();
    }

    private void initArgs() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mEstateInfoGAPresenter.detachView(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.universal_announce_fragment_item_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // Runs after uiAction so the RecyclerView, animator and refresh layout used by the view
        // callbacks are already bound.
        presenter.reLoadFirstPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * find and bind view , set action.
     */
    void uiAction() {
        initUI();
    }

    /**
     * init UI
     */
    private void initUI() {
        // findViews must come first, because initViews and setOnInteractListener use the fields it
        // fills.
        findViews(getView());
        initViews();
        setOnInteractListener();
    }

    private void findViews(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_announce_fragment_item_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.announce_list_rv_announce_fragment_item_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.mViewAnimator_announce_fragment_item_list);
        mEmptyLinearLayout = (LinearLayout) view.findViewById(R.id.empty_ll_announce_fragment_item_list);
    }

    private void initViews() {
        if (getToolBarManager() != null) {
            String titleStr = getArguments().getString(ARG_noticeClassName);
            getToolBarManager().init().setTitle(titleStr);
        }
        // Must be a LinearLayoutManager, because setOnInteractListener casts it back to that type
        // for the endless scroll listener.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark);
    }

    /**
     * set on Interact Listener
     */
    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts from the first page, paired with restoreStatus on the endless
                // listener; the empty view's click uses the same pair.
                presenter.reLoadFirstPage();
                mEndlessRecyclerOnScrollListener.restoreStatus();
            }
        });
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // The library listener calls onLoadMore as the list nears its end, and each call asks the
        // presenter for the next page.
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                presenter.loadNextPage();
            }
        };
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
        // Tapping the empty/failure view retries from the first page.
        mEmptyLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reLoadFirstPage();
                mEndlessRecyclerOnScrollListener.restoreStatus();
            }
        });
    }

    @Override
    public void updateAnnounceItemListUi() {
        // The list child replaces the loading or empty child as soon as data arrives.
        mViewAnimator.setDisplayedChild(0);
        // The adapter is created once per view and reused, so later pages only need a data-set
        // change and keep the scroll position.
        if (mRecyclerView.getAdapter() == null) {
            mAnnounceItemListAdapter = new AnnounceItemListAdapter();
            mRecyclerView.setAdapter(mAnnounceItemListAdapter);
        } else {
            mAnnounceItemListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyAnnounceItemListUi() {
        // Empty results and failures share child 2.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showLoadingAnnounceItemListUi(boolean show, boolean pullToRefresh, boolean loadMore) {
        // Shows the loading child only when asked. The swipe spinner is stopped only for loads
        // that are not pull-to-refresh; during a pull it keeps the state the gesture gave it.
        if (show) {
            mViewAnimator.setDisplayedChild(1);
        }
        if (!pullToRefresh) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showFailAnnounceItemListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public boolean onBackPressed() {
        // Clears the presenter's cache first, then returns whatever the base class decides about
        // the back press.
        presenter.clearCache();
        return super.onBackPressed();
    }

    /**
     * Created once in updateAnnounceItemListUi and reused after that.
     */
    private AnnounceItemListAdapter mAnnounceItemListAdapter;
    /**
     * Built in setOnInteractListener. The refresh and empty-view handlers call restoreStatus on
     * it, so it exists before either can run.
     */
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;

    /**
     * Holds no data of its own: count and rows come from the presenter on each call, so
     * notifyDataSetChanged is enough after the presenter's list changes.
     */
    public class AnnounceItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return AnnounceItemListHolder.newHolder(parent.getContext(),
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.universal_announce_item_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final AnnounceItemListHolder announceHolder = (AnnounceItemListHolder) holder;
            AnnounceBean item = presenter.getAnnounceItemListBean(position);
            announceHolder.bindTo(position, item);
            // A new listener is set on every bind. The bean is looked up again by the clicked
            // position at click time, and a null bean opens nothing.
            announceHolder.bindListener(new ItemListClickListener() {
                @Override
                public void onClick(int position) {
                    AnnounceBean bean = presenter.getAnnounceItemListBean(position);
                    if (bean != null) {
                        // The detail page gets the notice id as text; for example, id 42 becomes
                        // "42".
                        showAnnounceDetailPage(getActivity(), String.valueOf(bean.getNoticeId()));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            int itemListCount = presenter.getAnnounceItemListCount();
            return itemListCount;
        }
    }

    public interface ItemListClickListener {
        void onClick(int position);
    }

    /**
     * Static holder that keeps the context it was created with, to resolve colors and format
     * dates.
     */
    public static class AnnounceItemListHolder extends RecyclerView.ViewHolder {
        TextView mEstateTitleName;
        TextView mReleaseDate;
        ImageView mNewTagIv;
        ImageView mEmergencyTagIv;

        private Context mContext;

        public AnnounceItemListHolder(Context context, View itemView) {
            super(itemView);
            this.mContext = context;
            mEstateTitleName = (TextView) itemView.findViewById(R.id.tv_estateinfo_title);
            mReleaseDate = (TextView) itemView.findViewById(R.id.tv_release_date);
            mNewTagIv = (ImageView) itemView.findViewById(R.id.NewTagIv_universal_announce_item_list_item);
            mEmergencyTagIv = (ImageView) itemView.findViewById(R.id.EmergencyTagIv_universal_announce_item_list_item);
        }

        /**
         * The publish time is shown, and formatted, only when the announce config allows it;
         * otherwise the date view is gone.
         */
        public void bindTo(int position, final AnnounceBean bean) {
            mEstateTitleName.setText(bean.getTitle());
            boolean timeTip4Style_of_time_Visible = UniversalAnnounceModule.getInstance().getAnnounceConfig().isShowPublishTime_ItemList();
            SysRes.setVisibleOrGone(mReleaseDate, timeTip4Style_of_time_Visible);
            if (timeTip4Style_of_time_Visible) {
                String timeTip4Style_of_time_003 = AnnounceDataManager.generateTimeTip4Style_of_time_003(mContext, bean.getPubDate());
                mReleaseDate.setText(timeTip4Style_of_time_003);
            }
            int background;
            // Rows alternate by bound position: even positions are white and odd ones
            // colorPrimary, so 0 is white, 1 is colorPrimary and 2 is white.
            if (position % 2 == 0) {
                background = android.R.color.white;
            } else {
                background = R.color.colorPrimary;
            }
            itemView.setBackgroundColor(mContext.getResources().getColor(background));

            boolean showNewEmergencyTag = UniversalAnnounceModule.getInstance()
                    .getAnnounceConfig().isShowNewEmergencyTag_ItemList();
            // One config flag allows both tag icons; the new tag shows for a new notice and the
            // emergency tag for an emergency notice.
            SysRes.setVisibleOrGone(mNewTagIv, showNewEmergencyTag && bean.isNewNotice());
            SysRes.setVisibleOrGone(mEmergencyTagIv, showNewEmergencyTag && bean.isEmergencyNotice());
        }

        private void bindListener(final ItemListClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the listener gets the row's
                    // current position, not the one passed to bindTo.
                    listener.onClick(getAdapterPosition());
                }
            });
        }

        private static AnnounceItemListHolder newHolder(Context context, View itemView) {
            return new AnnounceItemListHolder(context, itemView);
        }

    }

    /**
     * Puts the class name and id into the argument Bundle under the ARG_ keys that
     * createPresenter, onAttach and initViews read.
     */
    public static class Builder extends AnnounceFragmentBuilder<AnnounceVerticalListFragment> implements Parcelable {
        private String noticeClassName;
        private String noticeClassId;

        public Builder(Context context, String noticeClassName, String noticeClassId) {
            super(context);
            this.noticeClassId = noticeClassId;
            this.noticeClassName = noticeClassName;
        }

        @Override
        public AnnounceVerticalListFragment create() {
            AnnounceVerticalListFragment mFragment = new AnnounceVerticalListFragment();
            Bundle args = new Bundle();
            args.putString(ARG_noticeClassName, noticeClassName);
            args.putString(ARG_noticeClassId, noticeClassId);
            mFragment.setArguments(args);
            return mFragment;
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
        public void writeToParcel(Parcel out, int flags) {
            // Order must match the Parcel constructor: name, then id.
            out.writeString(noticeClassName);
            out.writeString(noticeClassId);
        }

        protected Builder(Parcel in) {
            noticeClassName = in.readString();
            noticeClassId = in.readString();
        }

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

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    LinearLayout mEmptyLinearLayout;
    /**
     * Same key strings as the literals in the horizontal pager fragment, so arguments from either
     * Builder share one layout.
     */
    public static final String ARG_noticeClassId = "announce_class_id";
    public static final String ARG_noticeClassName = "notice_class_name";
    public static final String PAGE_TAG = AnnounceVerticalListFragment.class.getSimpleName();
}
