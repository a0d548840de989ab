/*
 * Generic web page screen that shows a URL, inline HTML, or a URL obtained from
 * GetWebUrlPresenter, with an optional toolbar. Every start overload funnels into the
 * five-argument start, which packs the URL, HTML, title and toolbar flag into intent extras.
 * onCreate picks a layout by whether a URL was given and sets up the toolbar. It then wires the
 * AppPageWebview listeners for app-page links, page titles, file choosing and image picking, and
 * finally either asks the presenter for a URL or loads the URL or HTML directly. The presenter
 * callbacks switch the ViewAnimator between its children, and back presses walk the web history
 * before the activity finishes.
 */
package com.welbelia.thailand.cic_asp.pub.view.page;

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
import android.widget.ViewAnimator;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.appPage.view.widget.AppPageWebview;
import com.welbelia.fun.rewards.other.model.bean.GetWebUrlBean;
import com.welbelia.fun.rewards.other.presenter.GetWebUrlPresenter;
import com.welbelia.fun.rewards.other.view.inter.GetWebUrlView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.view.base.PubToolBarManager;
import com.welbelia.utils.view.CaBaseWebview;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.Observable;
import rx.Subscriber;

/**
 * 通用的 webview 页面
 */
public class WebViewActivity extends AppBaseActivity implements GetWebUrlView {
    private static final String TAG = WebViewActivity.class.getSimpleName();

    public static void start(Context ctx, String webUrl) {

        // An empty title lets onPageFinished replace the toolbar title with the loaded page's own
        // title.
        start(ctx, webUrl, null, "", true);
    }

    public static void start(Context ctx, String webUrl, String title) {

        start(ctx, webUrl, null, title, true);
    }


    public static void start(Context ctx, String webUrl, boolean showTitleBar) {
        start(ctx, webUrl, null, "", showTitleBar);
    }

    /**
     * Passing a null URL sends onCreate to the plain layout and the HTML-loading branch.
     */
    public static void start4htmlContent(Context ctx, String htmlContent, String title) {
        start(ctx, null, htmlContent, title, true);
    }

    /**
     * Extra keys shared by start() and onCreate.
     */
    public static final String INTENT_GET_HTML_CONTENT = "INTENT_GET_HTML_CONTENT";
    public static final String INTENT_GET_WEB_URL = "com.welbelia.cic_hp.intent.get_web_url";
    public static final String INTENT_GET_TITLE = "INTENT_GET_TITLE";
    public static final String INTENT_IF_SHOW_TITLE_BAR = "com.welbelia.cic_hp.intent.if_show_title_bar";


    /**
     * Created in onCreate and used later by onConfigurationChanged and the page-finished listener.
     */
    PubToolBarManager mToolBarManager;

    private AppPageStarterPresenter mAppPageStarterPresenter;

    /**
     * Null arguments are stored as null extras and read back as null in onCreate.
     */
    public static void start(Context ctx, String webUrl, String htmlContent, String title, boolean showTitleBar) {

        Intent intent = new Intent(ctx, WebViewActivity.class);

        // Only non-Activity contexts get FLAG_ACTIVITY_NEW_TASK, which Android requires when
        // starting an activity from them.
        if (ctx instanceof Activity) {

        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra(INTENT_GET_HTML_CONTENT, htmlContent);
        intent.putExtra(INTENT_GET_WEB_URL, webUrl);
        intent.putExtra(INTENT_GET_TITLE, title);
        intent.putExtra(INTENT_IF_SHOW_TITLE_BAR, showTitleBar);

        ctx.startActivity(intent);
    }

    private AppPageWebview mWebView;

    ViewAnimator viewAnimator;
    View failTv;
    GetWebUrlPresenter getWebUrlPresenter;
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mToolBarManager != null) {
            Toolbar toolbar = mToolBarManager.getToolbar();
            if (toolbar != null) {

                // Landscape hides the toolbar and portrait shows it, even for an activity started
                // with showTitleBar false; other orientation values leave it unchanged.
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    toolbar.setVisibility(View.GONE);
                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    toolbar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        String webUrl = intent.getStringExtra(INTENT_GET_WEB_URL);
        String htmlContent = intent.getStringExtra(INTENT_GET_HTML_CONTENT);

        // A non-empty URL selects the v2 layout, and anything else selects the plain one. Both
        // layouts must provide the toolbar and webview ids used below.
        if (!TextUtils.isEmpty(webUrl)) {
            setContentView(com.welbelia.awc.awcconnext.R.layout.pub_activity_webview_v2);
        } else {
            setContentView(com.welbelia.awc.awcconnext.R.layout.pub_activity_webview);
        }

        // Attached here and detached in onDestroy.
        mAppPageStarterPresenter = new AppPageStarterPresenter();
        mAppPageStarterPresenter.attachView(this);

        String title = intent.getStringExtra(INTENT_GET_TITLE);

        Toolbar toolbar = (Toolbar) findViewById(com.welbelia.awc.awcconnext.R.id.toolbar_pub_title_bar);

        // Defaults to true, so launches without this extra show the toolbar.
        boolean showTitleBar = intent.getBooleanExtra(INTENT_IF_SHOW_TITLE_BAR, true);

        mToolBarManager = new PubToolBarManager(this, toolbar);
        if (showTitleBar) {
            mToolBarManager.getToolbar().setVisibility(View.VISIBLE);

            // 初始化工具栏管理器
            mToolBarManager.init();


            toolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    WebViewActivity.this.onBackPressed();
                }
            });

            // An empty title here is later replaced in onPageFinished.
            mToolBarManager.setTitle(title);

        } else {
            mToolBarManager.getToolbar().setVisibility(View.GONE);
        }

        Log.d("网页网址","websize URL:"+webUrl);
        mWebView = (AppPageWebview) findViewById(com.welbelia.awc.awcconnext.R.id.webview_pub_activity_webview);

        mWebView.setZoomable(true);


        // Hands app-page data from the page to the presenter, tagged with the source "html".
        mWebView.setAppPageWebviewListener(new AppPageWebview.AppPageWebviewListener() {
            @Override
            public void startAppPage(String appPageData) {
                mAppPageStarterPresenter.startAppPage(appPageData, "html");
            }
        });

        mWebView.setCaBaseWebviewListener(new CaBaseWebview.CaBaseWebviewListener() {

            @Override
            public void onPageFinished(String title, String url) {
                // Runs only when the caller gave no title, null or empty. The page title is split
                // on a literal "|" and the first part is used, so "Shop|Rewards" becomes "Shop". A
                // title made only of pipes splits into an empty array, hence the length check.
                if(TextUtils.isEmpty(getIntent().getStringExtra(INTENT_GET_TITLE))) {
                    Log.d(TAG, "onPageFinished: " + url);
                    mCurrentUrl = url;
                    String[] split = title.split("\\|");
                    if(split.length > 0) {
                        mToolBarManager.setTitle(split[0]);
                    }
                }
            }
        });

        // File chooser requests go out through the activity, and their results return through
        // onActivityResult.
        mWebView.setOpenFileActivityResultListener(new CaBaseWebview.OpenFileListener() {
            @Override
            public void startActivityForResult(Intent intent, int requstCode) {
                WebViewActivity.this.startActivityForResult(intent, requstCode);
            }
        }).setPickImageListener(new CaBaseWebview.PickImageListener() {
            @Override
            public Observable<Uri[]> getOpenImagePickerActivity() {

                // Each subscription opens the picker. A successful pick emits a one-element array
                // and completes, and a failed pick emits a RuntimeException as an error.
                return Observable.create(new Observable.OnSubscribe<Uri[]>() {
                    @Override
                    public void call(final Subscriber<? super Uri[]> subscriber) {
                        //选择图片
                        ImageModule.SingleImgPicker1 pickImgCB = new ImageModule.SingleImgPicker1() {
                            @Override
                            public void onSingleImgPickSucc(Uri uri) {
                                subscriber.onNext(new Uri[]{uri});
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onSingleImgPickFail() {
                                subscriber.onError(new RuntimeException());
                            }

                        };

                        ImageModule.getInstance().createSingleImgPickerBuilder(WebViewActivity.this.getActivity(), pickImgCB)
                                .setSelectCount(1)
                                .setSingleChooseAndCutMode()
                                .setSingleChooseMode()
                                .startPick();
                    }
                });

            }
        });
        // When webUrl equals this fixed value, it is not loaded. Instead it is passed to
        // GetWebUrlPresenter, and the ViewAnimator shows child 1 while the request runs.
        if (!TextUtils.isEmpty(webUrl)&&"20211022".equals(webUrl)){
            getWebUrlPresenter = new GetWebUrlPresenter();
            getWebUrlPresenter.attachView(this);
            viewAnimator = (ViewAnimator) findViewById(com.welbelia.awc.awcconnext.R.id.viewAnimator_ecard_fragment);
            failTv = findViewById(com.welbelia.awc.awcconnext.R.id.failTv_ecard_fragment);
            // Retrying repeats the same request and shows child 1 again.
            failTv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    viewAnimator.setDisplayedChild(1);

                    getWebUrlPresenter.GetWebUrl(webUrl);


                }
            });
             viewAnimator.setDisplayedChild(1);

            getWebUrlPresenter.GetWebUrl(webUrl);
        }else {
            // A URL takes precedence over HTML content; when both are empty, nothing is loaded.
            if (!TextUtils.isEmpty(webUrl)) {
                Log.d("网页网址","websize URL:"+webUrl);
                mWebView.loadUrl(Uri.parse(webUrl));

            } else if (!TextUtils.isEmpty(htmlContent)) {
                mWebView.loadHtmlContent(htmlContent);

            }
        }



    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The result reaches super.onActivityResult only when the web view's
        // onOpenFileActivityResult returns true.
        if (mWebView.onOpenFileActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static final String GOOGLE_DRIVE_PREFIX = "http://docs.google.com/gview?embedded=true&url=";

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the attachView call in onCreate.
        mAppPageStarterPresenter.detachView(false);
    }

    // goBack() : true back() : false
    private String mCurrentUrl;
    @Override
    public void onBackPressed() {
        // While the web view can still step back, a back press only navigates its history.
        // Otherwise it calls AppConfiguration.initLanguage and then finishes.
        if (!mWebView.goBack()) {
            AppConfiguration.initLanguage();
            finish();
        }
    }

    @Override
    public void showGetWebUrlSuccUi(GetWebUrlBean bean) {
        Log.d("网页网址","websize URL:"+bean.getWebUrl());
        // Loads the URL from the bean and shows child 0, the page content.
        mWebView.loadUrl(Uri.parse(bean.getWebUrl()));
        viewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showGetWebUrlFailUi() {
        // Child 2 is shown when the URL request fails.
        viewAnimator.setDisplayedChild(2);
    }

}
