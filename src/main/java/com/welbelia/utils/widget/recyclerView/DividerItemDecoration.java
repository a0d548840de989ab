/*
 * Adds nothing to the support library's DividerItemDecoration: the constructor hands context and
 * orientation straight through, so drawing and insets are the library's own.
 */
package com.welbelia.utils.widget.recyclerView;

import android.content.Context;

/**
 * The support library's list divider (the theme's android:listDivider) between the rows of a
 * RecyclerView; orientation 0 is horizontal, 1 vertical.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
