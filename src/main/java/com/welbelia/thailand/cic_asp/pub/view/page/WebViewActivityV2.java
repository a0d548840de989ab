/*
 * Hosts a zoomable web page behind a toolbar and lets the page drive the toolbar and app
 * navigation. The start URL comes from an Intent extra. When that extra equals one fixed literal,
 * the real URL is first fetched through GetWebUrlPresenter, and a ViewAnimator shows loading,
 * content or failure states. The page's special URLs arrive through AppPageWebview's listener:
 * marker substrings toggle the close icon, back arrow, title bar or save button, and every other
 * URL goes to AppPageStarterPresenter. File-chooser and image-picker requests from the page are
 * bridged to activity results and an RxJava Observable.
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

import com.welbelia.awc.awcconnext.R;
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

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class WebViewActivityV2 extends AppBaseActivity implements GetWebUrlView {

    public static final String INTENT_GET_WEB_URL = "com.welbelia.cic_hp.intent.get_web_url";
    public static final String INTENT_GET_TITLE = "INTENT_GET_TITLE";

    /**
     * Intents started from a non-Activity context need FLAG_ACTIVITY_NEW_TASK. No title extra is
     * set here, so the toolbar title later comes from the loaded page.
     */
    public static void start(Context isFromActivityContext, String webUrl) {
        Intent lightIntent = new Intent(isFromActivityContext, WebViewActivityV2.class);
        if (!(isFromActivityContext instanceof Activity)) {
            lightIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        lightIntent.putExtra(INTENT_GET_WEB_URL, webUrl);
        isFromActivityContext.startActivity(lightIntent);
    }

    /**
     * Landscape hides the toolbar and portrait shows it, and any other orientation value leaves it
     * as it was. This also overrides a visibility the page set earlier through the title-bar
     * markers.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mToolBarManager != null) {
            Toolbar toolbar = mToolBarManager.getToolbar();
            if (toolbar != null) {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    toolbar.setVisibility(View.GONE);
                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    toolbar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private static final String TAG = WebViewActivityV2.class.getSimpleName();

    private AppPageWebview mWebView;

    PubToolBarManager mToolBarManager;
    private AppPageStarterPresenter mAppPageStarterPresenter;

    /**
     * Written only in onPageFinished, and only when no title extra was supplied.
     */
    private String mCurrentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Final because the retry click listener in the fetched-URL branch captures it.
        final String webUrl = intent.getStringExtra(WebViewActivityV2.INTENT_GET_WEB_URL);

        setContentView(R.layout.pub_activity_webview_act);
        mAppPageStarterPresenter = new AppPageStarterPresenter();
        mAppPageStarterPresenter.attachView(this);

        String titleStr = intent.getStringExtra(INTENT_GET_TITLE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_pub_title_bar);
        mToolBarManager = new PubToolBarManager(this, toolbar);
        mToolBarManager.getToolbar().setVisibility(View.VISIBLE);
        mToolBarManager.init();
        mToolBarManager.showBack(true);
        // Routes the toolbar arrow through onBackPressed, so web history is unwound before the
        // activity closes.
        toolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                onBackPressed();
            }
        });
        mToolBarManager.setTitle(titleStr);
        Log.d("网页网址", "websize URL:" + webUrl);

        mWebView = (AppPageWebview) findViewById(R.id.webview_pub_activity_webview);
        mWebView.setZoomable(true);
        // The marker checks use contains and run in a fixed order, so only the first match acts.
        // For example, a URL holding both "common/needCloseKey" and "common/needTitleBar" only
        // shows the close icon.
        mWebView.setAppPageWebviewListener(new AppPageWebview.AppPageWebviewListener() {
            @Override
            public void startAppPage(String url) {
                // 1.openPageEventWithoutCloseKey "common/withoutCloseKey"
                // 2.openPageEventNeedCloseKey "common/needCloseKey"
                // 3.openPageEventWithoutReturnKey "common/withoutReturnKey"
                // 4.openPageEventNeedReturnKey "common/needReturnKey"
                // 5.openPageEventWithoutTitleBar "common/withoutTitleBar"
                // 6.openPageEventNeedTitleBar "common/needTitleBar"
                // commonFunctionEventRightTitlePage "common/rightKeyEvent"
                if (url.contains("common/withoutCloseKey")) {
                    mToolBarManager.showClosePageIv(false);
                } else if (url.contains("common/needCloseKey")) {
                    mToolBarManager.showClosePageIv(true);
                    mToolBarManager.clickClosePageImg(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            WebViewActivityV2.this.finish();
                        }
                    });
                } else if (url.contains("common/withoutReturnKey")) {
                    mToolBarManager.showBack(false);
                } else if (url.contains("common/needReturnKey")) {
                    mToolBarManager.showBack(true);
                    mToolBarManager.setNavigationOnClickListener(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            onBackPressed();
                        }
                    });
                } else if (url.contains("common/withoutTitleBar")) {
                    mToolBarManager.getToolbar().setVisibility(View.GONE);
                } else if (url.contains("common/needTitleBar")) {
                    mToolBarManager.getToolbar().setVisibility(View.VISIBLE);
                } else if (url.contains("common/rightKeyEvent")) {
                    // Everything after the first "data=" must be a JSON object; with no "data=" in
                    // the URL, an empty string is parsed instead, and the JSONException catch
                    // handles the failure.
                    String[] data = url.split("data=");
                    try {
                        // For example,
                        // "x/common/rightKeyEvent?data={"isShow":1,"keyTitle":"Save","webUrl":"y"}"
                        // splits into two parts, and data[1] parses to that object. A second
                        // "data=" would cut the JSON short at that point.
                        JSONObject jsonObject = new JSONObject(data.length > 1 ? data[1] : "");
                        // A missing or zero isShow hides the save button; any other integer shows
                        // it.
                        if (jsonObject.optInt("isShow",0) == 0) {
                            mToolBarManager.showSave(false);
                        } else {
                            mToolBarManager.showSave(true);
                            mToolBarManager.showSaveTest(jsonObject.optString("keyTitle",""));
                            // Captured as final for the click listener. It is an empty string when
                            // the JSON has no webUrl.
                            final String saveUrl = jsonObject.optString("webUrl","");
                            mToolBarManager.clickSave(new OnDebouncedClickListener() {
                                @Override
                                public void onDebouncedClick(View v) {
                                    mAppPageStarterPresenter.startAppPage(saveUrl, "html");
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any URL without a known marker is treated as an app page of type "html".
                    mAppPageStarterPresenter.startAppPage(url, "html");
                }
            }
        });

        mWebView.setCaBaseWebviewListener(new CaBaseWebview.CaBaseWebviewListener() {
            @Override
            public void onPageFinished(String title, String url) {
                // The page title is used only when the caller gave no title extra. The title is
                // split on '|' and the first piece is kept, so "Home|Shop" shows "Home". A title
                // of just "|" splits into zero pieces, which the length check skips.
                if (TextUtils.isEmpty(WebViewActivityV2.this.getIntent().getStringExtra(INTENT_GET_TITLE))) {
                    Log.d(TAG, "onPageFinished: " + url);
                    WebViewActivityV2.this.mCurrentUrl = url;
                    String[] titleParts = title.split("\\|");
                    if (titleParts.length > 0) {
                        WebViewActivityV2.this.mToolBarManager.setTitle(titleParts[0]);
                    }
                }
            }
        });
        // The page's file-chooser intent is launched from this activity, and its result comes back
        // through onActivityResult to mWebView.
        mWebView.setOpenFileActivityResultListener(new CaBaseWebview.OpenFileListener() {
            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                WebViewActivityV2.this.startActivityForResult(intent, requestCode);
            }
        }).setPickImageListener(new CaBaseWebview.PickImageListener() {
            @Override
            public Observable<Uri[]> getOpenImagePickerActivity() {
                // Each subscription opens a new single-image picker. Success emits a one-element
                // Uri array and then completes; failure emits an error instead.
                return Observable.create(new Observable.OnSubscribe<Uri[]>() {
                    @Override
                    public void call(final Subscriber<? super Uri[]> subscriber) {
                        ImageModule.SingleImgPicker1 singleImgPicker1 = new ImageModule.SingleImgPicker1() {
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
                        ImageModule.getInstance().createSingleImgPickerBuilder(getActivity(), singleImgPicker1).setSelectCount(1).setSingleChooseAndCutMode().setSingleChooseMode().startPick();

                    }
                });
            }
        });

        // For this exact literal, the extra is not loaded as a URL. It is sent to
        // GetWebUrlPresenter, and child 1 of viewAnimator is shown until the success callback
        // (child 0) or the failure callback (child 2) switches it.
        if (!TextUtils.isEmpty(webUrl)&&"20211022".equals(webUrl)){
            getWebUrlPresenter = new GetWebUrlPresenter();
            getWebUrlPresenter.attachView(this);
            viewAnimator = (ViewAnimator) findViewById(R.id.viewAnimator_ecard_fragment);
            failTv = findViewById(R.id.failTv_ecard_fragment);
            // Tapping the failure view returns to the loading child and repeats the same request.
            failTv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    viewAnimator.setDisplayedChild(1);
                    getWebUrlPresenter.GetWebUrl(webUrl);
                }
            });
            viewAnimator.setDisplayedChild(1);
            getWebUrlPresenter.GetWebUrl(webUrl);

        }else if (!TextUtils.isEmpty(webUrl)) {
            Log.d("网页网址", "websize URL:" + webUrl);
            // A null or empty extra loads nothing, leaving a blank page.
            mWebView.loadUrl(Uri.parse(webUrl));
        }

    }

    /**
     * Assigned only in the fetched-URL branch of onCreate, so they stay null for ordinary URLs.
     * The two GetWebUrlView callbacks dereference viewAnimator.
     */
    GetWebUrlPresenter getWebUrlPresenter;
    ViewAnimator viewAnimator;
    View failTv;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // mWebView gets the result first, and super.onActivityResult runs only when that call
        // returns true.
        if (mWebView.onOpenFileActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches only the app-page presenter created in onCreate.
        mAppPageStarterPresenter.detachView(false);
    }

    @Override
    public void onBackPressed() {
        // When mWebView.goBack() returns false, the language configuration is re-initialised
        // before the activity finishes.
        if (!mWebView.goBack()) {
            AppConfiguration.initLanguage();
            finish();
        }
    }

    @Override
    public void showGetWebUrlSuccUi(GetWebUrlBean getWebUrlBean) {
        Log.d("网页网址", "websize URL:" + getWebUrlBean.getWebUrl());
        // Loads the URL returned by the fetch and switches to child 0, the page itself.
        mWebView.loadUrl(Uri.parse(getWebUrlBean.getWebUrl()));
        viewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showGetWebUrlFailUi() {
        // Child 2 is the failure view whose click handler retries the fetch.
        viewAnimator.setDisplayedChild(2);
    }
}
