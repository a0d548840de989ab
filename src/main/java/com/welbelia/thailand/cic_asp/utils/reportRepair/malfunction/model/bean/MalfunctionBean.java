/*
 * Holds one malfunction record with its scalar fields and lists of nested records (image and voice
 * URLs, log entries, remarks, work bills, materials and scores), exposing them mostly through
 * getters that return the stored values. Time fields are kept as strings: some getters parse them
 * into a new Joda DateTime on every call, and others return the raw string. The PageBuzObj methods
 * let a paged list treat the bean as an item identified by MalfunctionId and tagged by
 * CurrentServerTime, with page and row numbers set from outside. Nested record types are inner
 * classes, so each instance belongs to an enclosing MalfunctionBean, and the list getters hand out
 * the bean's own lists.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * Every nested class also implements Serializable, so serializing a bean writes out its lists and
 * each of their entries as well.
 */
public class MalfunctionBean implements PageBuzObj, Serializable {

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Malfunction";

    /**
     * Most fields have no setter in this class; apart from the constructors, only Area, Status,
     * ContactNumber, FloorName, SelectedScore, pagination and row number are written by its
     * methods.
     */
    private String MalfunctionId;
    private String MalfunctionNo;
    private String MalfunctionTypeId;
    private String MalfunctionTypeName;
    private String MalfunctionClassId;
    private String MalfunctionClassName;
    private String MaterialClassId;
    private String MaterialClassName;
    private String Location;
    private String Status;
    private String FirstName;
    private String LastName;
    private String CompanyName;
    private String ContactNumber;
    /**
     * Kept as a string and parsed again by getAddTime on each call.
     */
    private String AddTime;
    private String Remark;
    /**
     * Read both by its own getter and by getStartTag for paging.
     */
    private String CurrentServerTime;
    private String Area;
    private String FloorName;

    /**
     * AreaType has no setter in this class, so a bean built by any of its constructors reports 0.
     */
    public int getAreaType() {
        return AreaType;
    }

    private int AreaType;



    /**
     * Fields without an access modifier, here and below, are package-private, so any class in this
     * package can read or write them directly without going through the getters.
     */
    boolean IsCheckPass;
    boolean InformedTenant;
    String InformedTenantRemark;
    String FollowUpUserFirstName;
    String FollowUpUserLastName;
    /**
     * ChargeTime, AssignmentJuniorEngTime, AssignmentWorkTime and ScoreTime are returned as raw
     * strings, whereas CheckPassTime, ProcessingTime, CompletionTime, ReviewingTime and CancelTime
     * are parsed into DateTime by their getters.
     */
    String ChargeTime;
    String CheckPassTime;
    String CheckPassUserFirstName;
    String CheckPassUserLastName;
    String AssignmentJuniorEngTime;
    String AssignmentWorkTime;
    String ProcessingTime;
    String CompletionTime;
    String ReviewingTime;
    String ScoreTime;
    String ScoreDetails;
    String CancelTime;
    String CancelUserFirstName;
    String CancelUserLastName;
    String IssuedByUserFirstName;
    String IssuedByUserLastName;
    String JniorEngUserId;
    String JniorEngUserFirstName;
    String JniorEngUserLastName;
    String WorkUserFirstName;
    String WorkUserLastName;
    /**
     * A whole-number amount kept apart from the BigDecimal LaborCost below; nothing in this class
     * links the two.
     */
    int LaborCostAmount;

    /**
     * Child lists stay null until filled; getImageUrls and getMalfunctionVoice handle a null list,
     * while the plain list getters return null as is.
     */
    private ArrayList<MImage> MalfunctionImage;
    private ArrayList<MalfunctionLog> MalfunctionLog;
    private ArrayList<MalfunctionRemark> MalfunctionRemark;
    private ArrayList<WorkBill> WorkBill;
    private ArrayList<MalfunctionMaterial> MalfunctionMaterial;
    private ArrayList<MalfunctionScore> MalfunctionScore;

    String MalfunctionType;
    String TypeMalfunctionClassId;
    String TypeMalfunctionClassName;
    String UserId;
    String Priority;
    String RequestPosition;
    String RequestSection;
    String IssuedByUserId;
    String IssuedRemark;
    String WorkUserId;
    String ChargeItem;
    BigDecimal LaborCost;
    BigDecimal MaterialCost;
    String FollowUpType;
    String FollowUpUserId;
    String FollowUpResult;
    String FollowUpRemark;
    String SourceType;
    String InformedABM;
    String InformedBAtt;
    String CancelType;
    String Signature;

    String Name;
    /**
     * ScoreClassId, MaxScore and SelectedScore are ints here, whereas MalfunctionScore keeps its
     * MaxScore and Score as strings.
     */
    int ScoreClassId;
    int MaxScore;
    int SelectedScore;

    /**
     * Page index assigned by the caller through setPagination; this class only stores it.
     */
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
        mRowNumber = rowNumber;
    }

    /**
     * Paging uses CurrentServerTime as the start tag, so a bean with no server time yields null
     * here.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * Identifies the bean by MalfunctionId; a bean from newAdditionInstance or the convenience
     * constructors has a null id.
     */
    @Override
    public String getIdStr() { return MalfunctionId; }

    private int mPagination;
    private int mRowNumber;

    /**
     * Returns a bean with every field at its default (null, false or 0), so both getIdStr and
     * getStartTag return null.
     */
    public static MalfunctionBean newAdditionInstance(){
        return new MalfunctionBean();
    }

    /**
     * Builds a fresh list on each call with one URL per image, in list order: two images give two
     * URLs in the same order, an image whose ImageUrl is null adds a null entry, and a null image
     * list gives an empty list.
     */
    public ArrayList<String> getImageUrls(){
        ArrayList<String> dis = new ArrayList<>();
        if( this.MalfunctionImage == null){
            return dis;
        }
        for( MImage img : this.MalfunctionImage){
            dis.add(img.ImageUrl);
        }
        return dis;
    }

    /**
     * Private inner class, so only code inside MalfunctionBean can name it; it holds one image
     * URL.
     */
    private class MImage implements Serializable {
        String ImageUrl;
    }

    /**
     * Reads only the first voice entry. A null list, an empty list or a null first entry each
     * throws inside the try and is caught, so the method returns null in all three cases; with two
     * entries, the second is ignored.
     */
    public String getMalfunctionVoice(){
        try {
            MVoice img =  this.MalfunctionVoice.get(0);
            return img.VoiceUrl;
        }catch (Exception e){
            return null;
        }
    }

    private ArrayList<MVoice> MalfunctionVoice;

    private class MVoice implements Serializable {
        String VoiceUrl;
    }

    /**
     * Has no accessors; its package-private fields can be read only by code in this package.
     */
    public class MalfunctionLog implements Serializable {
        String MalfunctionLogId;
        String MalfunctionId;
        String Status;
        String UserAccount;
        String AddTime;
        String InformedABM;
        String InformedBAtt;
        String Remark;
        String IsRollBack;
    }

    public class MalfunctionRemark implements Serializable {
        String MalfunctionRemarkId;
        String MalfunctionId;
        String UserId;
        String UserAccount;
        String AddTime;
        String Remark;
        ArrayList<MImage> ImageList;
        String AppStaffRole;
        String UserFirstName;
        String UserLastName;

        public String getUserFirstName() {
            return UserFirstName;
        }

        public String getUserLastName() {
            return UserLastName;
        }

        public String getMalfunctionRemarkId() {
            return MalfunctionRemarkId;
        }

        public String getMalfunctionId() {
            return MalfunctionId;
        }

        public String getUserId() {
            return UserId;
        }

        public String getUserAccount() {
            return UserAccount;
        }

        public String getAppStaffRole() {
            return AppStaffRole;
        }

        public String getRemark() {
            return Remark;
        }

        /**
         * Parses through Joda's DateTime(Object) constructor, creating a new object per call: an
         * ISO-8601 string becomes that instant, a null string gives the current time, and text
         * Joda cannot read throws IllegalArgumentException.
         */
        public DateTime getAddTime() {
            return new DateTime(AddTime);
        }

        /**
         * Same steps as the bean's own getImageUrls, but over this remark's ImageList; a null list
         * gives an empty result.
         */
        public ArrayList<String> getImageUrls(){
            ArrayList<String> dis = new ArrayList<>();
            if( this.ImageList == null){
                return dis;
            }
            for( MImage img : this.ImageList){
                dis.add(img.ImageUrl);
            }
            return dis;
        }
    }

    /**
     * Each field here has both a getter and a setter. Times are set as strings; StartTime and
     * EndTime come back parsed into DateTime, while AddTime comes back as the raw string.
     */
    public class WorkBill implements Serializable {
        String WorkBillId;
        String MalfunctionId;
        String UserId;
        String UserAccount;
        String StartTime;
        String EndTime;
        String Remark;
        String CauseOfProblem;
        String CorrectiveAction;
        /**
         * An int here, while the enclosing bean keeps its Status as a string.
         */
        int Status;
        String AddTime;

        public String getWorkBillId() {
            return WorkBillId;
        }

        public void setWorkBillId(String workBillId) {
            WorkBillId = workBillId;
        }

        public String getMalfunctionId() {
            return MalfunctionId;
        }

        public void setMalfunctionId(String malfunctionId) {
            MalfunctionId = malfunctionId;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getUserAccount() {
            return UserAccount;
        }

        public void setUserAccount(String userAccount) {
            UserAccount = userAccount;
        }

        /**
         * A new DateTime per call; a null StartTime gives the current time, and unreadable text
         * throws IllegalArgumentException.
         */
        public DateTime getStartTime() {
            return new DateTime(StartTime);
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public DateTime getEndTime() {
            return new DateTime(EndTime);
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getCauseOfProblem() {
            return CauseOfProblem;
        }

        public void setCauseOfProblem(String causeOfProblem) {
            CauseOfProblem = causeOfProblem;
        }

        public String getCorrectiveAction() {
            return CorrectiveAction;
        }

        public void setCorrectiveAction(String correctiveAction) {
            CorrectiveAction = correctiveAction;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String addTime) {
            AddTime = addTime;
        }
    }

    /**
     * Price is a BigDecimal but Amount is a string, and ClassName is the only field with a setter.
     */
    public class MalfunctionMaterial implements Serializable {
        String MalfunctionMaterialId;
        String MalfunctionId;
        String ClassName;
        String Name;
        boolean IsOther;
        String OtherRemark;
        BigDecimal Price;
        String Amount;

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String className) {
            ClassName = className;
        }

        public String getAmount() {
            return Amount;
        }

        public String getMalfunctionMaterialId() {
            return MalfunctionMaterialId;
        }

        public String getMalfunctionId() {
            return MalfunctionId;
        }

        public String getName() {
            return Name;
        }

        public boolean isOther() {
            return IsOther;
        }

        public String getOtherRemark() {
            return OtherRemark;
        }

        public BigDecimal getPrice() {
            return Price;
        }
    }

    /**
     * MaxScore and Score are stored and returned as strings, with no parsing.
     */
    public class MalfunctionScore implements Serializable {
        String MalfunctionScoreId;
        String MalfunctionId;
        String Name;
        String MaxScore;
        String Score;

        public String getMalfunctionScoreId() {
            return MalfunctionScoreId;
        }

        public String getMalfunctionId() {
            return MalfunctionId;
        }

        public String getName() {
            return Name;
        }

        public String getMaxScore() {
            return MaxScore;
        }

        public String getScore() {
            return Score;
        }
    }


    /**
     * Leaves every field at its default, so the list getters return null.
     */
    public MalfunctionBean() {
    }

    public String getMalfunctionId() { return MalfunctionId; }

    public String getMalfunctionNo() {
        return MalfunctionNo;
    }

    public String getMalfunctionTypeId() {
        return MalfunctionTypeId;
    }

    public String getMalfunctionTypeName() {
        return MalfunctionTypeName;
    }

    public String getMalfunctionClassId() {
        return MalfunctionClassId;
    }

    public String getMalfunctionClassName() {
        return MalfunctionClassName;
    }

    public String getMaterialClassId() {
        return MaterialClassId;
    }

    public String getMaterialClassName() {
        return MaterialClassName;
    }

    public String getLocation() {
        return Location;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    /**
     * Same parsing as MalfunctionRemark.getAddTime: a new DateTime per call, the current time when
     * AddTime is null, and IllegalArgumentException for text Joda cannot read.
     */
    public DateTime getAddTime() {
        return new DateTime(AddTime);
    }

    public String getRemark() {
        return Remark;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public boolean isCheckPass() {
        return IsCheckPass;
    }

    public boolean getInformedTenant() {
        return InformedTenant;
    }

    public String getInformedTenantRemark() {
        return InformedTenantRemark;
    }

    public String getFollowUpUserFirstName() {
        return FollowUpUserFirstName;
    }

    public String getFollowUpUserLastName() {
        return FollowUpUserLastName;
    }

    public String getChargeTime() {
        return ChargeTime;
    }

    /**
     * As with getAddTime, a null CheckPassTime yields the current time rather than null.
     */
    public DateTime getCheckPassTime() {
        return new DateTime(CheckPassTime);
    }

    public String getCheckPassUserFirstName() {
        return CheckPassUserFirstName;
    }

    public String getCheckPassUserLastName() {
        return CheckPassUserLastName;
    }

    public String getAssignmentJuniorEngTime() {
        return AssignmentJuniorEngTime;
    }

    public String getAssignmentWorkTime() {
        return AssignmentWorkTime;
    }

    public DateTime getProcessingTime() {
        return new DateTime(ProcessingTime);
    }

    public DateTime getCompletionTime() {
        return new DateTime(CompletionTime);
    }

    public DateTime getReviewingTime() {
        return new DateTime(ReviewingTime);
    }

    public String getScoreDetails() {
        return ScoreDetails;
    }

    public String getScoreTime() {
        return ScoreTime;
    }

    public DateTime getCancelTime() {
        return new DateTime(CancelTime);
    }

    public String getCancelUserFirstName() {
        return CancelUserFirstName;
    }

    public String getCancelUserLastName() {
        return CancelUserLastName;
    }

    public String getIssuedByUserFirstName() {
        return IssuedByUserFirstName;
    }

    public String getIssuedByUserLastName() {
        return IssuedByUserLastName;
    }

    public String getJniorEngUserId() {
        return JniorEngUserId;
    }

    public String getJniorEngUserFirstName() {
        return JniorEngUserFirstName;
    }

    public String getJniorEngUserLastName() {
        return JniorEngUserLastName;
    }

    public String getWorkUserFirstName() {
        return WorkUserFirstName;
    }

    public String getWorkUserLastName() {
        return WorkUserLastName;
    }

    public int getLaborCostAmount() {
        return LaborCostAmount;
    }

    /**
     * Each list getter returns the bean's own list, so changes a caller makes to the result change
     * the bean too; each returns null if its list was never filled.
     */
    public ArrayList<MImage> getMalfunctionImage() {
        return MalfunctionImage;
    }

    public ArrayList<MalfunctionLog> getMalfunctionLog() {
        return MalfunctionLog;
    }

    public ArrayList<MalfunctionRemark> getMalfunctionRemark() {
        return MalfunctionRemark;
    }

    public ArrayList<WorkBill> getWorkBill() {
        return WorkBill;
    }

    public ArrayList<MalfunctionMaterial> getMalfunctionMaterial() {
        return MalfunctionMaterial;
    }

    public ArrayList<MalfunctionScore> getMalfunctionScore() {
        return MalfunctionScore;
    }

    public String getMalfunctionType() {
        return MalfunctionType;
    }

    public String getTypeMalfunctionClassId() {
        return TypeMalfunctionClassId;
    }

    public String getTypeMalfunctionClassName() {
        return TypeMalfunctionClassName;
    }

    public String getUserId() {
        return UserId;
    }

    public String getPriority() {
        return Priority;
    }

    public String getRequestPosition() {
        return RequestPosition;
    }

    public String getRequestSection() {
        return RequestSection;
    }

    public String getIssuedByUserId() {
        return IssuedByUserId;
    }

    public String getIssuedRemark() {
        return IssuedRemark;
    }

    public String getWorkUserId() {
        return WorkUserId;
    }

    public String getChargeItem() {
        return ChargeItem;
    }

    public BigDecimal getLaborCost() {
        return LaborCost;
    }

    public BigDecimal getMaterialCost() {
        return MaterialCost;
    }

    public String getFollowUpType() {
        return FollowUpType;
    }

    public String getFollowUpUserId() {
        return FollowUpUserId;
    }

    public String getFollowUpResult() {
        return FollowUpResult;
    }

    public String getFollowUpRemark() {
        return FollowUpRemark;
    }

    public String getSourceType() {
        return SourceType;
    }

    public String getInformedABM() {
        return InformedABM;
    }

    public String getInformedBAtt() {
        return InformedBAtt;
    }

    public String getCancelType() {
        return CancelType;
    }

    public String getSignature() {
        return Signature;
    }

    public void setArea(String area) {
        Area = area;
    }

    /**
     * One of the few setters on the bean; any string is stored, with no check against a set of
     * values.
     */
    public void setStatus(String status) {
        Status = status;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public String getArea() {
        return Area;
    }

    public String getStatus() {
        return Status;
    }

    /**
     * PropertyCode and PropertySource are declared below their getters and have no setters in this
     * class.
     */
    public String getPropertyCode() {
        return PropertyCode;
    }

    private String PropertyCode;

    public String getPropertySource() {
        return PropertySource;
    }

    private String PropertySource;

    public String getFloorName() {
        return FloorName;
    }

    public void setFloorName(String floorName) {
        FloorName = floorName;
    }

    public int getScoreClassId() {
        return ScoreClassId;
    }

    public int getMaxScore() {
        return MaxScore;
    }

    public String getName() {
        return Name;
    }

    public int getSelectedScore() {
        return SelectedScore;
    }

    /**
     * Any int is stored; nothing here bounds it by MaxScore.
     */
    public void setSelectedScore(int selectedScore) {
        SelectedScore = selectedScore;
    }

    /**
     * The parameter MalfunctionType shadows the field of the same name but is stored in
     * MalfunctionTypeName, so the MalfunctionType field stays null. Only the type, class and
     * material class names and the remark are set; the id, number and lists stay null.
     */
    public MalfunctionBean(String MalfunctionType , String MalfunctionClass ,String MaterialClass,String remark){
        MalfunctionTypeName = MalfunctionType;
        MalfunctionClassName = MalfunctionClass;
        MaterialClassName = MaterialClass;
        Remark = remark;
    }

    /**
     * Sets the malfunction number in place of the material class and remark; MalfunctionId and the
     * MalfunctionType field stay null, so getIdStr returns null.
     */
    public MalfunctionBean(String malfunctionNo,String MalfunctionType , String MalfunctionClass){
        MalfunctionNo = malfunctionNo;
        MalfunctionTypeName = MalfunctionType;
        MalfunctionClassName = MalfunctionClass;
    }
}
