/*
 * Holds one page of orders along with the result type, total pages, total count and the server's
 * current time. getOrderList returns a fresh empty list instead of null, and getCurrentServerTime
 * returns "" instead of null.
 */
package com.welbelia.fun.ecard.model.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderListBean {
    private int ResultType;

    public int getResultType() {
        return ResultType;
    }

    public void setResultType(int resultType) {
        ResultType = resultType;
    }

    /**
     * TotalPage and TotalCount are ints that are 0 when unset, so an empty result and a missing
     * value read the same.
     */
    public int getTotalPage() {
        return TotalPage;
    }

    public void setTotalPage(int totalPage) {
        TotalPage = totalPage;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    private int TotalPage;
    private int TotalCount;

    public String getCurrentServerTime() {
        return CurrentServerTime == null ? "" : CurrentServerTime;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }

    private String CurrentServerTime;

    public List<OrderDetailBean> getOrderList() {
        return OrderList == null ? new ArrayList<OrderDetailBean>() : OrderList;
    }

    public void setOrderList(List<OrderDetailBean> orderList) {
        OrderList = orderList;
    }

    private List<OrderDetailBean> OrderList;
}
