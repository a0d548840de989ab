/*
 * One contact row for the shop detail screen: the text, a drawable resource id for its icon, and a
 * selection flag that starts false and is the only field a setter can change.
 */
package com.welbelia.fun.cbMerchant.model.bean;

import java.io.Serializable;

public class ShopDetailContactListBean implements Serializable {

    String ContactContent;
    int DrawableResId;
    boolean Selected;

    public ShopDetailContactListBean(String contactContent, int drawableResId) {
        ContactContent = contactContent;
        DrawableResId = drawableResId;
        Selected = false;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    public String getContactContent() {
        return ContactContent;
    }

    public int getDrawableResId() {
        return DrawableResId;
    }
}
