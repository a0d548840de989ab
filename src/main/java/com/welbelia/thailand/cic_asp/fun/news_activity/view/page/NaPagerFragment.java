/*
 * Shows a swipeable set of news and activity pages with a numbered tab strip and a heading with
 * the title and publish time of the current page. When the view is created it binds views, sets up
 * the toolbar's history button and asks the presenter for the list. showPagerSucc then builds a
 * NaPagerAdapter, links the tabs to the pager and keeps the heading and tab states in step with
 * the selected page, while showPagerFail switches to the failure view. Builder creates the
 * fragment and opens it inside NaActivity.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.fun.ecard.utils.Ecard_Helper_Date;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.bean.NaPagerBean;
import com.welbelia.thailand.cic_asp.fun.news_activity.presenter.NaPagerPresenter;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.base.NaActivity;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.base.NaBaseFragment;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.base.NaFragmentBuilder;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.inter.NaPagerView;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import rx.functions.Action1;

public class NaPagerFragment extends NaBaseFragment<NaPagerView, NaPagerPresenter> implements NaPagerView {

    /**
     * Equals the class's simple name; Builder uses it both as the page tag and to tell NaActivity
     * which page to host.
     */
    public static final String PAGE_TAG = NaPagerFragment.class.getSimpleName();

    /**
     * Child 0 holds the pager content and child 1 the failure view, as chosen by showPagerSucc and
     * showPagerFail.
     */
    @Bind(R.id.viewAnimator_na_pager_fragment)
    ViewAnimator mViewAnimator;
    @Bind(R.id.tabLayout_na_pager_fragment)
    TabLayout mNaPagerIndicator;
    @Bind(R.id.na_view_pager)
    ViewPager mNaViewPager;
    @Bind(R.id.na_pager_title_tv)
    TextView mNaPagerTitleTv;
    @Bind(R.id.na_pager_date_time_tv)
    TextView mNaPagerDateTimeTv;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the generated unbind, so the fragment keeps no
        // references into the destroyed view hierarchy.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment manager adds the returned
        // view itself.
        View lView = inflater.inflate(R.layout.na_fragment_pager, container, false);
        ButterKnife.bind(this, lView);

        return lView;
    }

    @Override
    public NaPagerPresenter createPresenter() {
        return new NaPagerPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one given to onPageEnd in onPause so the analytics library
        // can pair the two calls.
        MobclickAgent.onPageStart("News & Activities List");
        MobclickAgent.onResume(getActivity());


    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("News & Activities List");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView, so nothing called from here may use the bound view fields.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and toolbar are set up before the list is requested, so the display methods can
        // use the bound fields when the result comes in.
        uiAction();
        presenter.getNoticeList();
    }

    void uiAction() {
        // At this point getView() returns the view made in onCreateView, so this binds that same
        // hierarchy.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle(getString(R.string.na_news_activity_title));
        // mToolBarManager comes from the base fragment; the history button is shown only because
        // showHistory(true) is set here.
        mToolBarManager.showHistory(true);
        mToolBarManager.clickHistory(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                try {
                    // getUserLoginBean may throw UserNotLoginException; the history list then does
                    // not open here, and control passes to the catch block.
                    UserLoginBean lUserLoginBean = AppConfiguration.getInstance().getUserLoginBean();
                    new NaHistoryMultiListFragment.Builder(getActivity()).displayInActivity(getActivity());
                } catch (UserNotLoginException e) {
                    e.printStackTrace();
                    // Shows the login UI; the history list opens only if it emits a non-null login
                    // result, and errors from it are ignored.
                    showUserLoginUiAction()
                            .subscribe(new Action1<UserInterface>() {
                                           @Override
                                           public void call(UserInterface pUserInterface) {
                                               UserLoginBean lUserLoginBean = (UserLoginBean) pUserInterface;
                                               if (lUserLoginBean != null) {
                                                   new NaHistoryMultiListFragment.Builder(getActivity()).displayInActivity(getActivity());
                                               }
                                           }
                                       }
                                    , new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable pThrowable) {

                                        }
                                    });
                }
            }
        });
    }


    @Override
    public void showPagerSucc(ArrayList<NaPagerBean> pNaPagerBeen) {
        // Child 0 is the content view, and it replaces the failure view if an earlier load failed.
        mViewAnimator.setDisplayedChild(0);

        // Uses the child fragment manager so the page fragments live inside this fragment rather
        // than in the activity.
        final NaPagerAdapter lNaPagerAdapter = new NaPagerAdapter(getChildFragmentManager(), pNaPagerBeen);
        mNaViewPager.setAdapter(lNaPagerAdapter);

        // Creates one tab per adapter page, first labelled from getPageTitle; the loop below
        // replaces each label with a numbered custom view.
        mNaPagerIndicator.setupWithViewPager(mNaViewPager);

        // The listener added below reacts only to later changes, so the tab that is already
        // selected gets its state set here.
        for (int i = 0; i < mNaPagerIndicator.getTabCount(); i++) {
            TabLayout.Tab tabAt = mNaPagerIndicator.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(lNaPagerAdapter.getTabView(i));
            }
            if (i == mNaViewPager.getCurrentItem()) {
                // the current tab starts in its selected state
                switchStateUi(tabAt, true);
            }
        }
        mNaPagerIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

        // onPageSelected does not fire for the page shown first, so the heading is filled here
        // from index 0; an empty list leaves it unchanged.
        if (pNaPagerBeen != null && pNaPagerBeen.size() > 0) {
            // show the heading of the first page
            NaPagerBean naPagerBean = pNaPagerBeen.get(0);
            mNaPagerTitleTv.setText(naPagerBean.getTitle());
            mNaPagerDateTimeTv.setText(Ecard_Helper_Date.Date_Transform_ToDateTime(naPagerBean.getPubDate()));
        }
        mNaViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Returns null when position is past the end, and the heading then keeps its
                // previous text.
                NaPagerBean lNaPagerBean = lNaPagerAdapter.getNaPagerBean8Position(position);
                if (lNaPagerBean != null) {
                    mNaPagerTitleTv.setText(lNaPagerBean.getTitle());
                    mNaPagerDateTimeTv.setText(Ecard_Helper_Date.Date_Transform_ToDateTime(lNaPagerBean.getPubDate()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * A selected tab shows its number and hides the image; an unselected one hides the number and
     * shows the image. Tabs without a custom view are left alone.
     */
    private void switchStateUi(TabLayout.Tab tab, boolean state) {
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        TextView textView = (TextView) customView.findViewById(R.id.tv_na_item_state_tab);
        SysRes.setVisibleOrGone(textView, state);
        ImageView imageView = (ImageView) customView.findViewById(R.id.iv_na_item_state_tab);
        SysRes.setVisibleOrGone(imageView, !state);
    }

    @Override
    public void showPagerFail() {
        mViewAnimator.setDisplayedChild(1);
    }

    private void initArgs() {

    }

    private void setOnInteractListener() {

    }

    /**
     * An inner class, because getItem and getTabView use the enclosing fragment's getActivity().
     */
    public class NaPagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<NaPagerBean> mNaPagerBeen;

        public NaPagerAdapter(FragmentManager fm, ArrayList<NaPagerBean> pNaPagerBeen) {
            super(fm);
            mNaPagerBeen = pNaPagerBeen;
        }

        @Override
        public int getCount() {
            return mNaPagerBeen.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter calls this whenever it creates a page and restores any
            // saved state into the new fragment, so each page must be built from its bean alone.
            Fragment fragment = new NaContentFragment.Builder(getActivity(), mNaPagerBeen.get(position)).create();
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mNaPagerBeen.get(position).getTitle();
        }

        /**
         * Bounds-checked lookup: with three beans, position 2 returns the third and position 3
         * returns null, as does a null list.
         */
        public NaPagerBean getNaPagerBean8Position(int postion) {
            NaPagerBean lNaPagerBean = null;
            if (mNaPagerBeen != null && mNaPagerBeen.size() > postion) {
                lNaPagerBean = mNaPagerBeen.get(postion);
            }
            return lNaPagerBean;
        }


        public View getTabView(int position) {
            // Inflated with no parent because setCustomView attaches it to the tab; the label is
            // one-based, so page 0 shows 1.
            View lView = LayoutInflater.from(getActivity()).inflate(R.layout.na_item_state_tab, null, false);
            TextView textView = (TextView) lView.findViewById(R.id.tv_na_item_state_tab);
            textView.setText(String.valueOf(position + 1));

            return lView;
        }

    }


    /**
     * Builds the fragment and opens it in NaActivity; it holds no fields of its own, so the Parcel
     * round trip has nothing to save.
     */
    public static class Builder extends NaFragmentBuilder<NaPagerFragment> implements Parcelable {

        @Override
        public NaPagerFragment create() {
            NaPagerFragment lFragment = new NaPagerFragment();
            // An empty arguments bundle, since the page takes no input; the list comes from the
            // presenter.
            lFragment.setArguments(new Bundle());
            return lFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        public void displayInActivity(Context context) {
            // Hands this builder, tagged with PAGE_TAG, to NaActivity.ABuilder to open the hosting
            // activity.
            new NaActivity.ABuilder(context, NaPagerFragment.PAGE_TAG).setNaPagerFragmentBuilder(this).displayActivity();
        }

        public Builder(Context context) {
            super(context);
        }

        /**
         * Reads nothing, matching writeToParcel; any field added later must be written and read in
         * the same order in both.
         */
        protected Builder(Parcel in) {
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

        @Override
        public int describeContents() {
            // No file descriptors are written, so this returns 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
