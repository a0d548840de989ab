/*
 * Shows a paged list of OT requests for one OtReqStateBean, with the data held by an
 * OtRequestMultiListPresenter. The state bean arrives in the fragment arguments and is passed to
 * the presenter when it is created. After the view exists, views are bound, the RecyclerView and
 * listeners are set up, and the first page is loaded. Pull-to-refresh, taps on the empty or
 * failure text, and scrolling to the end ask the presenter to reload or fetch more. The presenter
 * replies through OtRequestMultiListView callbacks that switch ViewAnimator children and refresh
 * an adapter whose rows are read straight from the presenter.
 */
package com.welbelia.thailand.cic_asp.fun.otAircon.view.page;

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
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean.OtRequestBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter.OtRequestMultiListPresenter;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.base.OtRequestBaseFragment;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.base.OtRequestFragmentBuilder;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtRequestMultiListView;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.model.bean.OtReqStateBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class OtRequestMultiListFragment extends OtRequestBaseFragment<OtRequestMultiListView, OtRequestMultiListPresenter> implements OtRequestMultiListView {

    public static final String PAGE_TAG = OtRequestMultiListFragment.class.getSimpleName();

    /**
     * Assigned by ButterKnife in findViews; package-private so the $$ViewBinder in the same
     * package can write them.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    /**
     * Kept as a field because the scroll listener needs its child count and first visible position
     * to detect the end of the list.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set in initViews and used by the adapter to inflate rows, so it must exist before the first
     * adapter is created.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Created on the first showOtRequestListUi call and reused afterwards while the RecyclerView
     * still holds an adapter.
     */
    private OtRequestListAdapter mOtRequestListAdapter;

    public OtRequestMultiListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ot_request_fragment_list, container, false);
    }

    @Override
    public OtRequestMultiListPresenter createPresenter() {
        // Requires the arguments that Builder.create sets; without them getArguments returns null
        // and this line throws. A null state bean from the no-arg Builder is passed to the
        // presenter unchanged.
        Bundle bundle = this.getArguments();
        OtReqStateBean stateBean = (OtReqStateBean) bundle.getSerializable(Builder.ARG_State);
        return new OtRequestMultiListPresenter(stateBean);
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
        // getView() returns the layout inflated in onCreateView at this point.
        uiAction();
    }

    /**
     * Binding comes first because the layout manager and listeners use the fields, and
     * reLoadFirstPage comes last so its callbacks find the layout manager and inflater ready.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        presenter.reLoadFirstPage();// 刷新界面
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume lets the presenter decide whether to reload; on first display this follows
        // the reLoadFirstPage already issued from onViewCreated.
        presenter.checkRefresh();// 刷新界面
    }

    private void findViews(View view) {
        // Bind the views of this fragment.
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews(){
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.pay.R.color.colorAccent);// 设置下拉进度的颜色
        mLayoutInflater = LayoutInflater.from(getActivity());// 获得LayoutInflater 用于创建布局
    }

    private void setOnInteractListener() {

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads from the first page; the spinner is cleared later by
                // showLoadingOtRequestListUi when the presenter reports isRefreshing as false.
                presenter.reLoadFirstPage();
            }
        });
        // 设置滑动监听器 接在mRecyclerView后面 用于加载分页数据
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads more only while scrolling down and once the last item is on screen: for
                // example, 6 visible rows starting at position 14 with 20 items gives 6 + 14 = 20
                // >= 20, so loadNextPage runs. The check repeats on every later scroll event, so
                // the presenter can receive repeated calls.
                if (dy > 0
                        && mLinearLayoutManager.getChildCount()
                        + mLinearLayoutManager.findFirstVisibleItemPosition()
                        >= mLinearLayoutManager.getItemCount()) {
                    presenter.loadNextPage();// 加载下一页
                }
            }
        });
        // 无数据的点击事件
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // The empty and failure texts both retry from the first page, the same as
                // pull-to-refresh.
                presenter.reLoadFirstPage();
            }
        });
        // 重新加载事件
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });
    }


    private void initArgs() {

    }

    @Override
    public void showOtRequestListUi() {
        // Child 0 is the list. Indices 0 to 3 used across these callbacks must match the child
        // order of the ViewAnimator in ot_request_fragment_list.
        mViewAnimator.setDisplayedChild(0);
        // The adapter is reused only when it exists and the RecyclerView still holds one;
        // otherwise a new adapter is attached, and it reads its size and rows from the presenter
        // when needed.
        if(mOtRequestListAdapter != null && mRecyclerView.getAdapter() != null){
            mOtRequestListAdapter.notifyDataSetChanged();// 恢复数据
        }else {
            mOtRequestListAdapter = new OtRequestListAdapter();
            mRecyclerView.setAdapter(mOtRequestListAdapter);
        }
    }

    @Override
    public void showLoadingOtRequestListUi(boolean forFirstPage, boolean isRefreshing, boolean refreshLastVersion) {
        // Only a first-page load switches to the loading child; next-page loads keep the list
        // visible.
        if(forFirstPage){
            mViewAnimator.setDisplayedChild(1);// 正在加载页面样式
        }
        // Stops the pull-to-refresh spinner whenever the presenter reports no refresh in progress;
        // this method never starts it.
        if(!isRefreshing) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyOtRequestListUi() {
        mViewAnimator.setDisplayedChild(2);// 无数据页面样式
    }

    @Override
    public void showFailOtRequestListUi() {
        mViewAnimator.setDisplayedChild(3);// 加载失败页面样式
    }

    @Override
    public void showSelectedOtRequestUiAction(OtRequestBean otRequestBean) {
        /**
         * 点击列表进入详情页面
         */
        new OtRequestDetailFragment.Builder(getActivity(), otRequestBean.getOtRequestId()).display();
    }

    /**
     * Holds no data of its own: the count, rows and state labels all come from the presenter by
     * position, so notifyDataSetChanged after the presenter's list changes is enough to redraw.
     */
    public class OtRequestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return presenter.getOtRequestBeanListCount();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = OtRequestVh.newHolder(mLayoutInflater, parent);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final OtRequestVh lHolder = (OtRequestVh) holder;
            OtRequestBean otRequestBean = presenter.getOtRequestBean8Position(position);
            lHolder.mTitleTv.setText(presenter.getRequestStateStr(position));
            lHolder.mNoTv.setText(otRequestBean.getFormNo());
            lHolder.mAddTimeTv.setText(otRequestBean.getAddTimeStr());
            // 设置服务时间提示
            if(otRequestBean.getStatus() > 3){
                // 已运营 设置运营服务时间
                lHolder.mTimeTitleTv.setText(R.string.otRequest_ActualServiceTime);
                // Reached when getStatus() is above 3, for example 4; a status of 3 or less takes
                // the else branch and shows the requested date and hour period under the
                // service-time label.
                lHolder.mServiceTimeTv.setText(otRequestBean.getActualOtAirHourPeriod());
            }else {
                lHolder.mTimeTitleTv.setText(R.string.otRequest_ServiceTime);
                lHolder.mServiceTimeTv.setText(otRequestBean.getDateHourPeriodStr());
            }
            // 根据状态显示/隐藏 申请状态
            SysRes.setVisibleOrGone(lHolder.mTitleTv, presenter.isShowRequestState(position));
            // 点击事件
            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    // Reads getAdapterPosition at click time instead of capturing position, so the
                    // selection still matches the row if items moved since this bind; each bind
                    // replaces the listener.
                    presenter.selectOtRequest(lHolder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Holds one row's views; it is static, so it keeps no reference to the fragment.
     */
    public static class OtRequestVh extends RecyclerView.ViewHolder {

        TextView mTitleTv;
        TextView mNoTv;
        TextView mAddTimeTv;
        TextView mTimeTitleTv;
        TextView mServiceTimeTv;

        private static OtRequestVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // Inflates against parent to get its layout params, but leaves attaching the row to
            // the RecyclerView.
            return new OtRequestVh(inflater.inflate(R.layout.ot_request_item_list, parent, false));
        }

        public OtRequestVh(View view) {
            super(view);
            // Binding in the constructor looks the views up once per holder, and they are then
            // reused across rebinds.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Builds the list fragment for one OtReqStateBean, stored as a Serializable argument under
     * ARG_State, which createPresenter reads back.
     */
    public static class Builder extends OtRequestFragmentBuilder<OtRequestMultiListFragment>
            implements Parcelable {

        public static final String ARG_State = "ARG_State";

        private OtReqStateBean mStateBean;

        public Builder(Context context, OtReqStateBean stateBean) {
            super(context);
            mStateBean = stateBean;
        }

        /**
         * Leaves mStateBean null, so create() stores null and the presenter receives a null state.
         */
        public Builder() {
            super();
        }

        @Override
        public OtRequestMultiListFragment create() {
            OtRequestMultiListFragment fragment = new OtRequestMultiListFragment();
            Bundle args = new Bundle();
            args.putSerializable(ARG_State, mStateBean);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return OtRequestMultiListFragment.PAGE_TAG;
        }

        /**
         * Ignores the parcel, and writeToParcel writes nothing, so a restored builder also has a
         * null state.
         */
        protected Builder(Parcel in) {
            super();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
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

}
