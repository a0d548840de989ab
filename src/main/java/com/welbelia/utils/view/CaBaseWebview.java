/*
 * Wraps a platform WebView and a progress bar in a FrameLayout, with JavaScript, DOM storage and
 * wide-viewport defaults set once in init. Two inner clients own the WebView's callbacks. The
 * WebViewClient forwards each event to an optional outer client and applies its own link, title
 * and error handling. The WebChromeClient drives the progress bar and the file chooser. A file
 * input's callback waits in mFilePathCallback until deliverFiles answers it, either from the image
 * picker's Observable or from onOpenFileActivityResult, which the host must call from its own
 * onActivityResult. Subclasses change how non-http links end by overriding the two protected
 * hooks.
 */
package com.welbelia.utils.view;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.welbelia.utils.helper.Helper_WebView;
import com.welbelia.utils.resource.L;

import rx.Observable;
import rx.functions.Action1;

/**
 * The app's web page view: a WebView with a thin progress bar on top. It loads a Uri or an HTML
 * fragment, reports the page title when a page has loaded, answers the page's file inputs
 * (images through the app's picker, other files through the system chooser), and hands links
 * that aren't http(s) to the system (tel:, mailto:, ...) unless a subclass takes them.
 */
public class CaBaseWebview extends FrameLayout {

    /**
     * The code the chooser is started with; onOpenFileActivityResult consumes only results that
     * carry this code.
     */
    public static final int REQUEST_CODE_OPEN_FILE = 0x5EB;

    public interface CaBaseWebviewListener {
        void onPageFinished(String title, String url);
    }

    /** Starts the chooser activity for a file input; the host passes the result back. */
    public interface OpenFileListener {
        void startActivityForResult(Intent intent, int requestCode);
    }

    /** Picks images for an image file input. */
    public interface PickImageListener {
        Observable<Uri[]> getOpenImagePickerActivity();
    }

    private WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * Set through setWebViewClient. It gets first say on links and receives page events, but the
     * inner client stays installed on the WebView.
     */
    private WebViewClient mOuterWebViewClient;
    private CaBaseWebviewListener mCaBaseWebviewListener;
    private OpenFileListener mOpenFileListener;
    private PickImageListener mPickImageListener;
    /**
     * The pending file input's callback. At most one is open at a time, and it is cleared after
     * each delivery so it is answered only once.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    public CaBaseWebview(Context context) {
        super(context);
        init(context);
    }

    public CaBaseWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CaBaseWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        mWebView = new WebView(context);
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        // 2 dp converted to pixels, with a minimum of 1 px; for example density 0.2 gives
        // round(0.4) = 0, which becomes 1.
        int height = Math.round(2 * context.getResources().getDisplayMetrics().density);
        addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(height, 1)));
        // Stays hidden until onProgressChanged reports progress below 100.
        mProgressBar.setVisibility(GONE);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Called once the settings exist. The on-screen zoom buttons are always hidden, even when
        // zoom is enabled.
        setZoomable(false);

        // These inner clients fill the WebView's client slots. Calling
        // getWebView().setWebViewClient or setWebChromeClient directly replaces them and turns off
        // title reporting, link routing, the progress bar and file inputs.
        mWebView.setWebViewClient(new InnerWebViewClient());
        mWebView.setWebChromeClient(new InnerWebChromeClient());
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void setZoomable(boolean zoomable) {
        WebSettings settings = mWebView.getSettings();
        settings.setSupportZoom(zoomable);
        settings.setBuiltInZoomControls(zoomable);
        settings.setDisplayZoomControls(false);
    }

    public void loadUrl(Uri uri) {
        // A null Uri is ignored and nothing loads.
        if (uri == null) {
            return;
        }
        mWebView.loadUrl(uri.toString());
    }

    /** Shows an HTML fragment fitted to the screen width (see Helper_WebView). */
    public void loadHtmlContent(String htmlContent) {
        // With a null base URL the content loads as about:blank, so relative links in the fragment
        // have no page address to resolve against.
        mWebView.loadDataWithBaseURL(null, Helper_WebView.getDealedContent(htmlContent),
                "text/html", "UTF-8", null);
    }

    /**
     * Goes one page back in the view's history.
     *
     * @return false when there was no page to go back to
     */
    public boolean goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * A client whose callbacks run alongside the view's own page handling; it is asked first
     * whether it takes a link.
     */
    public void setWebViewClient(WebViewClient webViewClient) {
        // Passing null detaches it, and the inner client falls back to its own handling alone.
        mOuterWebViewClient = webViewClient;
    }

    public void setCaBaseWebviewListener(CaBaseWebviewListener listener) {
        mCaBaseWebviewListener = listener;
    }

    public CaBaseWebview setOpenFileActivityResultListener(OpenFileListener listener) {
        mOpenFileListener = listener;
        return this;
    }

    public CaBaseWebview setPickImageListener(PickImageListener listener) {
        mPickImageListener = listener;
        return this;
    }

    /**
     * Takes the result of the chooser started through the OpenFileListener.
     *
     * @return true when the result isn't the web view's, so the host handles it as usual
     */
    public boolean onOpenFileActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_OPEN_FILE) {
            return true;
        }
        // parseResult gives null when the chooser was cancelled or returned no data. The null is
        // still delivered, which releases the page's file input so it can open the chooser again.
        deliverFiles(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        return false;
    }

    private void deliverFiles(Uri[] uris) {
        // Guards against a second delivery, for example a late activity result after the callback
        // was already answered or replaced.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(uris);
            mFilePathCallback = null;
        }
    }

    /**
     * Called for every link the page opens that isn't http or https.
     *
     * @return true when the link was handled
     */
    protected boolean onOverrideNotHttpUrlLoading(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Needed because getContext() may not be an activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            L.e("CaBaseWebview", "no app for " + url);
        }
        // Returns true even when no app could open the link, so the WebView never tries to load
        // that scheme itself.
        return true;
    }

    /** Called before the page is asked to open url; true when the view took the link itself. */
    protected boolean onOverrideUrlLoading(WebView view, String url) {
        // Empty links are left to the WebView.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")
                || lower.startsWith("about:") || lower.startsWith("javascript:")
                || lower.startsWith("data:") || lower.startsWith("file:")) {
            return false;
        }
        return onOverrideNotHttpUrlLoading(url);
    }

    private class InnerWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A true from the outer client wins: the link is neither loaded nor passed to
            // onOverrideUrlLoading.
            if (mOuterWebViewClient != null && mOuterWebViewClient.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            return onOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (mOuterWebViewClient != null && mOuterWebViewClient.shouldOverrideUrlLoading(view, request)) {
                return true;
            }
            return onOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (mOuterWebViewClient != null) {
                mOuterWebViewClient.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mOuterWebViewClient != null) {
                mOuterWebViewClient.onPageFinished(view, url);
            }
            if (mCaBaseWebviewListener != null) {
                String title = view.getTitle();
                // A null title becomes an empty string before it reaches the listener.
                mCaBaseWebviewListener.onPageFinished(title == null ? "" : title, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // When there is an outer client, only that client sees the error and super is skipped.
            if (mOuterWebViewClient != null) {
                mOuterWebViewClient.onReceivedError(view, request, error);
            } else {
                super.onReceivedError(view, request, error);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Without an outer client, the load that hit the certificate error is cancelled. An
            // outer client decides for itself through the handler.
            if (mOuterWebViewClient != null) {
                mOuterWebViewClient.onReceivedSslError(view, handler, error);
            } else {
                handler.cancel();
            }
        }
    }

    private class InnerWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            mProgressBar.setProgress(newProgress);
            // The bar shows for any progress below 100 and hides at 100; for example 40 shows it
            // 40 percent full.
            mProgressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // A new chooser request while one is pending first answers the old callback with null,
            // because a WebView callback left unanswered blocks further file inputs.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePathCallback;
            // The image picker is tried first for inputs that accept images; a picker error
            // delivers null so the input is released.
            if (mPickImageListener != null && acceptsImages(fileChooserParams)) {
                mPickImageListener.getOpenImagePickerActivity().subscribe(new Action1<Uri[]>() {
                    @Override
                    public void call(Uri[] uris) {
                        deliverFiles(uris);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        deliverFiles(null);
                    }
                });
                // True tells the WebView the chooser is handled and the callback will be answered
                // later.
                return true;
            }
            if (mOpenFileListener != null) {
                try {
                    // createIntent builds the chooser from the page's accept types; the result
                    // comes back through the host's onActivityResult and then
                    // onOpenFileActivityResult.
                    mOpenFileListener.startActivityForResult(fileChooserParams.createIntent(),
                            REQUEST_CODE_OPEN_FILE);
                    return true;
                } catch (ActivityNotFoundException e) {
                    L.e(e);
                }
            }
            // When neither route starts, the callback is dropped before false is returned, since
            // after a false return the WebView does not wait for an answer.
            mFilePathCallback = null;
            return false;
        }

        private boolean acceptsImages(FileChooserParams params) {
            String[] types = params == null ? null : params.getAcceptTypes();
            if (types == null || types.length == 0) {
                return true;
            }
            for (String type : types) {
                if (TextUtils.isEmpty(type) || type.startsWith("image/") || type.equals("*/*")) {
                    return true;
                }
            }
            return false;
        }
    }
}
