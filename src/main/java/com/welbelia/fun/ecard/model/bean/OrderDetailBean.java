/*
 * Describes one order: its line items as EcardCartBean entries, subtotal and total in money, total
 * points, order code, time, payment way and title, tax invoice data and several flags. String
 * getters return "" in place of null and getList returns an empty list in place of null. Numeric
 * and boolean getters return 0 or false when unset.
 */
package com.welbelia.fun.ecard.model.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailBean {
    /**
     * Lowercase name, unlike the other fields. Renaming it changes the name that any
     * reflection-based mapping sees.
     */
    private List<EcardCartBean> list;
    private int ResultType;
    private String ResultMessage;
    private double Subtotal;
    private double Total;
    private int TotalPoints;

    public boolean isPointNotSupported() {
        return PointNotSupported;
    }

    public boolean isCashNotSupported() {
        return CashNotSupported;
    }

    public boolean getIsCanEditTax() {
        return isCanEditTax;
    }

    public String getTaxInvoiceNoTitle() {
        return TaxInvoiceNoTitle == null ? "" : TaxInvoiceNoTitle;
    }

    public String getEarnPointsTitle() {
        return EarnPointsTitle == null ? "" : EarnPointsTitle;
    }


    public int getTotalPoints() {
        return TotalPoints;
    }

    public String getOrderCode() {
        return OrderCode == null ? "" : OrderCode;
    }


    private String OrderCode;

    public String getAddTime() {
        return AddTime == null ? "" : AddTime;
    }

    private String AddTime;
    private int PayWay;
    private String PayWayTitle;
    private String TaxInvoice;
    private String TaxInvoiceNoTitle;
    private String EarnPointsTitle;
    private boolean isCanEditTax;
    private boolean PointNotSupported;//是否不允许使用积分
    private boolean CashNotSupported;//是否不允许使用现金
    /**
     * is_view has both a getter and a setter, so it can be changed on the client, unlike the other
     * three boolean flags, which have only getters.
     */
    private boolean is_view;

    public String getPayWayTitle() {
        return PayWayTitle == null ? "" : PayWayTitle;
    }

    public void setPayWayTitle(String payWayTitle) {
        PayWayTitle = payWayTitle;
    }

    public String getTaxInvoice() {
        return TaxInvoice == null ? "" : TaxInvoice;
    }

    public void setTaxInvoice(String taxInvoice) {
        TaxInvoice = taxInvoice;
    }

    public boolean is_view() {
        return is_view;
    }

    public void setIs_view(boolean is_view) {
        this.is_view = is_view;
    }

    public int getResultType() {
        return ResultType;
    }

    public void setResultType(int resultType) {
        ResultType = resultType;
    }

    public String getResultMessage() {
        return ResultMessage == null ? "" : ResultMessage;
    }

    public void setResultMessage(String resultMessage) {
        ResultMessage = resultMessage;
    }

    public double getSubtotal() {
        return Subtotal;
    }

    public void setSubtotal(double subtotal) {
        Subtotal = subtotal;
    }

    public double getTotal() {
        return Total;
    }

    public void setTotal(double total) {
        Total = total;
    }

    public int getPayWay() {
        return PayWay;
    }

    public void setPayWay(int payWay) {
        PayWay = payWay;
    }

    /**
     * Returns a new empty ArrayList, not stored, when list is null, so additions to it are lost.
     * Call setList to keep changes.
     */
    public List<EcardCartBean> getList() {
        return list == null ? new ArrayList<EcardCartBean>() : list;
    }

    public void setList(List<EcardCartBean> list) {
        this.list = list;
    }
}
