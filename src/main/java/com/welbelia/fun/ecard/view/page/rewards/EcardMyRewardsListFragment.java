/*
 * Hosts two EcardMyRewardsStatusFragment children: status 1 under a MY REWARDS tab and status 2
 * under a PAST REWARDS tab. It switches between them by hiding one and showing the other in a
 * child fragment transaction. The children are created or found by tag in setOnInteractListener,
 * which runs from onViewCreated through uiAction and initUI. The public static is_staus_v1 and
 * is_staus_v2 flags are state shared with the children. This fragment sets both to true each time
 * its view is created, and each child, on resume, reloads its first page when its flag is set and
 * then clears it.
 */
package com.welbelia.fun.ecard.view.page.rewards;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;

import rx.Subscription;

public class EcardMyRewardsListFragment extends ECardBaseFragment  {

    public static final String PAGE_TAG = EcardMyRewardsListFragment.class.getSimpleName();
    private Subscription mSubscription;

    /**
     * Set by onViewCreated and cleared by the status-1 child after it reloads in onResume. Because
     * it is static, one value is shared by every instance in the process.
     */
    public static boolean is_staus_v1=false;
    /**
     * Counterpart for children whose status is not 1; the status-2 child reads and clears it.
     */
    public static boolean is_staus_v2=false;

    private boolean is = true;

    View iv_return;

    TabLayout mTabLayout;

    /**
     * Assigned in setOnInteractListener after the tab listener is registered, yet before that
     * listener can fire, because the first addTab selects its tab before the listener exists.
     */
    private EcardMyRewardsStatusFragment fragmentV1;
    private EcardMyRewardsStatusFragment fragmentV2;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_my_rewards_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // uiAction commits the transaction that adds the children, and the flags are set right
        // after. The commit runs asynchronously, so the flags are already true when the children
        // first resume.
        uiAction();

        is_staus_v1=true;
        is_staus_v2=true;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//关屏幕常亮
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }

        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//开屏幕常亮
    }




    /**
     * Overrides the window's brightness through its layout params. Per WindowManager.LayoutParams,
     * a value from 0 to 1 sets a level and a negative value restores the user's preferred
     * brightness.
     */
    private void setWindowBrightness(float pos) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = pos;
        window.setAttributes(lp);
    }


    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {


        // The first addTab selects its tab automatically, and this happens before the listener is
        // added, so no selection callback fires while fragmentV1 and fragmentV2 are still null.
        mTabLayout.addTab(mTabLayout.newTab().setText("MY REWARDS"));
        mTabLayout.addTab(mTabLayout.newTab().setText("PAST REWARDS"));

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                // Switching depends on tab text: only a tab whose text equals "PAST REWARDS" shows
                // fragmentV2, and any other tab shows fragmentV1. Renaming a tab in addTab must be
                // matched here.
                if ("PAST REWARDS".equals(tab.getText())) {//历史
                    ft.hide(fragmentV1);
                    ft.show(fragmentV2);
                } else {
                    ft.hide(fragmentV2);
                    ft.show(fragmentV1);
                }
                ft.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });



        // The children are added to this fragment's child fragment manager and looked up by tag,
        // so they are reused when this view is recreated.
        fragmentV1 = (EcardMyRewardsStatusFragment) getChildFragmentManager().findFragmentByTag("status_v1");
        fragmentV2 = (EcardMyRewardsStatusFragment) getChildFragmentManager().findFragmentByTag("status_v2");

        // A new child is added under the same tag it is looked up by, V2 before V1, in the same
        // container. A found child is hidden (V2) or shown (V1), so the visible one matches the MY
        // REWARDS tab that addTab selected.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (fragmentV2 == null) {
            // The second Builder argument becomes the child's "Status" argument: 2 here and 1 for
            // fragmentV1.
            fragmentV2 = new EcardMyRewardsStatusFragment.Builder(getActivity(),2).create();
            transaction.add(R.id.fl_market_place, fragmentV2, "status_v2");
        } else {
            transaction.hide(fragmentV2);
        }
        if (fragmentV1 == null) {
            fragmentV1 = new EcardMyRewardsStatusFragment.Builder(getActivity(),1).create();
            transaction.add(R.id.fl_market_place, fragmentV1, "status_v1");
        } else {
            transaction.show(fragmentV1);
        }
        transaction.commit();

    }

    private void initViews() {

        getToolBarManager().setTitle("MY REWARDS");
    }

    private void initArgs() {}

    /**
     * Creates the fragment with an empty argument Bundle. With no fields of its own, its
     * Parcelable methods write and read nothing.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardMyRewardsListFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public EcardMyRewardsListFragment create() {
            EcardMyRewardsListFragment fragment = new EcardMyRewardsListFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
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

        }

        protected Builder(Parcel in) {

        }

        /**
         * Creator required by Parcelable; it rebuilds a Builder through the Parcel constructor.
         */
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
    }

}
