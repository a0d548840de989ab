/*
 * Wraps one inflated row view, sets itself as that view's tag, and remembers child views by id so
 * each findViewById runs once.
 */
package com.welbelia.utils.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holds an item view of SimpleArrayAdapter and the child views looked up in it.
 */
public class ViewHolder {

    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View convertView) {
        mConvertView = convertView;
        convertView.setTag(this);
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // A view that isn't found is stored as null, which reads back as missing, so it is
        // searched for again on each call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: a wrong V shows up as a ClassCastException where the caller
        // assigns the result.
        return (V) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        // Ids that aren't in the layout are skipped without error.
        if (tv != null) {
            tv.setText(text);
        }
        return this;
    }
}
