/*
 * Keeps an app page callback inside every WebViewClient this view runs with. setWebViewClient
 * always installs a wrapper around the given client, and the wrapper's callback forwards links to
 * the listener. Each constructor installs a wrapped plain WebViewClient if nothing set a client
 * during construction. The callback reads mAppPageWebviewListener only when a link arrives, so the
 * listener can be set after construction.
 */
package com.welbelia.fun.appPage.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebViewClient;

import com.welbelia.utils.view.CaBaseWebview;

/**
 * A CaBaseWebview whose app page links (AppPageStarterPresenter.APP_SCHEME) are not loaded but
 * handed to its AppPageWebviewListener, which opens the page in the app. Every client set on it is
 * wrapped so that this holds whatever client the page runs with.
 */
public class AppPageWebview extends CaBaseWebview {

    /**
     * Told each app page link the page opens.
     */
    public interface AppPageWebviewListener {
        void startAppPage(String appPageData);
    }

    // no initialisers: setWebViewClient may run from the super constructor
    private AppPageWebviewListener mAppPageWebviewListener;
    /**
     * Once true it stays true; ensureClient reads it so that a client set by the super constructor
     * is not replaced.
     */
    private boolean mClientWrapped;

    public AppPageWebview(Context context) {
        super(context);
        ensureClient();
    }

    public AppPageWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        ensureClient();
    }

    public void setAppPageWebviewListener(AppPageWebviewListener appPageWebviewListener) {
        mAppPageWebviewListener = appPageWebviewListener;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        mClientWrapped = true;
        super.setWebViewClient(new AppPageWebViewClient(client, new AppPageWebViewClient.OnAppPageUrlListener() {
            @Override
            public void onAppPageUrl(String url) {
                // Links that arrive before a listener is set reach no one.
                if (mAppPageWebviewListener != null) {
                    mAppPageWebviewListener.startAppPage(url);
                }
            }
        }));
    }

    private void ensureClient() {
        if (!mClientWrapped) {
            setWebViewClient(new WebViewClient());
        }
    }
}
