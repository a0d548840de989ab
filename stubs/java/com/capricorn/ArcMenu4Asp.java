/*
 * Stand-in for the ArcMenu library's home-screen variant (com.capricorn.ArcMenu4Asp), which is
 * neither served nor in the tree. A round "+" button at the bottom centre; tapping it spreads the
 * added item views on a half ellipse above it (and folds them back). Tapping an item folds the menu
 * and runs the item's click listener. The expand state change is reported to a listener.
 */
package com.capricorn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ArcMenu4Asp extends ViewGroup {

    public interface ExpandStateChangeListener {
        void onStateChange(boolean isExpanded);
    }

    private static final int ANIMATION_MS = 250;

    private final ControlView mControl;
    private final List<View> mItems = new ArrayList<View>();
    private boolean mExpanded;
    private int mItemH;
    private ExpandStateChangeListener mListener;

    public ArcMenu4Asp(Context context) {
        this(context, null);
    }

    public ArcMenu4Asp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcMenu4Asp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mControl = new ControlView(context);
        mControl.setClickable(true);
        mControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchExpandState();
            }
        });
        addView(mControl);
    }

    public void addItem(final View item, final OnClickListener listener) {
        item.setClickable(true);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mExpanded) {
                    switchExpandState();
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        item.setVisibility(mExpanded ? VISIBLE : GONE);
        mItems.add(item);
        // items stay below the control button
        addView(item, getChildCount() - 1);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void switchExpandState() {
        mExpanded = !mExpanded;
        mControl.animate().rotation(mExpanded ? 45f : 0f).setDuration(ANIMATION_MS).start();
        for (final View item : mItems) {
            item.animate().cancel();
            float dx = centerX() - (item.getLeft() + item.getWidth() / 2f);
            float dy = centerY() - (item.getTop() + item.getHeight() / 2f);
            if (mExpanded) {
                item.setVisibility(VISIBLE);
                item.setTranslationX(dx);
                item.setTranslationY(dy);
                item.setAlpha(0f);
                item.animate().translationX(0).translationY(0).alpha(1f).setDuration(ANIMATION_MS).withEndAction(null).start();
            } else {
                item.animate().translationX(dx).translationY(dy).alpha(0f).setDuration(ANIMATION_MS)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            if (!mExpanded) {
                                item.setVisibility(GONE);
                                item.setTranslationX(0);
                                item.setTranslationY(0);
                            }
                        }
                    }).start();
            }
        }
        if (mListener != null) {
            mListener.onStateChange(mExpanded);
        }
    }

    public void setExpandStateChangeListener(ExpandStateChangeListener listener) {
        mListener = listener;
    }

    private int controlSize() {
        return Math.round(56 * getResources().getDisplayMetrics().density);
    }

    private float centerX() {
        return getWidth() / 2f;
    }

    private float centerY() {
        // the end items sit at the round button's level: room below for the taller of the two
        return getHeight() - getPaddingBottom() - (Math.max(controlSize(), mItemH) + 1) / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = controlSize();
        mControl.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                         MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // a parent that gives no limit (a scroll view) leaves the items their own size
        int childW = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST);
        int childH = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST);
        int maxItemW = 0;
        int maxItemH = 0;
        for (View item : mItems) {
            item.measure(childW, childH);
            maxItemW = Math.max(maxItemW, item.getMeasuredWidth());
            maxItemH = Math.max(maxItemH, item.getMeasuredHeight());
        }
        int wantW = Math.max(size, maxItemW * 3) + getPaddingLeft() + getPaddingRight();
        mItemH = maxItemH;
        int wantH = Math.max(size, maxItemH) + maxItemH * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantW, widthMeasureSpec), resolveSize(wantH, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = controlSize();
        int cx = Math.round(centerX());
        int cy = Math.round(centerY());
        mControl.layout(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);

        int n = mItems.size();
        if (n == 0) {
            return;
        }
        int maxItemW = 0;
        int maxItemH = 0;
        for (View item : mItems) {
            maxItemW = Math.max(maxItemW, item.getMeasuredWidth());
            maxItemH = Math.max(maxItemH, item.getMeasuredHeight());
        }
        // a half ellipse: as wide as the menu and as high, so that neighbouring items don't cover each other
        float radiusX = Math.max((getWidth() - getPaddingLeft() - getPaddingRight() - maxItemW) / 2f, size);
        float radiusY = Math.max(cy - getPaddingTop() - maxItemH / 2f, size);
        for (int i = 0; i < n; i++) {
            View item = mItems.get(i);
            // from the left (180 degrees) over the top to the right (0 degrees)
            double angle = n == 1 ? Math.PI / 2 : Math.PI - Math.PI * i / (n - 1);
            int x = Math.round(cx + (float) (radiusX * Math.cos(angle)));
            int y = Math.round(cy - (float) (radiusY * Math.sin(angle)));
            int w = item.getMeasuredWidth();
            int h = item.getMeasuredHeight();
            item.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
        }
    }

    /** The round "+" button. */
    private static class ControlView extends View {
        private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mLine = new Paint(Paint.ANTI_ALIAS_FLAG);

        ControlView(Context context) {
            super(context);
            mFill.setColor(0xFFE0A526);
            mLine.setColor(0xFFFFFFFF);
            mLine.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            float r = Math.min(w, h) / 2f;
            canvas.drawCircle(w / 2f, h / 2f, r, mFill);
            mLine.setStrokeWidth(r / 6f);
            float arm = r / 2f;
            canvas.drawLine(w / 2f - arm, h / 2f, w / 2f + arm, h / 2f, mLine);
            canvas.drawLine(w / 2f, h / 2f - arm, w / 2f, h / 2f + arm, mLine);
        }
    }
}
