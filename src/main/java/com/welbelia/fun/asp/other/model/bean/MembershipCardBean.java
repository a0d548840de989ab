/*
 * Carries a membership card's level, validity, integral totals, card number, codes and next-level
 * data, and can travel between Android components as a Parcelable. writeToParcel writes all 21
 * fields in declaration order, and the Parcel constructor reads them back in that same order.
 * CREATOR calls that constructor when Android unparcels an instance. String getters return "" for
 * null, while the parcel itself keeps nulls as nulls. A new field must be added at the same
 * position in both writeToParcel and the Parcel constructor.
 */
package com.welbelia.fun.asp.other.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MembershipCardBean implements Parcelable {
    private long    MembershipCardId;
    private String  LevelTypeName;          //级别名称
    private String  ImageUrl;
    private int     LongValid;              //长期有效状态(0:非永久1:永久免卡)
    private String  ValidStartTime;         //有效起始时间
    private String  ValidEndTime;           //有效终止时间
    private int ValidStatus;                //会员卡有效状态(1:可用 2:无效;3:过期;4:永久)
    private int TotalIntegral;              //总积分
    private int AvailableIntegral;          //可用总积分
    private int CountIntegral;              //统计周期累计积分
    private int ReqIntegral;                //下一级别需要的积分
    private String  CountStartTime;         //统计积分有效起始时间
    private String  CountEndTime;           //统计积分有效终止时间
    private String  ClubCardNo;         //前台显示会员卡，如果电子卡，服务器生成并插入的；如果实体卡，由前台管理员生成并更新
    private String  BarCode;
    private String  QrCode;
    private String  Content;
    private boolean HasNext;        //是否有下一个勋章
    private String  NextLevelTypeName;       //下一级勋章名
    private String  LongValidName;    //曾经擁有的最大勋章（长期有效的勋章那级）
    private String  CurrentServerTime;             //当前服务器日期

    public String getCurrentServerTime() {
        return CurrentServerTime == null ? "" : CurrentServerTime;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }

    public boolean isHasNext() {
        return HasNext;
    }

    public void setHasNext(boolean hasNext) {
        HasNext = hasNext;
    }

    public String getNextLevelTypeName() {
        return NextLevelTypeName == null ? "" : NextLevelTypeName;
    }

    public void setNextLevelTypeName(String nextLevelTypeName) {
        NextLevelTypeName = nextLevelTypeName;
    }

    public String getLongValidName() {
        return LongValidName == null ? "" : LongValidName;
    }

    public void setLongValidName(String longValidName) {
        LongValidName = longValidName;
    }

    public String getBarCode() {
        return BarCode == null ? "" : BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getQrCode() {
        return QrCode == null ? "" : QrCode;
    }

    public void setQrCode(String qrCode) {
        QrCode = qrCode;
    }

    public String getClubCardNo() {
        return ClubCardNo == null ? "" : ClubCardNo;
    }

    public void setClubCardNo(String clubCardNo) {
        ClubCardNo = clubCardNo;
    }

    public long getMembershipCardId() {
        return MembershipCardId;
    }

    public void setMembershipCardId(long membershipCardId) {
        MembershipCardId = membershipCardId;
    }

    public String getLevelTypeName() {
        return LevelTypeName == null ? "" : LevelTypeName;
    }

    public void setLevelTypeName(String levelTypeName) {
        LevelTypeName = levelTypeName;
    }

    public String getImageUrl() {
        return ImageUrl == null ? "" : ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public int getLongValid() {
        return LongValid;
    }

    public void setLongValid(int longValid) {
        LongValid = longValid;
    }

    public String getValidStartTime() {
        return ValidStartTime == null ? "" : ValidStartTime;
    }

    public void setValidStartTime(String validStartTime) {
        ValidStartTime = validStartTime;
    }

    public String getValidEndTime() {
        return ValidEndTime == null ? "" : ValidEndTime;
    }

    public void setValidEndTime(String validEndTime) {
        ValidEndTime = validEndTime;
    }

    public int getValidStatus() {
        return ValidStatus;
    }

    public void setValidStatus(int validStatus) {
        ValidStatus = validStatus;
    }

    public int getTotalIntegral() {
        return TotalIntegral;
    }

    public void setTotalIntegral(int totalIntegral) {
        TotalIntegral = totalIntegral;
    }

    public int getAvailableIntegral() {
        return AvailableIntegral;
    }

    public void setAvailableIntegral(int availableIntegral) {
        AvailableIntegral = availableIntegral;
    }

    public int getCountIntegral() {
        return CountIntegral;
    }

    public void setCountIntegral(int countIntegral) {
        CountIntegral = countIntegral;
    }

    public int getReqIntegral() {
        return ReqIntegral;
    }

    public void setReqIntegral(int reqIntegral) {
        ReqIntegral = reqIntegral;
    }

    public String getCountStartTime() {
        return CountStartTime == null ? "" : CountStartTime;
    }

    public void setCountStartTime(String countStartTime) {
        CountStartTime = countStartTime;
    }

    public String getCountEndTime() {
        return CountEndTime == null ? "" : CountEndTime;
    }

    public void setCountEndTime(String countEndTime) {
        CountEndTime = countEndTime;
    }

    public String getContent() {
        return Content == null ? "" : Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    /**
     * This public no-argument constructor leaves every field at its default (0, false or null). It
     * is separate from the protected Parcel constructor that CREATOR uses.
     */
    public MembershipCardBean() {
    }



    /**
     * Android looks up this static field by the name CREATOR to rebuild instances; renaming or
     * removing it breaks unparceling of this class.
     */
    public static final Creator<MembershipCardBean> CREATOR = new Creator<MembershipCardBean>() {
        @Override
        public MembershipCardBean createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which must read the parcel in the order
            // writeToParcel produced.
            return new MembershipCardBean(in);
        }

        @Override
        public MembershipCardBean[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, used when a parcel holds
            // an array of these beans.
            return new MembershipCardBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors, which fits here because only primitives
        // and strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes is the wire format. Each write must match the read at the same
        // position in MembershipCardBean(Parcel): first the long id, then LevelTypeName and
        // ImageUrl as strings, then LongValid as an int, and so on.
        dest.writeLong(MembershipCardId);
        // Fields are written directly rather than through their getters, so a null string stays
        // null on the receiving side instead of turning into "".
        dest.writeString(LevelTypeName);
        dest.writeString(ImageUrl);
        dest.writeInt(LongValid);
        dest.writeString(ValidStartTime);
        dest.writeString(ValidEndTime);
        dest.writeInt(ValidStatus);
        dest.writeInt(TotalIntegral);
        dest.writeInt(AvailableIntegral);
        dest.writeInt(CountIntegral);
        dest.writeInt(ReqIntegral);
        dest.writeString(CountStartTime);
        dest.writeString(CountEndTime);
        dest.writeString(ClubCardNo);
        dest.writeString(BarCode);
        dest.writeString(QrCode);
        dest.writeString(Content);
        // HasNext is written as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (HasNext ? 1 : 0));
        dest.writeString(NextLevelTypeName);
        dest.writeString(LongValidName);
        dest.writeString(CurrentServerTime);
    }

    /**
     * Reads the 21 values in exactly the order writeToParcel wrote them. A mismatch in order or
     * type would shift every later field, for example by reading a string where an int was
     * written.
     */
    protected MembershipCardBean(Parcel in) {
        MembershipCardId = in.readLong();
        LevelTypeName = in.readString();
        ImageUrl = in.readString();
        LongValid = in.readInt();
        ValidStartTime = in.readString();
        ValidEndTime = in.readString();
        ValidStatus = in.readInt();
        TotalIntegral = in.readInt();
        AvailableIntegral = in.readInt();
        CountIntegral = in.readInt();
        ReqIntegral = in.readInt();
        CountStartTime = in.readString();
        CountEndTime = in.readString();
        ClubCardNo = in.readString();
        BarCode = in.readString();
        QrCode = in.readString();
        Content = in.readString();
        // Any non-zero byte reads as true, matching the 1 written for true.
        HasNext = in.readByte() != 0;
        NextLevelTypeName = in.readString();
        LongValidName = in.readString();
        CurrentServerTime = in.readString();
    }
}
