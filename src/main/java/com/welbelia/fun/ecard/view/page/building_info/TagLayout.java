/*
 * Lays child views out left to right and wraps to a new row when the next child, margins included,
 * would go past the measured width. onMeasure works out every child's rectangle, stores them in
 * children and then sizes the group. onLayout only replays those stored rectangles, so a measure
 * pass must come before each layout. Children carry LinearLayout margin params.
 */
package com.welbelia.fun.ecard.view.page.building_info;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TagLayout extends ViewGroup {


    /**
     * One {left, top, right, bottom} box per child, in child order, rebuilt on every measure;
     * onLayout reads it by child position.
     */
    private List<int[]> children = new ArrayList<>();

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LinearLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new LinearLayout.LayoutParams((MarginLayoutParams) p);
        }
        return new LinearLayout.LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Only LinearLayout.LayoutParams pass, so other params are converted by the
        // generateLayoutParams overloads and the cast in onMeasure holds.
        return p instanceof LinearLayout.LayoutParams;
    }

    /**
     * 1.测量孩子的尺寸
     * 2.确定自己的尺寸
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets a provisional measured size from the specs; the wrap test below reads
        // getMeasuredWidth() from it before the final setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 1.测量孩子的尺寸
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // 2.确定自己的尺寸
        // 宽：match_parent或者35dp、50dp
        // 高：wrap_content

        // 每次测量重新计算孩子的位置
        children.clear();

        // 当前TagLayout里有多少个孩子
        int childCount = getChildCount();
        // 两个临界点：重置开关
        int childX = 0;
        int childY = 0;

        int count = 0;
        // Height of the current row, margins included
        int rowHeight = 0;
        // 孩子里最宽的一行孩子的宽度
        int maxWidth = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();

            // Each row is as tall as its tallest child, margins included.
            int childHeight = layoutParams.topMargin + child.getMeasuredHeight() + layoutParams.bottomMargin;

            // Example: width 300, and each child is 100 wide with 10 left and right margins, so it
            // takes 120; the third test is 10+240+100+10=360>300, so that child starts a new row
            // at x 0.
            if(layoutParams.leftMargin + childX + child.getMeasuredWidth() + layoutParams.rightMargin
                    > getMeasuredWidth()) {

                // The next row starts below the tallest child of the previous row.
                childY += rowHeight;
                // Reset so the new row's height comes only from its own children.
                rowHeight = 0;

                childX = 0;
            }

            // The box excludes margins: with childX 120 and margin 10, left is 130 and right 230;
            // a second row under 40-high children with 5 top and bottom margins has childY 50, so
            // top is 55.
            int l = layoutParams.leftMargin + childX;
            int t = layoutParams.topMargin + childY;
            int r = layoutParams.leftMargin + childX + child.getMeasuredWidth();
            int b = layoutParams.topMargin + childY + child.getMeasuredHeight();

            children.add(new int[]{l, t, r, b});

            childX += layoutParams.leftMargin + child.getMeasuredWidth() + layoutParams.rightMargin;

            if(childX > maxWidth) {
                maxWidth = childX;
            }
            if(childHeight > rowHeight) {
                rowHeight = childHeight;
            }
        }
        // Content height is the top of the last row plus its height; with no children it is 0.
        count = childY + rowHeight;

        int mySize = MeasureSpec.getSize(heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);

        if(mode != MeasureSpec.EXACTLY) { // 非精确尺寸时使用孩子的总高度
            mySize = count;
        }
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        if (modeWidth != MeasureSpec.EXACTLY) { // 非精确尺寸时使用最宽一行的宽度
            sizeWidth = maxWidth;
        }
        setMeasuredDimension(sizeWidth, mySize);
    }


    /**
     * 摆放孩子
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            // Relies on onMeasure having added one entry per current child; the coordinates are
            // used unchanged as positions inside this group.
            int[] chilren = this.children.get(i);

            child.layout(chilren[0], chilren[1], chilren[2], chilren[3]);
        }
    }
}
