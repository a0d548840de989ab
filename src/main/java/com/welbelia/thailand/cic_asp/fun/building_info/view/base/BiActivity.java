/*
 * Starts and hosts the building pages by passing a fragment builder through the launch intent.
 * ABuilder holds one optional builder per page type. startActivity picks the builder whose
 * PAGE_TAG equals the page tag and hands it, the tag and this class to getIntent. In the started
 * activity, getFragmentBuilder reads that builder back from EXTRA_FRAGMENT_BUILDER for the same
 * set of tags and passes every other tag to the parent class. The tag list in ABuilder and the tag
 * list in the override must therefore stay in step.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.view.base;

import android.content.Context;

import com.welbelia.fun.companyList.impl.view.CompanyListActivity;
import com.welbelia.thailand.cic_asp.fun.building_info.view.page.BiHomeListFragment;
import com.welbelia.thailand.cic_asp.fun.building_info.view.page.BiSubBuildingListFragment;
import com.welbelia.thailand.cic_asp.fun.building_info.view.page.BiConradBangkokListFragment;
import com.welbelia.thailand.cic_asp.fun.building_info.view.page.BiConradBangkokDetailFragment;
import com.welbelia.thailand.cic_asp.fun.building_info.view.page.BiCondominiumListFragment;
import com.welbelia.thailand.cic_asp.fun.building_info.view.page.BiCondominiumDetailFragment;
import com.welbelia.thailand.cic_asp.fun.building_info.view.page.BiRetailCenterFragment;
import com.welbelia.thailand.cic_asp.fun.building_info.view.page.BiOfficePagerFragment;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Host activity of the building-information pages. It is the company host as well, so the office
 * pager's company tab and the company pages it opens work inside it; the page tag in the intent
 * picks which fragment builder is shown.
 */
public class BiActivity extends CompanyListActivity {

    /**
     * Collects the page tag and the builder of the page to show, then starts BiActivity with them
     * as intent extras.
     */
    public static class ABuilder {

        /**
         * Context used both to build the intent and to start it.
         */
        private Context mContext;

        /**
         * Compared against each page's PAGE_TAG to choose which builder goes into the intent.
         */
        String mPageTag;

        /**
         * Only the field matching mPageTag is ever read; the others may stay null and are ignored.
         */
        private BiHomeListFragment.Builder mBiHomeListFragmentBuilder;
        private BiSubBuildingListFragment.Builder mBiSubBuildingListFragmentBuilder;
        private BiConradBangkokListFragment.Builder mBiConradBangkokListFragmentBuilder;
        private BiConradBangkokDetailFragment.Builder mBiConradBangkokDetailFragmentBuilder;
        private BiCondominiumListFragment.Builder mBiCondominiumListFragmentBuilder;
        private BiCondominiumDetailFragment.Builder mBiCondominiumDetailFragmentBuilder;
        private BiRetailCenterFragment.Builder mBiRetailCenterFragmentBuilder;
        private BiOfficePagerFragment.Builder mBiOfficePagerFragmentBuilder;

        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public void startActivity() {
            mContext.startActivity(getIntent(mContext, BiActivity.class, mPageTag, getFragmentBuilder()));
        }

        /**
         * Tags are checked in a fixed order and the first match wins. An unknown tag, or a
         * matching builder that was never set, returns null, and that null is what goes into the
         * intent.
         */
        private FragmentBuilder getFragmentBuilder() {
            if (BiHomeListFragment.PAGE_TAG.equals(mPageTag)) {
                return mBiHomeListFragmentBuilder;
            }
            if (BiSubBuildingListFragment.PAGE_TAG.equals(mPageTag)) {
                return mBiSubBuildingListFragmentBuilder;
            }
            if (BiConradBangkokListFragment.PAGE_TAG.equals(mPageTag)) {
                return mBiConradBangkokListFragmentBuilder;
            }
            if (BiConradBangkokDetailFragment.PAGE_TAG.equals(mPageTag)) {
                return mBiConradBangkokDetailFragmentBuilder;
            }
            if (BiCondominiumListFragment.PAGE_TAG.equals(mPageTag)) {
                return mBiCondominiumListFragmentBuilder;
            }
            if (BiCondominiumDetailFragment.PAGE_TAG.equals(mPageTag)) {
                return mBiCondominiumDetailFragmentBuilder;
            }
            if (BiRetailCenterFragment.PAGE_TAG.equals(mPageTag)) {
                return mBiRetailCenterFragmentBuilder;
            }
            if (BiOfficePagerFragment.PAGE_TAG.equals(mPageTag)) {
                return mBiOfficePagerFragmentBuilder;
            }
            return null;
        }

        /**
         * Each setter returns this so calls can be chained after the constructor.
         */
        public ABuilder setBiHomeListFragmentBuilder(BiHomeListFragment.Builder builder) {
            mBiHomeListFragmentBuilder = builder;
            return this;
        }

        public ABuilder setBiSubBuildingListFragmentBuilder(BiSubBuildingListFragment.Builder builder) {
            mBiSubBuildingListFragmentBuilder = builder;
            return this;
        }

        public ABuilder setBiConradBangkokListFragmentBuilder(BiConradBangkokListFragment.Builder builder) {
            mBiConradBangkokListFragmentBuilder = builder;
            return this;
        }

        public ABuilder setBiConradBangkokDetailFragmentBuilder(BiConradBangkokDetailFragment.Builder builder) {
            mBiConradBangkokDetailFragmentBuilder = builder;
            return this;
        }

        public ABuilder setBiCondominiumListFragmentBuilder(BiCondominiumListFragment.Builder builder) {
            mBiCondominiumListFragmentBuilder = builder;
            return this;
        }

        public ABuilder setBiCondominiumDetailFragmentBuilder(BiCondominiumDetailFragment.Builder builder) {
            mBiCondominiumDetailFragmentBuilder = builder;
            return this;
        }

        public ABuilder setBiRetailCenterFragmentBuilder(BiRetailCenterFragment.Builder builder) {
            mBiRetailCenterFragmentBuilder = builder;
            return this;
        }

        public ABuilder setBiOfficePagerFragmentBuilder(BiOfficePagerFragment.Builder builder) {
            mBiOfficePagerFragmentBuilder = builder;
            return this;
        }
    }

    @Override
    protected FragmentBuilder getFragmentBuilder(String pageTag) {
        // This list must hold the same tags as ABuilder.getFragmentBuilder; a tag added only there
        // would fall through to super and never read its builder.
        if (
                BiHomeListFragment.PAGE_TAG.equals(pageTag) ||
                BiSubBuildingListFragment.PAGE_TAG.equals(pageTag) ||
                BiConradBangkokListFragment.PAGE_TAG.equals(pageTag) ||
                BiConradBangkokDetailFragment.PAGE_TAG.equals(pageTag) ||
                BiCondominiumListFragment.PAGE_TAG.equals(pageTag) ||
                BiCondominiumDetailFragment.PAGE_TAG.equals(pageTag) ||
                BiRetailCenterFragment.PAGE_TAG.equals(pageTag) ||
                BiOfficePagerFragment.PAGE_TAG.equals(pageTag)) {
            // Returns the builder that startActivity put into the intent; for these pages the
            // activity never builds one itself.
            return getIntent().getParcelableExtra(EXTRA_FRAGMENT_BUILDER);
        }
        // Any other tag is resolved by CompanyListActivity.
        return super.getFragmentBuilder(pageTag);
    }
}
