/*
 * Shows the detail page of one shop promotion. The Builder puts a shop id and a relation id into
 * the fragment arguments, and onViewCreated reads them back, binds the views, attaches a presenter
 * and asks it to load the detail. The presenter answers through the view callbacks, which switch a
 * ViewAnimator between content (child 0), loading (1), empty (2) and failure (3).
 * showECardDetailUi reads the loaded bean back from the presenter to fill the banner carousel,
 * logo, texts, date range and HTML introduction. The scan row sends a scanned QR code to the
 * presenter, and the header row opens the shop detail page.
 */
package com.welbelia.fun.ecard.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.bean.ECardPromotionDetailBean;
import com.welbelia.fun.ecard.model.bean.ECardQrCodeBean;
import com.welbelia.fun.ecard.presenter.ECardPromotionDetailPresenter;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.ECardPromotionDetailView;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.helper.Helper_WebView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.qrscanner.QrScanner;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.ImageCarouselIndicator;
import com.welbelia.utils.view.ImageCarouselViewPager;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;

import rx.functions.Action1;

/**
 * ECard促销详细的Fragment
 *
 */
public class ECardPromotionDetailsFragment extends ECardBaseFragment implements ECardPromotionDetailView {

    /**
     * Page tag is the simple class name, returned by Builder.getPageTag to identify this page.
     */
    public static final String   PAGE_TAG = ECardPromotionDetailsFragment.class.getSimpleName();

    private ViewAnimator         mViewAnimator;
    private ECardPromotionDetailPresenter mPresenter;

    private ImageCarouselViewPager mBannerPager;
    private ImageCarouselIndicator mPagerIndicator;
    private View mEdcardBannerImageNone;  //商家轮播图片空显示

    private ImageView mIvHead;
    private TextView mTvName;
    private TextView mTvFreeInfo;
    private TextView mTvDate;
    private TextView mTvContent;

    WebView mDetailWebview;
    private LinearLayout mRlScan;
    private RelativeLayout mRlPromotion;
    private ImageView mIvTop;

    /**
     * Carries the two ids needed to build the page; being Parcelable, the builder itself can be
     * written to and restored from a Parcel.
     */
    public static class Builder extends ECardBaseFragmentBuilder<ECardPromotionDetailsFragment> implements Parcelable {

        private int ShopId;
        private int MemberTypeShopRelationId;

        public Builder(Context context, int ShopId, int MemberTypeShopRelationId) {
            super(context);
            this.ShopId=ShopId;
            this.MemberTypeShopRelationId = MemberTypeShopRelationId;
        }

        @Override
        public ECardPromotionDetailsFragment create() {
            ECardPromotionDetailsFragment f = new ECardPromotionDetailsFragment();

            Bundle bundle = new Bundle();
            // These keys must match the ones read in onViewCreated; a missing key would read back
            // as 0 there.
            bundle.putInt("arg_shop_id", ShopId);
            bundle.putInt("arg_relation_id", MemberTypeShopRelationId);
            f.setArguments(bundle);

            return f;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Fields are read in the same order writeToParcel writes them, shop id first and then
         * relation id; swapping either side would exchange the two ids.
         */
        protected Builder(Parcel in) {
            ShopId=in.readInt();
            MemberTypeShopRelationId=in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ShopId);
            dest.writeInt(MemberTypeShopRelationId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable requires this static CREATOR to rebuild Builder instances from a Parcel.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ecard_fragment_promotion_detail, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts banner auto-switching each time the page comes back to the foreground;
        // switchImageViewPager skips this when no pager has been bound.
        switchImageViewPager(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int shopId=getArguments().getInt("arg_shop_id");
        int relationId=getArguments().getInt("arg_relation_id");

        // The view is attached and the views are bound before the load request, so any presenter
        // callback, even an immediate one, finds mViewAnimator and the other fields set.
        mPresenter = new ECardPromotionDetailPresenter();
        mPresenter.attachView(this);
        uiAction();
        mPresenter.updateECardDetail(shopId,relationId);

    }

    /**
     * Relies on getView(), which is only non-null after onCreateView has returned, so this is
     * called from onViewCreated.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

   private void findViews(View v) {
        mViewAnimator = (ViewAnimator) v.findViewById(R.id.viewAnimator_ecard_fragment_promotion_detail);
        mBannerPager=(ImageCarouselViewPager)v.findViewById(R.id.edcard_pager_vp);
        mPagerIndicator = (ImageCarouselIndicator) v.findViewById(R.id.edcard_pager_indicator);
        mEdcardBannerImageNone=v.findViewById(R.id.edcard_banner_image_none);
        mIvHead = (ImageView) v.findViewById(R.id.iv_head_ecard_fragment_promotion_detail);
        mTvName = (TextView) v.findViewById(R.id.tv_name_ecard_fragment_promotion_detail);
        mTvFreeInfo = (TextView) v.findViewById(R.id.tv_free_info_ecard_fragment_promotion_detail);
        mTvDate = (TextView) v.findViewById(R.id.tv_date_ecard_fragment_promotion_detail);
        mTvContent = (TextView) v.findViewById(R.id.tv_detail_ecard_fragment_promotion_detail);
        mDetailWebview= (WebView)v.findViewById(R.id.webview_detail_ecard_fragment_promotion_detail);
        mRlScan = (LinearLayout) v.findViewById(R.id.rl_scan_ecard_fragment_promotion_detail);
        mRlPromotion = (RelativeLayout) v.findViewById(R.id.rl_top_ecard_fragment_promotion_detail);
    }

    private void initUI() {
       initViews();
       setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().showECard(false);
    }

    private void setOnInteractListener(){
        // The debounced listener turns rapid repeated taps into a single scan start.
        mRlScan.setOnClickListener(new OnDebouncedClickListener(){
           @Override
           public void onDebouncedClick(View v) {
              super.showMethodPathInLogCat();

              // The shop id is read from the presenter's bean at click time, so this depends on
              // the detail having been loaded; a scanner error reaches the empty error action and
              // leaves the page unchanged.
              QrScanner.start(getActivity(),true).subscribe(new Action1<String>() {
                      @Override
                      public void call(String qrCode) {
                          mPresenter.qRCodeScanner(mPresenter.getdetailBean().getShopId(),qrCode);
                      }
                  }, new Action1<Throwable>() {
                      @Override
                      public void call(Throwable throwable) {
                      }
                  });

           }
        });

        mRlPromotion.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Opens the shop page for the same shop id, passing this fragment as the page it
                // was opened from.
                getContainerView().showRcShopDetailPage(getActivity(),ECardPromotionDetailsFragment.this,mPresenter.getdetailBean().getShopId());
            }
        });
    }


    @Override
    public void showECardScanSucc(ECardQrCodeBean bean) {
        // Opens a web page titled with the scan-success string, at the file URL returned with the
        // scan result.
        getContainerView().goWebViewPage(getString(R.string.ecard_scan_succ),bean.getFileUrl());
    }

    @Override
    public void showECardDetailUi() {

        // The bean is not passed in; it is read from the presenter, which must have stored it
        // before calling this method.
        ECardPromotionDetailBean bean=mPresenter.getdetailBean();
        mViewAnimator.setDisplayedChild(0);

        getToolBarManager().getToolbar().setNavigationIcon(R.drawable.pub_back_white);
        getToolBarManager().setTitle(bean.getShopName());

        // Any exception while building the banner, for example a null image list failing in the
        // for-each, shows the empty-banner placeholder instead. An empty list throws nothing, so
        // in that case the placeholder stays as it was.
        try {
            ArrayList<String> listUrl = new ArrayList<>();
            for (ECardPromotionDetailBean.ImageListEntityBean item : bean.getImageListEntity()) {
                listUrl.add(item.getThumbnail());
            }
            // Shows each image's thumbnail URL, starting at index 0 and cropped to fill. Tapping
            // an image does nothing.
            mBannerPager.setImgUrlArrayList(listUrl, 0, new ImagesViewPageAdpater.OnImageClickListener() {
                @Override
                public void onItemClick(ImageView iv, int position) {

                }
            }, ImageView.ScaleType.CENTER_CROP);

            mBannerPager.setIndicator(mPagerIndicator);
            mBannerPager.startSwitchBanner();
        } catch (Exception e) {
            SysRes.setVisibleOrGone(mEdcardBannerImageNone, true);
        }


        new ImageBuilder().setRoundedCircle().display(mIvHead, bean.getLogo());
        mTvName.setText(bean.getShopName());
        mTvFreeInfo.setText(bean.getBriefDesc());
        // Both times are formatted with the UK locale, so the label always has the shape
        // yyyy/MM/dd - yyyy/MM/dd whatever the device language.
        DateTime sTime = new DateTime(bean.getStartTime());
        DateTime eTime = new DateTime(bean.getEndTime());
        mTvDate.setText(sTime.toString("yyyy/MM/dd", Locale.UK)+" - "+eTime.toString("yyyy/MM/dd", Locale.UK));

       // The same shop introduction is rendered twice: once as HTML-styled text here and once in
       // the WebView below.
       mTvContent.setText(Html.fromHtml(bean.getShopIntroduction()));


        // The wide viewport with overview mode scales the page to the view width, and JavaScript
        // is enabled for the loaded content.
        WebSettings webSettings = mDetailWebview.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Loads the introduction as inline HTML with no base URL, after passing it through
        // Helper_WebView.getDealedContent.
        mDetailWebview.loadDataWithBaseURL(null, Helper_WebView.getDealedContent(
                bean.getShopIntroduction()), "text/html", "UTF-8", null);
    }


    /**
     * The null check covers calls made before findViews has bound the pager.
     */
    private void switchImageViewPager(boolean isStart) {
        if (mBannerPager != null) {
            if (isStart) {
                mBannerPager.startSwitchBanner();
            } else {
                mBannerPager.stopSwitchBanner();
            }
        }
    }




    @Override
    public void showLoadingECardDetailUi() {
        // Child 1 of the ViewAnimator is the loading state.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyECardDetailUi() {
        // Child 2 is the empty state, shown when there is no detail to display.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailECardDetailUi() {
        // Child 3 is the failure state; these indices must follow the child order in the layout.
        mViewAnimator.setDisplayedChild(3);
    }

}
