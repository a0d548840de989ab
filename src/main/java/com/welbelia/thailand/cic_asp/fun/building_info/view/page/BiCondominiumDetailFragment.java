/*
 * Shows one condominium's details: a banner of images, an HTML introduction, and optional phone
 * and email lines. The Builder stores a position in the fragment's arguments, and onAttach copies
 * it into mPosition. onViewCreated binds the views, sizes the banner and keeps the scroll view
 * from jumping, then asks the presenter for the details at that position. The presenter answers
 * through showBiCondominiumDetailSucc, which fills every section from the bean, or through
 * showBiCondominiumDetailFail. Page start and end, resume and pause are reported to the analytics
 * agent in onResume and onPause.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.fun.cbMerchant.model.bean.ShopDetailBean;
import com.welbelia.fun.companyList.model.bean.ImageListBean;
import com.welbelia.fun.companyList.view.base.BiFragmentBuilder;
import com.welbelia.fun.companyList.view.base.CompanyBaseFragment;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.thailand.cic_asp.fun.building_info.model.bean.BiHomeListBean;
import com.welbelia.thailand.cic_asp.fun.building_info.presenter.BiCondominiumDetailPresenter;
import com.welbelia.thailand.cic_asp.fun.building_info.view.base.BiActivity;
import com.welbelia.thailand.cic_asp.fun.building_info.view.inter.BiCondominiumDetailView;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.helper.Helper_WebView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class BiCondominiumDetailFragment extends CompanyBaseFragment<BiCondominiumDetailView, BiCondominiumDetailPresenter> implements  BiCondominiumDetailView {
    /**
     * Tag that identifies this page to BiActivity; the Builder returns it from getPageTag and
     * passes it when starting the activity.
     */
    public static final String PAGE_TAG = BiCondominiumDetailFragment.class.getSimpleName();
    ScrollView mScrollView;
    ImageView mVpNoneImg;
    ViewPager mBannerPager;
    CirclePageIndicator mPagerIndicator;
    LinearLayout mBannerLy;
    WebView mIntroInfoWv;
    TextView mTelTv;
    TextView mEmailTv;
    /**
     * Bundle key for the position; create writes it and initArgs reads it, so both must use this
     * same key.
     */
    private static final String EXTRA_ITEM_POSITION = "EXTRA_ITEM_POSITION";
    private boolean mNoCbChecked = true;


    /**
     * Set in onAttach, before onViewCreated passes it to the presenter.
     */
    private int mPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bi_building_intro_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view hierarchy is gone, so the fragment holds no
        // views between onDestroyView and the next onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public BiCondominiumDetailPresenter createPresenter() {
        return new BiCondominiumDetailPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Building Information-Condominium Detail");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Building Information-Condominium Detail");
        MobclickAgent.onPause(getActivity());
    }


    void dataAction() {
        initArgs();
    }

    private void initArgs() {
        // Needs arguments set before attach, as Builder.create does; a missing key yields 0, and a
        // fragment with no arguments bundle at all has nothing to read here.
        mPosition = getArguments().getInt(EXTRA_ITEM_POSITION);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // The request comes after the views are bound and set up, because the success callback
        // writes straight into them.
        presenter.getBiCondominiumDetail(mPosition);
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void  findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        disableAutoScrollToBottom();
        setBannerPagerLyHeight();
    }

    private void setBannerPagerLyHeight() {
        // Sizes the banner to the full screen width and half that height, a 2:1 box; for example,
        // a 1080-pixel-wide display gives 1080 by 540.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        mBannerLy.setLayoutParams(new LinearLayout.LayoutParams(width, width/2));
    }

    private void setOnInteractListener() {}


    private void updateContactRvList(ShopDetailBean shopDetailBean) {

    }

    @Override
    public void showBiCondominiumDetailSucc(BiHomeListBean bean) {
        getToolBarManager().setTitle(bean.getName());
        //设置banner图
        final ArrayList<String> lImgUrls = new ArrayList<>();
        ImageBuilder builder = new ImageBuilder().setDefaultImageRes(com.welbelia.pay.R.drawable.loading_bg_cn_2_1);
        ArrayList<ImageListBean> imageList = bean.getImageList();
        // With a null or empty image list, the else branch shows the placeholder image and hides
        // the pager and indicator.
        if (imageList != null && imageList.size() > 0) {
            mVpNoneImg.setVisibility(View.GONE);
            mBannerPager.setVisibility(View.VISIBLE);
            mPagerIndicator.setVisibility(View.VISIBLE);
            for (ImageListBean imageBean : imageList) {
                // Only thumbnail URLs are collected, and the same list feeds both the pager and
                // the full-screen preview, so a tapped page index matches the preview index.
                String lThumbnail = imageBean.getThumbnail();
                lImgUrls.add(lThumbnail);
            }
            ImagesViewPageAdpater.OnImageClickListener onImageClickListener = new ImagesViewPageAdpater.OnImageClickListener() {
                @Override
                public void onItemClick(ImageView imageView, int position) {
                    // Opens the preview over all the images, starting at the tapped one, with page
                    // dots and original images turned on.
                    ImageModule.getInstance()
                            .showImgPagerIndicator(true)
                            .setShowOriginalImage(true)
                            .showMultiImagePreviewPage(getActivity(), lImgUrls, position);
                }
            };
            ImagesViewPageAdpater lViewPageAdpater = new ImagesViewPageAdpater(getActivity(), lImgUrls, builder, onImageClickListener);
            mBannerPager.setAdapter(lViewPageAdpater);
            // The dots appear only for two or more images; with one image, the indicator made
            // visible above is hidden again here.
            if (lImgUrls.size() > 1) {
                mPagerIndicator.setVisibility(View.VISIBLE);
                mPagerIndicator.setViewPager(mBannerPager);
            } else {
                mPagerIndicator.setVisibility(View.GONE);
            }
        } else {
            mVpNoneImg.setVisibility(View.VISIBLE);
            mBannerPager.setVisibility(View.GONE);
            mPagerIndicator.setVisibility(View.GONE);
        }
        //显示introduction
        WebSettings wvSetting= mIntroInfoWv.getSettings();
        // Wide viewport together with overview mode lays the page out at its own width and zooms
        // it out to fit the view.
        wvSetting.setUseWideViewPort(true);
        wvSetting.setLoadWithOverviewMode(true);
        wvSetting.setJavaScriptEnabled(true);
        wvSetting.setDefaultTextEncodingName("utf-8");
        // A color value of 0 is fully transparent, so the fragment's background shows behind the
        // HTML.
        mIntroInfoWv.setBackgroundColor(0);
        String introductionOnline = bean.getIntroduction();
        String introductionOfflinePart = Helper_WebView.getDealedContent(introductionOnline);
        // The introduction goes through Helper_WebView before it is loaded as UTF-8 HTML with a
        // null base URL.
        mIntroInfoWv.loadDataWithBaseURL(null, introductionOfflinePart, "text/html", "UTF-8", null);
        //显示tel
        final String lBuildingTel = bean.getTel();
        // The phone line is shown and made clickable only when its text is non-empty; otherwise
        // the view keeps the visibility given in the layout.
        if (!(lBuildingTel == null) && !TextUtils.isEmpty(lBuildingTel)) {
            mTelTv.setVisibility(View.VISIBLE);
            mTelTv.setText(lBuildingTel);
            mTelTv.setOnClickListener(new OnDebouncedClickListener(){
                @Override
                public void onDebouncedClick(View clickView) {
                    // The number is a final local so the anonymous debounced listener can capture
                    // it.
                    super.showMethodPathInLogCat();
                    callPhone(lBuildingTel);
                }
            });
        }
        //显示email
        String email = bean.getEmail();
        // The email line is text only, with no click action, and stays as the layout left it when
        // the email is empty.
        if (!(email == null) && !TextUtils.isEmpty(email)) {
            mEmailTv.setVisibility(View.VISIBLE);
            mEmailTv.setText(email);
        }
    }

    /**
     * Builds a confirmation dialog whose title embeds the number, for example "Confirm to call 123
     * ?". Only the ok button calls callPhone; cancel just closes the dialog.
     */
    private void showPhoneDialog(final String telNum) {
        String lFormat = "Confirm to call %s ?";
        String title = String.format(lFormat, telNum);
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone(telNum);
                    }
                })
                .setNegativeButton("cancel", null)
                .create()
                .show();
    }

    @Override
    public void showBiCondominiumDetailFail() {

    }

    /**
     * 禁止scroll view自动滚到底部
     */
    private void disableAutoScrollToBottom() {
        // FOCUS_BEFORE_DESCENDANTS lets the scroll view take focus ahead of its children, so a
        // child such as the WebView does not claim focus on load and pull the scroll position down
        // to itself.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        //添加touch事件，能滑动顶部内容
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch moves focus back to the scroll view; returning false leaves the event
                // unconsumed, so normal scrolling still happens.
                v.requestFocusFromTouch();
                return false;
            }
        });
    }


    /**
     * Carries the item position for a new detail fragment and can be parcelled, since
     * displayInActivity hands this builder to BiActivity.
     */
    public static class Builder extends BiFragmentBuilder<BiCondominiumDetailFragment> implements Parcelable {
        public Builder(@NonNull Context context, int  position) {
            super(context);
            mPosition  = position;
        }

        private int mPosition;
        @Override
        public BiCondominiumDetailFragment create() {
            // Puts the position into a fresh argument bundle, which the fragment reads back in
            // onAttach.
            BiCondominiumDetailFragment fragment = new BiCondominiumDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(EXTRA_ITEM_POSITION, mPosition);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        public void displayInActivity(Context context) {
            new BiActivity.ABuilder(context, PAGE_TAG)
                    .setBiCondominiumDetailFragmentBuilder(this)
                    .startActivity();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the position is written, and the Parcel constructor reads it back in the same
            // order.
            dest.writeInt(this.mPosition);
        }

        protected Builder(Parcel in) {
            this.mPosition = in.readInt();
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

}
