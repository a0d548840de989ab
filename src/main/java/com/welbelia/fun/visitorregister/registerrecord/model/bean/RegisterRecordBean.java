/*
 * Holds one visitor registration record, whether loaded from the server or built on the device,
 * and passes it between Android components as a Parcel. Date and time fields are stored as raw
 * strings and only become Joda DateTime values in the Asia/Bangkok zone when read. Start and end
 * times can borrow their calendar date from VisitorDate. The nested VisitorItem type travels
 * inside the record's parcel, while VisitorItemList lists are kept only in memory. Reading and
 * writing the parcel depend on one fixed field order that the Parcel constructor and writeToParcel
 * must share, and several fields are left out of it.
 */
package com.welbelia.fun.visitorregister.registerrecord.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.utils.resource.L;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * PageBuzObj is met through the row number, pagination, start tag and id methods near the end, and
 * Parcelable through CREATOR, describeContents and writeToParcel.
 */
public class RegisterRecordBean implements PageBuzObj, Parcelable {

    /**
     * Marker value that, by the note on RegisterRecordId, the id holds when the record was added
     * locally rather than loaded.
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_RegisterRecord";
    private String RegisterRecordId; // ID 或 ID_LOCAL_ADDITION 表示是否是本地添加的 Item
    private String Name;
    /**
     * Row number and pagination are only read and written through the PageBuzObj overrides below.
     */
    private int mRowNumber;
    private int mPagination;

    /**
     * Kept as the raw server string: getStartTag returns it as is, and getCurrentServerTime parses
     * it on each call.
     */
    private String CurrentServerTime; //当前时间

    private String UserName; //用户名 本地添加时，此处需保存姓名备份
    private String IdCardNumber; //身份证号/护照号 本地添加时，此处需保存防伪卡号备份
    private String TelPhone; //用户电话号码

    private String VisitorDate; // 进入日期
    private String Purpose;

    private String Building; //楼栋编号
    private String Floor; //楼层
    private String Unit; // 单元
    /**
     * Only the setter and the add/reduce pair change this; reduce stops at zero but the setter
     * accepts any value. It is not parcelled, so an unparcelled copy starts at 0.
     */
    private int AccompanyingNo; //随访
    private String VisitorStartTime; //进入时间
    private String VisitorEndTime; //离开时间

    //本地新增
    private String BuildingCode; //大楼编码
    private String FloorCode; //房号编码
    private String VisitorItemStr; // 车辆信息
    private String AccessReasonId;

    //扫码返回
    private int EntryModel; //返回信息备份 扫码入场方式 1：身份证；2：护照（双登）；3：身份证+护照；4.预约-没有个人信息；
    //扫码返回拜访人公司
    private String Company; //扫码返回，拜访可信公司

    private String QRCodeStr; //二维码数据
    private String QRCodeWebURL; //二维码链接
    private String KeyId;
    private String AddTime;
    private int DataStatus; //(0: 默认；1：未激活；2：已激活；3：审核通过；4：审核拒绝；5：已过期；6:已作废)
    private String DataStatusDesc;
    private int ItemDataStatus; //车辆相关内容 后期判断需要，可做删除

    //停车费相关字段
    private String LicensePlate; //车牌号
    private int ArrivalPlace; //停车地点 1：xx；2：除xx其他；
    private String ColleagueNum; //同事工号，只有xx停车需输入此参数
    private int Visitors; //受访人数
    private String CarryingArticles; //携带物品
    private int DataType; //第三方标识
    private String Interviewed; //受访人
    private String VisitorRegisterId; //访客登记Id
    private int IDType; //证件类型 1：身份证 2：护照 3： 4:工作证 -1：其他
    /**
     * Neither this flag nor mIsNeedParkingFree is written to the parcel, so both read back as
     * false after a round trip.
     */
    private boolean mIsShowCarparkIsFullView; //如果返回成功（Error:200），可将此字段修改为true，则Cell会弹出提示全停车场满车提示。
    boolean mIsNeedParkingFree = false;

    /**
     * Seeded with two blank entries so setIdCardNumber1/2 can call set(0) and set(1) without an
     * IndexOutOfBoundsException. Nothing in this class adds or removes entries. The list is not
     * parcelled, so a copy rebuilt from a Parcel gets a fresh pair of blanks.
     */
    private ArrayList<String> IdCardNumbers = new ArrayList<String>() {{
        add("");
        add("");
    }};

    /**
     * VisitorItemList is not parcelled, while VisitorItem is, so only the second survives a parcel
     * round trip.
     */
    private ArrayList<VisitorItemList> VisitorItemList;  //扫码返回数据
    private ArrayList<VisitorItem> VisitorItem;

    public RegisterRecordBean() {
    }

    public RegisterRecordBean(String registerRecordId, String name) {
        this.RegisterRecordId = registerRecordId;
        Name = name;
    }

    /**
     * A Parcel carries no field names, so this must read values in exactly the order writeToParcel
     * writes them, and a new field has to go at the same spot in both. AccompanyingNo,
     * BuildingCode, FloorCode, AccessReasonId, EntryModel, Company, IdCardNumbers, VisitorItemList
     * and the two flags are not read and keep their initial values.
     */
    protected RegisterRecordBean(Parcel in) {
        RegisterRecordId = in.readString();
        Name = in.readString();
        mRowNumber = in.readInt();
        mPagination = in.readInt();

        CurrentServerTime = in.readString();

        UserName = in.readString();
        IdCardNumber = in.readString();
        TelPhone = in.readString();

        VisitorDate = in.readString();
        Purpose = in.readString();

        Building = in.readString();
        Floor = in.readString();
        Unit = in.readString();

        VisitorStartTime = in.readString();
        VisitorEndTime = in.readString();
        VisitorItemStr = in.readString();

        QRCodeStr = in.readString();
        QRCodeWebURL = in.readString();
        KeyId = in.readString();
        AddTime = in.readString();
        DataStatus = in.readInt();
        DataStatusDesc = in.readString();
        ItemDataStatus = in.readInt();

        LicensePlate = in.readString();
        ArrivalPlace = in.readInt();
        ColleagueNum = in.readString();
        Visitors = in.readInt();
        CarryingArticles = in.readString();
        DataType = in.readInt();
        Interviewed = in.readString();
        VisitorRegisterId = in.readString();
        // A new list is assigned before readList fills it, so the field is always non-null after
        // unparcelling. The VisitorItem class loader lets the Parcel find VisitorItem.CREATOR for
        // each element.
        VisitorItem = new ArrayList<>();
        in.readList(VisitorItem, VisitorItem.class.getClassLoader());
        IDType = in.readInt();
    }

    /**
     * Android finds this static field by name to rebuild records; newArray only sizes the array,
     * and the Parcel fills it.
     */
    public static final Creator<RegisterRecordBean> CREATOR = new Creator<RegisterRecordBean>() {
        @Override
        public RegisterRecordBean createFromParcel(Parcel in) {
            return new RegisterRecordBean(in);
        }

        @Override
        public RegisterRecordBean[] newArray(int size) {
            return new RegisterRecordBean[size];
        }
    };

    public int getAccompanyingNo() {
        return AccompanyingNo;
    }

    public void setAccompanyingNo(int accompanyingNo) {
        this.AccompanyingNo = accompanyingNo;
    }

    /**
     * 增加随访人数
     */
    public void addAccompanyingNo() {
        AccompanyingNo++;
    }

    /**
     * 减少随访人数
     */
    public boolean reduceAccompanyingNo() {
        // Stops at zero and returns false so the caller can tell nothing changed. From 1, the
        // first call gives 0 and true; a second call returns false and leaves 0.
        if (AccompanyingNo == 0) {
            return false;
        }
        AccompanyingNo--;

        return true;
    }

    public String getAccessReasonId() {
        return AccessReasonId;
    }

    public void setAccessReasonId(String accessReasonId) {
        this.AccessReasonId = accessReasonId;
    }

    //格式 可能是"yyyy-MM-dd"或"yyyy-MM-dd HH:mm" 需处理
    public DateTime getVisitorDate() {
        // Null or empty gives null here rather than the current time, which Joda would produce for
        // a null input.
        if (TextUtils.isEmpty(VisitorDate)) {
            return null;
        }
        // Replacing the space with 'T' turns "2020-03-05 09:30" into "2020-03-05T09:30", the ISO
        // form the DateTime string constructor parses; a date-only value parses as midnight. Text
        // without an offset is read in the device zone and then converted to Asia/Bangkok, so the
        // clock time can shift when those zones differ.
        return new DateTime(VisitorDate.replace(' ', 'T')).withZone(DateTimeZone.forID("Asia/Bangkok"));
    }

    public void setVisitorDate(DateTime VisitorDate) {
        // Stores the ISO text with its offset from toString, which getVisitorDate can parse back;
        // a null argument throws NullPointerException.
        this.VisitorDate = VisitorDate.toString();
    }

    public String getUserName() {
        // Removes line breaks and turns null or empty into "", so this getter never returns null.
        return !TextUtils.isEmpty(UserName) ? UserName.replace("\n", "") : "";
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getIdCardNumber() {
        return IdCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        IdCardNumber = idCardNumber;
    }

    /**
     * Returns the live list, so changes a caller makes show up in getIdCardNumber1 and
     * getIdCardNumber2.
     */
    public ArrayList<String> getIdCardNumbers() {
        return IdCardNumbers;
    }

    /**
     * Slot 0 holds the first number and slot 1 the second; both slots always exist because of the
     * seeded blanks.
     */
    public void setIdCardNumber1(String idCardNumber) {
        IdCardNumbers.set(0, idCardNumber);
    }

    public String getIdCardNumber1() {
        return IdCardNumbers.get(0);
    }

    public void setIdCardNumber2(String idCardNumber) {
        IdCardNumbers.set(1, idCardNumber);
    }

    public String getIdCardNumber2() {
        return IdCardNumbers.get(1);
    }


    public String getTelPhone() {
        return TelPhone;
    }

    public void setTelPhone(String telPhone) {
        TelPhone = telPhone;
    }

    public boolean isNeedParkingFree() {
        return mIsNeedParkingFree;
    }

    public void setIsNeedParkingFree(boolean mIsNeedParkingFree) {
        this.mIsNeedParkingFree = mIsNeedParkingFree;
    }

    public String getBuildingCode() {
        return BuildingCode;
    }

    public void setBuildingCode(String buildingCode) {
        BuildingCode = buildingCode;
    }

    public String getFloorCode() {
        return FloorCode;
    }

    public void setFloorCode(String FloorCode) {
        this.FloorCode = FloorCode;
    }

    public int getEntryModel() {
        return EntryModel;
    }

    public void setEntryModel(int EntryModel) {
        this.EntryModel = EntryModel;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public void setVisitors(int visitors) {
        Visitors = visitors;
    }

    public String getInterviewed() {
        return Interviewed;
    }

    public int getVisitors() {
        return Visitors;
    }

    public String getCarryingArticles() {
        return CarryingArticles;
    }

    public int getDataType() {
        return DataType;
    }

    public int getArrivalPlace() {
        return ArrivalPlace;
    }

    public void setArrivalPlace(int arrivalPlace) {
        ArrivalPlace = arrivalPlace;
    }

    public String getColleagueNum() {
        return ColleagueNum;
    }

    public void setColleagueNum(String colleagueNum) {
        ColleagueNum = colleagueNum;
    }

    public String getLicensePlate() {
        return LicensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        LicensePlate = licensePlate;
    }

    public int getItemDataStatus() {
        return ItemDataStatus;
    }

    public String getDataStatusDesc() {
        return DataStatusDesc;
    }

    public ArrayList<VisitorItemList> getVisitorItemList() {
        return VisitorItemList;
    }

    public void setVisitorItemList(ArrayList<VisitorItemList> visitorItemList) {
        VisitorItemList = visitorItemList;
    }

    public String getQRCodeWebURL() {
        return QRCodeWebURL;
    }

    public  int getIDType() {
        return IDType;
    }

    public void setIDType(int IDType) {
        this.IDType = IDType;
    }

    /**
     * Returns the ArrayList field as a List; it is null until set or unparcelled.
     */
    public List<VisitorItem> getVisitorItem() {
        return VisitorItem;
    }

    public void setVisitorItem(ArrayList<VisitorItem> visitorItem) {
        this.VisitorItem = visitorItem;
    }

    public void setIsShowCarparkIsFullView(boolean isShowCarparkFullView) {
        mIsShowCarparkIsFullView = isShowCarparkFullView;
    }

    public boolean getIsShowCarparkIsFullView() {
        return mIsShowCarparkIsFullView;
    }

    public DateTime getVisitorStartTime() {
        // Only the start time is checked. If VisitorDate is null, the expression passes null to
        // the constructor, which Joda reads as now, so today's date is used.
        if (VisitorStartTime == null) {
            return null;
        }
        // 取带上年月日的日期
        DateTime date = new DateTime(VisitorDate == null ? null : VisitorDate.replace(' ', 'T')).withZone(DateTimeZone.forID("Asia/Bangkok"));
        // Only the hour, minute, second and millisecond of the start are kept, and its own date is
        // dropped. Example: VisitorDate "2020-03-05" with start "2020-03-01T09:30:00.000+07:00"
        // gives 2020-03-05T09:30 Bangkok time, assuming the device zone is also Bangkok when the
        // date-only value is read.
        DateTime time = new DateTime(VisitorStartTime).withZone(DateTimeZone.forID("Asia/Bangkok"));
        // withTime keeps the date and zone of date and swaps in the clock fields, so the result
        // sits on VisitorDate's day.
        return date.withTime(time.getHourOfDay(), time.getMinuteOfHour(), time.getSecondOfMinute(), time.getMillisOfSecond());
    }

    public DateTime getVisitorStartTimeStr() {
        // Unlike getVisitorStartTime, this keeps the date carried by VisitorStartTime itself
        // instead of taking VisitorDate's.
        if (VisitorStartTime == null) {
            return null;
        }
        // 取VisitorStartTime返回的上年月日的日期
        return new DateTime(VisitorStartTime).withZone(DateTimeZone.forID("Asia/Bangkok"));
    }

    public void setVisitorStartTime(DateTime VisitorStartTime) {
        // Calling toString on null would throw, which is why clearing the value goes through
        // setVisitorStartTimeNull instead.
        this.VisitorStartTime = VisitorStartTime.toString();
    }

    public void setVisitorStartTimeNull() {
        this.VisitorStartTime = null;
    }

    public DateTime getVisitorEndTime() {
        // Same date and clock merge as getVisitorStartTime, applied to the end time, including the
        // fallback to today when VisitorDate is null.
        if (VisitorEndTime == null) {
            return null;
        }
        // 取带上年月日的日期
        DateTime date = new DateTime(VisitorDate == null ? null : VisitorDate.replace(' ', 'T')).withZone(DateTimeZone.forID("Asia/Bangkok"));
        DateTime time = new DateTime(VisitorEndTime).withZone(DateTimeZone.forID("Asia/Bangkok"));
        return date.withTime(time.getHourOfDay(), time.getMinuteOfHour(), time.getSecondOfMinute(), time.getMillisOfSecond());
    }

    public DateTime getVisitorEndTimeStr() {
        // Same as getVisitorStartTimeStr for the end; getVisitorStart_EndTime reads this value,
        // not the merged one.
        if (VisitorEndTime == null) {
            return null;
        }
        // 取VisitorEndTime返回的上年月日的日期
        return new DateTime(VisitorEndTime).withZone(DateTimeZone.forID("Asia/Bangkok"));
    }

    public void setVisitorEndTime(DateTime VisitorEndTime) {
        // A null argument throws on toString; use setVisitorEndTimeNull to clear the value.
        this.VisitorEndTime = VisitorEndTime.toString();
    }

    public void setVisitorEndTimeNull() {
        this.VisitorEndTime = null;
    }

    /**
     * Formats as "yyyy-MM-dd HH:mm-HH:mm", for example "2020-03-05 09:30-17:00", with "N/A" for a
     * missing start or end time.
     */
    public String getVisitorStart_EndTime() {
        // Uses the Str getters, so each side shows the date it carries rather than VisitorDate's.
        DateTime startTimeDate = getVisitorStartTimeStr();
        // The start goes through the guarded formatter, which prints both date and clock time.
        String startTime = startTimeDate == null ? "N/A" : Date_Transform_ToDateTimeZone(startTimeDate.toString());
        DateTime endTimeDate = getVisitorEndTimeStr();
        // Only the end's clock time is printed, whatever its date. toString hands the formatter
        // ISO text with an offset, so converting it back to Bangkok does not shift it.
        String endTime = endTimeDate == null ? "N/A" : Date_Transform_ToTimeZone(endTimeDate.toString());
        return startTime + "-" + endTime;
    }

    public static String Date_Transform_ToDateTimeZone(String time) {
        // Returns "" for null, for empty text and for the literal text "null".
        if (TextUtils.isEmpty(time) || time == null || time.equals("null")) {
            return "";
        }
        String result = "";
        try {
            // An offset in the text is honoured before converting to Bangkok, and output is cut to
            // minutes. Example: "2020-03-05T09:30:00.000+07:00" becomes "2020-03-05 09:30".
            DateTime temp_time = new DateTime(time).withZone(DateTimeZone.forID("Asia/Bangkok"));
            result = temp_time.toString("yyyy-MM-dd HH:mm");
        } catch (Exception e) {
            L.e(e);
            result = time;
        }
        return result;
    }

    public static String Date_Transform_ToTimeZone(String time) {
        String result = "";
        // Nothing is guarded here: Joda reads null as the current time and throws
        // IllegalArgumentException on text it cannot parse. Example:
        // "2020-03-05T17:00:00.000+07:00" becomes "17:00". getVisitorStart_EndTime only passes
        // strings made from non-null DateTime values.
        DateTime temp_time = new DateTime(time).withZone(DateTimeZone.forID("Asia/Bangkok"));
        result = temp_time.toString("HH:mm");
        return result;
    }


    public String getVisitorRegisterId() {
        return VisitorRegisterId;
    }

    public void setVisitorRegisterId(String visitorRegisterId) {
        VisitorRegisterId = visitorRegisterId;
    }

    public String getQRCodeStr() {
        return QRCodeStr;
    }

    public void setQRCodeStr(String QRCodeStr) {
        this.QRCodeStr = QRCodeStr;
    }

    public String getKeyId() {
        return KeyId;
    }

    public void setKeyId(String keyId) {
        this.KeyId = keyId;
    }

    public String getAddTime() {
        // Each call passes the raw AddTime string through Helper_Date; the stored value itself is
        // left as set.
        return Helper_Date.Date_Transform_ToDateTime(AddTime);
    }

    public void setAddTime(String addTime) {
        this.AddTime = addTime;
    }

    public int getDataStatus() {
        return DataStatus;
    }

    public void setDataStatus(int dataStatus) {
        this.DataStatus = dataStatus;
    }

    public String getBuilding() {
        return Building;
    }

    public void setBuilding(String building) {
        this.Building = building;
    }

    public String getFloor() {
        return Floor;
    }

    public void setFLOOR(String floor) {
        this.Floor = floor;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        this.Unit = unit;
    }

    public String getVisitorItemStr() {
        return VisitorItemStr;
    }

    public void setVisitorItemStr(String visitorItemStr) {
        this.VisitorItemStr = visitorItemStr;
    }

    public String getPurpose() {
        return Purpose;
    }

    public void setPurpose(String purpose) {
        Purpose = purpose;
    }

    /**
     * Returns a record with every field at its default and two blank ID slots; RegisterRecordId
     * stays null here.
     */
    public static RegisterRecordBean newAdditionInstance() {
        return new RegisterRecordBean();
    }

    public String getName() {
        return Name;
    }

    public DateTime getCurrentServerTime() {
        // Unlike getVisitorDate there is no empty check: a null value yields the device's current
        // time, and the result stays in the default zone, not Asia/Bangkok.
        return new DateTime(CurrentServerTime);
    }

    public String getRegisterRecordId() {
        return RegisterRecordId;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        // The raw server time string serves as the paging start tag, the same text
        // getCurrentServerTime parses.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // The record id also serves as the paging id string, so locally added items report the
        // marker value if it is set.
        return RegisterRecordId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back; fields that
        // constructor skips are also not written here.
        dest.writeString(RegisterRecordId);
        dest.writeString(Name);
        dest.writeInt(mRowNumber);
        dest.writeInt(mPagination);

        dest.writeString(CurrentServerTime);

        dest.writeString(UserName);
        dest.writeString(IdCardNumber);
        dest.writeString(TelPhone);

        dest.writeString(VisitorDate);
        dest.writeString(Purpose);

        dest.writeString(Building);
        dest.writeString(Floor);
        dest.writeString(Unit);

        dest.writeString(VisitorStartTime);
        dest.writeString(VisitorEndTime);

        dest.writeString(VisitorItemStr);

        dest.writeString(QRCodeStr);
        dest.writeString(QRCodeWebURL);
        dest.writeString(KeyId);
        dest.writeString(AddTime);
        dest.writeInt(DataStatus);
        dest.writeString(DataStatusDesc);
        dest.writeInt(ItemDataStatus);

        dest.writeString(LicensePlate);
        dest.writeInt(ArrivalPlace);
        dest.writeString(ColleagueNum);
        dest.writeInt(Visitors);
        dest.writeString(CarryingArticles);
        dest.writeInt(DataType);
        dest.writeString(Interviewed);
        dest.writeString(VisitorRegisterId);
        // writeList writes each VisitorItem through its own writeToParcel with its class tagged,
        // which lets readList locate VisitorItem.CREATOR on the other side.
        dest.writeList(VisitorItem);
        dest.writeInt(IDType);
    }

    /**
     * One visitor's entry in a record, with its pass records, parcelled inside the outer record's
     * list.
     */
    public static class VisitorItem implements Parcelable {
        private String VisitorItemId;
        private String VisitorItemKeyId;
        private String KeyId;
        private String UserName;
        private int IDType;
        private String IDTypeDesc;
        private String IDNumber;
        private String TelPhone;
        private int DataStatus;
        private String DataStatusDesc;
        private String VisitorTime;
        private String Remark;
        private String LicensePlate; //车牌号
        private int ArrivalPlace; //停车地点 1：xx；2：除xx其他；
        private String ColleagueNum; //同事工号，只有xx停车需输入此参数
        private String OpertaionUserName;
        private String OpertaionTime;
        private ArrayList<VisitorPassRecordBean> VisitorPassRecord; // 出入记录
        private String Avatar; // 头像
        private int Gender; // 性别
        /**
         * This field is neither written nor read by the parcel methods below, so it is null after
         * unparcelling.
         */
        private String CarParkSlotRightsRecordUrl; //車位登記訪客流程對應的url地址


        public ArrayList<VisitorPassRecordBean> getVisitorPassRecord() {
            return VisitorPassRecord;
        }

        public void setVisitorPassRecord(ArrayList<VisitorPassRecordBean> VisitorPassRecord) {
            this.VisitorPassRecord = VisitorPassRecord;
        }

        public String getAvatar() {
            return Avatar;
        }

        public int getGender() {
            return Gender;
        }


        public int getArrivalPlace() {
            return ArrivalPlace;
        }

        public void setArrivalPlace(int arrivalPlace) {
            ArrivalPlace = arrivalPlace;
        }

        public String getColleagueNum() {
            return ColleagueNum;
        }

        public void setColleagueNum(String colleagueNum) {
            ColleagueNum = colleagueNum;
        }

        public String getLicensePlate() {
            return LicensePlate;
        }

        public void setLicensePlate(String licensePlate) {
            LicensePlate = licensePlate;
        }


        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getIDTypeDesc() {
            return IDTypeDesc;
        }

        public void setIDTypeDesc(String IDTypeDesc) {
            this.IDTypeDesc = IDTypeDesc;
        }

        public String getDataStatusDesc() {
            return DataStatusDesc;
        }

        public void setDataStatusDesc(String dataStatusDesc) {
            DataStatusDesc = dataStatusDesc;
        }

        public String getVisitorTime() {
            return VisitorTime;
        }

        public void setVisitorTime(String visitorTime) {
            VisitorTime = visitorTime;
        }

        public String getOpertaionUserName() {
            return OpertaionUserName;
        }

        public void setOpertaionUserName(String opertaionUserName) {
            OpertaionUserName = opertaionUserName;
        }

        public String getOpertaionTime() {
            return OpertaionTime;
        }

        public void setOpertaionTime(String opertaionTime) {
            OpertaionTime = opertaionTime;
        }

        public String getVisitorItemId() {
            return VisitorItemId;
        }

        public void setVisitorItemId(String visitorItemId) {
            VisitorItemId = visitorItemId;
        }

        public String getVisitorItemKeyId() {
            return VisitorItemKeyId;
        }

        public void setVisitorItemKeyId(String visitorItemKeyId) {
            VisitorItemKeyId = visitorItemKeyId;
        }

        public String getKeyId() {
            return KeyId;
        }

        public void setKeyId(String keyId) {
            KeyId = keyId;
        }

        public String getUserName() {
            // Removes line breaks, but unlike the outer getUserName it returns null or empty input
            // unchanged.
            return !TextUtils.isEmpty(UserName) ? UserName.replace("\n", "") : UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public int getIDType() {
            return IDType;
        }

        public void setIDType(int IDType) {
            this.IDType = IDType;
        }

        public String getIDNumber() {
            return IDNumber;
        }

        public void setIDNumber(String IDNumber) {
            this.IDNumber = IDNumber;
        }

        public String getTelPhone() {
            return TelPhone;
        }

        public void setTelPhone(String telPhone) {
            TelPhone = telPhone;
        }

        public int getDataStatus() {
            return DataStatus;
        }

        public void setDataStatus(int dataStatus) {
            DataStatus = dataStatus;
        }

        public VisitorItem() {
        }

        public String getCarParkSlotRightsRecordUrl() {
            return CarParkSlotRightsRecordUrl;
        }

        public void setCarParkSlotRightsRecordUrl(String carParkSlotRightsRecordUrl) {
            CarParkSlotRightsRecordUrl = carParkSlotRightsRecordUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay in step with the order read in VisitorItem(Parcel); the twenty values here
            // match it one for one.
            dest.writeString(VisitorItemId);
            dest.writeString(VisitorItemKeyId);
            dest.writeString(KeyId);
            dest.writeString(UserName);
            dest.writeInt(IDType);
            dest.writeString(IDTypeDesc);
            dest.writeString(IDNumber);
            dest.writeString(TelPhone);
            dest.writeInt(DataStatus);
            dest.writeString(DataStatusDesc);
            dest.writeString(VisitorTime);
            dest.writeString(Remark);
            dest.writeString(LicensePlate);
            dest.writeInt(ArrivalPlace);
            dest.writeString(ColleagueNum);
            dest.writeString(OpertaionUserName);
            dest.writeString(OpertaionTime);
            dest.writeString(Avatar);
            dest.writeInt(Gender);
            // The pass record list goes last and is read last; its elements must be of a type
            // Parcel.writeValue can handle.
            dest.writeList(VisitorPassRecord);
        }

        protected VisitorItem(Parcel in) {
            VisitorItemId = in.readString();
            VisitorItemKeyId = in.readString();
            KeyId = in.readString();
            UserName = in.readString();
            IDType = in.readInt();
            IDTypeDesc = in.readString();
            IDNumber = in.readString();
            TelPhone = in.readString();
            DataStatus = in.readInt();
            DataStatusDesc = in.readString();
            VisitorTime = in.readString();
            Remark = in.readString();

            LicensePlate = in.readString();
            ArrivalPlace = in.readInt();
            ColleagueNum = in.readString();

            OpertaionUserName = in.readString();
            OpertaionTime = in.readString();
            Avatar = in.readString();
            Gender = in.readInt();
            // A new list is assigned before readList, so VisitorPassRecord is non-null after
            // unparcelling even when nothing was written.
            VisitorPassRecord = new ArrayList<>();
            in.readList(VisitorPassRecord, VisitorPassRecordBean.class.getClassLoader());
        }

        public static final Creator<VisitorItem> CREATOR = new Creator<VisitorItem>() {
            @Override
            public VisitorItem createFromParcel(Parcel in) {
                return new VisitorItem(in);
            }

            @Override
            public VisitorItem[] newArray(int size) {
                return new VisitorItem[size];
            }
        };
    }

    /**
     * Per-visitor details from a scan response. It is parcelable on its own but is not carried in
     * the outer record's parcel.
     */
    public static class VisitorItemList implements Parcelable {
        private String UserName; //拜访人
        private String Surname; //拜访人姓氏
        private int IDType;
        private String IDTypeDesc;
        private String IDNumber;
        private String TelPhone;
        private String Avatar; // 头像
        private String Company;
        private int Gender; // 性别

        public String getUserName() {
            // Null becomes "" here, and getSurname applies the same fallback.
            return TextUtils.isEmpty(UserName) ? "" : UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getSurname() {
            return TextUtils.isEmpty(Surname) ? "" : Surname;
        }

        public void setSurname(String surname) {
            Surname = surname;
        }

        public int getIDType() {
            return IDType;
        }

        public void setIDType(int IDType) {
            this.IDType = IDType;
        }

        public String getIDTypeDesc() {
            return IDTypeDesc;
        }

        public void setIDTypeDesc(String IDTypeDesc) {
            this.IDTypeDesc = IDTypeDesc;
        }

        public String getIDNumber() {
            // An empty or null ID number reads as "N/A", so this getter never returns empty text.
            return TextUtils.isEmpty(IDNumber) ? "N/A" : IDNumber;
        }

        public void setIDNumber(String IDNumber) {
            this.IDNumber = IDNumber;
        }

        public String getTelPhone() {
            return TelPhone;
        }

        public void setTelPhone(String telPhone) {
            TelPhone = telPhone;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String avatar) {
            Avatar = avatar;
        }

        public int getGender() {
            return Gender;
        }

        public void setGender(int gender) {
            Gender = gender;
        }

        public String getCompany() {
            return Company;
        }

        public void setCompany(String Company) {
            this.Company = Company;
        }

        public VisitorItemList() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Nine values are written in the same order the Parcel constructor below reads them.
            dest.writeString(UserName);
            dest.writeString(Surname);
            dest.writeInt(IDType);
            dest.writeString(IDTypeDesc);
            dest.writeString(IDNumber);
            dest.writeString(TelPhone);
            dest.writeString(Avatar);
            dest.writeString(Company);
            dest.writeInt(Gender);
        }

        protected VisitorItemList(Parcel in) {
            UserName = in.readString();
            Surname = in.readString();
            IDType = in.readInt();
            IDTypeDesc = in.readString();
            IDNumber = in.readString();
            TelPhone = in.readString();
            Avatar = in.readString();
            Company = in.readString();
            Gender = in.readInt();
        }

        public static final Creator<VisitorItemList> CREATOR = new Creator<VisitorItemList>() {
            @Override
            public VisitorItemList createFromParcel(Parcel in) {
                return new VisitorItemList(in);
            }
            @Override
            public VisitorItemList[] newArray(int size) {
                return new VisitorItemList[size];
            }
        };
    }
}
