/*
 * Fragment showing one building's detail page: an image banner, an HTML introduction in a WebView,
 * and optional phone and email lines. It follows MVP: createPresenter supplies a
 * BiBuildingIntroPresenter, and onViewCreated binds and sizes the views before asking the
 * presenter for data. The presenter answers through showBiBuildingIntroDetailSucc, which fills the
 * toolbar title, the banner adapter, the WebView and the contact texts. Views are bound by
 * ButterKnife in onCreateView and again in uiAction, and unbound in onDestroyView, while onResume
 * and onPause bracket the page for Umeng analytics. The nested Builder creates instances with an
 * empty argument bundle.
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

import com.welbelia.awc.awcconnext.R;
import com.welbelia.fun.cbMerchant.model.bean.ShopDetailBean;
import com.welbelia.fun.companyList.model.bean.ImageListBean;
import com.welbelia.fun.companyList.view.base.BiFragmentBuilder;
import com.welbelia.fun.companyList.view.base.CompanyBaseFragment;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.thailand.cic_asp.fun.building_info.model.bean.BiHomeListBean;
import com.welbelia.thailand.cic_asp.fun.building_info.presenter.BiBuildingIntroPresenter;
import com.welbelia.thailand.cic_asp.fun.building_info.view.inter.BiBuildingIntroView;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.helper.Helper_WebView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class BiBuildingIntroFragment extends CompanyBaseFragment<BiBuildingIntroView,BiBuildingIntroPresenter>
        implements BiBuildingIntroView {

    /**
     * Simple class name, which Builder.getPageTag returns as this page's tag.
     */
    public static final String PAGE_TAG = BiBuildingIntroFragment.class.getSimpleName();

    /**
     * The view fields are filled by the ViewBinder's bind from layout ids and set back to null by
     * its unbind. They are package-private so the binder in this package can assign them.
     */
    ScrollView mScrollView;

    ViewPager mBannerPager;

    CirclePageIndicator mPagerIndicator;

    LinearLayout mBannerLy;

    WebView mIntroInfoWv;

    TextView mTelTv;

    TextView mEmailTv;

    private boolean mNoCbChecked = true;

    @Override
    public void onDestroyView() {
        // Unbinds after the superclass call, so the bound view fields stay null from here until
        // the next onCreateView.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.bi_building_intro_fragment, container, false);
        // 绑定 ButterKnife 注解
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public BiBuildingIntroPresenter createPresenter() {
        // Becomes the presenter field used in onViewCreated to request the building data.
        return new BiBuildingIntroPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        //比较精确的统计页面时间（每个页面只包含自身的时间），可以通过在每个页面加入下面两个函数
        MobclickAgent.onPageStart("Building Information-Office Detail");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Building Information-Office Detail");
        MobclickAgent.onPause(getActivity());
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the request so the view fields are bound and sized before any callback
        // arrives. The request is sent each time the view is created, so a view rebuilt from the
        // back stack reloads its data.
        uiAction();
        presenter.getBiBuildingIntro();
    }

    void uiAction() {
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
        // 底部自动滚动到最底下问题
        disableAutoScrollToBottom();
        setBannerPagerLyHeight();
        // Fixes the scroll view to the full display width in pixels, as read from the default
        // display.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        mScrollView.getLayoutParams().width = width;
        mScrollView.requestLayout();
    }

    //2.设置banner高度，确保2：1的比例
    private void setBannerPagerLyHeight() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The height is half the width; for example, a 1080-pixel-wide display gives a 1080 x 540
        // banner. The params are replaced with LinearLayout ones, which assumes the banner's
        // parent is a LinearLayout.
        mBannerLy.setLayoutParams(new LinearLayout.LayoutParams(width, width / 2));
    }

    @Override
    public void showBiBuildingIntroDetailSucc(BiHomeListBean officeData) {
        // Expects officeData and its image list to be non-null, since both are dereferenced
        // without checks.
        String title = officeData.getName();
        getToolBarManager().setTitle(title);
        // Final so the click listener below can read it. It holds thumbnail URLs in image-list
        // order, and the same list backs both the banner and the full-screen preview.
        final ArrayList<String> lImgUrls = new ArrayList<>();
        // Placeholder drawable shown while each banner thumbnail loads.
        ImageBuilder builder = new ImageBuilder().setDefaultImageRes(com.welbelia.pay.R.drawable.loading_bg_cn_2_1);
        for (ImageListBean imgUrl : officeData.getImageList()) {
            lImgUrls.add(imgUrl.getThumbnail());
        }
        ImagesViewPageAdpater.OnImageClickListener onImageClickListener = new ImagesViewPageAdpater.OnImageClickListener() {
            @Override
            public void onItemClick(ImageView item, int position) {
                // Opens a multi-image preview starting at the tapped index of the same URL list.
                ImageModule.getInstance().setShowOriginalImage(true).showImgPagerIndicator(true)
                        .showMultiImagePreviewPage(getActivity(), lImgUrls, position);
            }
        };
        ImagesViewPageAdpater adpater = new ImagesViewPageAdpater(getActivity(), lImgUrls, builder,onImageClickListener);
        mBannerPager.setAdapter(adpater);
        // The dot indicator is attached only for two or more images; with zero or one it is
        // hidden.
        if (lImgUrls.size() > 1){
            mPagerIndicator.setVisibility(View.VISIBLE);
            mPagerIndicator.setViewPager(mBannerPager);
        }else {
            mPagerIndicator.setVisibility(View.GONE);
        }
        //1.设置参数
        WebSettings ws = mIntroInfoWv.getSettings();
        // A wide viewport plus overview mode scales the HTML to fit the WebView width, and
        // JavaScript is enabled for the introduction content.
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setJavaScriptEnabled(true);
        ws.setDefaultTextEncodingName("utf-8");
        // Color 0 is fully transparent, so the layout background shows behind the page.
        mIntroInfoWv.setBackgroundColor(0);

        // The introduction is passed through Helper_WebView.getDealedContent and loaded with a
        // null base URL, so relative links in it have no base to resolve against.
        String introduction = officeData.getIntroduction();
        //2.显示内容
        mIntroInfoWv.loadDataWithBaseURL(null, Helper_WebView.getDealedContent(introduction), "text/html", "UTF-8", null);

        String tel = officeData.getTel();
        // A contact line is made visible only for a non-empty value; otherwise it keeps the
        // visibility set in the layout.
        if (tel != null && !TextUtils.isEmpty(tel)) {
            mTelTv.setVisibility(View.VISIBLE);
            mTelTv.setText(tel);
        }

        String email = officeData.getEmail();
        if (email != null && !TextUtils.isEmpty(email)) {
            mEmailTv.setVisibility(View.VISIBLE);
            mEmailTv.setText(email);
        }

    }

    private void showPhoneDialog(final String telNum) {
        String confirm = "Confirm to call ";
        String func = " ?";
        String text = new StringBuilder().append(confirm).append(telNum).append(func).toString();
        new AlertDialog.Builder(getActivity())
                .setTitle(text)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        callPhone(telNum);
                    }
                })
                .setNegativeButton("cancel", null)
                .create()
                .show();
    }

    private void disableAutoScrollToBottom() {
        // The scroll view takes focus before its children, so a child such as the WebView does not
        // grab focus on load and scroll the page to itself.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch pulls focus back to the scroll view. Returning false leaves the event
                // unconsumed, so scrolling still works normally.
                v.requestFocusFromTouch();
                return false;
            }
        });
    }

    private void updateContactRvList(ShopDetailBean shopDetailBean) {
    }


    private void initArgs() {
    }

    private void setOnInteractListener() {
    }

    @Override
    public void showBiOfficeDetailFail() {
    }

    /**
     * Creates instances of this fragment and is Parcelable so it can travel in a Bundle or Intent.
     * It writes no fields of its own to the parcel, and the Parcel constructor reads none back.
     */
    public static class Builder extends BiFragmentBuilder<BiBuildingIntroFragment> implements Parcelable{

        public Builder(Context context) {
            super(context);
        }

        @Override
        public BiBuildingIntroFragment create() {
            BiBuildingIntroFragment fragment = new BiBuildingIntroFragment();

            // An empty bundle is set, so the fragment has an arguments object even though nothing
            // is put into it.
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

        /**
         * Rebuilds a Builder from a parcel through the protected constructor, as the Parcelable
         * contract requires.
         */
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
    }

}
