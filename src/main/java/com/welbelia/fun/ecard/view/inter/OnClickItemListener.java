/*
 * Single-method callback that reports a clicked item by integer id.
 */
package com.welbelia.fun.ecard.view.inter;

public interface OnClickItemListener {
    void OnClickItem(int itemID);
}
