/*
 * Shows the announcements of one notice class as horizontally swiped pages, with one child
 * fragment per announcement, a numbered tab strip, and a header holding the current announcement's
 * title and publish time. The Builder stores the class name and id as string arguments.
 * createPresenter parses the id for the list presenter, and onViewCreated binds the views, sets
 * the toolbar title and asks for the first page. The AnnounceItemListView callbacks drive the
 * display: updateAnnounceItemListUi rebuilds pager, tabs and header from the presenter's list, and
 * showFailAnnounceItemListUi flips the ViewAnimator to its failure child.
 */
package com.welbelia.fun.universalAnnounce.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.universalAnnounce.R;
import com.welbelia.fun.universalAnnounce.model.AnnounceDataManager;
import com.welbelia.fun.universalAnnounce.model.bean.AnnounceBean;
import com.welbelia.fun.universalAnnounce.presenter.AnnounceListPresenter;
import com.welbelia.fun.universalAnnounce.view.base.AnnounceBaseFragment;
import com.welbelia.fun.universalAnnounce.view.base.AnnounceFragmentBuilder;
import com.welbelia.fun.universalAnnounce.view.inter.AnnounceItemListView;
import com.welbelia.utils.resource.SysRes;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 活动列表-水平切换
 */
public class AnnounceHorizontalPagerFragment extends AnnounceBaseFragment<AnnounceItemListView, AnnounceListPresenter> implements AnnounceItemListView<UserInterface> {

    /**
     * Simple class name, returned by Builder.getPageTag as this page's tag.
     */
    public static final String PAGE_TAG = AnnounceHorizontalPagerFragment.class.getSimpleName();

    /**
     * Child 0 holds the pager content; child 1 is shown on a load failure.
     */
    ViewAnimator mViewAnimator;
    TabLayout mAnnounceIndicator;
    ViewPager mAnnounceViewPager;
    TextView mAnnounceTitleTv;
    TextView mAnnounceDateTimeTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.na_fragment_pager, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 指定 presenter ，返回presenter实例
     */
    @Override
    public AnnounceListPresenter createPresenter() {
        // The key matches the one Builder.create writes. Long.parseLong throws
        // NumberFormatException when the value is missing or not a whole number; for example, "12"
        // gives 12L.
        String idStr = getArguments().getString("announce_class_id");
        long noticeClassId = Long.parseLong(idStr);
        AnnounceListPresenter presenter = new AnnounceListPresenter(noticeClassId);
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // The adapter exists only after the first updateAnnounceItemListUi, so it can still be
        // null here. Notifying makes the pager re-read getCount from the presenter's current list.
        PagerAdapter pagerAdapter = mAnnounceViewPager.getAdapter();
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    /**
     * Data and init
     */
    void dataAction() {
        initArgs();
    }

    private void initArgs() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // Runs after uiAction so that the pager, tab and header fields used by the update
        // callbacks are already bound.
        presenter.reLoadFirstPage();
    }

    /**
     * find and bind view , set action.
     */
    void uiAction() {
        // getView() is set here because onViewCreated runs after onCreateView returned the
        // inflated layout.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_na_pager_fragment);
        mAnnounceIndicator = (TabLayout) view.findViewById(R.id.tabLayout_na_pager_fragment);
        mAnnounceViewPager = (ViewPager) view.findViewById(R.id.na_view_pager);
        mAnnounceTitleTv = (TextView) view.findViewById(R.id.na_pager_title_tv);
        mAnnounceDateTimeTv = (TextView) view.findViewById(R.id.na_pager_date_time_tv);
    }

    /**
     * init UI
     */
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        if (getToolBarManager() != null) {
            // Reads the same "notice_class_name" key that Builder.create writes; without a toolbar
            // manager no title is set.
            String titleStr = getArguments().getString("notice_class_name");
            getToolBarManager().init().setTitle(titleStr);
        }
    }

    /**
     * set on Interact Listener
     */
    private void setOnInteractListener() {

    }

    @Override
    public void updateAnnounceItemListUi() {
        ArrayList<AnnounceBean> announceItemListBeen = presenter.getAnnounceItemListBeen();

        // Each update installs a fresh adapter in place of the old one. Its pages are child
        // fragments of this fragment, and its count and items are read live from the presenter.
        AnnounceAdapter mAnnounceAdapter = new AnnounceAdapter(getChildFragmentManager());
        mAnnounceViewPager.setAdapter(mAnnounceAdapter);
        // Tabs are linked to the pager after the adapter is set, so linking makes one tab per page
        // and the loop below gives each of them its numbered view.
        mAnnounceIndicator.setupWithViewPager(mAnnounceViewPager);
        for (int i = 0; i < mAnnounceIndicator.getTabCount(); i++) {
            TabLayout.Tab tab = mAnnounceIndicator.getTabAt(i);
            if (tab != null) {
                // The custom view shows the 1-based page number; for example, index 2 shows "3".
                tab.setCustomView(getTabView(i));
            }
            // Only the tab of the page currently shown starts in the selected look; the others
            // keep the layout's default until the listener toggles them.
            if (i == mAnnounceViewPager.getCurrentItem()) {
                switchStateUi(tab, true);
            }
        }
        // Selecting or reselecting a tab shows its number, and the tab left behind switches to its
        // icon.
        mAnnounceIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switchStateUi(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                switchStateUi(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                switchStateUi(tab, true);
            }
        });
        // ViewPager does not call onPageSelected for the page shown when an adapter is set, so the
        // header is filled from item 0 here. A null or empty list leaves the header unchanged.
        if (announceItemListBeen != null && announceItemListBeen.size() > 0) {
            AnnounceBean announceBean = announceItemListBeen.get(0);
            mAnnounceTitleTv.setText(announceBean.getTitle());
            String timeTip4Style_of_time_003 = AnnounceDataManager.generateTimeTip4Style_of_time_003(getActivity(), announceBean.getPubDate());
            mAnnounceDateTimeTv.setText(timeTip4Style_of_time_003);
        }
        mAnnounceViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The header follows each newly selected page; a null entry at that position
                // leaves the previous title and time in place.
                AnnounceBean announceBean = presenter.getAnnounceItemListBeen().get(position);
                if (announceBean != null) {
                    mAnnounceTitleTv.setText(announceBean.getTitle());
                    String timeTip4Style_of_time_003 = AnnounceDataManager.generateTimeTip4Style_of_time_003(getActivity(), announceBean.getPubDate());
                    mAnnounceDateTimeTv.setText(timeTip4Style_of_time_003);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Switches back to the content child, also after an earlier failure showed child 1.
        mViewAnimator.setDisplayedChild(0);
    }

    public View getTabView(int position) {
        // Inflated without a parent because the tab attaches the view itself once it becomes the
        // custom view.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.na_item_state_tab, null, false);
        TextView textView = (TextView) v.findViewById(R.id.tv_na_item_state_tab);
        textView.setText(String.valueOf(position + 1));
        return v;
    }

    @Override
    public void showEmptyAnnounceItemListUi() {

    }

    @Override
    public void showLoadingAnnounceItemListUi(boolean show, boolean pullToRefresh, boolean loadMore) {

    }

    @Override
    public void showFailAnnounceItemListUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    private void switchStateUi(TabLayout.Tab tab, boolean switchStateToSelected) {
        // Returns when the tab has no custom view yet. Selected means the number is visible and
        // the icon gone; unselected is the reverse.
        View tabView = tab.getCustomView();
        if (tabView == null) {
            return;
        }
        TextView contentTv = (TextView) tabView.findViewById(R.id.tv_na_item_state_tab);
        SysRes.setVisibleOrGone(contentTv, switchStateToSelected);
        ImageView imageView = (ImageView) tabView.findViewById(R.id.iv_na_item_state_tab);
        SysRes.setVisibleOrGone(imageView, !switchStateToSelected);
    }

    /**
     * Inner class, so every call reads the fragment's presenter list as it is now rather than a
     * copy taken at construction.
     */
    public class AnnounceAdapter extends FragmentStatePagerAdapter {

        public AnnounceAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            Collection collection = presenter.getAnnounceItemListBeen();
            int size = collection.size();
            return size;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter can destroy far-off pages and call this again later, so
            // each call builds a new content fragment for that position.
            AnnounceBean announceBean = presenter.getAnnounceItemListBeen().get(position);
            AnnounceContentFragment announceContentFragment = new AnnounceContentFragment.Builder(getActivity(), announceBean).create();
            return announceContentFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // setupWithViewPager takes each tab's text from this title.
            AnnounceBean announceBean = presenter.getAnnounceItemListBeen().get(position);
            return announceBean.getTitle();
        }
    }

    /**
     * Carries the class name and id that create() stores under the keys createPresenter and
     * initViews read back. Being Parcelable, the builder itself can be written to a Parcel.
     */
    public static class Builder extends AnnounceFragmentBuilder<AnnounceHorizontalPagerFragment> implements Parcelable {
        private String noticeClassName;
        private String noticeClassId;

        public Builder(Context context, String noticeClassName, String noticeClassId) {
            super(context);
            this.noticeClassId = noticeClassId;
            this.noticeClassName = noticeClassName;
        }

        @Override
        public AnnounceHorizontalPagerFragment create() {
            AnnounceHorizontalPagerFragment mFragment = new AnnounceHorizontalPagerFragment();
            Bundle args = new Bundle();
            args.putString("notice_class_name", noticeClassName);
            args.putString("announce_class_id", noticeClassId);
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
            // Write order must match the Parcel constructor's read order: name first, then id.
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
}
