/*
 * Holds one visitor registration record that can be passed between Android components as a Parcel
 * and can serve as a row of a paged list through PageBuzObj. The Parcel constructor reads fields
 * in exactly the order writeToParcel writes them, so the two must always change together. Paging
 * state (row number and page number) is kept inside each record, and getStartTag and getIdStr give
 * the paging interface the record's server time and id. A few getters turn null or empty text into
 * "" so that callers can use the value without a null check.
 */
package com.welbelia.fun.visitorregister.visitormanagement.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.util.ArrayList;

public class VisitorManagementBean implements PageBuzObj,Parcelable{

    private String Name;

    /**
     * Row position and page number within the paged results, read and written only through the
     * PageBuzObj overrides near the end and carried in the Parcel.
     */
    private int mRowNumber;
    private int mPagination;
    /**
     * No setter exists for this field, so within this class it is only filled when the record is
     * rebuilt from a Parcel; getStartTag returns it.
     */
    private String CurrentServerTime;
    private String VisitorManagementNo;
    private String VisitorManagementId;
    private String UserName;
    private String IDType;
    private String IDNumber;

    private String Building;
    private String BuildingCode;
    private String Floor;
    private String FloorCode;
    private String Surname;
    private int Gender;
    /**
     * The list starts with exactly two empty strings so that setIDNumber1 and setIDNumber2 can
     * call set(0) and set(1); set cannot grow a list, so on an empty list those calls would throw
     * IndexOutOfBoundsException.
     */
    private ArrayList<String> IDNumbers = new ArrayList<String>(){
        {
            add("");
            add("");
        }
    };
    private String TelPhone;
    private String LicensePlate;
    private int ArrivalPlace;
    private String ColleagueNum;
    private String StringVisitorRemarkPresetId;
    private int OrderIndex;
    private boolean isSelect;


    /**
     * Returns "" for both null and empty, so callers always get a non-null string.
     */
    public String getVisitorManagementNo() {
        return TextUtils.isEmpty(VisitorManagementNo)?"":VisitorManagementNo;
    }

    public void setVisitorManagementNo(String VisitorManagementNo) {
        this.VisitorManagementNo = VisitorManagementNo;
    }

    public String getBuilding() {
        return Building;
    }

    public void setBuilding(String Building) {
        this.Building = Building;
    }

    public String getBuildingCode() {
        return BuildingCode;
    }

    public void setBuildingCode(String BuildingCode) {
        this.BuildingCode = BuildingCode;
    }

    public String getFloor() {
        return Floor;
    }

    public void setFloor(String Floor) {
        this.Floor = Floor;
    }

    public String getFloorCode() {
        return FloorCode;
    }

    public void setFloorCode(String FloorCode) {
        this.FloorCode = FloorCode;
    }

    public String getSurname() {
        return Surname;
    }

    public void setSurname(String Surname) {
        this.Surname = Surname;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int Gender) {
        this.Gender = Gender;
    }



    public VisitorManagementBean() {
    }

    /**
     * Reads each field with the same type and in the same position as writeToParcel; adding or
     * moving a field on only one side shifts every later read. The selection flag comes back as a
     * byte, and any nonzero value means true.
     */
    protected VisitorManagementBean(Parcel in) {
        Name = in.readString();
        mRowNumber = in.readInt();
        mPagination = in.readInt();
        CurrentServerTime = in.readString();
        VisitorManagementNo = in.readString();
        VisitorManagementId = in.readString();
        UserName = in.readString();
        IDType = in.readString();
        IDNumber = in.readString();
        Building = in.readString();
        BuildingCode = in.readString();
        Floor = in.readString();
        FloorCode = in.readString();
        Surname = in.readString();
        Gender = in.readInt();
        // Replaces the two-slot default list with the list read from the parcel, so the slot count
        // after rebuilding is whatever size the list had when it was written.
        IDNumbers = in.createStringArrayList();
        TelPhone = in.readString();
        LicensePlate = in.readString();
        ArrivalPlace = in.readInt();
        ColleagueNum = in.readString();
        StringVisitorRemarkPresetId = in.readString();
        OrderIndex = in.readInt();
        isSelect = in.readByte() != 0;
    }

    /**
     * The write order mirrors the Parcel constructor field for field, and the boolean is stored as
     * one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        dest.writeInt(mRowNumber);
        dest.writeInt(mPagination);
        dest.writeString(CurrentServerTime);
        dest.writeString(VisitorManagementNo);
        dest.writeString(VisitorManagementId);
        dest.writeString(UserName);
        dest.writeString(IDType);
        dest.writeString(IDNumber);
        dest.writeString(Building);
        dest.writeString(BuildingCode);
        dest.writeString(Floor);
        dest.writeString(FloorCode);
        dest.writeString(Surname);
        dest.writeInt(Gender);
        dest.writeStringList(IDNumbers);
        dest.writeString(TelPhone);
        dest.writeString(LicensePlate);
        dest.writeInt(ArrivalPlace);
        dest.writeString(ColleagueNum);
        dest.writeString(StringVisitorRemarkPresetId);
        dest.writeInt(OrderIndex);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR; createFromParcel hands the parcel to the protected
     * constructor, which does all the reading.
     */
    public static final Creator<VisitorManagementBean> CREATOR = new Creator<VisitorManagementBean>() {

        @Override
        public VisitorManagementBean createFromParcel(Parcel source) {
            return new VisitorManagementBean(source);
        }

        @Override
        public VisitorManagementBean[] newArray(int size) {
            return new VisitorManagementBean[size];
        }

    };


    /**
     * Sets only the id and name; every other field keeps its default, and IDNumbers still holds
     * its two empty slots.
     */
    public VisitorManagementBean(String VisitorManagementId, String Name) {
        this.VisitorManagementId = VisitorManagementId;
        this.Name = Name;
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

    public String getStringVisitorRemarkPresetId() {
        return StringVisitorRemarkPresetId;
    }

    public int getOrderIndex() {
        return OrderIndex;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setVisitorManagementId(String VisitorManagementId) {
        this.VisitorManagementId = VisitorManagementId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getIDType() {
        return IDType;
    }

    public void setIDType(String IDType) {
        this.IDType = IDType;
    }

    /**
     * Like getVisitorManagementNo, null or empty comes back as "".
     */
    public String getIDNumber() {
        return TextUtils.isEmpty(IDNumber)?"":IDNumber;
    }

    public ArrayList<String> getIDNumbers() {
        return IDNumbers;
    }

    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }

    /**
     * Writes slot 0 of IDNumbers; this relies on the list already having at least one element,
     * which the default two-slot list provides.
     */
    public void setIDNumber1(String IDNumber) {
        this.IDNumbers.set(0,IDNumber);
    }

    public String getIDNumber1() {
        return this.IDNumbers.get(0);
    }

    /**
     * Writes slot 1, which needs a list of at least two elements.
     */
    public void setIDNumber2(String IDNumber) {
        this.IDNumbers.set(1,IDNumber);
    }

    public String getIDNumber2() {
        return this.IDNumbers.get(1);
    }

    public String getTelPhone() {
        return TextUtils.isEmpty(TelPhone)?"":TelPhone;
    }

    public void setTelPhone(String TelPhone) {
        this.TelPhone = TelPhone;
    }

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_VisitorManagement";

    /**
     * Returns a blank record from the no-arg constructor with no id set, so getIdStr returns null
     * until setVisitorManagementId is called.
     */
    public static VisitorManagementBean newAdditionInstance() {
        return new VisitorManagementBean();
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }
    public String getVisitorManagementId() {
        return VisitorManagementId;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.mRowNumber = rowNumber;
    }

    /**
     * The paging interface gets this record's CurrentServerTime as its start tag.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }
    /**
     * The record id becomes the paging id string.
     */
    @Override
    public String getIdStr() {
        return VisitorManagementId;
    }


}
