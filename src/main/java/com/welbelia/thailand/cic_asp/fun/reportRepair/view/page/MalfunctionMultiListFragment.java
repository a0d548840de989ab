/*
 * Shows a paged, pull-to-refresh list of malfunction reports for one repair-request state and
 * role, and opens a report's detail when its row is tapped. The nested Builder packs the state
 * bean and role id into the fragment arguments, and createPresenter reads them back to build the
 * presenter. Once the view exists, uiAction finds the views, wires the RecyclerView and its
 * listeners, then asks the presenter for the first page. The adapter keeps no data of its own: it
 * reads the count and each bean from the presenter, and hands tapped positions back to it. The
 * show methods switch the ViewAnimator between list (child 0), loading (1), empty (2) and fail
 * (3).
 */
package com.welbelia.thailand.cic_asp.fun.reportRepair.view.page;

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

import com.welbelia.thailand.cic_asp.clerk.fun.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.presenter.MalfunctionMultiListPresenter;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter.MalfunctionMultiListView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.model.bean.RepairReqStateBean;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

public class MalfunctionMultiListFragment extends MalfunctionBaseFragment<MalfunctionMultiListView, MalfunctionMultiListPresenter> implements MalfunctionMultiListView {

    /**
     * Parcelable, so the builder can be stored in a Parcel and rebuilt later; the Parcel
     * constructor reads the fields in the same order writeToParcel writes them.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionMultiListFragment> implements Parcelable {

        public static final String ARG_StateBean = "ARG_StateBean";
        public static final String ARG_RoleID = "ARG_RoleID";

        private RepairReqStateBean mStateBean;
        private String mRoleId;

        public Builder(Context context, RepairReqStateBean stateBean, String roleId) {
            super(context);
            mStateBean = stateBean;
            mRoleId = roleId;
        }

        @Override
        public MalfunctionMultiListFragment create() {
            MalfunctionMultiListFragment fragment = new MalfunctionMultiListFragment();
            Bundle bundle = new Bundle();
            // createPresenter reads these two keys, so a fragment built any other way than through
            // create() has no arguments for the presenter.
            bundle.putSerializable(ARG_StateBean, mStateBean);
            bundle.putString(ARG_RoleID, mRoleId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order, state bean then role id, must match the read order in
            // Builder(Parcel), or the values come back cast to the wrong types.
            dest.writeSerializable(mStateBean);
            dest.writeString(mRoleId);
        }

        protected Builder(Parcel in) {
            mStateBean = (RepairReqStateBean) in.readSerializable();
            mRoleId = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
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

    /**
     * Resolves to "MalfunctionMultiListFragment", and the builder returns it as the page tag.
     */
    public static final String PAGE_TAG = MalfunctionMultiListFragment.class.getSimpleName();

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;

    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;
    private MalfunctionListAdapter mMalfunctionListAdapter;

    /**
     * Must run only after onCreateView has inflated the layout, because every lookup here searches
     * that view tree.
     */
    private void findViews(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_repairRequest_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_repairRequest_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_repairRequest_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_repairRequest_fragment_list);
        mFailTv = (TextView) view.findViewById(R.id.failTv_repairRequest_fragment_list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.repair_request_fragment_list, container, false);
    }

    @Override
    public MalfunctionMultiListPresenter createPresenter() {
        // Unwraps what Builder.create stored, so the state bean travels through the Bundle as a
        // Serializable.
        RepairReqStateBean stateBean = (RepairReqStateBean) getArguments().getSerializable(Builder.ARG_StateBean);
        String roleId = getArguments().getString(Builder.ARG_RoleID);
        return new MalfunctionMultiListPresenter(stateBean, roleId);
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
        // getView() is non-null here because onViewCreated runs after onCreateView has returned
        // the view. The views must be found before initUI uses them, and the listeners are set
        // before the first page is requested.
        findViews(getView());
        initUI();
        presenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the presenter gets a chance to refresh after the user returns
        // from the detail page.
        presenter.checkRefresh();
        // The same page name is passed to onPageEnd in onPause, so the analytics start and end
        // events pair up.
        MobclickAgent.onPageStart( "Report Repair - History List");
        MobclickAgent.onResume(getActivity());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Report Repair - History List");
        MobclickAgent.onPause(getActivity());
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarView().setTitle(getString(R.string.repair_list_title));
        // Stored in a field because the scroll listener reads its child count and first visible
        // position.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The adapter's onCreateViewHolder inflates item rows with this inflater.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
            }
        });

        // load the next page once the list is scrolled down to its last item
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) can trigger paging; upward scrolls and layout
                // passes with dy of 0 are ignored.
                if (dy > 0) {
                    // Visible children plus the first visible index reaching the item count means
                    // the last item is on screen; for example, 5 children from index 15 of 20
                    // items gives 20 >= 20, so the next page is requested.
                    if (mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount()) {
                        presenter.loadNextPage();
                    }
                }
            }
        });
        //点击重新刷新页面。
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });
        // Tapping the failure message retries from the first page, the same way the empty message
        // does.
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });
    }

    @Override
    public void showMalfunctionListUi() {
        mViewAnimator.setDisplayedChild(0);
        // Reuses the adapter only while it is still attached. After the view is recreated,
        // findViews gives a new RecyclerView with no adapter, so a new adapter is made and set.
        if (mMalfunctionListAdapter != null && mRecyclerView.getAdapter() != null) {
            mMalfunctionListAdapter.notifyDataSetChanged();
        } else {
            mMalfunctionListAdapter = new MalfunctionListAdapter();
            mRecyclerView.setAdapter(mMalfunctionListAdapter);
        }
    }

    @Override
    public void showLoadingMalfunctionListUi(boolean isFirstPage, boolean refreshing, boolean loadNextPageFail) {
        // Only a first-page load swaps in the loading child; later pages load while the list stays
        // visible.
        if (isFirstPage) mViewAnimator.setDisplayedChild(1);
        // When refreshing is false the pull-to-refresh spinner is stopped; when true it is left as
        // it is.
        if (!refreshing) mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyMalfunctionListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailMalfunctionListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    // click event in malfunction list item.
    @Override
    public void showSelectedMalfunctionUiAction(MalfunctionBean bean) {
        // Subscribing is what runs the call returned by the container view; nothing is done with
        // its result.
        getContainerView().showMalfunctionDetail(getActivity(), this, bean.getMalfunctionId()).subscribe();
    }

    private void initArgs() {

    }

    /**
     * Binds rows straight from the presenter's list, so after that list changes,
     * showMalfunctionListUi must call notifyDataSetChanged to keep the count and rows in step.
     */
    public class MalfunctionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return MalfunctionVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MalfunctionVh vh = (MalfunctionVh) holder;
            MalfunctionBean malfunctionBean = presenter.getMalfunctionBean8Position(position);
            // Formats the time as day/month/year, then two spaces and a 24-hour time, using the UK
            // locale.
            vh.mAddTimeTv.setText(malfunctionBean.getAddTime().toString("dd/MM/yyyy  HH:mm", Locale.UK));
            vh.mNoTv.setText(malfunctionBean.getMalfunctionNo());
            // Shows the type name and the class name joined by " - ".
            vh.mTypeTv.setText(malfunctionBean.getMalfunctionTypeName()+" - "+malfunctionBean.getMalfunctionClassName());
            vh.mPropertyTv.setText(malfunctionBean.getPropertyCode());
            // Maps the status code to a label: codes 3 to 5 share the processing label, 0 uses the
            // cancelled colour, 7 uses the completed colour, and 1 to 6 use the submitted colour.
            switch (malfunctionBean.getStatus()) {
                case "0":
                    vh.mStateTv.setText(R.string.repair_history_cancelled);
                    vh.mStateTv.setTextColor(getResources().getColor(R.color.malfunction_multi_list_item_cancelled));
                    break;
                case "1":
                    vh.mStateTv.setText(R.string.repair_history_submitted);
                    vh.mStateTv.setTextColor(getResources().getColor(R.color.malfunction_multi_list_item_submitted));
                    break;
                case "2":
                    vh.mStateTv.setText(R.string.repair_history_acknowledged);
                    vh.mStateTv.setTextColor(getResources().getColor(R.color.malfunction_multi_list_item_submitted));
                    break;
                case "3":
                case "4":
                case "5":
                    vh.mStateTv.setText(R.string.repair_history_processing);
                    vh.mStateTv.setTextColor(getResources().getColor(R.color.malfunction_multi_list_item_submitted));
                    break;
                case "6":
                    vh.mStateTv.setText(R.string.repair_history_waiting_for_review);
                    vh.mStateTv.setTextColor(getResources().getColor(R.color.malfunction_multi_list_item_submitted));
                    break;
                case "7":
                    vh.mStateTv.setText(R.string.repair_history_completed);
                    vh.mStateTv.setTextColor(getResources().getColor(R.color.malfunction_multi_list_item_completed));
                    break;
            }
            // The listener is replaced on every bind. It reads getAdapterPosition at click time,
            // not the bound position, so the right bean is selected even after rows shift.
            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    presenter.selectMalfunction(vh.getAdapterPosition());
                }
            });

        }

        @Override
        public int getItemCount() {
            // Taken from the presenter on each call, so it is only accurate after the notify calls
            // made in showMalfunctionListUi.
            return presenter.getMalfunctionBeanListCount();
        }
    }

    /**
     * Looks up the five row TextViews once, when the holder is created, so binding does no view
     * searches.
     */
    public static class MalfunctionVh extends RecyclerView.ViewHolder {

        /**
         * Inflates with the RecyclerView as parent so that layout params apply, but without
         * attaching; the RecyclerView adds the row itself.
         */
        private static MalfunctionVh newHolder(LayoutInflater inflater, ViewGroup viewGroup) {
            return new MalfunctionVh(inflater.inflate(R.layout.repair_request_item_list, viewGroup, false));
        }

        TextView mAddTimeTv;
        TextView mNoTv;
        TextView mTypeTv;
        TextView mPropertyTv;
        TextView mStateTv;

        public MalfunctionVh(View view) {
            super(view);
            mAddTimeTv = (TextView) view.findViewById(R.id.addTimeTv_repairRequest_item_list);
            mNoTv = (TextView) view.findViewById(R.id.NoTv_repairRequest_item_list);
            mTypeTv = (TextView) view.findViewById(R.id.ReportingTypeTv_repairRequest_item_list);
            mPropertyTv = (TextView) view.findViewById(R.id.ReportingPropertyTv_repairRequest_item_list);
            mStateTv = (TextView) view.findViewById(R.id.stateTv_repairRequest_item_list);
        }
    }
}
