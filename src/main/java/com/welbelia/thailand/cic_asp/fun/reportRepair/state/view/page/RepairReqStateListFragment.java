/*
 * Shows repair-request states as a tabbed pager with one page per state, and the presenter
 * supplies that list. After the view is created, the fragment finds the tab layout and pager, sets
 * the toolbar title and asks the presenter to load the list. The presenter answers through the
 * RepairReqStateListView callbacks, and showRepairReqStateListUi builds or refreshes the pager
 * adapter. The adapter reads its count, beans and titles from the presenter on every call, so the
 * presenter's list is the state that fragment and adapter share. A Parcelable Builder puts the
 * role id into the fragment's arguments.
 */
package com.welbelia.thailand.cic_asp.fun.reportRepair.state.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.thailand.cic_asp.clerk.fun.reportRepair.R;
import com.welbelia.thailand.cic_asp.fun.reportRepair.view.page.MalfunctionMultiListFragment;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.model.bean.RepairReqStateBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.model.repairRole.RepairRole;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.presenter.RepairReqStateListPresenter;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.view.base.RepairReqStateBaseFragment;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.view.base.RepairReqStateFragmentBuilder;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.view.inter.RepairReqStateListView;
import com.welbelia.utils.resource.SysRes;

public class RepairReqStateListFragment extends RepairReqStateBaseFragment<RepairReqStateListView, RepairReqStateListPresenter> implements RepairReqStateListView {
    public final static String PAGE_TAG = RepairReqStateListFragment.class.getSimpleName();

    public final static String ARG_RoleId = "ARG_RoleId";

    //ui
    TabLayout mTabLayout;
    ViewPager mPagerView;
    //data
    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;
    private RepairReqStateListAdapter mRepairReqStateListAdapter;

    /**
     * Creates the fragment with the role id stored under ARG_RoleId and can itself travel in a
     * Parcel; writeToParcel and the Parcel constructor must write and read the same fields in the
     * same order, currently just mRoleId.
     */
    public static class Builder extends RepairReqStateFragmentBuilder<RepairReqStateListFragment> implements Parcelable {
        private String mRoleId;

        public Builder(Context context, String roleId){
            super(context);
            mRoleId = roleId;
        }
        @Override
        public RepairReqStateListFragment create() {
            RepairReqStateListFragment fragment = new RepairReqStateListFragment();
            Bundle args = new Bundle();
            args.putString(ARG_RoleId, mRoleId);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * This constructor leaves mRoleId null, so a fragment made through it gets null under
         * ARG_RoleId.
         */
        public Builder() {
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
            dest.writeString(this.mRoleId);
        }

        protected Builder(Parcel in) {
            this.mRoleId = in.readString();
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.repair_reqstate_fragment_list, container, false);
        return view;
    }

    @Override
    public RepairReqStateListPresenter createPresenter() {
        RepairRole repairRole = new RepairRole() {
            @Override
            public String getRoleId() {
                return "";
            }

            @Override
            public int getRoleType() {
                return 0;
            }
        };
        return new RepairReqStateListPresenter(repairRole);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs on attach, before any view exists, so nothing in dataAction may touch views.
        dataAction();
    }

    void dataAction(){
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the inflated layout only from this point on, which is why the lookups
        // in uiAction happen here and not in onAttach.
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    void uiAction(){
        findViews(getView());
        initUI();
        // Loading starts only after the views are bound, because callbacks such as
        // showRepairReqStateListUi use mTabLayout and mPagerView.
        presenter.updateRepairReqStateList();
    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    private void findViews(View view){
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout_repairReqState_fragment_list);
        mPagerView = (ViewPager) view.findViewById(R.id.pagerview_repairReqState_fragment_list);
    }

    private void initViews(){
        getToolBarManager().setTitle(R.string.repair_list_title);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener(){

    }

    @Override
    public void showTitleUi(String title) {

    }

    @Override
    public void showEmptyRepairReqStateListUi() {

    }

    @Override
    public void showFailRepairReqStateListUi() {

    }

    @Override
    public void showLoadingRepairReqStateListUi() {

    }

    @Override
    public void showRepairReqStateListUi() {
        // Tabs appear only when there are two or more states; for example, a size of 1 hides the
        // tab row and a size of 3 shows it.
        final boolean showTabs = presenter.getRepairReqStateListSize() > 1;
        SysRes.setVisibleOrGone(mTabLayout, showTabs);
        // The first call creates the adapter and links the tabs to the pager, and later calls only
        // notify it. The check on mPagerView.getAdapter() covers a recreated view: findViews
        // assigns a new pager with no adapter, so a new adapter is attached even though the field
        // still holds the old one.
        if (mRepairReqStateListAdapter != null && mPagerView.getAdapter() != null) {
            mRepairReqStateListAdapter.notifyDataSetChanged();
        } else {
            // The child fragment manager makes the page fragments belong to this fragment rather
            // than to the activity.
            mRepairReqStateListAdapter = new RepairReqStateListAdapter(getChildFragmentManager());
            mPagerView.setAdapter(mRepairReqStateListAdapter);
            mTabLayout.setupWithViewPager(mPagerView);
        }
    }

    @Override
    public void showSelectedRepairReqStateUiAction(RepairReqStateBean repairReqStateBean) {
        showInfo(repairReqStateBean.getStateName());
    }

    private void initArgs(){

    }

    /**
     * Pages are cached by state id rather than by position, and getItemId returns that same id, so
     * a state keeps its fragment even if the presenter's list reorders.
     */
    private class RepairReqStateListAdapter extends FragmentPagerAdapter {
        private SparseArray<MalfunctionMultiListFragment> mListFragmentSparseArray;
        public RepairReqStateListAdapter(FragmentManager fm) {
            super(fm);
            mListFragmentSparseArray = new SparseArray<>();
        }

        @Override
        public MalfunctionMultiListFragment getItem(int position) {
            RepairReqStateBean repairReqStateBean = getRepairReqStateBean8Position(position);
            final int repairReqStateId = repairReqStateBean.getRepairReqStateId();
            // For example, if state id 5 moves from position 0 to position 1, the cache returns
            // the fragment already built for id 5.
            MalfunctionMultiListFragment listFragment = mListFragmentSparseArray.get(repairReqStateId);
            if (listFragment == null) {
                listFragment = new MalfunctionMultiListFragment.Builder(getActivity(), repairReqStateBean, "0").create();
                mListFragmentSparseArray.put(repairReqStateId, listFragment);
            }
            return listFragment;
        }

        @Override
        public int getCount() {
            return presenter.getRepairReqStateListSize();
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags each fragment it adds with this id and looks the fragment
            // up by tag before calling getItem, so ids must be unique per state.
            return getRepairReqStateBean8Position(position).getRepairReqStateId();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed on
            // notifyDataSetChanged, so pages are re-resolved against the current list; the
            // id-based tags then let existing fragments be found again.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            RepairReqStateBean repairReqStateBean = getRepairReqStateBean8Position(position);
            // getStateName holds a string resource id, and it is resolved to text here.
            return getResources().getString(repairReqStateBean.getStateName());
        }

        private RepairReqStateBean getRepairReqStateBean8Position(int position) {
            return presenter.getRepairReqStateBean8Position(position);
        }
    }

}
