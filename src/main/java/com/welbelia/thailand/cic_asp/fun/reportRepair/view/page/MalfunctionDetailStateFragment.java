/*
 * Shows one malfunction's details as tabbed pages: details, charge info and review info, with the
 * number of pages chosen from the malfunction's status. The malfunction id comes from the
 * arguments, and the presenter is built from it. After the view is created, the fragment finds its
 * views, sets the toolbar title, wires the retry clicks and calls presenter.updateRepairDetail.
 * The presenter answers through the show callbacks, which switch the ViewAnimator between children
 * 0 to 3 (content, loading, empty, fail). The pager adapter and tabs are set up on the first
 * content callback, and the page count is read from the presenter's bean each time.
 */
package com.welbelia.thailand.cic_asp.fun.reportRepair.view.page;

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
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.thailand.cic_asp.clerk.fun.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.presenter.MalfunctionDetailsStatePresenter;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter.MalfunctionDetailView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.page.MalfunctionChargeInfoFragment;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.page.MalfunctionReviewInfoFragment;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.view.base.RepairReqStateFragmentBuilder;
import com.welbelia.utils.resource.SysRes;

public class MalfunctionDetailStateFragment extends MalfunctionBaseFragment<MalfunctionDetailView, MalfunctionDetailsStatePresenter> implements MalfunctionDetailView {
    public final static String PAGE_TAG = MalfunctionDetailStateFragment.class.getSimpleName();
    //arg flag
    public final static String ARG_MalfunctionId = "ARG_MalfunctionId";
    // ui
    TabLayout mTabLayout;
    ViewPager mPagerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    // data
    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;
    private RepairReqStateListAdapter mRepairReqStateListAdapter;

    /**
     * Stores the malfunction id under ARG_MalfunctionId, and the Parcel form carries only that id,
     * written and read in the same order.
     */
    public static class Builder extends RepairReqStateFragmentBuilder<MalfunctionDetailStateFragment>
            implements Parcelable {
        private String mMalfunctionId;

        public Builder(Context context, String malfunctionId) {
            super(context);
            mMalfunctionId = malfunctionId;
        }

        @Override
        public MalfunctionDetailStateFragment create() {
            final MalfunctionDetailStateFragment fragment = new MalfunctionDetailStateFragment();
            final Bundle args = new Bundle();
            args.putString(ARG_MalfunctionId, this.mMalfunctionId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mMalfunctionId);
        }

        protected Builder(Parcel in) {
            this.mMalfunctionId = in.readString();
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

        @Override
        public int describeContents() {
            return 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.repair_request_fragment_detail_state, container, false);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction(){
        initArgs();
    }

    @Override
    public MalfunctionDetailsStatePresenter createPresenter() {
        // The fragment must have been made through Builder.create; if it has no arguments,
        // getArguments() returns null and this line throws.
        final String malfunctionId = getArguments().getString(ARG_MalfunctionId);
        return new MalfunctionDetailsStatePresenter(malfunctionId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        presenter.updateRepairDetail();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void findViews(View view) {
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout_repair_request_fragment_detail_staff);
        mPagerView = (ViewPager) view.findViewById(R.id.pagerview_repair_request_fragment_detail_staff);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_repair_request_fragment_detail);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_repair_request_fragment_detail_staff);
        mFailTv = (TextView) view.findViewById(R.id.failTv_repair_request_fragment_detail_staff);
    }

    private void initViews() {
        getToolBarView().setTitle(R.string.repair_Report_Details);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // The empty view and the fail view both retry by asking the presenter to reload the same
        // malfunction.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.updateRepairDetail();
            }
        });

        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.updateRepairDetail();
            }
        });
    }

    /**
     * Derives the page count from the presenter's current bean, whose status must be non-null. For
     * example, status "7" with one score gives 3 pages (details, charge, review), status "7" with
     * a null or empty score list gives 2, status "6" gives 2, and any other status gives 1.
     */
    private int getCount() {
        MalfunctionBean malfunctionBean = presenter.getMalfunctionBean();
        if (malfunctionBean.getStatus().equals("7")) {
            if (malfunctionBean.getMalfunctionScore() != null && malfunctionBean.getMalfunctionScore().size() > 0) {
                return 3;
            } else {
                return 2;
            }
        } else if (malfunctionBean.getStatus().equals("6")) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void showMalfunctionDetailUi() {
        // The ViewAnimator's children in the layout must be ordered to match indexes 0 to 3 as
        // used by these four callbacks.
        mViewAnimator.setDisplayedChild(0);
        // Tab visibility is set only in the branch that creates the adapter, so later refreshes
        // keep the visibility chosen on the first load. The check on the pager's adapter makes a
        // recreated view get a fresh adapter.
        if (mRepairReqStateListAdapter != null && mPagerView.getAdapter() != null) {
            mRepairReqStateListAdapter.notifyDataSetChanged();
        } else {
            mRepairReqStateListAdapter = new RepairReqStateListAdapter(getChildFragmentManager());
            mPagerView.setAdapter(mRepairReqStateListAdapter);
            mTabLayout.setupWithViewPager(mPagerView);
            // A single page hides the tab row, while 2 or 3 pages show it.
            final boolean showTabs = getCount() != 1;
            SysRes.setVisibleOrGone(mTabLayout, showTabs);
        }
    }

    @Override
    public void showLoadingMalfunctionDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyMalfunctionDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailMalfunctionDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    private void initArgs() {

    }

    /**
     * Pages are cached by position because each position always maps to the same page type: 0 is
     * details, 1 is charge info, and 2 is review info.
     */
    private class RepairReqStateListAdapter extends FragmentPagerAdapter {
        private SparseArray<MalfunctionBaseFragment> mListFragmentSparseArray;

        public RepairReqStateListAdapter(FragmentManager fm) {
            super(fm);
            mListFragmentSparseArray = new SparseArray<>();
        }

        @Override
        public MalfunctionBaseFragment getItem(int position) {
            MalfunctionBaseFragment listFragment = mListFragmentSparseArray.get(position);
            if (listFragment == null) {
                final String malfunctionId = getArguments().getString(ARG_MalfunctionId);
                if (position == 0) {
                    listFragment = new MalfunctionDetailsFragment.Builder(getActivity(), malfunctionId).create();
                } else if (position == 1) {
                    listFragment = new MalfunctionChargeInfoFragment.Builder(getActivity(), malfunctionId).create();
                } else {
                    // Every position from 2 upward gets a review fragment; since getCount returns
                    // at most 3, only position 2 reaches this line.
                    listFragment = new MalfunctionReviewInfoFragment.Builder(getActivity(), malfunctionId, "").create();
                }
                mListFragmentSparseArray.put(position, listFragment);
            }
            return listFragment;
        }

        @Override
        public int getCount() {
            // Delegates to the outer getCount, so the page count follows the presenter's bean on
            // each notifyDataSetChanged.
            return MalfunctionDetailStateFragment.this.getCount();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int titleResId;
            // Titles follow the same position mapping as getItem, so tab labels and pages line up.
            if (position == 0) {
                titleResId = R.string.repair_Report_Details_Order;
            } else if (position == 1) {
                titleResId = R.string.report_details_charge_info_title;
            } else {
                titleResId = R.string.report_details_review_info_title;
            }
            return getString(titleResId);
        }
    }
}
