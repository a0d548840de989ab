/*
 * Shows a URL or an inline HTML string in an AppPageWebviewX5 under an optional toolbar, with its
 * settings taken from Intent extras set by the static start methods. Links the web view raises as
 * app pages go to this screen's own AppPageStarterPresenter. Page titles arriving as
 * "title|…|pageName" set the toolbar title and drive Umeng page tracking. Back presses walk the
 * web history before closing the screen.
 */
package com.welbelia.basic.pub.view.newbase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.thailand.cic_asp.pub.view.base.PubToolBarManager;
import com.welbelia.fun.appPage.view.widget.AppPageWebviewX5;
import com.welbelia.utils.view.CaBaseWebviewX5;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

public class MyWebViewActivity extends AppBaseActivity {
    private static final String TAG = MyWebViewActivity.class.getSimpleName();

    /**
     * Extra keys shared by the start methods and onCreate; both sides must use the same constants.
     */
    public static final String INTENT_GET_TITLE = "INTENT_GET_TITLE";
    public static final String INTENT_GET_HTML_CONTENT = "INTENT_GET_HTML_CONTENT";
    public static final String INTENT_GET_WEB_URL = "com.welbelia.cic_hp.intent.get_web_url";
    public static final String INTENT_IF_SHOW_TITLE_BAR = "com.welbelia.cic_hp.intent.if_show_title_bar";

    /**
     * The page name currently being tracked with MobclickAgent, which is empty until a page title
     * carries a third "|" field.
     */
    private String mCurrentPageName = "";
    /**
     * True until the first page title with at least three "|" fields has been handled.
     */
    private boolean isFirstOpen = true;

    public static void start(Context context, String url) {
        start(context, url, null, "", true);
    }

    public static void start(Context context, String url, boolean ifShowTitleBar) {
        start(context, url, null, "", ifShowTitleBar);
    }

    /**
     * All start overloads end here. A null url with htmlContent set selects the HTML branch in
     * onCreate.
     */
    public static void start(Context context, String url, String htmlContent, String title,
                             boolean ifShowTitleBar) {
        Intent starter = new Intent(context, MyWebViewActivity.class);
        // Starting an activity from a non-Activity context such as an Application needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra(INTENT_GET_HTML_CONTENT, htmlContent);
        starter.putExtra(INTENT_GET_WEB_URL, url);
        starter.putExtra(INTENT_GET_TITLE, title);
        starter.putExtra(INTENT_IF_SHOW_TITLE_BAR, ifShowTitleBar);
        context.startActivity(starter);
    }

    public static void start4htmlContent(Context context, String htmlContent, String title) {
        start(context, null, htmlContent, title, true);
    }

    /**
     * Hides the toolbar in landscape and shows it in portrait. Rotating to portrait therefore
     * shows it even when the Intent asked for no title bar. Other orientation values leave it
     * unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mToolBarManager != null) {
            Toolbar toolbar = mToolBarManager.getToolbar();
            if (toolbar != null) {
                if (newConfig.orientation
                        == Configuration.ORIENTATION_LANDSCAPE) {
                    toolbar.setVisibility(View.GONE);
                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    toolbar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * This screen's own presenter, separate from the private one AppBaseActivity attaches, so
     * links from the web view are routed through it.
     */
    private AppPageStarterPresenter mAppPageStarterPresenter;

    PubToolBarManager mToolBarManager;
    private String mCurrentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.welbelia.fun.basemoudle.R.layout.pub_activity_mywebview);
        mAppPageStarterPresenter = new AppPageStarterPresenter();
        mAppPageStarterPresenter.attachView(this);

        Intent intent = getIntent();
        // An empty intent title means the toolbar title is taken from each loaded page instead.
        final String lPageTitle = getIntent().getStringExtra(INTENT_GET_TITLE);
        Toolbar toolbar = (Toolbar) findViewById(com.welbelia.fun.basemoudle.R.id.toolbar_pub_title_bar);
        boolean showTitleBar = intent.getBooleanExtra(INTENT_IF_SHOW_TITLE_BAR, true);
        mToolBarManager = new PubToolBarManager(this, toolbar);
        if (showTitleBar) {
            mToolBarManager.getToolbar().setVisibility(View.VISIBLE);
            mToolBarManager.init();

            // The debounced listener ignores rapid repeat taps. The back arrow goes through
            // onBackPressed, so it walks the web history first.
            toolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    onBackPressed();
                }
            });
            mToolBarManager.setTitle(lPageTitle);
        } else {
            mToolBarManager.getToolbar().setVisibility(View.GONE);
        }

        String url = intent.getStringExtra(INTENT_GET_WEB_URL);
        String lHoursHtml = intent.getStringExtra(INTENT_GET_HTML_CONTENT);
        Log.d("网页网址", "websize URL:" + url);
        mWebView = (AppPageWebviewX5) findViewById(com.welbelia.fun.basemoudle.R.id.webview_pub_activity_webview);
        mWebView.setZoomable(true);

        mWebView.setAppPageWebviewListener(new AppPageWebviewX5.AppPageWebviewListener() {
            @Override
            public void startAppPage(String lLink) {
                mAppPageStarterPresenter.startAppPage(lLink);
            }
        });

        mWebView.setCaBaseWebviewListener(new CaBaseWebviewX5.CaBaseWebviewListener() {
            @Override
            public void onPageFinished(String title, String url) {
                // Title format: "<title>|...|<page name for analytics>"
                String[] split = title.split("\\|", -1);
                // With limit -1, split keeps trailing empty fields and always returns at least one
                // element. For example, "Home|x|home_page" gives split[0]="Home" and
                // split[2]="home_page".
                if (TextUtils.isEmpty(lPageTitle)) {
                    Log.d(TAG, "onPageFinished: " + url);
                    mCurrentUrl = url;
                    if (split.length > 0) {
                        mToolBarManager.setTitle(split[0]);
                    }
                }
                // Page tracking needs a third field. On the first such page it starts tracking
                // that name, and after that it ends the old page and starts the new one only when
                // the name changes.
                if (split.length > 2) {
                    if (isFirstOpen) {
                        isFirstOpen = false;
                        mCurrentPageName = split[2];
                        if (!TextUtils.isEmpty(mCurrentPageName)) {
                            MobclickAgent.onResume(MyWebViewActivity.this);
                            MobclickAgent.onPageStart(mCurrentPageName);
                        }
                    } else {
                        if (!TextUtils.isEmpty(mCurrentPageName) && !mCurrentPageName.equals(split[2])) {
                            MobclickAgent.onPageEnd(mCurrentPageName);
                            MobclickAgent.onPause(MyWebViewActivity.this);
                            mCurrentPageName = split[2];
                            if (!TextUtils.isEmpty(mCurrentPageName)) {
                                MobclickAgent.onResume(MyWebViewActivity.this);
                                MobclickAgent.onPageStart(mCurrentPageName);
                            }
                        }
                    }
                }
            }
        });

        // The URL takes priority over HTML content, and when both are empty the web view is left
        // blank.
        if (!TextUtils.isEmpty(url)) {
            Log.d("网页网址", "websize URL:" + url);
            mWebView.loadUrl(Uri.parse(url));
        } else if (!TextUtils.isEmpty(lHoursHtml)) {
            mWebView.loadHtmlContent(lHoursHtml);
        }
    }

    /**
     * AppBaseActivity's onDestroy detaches the base presenter, and this line detaches the second
     * one created in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAppPageStarterPresenter.detachView(false);
    }

    public static final String GOOGLE_DRIVE_PREFIX = "http://docs.google.com/gview?embedded=true&url=";

    private AppPageWebviewX5 mWebView;

    /**
     * goBack reports whether the web view could step back in its history. When it cannot, the
     * activity closes.
     */
    @Override
    public void onBackPressed() {
        if (!mWebView.goBack()) {
            finish();
        }
    }
}
