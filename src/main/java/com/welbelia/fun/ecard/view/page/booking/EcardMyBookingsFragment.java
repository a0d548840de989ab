/*
 * Shows the user's bookings in two tabs, UPCOMING and PAST, each backed by its own
 * EcardMyBookingsListFragment. onViewCreated attaches a title-message presenter and builds the UI:
 * the toolbar title, the stored user's name, the tabs, and both list fragments added to one
 * container through the activity's fragment manager. Switching tabs hides one list, shows the
 * other and asks it to reload. onResume keeps the screen on and refetches the header message, and
 * onDestroyView removes both lists.
 */
package com.welbelia.fun.ecard.view.page.booking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.bean.ECardQrCodeBean;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.page.booking.other.model.bean.BookingGetTitleMessageBean;
import com.welbelia.fun.ecard.view.page.booking.other.presenter.BookingGetListTitleMessagePresenter;
import com.welbelia.fun.ecard.view.page.booking.other.view.inter.GetTitleMessageView;
import com.welbelia.utils.mmkv.MMKVHelper;

import rx.Subscription;

public class EcardMyBookingsFragment extends ECardBaseFragment implements GetTitleMessageView {

    public static final String PAGE_TAG = EcardMyBookingsFragment.class.getSimpleName();

    private boolean is = true;

    TabLayout mTabLayout;
    TextView tvTitleMessage;
    TextView tv_name;
    /**
     * List for the UPCOMING tab, configured with setDate(1); fragmentV2 serves PAST with
     * setDate(2).
     */
    private EcardMyBookingsListFragment fragmentV1;
    private EcardMyBookingsListFragment fragmentV2;

    private BookingGetListTitleMessagePresenter mPresenter;
    private Subscription mSubscription;

    public static class Builder extends ECardBaseFragmentBuilder<EcardMyBookingsFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public EcardMyBookingsFragment create() {
            EcardMyBookingsFragment fragment = new EcardMyBookingsFragment();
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
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            if (menuVisible) {
                getView().setVisibility(View.VISIBLE);
            } else {
                getView().setVisibility(View.GONE);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_my_bookings_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new BookingGetListTitleMessagePresenter();
        mPresenter.attachView(this);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // The lists were added through the activity's fragment manager rather than a child
        // manager, so they are removed here explicitly; commitAllowingStateLoss avoids the
        // exception a plain commit throws once the activity state has been saved.
        if (fragmentV1 != null && fragmentV2 != null) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .remove(fragmentV1)
                    .remove(fragmentV2)
                    .commitAllowingStateLoss();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //保持常亮状态
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Runs on every resume, so the header message is fetched again each time the user returns;
        // the result arrives in showBookingGetUserInfoSuccUi.
        mPresenter.getTitleMessage();
    }

    public void setName() {
        // Shows the first and last English names, or only the last name when the first is empty;
        // any exception is printed and leaves tv_name unchanged.
        try {
            ECardQrCodeBean.UserInfoBean qrCodeBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            if (!TextUtils.isEmpty(qrCodeBean.getFirstNameEng())) {
                tv_name.setText(qrCodeBean.getFirstNameEng() + " " + qrCodeBean.getLastNameEng());
            } else {
                tv_name.setText(qrCodeBean.getLastNameEng());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setWindowBrightness(float v) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = v;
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
        mTabLayout = view.findViewById(R.id.tab_view);
        tvTitleMessage = view.findViewById(R.id.tvTitleMessage);
        tv_name = view.findViewById(R.id.tv_name);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {
        // The first addTab selects UPCOMING while no listener is registered, so no selection
        // callback fires for the initial tab.
        mTabLayout.addTab(mTabLayout.newTab().setText("UPCOMING"));
        mTabLayout.addTab(mTabLayout.newTab().setText("PAST"));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Compares the tab text, so any tab whose text is not exactly "UPCOMING" shows the
                // PAST list.
                if (!"UPCOMING".equals(tab.getText())) {
                    transaction.hide(fragmentV1);
                    transaction.show(fragmentV2);
                    fragmentV2.setListDate();
                } else {
                    transaction.hide(fragmentV2);
                    transaction.show(fragmentV1);
                    fragmentV1.setListDate();
                }
                transaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // setView runs before the add transaction, so each list gets its mode before being added.
        fragmentV1 = new EcardMyBookingsListFragment();
        fragmentV2 = new EcardMyBookingsListFragment();
        setView();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Both lists go visible into the same container, with fragmentV1 added after fragmentV2;
        // neither is hidden until a tab is selected.
        transaction.add(R.id.fl_market_place, fragmentV2);
        transaction.add(R.id.fl_market_place, fragmentV1);
        transaction.commit();
    }

    private void initViews() {
        getToolBarManager().setTitle("MY BOOKINGS");
        setName();
    }

    public void setView() {
        fragmentV1.setDate(1);
        fragmentV2.setDate(2);
    }

    private void initArgs() {

    }

    @Override
    public void showBookingGetUserInfoSuccUi(BookingGetTitleMessageBean bean) {
        tvTitleMessage.setText(bean.getTitleMessage());
    }
}
