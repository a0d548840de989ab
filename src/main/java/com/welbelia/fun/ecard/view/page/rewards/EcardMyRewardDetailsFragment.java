/*
 * Shows one reward coupon from the user's rewards: its image, name, points price, validity range,
 * HTML description and conditions, and a pager of the user's coupon entries with a QR-code
 * countdown. onViewCreated reads an id and a boolean from the arguments that Builder writes. It
 * attaches two presenters and, depending on the boolean, asks for either a single coupon detail or
 * the coupons grouped by type id. The success callback stores the result in couponTypeBean and
 * initViews renders it. Using a coupon or tapping a pager item asks for fresh statuses of every
 * entry, merges them into that same bean and renders again. The screen is kept on between onResume
 * and onDestroyView.
 */
package com.welbelia.fun.ecard.view.page.rewards;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.CouponUserDetailBean;
import com.welbelia.fun.asp.other.model.bean.CouponUserStatusBean;
import com.welbelia.fun.asp.other.model.bean.UserCouponBean;
import com.welbelia.fun.asp.other.presenter.CouponUserDetailPresenter;
import com.welbelia.fun.asp.other.view.inter.CouponUserDetailView;
import com.welbelia.fun.ecard.dialog.rewards.ECardCouponUseByRewardDialog;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.utils.Ecard_Helper_Date;
import com.welbelia.fun.ecard.utils.MyViewPager;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.fun.ecard.view.page.rewards.adapter.RewardsMyRewardsDetailsPictureAdapter;
import com.welbelia.fun.rewards.other.model.bean.RewardResultBean;
import com.welbelia.fun.rewards.other.presenter.CouponUseByRewardPresenter;
import com.welbelia.fun.rewards.other.view.inter.CouponUseByRewardView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class EcardMyRewardDetailsFragment extends ECardBaseFragment implements CouponUserDetailView, CouponUseByRewardView {

    public static final String ARG_BEAN = "ARG_Bean";
    public static final String ARG_COUPONCOUNT = "ARG_CouponCount";
    /**
     * Simple class name, returned by Builder.getPageTag.
     */
    public final static String PAGE_TAG = EcardMyRewardDetailsFragment.class.getSimpleName();
    /**
     * Copied from the arguments in onViewCreated and passed to whichever presenter request is
     * chosen there.
     */
    private long CouponTypeId;
    /**
     * Picks the detail request in onViewCreated, is handed to the adapter, and enables the
     * single-entry fallback in initViews.
     */
    private boolean CouponCount;
    private CouponUserDetailPresenter presenter;
    /**
     * Null until the first detail response arrives; shared by the click listeners, initViews and
     * the status merge, which all read or change it in place.
     */
    private CouponUserDetailBean couponTypeBean;

    private CouponUseByRewardPresenter mCouponUseByRewardPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_my_reward_details_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // The key literals equal the ARG_BEAN and ARG_COUPONCOUNT constants and the keys
        // Builder.create writes; missing keys give 0 and false.
        CouponTypeId = arguments.getLong("ARG_Bean");
        CouponCount = arguments.getBoolean("ARG_CouponCount", false);
        presenter = new CouponUserDetailPresenter();
        presenter.attachView(this);

        mCouponUseByRewardPresenter = new CouponUseByRewardPresenter();
        mCouponUseByRewardPresenter.attachView(this);
        // Runs here because findViews needs getView, which is only non-null after onCreateView,
        // and the views must exist before any presenter callback touches them.
        uiAction();
        // Child 1 stays displayed until a response arrives; the detail success callback switches
        // to child 0 and the failure callback to 2 or 3.
        viewAnimator.setDisplayedChild(1);
        if (CouponCount) {
            presenter.CouponUserDetail(CouponTypeId);
        } else {
            presenter.CouponUserGroupByCouponTypeId(CouponTypeId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the keep-screen-on flag added in onResume so it does not outlive this view.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void setWindowBrightness(float brightness) {
        // Sets the window's brightness override; per WindowManager.LayoutParams, 0 to 1 is a fixed
        // level and a negative value falls back to the user's setting.
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }


    // region: DATA ACTION
    void dataAction() {
        initArgs();
    }
    // endregion: DATA ACTION

    // region: UI_ACTION
    void uiAction() {
        findViews(getView());
        initUI();
    }

    ImageView iv;
    TextView tvName;
    TextView tvTime;
    TextView tvPoints;
    MyViewPager vp_view;

    View iv_qr_left;
    View iv_qr_right;
    WebView web_view_v1;
    WebView web_view_v2;
    View view_web_v1;
    View view_web_v2;

    View tv_use_now;
    LinearLayout ll_time;
    TextView tv_hour_v1;
    TextView tv_hour_v2;
    TextView tv_min_v1;
    TextView tv_min_v2;
    TextView tv_sec_v1;
    TextView tv_sec_v2;
    ImageView iv_create;

    TextView tvReward;
    View iv_return;

    ViewAnimator viewAnimator;
    LinearLayout ll_Create;

    private void findViews(View rootView) {
        // Each cast throws ClassCastException if the layout declares a different view type, and a
        // missing id yields null.
        iv_return = rootView.findViewById(R.id.iv_return);
        iv = (ImageView) rootView.findViewById(R.id.iv);
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        tvTime = (TextView) rootView.findViewById(R.id.tv_time);
        tvPoints = (TextView) rootView.findViewById(R.id.tv_points);
        vp_view = (MyViewPager) rootView.findViewById(R.id.vp_view);

        iv_qr_left = rootView.findViewById(R.id.iv_qr_left);
        iv_qr_right = rootView.findViewById(R.id.iv_qr_right);

        web_view_v1 = (WebView) rootView.findViewById(R.id.web_view_v1);
        web_view_v2 = (WebView) rootView.findViewById(R.id.web_view_v2);
        view_web_v1 = rootView.findViewById(R.id.view_web_v1);
        view_web_v2 = rootView.findViewById(R.id.view_web_v2);

        tv_use_now = rootView.findViewById(R.id.tv_use_now);
        ll_time = (LinearLayout) rootView.findViewById(R.id.ll_time);
        tv_hour_v1 = (TextView) rootView.findViewById(R.id.tv_hour_v1);
        tv_hour_v2 = (TextView) rootView.findViewById(R.id.tv_hour_v2);
        tv_min_v1 = (TextView) rootView.findViewById(R.id.tv_min_v1);
        tv_min_v2 = (TextView) rootView.findViewById(R.id.tv_min_v2);
        tv_sec_v1 = (TextView) rootView.findViewById(R.id.tv_sec_v1);
        tv_sec_v2 = (TextView) rootView.findViewById(R.id.tv_sec_v2);

        iv_create = (ImageView) rootView.findViewById(R.id.iv_create);
        ll_Create = (LinearLayout) rootView.findViewById(R.id.ll_Create);
        viewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_ecard_fragment);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Opens the full-screen preview with the coupon image as its only item; nothing happens
        // until data has loaded or when the image URL is empty.
        iv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();

                if (couponTypeBean != null) {
                    String couponImg = couponTypeBean.getCouponImg();
                    if (!TextUtils.isEmpty(couponImg)) {
                        ArrayList<String> imageList = new ArrayList<>();
                        imageList.add(couponImg);
                        ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), imageList, 0);
                    }
                }
            }
        });
        iv_qr_left.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Steps back one page and stops at the first entry.
                if (vp_view.getCurrentItem() > 0) {
                    vp_view.setCurrentItem(vp_view.getCurrentItem() - 1);
                }
            }
        });

        iv_qr_right.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Steps forward and stops at the last entry, for example with three entries index
                // 2 stays at 2.
                if (vp_view.getCurrentItem() < couponTypeBean.getUserCouponList().size() - 1) {
                    vp_view.setCurrentItem(vp_view.getCurrentItem() + 1);
                }
            }
        });

        tv_use_now.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ECardCouponUseByRewardDialog coupondUse;
                coupondUse = new ECardCouponUseByRewardDialog(getActivity());
                // The dialog reports a click type; only type 1 sends the use request, using the
                // coupon number of the entry on the page currently shown.
                coupondUse.OnClickItem(new OnClickItemListener() {
                    @Override
                    public void OnClickItem(int ClickType) {
                        if (ClickType == 1) {
                            mCouponUseByRewardPresenter.CouponUseByReward(couponTypeBean.getUserCouponList().get(vp_view.getCurrentItem()).getCouponNo());
                        }
                    }
                });
                coupondUse.show();
            }
        });

        vp_view.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Keeps the use button in step with the selected entry: shown only when that
                // entry's status is 1, the same rule initViews applies to the starting page.
                if (couponTypeBean.getUserCouponList().get(position).getStatus() == 1) {
                    tv_use_now.setVisibility(View.VISIBLE);
                } else {
                    tv_use_now.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initViews() {
        // The toolbar is hidden before the null check, so it is gone even on the first call from
        // uiAction, which happens before any data exists.
        getToolBarManager().setTitle("").dismissToolBarView();
        if (couponTypeBean == null) {
            return;
        }
        // Everything below renders couponTypeBean and is rerun on each detail or status response,
        // so each step must tolerate being repeated.
        new ImageBuilder().display(iv, couponTypeBean.getCouponImg());
        int DisplayWidth = (getResources().getDisplayMetrics().widthPixels);
        // Keeps a 310:230 aspect with integer division, for example a 1080-pixel-wide screen gives
        // 1080 * 230 / 310 = 801 pixels high.
        int hight = DisplayWidth * 230 / 310;
        FrameLayout.LayoutParams para;
        para = (FrameLayout.LayoutParams) iv.getLayoutParams();
        para.height = hight;
        para.width = DisplayWidth;
        iv.setLayoutParams(para);

        tvName.setText(couponTypeBean.getTypeName());
        tvPoints.setText(couponTypeBean.getSellIntegral() + " Points");
        tvTime.setText(Ecard_Helper_Date.Date_Transform_ToDateTime(couponTypeBean.getValidityStart()) + " - " + Ecard_Helper_Date.Date_Transform_ToDateTime(couponTypeBean.getValidityEnd()));

        // An empty description or conditions string hides that web view and its companion view;
        // the HTML is still loaded below either way.
        if (TextUtils.isEmpty(couponTypeBean.getCouponDesc())) {
            web_view_v1.setVisibility(View.GONE);
            view_web_v1.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(couponTypeBean.getCouponConditions())) {
            web_view_v2.setVisibility(View.GONE);
            view_web_v2.setVisibility(View.GONE);
        }

        web_view_v1.loadDataWithBaseURL(null, couponTypeBean.getCouponDesc(), "text/html", "utf-8", null);
        web_view_v2.loadDataWithBaseURL(null, couponTypeBean.getCouponConditions(), "text/html", "utf-8", null);

        // When the boolean argument is set and the list is empty, one entry is built from the
        // bean's own fields so the pager still has a page; the list is mutated in place, so later
        // rerenders see one entry and skip this.
        if (CouponCount) {
            if (couponTypeBean.getUserCouponList().size() == 0) {
                List<UserCouponBean> mlist_userCoupon = couponTypeBean.getUserCouponList();
                UserCouponBean userCouponBean = new UserCouponBean(couponTypeBean.getCouponUserId(), couponTypeBean.getCouponNo(), couponTypeBean.getCouponUseTimes(),
                        couponTypeBean.getValidityTrue(), couponTypeBean.getValidityStart(), couponTypeBean.getValidityEnd(), couponTypeBean.getStatus(),
                        couponTypeBean.getRemark(), couponTypeBean.getLevelTypeName(), couponTypeBean.getQrCode(), couponTypeBean.getBarCode());
                userCouponBean.setQrCordExpiresTime(couponTypeBean.getQrCordExpiresTime());
                mlist_userCoupon.add(userCouponBean);
                couponTypeBean.setUserCouponList(mlist_userCoupon);
            }
        }
        // The arrows only appear when there is more than one entry to step through.
        if (couponTypeBean.getUserCouponList().size() > 1) {
            iv_qr_left.setVisibility(View.VISIBLE);
            iv_qr_right.setVisibility(View.VISIBLE);
        } else {

            iv_qr_left.setVisibility(View.GONE);
            iv_qr_right.setVisibility(View.GONE);
        }

        // The adapter is null only on the first render, so the first render starts at page 0 and
        // later refreshes return to the page that was showing.
        int currentItem = 0;
        if (adapter != null) {
            currentItem = vp_view.getCurrentItem();
        }
        // The current device time is passed with the entries when each adapter is built.
        adapter = new RewardsMyRewardsDetailsPictureAdapter(getActivity(), couponTypeBean.getUserCouponList(), couponTypeBean, System.currentTimeMillis(), CouponCount);
        vp_view.setAdapter(adapter);
        vp_view.setCurrentItem(currentItem);
        adapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void OnClickItem(int pos) {
                // Joins every entry's coupon user id with commas, for example ids 11, 12 and 13
                // give "11,12,13", and asks for their statuses; the answer arrives in
                // showCouponUserStatusSuccUi.
                StringBuffer buffer = new StringBuffer();
                for (UserCouponBean userCouponBean : couponTypeBean.getUserCouponList()) {
                    if ("".equals(buffer.toString())) {
                        buffer.append(userCouponBean.getCouponUserId());
                    } else {
                        buffer.append(",");
                        buffer.append(userCouponBean.getCouponUserId());
                    }
                }
                mCouponUseByRewardPresenter.CouponUserStatus(buffer.toString());
            }
        });

        //进入界面倒计时
        isCountDown = false;//切换是否在倒计时
        // The remaining time is the QR expiry minus the server's current time, both from the
        // response, so the device clock is not used; for example expiry 10:05:00 and server time
        // 10:00:00 give 300000 ms.
        if (couponTypeBean.getStatus() == 1) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            DateTime currentServerTime = new DateTime(couponTypeBean.getCurrentServerTime());
            DateTime QrCordExpiresTime = new DateTime(couponTypeBean.getQrCordExpiresTime());
            long c = QrCordExpiresTime.toDate().getTime() - currentServerTime.toDate().getTime();
            if (c > 0) {
                // Cancels the previous timer so repeated renders do not leave several timers
                // writing to the same digit views.
                if (myCountDownTimer != null) {
                    myCountDownTimer.cancel();
                }
                myCountDownTimer = new MyCountDownTimer(c, 1000, tv_hour_v1, tv_hour_v2, tv_min_v1, tv_min_v2, tv_sec_v1, tv_sec_v2);
                myCountDownTimer.start();
                isCountDown = true;
            } else {
                // An expired or zero remainder shows dashes in all six digits instead of starting
                // a timer.
                tv_sec_v1.setText("-");
                tv_sec_v2.setText("-");
                tv_min_v1.setText("-");
                tv_min_v2.setText("-");
                tv_hour_v1.setText("-");
                tv_hour_v2.setText("-");
            }
        }
        try {
            boolean isUse = false;
            // The countdown row is shown if any entry has status 1, not only the one on the
            // current page.
            for (UserCouponBean userCouponBean : couponTypeBean.getUserCouponList()) {
                if (userCouponBean.getStatus() == 1) {
                    isUse = true;
                    break;
                }
            }

            if (isUse) {
                ll_time.setVisibility(View.VISIBLE);//优惠券二维码倒计时
            } else {
                ll_time.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The try catches an index out of range, for example an empty list with page 0.
            if (couponTypeBean.getUserCouponList().get(vp_view.getCurrentItem()).getStatus() == 1) {
                tv_use_now.setVisibility(View.VISIBLE);//现在使用控件显示
            } else {
                tv_use_now.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Type 4 shows iv_create, hides ll_Create and the use button (overriding the choice just
        // made), and shows the validity dates only when getValidityTrue is non-zero; every other
        // type keeps the dates invisible.
        if (couponTypeBean.getCouponType() == 4) {
            iv_create.setVisibility(View.VISIBLE);
            if (couponTypeBean.getValidityTrue() == 0) {
                tvTime.setVisibility(View.INVISIBLE);
            } else {
                tvTime.setVisibility(View.VISIBLE);
            }
            ll_Create.setVisibility(View.GONE);
            tv_use_now.setVisibility(View.GONE);
        } else {
            iv_create.setVisibility(View.GONE);
            tvTime.setVisibility(View.INVISIBLE);
            ll_Create.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True while a countdown runs; set when a timer starts and cleared by onFinish or at the start
     * of each render.
     */
    boolean isCountDown = false;
    /**
     * Kept so the next render can cancel it before starting a new one.
     */
    MyCountDownTimer myCountDownTimer;
    /**
     * Besides holding the pager's adapter, its being non-null tells initViews that an earlier
     * render happened.
     */
    RewardsMyRewardsDetailsPictureAdapter adapter;

    @Override
    public void showCouponUserStatusSuccUi(CouponUserStatusBean mCouponUserStatusBean) {
        // The new server time replaces the old one so the restarted countdown measures from it.
        couponTypeBean.setCurrentServerTime(mCouponUserStatusBean.getCurrentServerTime());
        // Matches entries by coupon user id and copies status, bar code, QR code and QR expiry
        // onto the existing entries; the bean-level expiry takes the value of the last match,
        // which the countdown then uses.
        for (UserCouponBean userCouponBean : couponTypeBean.getUserCouponList()) {
            for (UserCouponBean userCouponBean2 : mCouponUserStatusBean.getCouponUserList()) {
                if (userCouponBean.getCouponUserId() == userCouponBean2.getCouponUserId()) {
                    userCouponBean.setStatus(userCouponBean2.getStatus());
                    userCouponBean.setBarCode(userCouponBean2.getBarCode());
                    userCouponBean.setQrCode(userCouponBean2.getQrCode());
                    userCouponBean.setQrCordExpiresTime(userCouponBean2.getQrCordExpiresTime());
                    couponTypeBean.setQrCordExpiresTime(userCouponBean2.getQrCordExpiresTime());
                }
            }
        }
        // Rerenders from the merged bean, which keeps the current page and restarts the countdown.
        initViews();
    }

    /**
     * Writes the remaining time as two separate digits each for hours, minutes and seconds, into
     * the digit views it was given.
     */
    class MyCountDownTimer extends CountDownTimer {
        TextView tv_hour_v1;
        TextView tv_hour_v2;
        TextView tv_min_v1;
        TextView tv_min_v2;
        TextView tv_sec_v1;
        TextView tv_sec_v2;

        public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView tv_hour_v1, TextView tv_hour_v2, TextView tv_min_v1, TextView tv_min_v2, TextView tv_sec_v1, TextView tv_sec_v2) {
            super(millisInFuture, countDownInterval);
            this.tv_hour_v1 = tv_hour_v1;
            this.tv_hour_v2 = tv_hour_v2;
            this.tv_min_v1 = tv_min_v1;
            this.tv_min_v2 = tv_min_v2;
            this.tv_sec_v1 = tv_sec_v1;
            this.tv_sec_v2 = tv_sec_v2;
        }

        /**
         * Leaves the six digit views unset; the try blocks in onTick and onFinish catch what
         * follows.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Also clears the fragment's flag, since this inner class shares the enclosing
            // instance.
            isCountDown = false;
            try {
                tv_sec_v1.setText("-");
                tv_sec_v2.setText("-");
                tv_min_v1.setText("-");
                tv_min_v2.setText("-");
                tv_hour_v1.setText("-");
                tv_hour_v2.setText("-");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // For example 3725400 ms gives 3725 s, so h = 1, m = 125 / 60 = 2 and s = 5, shown
                // as 01:02:05.
                long second = millisUntilFinished / 1000;
                long h = second / 3600;
                long m = second % 3600 / 60;
                long s = second % 60;
                // Values under ten get a leading "0" digit; values of ten or more are split with /
                // 10 and % 10.
                if (s < 10) {
                    tv_sec_v1.setText("0");
                    tv_sec_v2.setText(s + "");

                } else {
                    tv_sec_v1.setText(s / 10 + "");
                    tv_sec_v2.setText(s % 10 + "");
                }
                // Whenever a unit is exactly zero, its two digits are overwritten with dashes
                // after the digits were set.
                if (s == 0) {
                    tv_sec_v1.setText("-");
                    tv_sec_v2.setText("-");
                }
                if (m < 10) {
                    tv_min_v1.setText("0");
                    tv_min_v2.setText(m + "");

                } else {
                    tv_min_v1.setText(m / 10 + "");
                    tv_min_v2.setText(m % 10 + "");
                }
                if (m == 0) {
                    tv_min_v1.setText("-");
                    tv_min_v2.setText("-");
                }
                // Hours are not capped, so 100 or more hours would still be split into only two
                // digits by / 10 and % 10.
                if (h < 10) {
                    tv_hour_v1.setText("0");
                    tv_hour_v2.setText(h + "");
                } else {
                    tv_hour_v1.setText(h / 10 + "");
                    tv_hour_v2.setText(h % 10 + "");
                }
                if (h == 0) {
                    tv_hour_v1.setText("-");
                    tv_hour_v2.setText("-");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //卡包详情 显示详细信息回调
    @Override
    public void showCouponUserDetailViewSuccUi(CouponUserDetailBean mCouponUserDeatilBean) {
        // Child 0 replaces the child shown while the request was pending.
        viewAnimator.setDisplayedChild(0);
        couponTypeBean = mCouponUserDeatilBean;
        initViews();
    }

    @Override
    public void showGetPagedPromotionsFailUi(boolean isNetworkError) {
        // A network error shows child 3 and any other failure child 2.
        viewAnimator.setDisplayedChild(isNetworkError ? 3 : 2);
    }

    @Override
    public void showCouponUseByRewardSuccUi(RewardResultBean rewardResultBean) {
        // Sets two static flags on the rewards list fragment before refreshing this screen.
        EcardMyRewardsListFragment.is_staus_v1 = true;
        EcardMyRewardsListFragment.is_staus_v2 = true;
        // Same comma join as the adapter click, for example "11,12,13"; the refreshed statuses
        // come back through showCouponUserStatusSuccUi, which rerenders.
        StringBuffer buffer = new StringBuffer();
        for (UserCouponBean userCouponBean : couponTypeBean.getUserCouponList()) {
            if ("".equals(buffer.toString())) {
                buffer.append(userCouponBean.getCouponUserId());
            } else {
                buffer.append(",");
                buffer.append(userCouponBean.getCouponUserId());
            }
        }

        mCouponUseByRewardPresenter.CouponUserStatus(buffer.toString());
    }

    // endregion: UI_ACTION

    // region: PRIVATE


    private void initArgs() {

    }

    // endregion: PRIVATE

    public static class Builder extends ECardBaseFragmentBuilder<EcardMyRewardDetailsFragment> implements Parcelable {

        private long CouponTypeId;
        private boolean CouponCount;


        public Builder(Context context, long CouponTypeId, boolean CouponCount) {
            super(context);
            this.CouponTypeId = CouponTypeId;
            this.CouponCount = CouponCount;
        }

        @Override
        public EcardMyRewardDetailsFragment create() {
            EcardMyRewardDetailsFragment myRewardDetailsFragmentBuilder = new EcardMyRewardDetailsFragment();
            Bundle bundle = new Bundle();
            // These keys must match the ones onViewCreated reads.
            bundle.putLong("ARG_Bean", CouponTypeId);
            bundle.putBoolean("ARG_CouponCount", CouponCount);
            myRewardDetailsFragmentBuilder.setArguments(bundle);
            return myRewardDetailsFragmentBuilder;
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
            // Writes the id as a long and the boolean as one byte; the Parcel constructor must
            // read them in this same order.
            dest.writeLong(this.CouponTypeId);
            dest.writeByte(this.CouponCount ? (byte) 1 : (byte) 0);
        }

        protected Builder(Parcel in) {
            this.CouponTypeId = in.readLong();
            // Any non-zero byte counts as true, matching the 1 or 0 written in writeToParcel.
            this.CouponCount = in.readByte() != 0;
        }

        /**
         * Parcelable requires this static field to rebuild builders, and arrays of them, from a
         * Parcel.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
