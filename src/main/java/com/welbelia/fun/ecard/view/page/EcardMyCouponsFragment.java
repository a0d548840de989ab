/*
 * Hosts two coupon list fragments, current and past, in one frame under a two-tab TabLayout. When
 * the view is built it adds the tabs and registers a selection listener, then adds both lists
 * through the activity's fragment manager with the past list hidden. Selecting a tab hides one
 * list and shows the other, and isPastCoupons records which one is shown. Visibility changes from
 * a parent are passed on to the shown list, and the screen is kept on while this page is resumed.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;

import rx.Subscription;

public class EcardMyCouponsFragment extends ECardBaseFragment {
    public static final String PAGE_TAG = EcardMyCouponsFragment.class.getSimpleName();
    TabLayout mTabLayout;
    FrameLayout mFrameLayout;
    private Subscription mSubscription;
    /**
     * True while the past coupons tab is selected; it decides which list gets forwarded visibility
     * changes.
     */
    private boolean isPastCoupons = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Only the shown list gets the forwarded call, and it reloads its first page when made
        // visible. Any exception, such as a list not created yet, is printed and not thrown.
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
            // forward visibility to the list fragment of the selected tab
            try {
                if (isPastCoupons) {
                    fragmentV2.setMenuVisibility(menuVisible);
                } else {
                    fragmentV1.setMenuVisibility(menuVisible);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_my_coupons_fragment,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the keep-screen-on flag that onResume adds, then stops any held subscription.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mSubscription != null) mSubscription.unsubscribe();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().
                getWindow().
                addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void setWindowBrightness(float brightness) {
        // Overrides this window's brightness: per Android, 0 to 1 sets a level and a negative
        // value returns to the user's setting. The attributes must be written back for the change
        // to apply.
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        mTabLayout = (TabLayout) rootView.findViewById(R.id.tab_view);
        mFrameLayout = (FrameLayout) rootView.findViewById(R.id.fl_market_place);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {
        mTabLayout.addTab(mTabLayout.newTab().setText("MY COUPONS"));
        mTabLayout.addTab(mTabLayout.newTab().setText("PAST COUPONS"));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab is matched by its text, so any tab other than "MY COUPONS" shows the
                // past list. Each selection commits its own transaction on the activity's manager.
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                if ("MY COUPONS".equals(tab.getText())) {
                    isPastCoupons = false;
                    fragmentTransaction.hide(fragmentV2);
                    fragmentTransaction.show(fragmentV1);
                } else {
                    isPastCoupons = true;
                    fragmentTransaction.hide(fragmentV1);
                    fragmentTransaction.show(fragmentV2);
                }
                fragmentTransaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The tab listener is added before the first addTab in the transaction below, so no tab
        // selection runs hide or show on null fragments. V2 is added first and V1 last, so the
        // current coupons list is the top view in the frame, and the past coupons list starts
        // hidden.
        // This uses the activity's fragment manager, not the child manager, so the two lists are
        // not removed along with this fragment's view.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Both fields outlive the view, so a rebuilt view removes the old list instances first;
        // otherwise each rebuild would add two more lists to the frame.
        if (fragmentV1 != null) fragmentTransaction.remove(fragmentV1);
        if (fragmentV2 != null) fragmentTransaction.remove(fragmentV2);
        fragmentV1 = new EcardMyCouoonsListFragment(1);
        fragmentV2 = new EcardMyCouoonsListFragment(2);
        fragmentTransaction.add(R.id.fl_market_place, fragmentV2);
        fragmentTransaction.add(R.id.fl_market_place, fragmentV1);
        fragmentTransaction.hide(fragmentV2);
        fragmentTransaction.commit();
    }

    /**
     * Current (status 1) and past (status 2) lists, created again each time the view is built.
     */
    private EcardMyCouoonsListFragment fragmentV1, fragmentV2;

    private void initViews() {
    }

    private void initArgs() {
    }

    /**
     * Writes nothing to a Parcel and reads nothing back from one.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardMyCouponsFragment>
            implements Parcelable {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public EcardMyCouponsFragment create() {
            // Gets an empty arguments Bundle, since this page reads no arguments.
            EcardMyCouponsFragment fragment = new EcardMyCouponsFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return EcardMyCouponsFragment.PAGE_TAG;
        }

        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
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
    }
}
