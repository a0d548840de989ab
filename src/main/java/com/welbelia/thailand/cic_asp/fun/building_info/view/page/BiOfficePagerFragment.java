/*
 * Hosts a two-page ViewPager with a building introduction page and a company list page, switched
 * by swiping or by tapping two tab labels. When a page is selected the tab backgrounds are swapped
 * and the toolbar search action is shown only on the company page; tapping search opens the
 * multi-list search. Pages are built on demand by an inner FragmentPagerAdapter whose count and
 * titles come from a title list made in updateUI. The fragment is launched through its Builder,
 * which hands it to BiActivity under PAGE_TAG.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.fun.companyList.impl.view.CompanyListActivity;
import com.welbelia.fun.companyList.impl.view.page.CompanyMultiListFragment;
import com.welbelia.fun.companyList.view.base.BiFragmentBuilder;
import com.welbelia.fun.companyList.view.base.CompanyBaseFragment;
import com.welbelia.thailand.cic_asp.fun.building_info.presenter.BiOfficePagerPresenter;
import com.welbelia.thailand.cic_asp.fun.building_info.view.base.BiActivity;
import com.welbelia.thailand.cic_asp.fun.building_info.view.inter.BiOfficePagerView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class BiOfficePagerFragment extends CompanyBaseFragment<BiOfficePagerView, BiOfficePagerPresenter> implements BiOfficePagerView {

    /**
     * BiActivity receives this key together with the builder in displayInActivity.
     */
    public static final String PAGE_TAG = BiOfficePagerFragment.class.getSimpleName();
    @Bind(R.id.bi_view_pager)
    ViewPager mRcViewPager;
    @Bind(R.id.bi_office_pager_tab_tv1)
    TextView mTab1;
    @Bind(R.id.bi_office_pager_tab_tv2)
    TextView mTab2;


    /**
     * Holds no state of its own; the Parcel constructor and writeToParcel read and write nothing.
     */
    public static class Builder extends BiFragmentBuilder<BiOfficePagerFragment> implements Parcelable {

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

        public void displayInActivity(Context context) {
            new BiActivity.ABuilder(context, PAGE_TAG)
                    .setBiOfficePagerFragmentBuilder(this)
                    .startActivity();
        }

        public Builder(Context context) {
            super(context);
        }

        protected Builder(Parcel in) {
        }

        @Override
        public BiOfficePagerFragment create() {
            BiOfficePagerFragment fragment = new BiOfficePagerFragment();
            Bundle args = new Bundle();

            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the view hierarchy is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bi_office_pager_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @NonNull
    @Override
    public BiOfficePagerPresenter createPresenter() {
        return new BiOfficePagerPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before the view exists, so it must not touch mRcViewPager or the tab views.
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
        // updateUI runs last because it needs mRcViewPager and both tab views to be bound already.
        findViews(getView());
        initUI();
        updateUI();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The search click handler is registered here, but whether the search action is visible is
        // decided later in onPageSelected.
        getToolBarManager().setTitle(getString(R.string.company_retail_center_title))
                .clickSearch(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        Activity activity = getActivity();
                        CompanyListActivity.startSearchMultiList(activity);
                    }
                });
    }

    private void updateUI() {
        // The list's size sets the page count, so its order ties index 0 to the introduction and
        // index 1 to the company list in getItem.
        ArrayList<String> rcPagerTitleList = new ArrayList<>();
        rcPagerTitleList.add(getString(R.string.bi_building_introduction));
        rcPagerTitleList.add("Company");

        // The child fragment manager is used because the pages are nested inside this fragment.
        BiOfficePagerAdapter adapter = new BiOfficePagerAdapter(getChildFragmentManager(), rcPagerTitleList);
        mRcViewPager.setAdapter(adapter);

        mTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRcViewPager.setCurrentItem(0);
            }
        });

        mTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRcViewPager.setCurrentItem(1);
            }
        });

        // Tab backgrounds and search visibility change only when a page is selected; nothing in
        // this class sets them for the starting page.
        mRcViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 hides search and highlights the first tab; any other position shows
                // search and highlights the second.
                if (position == 0) {
                    getToolBarManager().showSearch(false);
                    mTab1.setBackgroundResource(R.mipmap.building_office_classify_green2);
                    mTab2.setBackgroundResource(R.mipmap.building_office_classify_gray1);
                } else {
                    getToolBarManager().showSearch(true);
                    mTab1.setBackgroundResource(R.mipmap.building_office_classify_gray2);
                    mTab2.setBackgroundResource(R.mipmap.building_office_classify_green1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initArgs() {
    }

    private void setOnInteractListener() {
    }


    /**
     * Page count and titles come from the list it is given; page fragments come from getItem.
     */
    public class BiOfficePagerAdapter extends FragmentPagerAdapter {

        ArrayList<String> mRcPagerTitleList;

        public BiOfficePagerAdapter(FragmentManager fm, ArrayList<String> rcPagerTitleList) {
            super(fm);
            mRcPagerTitleList = rcPagerTitleList;
        }

        @Override
        public int getCount() {
            return mRcPagerTitleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mRcPagerTitleList.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new BiBuildingIntroFragment
                        .Builder(getActivity())
                        .create();

            } else {
                return new CompanyMultiListFragment
                        .Builder(getActivity())
                        .create();
            }
        }
    }
}
