/*
 * Wraps a page of points-sale results: the server time, a total count kept as text, and the item
 * list. Each getter replaces null with an empty string or a new empty list.
 */
package com.welbelia.fun.ecard.model.bean;

import java.util.ArrayList;
import java.util.List;

public class PointSaleListBean {
    private String CurrentServerTime;
    private String TotalCount;
    private List<PointSaleBean> List;

    public String getCurrentServerTime() {
        return CurrentServerTime == null ? "" : CurrentServerTime;
    }

    public String getTotalCount() {
        return TotalCount == null ? "" : TotalCount;
    }

    /**
     * A new list is made on each call when List is null and is never stored, so items added to it
     * are lost.
     */
    public List<PointSaleBean> getList() {
        return List == null ? new ArrayList<>() : List;
    }
}
