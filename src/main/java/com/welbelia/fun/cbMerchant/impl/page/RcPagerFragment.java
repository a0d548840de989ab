/*
 * Hosts a two-tab pager whose first page is a promotion list and whose second is a shop class
 * list, with tab titles taken from string resources. Views are looked up in onViewCreated, the
 * toolbar is set up, and then updateUI builds the adapter and links the TabLayout to the
 * ViewPager. Each page selection rebinds the toolbar search button with a flag that is true only
 * for the first tab, and a click opens the shop search through the container view. Detaching the
 * fragment clears three caches held by CbMerchantDataManager.
 */
package com.welbelia.fun.cbMerchant.impl.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.cbMerchant.impl.R;
import com.welbelia.fun.cbMerchant.model.CbMerchantDataManager;
import com.welbelia.fun.cbMerchant.presenter.RcPagerPresenter;
import com.welbelia.fun.cbMerchant.view.base.RcBaseFragment;
import com.welbelia.fun.cbMerchant.view.base.RcFragmentBuilder;
import com.welbelia.fun.cbMerchant.view.inter.RcPagerView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class RcPagerFragment extends RcBaseFragment<RcPagerView, RcPagerPresenter> implements RcPagerView{


    /**
     * Used as the page tag returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = RcPagerFragment.class.getSimpleName();

    /**
     * Assigned in findViews by findViewById once the layout is inflated, so it is null before
     * onViewCreated.
     */
    ViewPager mRcViewPager;

    TabLayout mRcSlidingTabs;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Discards the promotion, shop and retail-center data held in the shared static models
        // when the fragment leaves its activity, so none of it survives into a later visit.
        CbMerchantDataManager.sRcDataModel.destroyRcDataCache();
        CbMerchantDataManager.sRcPromDataModel.destroyAllCache();
        CbMerchantDataManager.sRcShopDataModel.destroyAllCache();
    }


    //<editor-fold desc="rootView">


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.rc_fragment_pager, container, false);
    }

    @Override
    public RcPagerPresenter createPresenter() {
        return new RcPagerPresenter();
    }

    //</editor-fold>

    //<editor-fold desc="onAttach->data">


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView, so anything it sets up must not touch views.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }


    //</editor-fold>

    //<editor-fold desc="onViewCreated->ui">

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        // getView() returns the layout inflated in onCreateView, which exists here because
        // onViewCreated runs after it.
        findViews(getView());
        initUI();
        // Must come after findViews, because it dereferences mRcViewPager and mRcSlidingTabs.
        updateUI();
    }

    private void findViews(View rootView) {

        mRcViewPager = (ViewPager) rootView.findViewById(R.id.rc_view_pager);
        mRcSlidingTabs = (TabLayout) rootView.findViewById(R.id.rc_sliding_tabs);

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager()
                .setTitle(getString(R.string.rc_retail_center_title))
                .showSearch(true)
        ;
        // Starts with true because the ViewPager first shows position 0, the promotion page;
        // onPageSelected updates this only when the page changes.
        setShopSearchListener(true);

    }

    private void updateUI() {
        ArrayList<String> mRcPagerTitleList = new ArrayList<>();
        mRcPagerTitleList.add(getString(R.string.rc_pager_Promotion));
        mRcPagerTitleList.add(getString(R.string.rc_pager_Shops));

        // The child fragment manager makes the page fragments nested children of this fragment, so
        // they follow its lifecycle.
        RcPagerAdapter adapter = new RcPagerAdapter(getChildFragmentManager(),mRcPagerTitleList);
        mRcViewPager.setAdapter(adapter);
        // Creates one tab per adapter page, each labelled with getPageTitle.
        mRcSlidingTabs.setupWithViewPager(mRcViewPager);


        mRcViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, selecting the Shops tab (position 1) gives false, so the next
                // search click opens the search in its non-promotion form.
                boolean isPromotion = (position == 0);
                setShopSearchListener(isPromotion);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }



    /**
     * Each call replaces the toolbar's search click listener, and the new one captures the given
     * isPromotion value.
     */
    private void setShopSearchListener(final boolean isPromotion) {
        getToolBarManager()
                .showSearch(true)
                .clickSearch(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        showRcShopSearchMultiList(isPromotion);
                    }
                })
        ;
    }

    private void showRcShopSearchMultiList(boolean isPromotion) {
        getContainerView().showRcShopSearchMultiList(getActivity(),this,isPromotion);
    }

    //</editor-fold>

    //<editor-fold desc="ui->data">

    private void initArgs() {

    }

    private void setOnInteractListener() {
    }

    //</editor-fold>

    //<editor-fold desc="Pager adpater">

    public class RcPagerAdapter extends FragmentPagerAdapter {
        ArrayList<String> mRcPagerTitleList ;
        public RcPagerAdapter(FragmentManager fm,ArrayList<String> mRcPagerTitleList) {
            super(fm);
            this.mRcPagerTitleList = mRcPagerTitleList;
        }

        @Override
        public int getCount() {
            // Equals the title list size, two here; getItem treats every position other than 0 as
            // the shops page.
            return mRcPagerTitleList.size();
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // FragmentPagerAdapter calls getItem only when no fragment exists yet for a
                // position; this one is built as a promotion list with shop class id 0.
                return new RcPromMultiListFragment.Builder(getActivity(),true,0).create();
            }else {
                return new RcShopClassListFragment.Builder(getActivity()).create();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mRcPagerTitleList.get(position);
        }
    }

    //</editor-fold>

    public static class Builder extends RcFragmentBuilder<RcPagerFragment> implements Parcelable {


        public Builder(Context context) {
            super(context);
        }

        @Override
        public RcPagerFragment create() {
            RcPagerFragment mFragment = new RcPagerFragment();

            Bundle args = new Bundle();
            // An empty bundle, because this fragment reads no arguments.
            mFragment.setArguments(args);

            return mFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        /**
         * Nothing is written, and the Parcel constructor reads nothing back, so the two stay
         * symmetric.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        /**
         * Reads no fields, matching the empty writeToParcel.
         */
        protected Builder(Parcel in) {
        }
    }

}
