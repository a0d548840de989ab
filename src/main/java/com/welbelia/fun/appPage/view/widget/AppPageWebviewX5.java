/*
 * Wraps every WebViewClient given to this view so that app page links go to a listener.
 * setWebViewClient always installs the wrapper with its callback, and each constructor sets a
 * wrapped plain WebViewClient when construction set none. The callback looks up
 * mAppPageWebviewListener only when a link arrives, so a listener set later still takes effect.
 */
package com.welbelia.fun.appPage.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebViewClient;

import com.welbelia.utils.view.CaBaseWebviewX5;

/**
 * A CaBaseWebviewX5 whose app page links (AppPageStarterPresenter.APP_SCHEME) are not loaded but
 * handed to its AppPageWebviewListener, which opens the page in the app. Every client set on it is
 * wrapped so that this holds whatever client the page runs with.
 */
public class AppPageWebviewX5 extends CaBaseWebviewX5 {

    /**
     * Told each app page link the page opens.
     */
    public interface AppPageWebviewListener {
        void startAppPage(String appPageData);
    }

    // no initialisers: setWebViewClient may run from the super constructor
    private AppPageWebviewListener mAppPageWebviewListener;
    /**
     * Stays true after any setWebViewClient call, which is how ensureClient knows not to override
     * a client chosen during super construction.
     */
    private boolean mClientWrapped;

    public AppPageWebviewX5(Context context) {
        super(context);
        ensureClient();
    }

    public AppPageWebviewX5(Context context, AttributeSet attrs) {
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
                // Before a listener is set, a link reaches nobody.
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
