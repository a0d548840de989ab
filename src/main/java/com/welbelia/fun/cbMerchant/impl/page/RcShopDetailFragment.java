/*
 * Shows one shop's details: an image banner, an HTML introduction, a call button and five contact
 * checkboxes that share one text view. The shop id travels from the Builder through the arguments
 * under EXTRA_SHOP_ID. It is read in onAttach and requested from the presenter in onViewCreated,
 * after the views are found. showShopDetailSucc fills every part from the returned bean and only
 * then installs the checkbox listeners. Through mContactCbList those listeners act as a
 * one-at-a-time choice: checking a box unchecks the others, and the text is hidden once none is
 * checked.
 */
package com.welbelia.fun.cbMerchant.impl.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.cbMerchant.impl.R;
import com.welbelia.fun.cbMerchant.model.bean.ShopDetailBean;
import com.welbelia.fun.cbMerchant.presenter.RcShopDetailPresenter;
import com.welbelia.fun.cbMerchant.view.base.RcBaseFragment;
import com.welbelia.fun.cbMerchant.view.base.RcFragmentBuilder;
import com.welbelia.fun.cbMerchant.view.inter.RcShopDetailView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.helper.Helper_WebView;
import com.welbelia.utils.helper.PhoneHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class RcShopDetailFragment extends RcBaseFragment<RcShopDetailView, RcShopDetailPresenter> implements RcShopDetailView {

    /**
     * Read from the arguments in onAttach; Bundle.getLong yields 0 when the key is absent.
     */
    private long mShopId;

    ImageView mNoneImg;
    ViewPager mBannerPager;
    CirclePageIndicator mPagerIndicator;
    LinearLayout mBannerLy;
    WebView mIntroInfoWv;
    TextView mContactInfoTv;
    LinearLayout mCallLy;

    CheckBox mWebCb;
    CheckBox mEmailCb;
    CheckBox mWechatCb;
    CheckBox mLineCb;
    CheckBox mAddressCb;

    /**
     * Holds web, email, wechat, line and address, in that order, after initContactListRv. The
     * listeners use it to uncheck the other boxes, and setContactInfoVisibility scans it.
     */
    ArrayList<CheckBox> mContactCbList = new ArrayList<>();

    /**
     * Recomputed on every call to setContactInfoVisibility and read only there.
     */
    private boolean mNoCbChecked = true;

    public static final String PAGE_TAG = RcShopDetailFragment.class.getSimpleName();
    /**
     * One key is shared by Builder.create, which writes it, and initArgs, which reads it back.
     */
    public static final String EXTRA_SHOP_ID = "EXTRA_COMPANY_ID";

    public static class Builder extends RcFragmentBuilder<RcShopDetailFragment> implements Parcelable {

        private long mShopId;
        public Builder(Context context, long shopId) {
            super(context);
            mShopId = shopId;
        }

        /**
         * Reads the single long written by writeToParcel, so the two must keep the same order.
         */
        protected Builder(Parcel in) {
            mShopId = in.readLong();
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
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(mShopId);
        }

        @Override
        public RcShopDetailFragment create() {
            RcShopDetailFragment shopDetailFragment = new RcShopDetailFragment();
            Bundle args = new Bundle();
            args.putLong(EXTRA_SHOP_ID, mShopId);
            shopDetailFragment.setArguments(args);
            return shopDetailFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View lRootView = inflater.inflate(R.layout.rc_fragment_shop_detail, container, false);
        ButterKnife.bind(this, lRootView);
        return lRootView;
    }

    @Override
    public RcShopDetailPresenter createPresenter() {
        return new RcShopDetailPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reading the arguments at attach time means mShopId is ready before onViewCreated sends
        // the request.
        dataAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Retail Center - ShopDetail");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Retail Center - ShopDetail");
        MobclickAgent.onPause(getActivity());
    }

    @SuppressWarnings({"WeakerAccess", "Convert2Diamond"})
    void dataAction(){
        initArgs();
    }

    private void initArgs() {
        //noinspection ConstantConditions
        mShopId = getArguments().getLong(EXTRA_SHOP_ID);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();

        // Sent after uiAction, so showShopDetailSucc finds every view and the checkbox list
        // already set.
        presenter.getShopDetail(mShopId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @SuppressWarnings({"WeakerAccess", "Convert2Diamond"})
    void uiAction(){
        // findViews must come first: initContactListRv adds the checkbox fields to the list, and
        // they have to be assigned by then.
        findViews(getView());
        initUI();
    }

    @SuppressWarnings("ConstantConditions")
    private void findViews(View view) {
        mNoneImg = (ImageView) view.findViewById(R.id.common_banner_image_none);
        mBannerPager = (ViewPager) view.findViewById(R.id.common_banner_vp);
        mPagerIndicator = (CirclePageIndicator) view.findViewById(R.id.common_banner_indicator);

        mBannerLy = (LinearLayout) view.findViewById(R.id.rc_shop_detail_banner_ly);
        mIntroInfoWv = (WebView) view.findViewById(R.id.rc_shop_detail_intro_info_wv);
        mContactInfoTv = (TextView) view.findViewById(R.id.rc_shop_detail_link_info_tv);
        mCallLy = (LinearLayout) view.findViewById(R.id.rc_shop_detail_call_ly);

        mWebCb = (CheckBox) view.findViewById(R.id.rc_shop_detail_contact_web_cb);
        mEmailCb = (CheckBox) view.findViewById(R.id.rc_shop_detail_contact_email_cb);
        mWechatCb = (CheckBox) view.findViewById(R.id.rc_shop_detail_contact_wechat_cb);
        mLineCb = (CheckBox) view.findViewById(R.id.rc_shop_detail_contact_line_cb);
        mAddressCb = (CheckBox) view.findViewById(R.id.rc_shop_detail_contact_address_cb);

    }

    //region init UI method
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        setBannerPagerLyHeight();
        initContactListRv();
    }

    private void initContactListRv() {
        mContactCbList.add(mWebCb);
        mContactCbList.add(mEmailCb);
        mContactCbList.add(mWechatCb);
        mContactCbList.add(mLineCb);
        mContactCbList.add(mAddressCb);
    }

    private void setBannerPagerLyHeight() {
        // Makes the banner a 2:1 box from the display width, so a 1080-pixel-wide screen gives
        // 1080 by 540.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        mBannerLy.setLayoutParams(new LinearLayout.LayoutParams(width, width / 2));
    }

    private void setOnInteractListener() {

    }
    //endregion

    @Override
    public void showShopDetailSucc(final ShopDetailBean shopDetailBean) {
        mToolBarManager.setTitle(shopDetailBean.getName());

        final ArrayList<String> lImgUrls = new ArrayList<>();
        ImageBuilder lImageBuilder = new ImageBuilder()
                .setDefaultImageRes(R.drawable.loading_bg_cn_2_1);

        ArrayList<ShopDetailBean.ShopDetailImgList> lShopDetailImgList = shopDetailBean.getImageList();
        // With no images the placeholder is shown and the pager hidden; the adapter is still set
        // below with the empty URL list.
        if (lShopDetailImgList.size() <= 0) {
            mNoneImg.setVisibility(View.VISIBLE);
            mBannerPager.setVisibility(View.GONE);
        }else {
            mNoneImg.setVisibility(View.GONE);
            mBannerPager.setVisibility(View.VISIBLE);
        }
        // Thumbnail URLs feed both the banner and the full-screen preview.
        for (ShopDetailBean.ShopDetailImgList lBandImageList : lShopDetailImgList) {
            lImgUrls.add(lBandImageList.getThumbnail());
        }

        // 设置图片点击的监听
        ImagesViewPageAdpater.OnImageClickListener lOnImageClickListener = new ImagesViewPageAdpater.OnImageClickListener() {
            @Override
            public void onItemClick(ImageView view, int index) {

                // The preview gets the same list the banner shows, so the tapped banner index
                // opens the same image.
                ImageModule.getInstance().setLongClickEnable(false)
                        .showImgPagerIndicator(true)
                        .showMultiImagePreviewPage(getActivity(), lImgUrls, index);
            }
        };

        ImagesViewPageAdpater lBannerImageAdapter = new ImagesViewPageAdpater(getActivity(), lImgUrls, lImageBuilder, lOnImageClickListener);

        mBannerPager.setAdapter(lBannerImageAdapter);

        // The indicator is shown only for two or more images: one image hides it, and so does
        // none.
        if (lImgUrls.size() > 1) {
            mPagerIndicator.setVisibility(View.VISIBLE);
            mPagerIndicator.setViewPager(mBannerPager);
        }else {
            mPagerIndicator.setVisibility(View.GONE);
        }


        // A wide viewport with overview mode scales the HTML to fit the view's width. JavaScript
        // is enabled, and the zero background colour makes the WebView transparent.
        WebSettings lWebSettings = mIntroInfoWv.getSettings();
        lWebSettings.setUseWideViewPort(true);
        lWebSettings.setLoadWithOverviewMode(true);
        lWebSettings.setJavaScriptEnabled(true);
        lWebSettings.setDefaultTextEncodingName("utf-8");
        mIntroInfoWv.setBackgroundColor(0);
        // The introduction is passed through Helper_WebView.getDealedContent first and loaded with
        // no base URL.
        mIntroInfoWv.loadDataWithBaseURL(null, Helper_WebView.getDealedContent(shopDetailBean.getIntroduction()), "text/html", "UTF-8", null);

        final String lTel = shopDetailBean.getTel();
        // A phone counts as missing when it is empty, null or the literal text "null", "NULL" or
        // "N/A"; the call row is then hidden and given no listener.
        if ("null".equals(lTel) || "NULL".equals(lTel) || "N/A".equals(lTel) || TextUtils.isEmpty(lTel)) {
            mCallLy.setVisibility(View.GONE);
        }else {
            mCallLy.setVisibility(View.VISIBLE);
            mCallLy.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    PhoneHelper.dialPhone(getContext(), lTel);
                }
            });

        }

        // Listeners are installed only once data arrives, so each one holds this bean; before
        // that, toggling a box changes nothing through this code.
        updateContactRvList(shopDetailBean);

    }

    private void updateContactRvList(final ShopDetailBean shopDetailBean) {
        
        // Unchecking the other boxes fires their listeners with false, and each of those calls
        // setContactInfoVisibility. Example: email is checked and the user checks web. Email is
        // set to false, its listener scans the list and finds web checked, so the text stays
        // visible showing the website.
        mWebCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mContactInfoTv.setVisibility(View.VISIBLE);
                    mContactInfoTv.setText(shopDetailBean.getWebsite());

                    for (CheckBox checkBox : mContactCbList) {
                        if (checkBox == mWebCb) {
                            continue;
                        }
                        checkBox.setChecked(false);
                    }
                } else {
                    setContactInfoVisibility();
                }
            }
        });

        // Same pattern as the web box: show the email and uncheck the rest.
        mEmailCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mContactInfoTv.setVisibility(View.VISIBLE);
                    mContactInfoTv.setText(shopDetailBean.getEmail());

                    for (CheckBox checkBox : mContactCbList) {
                        if (checkBox == mEmailCb) {
                            continue;
                        }
                        checkBox.setChecked(false);
                    }
                } else {
                    setContactInfoVisibility();
                }
            }
        });

        mWechatCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mContactInfoTv.setVisibility(View.VISIBLE);
                    String lWechat = shopDetailBean.getWeChat();
                    // An empty WeChat id shows the shared "none" string. Link clicks are turned
                    // off only when a real id is shown.
                    if (TextUtils.isEmpty(lWechat)) {
                        mContactInfoTv.setText(R.string.common_text_none_str);
                    }else {
                        mContactInfoTv.setLinksClickable(false);
                        mContactInfoTv.setText(lWechat);
                    }

                    for (CheckBox checkBox : mContactCbList) {
                        if (checkBox == mWechatCb) {
                            continue;
                        }
                        checkBox.setChecked(false);
                    }
                } else {
                    setContactInfoVisibility();
                }
            }
        });

        mLineCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mContactInfoTv.setVisibility(View.VISIBLE);
                    // Same pattern for the line contact, with the value shown as returned.
                    mContactInfoTv.setText(shopDetailBean.getLine());

                    for (CheckBox checkBox : mContactCbList) {
                        if (checkBox == mLineCb) {
                            continue;
                        }
                        checkBox.setChecked(false);
                    }
                } else {
                    setContactInfoVisibility();
                }
            }
        });

        mAddressCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mContactInfoTv.setVisibility(View.VISIBLE);

                    // The address is shown as returned, then the other boxes are unchecked as in
                    // the listeners above.
                    String lDetailedAddress = shopDetailBean.getDetailedAddress();
                    final String lContent = lDetailedAddress;

                    mContactInfoTv.setText(lContent);

                    for (CheckBox checkBox : mContactCbList) {
                        if (checkBox == mAddressCb) {
                            continue;
                        }
                        checkBox.setChecked(false);
                    }
                } else {
                    setContactInfoVisibility();
                }
            }
        });
    }

    /**
     * Only hides the text, never clears it: it stays GONE only while every box in the list is
     * unchecked. Example: the user unchecks the one checked box, the scan finds all five false,
     * and the text is hidden.
     */
    private void setContactInfoVisibility() {
        mNoCbChecked = true;
        for (CheckBox checkBox : mContactCbList) {
            if (checkBox.isChecked()) {
                mNoCbChecked = false;
            }
        }
        if (mNoCbChecked) {
            mContactInfoTv.setVisibility(View.GONE);
        }
    }

    /**
     * On failure nothing changes, so the layout keeps its initial state.
     */
    @Override
    public void showShopDetailFail() {

    }
}
