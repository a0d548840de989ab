/*
 * Pairs a numeric shop id with a shop name and implements Serializable, so it can go through Java
 * serialization; a null name reads back as an empty string.
 */
package com.welbelia.fun.ecard.view.page.booking.other.model.bean;

import java.io.Serializable;

public class ShopListByCouponTypeIdBean implements Serializable {
    private long ShopId;

    public long getShopId() {
        return ShopId;
    }

    public void setShopId(long shopId) {
        ShopId = shopId;
    }

    private String ShopName;

    public String getShopName() {
        if (ShopName == null) {
            return "";
        }
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }
}
