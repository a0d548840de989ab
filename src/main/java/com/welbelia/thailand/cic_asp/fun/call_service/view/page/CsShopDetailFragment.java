/*
 * A fragment that shows the details of one shop, chosen by an id carried in its arguments. Builder
 * creates the fragment and stores the id; onAttach reads it back, and onViewCreated binds views,
 * sizes the banner and asks the presenter for the detail. The presenter answers through
 * showShopDetailSucc or showShopDetailFail. On success the page fills a 2:1 image banner, renders
 * the introduction HTML in a WebView and shows a call row only when a phone number exists. It also
 * wires five contact checkboxes so that at most one is checked and its value appears in one shared
 * text view.
 */
package com.welbelia.thailand.cic_asp.fun.call_service.view.page;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.cbMerchant.model.bean.ShopDetailBean;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.thailand.cic_asp.fun.call_service.presenter.CsShopDetailPresenter;
import com.welbelia.thailand.cic_asp.fun.call_service.view.base.CsBaseFragment;
import com.welbelia.thailand.cic_asp.fun.call_service.view.base.CsFragmentBuilder;
import com.welbelia.thailand.cic_asp.fun.call_service.view.inter.CsShopDetailView;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.helper.Helper_WebView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class CsShopDetailFragment extends CsBaseFragment<CsShopDetailView, CsShopDetailPresenter> implements CsShopDetailView {
    /**
     * The simple class name, handed out by Builder.getPageTag.
     */
    static final public String PAGE_TAG = CsShopDetailFragment.class.getSimpleName();
    /**
     * Builder.create writes the id under this constant and initArgs reads it back under the same
     * constant.
     */
    public static final String EXTRA_SHOP_ID = "EXTRA_COMPANY_ID";

    // bound by CsShopDetailFragment$$ViewBinder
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
     * The five contact checkboxes, refilled on each view creation and scanned by every checkbox
     * listener and by setContactInfoVisibility.
     */
    ArrayList<CheckBox> mContactCbList = new ArrayList<>();

    /**
     * Set in onAttach, before onViewCreated passes it to the presenter.
     */
    private long mShopId;
    /**
     * Recomputed from scratch on every call to setContactInfoVisibility; true when no contact
     * checkbox is checked.
     */
    private boolean mNoCbChecked = true;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so nothing may touch them between here and the next
        // onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(com.welbelia.awc.awcconnext.R.layout.rc_fragment_shop_detail, container, false);
        // Binding here means the fields are already set when onViewCreated runs.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public CsShopDetailPresenter createPresenter() {
        return new CsShopDetailPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so the shop id is known before the view asks for
        // data.
        dataAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must be the same here and in onPause so the start and end events pair up.
        MobclickAgent.onPageStart("Other Services Detail");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Other Services Detail");
        MobclickAgent.onPause(getActivity());
    }

    void dataAction() {
        initArgs();
    }

    private void initArgs() {

        // Needs an arguments bundle, as Builder.create supplies; getLong returns 0 when the key is
        // absent.
        mShopId = getArguments().getLong(EXTRA_SHOP_ID);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();

        // The request goes out after uiAction, so the contact list and banner size are ready
        // before the result callback uses them.
        presenter.getShopDetail(mShopId);
    }

    void uiAction() {

        // getView() is the root returned from onCreateView, so this binds the same views again.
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
        setBannerPagerLyHeight();//加载pagerLy大小
        initContactListRv();
    }

    private void initContactListRv() {
        // The list is cleared first, so a new view for the same fragment instance holds only its
        // own five checkboxes.
        mContactCbList.clear();
        mContactCbList.add(mWebCb);
        mContactCbList.add(mEmailCb);
        mContactCbList.add(mWechatCb);
        mContactCbList.add(mLineCb);
        mContactCbList.add(mAddressCb);
    }

    private void setBannerPagerLyHeight() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Height is half the display width, giving a 2:1 banner; a 1080 px wide screen gives 1080
        // x 540.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width / 2);
        mBannerLy.setLayoutParams(lp);
    }


    @SuppressWarnings("ConstantConditions")
    private void setOnInteractListener() {

    }

    @Override
    public void showShopDetailSucc(final ShopDetailBean shopDetailBean) {
        // Sets the page title to the shop name, using mToolBarManager from the base fragment.
        mToolBarManager.setTitle(shopDetailBean.getName());

        //设置图片,banner
        final ArrayList<String> lImgUrls = new ArrayList<>();
        ImageBuilder imageBuilder = new ImageBuilder().setDefaultImageRes(com.welbelia.pay.R.drawable.loading_bg_cn_2_1);
        // Thumbnails are collected in list order; the banner and the full-screen preview share
        // this list, so a tapped banner position opens the same image.
        for (ShopDetailBean.ShopDetailImgList imgList : shopDetailBean.getImageList()) {
            lImgUrls.add(imgList.getThumbnail());
        }
        ImagesViewPageAdpater.OnImageClickListener onImageClickListener = new ImagesViewPageAdpater.OnImageClickListener() {
            @Override
            public void onItemClick(ImageView v, int position) {
                ImageModule.getInstance().setLongClickEnable(false).showImgPagerIndicator(true)
                        .showMultiImagePreviewPage(getActivity(), lImgUrls, position);
            }
        };

        ImagesViewPageAdpater pageAdpater = new ImagesViewPageAdpater(getActivity(), lImgUrls, imageBuilder, onImageClickListener);
        mBannerPager.setAdapter(pageAdpater);
        // The dot indicator only appears for two or more images; with zero or one it is hidden.
        if (lImgUrls.size() > 1) {
            mPagerIndicator.setVisibility(View.VISIBLE);
            mPagerIndicator.setViewPager(mBannerPager);
        } else {
            mPagerIndicator.setVisibility(View.GONE);
        }

        WebSettings webSettings = mIntroInfoWv.getSettings();
        // 尺寸与手机分辨率匹配
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // 可使用JS交互
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // 0 is a fully transparent colour, so the layout behind the WebView shows through.
        mIntroInfoWv.setBackgroundColor(0); // 设置背景色
        // The introduction is processed by Helper_WebView.getDealedContent, then loaded as UTF-8
        // HTML with no base URL.
        mIntroInfoWv.loadDataWithBaseURL(null, Helper_WebView.getDealedContent(shopDetailBean.getIntroduction()), "text/html", "UTF-8", null);

        // TextUtils.isEmpty treats null and "" alike, so the call row is hidden for either.
        boolean isEmpty = TextUtils.isEmpty(shopDetailBean.getTel());
        SysRes.setVisibleOrGone(mCallLy, !isEmpty);
        mCallLy.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Row visibility is decided by getTel, but the dialog shows and dials getTelStr.
                showPhoneDialog(shopDetailBean.getTelStr());
            }
        });
        updateContactRvList(shopDetailBean);
    }

    private void showPhoneDialog(final String telNum) {
        String title = "Confirm to call " + telNum + " ?";
        // Only "ok" calls callPhone; "cancel" has a null listener and just closes the dialog.
        new AlertDialog.Builder(getActivity()).setTitle(title).setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callPhone(telNum);
            }
        }).setNegativeButton("cancel", null).create().show();
    }

    /**
     * Checking one box shows its value and unchecks the other four, and each of those fires its
     * own listener with isChecked false. Example: web is checked and the user checks email. The
     * email text is shown, web is unchecked, and web's listener calls setContactInfoVisibility.
     * That call finds email still checked, so the text stays visible.
     */
    private void updateContactRvList(final ShopDetailBean bean) {

        mWebCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mContactInfoTv.setVisibility(View.VISIBLE);
                    mContactInfoTv.setText(bean.getWebsite());
                    for (CheckBox checkBox : mContactCbList) {
                        if (checkBox != mWebCb) {
                            checkBox.setChecked(false);
                        }
                    }
                } else {
                    // When this box is unchecked with none other checked, the shared text view is
                    // hidden.
                    setContactInfoVisibility();
                }
            }

        });

        mEmailCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mContactInfoTv.setVisibility(View.VISIBLE);
                    mContactInfoTv.setText(bean.getEmail());
                    for (CheckBox checkBox : mContactCbList) {
                        if (checkBox != mEmailCb) {
                            checkBox.setChecked(false);
                        }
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
                    String weChat = bean.getWeChat();
                    boolean isEmpty = TextUtils.isEmpty(weChat);
                    // Only WeChat falls back to the N/A string when its value is null or empty;
                    // the other contact fields are shown as they come.
                    if (isEmpty) {
                        mContactInfoTv.setText(com.welbelia.pay.R.string.utils_NA);
                    } else {
                        // Link clicks are turned off only on the WeChat path, and the setting
                        // stays on the shared text view afterwards.
                        mContactInfoTv.setLinksClickable(false);
                        mContactInfoTv.setText(weChat);
                    }
                    for (CheckBox checkBox : mContactCbList) {
                        if (checkBox != mWechatCb) {
                            checkBox.setChecked(false);
                        }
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
                    mContactInfoTv.setText(bean.getLine());
                    for (CheckBox checkBox : mContactCbList) {
                        if (checkBox != mLineCb) {
                            checkBox.setChecked(false);
                        }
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
                    mContactInfoTv.setText(bean.getDetailedAddress());
                    for (CheckBox checkBox : mContactCbList) {
                        if (checkBox != mAddressCb) {
                            checkBox.setChecked(false);
                        }
                    }
                } else {
                    setContactInfoVisibility();
                }
            }
        });
    }

    private void setContactInfoVisibility() {
        // Reset first so a checkbox that was checked on an earlier call can't keep the text
        // showing.
        mNoCbChecked = true;
        for (CheckBox checkBox1 : mContactCbList) {
            if (checkBox1.isChecked()) {
                mNoCbChecked = false;
            }
        }
        if (mNoCbChecked) {
            mContactInfoTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showShopDetailFail() {

    }


    /**
     * Carries only the shop id through a Parcel; the context passed to one constructor is not
     * written.
     */
    static public class Builder extends CsFragmentBuilder<CsShopDetailFragment> implements Parcelable {
        private long mShopId;

        protected Builder(Parcel in) {
            // Reads the single long that writeToParcel writes, so both must keep the same order.
            mShopId = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(mShopId);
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

        public Builder(Context context, long shopId) {
            super(context);
            mShopId = shopId;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Builds without a context, leaving the base builder's context unset by this class.
         */
        public Builder(long shopId) {
            mShopId = shopId;
        }

        @Override
        public CsShopDetailFragment create() {
            // A new fragment is created on every call, each with its own arguments bundle holding
            // the shop id.
            CsShopDetailFragment fragment = new CsShopDetailFragment();

            Bundle args = new Bundle();
            args.putLong(EXTRA_SHOP_ID, mShopId);
            fragment.setArguments(args);
            return fragment;
        }
    }

}
