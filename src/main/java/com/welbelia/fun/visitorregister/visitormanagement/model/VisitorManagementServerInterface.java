/*
 * Builds the JSON request bodies for the visitor-management server calls: listing remark presets,
 * paging the visitor list, fetching a detail, editing, deleting and uploading a visitor. Each
 * request class keeps an argument object. Its getHttpRequestArgs builds two Gson serializers,
 * picks one with isOwnerSide() at that moment, and returns the JSON as a single "JsonData" request
 * argument. Every serializer writes Version first and then the shared fields from
 * setBaseArguments, which reads module, device and stored merchant state afresh on each call.
 * Where a serializer reads the user's token and id, setUser must have been called on the argument
 * before the request is serialized.
 */
package com.welbelia.fun.visitorregister.visitormanagement.model;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.visitorregister.visitormanagement.VisitorManagementModule;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Holds no instance state; the helpers are static, and each nested request reads module settings
 * at the moment it serializes, not when it is constructed.
 */
public class VisitorManagementServerInterface {
    private static Integer getLanguageId(final Locale mode) {

        // SysRes picks one of the three codes 3, 2 or 1 according to the given mode; the chosen
        // code is what goes out as the Language field through the no-argument overload below.
        final Integer result
                = SysRes.chooseContentAccordingToLanguageMode(
                mode,
                3,
                2,
                1);
        return result;
    }

    //后台是业主端还是物业端
    private static boolean isOwnerSide(){
        // Read each time a request body is built, so a change of side takes effect on the next
        // getHttpRequestArgs call of an existing request object.
        return VisitorManagementModule.getInstance().isOwnerSide();
    }

    /**
     * 获取MasterSecret
     */
    private static String getMasterSecret() {
        // Taken from the module's background server options and sent as MasterSecret in every
        // request body built here.
        return VisitorManagementModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static Integer getLanguageId(){
        // Uses the module's current language mode, so the Language field follows whatever that
        // mode is when the body is serialized.
        return getLanguageId(VisitorManagementModule.getInstance().getLanguageMode());
    }
    private static String getDeviceInfoStr(){
        // Device description is produced by SysRes from the module's context and sent as
        // DeviceInfo.
        return SysRes.getDeviceInfo(VisitorManagementModule.getInstance().getContext());
    }

    private static String getAppEstateId(){
        // Estate id of the module's current estate; the module must already hold an estate, since
        // its id is read without a check.
        return VisitorManagementModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getAppMerchantId(){
        // Read from the MMKV-backed store through MMKVHelper rather than from the visitor module.
        return MMKVHelper.getAppMerchantEstate().getAppMerchantId();
    }

    /**
     * 设置基础参数
     */
    private static void setBaseArguments(JsonObject jsonObject){
        // Adds the six fields every body shares. Callers add Version before calling this, so
        // Version comes first, because JsonObject keeps insertion order, and they add their own
        // fields after. ClientType is always 2. A null from any getter becomes a JSON null entry,
        // which stays in the output because each Gson here is built with serializeNulls.
        jsonObject.addProperty("MasterSecret", VisitorManagementServerInterface.getMasterSecret());
        jsonObject.addProperty("AppEstateId",getAppEstateId());
        jsonObject.addProperty("DeviceInfo",getDeviceInfoStr());
        jsonObject.addProperty("ClientType",2);
        jsonObject.addProperty("Language",getLanguageId());
        jsonObject.addProperty("AppMerchantId",getAppMerchantId());
    }


    /**
     * 获取备注信息预设列表
     */
    public static class GetVisitorManagementList implements HttpRequestableV2 {
        /**
         * The argument whose user supplies the token and id on the non-owner branch.
         */
        private GetVisitorManagementListArg mArg;

        public GetVisitorManagementList(final GetVisitorManagementListArg arg) {
            super();
            mArg = arg;
        }

        public static HttpRequestable newInstance(
                final Locale mode,
                final GetVisitorManagementListArg arg) {

            return new GetVisitorManagementList(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Owner side sends only Version and the base fields; the other side also sends the
            // user's token and id, so that branch needs setUser to have been called on the
            // argument.
            JsonSerializer<GetVisitorManagementListArg> serializer = new JsonSerializer<GetVisitorManagementListArg>() {
                @Override
                public JsonElement serialize(GetVisitorManagementListArg src,
                                             Type typeOfSrc,
                                             JsonSerializationContext context) {
                    final JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    return jsonObject;
                }
            };
            JsonSerializer<GetVisitorManagementListArg> serializer1 = new JsonSerializer<GetVisitorManagementListArg>() {
                @Override
                public JsonElement serialize(GetVisitorManagementListArg src,
                                             Type typeOfSrc,
                                             JsonSerializationContext context) {

                    final JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                    jsonObject.addProperty("UserId",src.mUser.getUserId());


                    return jsonObject;
                }
            };
            final Gson gson
                    = new GsonBuilder()
                    .registerTypeAdapter(
                            GetVisitorManagementListArg.class,
                            isOwnerSide()?serializer:serializer1)
                    .serializeNulls().disableHtmlEscaping().create();

            final String argifiedBuzObj = gson.toJson(mArg);
            // The whole body travels as one string argument named JsonData, matching the (string
            // JsonData) signature quoted in getMethodDescription.
            return new RequestArg[]{new RequestArg("JsonData", argifiedBuzObj)};
        }

        @Override
        public String getTypeTag() {
            // Plain-text description of the response fields; it is returned as is and nothing here
            // parses it.
            return "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "列表： \n" +
                    "VisitorRemarkPresetId：string 交易版类别ID\n" +
                    "Name： string 类别名称\n" +
                    "OrderIndex： long 排序号";
        }

        @Override
        public String getMethodName() {
            // Same method name as in the signature quoted by getMethodDescription.
            return "GetVisitorRemarkPresetList";
        }

        @Override
        public String getMethodDescription() {
            return "十、string  GetVisitorRemarkPresetList (string JsonData)\n" +
                    "作用：獲取備註信息預設列表\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "}";
        }
    }

    /**
     * 获取列表参数类
     */
    public static class GetVisitorManagementListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

        /**
         * Read only by the non-owner serializer; it stays null unless setUser is called.
         */
        private UserInterface mUser;
        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }
    }

    /**
     * 访客管理列表
     */
    public static class GetMultiVisitorManagementList extends MultiPageRequesterV2 {
        private GetVisitorManagementMultiListArg mArg;
        public static MutiPageRequester getInstance(final GetVisitorManagementMultiListArg arg,final Locale mode){
            // Each instance made here starts at page 1 with a fixed start tag, which the
            // serializer sends as CurrentServerTime.
            return new GetMultiVisitorManagementList("2015-08-01T00:00:00", 1,arg);
        }

        public GetMultiVisitorManagementList(String startTag, int page,final GetVisitorManagementMultiListArg arg) {
            // The superclass takes page first and start tag second, the reverse of this
            // constructor's parameter order.
            super(page, startTag);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // getStartTag and getPage are read from this requester when serialize runs, so the
            // body reflects the page it is on at that time; a requester on page 3 sends page 3
            // with pageSize 10. Both branches write the same keys in the same order, and both read
            // the user, so setUser is required whichever side is active.
            JsonSerializer<GetVisitorManagementMultiListArg> serializer = new JsonSerializer<GetVisitorManagementMultiListArg>() {
                @Override
                public JsonElement serialize(GetVisitorManagementMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject
                            = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("CurrentServerTime", getStartTag());
                    jsonObject.addProperty("page", getPage());
                    jsonObject.addProperty("pageSize", 10);
                    jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                    jsonObject.addProperty("UserId",src.mUser.getUserId());
                    // getKeyword maps null or empty to an empty string, so Keyword is always a
                    // JSON string and never null.
                    jsonObject.addProperty("Keyword",src.getKeyword());
                    // AppClientType is a separate key from the base ClientType, so the body
                    // carries both, 1 here and 2 from setBaseArguments.
                    jsonObject.addProperty("AppClientType",1);


                    return jsonObject;
                }
            };
            JsonSerializer<GetVisitorManagementMultiListArg> serializer1 = new JsonSerializer<GetVisitorManagementMultiListArg>() {
                @Override
                public JsonElement serialize(GetVisitorManagementMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject
                            = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("CurrentServerTime", getStartTag());
                    jsonObject.addProperty("page", getPage());
                    jsonObject.addProperty("pageSize", 10);
                    jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                    jsonObject.addProperty("UserId",src.mUser.getUserId());
                    jsonObject.addProperty("Keyword",src.getKeyword());
                    jsonObject.addProperty("AppClientType",1);

                    return jsonObject;
                }
            };
            // Same choice and settings as the other requests: side decided now, nulls kept, no
            // HTML escaping.
            Gson gson = new GsonBuilder().registerTypeAdapter(
                    GetVisitorManagementMultiListArg.class,isOwnerSide()?serializer:serializer1).
                    serializeNulls().
                    disableHtmlEscaping().
                    create();
            String argfiedBuzObj = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", argfiedBuzObj)};
        }

        @Override
        public String getTypeTag() {
            return "\"StateCode\": 1001, \n" +
                    "\"StateMsg\": \"成功\"\n" +
                    "--------------------------------------\n" +
                   "VisitorManagementId: long  访客管理ID\n" +
                    "UserName：string 访客姓名\n" +
                    "IDType： int 证件类型 1.身份证，2.港澳通行证或其他\n" +
                    "IDNumber： string 证件号码\n" +
                    "TelPhone：string 联络电话";
        }

        @Override
        public String getMethodName() {
            // Same method name as in the signature quoted by getMethodDescription, and the body is
            // passed as its JsonData argument.
            return "GetVisitorManagementList";
        }

        @Override
        public String getMethodDescription() {
            return "七.string GetVisitorManagementList(string JsonData)\n" +
                    "作用：访客管理-列表[业主、职员]\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "\n" +
                    "CurrentServerTime\n" +
                    "page\n" +
                    "\n" +
                    "}";
        }
    }

    /**
     * 获取列表参数类
     */
    public static class GetVisitorManagementMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        /**
         * Must be set through setUser before the list request is serialized; both serializers read
         * its token and id.
         */
        private UserInterface mUser;
        /**
         * Fixed at construction and exposed through getVisitorManagementId.
         */
        private final String mVisitorManagementId;
        /**
         * May stay null; getKeyword converts that to an empty string for the request body.
         */
        private String mKeyword;

        public void setmKeyword(String mKeyword) {
            this.mKeyword = mKeyword;
        }

        /**
         * The constructor fixes the id only; the user and keyword are set afterwards through their
         * setters.
         */
        public GetVisitorManagementMultiListArg(String paramArg) {
            mVisitorManagementId = paramArg;

        }
        public void setUser(UserInterface user){
            mUser = user;
        }
        public String getKeyword(){
            // TextUtils.isEmpty covers both null and "", so null gives "", "" gives "", and "Lee"
            // gives "Lee".
            return TextUtils.isEmpty(mKeyword)?"":mKeyword;
        }
        public String getVisitorManagementId() {
            return mVisitorManagementId;
        }
    }

    /**
     * 访客管理单个详情
     */
    public static class GetVisitorManagementDetail implements HttpRequestableV2 {
        /**
         * Detail argument handed to the chosen serializer; getHttpRequestArgs takes no other input
         * than it and the shared module state.
         */
        private GetVisitorManagementDetailArg mArg;

        public GetVisitorManagementDetail(final GetVisitorManagementDetailArg arg) {
            super();
            mArg = arg;
        }

        public static HttpRequestable newInstance(
                final Locale mode,
                final GetVisitorManagementDetailArg arg) {

            return new GetVisitorManagementDetail(arg);
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches write only Version and the base fields, so the body is the same on
            // either side.
            JsonSerializer<GetVisitorManagementDetailArg> serializer = new JsonSerializer<GetVisitorManagementDetailArg>() {
                @Override
                public JsonElement serialize(GetVisitorManagementDetailArg src,
                                             Type typeOfSrc,
                                             JsonSerializationContext context) {
                    final JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    return jsonObject;
                }
            };
            JsonSerializer<GetVisitorManagementDetailArg> serializer1 = new JsonSerializer<GetVisitorManagementDetailArg>() {
                @Override
                public JsonElement serialize(GetVisitorManagementDetailArg src,
                                             Type typeOfSrc,
                                             JsonSerializationContext context) {

                    final JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    return jsonObject;
                }
            };
            final Gson gson
                    = new GsonBuilder()
                    .registerTypeAdapter(
                            GetVisitorManagementDetailArg.class,
                            isOwnerSide()?serializer:serializer1)
                    .serializeNulls().disableHtmlEscaping().create();

            final String argifiedBuzObj = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", argifiedBuzObj)};
        }

        @Override
        public String getTypeTag() {
            // No response description is given for this request; callers reading the tag get null.
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getMethodDescription() {
            return "VisitorManagement单个详情";
        }
    }

    /**
     * 获取编辑用详情参数类
     */
    public static class GetVisitorManagementDetail4EditingArg
            implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        /**
         * Overwritten with false on every isSaveLocalInDisk call and never set by the constructor.
         */
        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;

        /**
         * Only the local-addition flag is chosen by the caller; the disk-saving answer is fixed.
         */
        public GetVisitorManagementDetail4EditingArg(final boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            // Returns exactly the flag given to the constructor.
            return mIsLocalAdditionBuzObj;
        }

        //不保存到本地磁盘
        @Override
        public boolean isSaveLocalInDisk() {
            // Resets the field before returning it, so the answer is false whatever value the
            // field held earlier.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * 获取单个详情请求参数类
     */
    public static class GetVisitorManagementDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        /**
         * Fixed at construction; both getters below return this same value.
         */
        private final String mVisitorManagementId;

        public GetVisitorManagementDetailArg(String arg) {
            mVisitorManagementId = arg;
        }

        public String getVisitorManagementId() {
            return mVisitorManagementId;
        }

        @Override
        public String getIdStr() {
            // Callers going through the GetBuzObjDetailArg interface get the same id as
            // getVisitorManagementId.
            return mVisitorManagementId;
        }
    }

    /**
     * 访客管理-编辑
     */
    public static class EditVisitorManagement implements HttpRequestableV2 {
        /**
         * Edit argument whose bean and user feed every field after the base ones.
         */
        private EditVisitorManagementArg mArg;

        public EditVisitorManagement(final EditVisitorManagementArg arg) {
            super();
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Owner side sends the full visitor record: name, phone, building and floor with their
            // codes, surname, gender, ID type and number. The user and bean are read directly, so
            // setUser must have been called and the bean must be non-null.
            JsonSerializer<EditVisitorManagementArg> serializer = new JsonSerializer<EditVisitorManagementArg>() {
                @Override
                public JsonElement serialize(EditVisitorManagementArg src,
                                             Type typeOfSrc,
                                             JsonSerializationContext context) {
                    final JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                    jsonObject.addProperty("UserId",src.mUser.getUserId());
                    jsonObject.addProperty("UserName",src.mVisitorManagementBean.getUserName());
                    jsonObject.addProperty("TelPhone",src.mVisitorManagementBean.getTelPhone());

                    jsonObject.addProperty("Building",src.mVisitorManagementBean.getBuilding());
                    jsonObject.addProperty("BuildingCode",src.mVisitorManagementBean.getBuildingCode());
                    jsonObject.addProperty("Floor",src.mVisitorManagementBean.getFloor());
                    jsonObject.addProperty("FloorCode",src.mVisitorManagementBean.getFloorCode());
                    jsonObject.addProperty("Surname",src.mVisitorManagementBean.getSurname());
                    // Avatar is always sent as an empty string from this branch.
                    jsonObject.addProperty("Avatar","");
                    // Gender and IDType go through Integer.valueOf so they are written as JSON
                    // numbers.
                    jsonObject.addProperty("Gender",Integer.valueOf(src.mVisitorManagementBean.getGender()));
                    jsonObject.addProperty("IDType",Integer.valueOf(src.mVisitorManagementBean.getIDType()));
                    jsonObject.addProperty("IDNumber",src.mVisitorManagementBean.getIDNumber());
                    //有ID时才传VisitorManagementId
                    if(!TextUtils.isEmpty(src.mVisitorManagementBean.getVisitorManagementId())){
                        // The id is parsed so it goes out as a number, for example "42" becomes
                        // 42. An empty or null id leaves the key out entirely, and an id that is
                        // not a decimal integer makes Integer.valueOf throw NumberFormatException.
                        jsonObject.addProperty("VisitorManagementId", Integer.valueOf(src.mVisitorManagementBean.getVisitorManagementId()));
                    }
                    //车牌号码
                    if(RegisterRecordModule.getInstance().isShowLicensePlate()){
                        // Each optional field is gated by a RegisterRecordModule flag read at
                        // serialization time; with the flag off the key is absent, not null.
                        jsonObject.addProperty("LicensePlate",src.mVisitorManagementBean.getLicensePlate());
                    }
                    //同行人数
                    if(RegisterRecordModule.getInstance().isShowColleagueNum()){
                        // Written as the bean's getter returns it, with no conversion, when the
                        // colleague-count flag is on.
                        jsonObject.addProperty("ColleagueNum",src.mVisitorManagementBean.getColleagueNum());
                    }
                    //到访地
                    if(RegisterRecordModule.getInstance().isShowArrivalPlace()){
                        // Unlike the two optional fields above, ArrivalPlace is parsed with
                        // Integer.valueOf and sent as a number.
                        jsonObject.addProperty("ArrivalPlace",Integer.valueOf(src.mVisitorManagementBean.getArrivalPlace()));
                    }

                    return jsonObject;
                }
            };

            // Non-owner side sends a shorter record. VisitorManagementId is written as the bean's
            // string, even when empty, and IDType as its getter returns it, without the
            // Integer.valueOf conversion the owner branch applies. Only LicensePlate is optional
            // here.
            JsonSerializer<EditVisitorManagementArg> serializer1 = new JsonSerializer<EditVisitorManagementArg>() {
                @Override
                public JsonElement serialize(EditVisitorManagementArg src,
                                             Type typeOfSrc,
                                             JsonSerializationContext context) {
                    final JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                    jsonObject.addProperty("UserId",src.mUser.getUserId());
                    jsonObject.addProperty("VisitorManagementId",src.mVisitorManagementBean.getVisitorManagementId());
                    jsonObject.addProperty("UserName",src.mVisitorManagementBean.getUserName());
                    jsonObject.addProperty("IDType", src.mVisitorManagementBean.getIDType());
                    jsonObject.addProperty("IDNumber",src.mVisitorManagementBean.getIDNumber());

                    jsonObject.addProperty("TelPhone",src.mVisitorManagementBean.getTelPhone());
                    //车牌号码
                    if(RegisterRecordModule.getInstance().isShowLicensePlate()){
                        jsonObject.addProperty("LicensePlate",src.mVisitorManagementBean.getLicensePlate());
                    }

                    return jsonObject;
                }
            };
            // The branch chosen here decides which of the two field sets above the server receives
            // for the same bean.
            final Gson gson
                    = new GsonBuilder()
                    .registerTypeAdapter(
                            EditVisitorManagementArg.class,
                            isOwnerSide()?serializer:serializer1)
                    .serializeNulls().disableHtmlEscaping().create();

            final String argifiedBuzObj = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", argifiedBuzObj)};
        }

        @Override
        public String getTypeTag() {
            return "\"StateCode\": 1001, \n" +
                    "\"StateMsg\": \"成功\"\n" +
                    "--------------------------------------\n" +
                    "\"ResultType\": 1, int 0. 失敗，1.成功\n" +
                    "\"ResultMessage\": \"Success\" ";
        }

        @Override
        public String getMethodName() {
            // Same method name as in the signature quoted by getMethodDescription.
            return "UpdateVisitorManagement";
        }

        @Override
        public String getMethodDescription() {
            return "九.string UpdateVisitorManagement(string JsonData)\n" +
                    "作用：访客管理-编辑\n" +
                    "2、参数：\n" +
                    "JsonData\n" +
                    "{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "\n" +
                    "VisitorManagementId： long 访客管理ID \n" +
                    "UserName：string 访客姓名\n" +
                    "IDType：int 证件类型 1.身份证，2.港澳通行证或其他\n" +
                    "IDNumber:string 证件号码\n" +
                    "TelPhone:string 电话号码\n" +
                    "\n" +
                    "}";
        }
    }

    /**
     * 编辑请求参数类
     */
    public static class EditVisitorManagementArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * Source of every visitor field in both edit serializers; the constructor takes it, and it
         * may not be null when the request is serialized.
         */
        private VisitorManagementBean mVisitorManagementBean;
        /**
         * Must be set through setUser before serialization; both edit serializers read its token
         * and id.
         */
        private UserInterface mUser;
        public EditVisitorManagementArg(final VisitorManagementBean bean) {
            mVisitorManagementBean = bean;

        }

        /**
         * Call this before the edit request is serialized, since neither serializer checks for a
         * missing user.
         */
        public void setUser(UserInterface user){
            mUser = user;

        }
    }

    /**
     * 访客管理-删除
     */
    public static class DeleteVisitorManagement implements HttpRequestableV2 {
        /**
         * Delete argument supplying the user and the id written into the body.
         */
        private DeleteVisitorManagementArg mArg;
        private String UserToken;
        private int Language;
        private String userId;

        public DeleteVisitorManagement(final DeleteVisitorManagementArg arg) {
            super();
            mArg = arg;
        }

        public static HttpRequestable newInstance(
                final Locale mode,
                final DeleteVisitorManagementArg arg) {
            getLanguageId(mode).intValue();
            return new DeleteVisitorManagement(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches write the base fields, the user's token and id, and the id string
            // given to the argument's constructor, so the body is the same on either side and
            // setUser is always required.
            JsonSerializer<DeleteVisitorManagementArg> serializer = new JsonSerializer<DeleteVisitorManagementArg>() {
                @Override
                public JsonElement serialize(DeleteVisitorManagementArg src,
                                             Type typeOfSrc,
                                             JsonSerializationContext context) {
                    final JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                    jsonObject.addProperty("UserId",src.mUser.getUserId());
                    jsonObject.addProperty("VisitorManagementId", src.mVisitorManagementId);
                    return jsonObject;
                }
            };
            JsonSerializer<DeleteVisitorManagementArg> serializer1 = new JsonSerializer<DeleteVisitorManagementArg>() {
                @Override
                public JsonElement serialize(DeleteVisitorManagementArg src,
                                             Type typeOfSrc,
                                             JsonSerializationContext context) {

                    final JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                    jsonObject.addProperty("UserId",src.mUser.getUserId());
                    jsonObject.addProperty("VisitorManagementId", src.mVisitorManagementId);
                    return jsonObject;
                }
            };
            // Nulls are kept, so a null id from the argument still appears as
            // "VisitorManagementId": null.
            final Gson gson
                    = new GsonBuilder()
                    .registerTypeAdapter(
                            DeleteVisitorManagementArg.class,
                            isOwnerSide()?serializer:serializer1)
                    .serializeNulls().disableHtmlEscaping().create();

            final String argifiedBuzObj = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", argifiedBuzObj)};
        }

        @Override
        public String getTypeTag() {
            return "\"StateCode\": 1001, \n" +
                    "\"StateMsg\": \"成功\"\n" +
                    "--------------------------------------\n" +
                    "\"ResultType\": 1, int 0. 失敗，1.成功\n" +
                    "\"ResultMessage\": \"Success\" ";
        }

        @Override
        public String getMethodName() {
            // Same method name as in the signature quoted by getMethodDescription.
            return "DeleteVisitorManagement";
        }

        @Override
        public String getMethodDescription() {
            return "八.string DeleteVisitorManagement(string JsonData)\n" +
                    "作用：访客管理-删除\n" +
                    "2、参数：\n" +
                    "JsonData\n" +
                    "{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "\n" +
                    "VisitorManagementId： long 访客管理ID \n" +
                    "\n" +
                    "}";
        }
    }

    /**
     * 删除请求参数类
     */
    public static class DeleteVisitorManagementArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        /**
         * Fixed at construction and written as a JSON string, not parsed to a number.
         */
        private String mVisitorManagementId;
        private UserInterface mUser;

        /**
         * Must be called before the delete request is serialized; both serializers read the user's
         * token and id.
         */
        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }

        public DeleteVisitorManagementArg(final String arg) {

            mVisitorManagementId = arg;
        }
    }



    /**
     * 新增或编辑上传
     */
    public static class UploadVisitorManagement
            implements HttpRequestableV2 {
        /**
         * Final, so the argument cannot be swapped after construction.
         */
        private final UploadVisitorManagementArg mArg;

        public UploadVisitorManagement(final UploadVisitorManagementArg arg) {
            super();
            mArg = arg;
        }

        /**
         * Builds a plain upload request around the given argument.
         */
        public static HttpRequestable newAdditionInstance(
                final Locale mode,
                final UploadVisitorManagementArg arg) {
            return new UploadVisitorManagement(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches write only Version and the base fields; neither the argument's user
            // nor its id is written into the body.
            JsonSerializer<UploadVisitorManagementArg>serializer = new JsonSerializer<UploadVisitorManagementArg>() {
                @Override
                public JsonElement serialize(UploadVisitorManagementArg src, Type typeOfSrc, JsonSerializationContext context) {
                    final JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    return jsonObject;
                }
            };
            JsonSerializer<UploadVisitorManagementArg>serializer1 = new JsonSerializer<UploadVisitorManagementArg>() {
                @Override
                public JsonElement serialize(UploadVisitorManagementArg src, Type typeOfSrc, JsonSerializationContext context) {
                    final JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    return jsonObject;
                }
            };
            final Gson gson
                    = new GsonBuilder()
                   .registerTypeAdapter(UploadVisitorManagementArg.class,isOwnerSide()?serializer:serializer1)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // Field order in the resulting string follows insertion order: Version, then the six
            // base fields.
            final String argifiedBuyObj = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", argifiedBuyObj)};
        }

        @Override
        public String getTypeTag() {
            // No response description is given for this request; callers reading the tag get null.
            return null;
        }

        @Override
        public String getMethodName() {
            return "UploadVisitorManagement";
        }

        @Override
        public String getMethodDescription() {
            return "VisitorManagement新增或编辑";
        }
    }

    /**
     * 上传请求参数类
     */
    public static class UploadVisitorManagementArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        private UserInterface mUser;
        /**
         * Fixed at construction.
         */
        private final String mVisitorManagementId;
        public UploadVisitorManagementArg(final String id) {
            mVisitorManagementId = id;
        }

        /**
         * Returns the stored user as is, which is null until mUser is given a value.
         */
        public UserInterface getUser() {
            return mUser;
        }
    }
}
