/*
 * Hosts an in-app web page for a card payment flow, loaded from a URL or from raw HTML, and
 * reports a result back to its caller. Callers go through the static start methods, which pack the
 * URL, HTML, title and title-bar flag into intent extras that onCreate reads back. onCreate sets
 * up the toolbar and then wires the web view callbacks. Page-finished handlers derive the toolbar
 * title and icon from the page title, and mark the payment complete when the gateway return page
 * loads. App-page links either toggle toolbar buttons or hand off to the presenter and finish. The
 * result is RESULT_OK after a payment return or an app-page hand-off, and RESULT_CANCELED when the
 * close button is tapped.
 */
package com.welbelia.fun.ecard.view.page.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.appPage.view.widget.AppPageWebviewX5;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.view.CaBaseWebviewX5;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.nostra13.universalimageloader.utils.L;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class SicWebViewActivity extends CaBaseActivity implements AppPageStarterView{
    private static final String TAG = SicWebViewActivity.class.getSimpleName();

    public static final String INTENT_GET_WEB_URL = "com.welbelia.cic_hp.intent.get_web_url";
    public static final String INTENT_GET_HTML_CONTENT = "INTENT_GET_HTML_CONTENT";
    public static final String INTENT_IF_SHOW_TITLE_BAR = "com.welbelia.cic_hp.intent.if_show_title_bar";
    public static final String INTENT_GET_TITLE = "INTENT_GET_TITLE";

    public static final String GOOGLE_DRIVE_PREFIX = "http://docs.google.com/gview?embedded=true&url=";



    private AppPageStarterPresenter mAppPageStarterPresenter;
    /**
     * Holds the last URL reported by a page-finished handler; it is only updated when no fixed
     * title was passed in, because both handlers return early in that case.
     */
    private String mCurrentUrl;
    private Subscription mCountDownSubscribe;
    PubToolBarManager mToolBarManager;
    /**
     * Opens a URL with the title bar shown and an empty title, so the toolbar title is taken from
     * each loaded page.
     */
    public static void start(Context context, String url){
        start(context, url, null, "",true);
    }
    public static void start(Context context, String url, boolean iftool){
        start(context, url, null, "",iftool);
    }

    /**
     * Passes a null URL so onCreate falls through to loading the HTML string, and the given title
     * replaces any page title.
     */
    public static void start4htmlContent(Context context, String htmlContent, String title) {
        start(context, null, htmlContent, title, true);
    }


    /**
     * Each argument is stored in its own extra; onCreate loads the URL when it is non-empty,
     * otherwise the HTML content, and ignores page titles whenever title is non-empty.
     */
    public static void start(Context context, String url, String htmlContent, String title, boolean ifShowTitleBar) {
        Intent intent = new Intent(context, SicWebViewActivity.class);
        if (!(context instanceof Activity)) { // must set this, if context is not an Activity
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_GET_HTML_CONTENT, htmlContent);
        intent.putExtra(INTENT_GET_WEB_URL, url);
        intent.putExtra(INTENT_GET_TITLE, title);
        intent.putExtra(INTENT_IF_SHOW_TITLE_BAR, ifShowTitleBar);
        context.startActivity(intent);
    }

    /**
     * Returns an observable from RxActivityResult that delivers the result this activity sets:
     * RESULT_OK with an extra after the payment return page, RESULT_OK on an app-page hand-off, or
     * RESULT_CANCELED from the close button.
     */
    public static <T extends Activity> Observable<Result<T>> start(
            T activity,
            String url,
            String title,
            boolean ifShowTitleBar,
            long leaseTime) {
        Intent intent = new Intent(activity, SicWebViewActivity.class);
        if (!(activity instanceof Activity)) { // must set this, if context is not an Activity
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_GET_HTML_CONTENT, "");
        intent.putExtra(INTENT_GET_WEB_URL, url);
        intent.putExtra(INTENT_GET_TITLE, title);
        intent.putExtra("LeaseTime", leaseTime);
        intent.putExtra(INTENT_IF_SHOW_TITLE_BAR, ifShowTitleBar);

        return RxActivityResult.on(activity).startIntent(intent);
    }

    private AppPageWebviewX5 mWebView;
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(mToolBarManager!=null){
            Toolbar toolbar = mToolBarManager.getToolbar();
            if (toolbar == null) return;

            // Only landscape and portrait are handled, so any other orientation value leaves the
            // toolbar visibility as it was.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                toolbar.setVisibility(View.GONE);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                toolbar.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Set to true only by the WebViewClient page-finished callback when the payment gateway return
     * page has loaded; onBackPressed reads it.
     */
    private boolean isComplete = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_pay_activity_webview_sic);
        mAppPageStarterPresenter = new AppPageStarterPresenter();
        mAppPageStarterPresenter.attachView(this);

        Intent intent = getIntent();
        final String lPageTitle = intent.getStringExtra(INTENT_GET_TITLE);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_pub_title_bar);
        // Defaults to true when the extra is absent, so a plain intent without the flag still
        // shows the title bar.
        boolean ifShowTitleBar = intent.getBooleanExtra(INTENT_IF_SHOW_TITLE_BAR, true);
        mToolBarManager = new PubToolBarManager(this, toolbar);
        if (ifShowTitleBar) {
            mToolBarManager.getToolbar().setVisibility(View.VISIBLE);
            mToolBarManager.init();
            // Clearing the navigation listener and hiding the back button leaves the close image
            // as the toolbar's way out, until an app-page link restores a navigation icon.
            toolbar.setNavigationOnClickListener(null);
            mToolBarManager.dismissBackBtn();
            mToolBarManager.setTitle(lPageTitle);
            mToolBarManager.showClosePageIv(true);
            mToolBarManager.clickClosePageImg(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // Marking the result cancelled lets a caller of the Rx start method tell a
                    // manual close apart from a completed payment.
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });

        } else {
            mToolBarManager.getToolbar().setVisibility(View.GONE);
        }



        // Either value may be null or empty; the load step at the end of onCreate picks which one
        // to use.
        String url = intent.getStringExtra(INTENT_GET_WEB_URL);
        String mHtmlContent = intent.getStringExtra(INTENT_GET_HTML_CONTENT);



        Log.d("网页网址", "websize URL:" + url);

        mWebView = (AppPageWebviewX5) findViewById(R.id.webview_pub_activity_webview);
        mWebView.setZoomable(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SicWebViewActivity.this);
                builder.setMessage(R.string.util_notification_error_ssl_cert_invalid);
                builder.setPositiveButton( R.string.util_text_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.setNegativeButton(R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // This is a substring match, so the return page counts as reached on any host and
                // with any query string.
                if(url.contains("/PaymentGate/UPOP/ReturnUrl.aspx")){
                    Intent intent = new Intent();
                    intent.putExtra("","");
                    setResult(RESULT_OK, intent);
                    isComplete = true;
                }




                L.d("Path.WebPage"+url);
                // A non-empty title from the caller always wins, so neither the title nor the icon
                // is derived from the page, and mCurrentUrl is left unchanged.
                if (!TextUtils.isEmpty(lPageTitle)) {
                    return;
                }
                String title = view.getTitle();
                Log.d(TAG, "onPageFinished: " + url);
                mCurrentUrl = url;
                String[] remoteTitles = title.split("\\|");
                if (remoteTitles.length > 0) {
                    // 设置标题
                    String remoteTitle = remoteTitles[0];
                    if (!TextUtils.isEmpty(remoteTitle)
                            && remoteTitle.startsWith("http")) {
                        remoteTitle = "";
                    }
                    mToolBarManager.setTitle(remoteTitle);
                    // 设置bank icon
                    if (remoteTitles.length > 1) {
                        String imgUrl = remoteTitles[1];
                        if (!TextUtils.isEmpty(imgUrl)) {
                            mToolBarManager.showIconImg(true).setIconImg(imgUrl);
                        }
                    } else {
                        mToolBarManager.showIconImg(false);
                    }
                }
            }
        });



        mWebView.setAppPageWebviewListener(new AppPageWebviewX5.AppPageWebviewListener() {
            @Override
            public void startAppPage(String url) {

                // The markers are checked in order and the first match wins; a URL containing none
                // of them is treated as a real app page.
                if(url.contains("common/withoutCloseKey")){
                    mToolBarManager.getToolbar().setNavigationIcon(null);
                }else
                if(url.contains("common/needCloseKey")){
                    mToolBarManager.getToolbar().setNavigationIcon(R.drawable.pub_back);
                }else

                if(url.contains("common/withoutReturnKey")){
                    mToolBarManager.showClosePageIv(true);
                }else
                if(url.contains("common/needReturnKey")){
                    mToolBarManager.showClosePageIv(false);
                }else{
                    // The hand-off to the presenter is followed by RESULT_OK and finish, so the
                    // web page closes once the app page is started.
                    mAppPageStarterPresenter.startAppPage(url, "html");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        mWebView.setOverrideNotHttpUrlLoadingListener(new CaBaseWebviewX5.OverrideNotHttpUrlLoadingListener() {
            @Override
            public void overrideNotHttpUrlLoading(String url) {
                // Non-HTTP URLs go to the presenter without a format argument and, unlike app-page
                // links, do not finish this activity.
                mAppPageStarterPresenter.startAppPage(url);
            }
        });
        mWebView.setCaBaseWebviewListener(new CaBaseWebviewX5.CaBaseWebviewListener() {
            @Override
            public void onPageFinished(String title, String url) {
                // This listener repeats the title logic of the WebViewClient callback, but here
                // reaching the return page sets the result without setting isComplete.
                if(url.contains("/PaymentGate/UPOP/ReturnUrl.aspx")){
                    Intent intent = new Intent();
                    intent.putExtra("","");
                    setResult(RESULT_OK, intent);
                }




                if (!TextUtils.isEmpty(lPageTitle)) {
                    return;
                }
                Log.d(TAG, "onPageFinished: " + url);
                mCurrentUrl = url;
                String[] remoteTitles = title.split("\\|");
                if (remoteTitles.length > 0) {
                    // 设置标题
                    String remoteTitle = remoteTitles[0];
                    if (!TextUtils.isEmpty(remoteTitle)
                            && remoteTitle.startsWith("http")) {
                        remoteTitle = "";
                    }
                    mToolBarManager.setTitle(remoteTitle);
                    // 设置bank icon
                    if (remoteTitles.length > 1) {
                        String imgUrl = remoteTitles[1];
                        if (!TextUtils.isEmpty(imgUrl)) {
                            mToolBarManager.showIconImg(true).setIconImg(imgUrl);
                        }
                    } else {
                        mToolBarManager.showIconImg(false);
                    }
                }
            }
        });
        mWebView.setOpenFileActivityResultListener(new CaBaseWebviewX5.OpenFileListener() {
            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                // Launching through the activity routes the file chooser's result back into
                // onActivityResult, which passes it to the web view.
                SicWebViewActivity.this.startActivityForResult(intent, requestCode);
            }
        }).setPickImageListener(new CaBaseWebviewX5.PickImageListener() {
            @Override
            public Observable<Uri[]> getOpenImagePickerActivity() {
                // Each subscription builds a new picker: a successful pick emits a one-element
                // array and then completes, and a failed pick signals an error instead.
                return Observable.create(new Observable.OnSubscribe<Uri[]>() {
                    @Override
                    public void call(final Subscriber<? super Uri[]> subscriber) {
                        new ImageModule.SingleImgPicker1() {
                            @Override
                            public void onSingleImgPickSucc(Uri imgUri) {
                                subscriber.onNext(new Uri[]{imgUri});
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onSingleImgPickFail() {
                                subscriber.onError(new RuntimeException());
                            }
                        };
                    }
                });
            }
        });


        // The URL takes precedence over the HTML content; when both are empty nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            Log.d("网页网址", "websize URL:"+url);
            mWebView.loadUrl(Uri.parse(url));
        } else if (!TextUtils.isEmpty(mHtmlContent)) {
            mWebView.loadHtmlContent(mHtmlContent);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The web view sees the result first, and super is called only when it returns true.
        if (mWebView.onOpenFileActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAppPageStarterPresenter.detachView(false);
        if (mCountDownSubscribe != null) {
            mCountDownSubscribe.unsubscribe();
        }

    }

    @Override
    public void startAppModule1_0Common(Uri appPageUri) {
    }

    @Override
    public void startAppModule1_1HongkongCommon(Uri appPageUri) {
    }

    @Override
    public void startAppModule1_2MainlandCommon(Uri appPageUri) {
    }



    @Override
    public void startAppModule2_1GoShopEcommerce(Uri appPageUri) {
    }

    @Override
    public void startAppModule2_2hkOldMerchant(Uri appPageUri) {
    }

    @Override
    public void startAppModule2_3ClubBooking(Uri appPageUri) {
    }

    @Override
    public void startAppModule2_4Announce(Uri appPageUri) {
    }

    @Override
    public void startAppModule2_5UniversalAnnounce(Uri appPageUri) {
    }

    @Override
    public void startAppModule2_6EasyLife(Uri appPageUri) {
    }

    @Override
    public void startAppModule2_7PatrolTask(Uri appPageUri) {
    }

    @Override
    public void startAppModule2_8EasyActivity(Uri appPageUri) {
    }

    @Override
    public void startAppModule2_9EasyMeeting(Uri appPageUri) {
    }

    /**
     * Returns false for every URI, reporting that no project-specific module was started here.
     */
    @Override
    public boolean startAppModule3_projectCustom(Uri appPageUri) {

        return false;
    }

    @Override
    public void startWebPage(Uri appPageUri) {
    }

    @Override
    public void onBackPressed() {

        if(isComplete){
            finish();
        }

        // When the web view's goBack returns false the activity closes; otherwise the back press
        // is handled within the web view.
        if(!mWebView.goBack())
            finish();

    }

    private void startCountDownTimer(Long leaseTime) {
    }

}
