/*
 * Adds fixed spacing around items of a RecyclerView laid out by a LinearLayoutManager. Each item
 * gets the cross-axis spacing on both sides and the main-axis spacing before it, and only the last
 * item also gets it after, so gaps between neighbours are not doubled.
 */
package com.welbelia.fun.visitorsregisterthemeawc.base;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 功能显示区域内容之间距离设置
 */

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int mLeftRight, mTopBottom;

    public SpaceItemDecoration(int leftRight, int topBottom) {
        mLeftRight = leftRight;
        mTopBottom = topBottom;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    /**
     * The layout manager must be a LinearLayoutManager or a subclass of it, or the cast throws
     * ClassCastException. Example, vertical with leftRight 16 and topBottom 8 and three items:
     * each item gets 16 left and right and 8 on top, and the third also gets 8 at the bottom,
     * giving gaps of 8 above, between and below.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {//LinearLayoutManager 垂直布局
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.bottom = mTopBottom;
            }
            outRect.left = mLeftRight;
            outRect.right = mLeftRight;
            outRect.top = mTopBottom;
        } else {//LinearLayoutManager 水平布局
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.right = mLeftRight;
            }
            outRect.left = mLeftRight;
            outRect.bottom = mTopBottom;
            outRect.top = mTopBottom;
        }
    }
}
