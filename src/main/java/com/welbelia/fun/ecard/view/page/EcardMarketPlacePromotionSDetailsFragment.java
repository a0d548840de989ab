/*
 * Shows the details of one promotion that is passed in through the fragment arguments. In
 * onViewCreated the fragment reads the PromotionBean, binds its views and sizes the image pager
 * from the screen width. It then asks GetPagedPromotionsPresenter for details by the bean's id.
 * When the presenter calls back showGetPromotionDetailsSuccUi, the returned image URLs fill a
 * ViewPager and the bean's HTML content is loaded into a WebView. The screen is kept on from
 * onResume until onDestroyView, and Builder carries the bean across a Parcel before putting it
 * into the arguments.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.PromotionBean;
import com.welbelia.fun.asp.other.model.bean.PromotionDetailsBean;
import com.welbelia.fun.asp.other.presenter.GetPagedPromotionsPresenter;
import com.welbelia.fun.asp.other.view.inter.GetPagedPromotionsView;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 促销详情
 */
public class EcardMarketPlacePromotionSDetailsFragment extends ECardBaseFragment implements GetPagedPromotionsView {
    public static final String PAGE_TAG = EcardMarketPlacePromotionSDetailsFragment.class.getSimpleName();
    /**
     * Key under which Builder.create stores the Serializable PromotionBean and onViewCreated reads
     * it back.
     */
    public static final String ARG_BEAN = "ARG_Bean";
    private Subscription mSubscription;
    WebView web_view;
    ViewPager mViewPager;
    CirclePageIndicator mCirclePageIndicator;
    ImageView iv_return;
    private GetPagedPromotionsPresenter presenter;
    /**
     * Set in onViewCreated; its id drives the details request and its content is what the WebView
     * shows.
     */
    private PromotionBean couponTypeBean;
    private FrameLayout galleryLayout;

    public EcardMarketPlacePromotionSDetailsFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_market_place_promotion_s_details_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must come from Builder so that the arguments hold ARG_BEAN, because the
        // bean is dereferenced below without a null check.
        couponTypeBean = (PromotionBean) getArguments().getSerializable(ARG_BEAN);
        presenter = new GetPagedPromotionsPresenter();
        // The view is attached before any request so that the presenter's callbacks reach this
        // fragment.
        presenter.attachView(this);
        // Views must be bound before the details request, because the success callback writes to
        // mViewPager, mCirclePageIndicator and web_view.
        uiAction();
        presenter.GetPromotionDetails(couponTypeBean.getId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the keep-screen-on flag that onResume adds to the host window.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mSubscription != null)
            mSubscription.unsubscribe();
        ButterKnife.unbind(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        web_view = (WebView) view.findViewById(R.id.web_view);
        mViewPager = (ViewPager) view.findViewById(R.id.imageViewpager);
        mCirclePageIndicator = (CirclePageIndicator) view.findViewById(R.id.imageViewpagerIndicator);
        iv_return = (ImageView) view.findViewById(R.id.iv_return);
        galleryLayout = (FrameLayout) view.findViewById(R.id.galleryLayout);
    }

    /**
     * Called when UI should be initialized here
     */
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViewPager() {
        final int picWidth = getResources().getDisplayMetrics().widthPixels;
        // Keeps a 310:230 width-to-height ratio with integer division; for example, a 1080 px wide
        // screen gives 1080*230/310 = 801 px.
        final int ViewPagerHeight = (picWidth * 230) / 310;
        // Each LayoutParams class matches its parent's type: the pager sits in a FrameLayout and
        // galleryLayout in a LinearLayout, both sized to the full width and the computed height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = ViewPagerHeight;
        layoutParams.width = picWidth;
        mViewPager.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.height = ViewPagerHeight;
        layoutParams2.width = picWidth;
        galleryLayout.setLayoutParams(layoutParams2);
    }

    private void setOnInteractListener() {
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    /**
     * Called when UI views should be initialized here
     */
    private void initViews() {
        // The title is set before the toolbar is dismissed, so this page shows no toolbar.
        getToolBarManager().setTitle("PROMOTION DETAILS").dismissToolBarView();
        initViewPager();
    }


    @Override
    public void showGetPagedPromotionsSuccUi(List<PromotionBean> list, int page) {
    }

    @Override
    public void showGetPromotionDetailsSuccUi(PromotionDetailsBean promotionDetailsBean) {
        // Image URLs are collected in the order the details list gives them; an empty list leaves
        // the pager with no pages.
        final ArrayList<String> lImageList = new ArrayList<>();
        for (PromotionDetailsBean.PromotionImageDtos p : promotionDetailsBean.getPromotionImageDtos()) {
            lImageList.add(p.getImageUrl());
        }
        ImageBuilder imageBuilder = new ImageBuilder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        //设置viewpage的adapter
        ImagesViewPageAdpater mImagesViewPageAdpater = new ImagesViewPageAdpater(getActivity(), lImageList, imageBuilder,new ImagesViewPageAdpater.OnImageClickListener() {
            @Override
            public void onItemClick(ImageView imageView, int position) {
                // A tap previews only the tapped image, as a one-item list opened at index 0; an
                // empty URL does nothing.
                String imageUrl = lImageList.get(position);
                if (!TextUtils.isEmpty(imageUrl)) {
                    ArrayList<String> lImageUrls = new ArrayList<>();
                    lImageUrls.add(imageUrl);
                    ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), lImageUrls, 0);
                }
            }
        });
        mImagesViewPageAdpater.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        mViewPager.setAdapter(mImagesViewPageAdpater);
        //设置dot indicator
        if (lImageList.size() < 2) {
            mCirclePageIndicator.setVisibility(View.INVISIBLE);
        } else {
            mCirclePageIndicator.setVisibility(View.VISIBLE);
            // The indicator must be bound after setAdapter so it can read the page count.
            mCirclePageIndicator.setViewPager(mViewPager);
            //定时滚动广告位
            SysRes.startSwitchViewPager(mViewPager, 3000);
        }
        // The HTML comes from the bean in the arguments, not from the details response; it is
        // loaded with a null base URL as UTF-8 text/html.
        web_view.loadDataWithBaseURL(null,couponTypeBean.getContent(), "text/html", "utf-8", null);
    }
    @Override
    public void showGetPagedPromotionsFailUi(boolean isProbablyMaxCount) {
    }

    private void initArgs() {

    }

    /**
     * Holds the bean until create() and implements Parcelable so the builder itself can be written
     * to and rebuilt from a Parcel.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardMarketPlacePromotionSDetailsFragment> implements Parcelable {

        private PromotionBean Bean;
        public Builder(Context context,PromotionBean Bean) {
            super(context);
            this.Bean = Bean;
        }

        @Override
        public EcardMarketPlacePromotionSDetailsFragment create() {
            EcardMarketPlacePromotionSDetailsFragment fragment = new EcardMarketPlacePromotionSDetailsFragment();
            Bundle args = new Bundle();
            args.putSerializable(ARG_BEAN,this.Bean);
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
            // The bean is written as Serializable; the Parcel constructor reads it back in the
            // same single-field order.
            dest.writeSerializable(this.Bean);
        }

        protected Builder(Parcel in) {
            this.Bean = (PromotionBean) in.readSerializable();
        }

        /**
         * Required by Parcelable; both methods delegate to the Parcel constructor or a plain array
         * allocation.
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
