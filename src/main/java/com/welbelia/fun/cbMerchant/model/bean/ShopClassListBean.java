/*
 * Serializable pair of a shop class id and its name; the id is a long, matching the ShopClassId
 * that the shop list and detail beans carry.
 */
package com.welbelia.fun.cbMerchant.model.bean;

import java.io.Serializable;

public class ShopClassListBean implements Serializable{

    long ShopClassId;
    String Name;

    public long getShopClassId() {
        return ShopClassId;
    }

    public void setShopClassId(long shopClassId) {
        ShopClassId = shopClassId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
