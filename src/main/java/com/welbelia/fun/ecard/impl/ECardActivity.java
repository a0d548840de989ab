/*
 * Hosts many fragment pages inside one activity and picks the page to show from a page tag carried
 * in the launch intent. Each static start method builds an ABuilder with a page tag and one
 * fragment builder. ABuilder.getIntent writes the tag and every builder slot into an explicit
 * intent for this class, which is then launched either with startActivity or through
 * RxActivityResult so that a calling fragment gets an Observable of the result. On creation the
 * activity reads the tag, takes the matching builder back out of the intent, and lets that builder
 * clear the fragment stack and display its page. The page registers itself through
 * setCurrentFragment, gets the first chance at back presses and activity results, and asks for
 * further navigation through the go methods, which call the same static starters.
 */
package com.welbelia.fun.ecard.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.asp.other.model.bean.CouponUserDetailBean;
import com.welbelia.fun.asp.other.model.bean.MemberSigninBean;
import com.welbelia.fun.asp.other.model.bean.MembershipCardBean;
import com.welbelia.fun.asp.other.model.bean.PromotionBean;
import com.welbelia.fun.cbMerchant.impl.activity.CbMerchantActivity;
import com.welbelia.fun.ecard.model.bean.CreateOrderBean;
import com.welbelia.fun.ecard.model.bean.CreatePointsOrderBean;
import com.welbelia.fun.ecard.model.bean.EcardCartListBean;
import com.welbelia.fun.ecard.model.bean.PointSaleBean;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.base.ECardTitleBarManager;
import com.welbelia.fun.ecard.view.inter.ECardBaseView;
import com.welbelia.fun.ecard.view.inter.ECardContainerView;
import com.welbelia.fun.ecard.view.inter.ECardTitleBarView;
import com.welbelia.fun.ecard.view.page.ECardDetailFragment;
import com.welbelia.fun.ecard.view.page.ECardFragment;
import com.welbelia.fun.ecard.view.page.ECardFragmentV2;
import com.welbelia.fun.ecard.view.page.ECardPromotionDetailsFragment;
import com.welbelia.fun.ecard.view.page.ECardScanSuccFragment;
import com.welbelia.fun.ecard.view.page.EcardCartOrderSummaryFragment;
import com.welbelia.fun.ecard.view.page.EcardComingSoonFragment;
import com.welbelia.fun.ecard.view.page.EcardMarketPlaceCouponsDetailsFragment;
import com.welbelia.fun.ecard.view.page.EcardMarketPlaceCouponsPackageDetailsFragment;
import com.welbelia.fun.ecard.view.page.EcardMarketPlaceFragment;
import com.welbelia.fun.ecard.view.page.EcardMarketPlacePromotionSDetailsFragment;
import com.welbelia.fun.ecard.view.page.EcardMyCardDetailsFragment;
import com.welbelia.fun.ecard.view.page.EcardMyCardFragment;
import com.welbelia.fun.ecard.view.page.EcardMyCartFragment;
import com.welbelia.fun.ecard.view.page.EcardMyCouoonsDetailsFragment;
import com.welbelia.fun.ecard.view.page.EcardMyCouoonsDetailsGroupFragment;
import com.welbelia.fun.ecard.view.page.EcardMyPointsDetailsFragment;
import com.welbelia.fun.ecard.view.page.EcardMyPointsFragment;
import com.welbelia.fun.ecard.view.page.EcardNotificationsFragment;
import com.welbelia.fun.ecard.view.page.EcardOrderConfirmationFragment;
import com.welbelia.fun.ecard.view.page.EcardOrderSummaryFragment;
import com.welbelia.fun.ecard.view.page.EcardPaymentMethodFragment;
import com.welbelia.fun.ecard.view.page.EcardPaymentMethodPointsFragment;
import com.welbelia.fun.ecard.view.page.EcardPointPurchaseFragment;
import com.welbelia.fun.ecard.view.page.EcardPointsFragment;
import com.welbelia.fun.ecard.view.page.EcardPointsTransactionHistoryFragment;
import com.welbelia.fun.ecard.view.page.EcardRedemptionHistoryFragment;
import com.welbelia.fun.ecard.view.page.EcardRewardsFragment;
import com.welbelia.fun.ecard.view.page.EcardTaxInvoiceFragment;
import com.welbelia.fun.ecard.view.page.booking.EcardBookingDetailsFragment;
import com.welbelia.fun.ecard.view.page.booking.EcardBookingManagementFragment;
import com.welbelia.fun.ecard.view.page.booking.EcardBookingProceedFragment;
import com.welbelia.fun.ecard.view.page.booking.EcardCreateBookingFragment;
import com.welbelia.fun.ecard.view.page.booking.EcardMyBookingDetailsFragment;
import com.welbelia.fun.ecard.view.page.booking.EcardMyBookingsFragment;
import com.welbelia.fun.ecard.view.page.booking.EcardMyCouoonsBookingDetailsFragment;
import com.welbelia.fun.ecard.view.page.booking.EcardSelectCouponsFragment;
import com.welbelia.fun.ecard.view.page.booking.EcardSelectHotelFragment;
import com.welbelia.fun.ecard.view.page.booking.other.model.OtherServerInterface;
import com.welbelia.fun.ecard.view.page.building_info.EcardHospitalityFragment;
import com.welbelia.fun.ecard.view.page.building_info.EcardSearchFragment;
import com.welbelia.fun.ecard.view.page.building_info.EcardPropertiesFragment;
import com.welbelia.fun.ecard.view.page.rewards.EcardHotelFragment;
import com.welbelia.fun.ecard.view.page.rewards.EcardMyRewardDetailsFragment;
import com.welbelia.fun.ecard.view.page.rewards.EcardMyRewardsFragment;
import com.welbelia.fun.ecard.view.page.rewards.EcardMyRewardsListFragment;
import com.welbelia.fun.ecard.view.page.rewards.EcardRewardDetailsFragment;
import com.welbelia.fun.ecard.view.page.rewards.EcardRewardsFragmentV2;
import com.welbelia.fun.ecard.view.page.rewards.EcardSearchRewardFragment;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.base.PersonalCenterActivity;
import com.welbelia.thailand.cic_asp.pub.view.page.WebViewActivity;
import com.welbelia.thailand.cic_asp.pub.view.page.WebViewActivityV2;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * 入口Activity
 *
 */
public class ECardActivity extends AppBaseActivity implements ECardContainerView {

    /**
     * Back-stack depth at or below which closeCurrentPage finishes the activity instead of popping
     * a fragment. It is public, static and not final, so changing it at runtime changes the rule
     * for every ECardActivity instance at once, including ones already open.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    /**
     * Title bar wrapper, created in afterViews around mToolbar and handed to pages through
     * getECardToolBarView. It is null until afterViews has run, so a page that asks for it earlier
     * gets null.
     */
    private ECardTitleBarManager mToolBarManager;

    /**
     * Builder of the page this activity shows, filled in showFragmentUi from whichever intent
     * extra the page tag selects. All tags share this one field; if no tag matches, it keeps its
     * previous value, which is null on the first call.
     */
    private ECardBaseFragmentBuilder mECardFragmentBuilder;

    /**
     * Collects a page tag, an optional new-task flag and one fragment builder, then turns them
     * into an intent for ECardActivity. Each static starter calls only the setter for its own
     * page, so the other builder fields stay null but are still written into the intent, where
     * they are ignored because showFragmentUi reads only the slot matching the tag.
     */
    public static class ABuilder {

        /**
         * Key of the page tag. initData reads it back into mPageTag, and showFragmentUi compares
         * that value against each fragment's PAGE_TAG to decide which builder key to read.
         */
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

        //Builder 参数列表
        static final String EXTRA_ECardDetailFragmentBuilder = "EXTRA_ECardDetailFragmentBuilder";
        static final String EXTRA_ECardDetailFragmentV2Builder = "EXTRA_ECardDetailFragmentV2Builder";
        /**
         * This key carries the ECardDetailFragment builder, while EXTRA_ECardDetailFragmentBuilder
         * carries the ECardFragment builder. getIntent writes them and showFragmentUi reads them
         * with the same crosswise pairing, so renaming or re-pairing either key means changing
         * both places together or the page gets a null builder.
         */
        static final String EXTRA_ECardFragmentBuilder = "EXTRA_ECardFragmentBuilder";
        static final String EXTRA_ECardListFragmentBuilder = "EXTRA_ECardListFragmentBuilder";
        static final String EXTRA_ECardPromotionDetailFragmentBuilder = "EXTRA_ECardPromotionDetailFragmentBuilder";
        static final String EXTRA_ECardScanSuccFragmentBuilder = "EXTRA_ECardScanSuccFragmentBuilder";

        //我的电子卡
        static final String EXTRA_EcardMyCardFragmentBuilder = "EXTRA_EcardMyCardFragmentBuilder";
        static final String EXTRA_EcardMyCardDetailsFragmentBuilder = "EXTRA_EcardMyCardDetailsFragmentBuilder";
        //我的积分明细
        static final String EXTRA_EcardRedemptionHistoryFragmentBuilder = "EXTRA_EcardRedemptionHistoryFragmentBuilder";
        //我的积分部分
        static final String EXTRA_EcardPointsTransactionHistoryFragmentBuilder = "EXTRA_EcardPointsTransactionHistoryFragmentBuilder";
        //即将到来的部分
        static final String EXTRA_EcardComingSoonFragmentBuilder = "EXTRA_EcardComingSoonFragmentBuilder";
        //我的积分
        static final String EXTRA_EcardMyPointsFragmentBuilder = "EXTRA_EcardMyPointsFragmentBuilder";
        //我的积分明细
        static final String EXTRA_EcardMyPointsDetailsFragmentBuilder = "EXTRA_EcardMyPointsDetailsFragmentBuilder";
        //我的推送信息
        static final String EXTRA_EcardNotificationsFragmentBuilder = "EXTRA_EcardNotificationsFragmentBuilder";
        //Marker Place
        static final String EXTRA_EcardMarketPlaceFragmentBuilder = "EXTRA_EcardMarketPlaceFragmentBuilder";
        //Marker Place 优惠券明细
        static final String EXTRA_EcardMarketPlaceCouponsDetailsFragmentBuilder = "EXTRA_EcardMarketPlaceCouponsDetailsFragmentBuilder";
        //Marker Place 优惠文章明细
        static final String EXTRA_EcardMarketPlacePromotionSDetailsFragmentBuilder = "EXTRA_EcardMarketPlacePromotionSDetailsFragmentBuilder";
        //rewards
        static final String EXTRA_EcardRewardsFragmentBuilder = "EXTRA_EcardRewardsFragmentBuilder";
        //我的优惠券
        static final String EXTRA_EcardMyCouoonsDetailsFragmentBuilder = "EXTRA_EcardMyCouoonsDetailsFragmentBuilder";
        //EcardMyCartFragment
        static final String EXTRA_EcardMyCartFragmentBuilder = "EXTRA_EcardMyCartFragmentBuilder";
        //EcardPaymentMethodFragment
        static final String EXTRA_EcardPaymentMethodFragmentBuilder = "EXTRA_EcardPaymentMethodFragmentBuilder";
        /**
         * Each key from here on is written once in getIntent and read once in showFragmentUi under
         * the PAGE_TAG of the fragment with the same name. Adding a page therefore needs four
         * matching pieces: a key, a builder field with its setter, a putExtra line and a tag
         * check.
         */
        static final String EXTRA_EcardTaxInvoiceFragmentBuilder = "EXTRA_EcardTaxInvoiceFragmentBuilder";
        static final String EXTRA_EcardOrderSummaryFragmentBuilder = "EXTRA_EcardOrderSummaryFragmentBuilder";
        static final String EXTRA_EcardPointsFragmentBuilder = "EXTRA_EcardPointsFragmentBuilder";
        static final String EXTRA_EcardOrderConfirmationFragmentBuilder = "EXTRA_EcardOrderConfirmationFragmentBuilder";
        static final String EXTRA_EcardPointPurchaseFragmentBuilder = "EXTRA_EcardPointPurchaseFragmentBuilder";
        static final String EXTRA_EcardPaymentMethodPointsFragmentBuilder = "EXTRA_EcardPaymentMethodPointsFragmentBuilder";

        static final String EXTRA_EcardCartOrderSummaryFragmentBuilder = "EXTRA_EcardCartOrderSummaryFragmentBuilder";
        static final String EXTRA_EcardMarketPlaceCouponsPackageDetailsFragmentBuilder = "EXTRA_EcardMarketPlaceCouponsPackageDetailsFragmentBuilder";
        static final String EXTRA_EcardMyCouoonsDetailsGroupFragmentBuilder = "EXTRA_EcardMyCouoonsDetailsGroupFragmentBuilder";
        static final String EXTRA_EcardBookingManagementFragmentBuilder = "EXTRA_EcardBookingManagementFragmentBuilder";
        static final String EXTRA_EcardCreateBookingFragmentBuilder = "EXTRA_EcardCreateBookingFragmentBuilder";
        static final String EXTRA_EcardSelectCouponsFragmentBuilder = "EXTRA_EcardSelectCouponsFragmentBuilder";
        static final String EXTRA_EcardSelectHotelFragmentBuilder = "EXTRA_EcardSelectHotelFragmentBuilder";
        static final String EXTRA_EcardMyBookingsFragmentBuilder = "EXTRA_EcardMyBookingsFragmentBuilder";
        static final String EXTRA_EcardMyBookingDetailsFragmentBuilder = "EXTRA_EcardMyBookingDetailsFragmentBuilder";
        /**
         * Starts with a lower-case letter unlike its neighbours; the same constant is used on both
         * the write and the read side, so its string value only has to match itself.
         */
        static final String EXTRA_ecardBookingDetailsFragmentBuilder = "EXTRA_ecardBookingDetailsFragmentBuilder";
        static final String EXTRA_EcardBookingProceedFragmentBuilder = "EXTRA_EcardBookingProceedFragmentBuilder";
        static final String EXTRA_EcardMyCouoonsBookingDetailsFragmentBuilder = "EXTRA_EcardMyCouoonsBookingDetailsFragmentBuilder";
        static final String EXTRA_EcardRewardsFragmentV2Builder = "EXTRA_EcardRewardsFragmentV2Builder";
        static final String EXTRA_EcardMyRewardsFragmentBuilder = "EXTRA_EcardMyRewardsFragmentBuilder";
        static final String EXTRA_EcardHotelFragmentBuilder = "EXTRA_EcardHotelFragmentBuilder";
        static final String EXTRA_EcardRewardDetailsFragmentBuilder = "EXTRA_EcardRewardDetailsFragmentBuilder";
        static final String EXTRA_EcardMyRewardsListFragmentBuilder = "EXTRA_EcardMyRewardsListFragmentBuilder";
        static final String EXTRA_EcardMyRewardDetailsFragmentBuilder = "EXTRA_EcardMyRewardDetailsFragmentBuilder";
        static final String EXTRA_EcardSearchRewardFragmentBuilder = "EXTRA_EcardSearchRewardFragmentBuilder";
        static final String EXTRA_EcardHospitalityFragmentBuilder = "EXTRA_EcardHospitalityFragmentBuilder";
        static final String EXTRA_EcardSearchFragmentBuilder = "EXTRA_EcardSearchFragmentBuilder";
        static final String EXTRA_EcardPropertiesFragmentBuilder = "EXTRA_EcardPropertiesFragmentBuilder";

        /**
         * Tag given at construction and written by getIntent under EXTRA_PAGE_TAG; it alone
         * decides which builder slot the receiving activity reads.
         */
        String mPageTag;

        /**
         * Used twice in getIntent: as the package context of the explicit intent and, through
         * instanceof, to decide the new-task flag. displayActivity also starts the intent with it.
         */
        private Context mContext;
        /**
         * Set only by setFlagActivityNewTask; when it stays false, the new-task flag is still
         * added for contexts that are not an Activity.
         */
        private boolean mFlagActivityNewTask;

        /**
         * Package-private, so only code in this package can create the builder; within this class
         * the callers are the static start methods, which pass the fragment's PAGE_TAG as pageTag.
         */
        ABuilder(Context context, String pageTag) {
            mContext = context;
            this.mPageTag = pageTag;
        }

        /**
         * Forces FLAG_ACTIVITY_NEW_TASK even when the context is an Activity. None of the static
         * starters in this class call it, so their launches rely on the instanceof check in
         * getIntent alone.
         */
        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        //Fragment start
        void displayActivity() {
            // Fire-and-forget launch: no result comes back to the caller, unlike the starters that
            // pass getIntent's intent to RxActivityResult.
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }


        //Activity Start Fragment
        private Intent getIntent() {
            // An explicit intent for this class, so whatever the context, the tag and builders are
            // read by ECardActivity.onCreate and never by another activity.
            Intent intent = new Intent(mContext, ECardActivity.class);
            // Android throws when startActivity is called from a context that is not an Activity
            // without FLAG_ACTIVITY_NEW_TASK, so an application or service context gets the flag
            // here automatically. setFlags replaces rather than adds, which is harmless because
            // the freshly built intent has no other flags yet.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Without this extra, initData reads null, no tag check in showFragmentUi matches and
            // no builder is loaded for display.
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);

            // Every builder slot is written whether its setter was called or not, so an unset slot
            // goes in as a null extra; only the slot selected by the page tag is read on the other
            // side.
            intent.putExtra(EXTRA_ECardDetailFragmentBuilder, mECardFragmentBuilder);
            intent.putExtra(EXTRA_ECardDetailFragmentV2Builder, mECardFragmentV2Builder);
            intent.putExtra(EXTRA_ECardFragmentBuilder, mECardDetailFragmentBuilder);
            intent.putExtra(EXTRA_ECardPromotionDetailFragmentBuilder, mECardPromotionDetailsFragmentBuilder);
            intent.putExtra(EXTRA_ECardScanSuccFragmentBuilder, mECardScanSuccFragmentBuilder);
            intent.putExtra(EXTRA_EcardMyCardFragmentBuilder, mEcardMyCardFragmentBuilder);
            intent.putExtra(EXTRA_EcardMyCardDetailsFragmentBuilder, mEcardMyCardDetailsFragmentBuilder);
            intent.putExtra(EXTRA_EcardRedemptionHistoryFragmentBuilder, mEcardRedemptionHistoryFragmentBuilder);
            intent.putExtra(EXTRA_EcardPointsTransactionHistoryFragmentBuilder, mEcardPointsTransactionHistoryFragmentBuilder);
            intent.putExtra(EXTRA_EcardComingSoonFragmentBuilder, mEcardComingSoonFragmentBuilder);
            intent.putExtra(EXTRA_EcardMyPointsFragmentBuilder, mEcardMyPointsFragmentBuilder);
            intent.putExtra(EXTRA_EcardMyPointsDetailsFragmentBuilder, mEcardMyPointsDetailsFragmentBuilder);
            intent.putExtra(EXTRA_EcardNotificationsFragmentBuilder, mEcardNotificationsFragmentBuilder);
            intent.putExtra(EXTRA_EcardMarketPlaceFragmentBuilder, mEcardMarketPlaceFragmentBuilder);
            intent.putExtra(EXTRA_EcardMarketPlaceCouponsDetailsFragmentBuilder, mEcardMarketPlaceCouponsDetailsFragmentBuilder);
            intent.putExtra(EXTRA_EcardMarketPlacePromotionSDetailsFragmentBuilder, mEcardMarketPlacePromotionSDetailsFragmentBuilder);
            intent.putExtra(EXTRA_EcardRewardsFragmentBuilder, mEcardRewardsFragmentBuilder);
            intent.putExtra(EXTRA_EcardMyCouoonsDetailsFragmentBuilder, mEcardMyCouoonsDetailsFragmentBuilder);
            intent.putExtra(EXTRA_EcardMyCartFragmentBuilder, mEcardMyCartFragmentBuilder);
            intent.putExtra(EXTRA_EcardPaymentMethodFragmentBuilder, mEcardPaymentMethodFragmentBuilder);
            intent.putExtra(EXTRA_EcardTaxInvoiceFragmentBuilder, mEcardTaxInvoiceFragmentBuilder);
            intent.putExtra(EXTRA_EcardOrderSummaryFragmentBuilder, mEcardOrderSummaryFragmentBuilder);
            intent.putExtra(EXTRA_EcardPointsFragmentBuilder, mEcardPointsFragmentBuilder);
            intent.putExtra(EXTRA_EcardOrderConfirmationFragmentBuilder, mEcardOrderConfirmationFragmentBuilder);
            intent.putExtra(EXTRA_EcardPointPurchaseFragmentBuilder, mEcardPointPurchaseFragmentBuilder);
            intent.putExtra(EXTRA_EcardPaymentMethodPointsFragmentBuilder, mEcardPaymentMethodPointsFragmentBuilder);
            intent.putExtra(EXTRA_EcardCartOrderSummaryFragmentBuilder, mEcardCartOrderSummaryFragmentBuilder);
            intent.putExtra(EXTRA_EcardMarketPlaceCouponsPackageDetailsFragmentBuilder, mEcardMarketPlaceCouponsPackageDetailsFragmentBuilder);
            intent.putExtra(EXTRA_EcardMyCouoonsDetailsGroupFragmentBuilder, mEcardMyCouoonsDetailsGroupFragmentBuilder);
            intent.putExtra(EXTRA_EcardBookingManagementFragmentBuilder, mEcardBookingManagementFragmentBuilder);
            intent.putExtra(EXTRA_EcardCreateBookingFragmentBuilder, mEcardCreateBookingFragmentBuilder);
            intent.putExtra(EXTRA_EcardSelectCouponsFragmentBuilder, mEcardSelectCouponsFragmentBuilder);
            intent.putExtra(EXTRA_EcardSelectHotelFragmentBuilder, mEcardSelectHotelFragmentBuilder);
            intent.putExtra(EXTRA_EcardMyBookingsFragmentBuilder, mEcardMyBookingsFragmentBuilder);
            intent.putExtra(EXTRA_EcardMyBookingDetailsFragmentBuilder, mEcardMyBookingDetailsFragmentBuilder);
            intent.putExtra(EXTRA_ecardBookingDetailsFragmentBuilder, ecardBookingDetailsFragmentBuilder);
            intent.putExtra(EXTRA_EcardBookingProceedFragmentBuilder, ecardBookingProceedFragmentBuilder);
            intent.putExtra(EXTRA_EcardMyCouoonsBookingDetailsFragmentBuilder, ecardMyCouoonsBookingDetailsFragmentBuilder);
            intent.putExtra(EXTRA_EcardRewardsFragmentV2Builder, mEcardRewardsFragmentV2Builder);
            intent.putExtra(EXTRA_EcardMyRewardsFragmentBuilder, mEcardMyRewardsFragmentBuilder);
            intent.putExtra(EXTRA_EcardHotelFragmentBuilder, mEcardHotelFragmentBuilder);
            intent.putExtra(EXTRA_EcardRewardDetailsFragmentBuilder, mEcardRewardDetailsFragmentBuilder);
            intent.putExtra(EXTRA_EcardMyRewardsListFragmentBuilder, ecardMyRewardsListFragmentBuilder);
            intent.putExtra(EXTRA_EcardMyRewardDetailsFragmentBuilder, ecardMyRewardDetailsFragmentBuilder);
            intent.putExtra(EXTRA_EcardSearchRewardFragmentBuilder, ecardSearchRewardFragmentBuilder);
            intent.putExtra(EXTRA_EcardHospitalityFragmentBuilder, mEcardHospitalityFragmentBuilder);
            intent.putExtra(EXTRA_EcardSearchFragmentBuilder, mEcardSearchFragmentBuilder);
            intent.putExtra(EXTRA_EcardPropertiesFragmentBuilder, mEcardPropertiesFragmentBuilder);

            // All arguments of the page travel inside the builder stored in the intent, so the
            // receiving activity needs nothing besides this intent to rebuild the page.
            return intent;
        }

        //Fragment Builder 器
        private ECardFragment.Builder mECardFragmentBuilder;

        /**
         * This setter and the next one share the name setECardFragmentBuilder and differ only in
         * parameter type, so Java picks the overload from the static type of the builder passed
         * in; both return this for chaining.
         */
        ABuilder setECardFragmentBuilder(ECardFragment.Builder builder) {
            mECardFragmentBuilder = builder;
            return this;
        }

        private ECardFragmentV2.Builder mECardFragmentV2Builder;

        /**
         * Overload chosen for ECardFragmentV2.Builder; it fills mECardFragmentV2Builder, which
         * getIntent writes under EXTRA_ECardDetailFragmentV2Builder and showFragmentUi reads for
         * ECardFragmentV2.PAGE_TAG.
         */
        ABuilder setECardFragmentBuilder(ECardFragmentV2.Builder builder) {
            mECardFragmentV2Builder = builder;
            return this;
        }

        private ECardDetailFragment.Builder mECardDetailFragmentBuilder;

        /**
         * Fills the slot that getIntent writes under EXTRA_ECardFragmentBuilder, which is the key
         * showFragmentUi reads for ECardDetailFragment.PAGE_TAG.
         */
        ABuilder setECardDetailFragmentBuilder(ECardDetailFragment.Builder builder) {
            mECardDetailFragmentBuilder = builder;
            return this;
        }

        private ECardPromotionDetailsFragment.Builder mECardPromotionDetailsFragmentBuilder;

        ABuilder setECardPromotionDetailsFragmentBuilder(ECardPromotionDetailsFragment.Builder builder) {
            mECardPromotionDetailsFragmentBuilder = builder;
            return this;
        }

        private ECardScanSuccFragment.Builder mECardScanSuccFragmentBuilder;

        ABuilder setECardScanSuccFragmentBuilder(ECardScanSuccFragment.Builder builder) {
            mECardScanSuccFragmentBuilder = builder;
            return this;
        }

        //我的电子卡
        private EcardMyCardFragment.Builder mEcardMyCardFragmentBuilder;

        ABuilder setEcardMyCardFragmentBuilder(EcardMyCardFragment.Builder builder) {
            mEcardMyCardFragmentBuilder = builder;
            return this;
        }

        //我的电子卡详情
        private EcardMyCardDetailsFragment.Builder mEcardMyCardDetailsFragmentBuilder;

        /**
         * Public, unlike the first setters, but the ABuilder constructor stays package-private, so
         * code outside this package still cannot obtain an instance to call it on.
         */
        public ABuilder setEcardMyCardDetailsFragmentBuilder(EcardMyCardDetailsFragment.Builder builder) {
            mEcardMyCardDetailsFragmentBuilder = builder;
            return this;
        }

        //我的积分明细
        private EcardRedemptionHistoryFragment.Builder mEcardRedemptionHistoryFragmentBuilder;

        public ABuilder setEcardRedemptionHistoryFragmentBuilder(EcardRedemptionHistoryFragment.Builder builder) {
            mEcardRedemptionHistoryFragmentBuilder = builder;
            return this;
        }

        //我的积分部分
        private EcardPointsTransactionHistoryFragment.Builder mEcardPointsTransactionHistoryFragmentBuilder;

        public ABuilder setEcardPointsTransactionHistoryFragmentBuilder(EcardPointsTransactionHistoryFragment.Builder builder) {
            mEcardPointsTransactionHistoryFragmentBuilder = builder;
            return this;
        }

        //即将到来的
        private EcardComingSoonFragment.Builder mEcardComingSoonFragmentBuilder;

        /**
         * The name repeats the word Fragment, but it only fills mEcardComingSoonFragmentBuilder,
         * like every other setter fills its own slot.
         */
        public ABuilder setEcardComingSoonFragmentFragmentBuilder(EcardComingSoonFragment.Builder builder) {
            mEcardComingSoonFragmentBuilder = builder;
            return this;
        }

        //EcardMyPointsFragment
        private EcardMyPointsFragment.Builder mEcardMyPointsFragmentBuilder;

        public ABuilder setEcardMyPointsFragmentBuilder(EcardMyPointsFragment.Builder builder) {
            mEcardMyPointsFragmentBuilder = builder;
            return this;
        }

        //EcardMyPointsDetailsFragment
        private EcardMyPointsDetailsFragment.Builder mEcardMyPointsDetailsFragmentBuilder;

        public ABuilder setEcardMyPointsDetailsFragmentBuilder(EcardMyPointsDetailsFragment.Builder builder) {
            this.mEcardMyPointsDetailsFragmentBuilder = builder;
            return this;
        }

        //EcardNotificationsFragment
        private EcardNotificationsFragment.Builder mEcardNotificationsFragmentBuilder;

        public ABuilder setEcardNotificationsFragmentBuilder(EcardNotificationsFragment.Builder builder) {
            this.mEcardNotificationsFragmentBuilder = builder;
            return this;
        }

        //EcardMarketPlaceFragment
        private EcardMarketPlaceFragment.Builder mEcardMarketPlaceFragmentBuilder;

        public ABuilder setEcardMarketPlaceFragmentBuilder(EcardMarketPlaceFragment.Builder builder) {
            this.mEcardMarketPlaceFragmentBuilder = builder;
            return this;
        }

        //EcardMarketPlaceCouponsDetailsFragment
        private EcardMarketPlaceCouponsDetailsFragment.Builder mEcardMarketPlaceCouponsDetailsFragmentBuilder;

        public ABuilder setEcardMarketPlaceCouponsDetailsFragmentBuilder(EcardMarketPlaceCouponsDetailsFragment.Builder builder) {
            this.mEcardMarketPlaceCouponsDetailsFragmentBuilder = builder;
            return this;
        }

        //EcardMarketPlacePromotionSDetailsFragment
        private EcardMarketPlacePromotionSDetailsFragment.Builder mEcardMarketPlacePromotionSDetailsFragmentBuilder;

        public ABuilder setEcardMarketPlacePromotionSDetailsFragmentBuilder(EcardMarketPlacePromotionSDetailsFragment.Builder builder) {
            this.mEcardMarketPlacePromotionSDetailsFragmentBuilder = builder;
            return this;
        }

        //EcardRewardsFragment
        private EcardRewardsFragment.Builder mEcardRewardsFragmentBuilder;

        public ABuilder setEcardRewardsFragmentBuilder(EcardRewardsFragment.Builder builder) {
            this.mEcardRewardsFragmentBuilder = builder;
            return this;
        }

        //EcardMyCouoonsDetailsFragment
        private EcardMyCouoonsDetailsFragment.Builder mEcardMyCouoonsDetailsFragmentBuilder;

        public ABuilder setEcardMyCouoonsDetailsFragmentBuilder(EcardMyCouoonsDetailsFragment.Builder builder) {
            this.mEcardMyCouoonsDetailsFragmentBuilder = builder;
            return this;
        }

        //EcardMyCartFragment
        private EcardMyCartFragment.Builder mEcardMyCartFragmentBuilder;

        public ABuilder setEcardMyCartFragmentBuilder(EcardMyCartFragment.Builder builder) {
            this.mEcardMyCartFragmentBuilder = builder;
            return this;
        }

        //EcardPaymentMethodFragment
        private EcardPaymentMethodFragment.Builder mEcardPaymentMethodFragmentBuilder;

        public ABuilder setEcardPaymentMethodFragmentBuilder(EcardPaymentMethodFragment.Builder builder) {
            this.mEcardPaymentMethodFragmentBuilder = builder;
            return this;
        }

        private EcardTaxInvoiceFragment.Builder mEcardTaxInvoiceFragmentBuilder;

        public ABuilder setEcardTaxInvoiceFragmentBuilder(EcardTaxInvoiceFragment.Builder builder) {
            this.mEcardTaxInvoiceFragmentBuilder = builder;
            return this;
        }

        private EcardOrderSummaryFragment.Builder mEcardOrderSummaryFragmentBuilder;

        public ABuilder setEcardOrderSummaryFragmentBuilder(EcardOrderSummaryFragment.Builder builder) {
            this.mEcardOrderSummaryFragmentBuilder = builder;
            return this;
        }

        private EcardPointsFragment.Builder mEcardPointsFragmentBuilder;

        public ABuilder setEcardPointsFragmentBuilder(EcardPointsFragment.Builder builder) {
            this.mEcardPointsFragmentBuilder = builder;
            return this;
        }

        private EcardOrderConfirmationFragment.Builder mEcardOrderConfirmationFragmentBuilder;

        public ABuilder setEcardOrderConfirmationFragmentBuilder(EcardOrderConfirmationFragment.Builder builder) {
            this.mEcardOrderConfirmationFragmentBuilder = builder;
            return this;
        }

        private EcardPointPurchaseFragment.Builder mEcardPointPurchaseFragmentBuilder;

        public ABuilder setEcardPointPurchaseFragmentBuilder(EcardPointPurchaseFragment.Builder builder) {
            this.mEcardPointPurchaseFragmentBuilder = builder;
            return this;
        }

        private EcardPaymentMethodPointsFragment.Builder mEcardPaymentMethodPointsFragmentBuilder;

        public ABuilder setEcardPaymentMethodPointsFragmentBuilder(EcardPaymentMethodPointsFragment.Builder builder) {
            this.mEcardPaymentMethodPointsFragmentBuilder = builder;
            return this;
        }

        private EcardCartOrderSummaryFragment.Builder mEcardCartOrderSummaryFragmentBuilder;

        public ABuilder setEcardCartOrderSummaryFragmentBuilder(EcardCartOrderSummaryFragment.Builder builder) {
            this.mEcardCartOrderSummaryFragmentBuilder = builder;
            return this;
        }

        private EcardMarketPlaceCouponsPackageDetailsFragment.Builder mEcardMarketPlaceCouponsPackageDetailsFragmentBuilder;

        public ABuilder setEcardMarketPlaceCouponsPackageDetailsFragmentBuilder(EcardMarketPlaceCouponsPackageDetailsFragment.Builder builder) {
            this.mEcardMarketPlaceCouponsPackageDetailsFragmentBuilder = builder;
            return this;
        }

        //EcardMyCouoonsDetailsGroupFragment
        private EcardMyCouoonsDetailsGroupFragment.Builder mEcardMyCouoonsDetailsGroupFragmentBuilder;

        public ABuilder setEcardMyCouoonsDetailsGroupFragmentBuilder(EcardMyCouoonsDetailsGroupFragment.Builder builder) {
            this.mEcardMyCouoonsDetailsGroupFragmentBuilder = builder;
            return this;
        }

        //EcardBookingManagementFragment
        private EcardBookingManagementFragment.Builder mEcardBookingManagementFragmentBuilder;

        public ABuilder setEcardBookingManagementFragmentBuilder(EcardBookingManagementFragment.Builder builder) {
            mEcardBookingManagementFragmentBuilder = builder;
            return this;
        }

        //EcardCreateBookingFragment
        private EcardCreateBookingFragment.Builder mEcardCreateBookingFragmentBuilder;

        public ABuilder setEcardCreateBookingFragmentBuilder(EcardCreateBookingFragment.Builder builder) {
            mEcardCreateBookingFragmentBuilder = builder;
            return this;
        }

        //EcardSelectCouponsFragment
        private EcardSelectCouponsFragment.Builder mEcardSelectCouponsFragmentBuilder;

        public ABuilder setEcardSelectCouponsFragmentBuilder(EcardSelectCouponsFragment.Builder builder) {
            mEcardSelectCouponsFragmentBuilder = builder;
            return this;
        }

        //EcardSelectHotelFragment
        private EcardSelectHotelFragment.Builder mEcardSelectHotelFragmentBuilder;

        public ABuilder setEcardSelectHotelFragmentBuilder(EcardSelectHotelFragment.Builder builder) {
            mEcardSelectHotelFragmentBuilder = builder;
            return this;
        }

        //EcardMyBookingsFragment
        private EcardMyBookingsFragment.Builder mEcardMyBookingsFragmentBuilder;

        public ABuilder setEcardMyBookingsFragmentBuilder(EcardMyBookingsFragment.Builder builder) {
            mEcardMyBookingsFragmentBuilder = builder;
            return this;
        }

        //EcardMyBookingDetailsFragment
        private EcardMyBookingDetailsFragment.Builder mEcardMyBookingDetailsFragmentBuilder;

        public ABuilder setEcardMyBookingDetailsFragmentBuilder(EcardMyBookingDetailsFragment.Builder builder) {
            mEcardMyBookingDetailsFragmentBuilder = builder;
            return this;
        }

        //ecardBookingDetailsFragmentBuilder
        private EcardBookingDetailsFragment.Builder ecardBookingDetailsFragmentBuilder;

        /**
         * Fills ecardBookingDetailsFragmentBuilder, which getIntent writes under the lower-case
         * EXTRA_ecardBookingDetailsFragmentBuilder key.
         */
        public ABuilder setEcardBookingDetailsFragmentBuilder(EcardBookingDetailsFragment.Builder builder) {
            ecardBookingDetailsFragmentBuilder = builder;
            return this;
        }

        //EcardBookingProceedFragment
        private EcardBookingProceedFragment.Builder ecardBookingProceedFragmentBuilder;

        public ABuilder setEcardBookingProceedFragmentBuilder(EcardBookingProceedFragment.Builder builder) {
            ecardBookingProceedFragmentBuilder = builder;
            return this;
        }

        //EcardMyCouoonsBookingDetailsFragment
        private EcardMyCouoonsBookingDetailsFragment.Builder ecardMyCouoonsBookingDetailsFragmentBuilder;

        public ABuilder setEcardMyCouoonsBookingDetailsFragmentBuilder(EcardMyCouoonsBookingDetailsFragment.Builder builder) {
            ecardMyCouoonsBookingDetailsFragmentBuilder = builder;
            return this;
        }

        //EcardRewardsFragmentV2
        private EcardRewardsFragmentV2.Builder mEcardRewardsFragmentV2Builder;

        public ABuilder setEcardRewardsFragmentV2Builder(EcardRewardsFragmentV2.Builder builder) {
            mEcardRewardsFragmentV2Builder = builder;
            return this;
        }

        //EcardSearchRewardFragment
        private EcardSearchRewardFragment.Builder ecardSearchRewardFragmentBuilder;

        public ABuilder setEcardSearchRewardFragmentBuilder(EcardSearchRewardFragment.Builder builder) {
            ecardSearchRewardFragmentBuilder = builder;
            return this;
        }

        //EcardHospitalityFragment
        private EcardHospitalityFragment.Builder mEcardHospitalityFragmentBuilder;

        public ABuilder setEcardHospitalityFragmentBuilder(EcardHospitalityFragment.Builder builder) {
            mEcardHospitalityFragmentBuilder = builder;
            return this;
        }

        //EcardSearchFragment
        private EcardSearchFragment.Builder mEcardSearchFragmentBuilder;

        public ABuilder setEcardSearchFragmentBuilder(EcardSearchFragment.Builder builder) {
            mEcardSearchFragmentBuilder = builder;
            return this;
        }

        private EcardPropertiesFragment.Builder mEcardPropertiesFragmentBuilder;

        public ABuilder setEcardPropertiesFragmentBuilder(EcardPropertiesFragment.Builder builder) {
            mEcardPropertiesFragmentBuilder = builder;
            return this;
        }

        //EcardMyRewardsFragment
        private EcardMyRewardsFragment.Builder mEcardMyRewardsFragmentBuilder;

        public ABuilder setEcardMyRewardsFragmentBuilder(EcardMyRewardsFragment.Builder builder) {
            mEcardMyRewardsFragmentBuilder = builder;
            return this;
        }

        //EcardHotelFragment
        private EcardHotelFragment.Builder mEcardHotelFragmentBuilder;

        public ABuilder setEcardHotelFragmentBuilder(EcardHotelFragment.Builder builder) {
            mEcardHotelFragmentBuilder = builder;
            return this;
        }

        //EcardRewardDetailsFragment
        private EcardRewardDetailsFragment.Builder mEcardRewardDetailsFragmentBuilder;

        public ABuilder setEcardRewardDetailsFragmentBuilder(EcardRewardDetailsFragment.Builder builder) {
            mEcardRewardDetailsFragmentBuilder = builder;
            return this;
        }

        //ecardMyRewardsListFragmentBuilder
        private EcardMyRewardsListFragment.Builder ecardMyRewardsListFragmentBuilder;

        public ABuilder setEcardMyRewardsListFragmentBuilder(EcardMyRewardsListFragment.Builder builder) {
            ecardMyRewardsListFragmentBuilder = builder;
            return this;
        }

        //ecardMyRewardDetailsFragmentBuilder
        private EcardMyRewardDetailsFragment.Builder ecardMyRewardDetailsFragmentBuilder;

        public ABuilder setEcardMyRewardDetailsFragmentBuilder(EcardMyRewardDetailsFragment.Builder builder) {
            ecardMyRewardDetailsFragmentBuilder = builder;
            return this;
        }
    }

    //用WeakReference保持当前的Page的base引用
    private WeakReference<ECardBaseView> mCurrentFragmentWeakRef;

    /**
     * Set in initView right after setContentView and null before that; afterViews wraps the
     * toolbar in the title bar manager and attaches the back-arrow listener to it.
     */
    public Toolbar mToolbar;
    /**
     * Found in initView; showFragmentUi sets its displayed child to index 1 every time before
     * loading a page.
     */
    public ViewAnimator mViewAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this activity is not the root of its task and was started as a MAIN/LAUNCHER entry,
        // it finishes at once and returns before any view or page is set up, so a launcher start
        // on top of an existing task does not show a second copy. Any other non-root start,
        // including every intent built by ABuilder, which carries no action or category, only logs
        // and continues.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }

        // The layout must be inflated before initView, whose findViewById calls would otherwise
        // return null and make afterViews fail on mToolbar.
        setContentView(R.layout.ecard_activity_main);

        // Order matters: initData sets mPageTag, initView finds the toolbar and animator, and
        // afterViews needs both to build the title bar and choose the page.
        initData();
        initView();
        afterViews();

    }

    /**
     * Only delegates to the base class; the current page is held through a WeakReference, so this
     * activity does not keep it alive.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /*
   静态辅助方法
    */

   /*
   fragment page Start
    */

    public static void startECardFragmentPage(Context context) {
        // Uses ECardFragmentV2's tag and builder, so it opens the same page as
        // startECardFragmentV2Page; the V2 builder type selects the V2 overload of
        // setECardFragmentBuilder.
        new ABuilder(context, ECardFragmentV2.PAGE_TAG)
                .setECardFragmentBuilder(new ECardFragmentV2.Builder(context))  //传 参数 builder
                .displayActivity();
    }

    /**
     * Tag read from the launch intent by initData; null if the intent has no EXTRA_PAGE_TAG, in
     * which case no tag check in showFragmentUi matches.
     */
    private String mPageTag;

    public static void startECardFragmentV2Page(Context context) {
        // Each fire-and-forget starter follows this shape: a new ABuilder with the page's
        // PAGE_TAG, the matching setter with a new builder made from the caller's context, and
        // then displayActivity. The tag and the builder must belong to the same fragment, because
        // the tag alone decides which slot the new activity reads.
        new ABuilder(context, ECardFragmentV2.PAGE_TAG)
                .setECardFragmentBuilder(new ECardFragmentV2.Builder(context))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardMyCardFragmentPage(Context context) {
        // Only the context goes into the builder, so this page takes no arguments from the caller.
        new ABuilder(context, EcardMyCardFragment.PAGE_TAG)
                .setEcardMyCardFragmentBuilder(new EcardMyCardFragment.Builder(context))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardMyCardDetailsFragmentPage(Context context, ArrayList<MembershipCardBean> membershipCardBeans) {
        // The card list is passed to the builder constructor and reaches the page only through the
        // builder stored in the intent.
        new ABuilder(context, EcardMyCardDetailsFragment.PAGE_TAG)
                .setEcardMyCardDetailsFragmentBuilder(new EcardMyCardDetailsFragment.Builder(context, membershipCardBeans))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardRedemptionHistoryFragmentPage(Context context) {
        // No caller arguments; the page tag and a context-only builder are all the launch carries.
        new ABuilder(context, EcardRedemptionHistoryFragment.PAGE_TAG)
                .setEcardRedemptionHistoryFragmentBuilder(new EcardRedemptionHistoryFragment.Builder(context))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardPointsTransactionHistoryFragmentPage(Context context) {
        // Same no-argument shape as the redemption-history starter, but with its own tag, setter
        // and key.
        new ABuilder(context, EcardPointsTransactionHistoryFragment.PAGE_TAG)
                .setEcardPointsTransactionHistoryFragmentBuilder(new EcardPointsTransactionHistoryFragment.Builder(context))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardComingSoonFragmentPage(Context context, String title) {
        // The title string goes into the builder; note the setter's name,
        // setEcardComingSoonFragmentFragmentBuilder, when searching for it.
        new ABuilder(context, EcardComingSoonFragment.PAGE_TAG)
                .setEcardComingSoonFragmentFragmentBuilder(new EcardComingSoonFragment.Builder(context, title))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardMyPointsFragmentPage(Context context) {
        // A tag paired with the wrong builder type would leave the slot read by showFragmentUi
        // null, so each starter keeps both from the same fragment class.
        new ABuilder(context, EcardMyPointsFragment.PAGE_TAG)
                .setEcardMyPointsFragmentBuilder(new EcardMyPointsFragment.Builder(context))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardMyPointsDetailsFragmentPage(Context context, ArrayList<MembershipCardBean> membershipCardBeans, MembershipCardBean membershipCardCur) {
        // Both the whole card list and the current card are handed to the builder together, in
        // that order.
        new ABuilder(context, EcardMyPointsDetailsFragment.PAGE_TAG)
                .setEcardMyPointsDetailsFragmentBuilder(new EcardMyPointsDetailsFragment.Builder(context, membershipCardBeans, membershipCardCur))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardNotificationsFragmentPage(Context context) {
        // No caller arguments beyond the context.
        new ABuilder(context, EcardNotificationsFragment.PAGE_TAG)
                .setEcardNotificationsFragmentBuilder(new EcardNotificationsFragment.Builder(context))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardMarketPlaceFragmentPage(Context context, int coupon) {
        // The int named coupon goes into the builder unchanged; this starter does not interpret
        // it.
        new ABuilder(context, EcardMarketPlaceFragment.PAGE_TAG)
                .setEcardMarketPlaceFragmentBuilder(new EcardMarketPlaceFragment.Builder(context, coupon))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardMarketPlaceCouponsDetailsFragmentPage(Context coupon, CouponTypeBean couponTypeBean) {
        // The Context parameter is named coupon here but serves only as the launching context,
        // both for ABuilder and for the builder constructor.
        new ABuilder(coupon, EcardMarketPlaceCouponsDetailsFragment.PAGE_TAG)
                .setEcardMarketPlaceCouponsDetailsFragmentBuilder(new EcardMarketPlaceCouponsDetailsFragment.Builder(coupon, couponTypeBean))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardMarketPlaceCouponsPackageDetailsFragmentPage(Context coupon, long couponId) {
        // The long couponId is passed through unchanged; the context parameter again doubles as
        // the builder's context.
        new ABuilder(coupon, EcardMarketPlaceCouponsPackageDetailsFragment.PAGE_TAG)
                .setEcardMarketPlaceCouponsPackageDetailsFragmentBuilder(new EcardMarketPlaceCouponsPackageDetailsFragment.Builder(coupon, couponId))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardMarketPlacePromotionSDetailsFragmentPage(Context promotion, PromotionBean promotionBean) {
        // Same shape with a PromotionBean; the context parameter is named promotion.
        new ABuilder(promotion, EcardMarketPlacePromotionSDetailsFragment.PAGE_TAG)
                .setEcardMarketPlacePromotionSDetailsFragmentBuilder(new EcardMarketPlacePromotionSDetailsFragment.Builder(promotion, promotionBean))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardRewardsFragmentPage(Context rewards, MemberSigninBean memberSigninBean) {
        // The sign-in bean is handed to the rewards builder; the first parameter, named rewards,
        // is the context.
        new ABuilder(rewards, EcardRewardsFragment.PAGE_TAG)
                .setEcardRewardsFragmentBuilder(new EcardRewardsFragment.Builder(rewards, memberSigninBean))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardMyCouoonsDetailsFragmentPage(Context couoonsDetails, CouponTypeBean couoonsDetailsBean) {
        // The coupon type bean is the only caller argument; the context is named couoonsDetails.
        new ABuilder(couoonsDetails, EcardMyCouoonsDetailsFragment.PAGE_TAG)
                .setEcardMyCouoonsDetailsFragmentBuilder(new EcardMyCouoonsDetailsFragment.Builder(couoonsDetails, couoonsDetailsBean))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardMyCouoonsDetailsGroupFragmentPage(Context couoonsDetailsGroup, CouponTypeBean couoonsDetailsGroupBean) {
        // Same shape as the single-coupon details starter, but with the group page's tag and
        // builder.
        new ABuilder(couoonsDetailsGroup, EcardMyCouoonsDetailsGroupFragment.PAGE_TAG)
                .setEcardMyCouoonsDetailsGroupFragmentBuilder(new EcardMyCouoonsDetailsGroupFragment.Builder(couoonsDetailsGroup, couoonsDetailsGroupBean))  //传 参数 builder
                .displayActivity();
    }

    public static void startECardDetailPage(Context context) {
        // Fire-and-forget detail page; the overload below, which takes a fragment, returns the
        // page's result instead.
        new ABuilder(context, ECardDetailFragment.PAGE_TAG)
                .setECardDetailFragmentBuilder(new ECardDetailFragment.Builder(context))  //传 参数 builder
                .displayActivity();
    }

    public static void startECardPromotionDetailPage(Context context, int id, int repeatClick) {
        // Both ints go into the builder in the order id, repeatClick; the title bar arguments are
        // not involved.
        new ABuilder(context, ECardPromotionDetailsFragment.PAGE_TAG)
                .setECardPromotionDetailsFragmentBuilder(new ECardPromotionDetailsFragment.Builder(context, id,repeatClick))  //传 参数 builder
                .displayActivity();
    }



    public static void startECardScanSuccPage(Context context, String s) {
        // The string s is handed to the scan-success builder unchanged.
        new ABuilder(context, ECardScanSuccFragment.PAGE_TAG)
                .setECardScanSuccFragmentBuilder(new ECardScanSuccFragment.Builder(context, s))  //传 参数 builder
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startECardDetailPage(Context context, T fragment, String s) {
        // Builds the same intent as the fire-and-forget detail starter, but stops at getIntent so
        // that the launch can go through RxActivityResult.
        Intent intent = new ABuilder(context, ECardDetailFragment.PAGE_TAG)
                .setECardDetailFragmentBuilder(new ECardDetailFragment.Builder(context))  //传 参数 builder
                .getIntent();

        // The launch is tied to the caller fragment, and the returned Observable emits a Result
        // holding that fragment and the detail page's result code and data when the page returns.
        return RxActivityResult.on(fragment)
                .startIntent(intent);
    }

    public static void startEcardMyCartFragmentPage(Context context) {
        // The cart page takes no arguments from the caller.
        new ABuilder(context, EcardMyCartFragment.PAGE_TAG)
                .setEcardMyCartFragmentBuilder(new EcardMyCartFragment.Builder(context))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardPaymentMethodFragmentPage(Context context, CreateOrderBean orderNo) {
        // Despite the parameter name orderNo, the whole CreateOrderBean is handed to the payment
        // builder.
        new ABuilder(context, EcardPaymentMethodFragment.PAGE_TAG)
                .setEcardPaymentMethodFragmentBuilder(new EcardPaymentMethodFragment.Builder(context, orderNo))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardTaxInvoiceFragmentPage(Context context, String orderNo, boolean withCheckbox, boolean isTaxInvoice) {
        // The fifth builder argument is fixed to false here; the Observable overload below passes
        // its email flag in the same position instead.
        new ABuilder(context, EcardTaxInvoiceFragment.PAGE_TAG)
                .setEcardTaxInvoiceFragmentBuilder(new EcardTaxInvoiceFragment.Builder(context, orderNo, withCheckbox, isTaxInvoice,false))  //传 参数 builder
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startEcardTaxInvoiceFragmentPage(Context context, T fragment, String orderNo, boolean withCheckbox, boolean isTaxInvoice, boolean email) {
        // Same builder as above, with the caller's email flag in fifth position.
        Intent intent = new ABuilder(context, EcardTaxInvoiceFragment.PAGE_TAG)
                .setEcardTaxInvoiceFragmentBuilder(new EcardTaxInvoiceFragment.Builder(context, orderNo, withCheckbox, isTaxInvoice,email))  //传 参数 builder
                .getIntent();
        // Started from the calling fragment, so the tax-invoice page's result comes back to it
        // through the Observable.
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static void startEcardOrderSummaryFragmentPage(Context context, String s) {
        // The string is passed straight to the order-summary builder.
        new ABuilder(context, EcardOrderSummaryFragment.PAGE_TAG)
                .setEcardOrderSummaryFragmentBuilder(new EcardOrderSummaryFragment.Builder(context, s))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardPointsFragmentPage(Context context, String s, int status) {
        // A string and an int status go to the points builder in that order; the confirmation
        // starter below takes the same pair.
        new ABuilder(context, EcardPointsFragment.PAGE_TAG)
                .setEcardPointsFragmentBuilder(new EcardPointsFragment.Builder(context, s, status))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardOrderConfirmationFragmentPage(Context context, String s, int status) {
        // Same string and status pair as the points starter, but for the confirmation page's tag
        // and builder.
        new ABuilder(context, EcardOrderConfirmationFragment.PAGE_TAG)
                .setEcardOrderConfirmationFragmentBuilder(new EcardOrderConfirmationFragment.Builder(context, s, status))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardPointPurchaseFragmentPage(Context context, PointSaleBean s, boolean booFromCart, boolean booFromPoint) {
        // The two booleans go in the order booFromCart, booFromPoint; both are plain boolean, so
        // swapped arguments at a call site still compile.
        new ABuilder(context, EcardPointPurchaseFragment.PAGE_TAG)
                .setEcardPointPurchaseFragmentBuilder(new EcardPointPurchaseFragment.Builder(context, s, booFromCart, booFromPoint))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardPaymentMethodPointsFragmentPage(Context context, CreatePointsOrderBean orderPoints, boolean booFromCart) {
        // The points order bean and the from-cart flag go to the points payment builder.
        new ABuilder(context, EcardPaymentMethodPointsFragment.PAGE_TAG)
                .setEcardPaymentMethodPointsFragmentBuilder(new EcardPaymentMethodPointsFragment.Builder(context, orderPoints, booFromCart))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardCartOrderSummaryFragmentPage(Context context, EcardCartListBean s, CouponTypeBean couponTypeBean) {
        // The cart list bean and the coupon type bean go to the cart summary builder in that
        // order.
        new ABuilder(context, EcardCartOrderSummaryFragment.PAGE_TAG)
                .setEcardCartOrderSummaryFragmentBuilder(new EcardCartOrderSummaryFragment.Builder(context, s, couponTypeBean))  //传 参数 builder
                .displayActivity();
    }


    public static void startEcardBookingManagementFragmentPage(Context context) {
        // No caller arguments beyond the context.
        new ABuilder(context, EcardBookingManagementFragment.PAGE_TAG)
                .setEcardBookingManagementFragmentBuilder(new EcardBookingManagementFragment.Builder(context))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardMyCouoonsBookingDetailsFragmentPage(Context context, CouponTypeBean bean) {
        // The coupon type bean is passed to the coupon booking details builder.
        new ABuilder(context, EcardMyCouoonsBookingDetailsFragment.PAGE_TAG)
                .setEcardMyCouoonsBookingDetailsFragmentBuilder(new EcardMyCouoonsBookingDetailsFragment.Builder(context, bean))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardCreateBookingFragmentPage(Context context, CouponUserDetailBean couponUserDetailBean) {
        // The coupon user detail bean is the only argument for the create-booking page.
        new ABuilder(context, EcardCreateBookingFragment.PAGE_TAG)
                .setEcardCreateBookingFragmentBuilder(new EcardCreateBookingFragment.Builder(context, couponUserDetailBean))  //传 参数 builder
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startEcardSelectCouponsFragmentPage(Context context, T fragment) {
        // Result-returning starter: the intent is built the usual way but launched from the given
        // fragment.
        Intent intent = new ABuilder(context, EcardSelectCouponsFragment.PAGE_TAG)
                .setEcardSelectCouponsFragmentBuilder(new EcardSelectCouponsFragment.Builder(context))  //传 参数 builder
                .getIntent();
        // The Observable emits once the select-coupons page returns, carrying whatever result code
        // and data that page sets.
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static <T extends Fragment> Observable<Result<T>> startEcardSelectHotelFragmentPage(Context context, T fragment, String hotelId, long way) {
        // hotelId, a String here, and way, a long, are passed to the select-hotel builder in that
        // order.
        Intent intent = new ABuilder(context, EcardSelectHotelFragment.PAGE_TAG)
                .setEcardSelectHotelFragmentBuilder(new EcardSelectHotelFragment.Builder(context, hotelId, way))  //传 参数 builder
                .getIntent();
        // The caller fragment receives the select-hotel page's result through this Observable.
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    public static void startEcardMyBookingsFragmentPage(Context context) {
        // No caller arguments beyond the context.
        new ABuilder(context, EcardMyBookingsFragment.PAGE_TAG)
                .setEcardMyBookingsFragmentBuilder(new EcardMyBookingsFragment.Builder(context))  //传 参数 builder
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startEcardMyBookingDetailsFragmentPage(Context context, T fragment, long coupon) {
        // The long coupon is the builder's only caller argument.
        Intent intent = new ABuilder(context, EcardMyBookingDetailsFragment.PAGE_TAG)
                .setEcardMyBookingDetailsFragmentBuilder(new EcardMyBookingDetailsFragment.Builder(context, coupon))  //传 参数 builder
                .getIntent();
        // Launched for a result from the given fragment, like the other Observable starters.
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static void startEcardBookingProceedFragmentPage(Context context, OtherServerInterface.BookingCreateArg bookingCreateArg) {
        // The BookingCreateArg is passed whole to the proceed builder.
        new ABuilder(context, EcardBookingProceedFragment.PAGE_TAG)
                .setEcardBookingProceedFragmentBuilder(new EcardBookingProceedFragment.Builder(context, bookingCreateArg))  //传 参数 builder
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startEcardBookingDetailsFragment(Context context, T fragment, CouponUserDetailBean detailBean) {
        // The detail bean goes to the booking-details builder; note the key used for it starts
        // with a lower-case letter.
        Intent intent = new ABuilder(context, EcardBookingDetailsFragment.PAGE_TAG)
                .setEcardBookingDetailsFragmentBuilder(new EcardBookingDetailsFragment.Builder(context, detailBean))  //传 参数 builder
                .getIntent();
        // The caller fragment gets the page's Result through the returned Observable.
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static void startEcardRewardsFragmentV2Page(Context context) {
        // No caller arguments beyond the context.
        new ABuilder(context, EcardRewardsFragmentV2.PAGE_TAG)
                .setEcardRewardsFragmentV2Builder(new EcardRewardsFragmentV2.Builder(context))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardSearchRewardFragmentPage(Context context) {
        // No caller arguments beyond the context.
        new ABuilder(context, EcardSearchRewardFragment.PAGE_TAG)
                .setEcardSearchRewardFragmentBuilder(new EcardSearchRewardFragment.Builder(context))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardHospitalityFragmentPage(Context context, long hotelId, long nearbyBuildingId, String nearbyBuildingName, String nearbyBuildingDis) {
        // Hotel id, nearby building id, building name and distance string go to the hospitality
        // builder in that order.
        new ABuilder(context, EcardHospitalityFragment.PAGE_TAG)
                .setEcardHospitalityFragmentBuilder(new EcardHospitalityFragment.Builder(context, hotelId, nearbyBuildingId, nearbyBuildingName, nearbyBuildingDis))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardSearchFragmentPage(Context context) {
        // No caller arguments beyond the context.
        new ABuilder(context, EcardSearchFragment.PAGE_TAG)
                .setEcardSearchFragmentBuilder(new EcardSearchFragment.Builder(context))  //传 参数 builder
                .displayActivity();
    }

    /** The building-info page that the main screen's properties tab (deep link /Properties) shows. */
    public static void startEcardPropertiesFragmentPage(Context context, String title) {
        // The title is the only caller argument and travels inside the builder.
        new ABuilder(context, EcardPropertiesFragment.PAGE_TAG)
                .setEcardPropertiesFragmentBuilder(new EcardPropertiesFragment.Builder(context, title))
                .displayActivity();
    }

    public static void startEcardMyRewardsFragmentPage(Context context) {
        // No caller arguments beyond the context.
        new ABuilder(context, EcardMyRewardsFragment.PAGE_TAG)
                .setEcardMyRewardsFragmentBuilder(new EcardMyRewardsFragment.Builder(context))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardHotelFragmentPage(Context context, long hotelId, String hotelName, long ratePlanId, int guestCount) {
        // hotelId, hotelName, ratePlanId and guestCount go to the hotel builder in that order.
        new ABuilder(context, EcardHotelFragment.PAGE_TAG)
                .setEcardHotelFragmentBuilder(new EcardHotelFragment.Builder(context, hotelId, hotelName, ratePlanId, guestCount))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardRewardDetailsFragmentPage(Context context, long rewardDetails) {
        // The long rewardDetails is the builder's only caller argument.
        new ABuilder(context, EcardRewardDetailsFragment.PAGE_TAG)
                .setEcardRewardDetailsFragmentBuilder(new EcardRewardDetailsFragment.Builder(context, rewardDetails))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardMyRewardsListFragmentPage(Context context) {
        // No caller arguments beyond the context.
        new ABuilder(context, EcardMyRewardsListFragment.PAGE_TAG)
                .setEcardMyRewardsListFragmentBuilder(new EcardMyRewardsListFragment.Builder(context))  //传 参数 builder
                .displayActivity();
    }

    public static void startEcardMyRewardDetailsFragmentPage(Context context, long id, boolean rewardsList) {
        // The id and the rewardsList flag go to the builder; the overload below opens the same
        // page for a result.
        new ABuilder(context, EcardMyRewardDetailsFragment.PAGE_TAG)
                .setEcardMyRewardDetailsFragmentBuilder(new EcardMyRewardDetailsFragment.Builder(context, id, rewardsList))  //传 参数 builder
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startEcardMyRewardDetailsFragmentPage(Context context, T fragment, long id, boolean rewardsList) {
        // Same builder as the fire-and-forget version, stopped at getIntent so that it can be
        // launched from a fragment.
        Intent intent = new ABuilder(context, EcardMyRewardDetailsFragment.PAGE_TAG)
                .setEcardMyRewardDetailsFragmentBuilder(new EcardMyRewardDetailsFragment.Builder(context, id, rewardsList))  //传 参数 builder
                .getIntent();
        // The Observable emits the reward details page's Result to the caller fragment.
        return RxActivityResult.on(fragment).startIntent(intent);
    }

   /*
   fragment page End
    */

    private void initData() {
        // Reads the tag written by ABuilder.getIntent; it must run before showFragmentUi, which
        // compares it against every PAGE_TAG.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        // Both views come from ecard_activity_main; the casts fail if those ids are given to views
        // of other types in the layout.
        mToolbar = (Toolbar) findViewById(R.id.toolbar_ecard_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_ecard_activity_main);
    }

    //用于提前获取param 需要保证 onCreate -> param -> view , 才能获取对应的数据
    void afterViews() {

        // The manager wraps mToolbar, so initView must have run first; pages reach it through
        // getECardToolBarView.
        mToolBarManager = new ECardTitleBarManager(this, mToolbar);
        // init() returns the manager itself, so the empty starting title can be set in the same
        // expression.
        mToolBarManager.init().setTitle("");

        //Back Arrow Listener
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The toolbar's back arrow goes through the same onBackPressed path as the system
                // back key, so the current page can intercept both.
                onBackPressed();
            }
        });

        // Runs last, after the toolbar manager exists, so the page being displayed can already use
        // the title bar.
        showFragmentUi();

    }

    /**
     * Fetches the single builder stored under the key that mPageTag selects and displays its page.
     * The checks are independent ifs, not else-ifs, so every tag is compared even after a match;
     * with distinct tags only one assignment happens. If no tag matches, mECardFragmentBuilder
     * stays null and the chained call at the end throws a NullPointerException. A second call
     * reruns the whole lookup and display.
     */
    public void showFragmentUi() {
        // Child 1 of the animator is shown before the page is loaded, on every call.
        mViewAnimator.setDisplayedChild(1);
        // Reads EXTRA_ECardDetailFragmentBuilder, the key under which getIntent stored the
        // ECardFragment builder.
        if (ECardFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_ECardDetailFragmentBuilder);
        }

        // Both startECardFragmentPage and startECardFragmentV2Page use this tag, so both end up in
        // this branch.
        if (ECardFragmentV2.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_ECardDetailFragmentV2Builder);
        }

        if (EcardMyCardFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardMyCardFragmentBuilder);
        }

        if (EcardMyCardDetailsFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardMyCardDetailsFragmentBuilder);
        }

        if (EcardRedemptionHistoryFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardRedemptionHistoryFragmentBuilder);
        }

        if (EcardPointsTransactionHistoryFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardPointsTransactionHistoryFragmentBuilder);
        }

        if (EcardComingSoonFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardComingSoonFragmentBuilder);
        }

        if (EcardMyPointsFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardMyPointsFragmentBuilder);
        }

        if (EcardMyPointsDetailsFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardMyPointsDetailsFragmentBuilder);
        }

        if (EcardNotificationsFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardNotificationsFragmentBuilder);
        }

        if (ECardPromotionDetailsFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_ECardPromotionDetailFragmentBuilder);
        }

        if (ECardScanSuccFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_ECardScanSuccFragmentBuilder);
        }

        // Reads EXTRA_ECardFragmentBuilder, where getIntent stored the ECardDetailFragment
        // builder; both detail starters, with or without a result, land here.
        if (ECardDetailFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_ECardFragmentBuilder);
        }

        if (EcardMarketPlaceFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardMarketPlaceFragmentBuilder);
        }

        if (EcardMarketPlaceCouponsDetailsFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardMarketPlaceCouponsDetailsFragmentBuilder);
        }

        if (EcardMarketPlacePromotionSDetailsFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardMarketPlacePromotionSDetailsFragmentBuilder);
        }

        if (EcardRewardsFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardRewardsFragmentBuilder);
        }

        if (EcardMyCouoonsDetailsFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardMyCouoonsDetailsFragmentBuilder);
        }

        if (EcardMyCartFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardMyCartFragmentBuilder);
        }

        if (EcardPaymentMethodFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardPaymentMethodFragmentBuilder);
        }

        // Both tax-invoice starters land here; their difference, the email flag, is already inside
        // the builder.
        if (EcardTaxInvoiceFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardTaxInvoiceFragmentBuilder);
        }

        if (EcardOrderSummaryFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardOrderSummaryFragmentBuilder);
        }

        if (EcardPointsFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardPointsFragmentBuilder);
        }

        if (EcardOrderConfirmationFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardOrderConfirmationFragmentBuilder);
        }

        if (EcardPointPurchaseFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardPointPurchaseFragmentBuilder);
        }

        if (EcardPaymentMethodPointsFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardPaymentMethodPointsFragmentBuilder);
        }

        if (EcardCartOrderSummaryFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardCartOrderSummaryFragmentBuilder);
        }

        if (EcardMarketPlaceCouponsPackageDetailsFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardMarketPlaceCouponsPackageDetailsFragmentBuilder);
        }

        if (EcardMyCouoonsDetailsGroupFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardMyCouoonsDetailsGroupFragmentBuilder);
        }

        if (EcardBookingManagementFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardBookingManagementFragmentBuilder);
        }

        if (EcardCreateBookingFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardCreateBookingFragmentBuilder);
        }

        // Pages launched for a result are read the same way; returning the result is left to
        // RxActivityResult and the page itself.
        if (EcardSelectCouponsFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardSelectCouponsFragmentBuilder);
        }

        if (EcardSelectHotelFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardSelectHotelFragmentBuilder);
        }

        if (EcardMyBookingsFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardMyBookingsFragmentBuilder);
        }

        if (EcardMyBookingDetailsFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardMyBookingDetailsFragmentBuilder);
        }

        // Reads the lower-case key, matching the constant getIntent used for this builder.
        if (EcardBookingDetailsFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_ecardBookingDetailsFragmentBuilder);
        }

        if (EcardBookingProceedFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardBookingProceedFragmentBuilder);
        }

        if (EcardMyCouoonsBookingDetailsFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardMyCouoonsBookingDetailsFragmentBuilder);
        }

        if (EcardMyRewardsFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardMyRewardsFragmentBuilder);
        }

        if (EcardRewardsFragmentV2.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardRewardsFragmentV2Builder);
        }

        if (EcardHotelFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardHotelFragmentBuilder);
        }

        if (EcardRewardDetailsFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardRewardDetailsFragmentBuilder);
        }

        if (EcardMyRewardsListFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardMyRewardsListFragmentBuilder);
        }

        if (EcardMyRewardDetailsFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardMyRewardDetailsFragmentBuilder);
        }

        if (EcardSearchRewardFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardSearchRewardFragmentBuilder);
        }

        if (EcardHospitalityFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardHospitalityFragmentBuilder);
        }

        if (EcardSearchFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardSearchFragmentBuilder);
        }

        // Last check; a new page needs its own branch here, or its tag falls through and the
        // builder stays null.
        if (EcardPropertiesFragment.PAGE_TAG.equals(mPageTag)) { // fragment ui show
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EcardPropertiesFragmentBuilder);
        }

        // The builder was created with the starter's context, so this activity is passed to it
        // here before it clears any existing fragments and displays its page.
        mECardFragmentBuilder
                .setContext(this)
                .clearFragmentStack()// clear and display
                .display();
    }

    /**
     * Shop detail lives in another module: the call is delegated to CbMerchantActivity and its
     * result Observable is returned unchanged.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showRcShopDetailPage(Context context, T fromTarget, long shopId) {
        return CbMerchantActivity.startRcShopDetail(context, fromTarget, shopId);
    }

    @Override
    public void closeApp() {
        // Closing is delegated entirely to the static AppApplication.closeApp.
        AppApplication.closeApp();
    }


    @Override
    public void onBackPressed() {
        // The current page gets the first chance: if its onBackPressed returns true, the press is
        // consumed and nothing else happens.
        if (callOnBackPressed()) {
            return;
        }
        // Otherwise closeCurrentPage decides between popping a fragment and finishing the
        // activity.
        closeCurrentPage();
    }

    /**
     * 指定Activity中Back Stack中的Fragment数目，若不想使用library中的back实现，可设置其数目为1
     */

    public void closeCurrentPage() {
        // With the default BACK_STACK_ENTRY_COUNT of 1, a back stack of 0 or 1 entries finishes
        // the activity, while 3 entries are reduced to 2 by the base onBackPressed.
        if (this.getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT)
            finish();
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the base class, so the current page only sees the result once the base
        // implementation has had it.
        callOnActivityResult(requestCode, resultCode, data); // 调用fragment中的方法，可以在对fragment的处理
    }

    @Override
    public void setCurrentFragment(ECardBaseView fragment) {
        // Each page calls this when it becomes current; only the latest one is remembered, and the
        // weak reference means a page that has been collected is simply skipped.
        mCurrentFragmentWeakRef = new WeakReference<ECardBaseView>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns quietly when no page has registered yet or when the registered page has been
        // collected.
        if (mCurrentFragmentWeakRef == null) return;
        ECardBaseView v = mCurrentFragmentWeakRef.get();
        if (v != null) {
            v.onActivityResult(requestCode, resultCode, data);
        }
        return;
    }

    private boolean callOnBackPressed() {
        // Returns false, letting the activity handle the press, when no page is registered, the
        // page is gone, or the page declines.
        if (mCurrentFragmentWeakRef != null) {
            ECardBaseView v = mCurrentFragmentWeakRef.get();
            if (v != null) {
                if (v.onBackPressed()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void pageBack() {
        // Goes straight to the back-stack check without asking the page's onBackPressed, so a page
        // calling this from its own back handler does not re-enter itself.
        closeCurrentPage();
    }

    @Override
    public ECardTitleBarView getECardToolBarView() {
        // Returns the manager built in afterViews; a page asking before afterViews gets null.
        return mToolBarManager;
    }

    /**
     * Each go method is the page-facing side of navigation: it forwards its arguments to the
     * matching static starter with getActivity() as the launching context, so the next page opens
     * in a new ECardActivity on top of this one.
     */
    @Override
    public void goECardPromotionDetails(int id, int repeatClick) {
        startECardPromotionDetailPage(getActivity(),id , repeatClick);
    }

    @Override
    public void goECardScanSuccPage(String content) {
        startECardScanSuccPage(getActivity(), content);
    }

    @Override
    public void goEcardMyCardFragmentPage() {
        startEcardMyCardFragmentPage(getActivity());
    }

    @Override
    public void goEcardMyCardDetailsFragmentPage(ArrayList<MembershipCardBean> membershipCardBean) {
        // The card list is forwarded as is, without filtering.
        startEcardMyCardDetailsFragmentPage(getActivity(), membershipCardBean);
    }

    @Override
    public void goEcardComingSoonFragment(String order) {
        // The string named order becomes the coming-soon page's title argument.
        startEcardComingSoonFragmentPage(getActivity(), order);
    }

    @Override
    public void goEcardMyPointsFragment() {
        startEcardMyPointsFragmentPage(getActivity());
    }

    @Override
    public void goEcardMarketPlaceFragment(int coupon) {
        startEcardMarketPlaceFragmentPage(getActivity(), coupon);
    }

    @Override
    public void goEcardMarketPlaceCouponsDetailsFragmentPage(CouponTypeBean bean) {
        startEcardMarketPlaceCouponsDetailsFragmentPage(getActivity(), bean);
    }

    @Override
    public void goEcardMyCouoonsDetailsFragmentPage(CouponTypeBean couoonsDetailsBean) {
        startEcardMyCouoonsDetailsFragmentPage(getActivity(), couoonsDetailsBean);
    }

    @Override
    public void goEcardMyCouoonsDetailsGroupFragmentPage(CouponTypeBean couoonsDetailsGroupBean) {
        // Passes this rather than getActivity() as the launching context.
        startEcardMyCouoonsDetailsGroupFragmentPage(this, couoonsDetailsGroupBean);
    }

    @Override
    public void goEcardMarketPlacePromotionSDetailsFragmentPage(PromotionBean promotionBean) {
        startEcardMarketPlacePromotionSDetailsFragmentPage(getActivity(), promotionBean);
    }

    @Override
    public void goEcardMyCartFragment() {
        startEcardMyCartFragmentPage(getActivity());
    }

    @Override
    public void goEcardPaymentMethodFragment(CreateOrderBean order) {
        startEcardPaymentMethodFragmentPage(getActivity(), order);
    }

    @Override
    public void goEcardTaxInvoiceFragment(String orderNo, boolean withCheckbox, boolean isTaxInvoice) {
        startEcardTaxInvoiceFragmentPage(getActivity(), orderNo, withCheckbox, isTaxInvoice);
    }

    /**
     * The caller's withCheckbox, isTaxInvoice and emailEdit are not forwarded: the starter always
     * receives false, false and true in those positions, and only the context, fragment and order
     * number come from the caller.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> goEcardTaxInvoiceFragment(Context context, T fragment, String orderNo, boolean withCheckbox, boolean isTaxInvoice, boolean emailEdit) {
        return startEcardTaxInvoiceFragmentPage(context,fragment, orderNo, false,false,true);
    }

    @Override
    public void goEcardOrderSummaryFragment(String order) {
        startEcardOrderSummaryFragmentPage(getActivity(), order);
    }

    @Override
    public void goEcardPointsFragment(String order, int status) {
        // The order string and status are forwarded in the same order the points starter expects.
        startEcardPointsFragmentPage(getActivity(), order, status);
    }

    @Override
    public void goEcardOrderConfirmationFragment(String order, int status) {
        startEcardOrderConfirmationFragmentPage(getActivity(), order, status);
    }

    @Override
    public void goEcardPointPurchaseFragment(PointSaleBean order, boolean booFromCart, boolean booFromPoint) {
        // The two flags are forwarded in the same order, booFromCart then booFromPoint.
        startEcardPointPurchaseFragmentPage(getActivity(), order, booFromCart, booFromPoint);
    }

    @Override
    public void goEcardPaymentMethodPointsFragment(CreatePointsOrderBean order, boolean booFromCart) {
        startEcardPaymentMethodPointsFragmentPage(getActivity(), order, booFromCart);
    }

    @Override
    public void goEcardCartOrderSummaryFragment(EcardCartListBean cartBean, CouponTypeBean couponTypeBean) {
        startEcardCartOrderSummaryFragmentPage(getActivity(), cartBean, couponTypeBean);
    }

    @Override
    public void goEcardPointsTransactionHistoryFragmentPage() {
        startEcardPointsTransactionHistoryFragmentPage(getActivity());
    }

    @Override
    public void goEcardMarketPlaceCouponsPackageDetailsFragmentPage(long id) {
        // The long id is forwarded as the package's coupon id.
        startEcardMarketPlaceCouponsPackageDetailsFragmentPage(getActivity(), id);
    }

    @Override
    public void goEcardMyPointsDetailsFragment(ArrayList<MembershipCardBean> membershipCardBeans, MembershipCardBean membershipCardCur) {
        startEcardMyPointsDetailsFragmentPage(getActivity(), membershipCardBeans, membershipCardCur);
    }

    @Override
    public void goEcardRewardsFragment(MemberSigninBean memberSigninBean) {
        startEcardRewardsFragmentPage(getActivity(), memberSigninBean);
    }

    @Override
    public void goEcardNotificationsFragment() {
        startEcardNotificationsFragmentPage(getActivity());
    }

    @Override
    public void goEcardBookingManagementFragment() {
        startEcardBookingManagementFragmentPage(getActivity());
    }

    @Override
    public void goEcardCreateBookingFragment(CouponUserDetailBean couponUserDetailBean) {
        startEcardCreateBookingFragmentPage(getActivity(), couponUserDetailBean);
    }

    @Override
    public void goEcardMyCouoonsBookingDetailsFragment(CouponTypeBean couponTypeBean) {
        startEcardMyCouoonsBookingDetailsFragmentPage(getActivity(), couponTypeBean);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> goEcardSelectCouponsFragment(Context context, T fragment) {
        // Uses getActivity() as the context instead of the context argument, while the fragment
        // still receives the result.
        return startEcardSelectCouponsFragmentPage(getActivity(), fragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> goEcardSelectHotelFragment(Context context, T fragment, String hotelId, long way) {
        // Forwards the caller's context and fragment unchanged, so the result Observable belongs
        // to that fragment.
        return startEcardSelectHotelFragmentPage(context, fragment, hotelId, way);
    }

    @Override
    public void goEcardMyBookingsFragment() {
        startEcardMyBookingsFragmentPage(getActivity());
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> goEcardMyBookingDetailsFragment(Context context, T fragment, long coupon) {
        // Forwards the caller's context and fragment unchanged, returning the starter's
        // Observable.
        return startEcardMyBookingDetailsFragmentPage(context, fragment, coupon);
    }

    @Override
    public void goEcardBookingProceedFragment(OtherServerInterface.BookingCreateArg bookingCreateArg) {
        startEcardBookingProceedFragmentPage(getActivity(), bookingCreateArg);
    }

    @Override
    public void goEcardRewardsFragmentV2() {
        startEcardRewardsFragmentV2Page(getActivity());
    }

    @Override
    public void goEcardHospitalityFragment(long hotelId, long nearbyBuildingId, String nearbyBuildingName, String nearbyBuildingDis) {
        // The four hotel and building values are forwarded in the same order the hospitality
        // starter takes them.
        startEcardHospitalityFragmentPage(getActivity(), hotelId, nearbyBuildingId, nearbyBuildingName, nearbyBuildingDis);
    }

    @Override
    public void goEcardSearchFragment() {
        startEcardSearchFragmentPage(getActivity());
    }

    @Override
    public void goEcardMyRewardsFragment() {
        startEcardMyRewardsFragmentPage(getActivity());
    }

    @Override
    public void goEcardHotelFragment(long hotelId, String hotelName, long ratePlanId, int guestCount) {
        // The four hotel values are forwarded in the same order the hotel starter takes them.
        startEcardHotelFragmentPage(getActivity(), hotelId, hotelName, ratePlanId, guestCount);
    }

    @Override
    public void goEcardRewardDetailsFragment(long rewardDetails) {
        startEcardRewardDetailsFragmentPage(getActivity(), rewardDetails);
    }

    @Override
    public void goEcardMyRewardsListFragment() {
        startEcardMyRewardsListFragmentPage(getActivity());
    }

    @Override
    public void goEcardMyRewardDetailsFragment(long id, boolean rewardsList) {
        // Fire-and-forget version; the overload below returns the page's result instead.
        startEcardMyRewardDetailsFragmentPage(getActivity(), id, rewardsList);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> goEcardMyRewardDetailsFragment(Context context, T fragment, long id, boolean rewardsList) {
        // Uses the caller's context and fragment, not getActivity(), for the result launch.
        return startEcardMyRewardDetailsFragmentPage(context, fragment, id, rewardsList);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> goEcardBookingDetailsFragment(Context context, T fragment, CouponUserDetailBean detailBean) {
        // Uses the caller's context and fragment for the result launch of the booking details
        // page.
        return startEcardBookingDetailsFragment(context, fragment, detailBean);
    }

    @Override
    public void goEcardSearchRewardFragment() {
        startEcardSearchRewardFragmentPage(getActivity());
    }

    @Override
    public void goECardDetailPage(String title) {
        // Opens the fire-and-forget detail page; the title is not forwarded, because
        // startECardDetailPage(Context) takes only a context.
        startECardDetailPage(getActivity());
    }

    @Override
    public void goPersonalCenterPage() {
        // Leaves this module for PersonalCenterActivity, using getActivity() as the context.
        PersonalCenterActivity.start(getActivity());
    }

    @Override
    public void goWebViewPage(String data, String content) {
        // Argument order matters: content is passed before data to start4htmlContent, while
        // openHtmlContent below passes its two strings in the order it received them.
        WebViewActivity.start4htmlContent(getActivity(), content, data);
    }

    @Override
    public void goWebViewPageUrl(String url) {
        // Plain URLs open in WebViewActivity; goWebViewPageActUrl below uses WebViewActivityV2 and
        // passes this instead of getActivity().
        WebViewActivity.start(getActivity(), url);
    }

    @Override
    public void goWebViewPageActUrl(String url) {
        WebViewActivityV2.start(this,url);
    }

    @Override
    public void exitECardModule(int type) {
        // Hands the type to MainActivity.start; this activity does not call finish here, so it
        // stays in the back stack unless MainActivity clears it.
        MainActivity.start(this,type);
    }

    @Override
    public void goBackPage(int mainActivityPosition) {
        // The position is passed unchanged to the static AppApplication.goBackPage.
        AppApplication.goBackPage(mainActivityPosition);
    }

    @Override
    public void back2Page() {
        // Returning to the main screen is delegated to the static AppApplication.backMain.
        AppApplication.backMain();
    }


    @Override
    public <T extends Fragment> Observable<Result<T>> showECardDetailPage(Context context, T fragment, String title) {
        // Result-returning detail page; the title is passed on as the starter's string argument.
        return startECardDetailPage(context, fragment, title);
    }

    @Override
    public void openHtmlContent(String s, String content) {
        // Passes s then content to start4htmlContent in the order received, unlike goWebViewPage
        // above, which reverses its two strings.
        WebViewActivity.start4htmlContent(getActivity(), s, content);
    }

    @Override
    public void goScanQrCodePage(int requestCode) {

    }

    @Override
    public void goVisitorRegistrationFragment() {
        // Starts the visitor registration record home page of another module, passing null as its
        // second argument.
        com.welbelia.fun.visitorregister.registerrecord.impl.RegisterRecordActivity.startRegisterRecordHomePage(this, null);
    }

    @Override
    public void openWeb(String url) {

    }

    @Override
    public void setTab(int index) {

    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showECardListPage(Context context, T fragment) {
        return null;
    }

}
