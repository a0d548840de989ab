/*
 * Wraps a list of PromotionBean items; getItems returns a new empty list whenever the stored list
 * is null.
 */
package com.welbelia.fun.asp.other.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PromotionListBean implements Serializable {
    private List<PromotionBean> Items;

    public List<PromotionBean> getItems() {
        return Items == null ? new ArrayList<PromotionBean>() : Items;
    }

    public void setItems(List<PromotionBean> items) {
        Items = items;
    }
}
