/*
 * Shows either a remote page or a block of HTML text in a zoomable web view, under a toolbar
 * titled by the caller. Callers go through the static start methods, which pack the URL, the HTML
 * and the title into Intent extras that onCreate reads back. A non-empty URL wins over HTML, and
 * when both are empty nothing is loaded. Back presses, from the system key or the toolbar's
 * navigation icon, first go to the previous page in the web view and close the screen only when
 * goBack reports false. Page-view analytics run in onResume and onPause only when a title was
 * supplied.
 */
package com.welbelia.thailand.cic_asp.fun.main.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.thailand.cic_asp.pub.view.base.PubToolBarManager;
import com.welbelia.utils.view.CaBaseWebview;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

public class MenuWebViewActivity extends AppBaseActivity {
    public static final String INTENT_GET_HTML_CONTENT = "INTENT_GET_HTML_CONTENT";
    public static final String INTENT_GET_TITLE = "INTENT_GET_TITLE";
    public static final String INTENT_GET_WEB_URL = "com.welbelia.cic_hp.intent.get_web_url";
    public static final String GOOGLE_DRIVE_PREFIX = "http://docs.google.com/gview?embedded=true&url=";

    /**
     * Convenience entry for a URL page; it passes null HTML, so onCreate takes the URL branch.
     */
    public static void start(Context context, String webUrl,
                             final String title) {
        start(context, webUrl, null, title);
    }

    /**
     * Passes a null URL, so onCreate falls through to rendering htmlContent directly.
     */
    public static void start4htmlContent(Context context, String htmlContent, String title) {
        start(context, null, htmlContent, title);
    }

    public static void start(Context context, String webUrl, String htmlContent,
                             final String title) {
        Intent intent = new Intent(context, MenuWebViewActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Null extras are stored as they are; onCreate treats null and empty strings the same way
        // through TextUtils.isEmpty.
        intent.putExtra(INTENT_GET_HTML_CONTENT, htmlContent);
        intent.putExtra(INTENT_GET_WEB_URL, webUrl);
        intent.putExtra(INTENT_GET_TITLE, title);
        context.startActivity(intent);
    }


    /**
     * Kept as a field because onResume and onPause use it as the analytics page name; null turns
     * that tracking off.
     */
    private String mPageTitle;
    /**
     * Kept as a field because onBackPressed needs it to step back through page history.
     */
    private CaBaseWebview mCaBaseWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity_menu_webview);

        final Intent intent = getIntent();
        mPageTitle = intent.getStringExtra(INTENT_GET_TITLE);

        Toolbar toolbarPubActivityTitleBar = (Toolbar) findViewById(R.id.toolbar_pub_title_bar);
        PubToolBarManager pubToolBarManager = new PubToolBarManager(this, toolbarPubActivityTitleBar);
        pubToolBarManager.init();

        // Routes the toolbar's up arrow through onBackPressed, so it gets the same history-first
        // behaviour as the system back key.
        toolbarPubActivityTitleBar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                onBackPressed();
            }
        });

        pubToolBarManager.setTitle(mPageTitle);

        final String webUrl = intent.getStringExtra(INTENT_GET_WEB_URL);
        String htmlContent = intent.getStringExtra(INTENT_GET_HTML_CONTENT);
        mCaBaseWebview = (CaBaseWebview) findViewById(R.id.webview_pub_activity_webview);
        mCaBaseWebview.setZoomable(true);

        // Example: a URL plus HTML such as "<p>x</p>" loads only the URL; an empty URL with that
        // HTML renders the HTML; with both empty the web view stays blank.
        if (!TextUtils.isEmpty(webUrl)) {
            Log.d("网页网址", "websize URL:" + webUrl);
            Uri uri = Uri.parse(webUrl);
            mCaBaseWebview.loadUrl(uri);
        } else {
            if (!TextUtils.isEmpty(htmlContent)) {
                mCaBaseWebview.loadHtmlContent(htmlContent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If goBack returns false, the screen finishes; a true result keeps the activity open.
        if (!mCaBaseWebview.goBack()) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start and resume calls pair with the end and pause calls in onPause, which use
        // the same null check, so the two stay balanced.
        if (mPageTitle != null) {
            MobclickAgent.onPageStart(mPageTitle);
            MobclickAgent.onResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPageTitle != null) {
            MobclickAgent.onPageEnd(mPageTitle);
            MobclickAgent.onPause(this);
        }
    }
}
