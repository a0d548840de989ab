/*
 * Shows one building's detail page: an image banner, an HTML introduction, a phone number, an
 * email and an optional booking button. Builder.create stores a list position and a building id in
 * the arguments. onAttach reads the position, and onViewCreated binds and sizes the views before
 * asking the presenter for the detail at that position. The presenter answers through
 * showBiConradBangkokDetailSucc, which fills the views from one BiHomeListBean, or through
 * showBiConradBangkokDetailFail. The building id is read only to decide whether the booking button
 * shows.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.cbMerchant.model.bean.ShopDetailBean;
import com.welbelia.fun.companyList.model.bean.ImageListBean;
import com.welbelia.fun.companyList.view.base.BiFragmentBuilder;
import com.welbelia.fun.companyList.view.base.CompanyBaseFragment;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.thailand.cic_asp.fun.building_info.model.bean.BiHomeListBean;
import com.welbelia.thailand.cic_asp.fun.building_info.presenter.BiConradBangkokDetailPresenter;
import com.welbelia.thailand.cic_asp.fun.building_info.view.base.BiActivity;
import com.welbelia.thailand.cic_asp.fun.building_info.view.inter.BiConradBangkokDetailView;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.helper.Helper_WebView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class BiConradBangkokDetailFragment extends CompanyBaseFragment<BiConradBangkokDetailView, BiConradBangkokDetailPresenter> implements BiConradBangkokDetailView {

    public final static String PAGE_TAG = BiConradBangkokDetailFragment.class.getSimpleName();
    private static final String EXTRA_ITEM_POSITION = "EXTRA_ITEM_POSITION";
    private static final String ARG_BuildingInformationId = "ARG_BuildingInformationId";

    /**
     * These view fields are filled by the generated ViewBinder when ButterKnife.bind runs and
     * nulled by ButterKnife.unbind in onDestroyView, so they are usable only while the view
     * exists.
     */
    ViewPager mBannerPager;
    CirclePageIndicator mPagerIndicator;
    LinearLayout mBannerLy;
    WebView mIntroInfoWv;
    TextView mTelTv;
    TextView mEmailTv;
    Button mBookBtn;

    /**
     * position of the item in the list
     */
    private int mPosition;


    private boolean mNoCbChecked = true;



    public BiConradBangkokDetailFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null until onCreateView binds a new view.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.welbelia.awc.awcconnext.R.layout.bi_conrad_bangkok_detail_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public BiConradBangkokDetailPresenter createPresenter() {
        return new BiConradBangkokDetailPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments are read at attach time, before onViewCreated uses mPosition for the request;
        // they must already be set, as Builder.create does.
        dataAction();

    }

    /**
     * 数据处理
     */
    void dataAction() {
        initArgs();

    }



    @Override
    public void onResume() {
        super.onResume();
        // The same page label goes to onPageStart here and to onPageEnd in onPause, so the
        // analytics start and end pair up.
        MobclickAgent.onPageStart("Building Information-Conrad Bangkok Detail");
        MobclickAgent.onResume(getActivity());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Building Information-Conrad Bangkok Detail");
        MobclickAgent.onPause(getActivity());
    }

    private void initArgs() {
        // If the arguments lack this key, getInt yields 0 and position 0 is requested.
        mPosition = getArguments().getInt(EXTRA_ITEM_POSITION);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // The request is made only after uiAction has bound and sized the views, because the
        // success callback writes into them.
        presenter.getBiConradBangkokDetail(mPosition);

    }

    void uiAction() {
        // getView returns the view that onCreateView inflated, which exists by the time
        // onViewCreated runs.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        setBannerPagerLyHeight();
        // The booking button is visible only when the building id argument equals 4; any other id,
        // including a missing one read as 0, hides it.
        boolean isConradBangkokDetailTjc = getArguments().getLong(ARG_BuildingInformationId)==4;
        SysRes.setVisibleOrGone(mBookBtn, isConradBangkokDetailTjc);
    }

    /**
     * resize banner viewpager height  by rule height = halfOfScreenWidth
     */
    private void setBannerPagerLyHeight() {
        // The banner height is half the screen width; for example, a 1080 px wide display gives a
        // 1080 x 540 banner.
        int widthPixel = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        // New layout params replace whatever width, height and margins the layout gave this view.
        mBannerLy.setLayoutParams(new LinearLayout.LayoutParams(widthPixel, widthPixel / 2));
    }

    private void setOnInteractListener() {
    }

    @Override
    public void showBiConradBangkokDetailSucc(final BiHomeListBean biHomeListBean) {
        // The toolbar title comes from the bean's name each time a result arrives.
        getToolBarManager().setTitle(biHomeListBean.getName());

        // Only thumbnail URLs are collected, in image-list order; the same list feeds the banner
        // and the full-screen preview, so a position in one matches the other.
        final ArrayList<String> imgUrls = new ArrayList<String>();
        ImageBuilder imageBuilder = new ImageBuilder().setDefaultImageRes(com.welbelia.pay.R.drawable.loading_bg_cn_2_1);
        for (ImageListBean imageBean : biHomeListBean.getImageList()) {
            imgUrls.add(imageBean.getThumbnail());
        }
        ImagesViewPageAdpater.OnImageClickListener onImageClickListener = new ImagesViewPageAdpater.OnImageClickListener() {
            @Override
            public void onItemClick(ImageView view, int position) {
                // Opens the preview at the tapped position, with its indicator shown and original
                // images requested.
                ImageModule.getInstance()
                        .showImgPagerIndicator(true)
                        .setShowOriginalImage(true)
                        .showMultiImagePreviewPage(getActivity(), imgUrls, position);
            }
        };
        ImagesViewPageAdpater imagesViewPageAdpater = new ImagesViewPageAdpater(getActivity(), imgUrls, imageBuilder, onImageClickListener);
        mBannerPager.setAdapter(imagesViewPageAdpater);
        // 如果只有一张图片就不设置viewpage 指示器 用viewpager的indicator（CricclePageIndicator）
        if (imgUrls.size() > 1) {
            mPagerIndicator.setVisibility(View.VISIBLE);
            // The indicator is attached only after the pager's adapter is set above, so it can
            // count the pages.
            mPagerIndicator.setViewPager(mBannerPager);
        } else {
            // With zero or one image the indicator is hidden; for example, a single thumbnail
            // gives size 1 and no dots.
            mPagerIndicator.setVisibility(View.GONE);
        }

        /**
         * 描述处理
         */
        WebSettings webSettings = mIntroInfoWv.getSettings();
        // A wide viewport together with overview mode lays the page out at its full width and then
        // zooms out to fit the WebView.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Color 0 is fully transparent ARGB, so the fragment's background shows through the
        // introduction.
        mIntroInfoWv.setBackgroundColor(0); // 设置背景色
        // With a null base URL and history URL, the introduction is passed through
        // Helper_WebView.getDealedContent and loaded as UTF-8 HTML.
        mIntroInfoWv.loadDataWithBaseURL(null, Helper_WebView.getDealedContent(biHomeListBean.getIntroduction()), "text/html", "UTF-8", null);

        // The listener is set whether or not the button is visible; on a tap it hands the bean's
        // website to the app page starter.
        mBookBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                String website = biHomeListBean.getWebsite();
                getContainerView().getAppPageStarterPresenter().startAppPage(website);
            }
        });
        /**
         *  tel
         */
        final String lBuildingTel = biHomeListBean.getTel();
        // Only a non-empty number makes the view visible, sets its text and makes it tappable; a
        // null or empty number leaves the view as the layout defines it.
        if (lBuildingTel != null && !TextUtils.isEmpty(lBuildingTel)) {
            mTelTv.setVisibility(View.VISIBLE);
            mTelTv.setText(lBuildingTel);
            mTelTv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The tap passes the number straight to callPhone, which is inherited because
                    // this class does not declare it.
                    callPhone(lBuildingTel);
                }
            });
        }

        /**
         * Email
         */
        final String lMEmailTv = biHomeListBean.getEmail();
        // The email is shown as plain text with no click handler, and only when it is non-empty.
        if (lMEmailTv != null && !TextUtils.isEmpty(lMEmailTv)) {
            mEmailTv.setVisibility(View.VISIBLE);
            mEmailTv.setText(lMEmailTv);
        }
    }

    /**
     * Asks for confirmation and calls callPhone with the same number only on "ok"; "cancel" just
     * dismisses the dialog.
     */
    private void showPhoneDialog(final String telNum) {
        String msg = "Confirm to call " + telNum + " ?";
        new AlertDialog.Builder(getActivity())
                .setTitle(msg)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // call phone
                        callPhone(telNum);
                    }

                })
                .setNegativeButton("cancel", null).create().show();

    }

    private void updateContactRvList(ShopDetailBean shopDetailBean) {

    }


    @Override
    public void showBiConradBangkokDetailFail() {

    }


    /**
     * Carries the building id and list position needed to create a detail fragment and to open it
     * inside BiActivity; as a Parcelable, both values can be written to a Parcel and read back.
     */
    public static class Builder extends BiFragmentBuilder<BiConradBangkokDetailFragment> implements Parcelable {
        private int mPosition;
        private long mBuildingInformationId;

        public Builder(Context ctx, long buildingInformationId, int position) {
            super(ctx);
            mBuildingInformationId = buildingInformationId;
            mPosition = position;
        }

        @Override
        public BiConradBangkokDetailFragment create() {
            BiConradBangkokDetailFragment BiConradBangkokDetailFragment = new BiConradBangkokDetailFragment();
            Bundle args = new Bundle();
            // These keys must match the ones that initArgs and initViews read back.
            args.putInt(EXTRA_ITEM_POSITION, mPosition);
            args.putLong(ARG_BuildingInformationId, mBuildingInformationId);
            BiConradBangkokDetailFragment.setArguments(args);
            return BiConradBangkokDetailFragment;
        }

        @Override
        public String getPageTag() {
            // 应与PAGE_TAG 保持一致
            return PAGE_TAG;
        }

        /**
         * Hands this builder to BiActivity's builder under PAGE_TAG and starts the activity.
         */
        public void displayInActivity(Context ctx) {
            new BiActivity.ABuilder(ctx, PAGE_TAG)
                    .setBiConradBangkokDetailFragmentBuilder(this).startActivity();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order, int then long, must match the read order in Builder(Parcel).
            dest.writeInt(this.mPosition);
            dest.writeLong(this.mBuildingInformationId);
        }

        /**
         * Reads the fields in the same order that writeToParcel wrote them; CREATOR uses this to
         * restore a builder.
         */
        protected Builder(Parcel in) {
            this.mPosition = in.readInt();
            this.mBuildingInformationId = in.readLong();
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
