/*
 * Contact-us screen. Once its view exists it asks SettingInfoDetailPresenter to load the settings
 * info, and when showSettingInfoDetailUi is called it writes phone, email, Facebook, website and
 * an HTML address into text views and a transparent WebView. Click handlers read the presenter's
 * SettingInfoBean at click time: phone dials the number, the address row or address text shows the
 * parsed coordinates on a map, and the contact text opens the contact form activity. The presenter
 * is detached before the views are unbound in onDestroyView.
 */
package com.welbelia.thailand.cic_asp.fun.contact_form.view.page;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.fun.contact_form.view.base.CfActivity;
import com.welbelia.thailand.cic_asp.fun.contact_form.view.base.CfBaseFragment;
import com.welbelia.thailand.cic_asp.fun.contact_form.view.base.CfFragmentBuilder;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.model.bean.SettingInfoBean;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.presenter.SettingInfoDetailPresenter;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.view.inter.SettingInfoDetailView;
import com.welbelia.utils.helper.Helper_WebView;
import com.umeng.analytics.MobclickAgent;

/**
 * 联系我们页面：显示电话、邮箱、Facebook、网站和地址，并可进入联系表单。
 */
public class ContactUsFragment extends CfBaseFragment<SettingInfoDetailView, SettingInfoDetailPresenter>
        implements SettingInfoDetailView, MapDisplayView {

    /**
     * Simple class name, returned by the Builder as the page tag.
     */
    public static final String PAGE_TAG = ContactUsFragment.class.getSimpleName();

    TextView mPhoneTv;
    TextView mEmailTv;
    TextView mFacebookTv;
    TextView mWebsiteTv;
    TextView mAddressTv;
    TextView mContactTv;
    WebView mWebView;
    LinearLayout mAdressLl;


    /* override family */

    @Override
    public SettingInfoDetailPresenter createPresenter() {
        return (new SettingInfoDetailPresenter());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SlideMenu-Contact Us");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SlideMenu-Contact Us");
        MobclickAgent.onPause(getActivity());
    }


    /* 业务数据处理 */
    private void dataAction() {
        this.initArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewParent =
                inflater.inflate(R.layout.menu_fragment_contact_us, container, false);
        ButterKnife.bind(this, viewParent);

        return viewParent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // The load is requested only after the views and listeners are set up, so a result
        // delivered through showSettingInfoDetailUi finds bound fields.
        presenter.updateSettingInfoDetail();
    }

    /* 渲染ui */
    void uiAction() {
        this.initUI();
    }

    /* 别的方法 */

    /**
     * 渲染Ui区域
     */
    private void initUI() {
        this.initViews();
        this.setOnInteractListener();
    }

    /**
     * 初始化控件和view载体 区域
     */
    private void initViews() {
        // Only a host that supplies a title bar gets the title. init() returns the title bar type
        // itself, which lets setTitle chain onto it.
        if (null != this.getToolBarView()) {
            this.getToolBarView().
                    init().
                    setTitle(com.welbelia.pc_hk.R.string.hkUtils_home_title_contact_us);
        }
    }

    /**
     * 设置“与用户交互事件”区域
     */
    private void setOnInteractListener() {
        mPhoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingInfoBean infoBean = presenter.getSettingInfoBean();
                // Until the presenter holds a bean, a tap does nothing.
                if (infoBean == null) {
                    return;
                }
                String phoneNumber = infoBean.getTel();
                callPhone(phoneNumber);
            }
        });

        mAdressLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingInfoBean infoBean = presenter.getSettingInfoBean();
                // A missing bean or coordinate makes the tap do nothing.
                if (infoBean == null || infoBean.getLatitude() == null || infoBean.getLongitude() == null) {
                    return;
                }
                String addressTitle = getString(com.welbelia.pay.R.string.util_text_address);
                try {
                    // Both strings must parse as doubles. For example, "1.5" and "2.25" open the
                    // map at those values, while a non-numeric value throws NumberFormatException,
                    // which the empty catch discards so no map is shown.
                    double lat = Double.parseDouble(infoBean.getLatitude());
                    double lng = Double.parseDouble(infoBean.getLongitude());
                    showPointInMap(addressTitle, lat, lng);
                } catch (NumberFormatException e) {
                }
            }
        });
        // Same handling as the address row, so tapping either the row or the text opens the map.
        mAddressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingInfoBean infoBean = presenter.getSettingInfoBean();
                if (infoBean == null || infoBean.getLatitude() == null || infoBean.getLongitude() == null) {
                    return;
                }
                String addressTitle = getString(com.welbelia.pay.R.string.util_text_address);
                try {
                    double lat = Double.parseDouble(infoBean.getLatitude());
                    double lng = Double.parseDouble(infoBean.getLongitude());
                    showPointInMap(addressTitle, lat, lng);
                } catch (NumberFormatException e) {
                }
            }
        });
        mContactTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the contact form with this fragment's activity as the context.
                CfActivity.startCfContactForm(getActivity());
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Detach runs only when a view is still attached, and it runs before ButterKnife clears
        // the fields.
        if (this.presenter != null && this.presenter.isViewAttached()) {
            this.presenter.detachView(false);
        }

        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /* impl SettingInfoDetailView */
    @Override
    public void showLoadingSettingInfoDetailUi() {

    }

    @Override
    public void showFailSettingInfoDetailUi() {

    }

    @Override
    public void showEmptySettingInfoDetailUi() {

    }

    @Override
    public void showSettingInfoDetailUi() {
        // Unlike the click handlers, this method does not check for null, so it relies on the
        // presenter holding a bean when it calls this method.
        SettingInfoBean settingInfoBean = presenter.getSettingInfoBean();

        mPhoneTv.setText(settingInfoBean.getTel());
        mEmailTv.setText(settingInfoBean.getEmail());
        mFacebookTv.setText(settingInfoBean.getFacebook());
        mWebsiteTv.setText(settingInfoBean.getWebsite());
        // The address is HTML. Here it is rendered as styled text, and below it is also processed
        // by Helper_WebView and loaded into the WebView.
        mAddressTv.setText(Html.fromHtml(settingInfoBean.getDetailedAddress()));

        WebSettings webSettings = mWebView.getSettings();
        // Wide viewport together with overview mode fits the content to the WebView width;
        // JavaScript is enabled for the loaded address HTML.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // The background color and the drawable alpha are both set to 0 so that the layout behind
        // the WebView shows through.
        mWebView.setBackgroundColor(0);
        mWebView.getBackground().setAlpha(0);
        String strHtml = Helper_WebView.getDealedContent(settingInfoBean.getDetailedAddress());
        // A null base URL and history URL load the string directly as UTF-8 HTML without a page
        // address.
        mWebView.loadDataWithBaseURL(null,
                strHtml, "text/html", "UTF-8", null);
    }

    /**
     * 初始化参数 区域
     */
    private void initArgs() {
    }


    /* 构造者模式 */
    public static class Builder extends CfFragmentBuilder<ContactUsFragment>
            implements Parcelable {

        /**
         * The context is passed to CfFragmentBuilder; create() itself does not use it.
         */
        public Builder(Context context) {
            super(context);
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /* outPut，最终会被调用者获取的东西 */
        @Override
        public ContactUsFragment create() {
            // An empty bundle, so the fragment receives no arguments.
            Bundle bundle = new Bundle();

            ContactUsFragment frag = new ContactUsFragment();
            frag.setArguments(bundle);

            return frag;
        }

        /**
         * The parcel is not read because writeToParcel writes nothing.
         */
        protected Builder(Parcel in) {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * CREATOR builds a Builder from the Parcel constructor, so an unparcelled Builder carries
         * no context of its own.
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
