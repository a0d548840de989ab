/*
 * Lays out RecyclerView items left to right in rows of the fixed height given to the constructor,
 * wrapping when the next item's decorated width would pass the available width. onMeasure runs the
 * same wrapping pass to count rows and sets the height to rows times row height. onLayoutChildren
 * repeats the pass to place each child, then reports the row count through OnHeightListener, which
 * is called without a null check.
 */
package com.welbelia.fun.ecard.view.page.building_info;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义布局管理器-自动换行
 */
public class AutoLineFeedLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Fixed row height in pixels; it replaces each child's measured height, so rows never grow to
     * fit taller items.
     */
    private int mHeight;
    private OnHeightListener onHeightListener;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 手动配置每行view的高度
     */
    public AutoLineFeedLayoutManager(int mHeight) {
        this.mHeight = mHeight;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //先移除全部视图
        detachAndScrapAttachedViews(recycler);

        // usedW is the right edge of the last item in the current row, usedH is the top of the
        // current row and j counts rows, starting at one.
        int usedW = 0, usedH = 0, vHeight = 0, wight = getWidth();
        int j = 1;
        for (int i = 0; i < getItemCount(); i++) {
            //1、获取View并添加
            View child = recycler.getViewForPosition(i);
            addView(child);
            //2、设置View的宽高
            measureChildWithMargins(child, 0, 0);
            //3、计算view的边框并展示
            int itemWidth = getDecoratedMeasuredWidth(child);
            int itemHeight = this.mHeight;
            Log.e("position", mHeight + ":" + itemWidth);
            usedW += itemWidth;
            // An item that ends exactly at the width still fits; with width 300 and items 120,
            // 120, 100, the sums are 120 and 240, then 340 wraps the third item.
            if (usedW <= wight) {
                layoutDecorated(child, usedW - itemWidth, usedH, usedW, usedH + itemHeight);
                vHeight = Math.max(vHeight, itemHeight);
            } else {
                j = j + 1;
                //换行：顶部偏移加上上一行的高度
                usedH += vHeight == 0 ? itemHeight : vHeight;
                // The wrapped item starts at x 0, and usedW restarts from its width.
                layoutDecorated(child, 0, usedH, itemWidth, usedH + itemHeight);
                usedW = itemWidth;
                vHeight = itemHeight;
            }
        }
        // Reports the final row count once every item is placed.
        onHeightListener.OnClickItem(j);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        //布局开始之前 首先移除所有的view.
        detachAndScrapAttachedViews(recycler);
        //获取RecyclerView的宽度
        int width = View.MeasureSpec.getSize(widthSpec);
        int usedW = 0, vHeight = 0, line = 1;
        for (int i = 0; i < getItemCount(); i++) {
            //1、获取View并添加
            View child = recycler.getViewForPosition(i);
            addView(child);
            //2、设置View的宽高
            measureChildWithMargins(child, 0, 0);
            //3、计算view的宽度并统计行数
            int itemWidth = getDecoratedMeasuredWidth(child);
            int itemHeight = mHeight;
            Log.e("position", mHeight + ":" + itemWidth);
            usedW += itemWidth;
            if (usedW <= width) {
                vHeight = Math.max(vHeight, itemHeight);
            } else {
                line++;
                usedW = itemWidth;
                vHeight = itemHeight;
            }
        }
        Log.e("position", widthSpec + ":" + mHeight * line + ":" + mHeight + ":" + line);
        // Height is row count times row height; for example, 2 rows of 40 give 80.
        setMeasuredDimension(widthSpec, mHeight * line);
    }

    public interface OnHeightListener {
        void OnClickItem(int lineCount);
    }

    /**
     * Call this before the first layout pass, because onLayoutChildren uses the listener
     * unconditionally.
     */
    public void setOnHeightListener(OnHeightListener onHeightListener) {
        this.onHeightListener = onHeightListener;
    }
}
