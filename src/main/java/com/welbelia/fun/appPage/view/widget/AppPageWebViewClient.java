/*
 * Decorates another WebViewClient. Both URL-loading checks first test the URL with
 * AppPageStarterPresenter.isAppPageUrl. On a match they hand the raw string to the listener and
 * report the load as handled, so the web view does not load it. Every other callback, and both
 * loading checks for other URLs, go straight to the wrapped client and return its answer
 * unchanged. The wrapped client and listener are fixed at construction.
 */
package com.welbelia.fun.appPage.view.widget;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

/**
 * The client the app page web views run their pages with: it takes app page links
 * (AppPageStarterPresenter.APP_SCHEME) out of the page and hands them on, and passes everything
 * else to the client the web view was given.
 */
class AppPageWebViewClient extends WebViewClient {

    /**
     * Receives each app link a page tries to navigate to, as the raw URL string, on the thread the
     * web view calls the client on.
     */
    interface OnAppPageUrlListener {
        void onAppPageUrl(String url);
    }

    private final WebViewClient mClient;
    private final OnAppPageUrlListener mListener;

    AppPageWebViewClient(WebViewClient client, OnAppPageUrlListener listener) {
        // A null client becomes a plain WebViewClient, so every forwarding call can use mClient
        // without a null check and gets the platform's default behaviour.
        mClient = client != null ? client : new WebViewClient();
        // The listener must not be null: takeAppPageUrl calls it without a check whenever an app
        // link appears.
        mListener = listener;
    }

    private boolean takeAppPageUrl(String url) {
        // isAppPageUrl looks only at the scheme, ignoring case; a null or empty URL returns false
        // and goes on to the wrapped client.
        if (AppPageStarterPresenter.isAppPageUrl(url)) {
            mListener.onAppPageUrl(url);
            // Returning true tells the web view the navigation is handled, so the current page
            // stays loaded.
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The short-circuit means the wrapped client is asked only about URLs that are not app
        // links.
        return takeAppPageUrl(url) || mClient.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request's Uri is turned into a string so both overloads share one check and the
        // listener always gets a string.
        return takeAppPageUrl(request.getUrl().toString()) || mClient.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // From here on every callback only forwards, so the wrapped client sees page events as if
        // it were installed directly.
        mClient.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        mClient.onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        mClient.onLoadResource(view, url);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        mClient.onPageCommitVisible(view, url);
    }

    @Override
    @SuppressWarnings("deprecation")
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Resource requests are not checked for the app scheme; only navigations reach the
        // listener.
        return mClient.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Whatever the wrapped client returns, including null to let the web view load normally,
        // is passed back unchanged.
        return mClient.shouldInterceptRequest(view, request);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        mClient.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        mClient.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        mClient.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        mClient.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        mClient.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The wrapped client alone decides SSL errors; with the default client, the platform
        // cancels the load.
        mClient.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        mClient.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        mClient.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        // Key events are not checked here; the wrapped client's answer decides whether the web
        // view sees them.
        return mClient.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        mClient.onUnhandledKeyEvent(view, event);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        mClient.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        mClient.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // The return value goes back to the platform unchanged, so the wrapped client decides
        // whether the renderer's exit is handled.
        return mClient.onRenderProcessGone(view, detail);
    }

    @Override
    public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
        // Safe Browsing decisions also stay with the wrapped client, which must answer through the
        // callback.
        mClient.onSafeBrowsingHit(view, request, threatType, callback);
    }
}
