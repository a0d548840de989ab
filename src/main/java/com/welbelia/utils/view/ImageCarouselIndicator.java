/*
 * Draws the dots itself. setCount and setCurrent store state and request a redraw, onMeasure sizes
 * the view to fit the row, and onDraw centres the row and fills the current dot. The radius and
 * gap are fixed in dp when the view is built.
 */
package com.welbelia.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under an image carousel, one per image, the current one filled white and the
 * others half transparent.
 */
public class ImageCarouselIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mCurrent;
    private float mRadius;
    private float mGap;

    public ImageCarouselIndicator(Context context) {
        super(context);
        init(context);
    }

    public ImageCarouselIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageCarouselIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mGap = 8 * density;
    }

    public void setCount(int count) {
        // Negative counts become 0. The view hides itself unless there are at least two images,
        // and it resets the current dot when that dot falls out of range.
        mCount = Math.max(0, count);
        if (mCurrent >= mCount) {
            mCurrent = 0;
        }
        setVisibility(mCount > 1 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    public int getCount() {
        return mCount;
    }

    public void setCurrent(int position) {
        // Wraps any position, negatives included, into 0..count-1. For example, with count 3,
        // position 4 gives 1 and position -1 gives ((-1 % 3) + 3) % 3 = 2.
        mCurrent = mCount == 0 ? 0 : ((position % mCount) + mCount) % mCount;
        invalidate();
    }

    public int getCurrent() {
        return mCurrent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is count dots plus count-1 gaps plus padding. For example, at density 2 (radius 6
        // px, gap 16 px) with count 3: 36 + 32 = 68 px before padding.
        int wanted = (int) Math.ceil(mCount * 2 * mRadius + Math.max(0, mCount - 1) * mGap)
                + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) Math.ceil(2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount <= 0) {
            return;
        }
        float total = mCount * 2 * mRadius + (mCount - 1) * mGap;
        // Starts at the centre of the first dot and centres the row in the full width; padding
        // counts only in onMeasure.
        float x = (getWidth() - total) / 2f + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mCurrent ? Color.WHITE : Color.argb(128, 255, 255, 255));
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mGap;
        }
    }
}
