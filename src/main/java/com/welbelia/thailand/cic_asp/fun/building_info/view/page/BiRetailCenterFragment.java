/*
 * Shows a retail center detail page: an image banner with a page indicator, an HTML introduction
 * in a WebView, and phone and email text. The views are bound through ButterKnife. onViewCreated
 * first sets the title, the scroll focus handling and the banner height, then asks the presenter
 * for the data. The presenter delivers the result to showBiRetailCenterSucc, which fills every
 * section from one BiHomeListBean. Page start and end events are sent to Umeng analytics in
 * onResume and onPause.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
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

import com.welbelia.fun.cbMerchant.model.bean.ShopDetailBean;
import com.welbelia.fun.companyList.model.bean.ImageListBean;
import com.welbelia.fun.companyList.view.base.BiFragmentBuilder;
import com.welbelia.fun.companyList.view.base.CompanyBaseFragment;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.thailand.cic_asp.fun.building_info.model.bean.BiHomeListBean;
import com.welbelia.thailand.cic_asp.fun.building_info.presenter.BiRetailCenterPresenter;
import com.welbelia.thailand.cic_asp.fun.building_info.view.base.BiActivity;
import com.welbelia.thailand.cic_asp.fun.building_info.view.inter.BiRetailCenterView;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.helper.Helper_WebView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class BiRetailCenterFragment extends CompanyBaseFragment<BiRetailCenterView, BiRetailCenterPresenter> implements BiRetailCenterView {

    public static final String PAGE_TAG = BiRetailCenterFragment.class.getSimpleName();

    /**
     * binding views
     **/
    ScrollView mScrollView;
    /**
     * These fields are package-private rather than private because the view binder in this package
     * assigns them directly. They are null before the view is bound and after onDestroyView.
     */
    ViewPager mBannerPager;
    TextView mTelTv;
    TextView mEmailTv;
    CirclePageIndicator mPagerIndicator;
    LinearLayout mBannerLy;
    WebView mIntroInfoWv;

    /**
     * variables
     **/
    private boolean mNoCbChecked = true;

    /**
     * The builder carries no data, so create gives the fragment an empty argument bundle. It is
     * Parcelable so BiActivity can carry it and rebuild the fragment.
     */
    public static class Builder extends BiFragmentBuilder<BiRetailCenterFragment>
            implements Parcelable {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public BiRetailCenterFragment create() {
            BiRetailCenterFragment fragment = new BiRetailCenterFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Passes this builder to BiActivity.ABuilder under PAGE_TAG, and that builder starts the
         * hosting activity.
         */
        public void dispalyInActivity(Context context) {
            new BiActivity.ABuilder(context, PAGE_TAG)
                    .setBiRetailCenterFragmentBuilder(this)
                    .startActivity();
        }

        /**
         * The Parcelable implementation *********
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Nothing is written because the builder has no fields. The Parcel constructor below reads
         * nothing to match, and any field added later must be written and read in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        protected Builder(Parcel in) {

        }

        public static final Parcelable.Creator<Builder> CREATOR =
                new Parcelable.Creator<Builder>() {
                    public Builder createFromParcel(Parcel source) {
                        return new Builder(source);
                    }

                    public Builder[] newArray(int size) {
                        return new Builder[size];
                    }
                };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the view binder's unbind, which nulls every bound view field.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(com.welbelia.awc.awcconnext.R.layout.bi_building_intro_fragment, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public BiRetailCenterPresenter createPresenter() {
        return new BiRetailCenterPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so dataAction must not touch the bound fields.
        dataAction();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page name passed to onPageStart must equal the one passed to onPageEnd in onPause,
        // or analytics cannot pair the two events.
        MobclickAgent.onPageStart("Building Information-Retail Center Detail");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Building Information-Retail Center Detail");
        MobclickAgent.onPause(getActivity());
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // uiAction runs before the request so the views are bound and set up before
        // showBiRetailCenterSucc can use them.
        uiAction();
        presenter.getBiRetailCenter();
    }

    void uiAction() {
        // getView returns the root that onCreateView inflated, so this binds the same fields to
        // the same views again.
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle("Retail Center");
        disableAutoScrollToBottom();
        setBannerPagerLyHeight();
    }

    private void setBannerPagerLyHeight() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels.
        int display_width = wm.getDefaultDisplay().getWidth();// 屏幕宽度
        // Gives the banner a 2:1 box; for example, a 1080-pixel-wide screen gives a 1080 by 540
        // banner.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(display_width, display_width / 2);// 设置mBannerLy的宽和高
        mBannerLy.setLayoutParams(params);

    }


    /**
     * Fills the banner, indicator, introduction and contacts in that order from the one bean the
     * presenter returns.
     */
    @Override
    public void showBiRetailCenterSucc(BiHomeListBean listBean) {
        //===========set banner pager===========//
        final ArrayList<String> lImgUrls = new ArrayList<>();
        ImageBuilder imgBuilder = new ImageBuilder().setDefaultImageRes(com.welbelia.pay.R.drawable.loading_bg_cn_2_1);
        // Only thumbnail URLs are collected, and the banner and the full-screen preview both use
        // this list.
        for (ImageListBean imgBean : listBean.getImageList()) {
            lImgUrls.add(imgBean.getThumbnail());
        }
        ImagesViewPageAdpater.OnImageClickListener onImageClickListener = new ImagesViewPageAdpater.OnImageClickListener() {
            @Override
            public void onItemClick(ImageView imageView, int pos) {

                // Opens the preview over the same URL list, starting at the tapped position. The
                // list is final so this listener can capture it.
                ImageModule.getInstance().showImgPagerIndicator(true)
                        .setShowOriginalImage(true)
                        .showMultiImagePreviewPage(getActivity(), lImgUrls, pos);
            }
        };
        ImagesViewPageAdpater pageAdapter = new ImagesViewPageAdpater(getActivity(),
                lImgUrls, imgBuilder, onImageClickListener);//设置Adapter
        mBannerPager.setAdapter(pageAdapter);//将适配器绑定ViewPager中

        //===========set page indicator===========//
        if (lImgUrls.size() > 1) {
            mPagerIndicator.setVisibility(View.VISIBLE);
            mPagerIndicator.setViewPager(mBannerPager);
        } else {
            mPagerIndicator.setVisibility(View.GONE);
        }
        //============set webview ===========//
        WebSettings settings = mIntroInfoWv.getSettings();
        // The wide viewport together with overview mode scales the HTML to fit the WebView's
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Color 0 is fully transparent, so the layout's background shows through the page.
        mIntroInfoWv.setBackgroundColor(0);//设置背景色
        // Loads the introduction as inline HTML after Helper_WebView processes it. With a null
        // base URL, relative links have no origin to resolve against.
        mIntroInfoWv.loadDataWithBaseURL(null, Helper_WebView.getDealedContent(listBean.getIntroduction()),
                "text/html", "UTF-8", null);

        //===========set phone and email===========//
        final String telNum = listBean.getTel();
        // The phone and email views are made visible only when a value exists; otherwise their
        // visibility stays as the layout sets it.
        if (telNum != null && !TextUtils.isEmpty(telNum)) {
            mTelTv.setVisibility(View.VISIBLE);
            mTelTv.setText(telNum);
        }
        final String email = listBean.getEmail();
        if (email != null && !TextUtils.isEmpty(email)) {
            mEmailTv.setVisibility(View.VISIBLE);
            mEmailTv.setText(email);
        }
    }

    private void updateContactRvList(ShopDetailBean listBean) {

    }

    @Override
    public void showBiRetailCenterFail() {

    }

    /**
     * Asks for confirmation before callPhone runs with the same number. Cancel has no listener, so
     * it only closes the dialog.
     */
    private void showPhoneDialog(final String phoneNum) {
        String titleMsg = "Confirm to call " + phoneNum + " ?";
        new AlertDialog.Builder(getActivity())
                .setTitle(titleMsg)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        callPhone(phoneNum);
                    }
                })
                .setNegativeButton("cancel", null)
                .create().show();
    }

    private void disableAutoScrollToBottom() {
        // With FOCUS_BEFORE_DESCENDANTS and the ScrollView focusable, the ScrollView takes focus
        // ahead of its children. A child such as the WebView then cannot take focus and scroll the
        // page down to itself.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                // Returning false leaves the touch unconsumed, so the ScrollView still scrolls
                // normally after taking focus.
                return false;
            }
        });
    }

    private void initArgs() {
    }

    private void setOnInteractListener() {

    }
}
