/*
 * Lets a spinner adapter inflate two layouts, one for the closed spinner and one for drop-down
 * rows, and reuse a recycled view only when it came from the same layout. Subclasses bind items in
 * convert or convert4DropDown through a ViewHolder, which caches child-view lookups.
 */
package com.welbelia.utils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/**
 * An ArrayAdapter for spinners with one layout for the selected item and one for the drop-down
 * rows; subclasses fill each row through a ViewHolder.
 */
public abstract class SimpleArrayAdapter<T> extends ArrayAdapter<T> {

    private final int mItemLayoutId;
    private final int mDropDownLayoutId;
    private final LayoutInflater mInflater;

    public SimpleArrayAdapter(Context context, int itemLayoutId, int dropDownLayoutId) {
        // ArrayAdapter starts with an empty list, so items come through add or addAll; its own
        // layout is never inflated because both view methods are overridden.
        super(context, itemLayoutId);
        mItemLayoutId = itemLayoutId;
        mDropDownLayoutId = dropDownLayoutId;
        mInflater = LayoutInflater.from(context);
    }

    protected abstract void convert(ViewHolder viewHolder, T item, int position);

    protected abstract void convert4DropDown(ViewHolder viewHolder, T item, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = obtain(convertView, parent, mItemLayoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = obtain(convertView, parent, mDropDownLayoutId);
        convert4DropDown(holder, getItem(position), position);
        return holder.getConvertView();
    }

    private ViewHolder obtain(View convertView, ViewGroup parent, int layoutId) {
        // A recycled view is reused only if it carries a ViewHolder and was inflated from this
        // layout, since the spinner may hand back a view of the other layout.
        if (convertView != null && convertView.getTag() instanceof ViewHolder
                && Integer.valueOf(layoutId).equals(convertView.getTag(layoutId))) {
            return (ViewHolder) convertView.getTag();
        }
        View view = mInflater.inflate(layoutId, parent, false);
        // The layout id is both the key and the value of this tag; setTag with a key needs a
        // resource id, which a layout id is. The ViewHolder constructor then sets the plain tag.
        view.setTag(layoutId, layoutId);
        return new ViewHolder(view);
    }
}
