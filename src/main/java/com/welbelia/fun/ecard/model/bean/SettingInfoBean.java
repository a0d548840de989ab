/*
 * Collects a wide set of mutable fields in one object: contact details and rules text, building
 * and OT air service booking records with charges and approvals, inbox message fields, a key-value
 * pair, score settings and customer data. Each getter returns its field unchanged, so an unset
 * String reads null, an unset number reads 0, and lists come back as the same instance that was
 * stored. It implements PageBuzObj so it can be handled as a page item. Its paging methods keep no
 * state: the setters drop their argument and the getters return null or 0.
 */
package com.welbelia.fun.ecard.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.util.List;

public class SettingInfoBean implements PageBuzObj {
    /**
     * 消息列表字段
     */
    public static final String ID_LOCAL_ADDITION = "0";/*插入消息 - 缺省ID*/

    /**
     * None of the String getters in this class guard against null, unlike the points beans.
     * Callers reading Introduction, Logo, Tel and the rest must check for null themselves.
     */
    private boolean IsPromotion;
    private String Introduction;
    private String Logo;
    private String Facebook;
    private String WeChat;
    private String Website;
    private String Tel;
    private String Line;
    private String Email;
    private String Name;
    private String RP;
    private String QA;
    /**
     * The server time is kept as raw text, and nothing in this class parses or checks its format.
     */
    private String CurrentServerTime;

    private String Phone;
    private String ImageUrl;


    /**
     * Fields and their accessors are spread through the class in no fixed order, so find a member
     * by name rather than by position.
     */
    private int ShopId;

    /**
     * Thumbnail is declared further down. Java allows this because it has no initializer, so it
     * starts as null until setThumbnail is called.
     */
    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }

    /**
     * Ids and counts are primitive ints, so an unset one reads 0 and cannot be told apart from a
     * real value of 0 by this object alone.
     */
    private int ShopClassId;
    private int ServicesClassId;
    private int Template;

    private String Thumbnail;


    private int MaterialClassId;
    private int BuildingInformationId;
    private int BuildingType;
    private int CompanyId;
    private int BuildingManagementId;
    private int OTAirServiceId;
    private int UserId;
    private int BuildingId;
    private String ECardId;
    private int CeilingHeight;
    private String BuildingName;
    private String CompanyName;
    private String UnitNoAndFloor;
    /**
     * The planned UseDate, StartTime and EndTime and the Actual values below are separate strings.
     * Setting one set never changes the other, and no order between start and end is enforced
     * here.
     */
    private String UseDate;
    private String StartTime;
    private String EndTime;
    private String ActualUseDate;
    private String ActualStartTime;
    private String ActualEndTime;
    private String BMSNote;
    private String Remarks;
    private String FullName;
    /**
     * Status is a plain int with no named constants in this class, so any value a setter receives
     * is kept.
     */
    private int Status;
    private String CancelTime;
    private String SignImage;
    /**
     * Area and charge amounts are held as text, so any arithmetic on them needs parsing by the
     * caller. A null or non-numeric value passes through unchecked.
     */
    private String TotalServiceArea;
    private String HourlyCharge;
    private String MinimumHourlyCharge;
    private String TotalOTAirCharge;
    private String AddTime;
    private String TimeOfReceipt;
    private String ByTechnician;
    private String BMSFirstName;
    private String BMSLastName;
    private String RejectMessage;
    private String RejectTime;
    private String FormNo;
    private String Title;
    private String PDFUrl;
    /**
     * InboxMsgId is an int while MsgID below is a String. They are independent, and setting one
     * leaves the other as it was.
     */
    private int InboxMsgId;
    /**
     * 消息通信 - 类别
     */
    private String ClassID;/*类别*/
    /**
     * 消息通信 - 消息IM_SNO
     */
    private String MsgID;/*消息IM_SNO*/
    /**
     * 消息通信 - 内容
     */
    private String Content;
    /**
     * 消息通讯模块
     */
    private String MsgModuleType;
    /**
     * 是否已读
     */
    private boolean IsRead;

    /**
     * 住户属性Code-楼宇ID
     */
    private String PropertyCode;
    /**
     * 住户属性来源
     */
    private String PropertySource;

    /**
     * StrKey and StrValue are stored separately. A key-value pair is only consistent after both
     * setters have been called.
     */
    private String StrKey;
    private String StrValue;

    public String getStrKey() {
        return StrKey;
    }

    public void setStrKey(String strKey) {
        StrKey = strKey;
    }

    public String getStrValue() {
        return StrValue;
    }

    public void setStrValue(String strValue) {
        StrValue = strValue;
    }

    private String FirstName;
    private String LastName;
    private String UserAccount;

    private int MalfunctionQty;

    private int ScoreClassId;
    /**
     * MaxScore is a double while ScoreClassId is an int, so a fractional maximum survives, for
     * example 4.5.
     */
    private double MaxScore;

    /**
     * The HasStartImage flag is not tied to StartImage. Setting an image does not set the flag, so
     * the two must be updated together.
     */
    private boolean HasStartImage;
    private String StartImage;/*楼宇服务安排-蓝图*/

    private String CustomerId;
    private String CustomerName;

    /**
     * Both lists are stored by reference: later changes a caller makes to the list passed in, or
     * to the list returned, show up here. They read null until set.
     */
    private List<String> BuildingInformation;
    private List<String> ImageList;

    /**
     * Coordinates are strings with no numeric parsing or range check here.
     */
    private String Longitude;
    private String Latitude;
    private String OTAirCondition;
    private String StampsRules;
    /**
     * Only this field starts in lower case, while its accessors are getECardRules and
     * setECardRules. Renaming the field does not rename the accessors, and the reverse is also
     * true.
     */
    private String eCardRules;
    private String LossPasswordTel;


    public int getBuildingInformationId() {
        return BuildingInformationId;
    }

    public void setBuildingInformationId(int buildingInformationId) {
        BuildingInformationId = buildingInformationId;
    }


    public int getBuildingType() {
        return BuildingType;
    }

    public void setBuildingType(int buildingType) {
        BuildingType = buildingType;
    }

    public int getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(int companyId) {
        CompanyId = companyId;
    }

    public int getBuildingManagementId() {
        return BuildingManagementId;
    }

    public void setBuildingManagementId(int buildingManagementId) {
        BuildingManagementId = buildingManagementId;
    }

    public String getFacebook() {
        return Facebook;
    }

    public void setFacebook(String facebook) {
        Facebook = facebook;
    }


    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getQA() {
        return QA;
    }

    public void setQA(String QA) {
        this.QA = QA;
    }

    public String getRP() {
        return RP;
    }

    public void setRP(String RP) {
        this.RP = RP;
    }


    public String getOTAirCondition() {
        return OTAirCondition;
    }

    public void setOTAirCondition(String OTAirCondition) {
        this.OTAirCondition = OTAirCondition;
    }

    public String getStampsRules() {
        return StampsRules;
    }

    public void setStampsRules(String stampsRules) {
        StampsRules = stampsRules;
    }

    public String getECardRules() {
        return eCardRules;
    }

    public void setECardRules(String ECardRules) {
        this.eCardRules = ECardRules;
    }


    public String getLossPasswordTel() {
        return LossPasswordTel;
    }

    public void setLossPasswordTel(String lossPasswordTel) {
        LossPasswordTel = lossPasswordTel;
    }

    public int getOTAirServiceId() {
        return OTAirServiceId;
    }

    public void setOTAirServiceId(int OTAirServiceId) {
        this.OTAirServiceId = OTAirServiceId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getBuildingId() {
        return BuildingId;
    }

    public void setBuildingId(int buildingId) {
        BuildingId = buildingId;
    }

    public int getCeilingHeight() {
        return CeilingHeight;
    }

    public void setCeilingHeight(int ceilingHeight) {
        CeilingHeight = ceilingHeight;
    }

    public String getBuildingName() {
        return BuildingName;
    }

    public void setBuildingName(String buildingName) {
        BuildingName = buildingName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getUnitNoAndFloor() {
        return UnitNoAndFloor;
    }

    public void setUnitNoAndFloor(String unitNoAndFloor) {
        UnitNoAndFloor = unitNoAndFloor;
    }

    public String getUseDate() {
        return UseDate;
    }

    public void setUseDate(String useDate) {
        UseDate = useDate;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getActualUseDate() {
        return ActualUseDate;
    }

    public void setActualUseDate(String actualUseDate) {
        ActualUseDate = actualUseDate;
    }

    public String getActualStartTime() {
        return ActualStartTime;
    }

    public void setActualStartTime(String actualStartTime) {
        ActualStartTime = actualStartTime;
    }

    public String getActualEndTime() {
        return ActualEndTime;
    }

    public void setActualEndTime(String actualEndTime) {
        ActualEndTime = actualEndTime;
    }

    public String getBMSNote() {
        return BMSNote;
    }

    public void setBMSNote(String BMSNote) {
        this.BMSNote = BMSNote;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getCancelTime() {
        return CancelTime;
    }

    public void setCancelTime(String cancelTime) {
        CancelTime = cancelTime;
    }

    public String getSignImage() {
        return SignImage;
    }

    public void setSignImage(String signImage) {
        SignImage = signImage;
    }

    public String getTotalServiceArea() {
        return TotalServiceArea;
    }

    public void setTotalServiceArea(String totalServiceArea) {
        TotalServiceArea = totalServiceArea;
    }

    public String getHourlyCharge() {
        return HourlyCharge;
    }

    public void setHourlyCharge(String hourlyCharge) {
        HourlyCharge = hourlyCharge;
    }

    public String getMinimumHourlyCharge() {
        return MinimumHourlyCharge;
    }

    public void setMinimumHourlyCharge(String minimumHourlyCharge) {
        MinimumHourlyCharge = minimumHourlyCharge;
    }

    public String getTotalOTAirCharge() {
        return TotalOTAirCharge;
    }

    public void setTotalOTAirCharge(String totalOTAirCharge) {
        TotalOTAirCharge = totalOTAirCharge;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getTimeOfReceipt() {
        return TimeOfReceipt;
    }

    public void setTimeOfReceipt(String timeOfReceipt) {
        TimeOfReceipt = timeOfReceipt;
    }

    public String getByTechnician() {
        return ByTechnician;
    }

    public void setByTechnician(String byTechnician) {
        ByTechnician = byTechnician;
    }

    public String getBMSFirstName() {
        return BMSFirstName;
    }

    public void setBMSFirstName(String BMSFirstName) {
        this.BMSFirstName = BMSFirstName;
    }

    public String getBMSLastName() {
        return BMSLastName;
    }

    public void setBMSLastName(String BMSLastName) {
        this.BMSLastName = BMSLastName;
    }

    public String getRejectMessage() {
        return RejectMessage;
    }

    public void setRejectMessage(String rejectMessage) {
        RejectMessage = rejectMessage;
    }

    public String getRejectTime() {
        return RejectTime;
    }

    public void setRejectTime(String rejectTime) {
        RejectTime = rejectTime;
    }

    public String getFormNo() {
        return FormNo;
    }

    public void setFormNo(String formNo) {
        FormNo = formNo;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPDFUrl() {
        return PDFUrl;
    }

    public void setPDFUrl(String PDFUrl) {
        this.PDFUrl = PDFUrl;
    }

    public int getInboxMsgId() {
        return InboxMsgId;
    }

    public void setInboxMsgId(int inboxMsgId) {
        InboxMsgId = inboxMsgId;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getMsgID() {
        return MsgID;
    }

    public void setMsgID(String msgID) {
        MsgID = msgID;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getMsgModuleType() {
        return MsgModuleType;
    }

    public void setMsgModuleType(String msgModuleType) {
        MsgModuleType = msgModuleType;
    }

    /**
     * The getter adds an is prefix to a field already named IsRead, giving isIsRead. isIsPromotion
     * is formed the same way.
     */
    public boolean isIsRead() {
        return IsRead;
    }

    public void setIsRead(boolean isRead) {
        IsRead = isRead;
    }

    public String getPropertyCode() {
        return PropertyCode;
    }

    public void setPropertyCode(String propertyCode) {
        PropertyCode = propertyCode;
    }

    public String getPropertySource() {
        return PropertySource;
    }

    public void setPropertySource(String propertySource) {
        PropertySource = propertySource;
    }


    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getUserAccount() {
        return UserAccount;
    }

    public void setUserAccount(String userAccount) {
        UserAccount = userAccount;
    }

    public int getMalfunctionQty() {
        return MalfunctionQty;
    }

    public void setMalfunctionQty(int malfunctionQty) {
        MalfunctionQty = malfunctionQty;
    }

    public int getScoreClassId() {
        return ScoreClassId;
    }

    public void setScoreClassId(int scoreClassId) {
        ScoreClassId = scoreClassId;
    }

    public double getMaxScore() {
        return MaxScore;
    }

    public void setMaxScore(double maxScore) {
        MaxScore = maxScore;
    }

    public boolean isHasStartImage() {
        return HasStartImage;
    }

    public void setHasStartImage(boolean hasStartImage) {
        HasStartImage = hasStartImage;
    }

    public String getStartImage() {
        return StartImage;
    }

    public void setStartImage(String startImage) {
        StartImage = startImage;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    /**
     * The returned list is the stored instance, not a copy, so callers that sort or add to it
     * change this object.
     */
    public List<String> getBuildingInformation() {
        return BuildingInformation;
    }

    public void setBuildingInformation(List<String> buildingInformation) {
        BuildingInformation = buildingInformation;
    }

    public List<String> getImageList() {
        return ImageList;
    }

    public void setImageList(List<String> imageList) {
        ImageList = imageList;
    }

    public int getShopId() {
        return ShopId;
    }

    public void setShopId(int shopId) {
        ShopId = shopId;
    }

    public int getShopClassId() {
        return ShopClassId;
    }

    public void setShopClassId(int shopClassId) {
        ShopClassId = shopClassId;
    }

    /**
     * Name can come back null here, whereas PointSaleBean.getName returns an empty string.
     */
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getWeChat() {
        return WeChat;
    }

    public void setWeChat(String weChat) {
        WeChat = weChat;
    }

    public String getLine() {
        return Line;
    }

    public void setLine(String line) {
        Line = line;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String website) {
        Website = website;
    }

    /**
     * DetailedAddress is declared just after these accessors. It is still an ordinary field that
     * reads null until set.
     */
    public String getDetailedAddress() {
        return DetailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        DetailedAddress = detailedAddress;
    }

    private String DetailedAddress;

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public boolean isIsPromotion() {
        return IsPromotion;
    }

    public void setIsPromotion(boolean isPromotion) {
        IsPromotion = isPromotion;
    }

    /**
     * DisclaimerAndPrivacyPolicy is likewise declared below its accessors and starts as null.
     */
    public String getDisclaimerAndPrivacyPolicy() {
        return DisclaimerAndPrivacyPolicy;
    }

    public void setDisclaimerAndPrivacyPolicy(String disclaimerAndPrivacyPolicy) {
        DisclaimerAndPrivacyPolicy = disclaimerAndPrivacyPolicy;
    }

    private String DisclaimerAndPrivacyPolicy;

    /**
     * Every call returns null, whatever fields are set, so a start tag read through PageBuzObj is
     * always absent for this type.
     */
    @Override
    public String getStartTag() {
        return null;
    }

    /**
     * The argument is dropped. For example, setPagination(3) followed by getPagination() still
     * gives 0.
     */
    @Override
    public void setPagination(int pagination) {

    }

    @Override
    public int getPagination() {
        return 0;
    }

    /**
     * Returns null rather than any of the id fields, such as MsgID or InboxMsgId.
     */
    @Override
    public String getIdStr() {
        return null;
    }

    /**
     * Like setPagination, this keeps nothing: setRowNumber(5) followed by getRowNumber() returns
     * 0.
     */
    @Override
    public void setRowNumber(int rowNumber) {

    }

    @Override
    public int getRowNumber() {
        return 0;
    }

    public int getServicesClassId() {
        return ServicesClassId;
    }

    public void setServicesClassId(int servicesClassId) {
        ServicesClassId = servicesClassId;
    }

    public int getTemplate() {
        return Template;
    }

    public void setTemplate(int template) {
        Template = template;
    }

    public int getMaterialClassId() {
        return MaterialClassId;
    }

    public void setMaterialClassId(int materialClassId) {
        MaterialClassId = materialClassId;
    }
}
