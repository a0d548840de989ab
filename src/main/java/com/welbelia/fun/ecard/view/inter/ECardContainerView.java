/*
 * Contract for the activity that hosts the e-card module's fragments. It combines the base
 * container, page starting, login and authority prompts, date and time pickers, app pages and web
 * opening. On top of these it adds the title bar accessor, current-fragment registration and one
 * navigation method per e-card page. Methods returning Observable<Result<T>> take the calling
 * Fragment and hand back a Result typed to it, while the void navigation methods return nothing to
 * the caller.
 */
package com.welbelia.fun.ecard.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.inter.WebOpenView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.asp.other.model.bean.CouponUserDetailBean;
import com.welbelia.fun.asp.other.model.bean.MemberSigninBean;
import com.welbelia.fun.asp.other.model.bean.MembershipCardBean;
import com.welbelia.fun.asp.other.model.bean.PromotionBean;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.bean.CreateOrderBean;
import com.welbelia.fun.ecard.model.bean.CreatePointsOrderBean;
import com.welbelia.fun.ecard.model.bean.EcardCartListBean;
import com.welbelia.fun.ecard.model.bean.PointSaleBean;
import com.welbelia.fun.ecard.view.page.booking.other.model.OtherServerInterface;

import java.util.ArrayList;

import rx.Observable;

import rx_activity_result.Result;

/**
 * @description 全部模块容器View
 */
public interface ECardContainerView extends CaBaseContainerView, ECardPageStarterView
        , UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1
        , AppPageContainerView, WebOpenView
{
    /**
     * Error message thrown by ECardBaseFragment.onAttach when the host activity does not implement
     * this interface; the Chinese text says the activity must extend FragmentActivity and
     * implement ECardContainerView.
     */
    static final String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现ECardContainerView接口";

    /**
     * Interface fields are implicitly public static final, so despite the m prefix this is a
     * shared constant, not per-instance state.
     */
    int mContainerResID = R.id.containerFl_ecard_activity_main;//fragment容器id

    /**
     * ECardBaseFragment reads this on every onViewCreated and tolerates a null return.
     */
    ECardTitleBarView getECardToolBarView();

    /**
     * Each ECardBaseFragment passes itself here whenever its view is created.
     */
    void setCurrentFragment(ECardBaseView troubleBaseFragment);

    void goEcardNotificationsFragment();

    void goEcardMarketPlaceFragment(int shopId);

    void goEcardMyCardFragmentPage();

    void goEcardMyCardDetailsFragmentPage(ArrayList<MembershipCardBean> membershipCardlist);

    void goEcardMarketPlacePromotionSDetailsFragmentPage(PromotionBean promotionBean);

    void goEcardMarketPlaceCouponsDetailsFragmentPage(CouponTypeBean cbean);

    void goEcardMyCouoonsDetailsFragmentPage(CouponTypeBean cbean);

    void goEcardMyCouoonsDetailsGroupFragmentPage(CouponTypeBean cbean);

    void goEcardMarketPlaceCouponsPackageDetailsFragmentPage(long packageId);

    void goEcardMyCouoonsBookingDetailsFragment(CouponTypeBean cbean);

    void goEcardPointsTransactionHistoryFragmentPage();

    void goEcardMyPointsFragment();

    void goEcardMyPointsDetailsFragment(ArrayList<MembershipCardBean> list, MembershipCardBean bean);

    void goEcardRewardDetailsFragment(long promotionId);

    void goEcardSearchRewardFragment();

    @Override
    void back2Page();

    void goPersonalCenterPage();

    void closeApp();

    void setTab(int tab);

    void goWebViewPage(String title, String url);

    void goWebViewPageUrl(String url);

    void goWebViewPageActUrl(String url);

    void goScanQrCodePage(int AppRequestCode);

    <T extends Fragment> Observable<Result<T>> goEcardMyRewardDetailsFragment(Context context, T fragment, long giftId, boolean isMyReward);

    /**
     * This overload takes no Context or Fragment, so the caller gets no result back, unlike the
     * Observable-returning version.
     */
    void goEcardMyRewardDetailsFragment(long giftId, boolean is);

    void goEcardMyRewardsFragment();

    void goEcardMyBookingsFragment();

    void goEcardBookingManagementFragment();

    <T extends Fragment> Observable<Result<T>> goEcardMyBookingDetailsFragment(Context context, T fragment, long id);

    <T extends Fragment> Observable<Result<T>> goEcardBookingDetailsFragment(Context context, T fragment, CouponUserDetailBean cbean);

    void goEcardBookingProceedFragment(OtherServerInterface.BookingCreateArg bookingCreateArg);

    void goEcardCreateBookingFragment(CouponUserDetailBean cbean);

    void goEcardHotelFragment(long relationId, String hotelName, long wechatAppId, int type);

    void goECardDetailPage(String eCardId);

    void goEcardRewardsFragmentV2();

    void goEcardPointsFragment(String title, int is);

    void goECardScanSuccPage(String ecardId);

    void goEcardRewardsFragment(MemberSigninBean memberSignin);

    void goECardPromotionDetails(int id, int type);

    <T extends Fragment> Observable<Result<T>> goEcardSelectHotelFragment(Context context, T fragment, String wechatAppId, long relationId);

    void goEcardMyRewardsListFragment();

    void goEcardMyCartFragment();

    void goEcardCartOrderSummaryFragment(EcardCartListBean bean, CouponTypeBean typeBean);

    void goEcardPaymentMethodFragment(CreateOrderBean bean);

    void goEcardComingSoonFragment(String status);

    <T extends Fragment> Observable<Result<T>> goEcardTaxInvoiceFragment(Context context, T fragment, String card, boolean taxBoolean, boolean uen, boolean gst);

    <T extends Fragment> Observable<Result<T>> goEcardSelectCouponsFragment(Context context, T fragment);

    /**
     * Likewise, this overload returns nothing, while the six-argument variant also takes a gst
     * flag and returns an Observable.
     */
    void goEcardTaxInvoiceFragment(String card, boolean taxBoolean, boolean isUen);

    void goEcardPointPurchaseFragment(PointSaleBean bean, boolean pointsFirst, boolean isRegister);

    void goEcardPaymentMethodPointsFragment(CreatePointsOrderBean bean, boolean isRegister);

    void goEcardOrderSummaryFragment(String mOrderIDBean);

    void goEcardOrderConfirmationFragment(String orderId, int status);

    <T extends Fragment> Observable<Result<T>> showRcShopDetailPage(Context context, T fragment, long value);

    void goEcardHospitalityFragment(long shopId, long wechatAppId, String hotelName, String merchantId);

    void goVisitorRegistrationFragment();

    void goEcardSearchFragment();
}
