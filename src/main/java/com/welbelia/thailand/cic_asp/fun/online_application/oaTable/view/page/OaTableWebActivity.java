/*
 * Activity that shows one online-application form in a web view, titled with the entry's name. It
 * is started for a result with an OaHomeBean extra. Each navigation is checked against the
 * submit-success address, and a match returns a success result and finishes. Back first steps
 * through the web history and then returns a cancel result. Analytics page events are sent only
 * when a title exists.
 */
package com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.page;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.fun.online_application.oaTable.model.bean.OaHomeBean;
import com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.base.OaTitleBarManager;
import com.welbelia.thailand.cic_asp.pub.view.base.AppBaseActivity1;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.view.CaBaseWebview;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class OaTableWebActivity extends AppBaseActivity1 {

    /**
     * A single result code covers both success and cancel, so callers must read EXTRA_isSubmitSucc
     * to tell them apart.
     */
    public static final int RESULT_CODE_paypal_result = 1;

    private static final String EXTRA_LanguageMode = "EXTRA_LanguageMode";
    public static final String EXTRA_oaHomeBean = "EXTRA_oaHomeBean";
    public static final String EXTRA_isSubmitSucc = "EXTRA_isSubmitSucc";
    public static final String EXTRA_FailReason = "EXTRA_FailReason";
    private static final String EXTRA_OrderCreateTime = "EXTRA_OrderCreateTime";

    private Locale mLanguageMode;
    private OaHomeBean mOaHomeBean;
    private String mPageTitle;

    Toolbar mToolbar;
    CaBaseWebview mPayWebView;

    public static void start(Activity activity, OaHomeBean oaHomeBean, int REQUEST_CODE) {

        // A null or empty website launches nothing, and the caller gets no result.
        if (TextUtils.isEmpty(oaHomeBean.getWebsite())) {
            return;
        }

        Intent intent = new Intent(activity, OaTableWebActivity.class);
        // Stored as a Serializable extra, which initArgs reads back with getSerializableExtra.
        intent.putExtra(EXTRA_oaHomeBean, oaHomeBean);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before the views are set up so that initView has mPageTitle and
        // mOaHomeBean ready.
        initArgs();
        setContentView(R.layout.oa_activity_table_web);
        dataAction();
        uiAction();
    }


    /**
     * 1. 在 oncreate 方法下执行
     */
    private void initArgs() {
        mLanguageMode = (Locale) getIntent().getSerializableExtra(EXTRA_LanguageMode);
        mOaHomeBean = (OaHomeBean) getIntent().getSerializableExtra(EXTRA_oaHomeBean);
        // Without the bean, mPageTitle stays null and analytics is skipped. initView still
        // dereferences mOaHomeBean, so the activity must be launched with one.
        if (mOaHomeBean != null) {
            mPageTitle = mOaHomeBean.getName();
        }
    }

    /**
     * 2. 在 ui 之前执行代码
     */
    private void dataAction() {
    }


    private void uiAction() {
        findViews();
        initView();
    }

    private void findViews() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_oa_title_bar);
        mPayWebView = (CaBaseWebview) findViewById(R.id.wv_payment_activity_paypal);
    }

    protected void initView() {

        OaTitleBarManager manager = new OaTitleBarManager(this, mToolbar);
        manager.init().setTitle(mPageTitle);

        // The toolbar arrow goes through onBackPressed, so it steps back through web history just
        // as the hardware back key does.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                onBackPressed();
            }
        });
        mPayWebView.setWebViewClient(new MyWebViewClient());

        L.e("OaWeb", mOaHomeBean.getWebsite());

        try {
            // new URL rejects a malformed address. In that case the exception is swallowed and no
            // page is loaded.
            mPayWebView.loadUrl(android.net.Uri.parse(new URL(mOaHomeBean.getWebsite()).toString()));
        } catch (MalformedURLException e) {
        }
    }

    /**
     * Puts the success flag and the reason into the result intent, sets RESULT_CODE_paypal_result,
     * then finishes. Because of this, the caller's onActivityResult sees the flag.
     */
    private void callBack(boolean isSubmitSucc, String failReason) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_isSubmitSucc, isSubmitSucc);
        intent.putExtra(EXTRA_FailReason, failReason);
        setResult(RESULT_CODE_paypal_result, intent);
        finish();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every overridable navigation is checked for the success address before the default
            // handling decides.
            catchReturnUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        private void catchReturnUrl(String url) {

            L.e("", url);

            // This is an exact string match, so the same page with a query string or https does
            // not count as a submit.
            if ("http://portal.example/OnlineApplication/SubmitSuccess.aspx".equals(url)) {
                callBack(true, "");
                // showInfo runs after finish has been requested, while the activity can still show
                // the message.
                showInfo(getString(R.string.otRequest_SubmitSucc));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only when goBack returns false does back close the activity with a user-cancel result.
        if (!mPayWebView.goBack()) {
            callBack(false, "user cancel");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The guard avoids logging a page named with a null title when no bean was supplied.
        if (mPageTitle != null) {
            MobclickAgent.onPageStart("Online Application-" + mPageTitle + " Detail");
            MobclickAgent.onResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPageTitle != null) {
            MobclickAgent.onPageEnd("Online Application-" + mPageTitle + " Detail");
            MobclickAgent.onPause(this);
        }
    }
}
