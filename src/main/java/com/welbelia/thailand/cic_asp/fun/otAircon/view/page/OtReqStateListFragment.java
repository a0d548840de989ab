/*
 * Shows requests grouped by request state as tabbed pages, one page per state, with a TabLayout
 * linked to a ViewPager. The presenter is built from the logged-in user bean or from a fixed
 * fallback role, and it owns the list of states. The nested adapter asks the presenter for the
 * page count, for the bean at each position and, through OtReqStateHelper, for each tab title.
 * Views are bound in onViewCreated, and only then is the presenter asked to refresh.
 * showOtReqStateListUi either wires a new adapter to the pager and tabs or tells the existing
 * adapter that the data changed. The Builder creates the fragment with empty arguments and
 * supplies its page tag.
 */
package com.welbelia.thailand.cic_asp.fun.otAircon.view.page;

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

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.model.bean.OtReqStateBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.model.bean.OtReqStateHelper;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.model.otRole.OtRole;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.presenter.OtReqStateListPresenter;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.view.base.OtReqStateBaseFragment;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.view.base.OtReqStateFragmentBuilder;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.view.inter.OtReqStateListView;
import com.umeng.analytics.MobclickAgent;

/**
 * 状态列表页面
 */
public class OtReqStateListFragment extends OtReqStateBaseFragment<OtReqStateListView, OtReqStateListPresenter> implements OtReqStateListView {
    /**
     * The tag is the simple class name, and Builder.getPageTag returns it so the page can be
     * identified by that string.
     */
    public static final String PAGE_TAG = OtReqStateListFragment.class.getSimpleName();

    //    =============================findViews==========================
    // bound by OtReqStateListFragment$$ViewBinder
    TabLayout mTabLayout;
    /**
     * Both fields are null before onViewCreated binds them and again after onDestroyView unbinds
     * them, so touch them only while the view exists.
     */
    ViewPager mPagerview;
    //    =============================field==========================
    private OtReqStateListAdapter mOtReqStateListAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;

    //    =============================基类方法==========================
//    =============================加载布局==========================
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // The view is inflated without being attached to the container, because the fragment
       // manager adds the returned view itself.
       View v =  inflater.inflate(R.layout.ot_reqstate_fragment_list, container, false);
        return v;
    }

//    =============================创建presenter==========================

    @Override
    public OtReqStateListPresenter createPresenter() {
        // The role comes from the logged-in user bean. If getUserLoginBean throws
        // UserNotLoginException, the catch builds the presenter from an anonymous OtRole with a
        // fixed type and id instead.
        try {
            return new OtReqStateListPresenter(AppConfiguration.getInstance().getUserLoginBean());
        } catch (UserNotLoginException e) {
            // fallback role used when no user is logged in
            return new OtReqStateListPresenter(new OtRole() {
                @Override
                public int getRoleType() {
                    return 1;
                }

                @Override
                public String getRoleId() {
                    return "15150B3A1F7C8F4F";
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls mTabLayout and mPagerview, so showOtReqStateListUi must not
        // run until the view is created again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This runs at attach, before any view exists, and initArgs has an empty body, so nothing
        // is prepared here.
        dataAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so that MobclickAgent
        // can pair the start with its end.
        MobclickAgent.onPageStart("Online Application-OT Aircon Applications List");
        MobclickAgent.onResume(getActivity());

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Online Application-OT Aircon Applications List");
        MobclickAgent.onPause(getActivity());
    }

    //    =============================基础操作==========================
    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // View setup waits until here because getView() only returns the inflated view after
        // onCreateView has returned it.
        uiAction();
    }


    void uiAction() {
        // Binding must come first, since initUI and the list callback both read the bound tab
        // layout and pager.
        findViews(getView());
        initUI();
        // Loading starts only after binding, so a call into showOtReqStateListUi finds the pager
        // and tabs ready.
        presenter.updateOtReqStateList();
    }

    //    =============================findViews==========================
    private void findViews(View view) {
        ButterKnife.bind(this,view);
    }

    //    =============================init==========================
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initArgs() {

    }

    private void initViews() {
        // mToolBarManager is inherited from the base fragment, and the title is set again every
        // time the view is created.
        mToolBarManager.setTitle(R.string.otRequest_Applications);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutInflater = LayoutInflater.from(getActivity());

    }

    private void setOnInteractListener() {

    }



    @Override
    public void showTitleUi(String title) {

    }

    @Override
    public void showEmptyOtReqStateListUi() {

    }

    @Override
    public void showFailOtReqStateListUi() {

    }

    @Override
    public void showLoadingOtReqStateListUi() {

    }

    @Override
    public void showOtReqStateListUi() {
        // A new adapter is needed on the first show and also when the pager has none, such as a
        // pager recreated after onDestroyView while the old adapter field survived.
        // setupWithViewPager then builds the tabs from the adapter's page titles.
        if(mOtReqStateListAdapter == null || mPagerview.getAdapter() == null){
            mOtReqStateListAdapter = new OtReqStateListAdapter(getChildFragmentManager());
            mPagerview.setAdapter(mOtReqStateListAdapter);
           mTabLayout.setupWithViewPager(mPagerview);
        }else{
           // Otherwise the same adapter is kept, and notifyDataSetChanged makes the pager and the
           // linked tabs read getCount and the titles from the presenter again.
           mOtReqStateListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSelectedOtReqStateUiAction(OtReqStateBean bean) {

    }

//    ==================================tools======================================

    private class OtReqStateListAdapter extends FragmentPagerAdapter {
        // list fragments cached by state id
        private SparseArray<OtRequestMultiListFragment> mListFragmentSparseArray = new SparseArray<OtRequestMultiListFragment>();
        /**
         * It is given the child fragment manager, so the page fragments are owned by this fragment
         * rather than by the activity.
         */
        public OtReqStateListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public OtRequestMultiListFragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when its manager holds no fragment for this
            // position yet.
            OtReqStateBean otReqStateBean = getOtReqStateBean8Position(position);
            int otReqStateId = otReqStateBean.getOtReqStateId();
            // The cache is keyed by state id, not by position. A state keeps the fragment built
            // for it even if its position moves, and two positions with the same id would share
            // one instance.
            OtRequestMultiListFragment fragment = mListFragmentSparseArray.get(otReqStateId);
            if(fragment == null){
                fragment = new OtRequestMultiListFragment.Builder(getActivity(),otReqStateBean).create();
                mListFragmentSparseArray.put(otReqStateId,fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The count is read live from the presenter, so any change to the presenter's list
            // must be followed by notifyDataSetChanged.
            return presenter.getOtReqStateListSize();
        }

        @Override
        public CharSequence getPageTitle(int position) {
          OtReqStateBean otReqStateBean = getOtReqStateBean8Position(position);
          // The tab text is built with the activity as context, so getActivity() must be non-null
          // whenever the tabs are built.
          return OtReqStateHelper.getOtStateName(otReqStateBean,getActivity());
        }

        private OtReqStateBean getOtReqStateBean8Position(int position) {
            return presenter.getOtReqStateBean8Position(position);
        }
    }
    public static class Builder extends OtReqStateFragmentBuilder<OtReqStateListFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        @Override
        public OtReqStateListFragment create() {
            // The arguments are an empty Bundle, and the fragment reads none of them.
            OtReqStateListFragment fragment = new OtReqStateListFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return OtReqStateListFragment.PAGE_TAG;
        }

        /**
         * Reads nothing, matching writeToParcel, which writes nothing, so a Builder restored from
         * a parcel carries no state of its own.
         */
        protected Builder(Parcel in) {
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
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

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }


    }
}
