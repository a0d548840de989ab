/*
 * WebView subclass that passes scroll changes to one optional listener, so a caller can follow the
 * page's scroll position. The listener is held in a public field, set through
 * setOnCustomScroolChangeListener, and is also called with all-zero offsets on every draw.
 */
package com.welbelia.thailand.cic_asp.fun.login.view.page;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 检测滚动的webView
 */
public class BottomDetectWebView extends WebView {
    public BottomDetectWebView(Context context) {
        super(context);
    }

    public BottomDetectWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BottomDetectWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ScrollInterface {

        public void onSChanged(int l, int t, int oldl, int oldt);

    }

    public ScrollInterface mScrollInterface;


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollInterface != null) {
            // Runs after the superclass has updated its own scroll state, passing the new offsets
            // (l, t) and the previous ones (oldl, oldt).
            mScrollInterface.onSChanged(l, t, oldl, oldt);
        }

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mScrollInterface != null) {
            // Every redraw also notifies the listener, but it passes zeros for all four offsets
            // instead of real positions.
            mScrollInterface.onSChanged(0, 0, 0, 0);
        }
    }

    /**
     *
     *            ScrollInterface接口
     */

    public void setOnCustomScroolChangeListener(ScrollInterface t) {

        this.mScrollInterface = t;

    }

}
