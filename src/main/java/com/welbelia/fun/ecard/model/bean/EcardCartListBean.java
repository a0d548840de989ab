/*
 * Wraps a cart listing: result status and message, a total count and rules text as strings, the
 * list of EcardCartBean lines, summed points and money, and two payment flags. It is Parcelable,
 * and writeToParcel and the Parcel constructor move all nine fields in one fixed order. The nested
 * lines are parceled through EcardCartBean's own writeToParcel and CREATOR.
 */
package com.welbelia.fun.ecard.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.fun.ecard.utils.Ecard_Helper_Money;

import java.util.ArrayList;
import java.util.List;

public class EcardCartListBean implements Parcelable {

    private double SumMoney;
    private boolean PointNotSupported;//是否不允许使用积分
    private boolean CashNotSupported;//是否不允许使用现金

    public int getSumIntegral() {
        return SumIntegral;
    }
    /**
     * Returns SumIntegral formatted by Ecard_Helper_Money.Date_Transform_ToDateTime; the raw int
     * is still available from getSumIntegral.
     */
    public String getSumIntegralStr(){
        return Ecard_Helper_Money.Date_Transform_ToDateTime(SumIntegral);
    }

    public double getSumMoney() {
        return SumMoney;
    }

    public String getSumMoneyStr(){

        return Ecard_Helper_Money.Date_Transform_ToDateTime(SumMoney);
    }

    public boolean isPointNotSupported() {
        return PointNotSupported;
    }

    public boolean isCashNotSupported() {
        return CashNotSupported;
    }

    private int ResultType;
    private String ResultMessage;
    private String TotalCount;
    private String RulesDescCart;
    private List<EcardCartBean> List;
    private int SumIntegral;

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

    public String getTotalCount() {
        return TotalCount == null ? "" : TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    public String getRulesDescCart() {
        return RulesDescCart == null ? "" : RulesDescCart;
    }

    public void setRulesDescCart(String rulesDescCart) {
        RulesDescCart = rulesDescCart;
    }

    /**
     * When List is null, each call builds a new empty ArrayList without storing it, so items added
     * to the returned list are lost. Use setList to keep changes.
     */
    public List<EcardCartBean> getList() {
        return List == null ? new ArrayList<EcardCartBean>() : List;
    }

    public void setList(List<EcardCartBean> list) {
        List = list;
    }

    public EcardCartListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ResultType);
        dest.writeString(this.ResultMessage);
        dest.writeString(this.TotalCount);
        dest.writeString(this.RulesDescCart);
        // writeTypedList writes the size and then each item. A null list is written as -1 and is
        // read back as null by createTypedArrayList in the constructor below.
        dest.writeTypedList(this.List);
        dest.writeInt(this.SumIntegral);
        dest.writeDouble(this.SumMoney);
        // Each boolean goes out as one byte, 1 or 0, and is read back as true for any nonzero
        // byte.
        dest.writeByte(this.PointNotSupported ? (byte) 1 : (byte) 0);
        dest.writeByte(this.CashNotSupported ? (byte) 1 : (byte) 0);

    }

    /**
     * Reads the fields in the same order they are written. Changing one side without the other
     * shifts every later read.
     */
    protected EcardCartListBean(Parcel in) {
        this.ResultType = in.readInt();
        this.ResultMessage = in.readString();
        this.TotalCount = in.readString();
        this.RulesDescCart = in.readString();
        this.List = in.createTypedArrayList(EcardCartBean.CREATOR);
        this.SumIntegral = in.readInt();
        this.SumMoney = in.readDouble();
        this.PointNotSupported = in.readByte() != 0;
        this.CashNotSupported = in.readByte() != 0;
    }

    public static final Creator<EcardCartListBean> CREATOR = new Creator<EcardCartListBean>() {
        @Override
        public EcardCartListBean createFromParcel(Parcel source) {
            return new EcardCartListBean(source);
        }

        @Override
        public EcardCartListBean[] newArray(int size) {
            return new EcardCartListBean[size];
        }
    };
}
