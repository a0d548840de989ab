/*
 * Builds the requests for a visitor-registration web service. Each nested requester is paired with
 * an argument holder. When asked for its HTTP arguments, the requester turns that holder into one
 * JSON string, sent as the single "JsonData" parameter. Every requester except the parking query
 * chooses one of two Gson serializers at call time through isOwnerSide(), so the same argument
 * class gives different payloads for the owner side and the other side. The private static helpers
 * read shared state from the RegisterRecordModule singleton and from MMKVHelper, and
 * setBaseArguments stamps the common fields onto every payload. Callers fill an argument object
 * first, including its user wherever a serializer reads one, and only then ask for the arguments;
 * each call builds a new Gson and serializer.
 */
package com.welbelia.fun.visitorregister.registerrecord.model;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.pub.view.newbase.UserBean;
import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * 调接口
 */
public class RegisterRecordServerInterface {

    /**
     * Maps a locale to the numeric language id sent in payloads. It hands SysRes three candidate
     * ids, 3, 2 and 1, and SysRes.chooseContentAccordingToLanguageMode decides which one a given
     * locale gets.
     */
    private static Integer getLanguageId(Locale lCurrentLocale) {
        return SysRes.chooseContentAccordingToLanguageMode(lCurrentLocale,
                3,
                2,
                1);
    }

    /**
     * Read fresh on every call, so a serializer chosen in getHttpRequestArgs follows the module's
     * side at the moment the arguments are built, not when the requester was constructed.
     */
    private static boolean isOwnerSide() {
        return RegisterRecordModule.getInstance().isOwnerSide();
    }
    // 公共参数
    private static String getMasterSecret() {
        // Reads the secret from the module's background server option. That option must be present
        // before any request is built, or this dereference throws and no payload is produced.
        return RegisterRecordModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static Integer getLanguageId() {
        // Uses the module's current language mode, not a caller-supplied locale, so the Language
        // field of every payload follows the module setting.
        return getLanguageId(RegisterRecordModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        // The device description comes from SysRes, using the module's context.
        return SysRes.getDeviceInfo(RegisterRecordModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        // The module must hold an estate. A null estate throws here, which aborts every payload,
        // because setBaseArguments calls this for all of them.
        return RegisterRecordModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getAppMerchantId() {
        // Unlike the other base values, the merchant id comes from MMKV storage rather than from
        // the module singleton.
        return MMKVHelper.getAppMerchantEstate().getAppMerchantId();
    }

    /**
     * Writes the six fields shared by every payload in this class. JsonObject.addProperty replaces
     * an earlier value with the same key, so a property a serializer adds after this call would
     * override the base one.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        // The client type is a fixed constant for every request built here.
        jsonObject.addProperty("ClientType", 2);

        jsonObject.addProperty("Language", getLanguageId());

        // If the stored merchant id is null, addProperty stores a JSON null. The serializeNulls
        // option on each Gson builder then keeps the key in the output instead of dropping it.
        jsonObject.addProperty("AppMerchantId", getAppMerchantId());
    }


    /**
     * 访客申请记录分页列表参数
     */
    public static class GetRegisterRecordMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mRegisterRecordId;

        /**
         * Building, FLOOR and Unit are written only by the non-owner serializer; the owner payload
         * ignores them.
         */
        private String Building;
        private String FLOOR;
        private String Unit;


        /**
         * The date range, keyword and TimeType are written only by the owner serializer. A null
         * StartDate or EndDate is sent as an empty string, while a null Keyword is sent as JSON
         * null.
         */
        public DateTime StartDate;
        public DateTime EndDate;
        public String Keyword;
        public long TimeType;

        /**
         * Must be set through setUser before getHttpRequestArgs runs. Both serializers dereference
         * it for the token and user id and throw a NullPointerException otherwise.
         */
        private UserInterface mUser;

        /**
         * Only the id is fixed at construction. Filters and user are assigned afterwards through
         * setters or public fields, and they are read only when the request is serialized.
         */
        public GetRegisterRecordMultiListArg(String lRegisterRecordId) {
            mRegisterRecordId = lRegisterRecordId;
        }


        public void setUser(UserInterface lUser) {
            mUser = lUser;
        }

        public String getRegisterRecordId() {
            return mRegisterRecordId;
        }

        /**
         * Setters store values as given; a null here becomes JSON null in the non-owner payload.
         */
        public void setBuilding(String building) {
            this.Building = building;
        }

        public void setFloor(String floor) {
            this.FLOOR = floor;
        }

        public void setUnit(String unit) {
            this.Unit = unit;
        }
    }

    /**
     * 访客申请记录分页列表接口
     */
    public static class GetMultiRegisterRecordList extends MultiPageRequesterV2 {

        /**
         * Read only inside getHttpRequestArgs, so changes made to the argument after construction
         * still reach the next request built from this requester.
         */
        private GetRegisterRecordMultiListArg mArg;

        /**
         * Hands the start page and start tag to the MultiPageRequesterV2 base; the serializer
         * reads them back through getPage() and getStartTag().
         */
        public GetMultiRegisterRecordList(String lstartTag, int lstartPage, GetRegisterRecordMultiListArg lArg) {
            super(lstartPage, lstartTag);
            mArg = lArg;
        }

        /**
         * Always starts at page 1 with a fixed timestamp string as the start tag, so a requester
         * built here begins from the first page.
         */
        public static MutiPageRequester getInstance(GetRegisterRecordMultiListArg lArg, Locale lCurrentLocale) {
            return new GetMultiRegisterRecordList("2015-08-01T00:00:00", 1, lArg);
        }

        @Override
        public String getMethodName() {
            // The remote method name this request is sent under.
            return "GetRegisterRecord";
        }

        @Override
        public String getTypeTag() {
            // Returns explanatory text about the optional filters; nothing in this class parses
            // it.
            return "說明：\n" +

                    "Keyword: (可選)檢索關鍵字\n" +
                    "StartDate: (可選)\n" +
                    "EndDate: (可選)\n" +
                    "TimeType: (可選) 時間段篩選類型，1為選中8:00 - 12:00，2為選中13:00 - 17:00，默認不選中為0。";
        }


        @Override
        public String getMethodDescription() {
            // Descriptive text listing the payload fields; serialization here does not read it.
            return "[AWC]三.string GetRegisterRecord(string JsonData)\n" +
                    "作用：获取访客申请信息列表【业主、职员通用接口】\n" +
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
                    "\n}";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Two serializers for one argument type. The owner side sends keyword, date range and
            // time filter with a fixed page size. The other side sends building, FLOOR and Unit
            // instead. Both send the token, the user id, the page, and the start tag as
            // CurrentServerTime.
            JsonSerializer<GetRegisterRecordMultiListArg> lSerializer = isOwnerSide()?new JsonSerializer<GetRegisterRecordMultiListArg>() {
                @Override
                public JsonElement serialize(GetRegisterRecordMultiListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    setBaseArguments(jsonObject);

                    // getPage() is read at serialization time, so the payload carries whatever
                    // page the base holds at that moment; for example, a base holding 3 gives
                    // "page": 3.
                    jsonObject.addProperty("page", getPage());
                    // Page size is fixed at 10 on the owner side only; the other payload has no
                    // pageSize key.
                    jsonObject.addProperty("pageSize", 10);
                    jsonObject.addProperty("CurrentServerTime", getStartTag());
                    jsonObject.addProperty("Keyword", arg.Keyword);
                    // Joda's DateTime.toString() gives an ISO-8601 string with milliseconds and
                    // offset; for example, a 09:30 start in UTC+8 ends in "T09:30:00.000+08:00". A
                    // null bound becomes "" rather than JSON null.
                    jsonObject.addProperty("StartDate", arg.StartDate == null ? "" : arg.StartDate.toString());
                    jsonObject.addProperty("EndDate", arg.EndDate != null ? arg.EndDate.toString() : "");
                    // TimeType is a long that defaults to 0 when never assigned, so an untouched
                    // filter sends 0.
                    jsonObject.addProperty("TimeType", arg.TimeType);
                    return jsonObject;
                }
            }: new JsonSerializer<GetRegisterRecordMultiListArg>() {
                @Override
                public JsonElement serialize(GetRegisterRecordMultiListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("CurrentServerTime", getStartTag());
                    jsonObject.addProperty("page", getPage());
                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    // These are private fields filled through setters; any that were never set go
                    // out as JSON null because of serializeNulls.
                    jsonObject.addProperty("Building", arg.Building);
                    jsonObject.addProperty("FLOOR", arg.FLOOR);
                    jsonObject.addProperty("Unit", arg.Unit);
                    return jsonObject;
                }
            };

            Gson lGson = new GsonBuilder().registerTypeAdapter(GetRegisterRecordMultiListArg.class, lSerializer).serializeNulls().disableHtmlEscaping().create();
            // Produces the one JSON string that becomes the only request argument.
            String JsonData = lGson.toJson(mArg);

            // The server receives exactly one argument, and every payload field travels inside
            // that JSON string.
            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),
            };
        }
    }

    /**
     * 系统登记记录信息
     * 访客申请记录列表接口
     */
    public static class GetRegisterRecordList implements HttpRequestableV2 {

        /**
         * The argument class has no fields, so only its type matters: it selects the adapter
         * registered below.
         */
        private GetRegisterRecordListArg mArg;

        public GetRegisterRecordList(GetRegisterRecordListArg lArg) {
            mArg = lArg;

        }

        public static HttpRequestable newInstance(Locale lCurrentLocale, GetRegisterRecordListArg httpArg) {
            return new GetRegisterRecordList(httpArg);
        }

        @Override
        public String getMethodDescription() {
            // Short descriptive label; it is not used in building the payload.
            return "RegisterRecord单页加载";
        }

        @Override
        public String getMethodName() {
            return "GetRegisterRecordList";
        }

        @Override
        public String getTypeTag() {
            // This requester reports no type tag.
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Both branches build the same payload: the version plus the base fields, with no user
            // token, user id or paging.
            JsonSerializer<GetRegisterRecordListArg> lSerializer= isOwnerSide()?new JsonSerializer<GetRegisterRecordListArg>() {
                @Override
                public JsonElement serialize(GetRegisterRecordListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    return jsonObject;
                }
            }: new JsonSerializer<GetRegisterRecordListArg>() {
                @Override
                public JsonElement serialize(GetRegisterRecordListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    return jsonObject;
                }
            };

            // Same Gson setup as the other requesters: adapter for the argument type, nulls kept,
            // no HTML escaping.
            Gson lGson = new GsonBuilder().registerTypeAdapter(GetRegisterRecordListArg.class, lSerializer).serializeNulls().disableHtmlEscaping().create();
            String JsonData = lGson.toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),
            };
        }
    }
    /**
     * 系统登记记录信息
     */
    public static class GetRegisterRecordListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
    }

    /**
     * 获取详情的参数
     */
    public static class GetRegisterRecordDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        /**
         * The record key, sent as KeyId by both detail requesters and also returned through
         * getIdStr for the data-manager interface.
         */
        private final String mKeyId;
        /**
         * Required before serialization; every detail serializer reads the token and user id from
         * it.
         */
        private UserInterface mUser;
        private String type;

        public GetRegisterRecordDetailArg(String lKeyId) {
            mKeyId = lKeyId;
        }

        public String getRegisterRecordId() {
            return mKeyId;
        }

        /**
         * Returns the same key as getRegisterRecordId.
         */
        @Override
        public String getIdStr() {
            return mKeyId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUser(UserInterface lUser) {
            mUser = lUser;
        }
    }

    /**
     * Requester for the GetRegisterRecordDetails method. Its payload adds page 1 and a fixed
     * CurrentServerTime to the key, token and user id.
     */
    public static class GetRegisterRecordDetails implements HttpRequestableV2 {
        private GetRegisterRecordDetailArg mArg;

        public GetRegisterRecordDetails(GetRegisterRecordDetailArg lArg) {
            mArg = lArg;
        }
        public static HttpRequestable newInstance(Locale lCurrentLocale, GetRegisterRecordDetailArg lArg) {

            return new GetRegisterRecordDetail(lArg);
        }
        @Override
        public String getMethodDescription() {
            return "四.string GetRegisterRecordDetails(string JsonData)\n" +
                    "作用：获取访客申请信息详情【【业主、职员通用接口】\n" +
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
                    "KeyId：GUID 标识符\n" +
                    "\n}";
        }

        @Override
        public String getMethodName() {
            // The remote method name; it differs by one letter from GetRegisterRecordDetail below,
            // which sends a lighter payload.
            return "GetRegisterRecordDetails";
        }

        @Override
        public String getTypeTag() {
            // Describes the fields of the returned detail record; nothing in this class parses it.
            return "3、返回值：\n" +
                    "\n" + "\"StateCode\": 1001, \n" + "\"StateMsg\": \"成功\"\n" +
                    "--------------------------------------\n" +

                    "KeyId：GUID 申请记录标识符\n" +
                    "AddTime：datetime 申请时间\n" +
                    "VisitorStartTime：datetime 预计到访时间\n" +
                    "VisitorEndTime：datetime 预计到访时间\n" +
                    "DataStatus：int 当前状态 1.未到访，2.已到访,3.已取消，4.部分到访\n" +
                    "Building：string 栋\n" +
                    "Floor：string 楼\n" +
                    "Unit：string 座\n" +
                    "QRCodeStr:string  二维码信息[以此作为访客二维码]\n" +
                    "\n" +
                    "\n" +
                    "VisitorItem:\n" +
                    "-------------------------\n" +
                    "VisitorItemId: long  用户记录信息ID\n" +
                    "VisitorItemKeyId：GUID 用户信息标识符\n" +
                    "KeyId：GUID 申请记录标识符\n" +
                    "UserName：string 访客姓名\n" +
                    "IDType： int 证件类型\n" +
                    "IDNumber： string 证件号码\n" +
                    "TelPhone：string 联络电话\n" +
                    "DataStatus：int 当前状态 1.未到访，2.已到访";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The owner and non-owner branches are identical. Both send page 1 and a fixed
            // timestamp, so a detail fetch never depends on paging state.
            JsonSerializer<GetRegisterRecordDetailArg> lSerializer = isOwnerSide()?new JsonSerializer<GetRegisterRecordDetailArg>() {
                @Override
                public JsonElement serialize(GetRegisterRecordDetailArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("CurrentServerTime", "2015-08-01T00:00:00");
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    jsonObject.addProperty("page", 1);
                    // A null key goes out as JSON null rather than being left out.
                    jsonObject.addProperty("KeyId", arg.mKeyId);
                    return jsonObject;
                }
            }: new JsonSerializer<GetRegisterRecordDetailArg>() {
                @Override
                public JsonElement serialize(GetRegisterRecordDetailArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("CurrentServerTime", "2015-08-01T00:00:00");
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    jsonObject.addProperty("page", 1);
                    jsonObject.addProperty("KeyId", arg.mKeyId);
                    return jsonObject;
                }
            };

            Gson lGson = new GsonBuilder().registerTypeAdapter(GetRegisterRecordDetailArg.class, lSerializer).serializeNulls().disableHtmlEscaping().create();
            String JsonData = lGson.toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),
            };
        }
    }

    /**
     * Requester for GetRegisterRecordDetail. It reuses the detail argument but sends only the base
     * fields, version, token, user id and KeyId, with no page or CurrentServerTime.
     */
    public static class GetRegisterRecordDetail implements HttpRequestableV2 {
        private GetRegisterRecordDetailArg mArg;

        public GetRegisterRecordDetail(GetRegisterRecordDetailArg lArg) {
            mArg = lArg;
        }
        public static HttpRequestable newInstance(Locale lCurrentLocale, GetRegisterRecordDetailArg lArg) {

            return new GetRegisterRecordDetail(lArg);
        }
        @Override
        public String getMethodDescription() {
            // Descriptive text only; the payload built below does not follow its page and
            // CurrentServerTime entries.
            return "四.string GetRegisterRecordDetails(string JsonData)\n" +
                    "作用：获取访客申请信息详情【【业主、职员通用接口】\n" +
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
                    "KeyId：GUID 标识符\n" +
                    "\n}";
        }

        @Override
        public String getMethodName() {
            return "GetRegisterRecordDetail";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "\n" + "\"StateCode\": 1001, \n" + "\"StateMsg\": \"成功\"\n" +
                    "--------------------------------------\n" +

                    "KeyId：GUID 申请记录标识符\n" +
                    "AddTime：datetime 申请时间\n" +
                    "VisitorStartTime：datetime 预计到访时间\n" +
                    "VisitorEndTime：datetime 预计到访时间\n" +
                    "DataStatus：int 当前状态 1.未到访，2.已到访,3.已取消，4.部分到访\n" +
                    "Building：string 栋\n" +
                    "Floor：string 楼\n" +
                    "Unit：string 座\n" +
                    "QRCodeStr:string  二维码信息[以此作为访客二维码]\n" +
                    "\n" +
                    "\n" +
                    "VisitorItem:\n" +
                    "-------------------------\n" +
                    "VisitorItemId: long  用户记录信息ID\n" +
                    "VisitorItemKeyId：GUID 用户信息标识符\n" +
                    "KeyId：GUID 申请记录标识符\n" +
                    "UserName：string 访客姓名\n" +
                    "IDType： int 证件类型\n" +
                    "IDNumber： string 证件号码\n" +
                    "TelPhone：string 联络电话\n" +
                    "DataStatus：int 当前状态 1.未到访，2.已到访";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches write the same properties in the same order.
            JsonSerializer<GetRegisterRecordDetailArg> lSerializer = isOwnerSide()?new JsonSerializer<GetRegisterRecordDetailArg>() {
                @Override
                public JsonElement serialize(GetRegisterRecordDetailArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    jsonObject.addProperty("KeyId", arg.mKeyId);
                    return jsonObject;
                }
            }: new JsonSerializer<GetRegisterRecordDetailArg>() {
                @Override
                public JsonElement serialize(GetRegisterRecordDetailArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    jsonObject.addProperty("KeyId", arg.mKeyId);
                    return jsonObject;
                }
            };

            // Same Gson configuration as the other requesters; the JSON string is the only
            // argument.
            Gson lGson = new GsonBuilder().registerTypeAdapter(GetRegisterRecordDetailArg.class, lSerializer).serializeNulls().disableHtmlEscaping().create();
            String JsonData = lGson.toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),
            };
        }
    }

    /**
     * 获取编辑页详情的参数
     */

    public static class GetRegisterRecordDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        /**
         * Reported through isLocalAdditionBuzObj and set only by the constructor.
         */
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk ;

        public GetRegisterRecordDetail4EditingArg(boolean islocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = islocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // Assigns false before returning, so the answer is false on every call whatever the
            // field held before.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }
    /**
     * 提交登记及到访操作的接口参数
     */

    public static class UploadRegisterRecordArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        /**
         * The stored ID type is sent under the key DoType by the non-owner serializer; the owner
         * payload does not read it.
         */
        public void setIDType(int IDType) {
            this.IDType = IDType;
        }

        public void setIDNumber(String IDNumber) {
            this.IDNumber = IDNumber;
        }

        /**
         * Defaults to 1 when setIDType is never called.
         */
        private int IDType = 1;
        private UserInterface mUser;
        private String mRegisterRecordId;
        private String IDNumber;
        /**
         * The visit status is sent as DataStatus by the non-owner serializer; the value 4 also
         * sets ErrorFlag to 1.
         */
        private int mDataStatus;
        /**
         * Required on the non-owner side, which reads its key and remark; the owner side does not
         * read it.
         */
        private RegisterRecordBean.VisitorItem visitorItem;

        public void setDataStatus(int dataStatus) {
            this.mDataStatus = dataStatus;
        }
        public void setVisitorItem(RegisterRecordBean.VisitorItem item) {
            visitorItem = item;
        }
        public UserInterface getUser() {
            return mUser;
        }
        /**
         * Returns the bean from which the owner serializer reads the building, the schedule and
         * the visitor list.
         */
        public RegisterRecordBean getmRegisterRecordArg() {
            return mRegisterRecordArg;
        }

        public void setUser(UserInterface lUser) {
            mUser = lUser;
        }

        /**
         * Must be set before an owner-side request is built; the owner serializer dereferences it
         * for nearly every field.
         */
        public void setRegisterRecordArg(RegisterRecordBean lRegisterRecordArg) {
            mRegisterRecordArg = lRegisterRecordArg;
        }

        private RegisterRecordBean mRegisterRecordArg;
    }
    /**
     * 业主端提交访客登记，职员端到访操作
     */
    public static class UploadRegisterRecord implements HttpRequestableV2 {

        /**
         * Final, so a requester always serializes the argument it was built with, although that
         * argument's own fields can still change before serialization.
         */
        private final UploadRegisterRecordArg mArg;
        public UploadRegisterRecord( UploadRegisterRecordArg lArg) {
            mArg = lArg;
        }

        public static HttpRequestable newAdditionInstance(Locale lCurrentLocale, UploadRegisterRecordArg lArg) {
            return new UploadRegisterRecord(lArg);
        }

        @Override
        public String getMethodName() {
            // The side decides the remote method: the owner side submits a new registration, and
            // any other side posts a visit operation. The same check drives getMethodDescription,
            // getTypeTag and the serializer, so all four match only if isOwnerSide() gives the
            // same answer across these calls.
            if(isOwnerSide()){
                return "VisitorRegisterSubmit";
            }
            return "VisitOperation";
        }

        @Override
        public String getMethodDescription() {
            if(isOwnerSide()){
                // Owner-side description text; it is returned as is and not parsed.
                return "一.string VisitorRegisterSubmit(string JsonData)\n" +
                        "作用：提交访客登记[业主端、职员端]\n" +
                        "2、参数：\n" +
                        "JsonData{\n" +
                        "MasterSecret：\n" +
                        "AppEstateId：\n" +
                        "Version：\n" +
                        "DeviceInfo：\n" +
                        "ClientType：\n" +
                        "Language：\n" +
                        "UserToken：\n" +
                        "UserId：" +
                        " \n\n" +
                        "Building：string 当无时，传入\"N/A\"\n" +
                        "FLOOR：string 当无时，传入\"N/A\"\n" +
                        "Unit：string 当无时，传入\"N/A\"\n" +
                        "\n" +
                        "StartTime：datetime  预约到访时间区间（起始时间）\n" +
                        "EndTime：datetime  预约到访时间区间（结束时间）\n" +
                        "VisitorItemStr：string 访客信息，\n" +
                        "  格式：访客姓名,证件类型,证明号码,联络电话|访客姓名,证件类型,证件号码,联络电话\n" +
                        "(其中证件类型传递：1.身份证，2.港澳通行证或其他) [限定一次性选择最大用户数为50]\n\n" +
                        "}";
            }
            return "六.string VisitOperation (string JsonData)\n" +
                    "作用：到访操作【职员】\n" +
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
                    "KeyId：string  访客记录标识符【对整个访客记录放行操作时必填，否则默认传递\"N/A\"】\n" +
                    "VisitorItemKeyId：string  访客信息标识符【对单个访客放行操作时必填，否则默认传递\"N/A\"】\n" +
                    "DataStatus:int \n" +
                    "2.已到訪（已放行）,\n" +
                    "3.拒绝放行\n" +
                    "4.信息有误，纸质登记【仅对单个用户放行操作时存在】\n" +
                    "\n" +
                    "ErrorFlag:int 0.无标记，1.错误标记，并线下处理(信息有误，纸质登记)【默认传递0】\n" +
                    "Remark:string 备注\n" +
                    "}\n" +
                    "\n" +
                    "3、返回值：\n" +
                    "{\n" +
                    "    \"StateList\": [\n" +
                    "        {\n" +
                    "            \"StateCode\": 1001, \n" +
                    "            \"StateMsg\": \"成功\"\n" +
                    "        }\n" +
                    "    ], \n" +
                    "    \"ResultData\": { \n" +
                    "        \"ResultType\": 1, int 0. 失敗，1.成功\n" +
                    "        \"ResultMessage\": \"Success\" \n" +
                    "    }\n" +
                    "}";
        }

        @Override
        public String getTypeTag() {
            // Without braces this if covers only the next return statement; the non-owner text
            // follows it.
            if(isOwnerSide())
            return "3、返回值：\n" +
                    "{\n" +
                    "    \"StateList\": [\n" +
                    "        {\n" +
                    "            \"StateCode\": 1001, \n" +
                    "            \"StateMsg\": \"成功\"\n" +
                    "        }\n" +
                    "    ], \n" +
                    "    \"ResultData\": { \n" +
                    "        \"ResultType\": 1, int 0. 失敗，1.成功\n" +
                    "        \"ResultMessage\": \"Success\" \n" +
                    "\t\"QRCodeStr\": \"\" string 二维码信息\n" +
                    "\t\"KeyId\": \" \" string  申请记录标识符\n" +
                    "    }\n" +
                    "}";
            return "{\n" +
                    "    \"StateList\": [\n" +
                    "        {\n" +
                    "            \"StateCode\": 1001, \n" +
                    "            \"StateMsg\": \"成功\"\n" +
                    "        }\n" +
                    "    ], \n" +
                    "    \"ResultData\": { \n" +
                    "        \"ResultType\": 1, int 0. 失敗，1.成功\n" +
                    "        \"ResultMessage\": \"Success\" \n" +
                    "    }\n" +
                    "}";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both payloads use version 2.0.0. The owner payload describes a whole registration
            // with its visitor list; the non-owner payload acts on one visitor item.
            JsonSerializer<UploadRegisterRecordArg> lSerializer =isOwnerSide()? new JsonSerializer<UploadRegisterRecordArg>() {
                @Override
                public JsonElement serialize(UploadRegisterRecordArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "2.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());


                    // Building, floor and unit are sent exactly as the bean returns them. No
                    // substitution happens here, so a null value goes out as JSON null.
                    jsonObject.addProperty("Building", arg.mRegisterRecordArg.getBuilding());
                    jsonObject.addProperty("FLOOR", arg.mRegisterRecordArg.getFloor());
                    jsonObject.addProperty("Unit", arg.mRegisterRecordArg.getUnit());

                    // Combines the visit day with the start and end times. withTime keeps the day
                    // and time zone of visitorDate and replaces only the time of day; for example,
                    // start 09:30 and end 11:00 give two timestamps on that same day at 09:30 and
                    // 11:00. visitorDate must not be null.
                    DateTime visitorDate = arg.mRegisterRecordArg.getVisitorDate();
                    DateTime
                        StartVisitorDateTime = visitorDate.withTime(arg.mRegisterRecordArg.getVisitorStartTimeStr().toLocalTime());
                    DateTime
                        EndVisitorDateTime = visitorDate.withTime(arg.mRegisterRecordArg.getVisitorEndTimeStr().toLocalTime());

                    // The combined times are sent twice, as StartTime/EndTime and again as
                    // VisitorStartTime/VisitorEndTime, with identical strings.
                    jsonObject.addProperty("StartTime", StartVisitorDateTime.toString());
                    jsonObject.addProperty("EndTime", EndVisitorDateTime.toString());


                    jsonObject.addProperty("VisitorItemStr", arg.mRegisterRecordArg.getVisitorItemStr());//"访客姓名,证件类型,证明号码,联络电话|访客姓名,证件类型,证件号码,联络电话"
                    jsonObject.addProperty("Purpose", arg.mRegisterRecordArg.getPurpose());
                    jsonObject.addProperty("AccessReasonId", arg.mRegisterRecordArg.getAccessReasonId());
                    jsonObject.addProperty("Visitors", arg.mRegisterRecordArg.getVisitors());
                    // These fields are fixed values rather than bean data. The record-level Gender
                    // is always the string "1", while each visitor in the list below carries its
                    // own gender.
                    jsonObject.addProperty("Interviewed", "N/A");
                    jsonObject.addProperty("CarryingArticles", "N/A");
                    jsonObject.addProperty("Avatar", "N/A");
                    jsonObject.addProperty("Gender", "1");
                    jsonObject.addProperty("AuthenticationType", "N/A");

                    jsonObject.addProperty("VisitorStartTime", StartVisitorDateTime.toString());
                    jsonObject.addProperty("VisitorEndTime", EndVisitorDateTime.toString());
                    jsonObject.addProperty("EntryModel", arg.mRegisterRecordArg.getEntryModel());
                    jsonObject.addProperty("BuildingCode", arg.mRegisterRecordArg.getBuildingCode());
                    jsonObject.addProperty("FloorCode", arg.mRegisterRecordArg.getFloorCode());
                    // UnitCode is fixed, while BuildingCode and FloorCode come from the bean.
                    jsonObject.addProperty("UnitCode", "N/A");
                    jsonObject.addProperty("Company", arg.mRegisterRecordArg.getCompany());

                    // Builds one JSON object per entry in the bean's visitor list, in list order.
                    // An empty list sends an empty array; a null list throws in the for-each.
                    JsonArray lJsonArray = new JsonArray();
                    for(RegisterRecordBean.VisitorItemList visitorItemList:arg.mRegisterRecordArg.getVisitorItemList()){
                        JsonObject ljsonObject =new JsonObject();
                        ljsonObject.addProperty("UserName",visitorItemList.getUserName());
                        ljsonObject.addProperty("Surname",visitorItemList.getSurname());
                        ljsonObject.addProperty("IDType",visitorItemList.getIDType());
                        ljsonObject.addProperty("IDNumber",visitorItemList.getIDNumber());
                        ljsonObject.addProperty("IDTypeDesc",visitorItemList.getIDTypeDesc());
                        ljsonObject.addProperty("TelPhone",visitorItemList.getTelPhone());
                        ljsonObject.addProperty("Avatar",visitorItemList.getAvatar());
                        ljsonObject.addProperty("Gender",visitorItemList.getGender());
                        lJsonArray.add(ljsonObject);
                    }
                    // Attached with add rather than addProperty because the value is a nested
                    // array element.
                    jsonObject.add("VisitorItemList", lJsonArray);
                    return jsonObject;
                }
            }:new JsonSerializer<UploadRegisterRecordArg>() {
                @Override
                public JsonElement serialize(UploadRegisterRecordArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "2.0.0");
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());

                    // KeyId is always "N/A" here; the visitor item key sent below names the target
                    // instead.
                    jsonObject.addProperty("KeyId", "N/A");
                    jsonObject.addProperty("DataStatus", arg.mDataStatus);
                    // ErrorFlag is derived from the status: DataStatus 4 gives 1, and any other
                    // value, such as 2 or 3, gives 0.
                    jsonObject.addProperty("ErrorFlag", arg.mDataStatus==4?1:0);
                    jsonObject.addProperty("VisitorItemKeyId", arg.visitorItem.getVisitorItemKeyId());
                    jsonObject.addProperty("Remark", arg.visitorItem.getRemark());
                    // The ID type goes out under the key DoType next to IDNumber; IDNumber is JSON
                    // null if setIDNumber was never called.
                    jsonObject.addProperty("DoType", arg.IDType);
                    jsonObject.addProperty("IDNumber", arg.IDNumber);
                    return jsonObject;
                }
            };
            // Same Gson setup: adapter for the argument type, nulls kept, no HTML escaping.
            Gson lGson = new GsonBuilder().registerTypeAdapter(UploadRegisterRecordArg.class, lSerializer).serializeNulls().disableHtmlEscaping().create();
            String JsonData = lGson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),
            };
        }
    }

    /**
     * 主人端相关的删除的参数
     */
    public static class DeleteRegisterRecordArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        /**
         * Public fields; the serializers read mUser and KeyId directly.
         */
        public UserInterface mUser;
        public String KeyId;

        public void setUser(UserInterface lUser) {
            mUser = lUser;
        }

        public void setKeyId(String keyId) {
            KeyId = keyId;
        }
    }
    /**
     * 主人端删除
     */
    public static class DeleteRegisterRecord implements HttpRequestableV2 {

        private DeleteRegisterRecordArg mArg;
        private String userId;
        private String UserToken;
        private int Language;
        public DeleteRegisterRecord(int anInt, DeleteRegisterRecordArg lArg) {
            mArg=lArg;
            Language = anInt;

        }
        public static HttpRequestable newInstance(Locale lCurrentLocale, DeleteRegisterRecordArg lArg) {
            int anInt = getLanguageId(lCurrentLocale);
            return new DeleteRegisterRecord(anInt,lArg);
        }
        @Override
        public String getMethodName() {
            // The remote method name for deleting a record.
            return "DelRegisterRecord";
        }

        @Override
        public String getMethodDescription() {
            return "十一、string DelRegisterRecord(string JsonData)\n" +
                    "作用：删除访客登记记录【仅限于业主端】\n" +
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
                    "KeyId：GUID 标识符\n" +
                    "\n}" ;
        }

        @Override
        public String getTypeTag() {
            // Describes the returned status codes; nothing here parses it.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码   1001 成功，2008 失败\n" +
                    "StateMsg：string 状态信息";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches write identical payloads: version 1.0.0, the base fields, the token,
            // the user id and KeyId.
            JsonSerializer<DeleteRegisterRecordArg> lSerializer = isOwnerSide()?new JsonSerializer<DeleteRegisterRecordArg>() {
                @Override
                public JsonElement serialize(DeleteRegisterRecordArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    jsonObject.addProperty("KeyId", arg.KeyId);
                    return jsonObject;
                }
            }: new JsonSerializer<DeleteRegisterRecordArg>() {
                @Override
                public JsonElement serialize(DeleteRegisterRecordArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    jsonObject.addProperty("KeyId", arg.KeyId);
                    return jsonObject;
                }
            };

            Gson lGson = new GsonBuilder().registerTypeAdapter(DeleteRegisterRecordArg.class, lSerializer).serializeNulls().disableHtmlEscaping().create();
            String JsonData = lGson.toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),
            };
        }
    }

    /**
     * Argument for editing one visitor. KeyId names the record, the visitor item supplies the
     * fields packed into VisitorItemStr, and the user supplies the credentials.
     */
    public static class EditRegisterRecordArg implements BaseBuzObjDataManager.ModifyBuzObjArg{
        private UserInterface mUser;
        private RegisterRecordBean.VisitorItem mVisitorItem;
        private String KeyId;

        public String getVisitorItemStr() {
            String UserName = mVisitorItem.getUserName();
            int IDType = mVisitorItem.getIDType();
            String IDNumber = mVisitorItem.getIDNumber();
            String TelPhone = mVisitorItem.getTelPhone();
            String VisitorItemKeyId = mVisitorItem.getVisitorItemKeyId();
            String operation = "EDIT";
            String remark = "";
            String errorFlag = "0";
            StringBuilder lVisitorItemStr = new StringBuilder();
            lVisitorItemStr.append(UserName).append("@@").append(IDType).append("@@").append(IDNumber).append("@@").append(TelPhone).append("@@").append(VisitorItemKeyId).append("@@").append(operation).append("@@").append(errorFlag).append("@@").append(remark);

            // Optional segments follow in a fixed order: arrival place, colleague count, then
            // license plate, each only when the module enables it. Positions therefore shift with
            // the module flags; with only the plate enabled it sits right after the empty remark,
            // as in "...@@EDIT@@0@@@@ABC".
            if(RegisterRecordModule.getInstance().isShowArrivalPlace()){
                lVisitorItemStr.append("@@");
                lVisitorItemStr.append(mVisitorItem.getArrivalPlace());
            }
            if(RegisterRecordModule.getInstance().isShowColleagueNum()){
                lVisitorItemStr.append("@@");
                lVisitorItemStr.append(mVisitorItem.getColleagueNum());
            }
            if(RegisterRecordModule.getInstance().isShowLicensePlate()){
                lVisitorItemStr.append("@@");
                lVisitorItemStr.append(mVisitorItem.getLicensePlate());
            }

            return lVisitorItemStr.toString();
        }



        /**
         * Must be set before getVisitorItemStr runs, which dereferences it for every field.
         */
        public void setVisitorItem(RegisterRecordBean.VisitorItem lVisitorItem) {
            mVisitorItem = lVisitorItem;
        }

        public void setKeyId(String keyId) {
            KeyId = keyId;
        }

        public void setUser(UserInterface lUser) {
            mUser = lUser;
        }
    }


    /**
     * 系统登记记录编辑信息
     */
    public static class EditRegisterRecord implements HttpRequestableV2 {

        private EditRegisterRecordArg mArg;

        public EditRegisterRecord(EditRegisterRecordArg lArg) {
            mArg = lArg;
        }

        @Override
        public String getMethodName() {
            return "Update_VisitorItem";
        }

        @Override
        public String getMethodDescription() {

            return "二.string Update_VisitorItem(string JsonData)\n" +
                    "作用：更新访客信息 [业主端、职员端]\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：" +
                    " \n\n" +
                    "KeyId:string 访客登记申请记录标识符\n" +
                    "VisitorItemStr：string 访客信息标识符，\n" +
                    "  格式：访客姓名@@证件类型@@证明号码@@联络电话@@VisitorItemKeyId@@Operation@@ErrorFlag@@Remark |访客姓名@@证件类型@@证明号码@@联络电话@@VisitorItemKeyId@@Operation@@ErrorFlag@@Remark\n" +
                    "\n其中\n证件类型传递：1.身份证，2.港澳通行证或其他，\n" +
                    "VisitorItemKeyId为当前用户信息标识符【若为新增，此默认传递\"N/A\"，其他必须传递真实信息】\n" +
                    "Operation 传递：\"ADD\"，\"EDIT\"，\"DEL\"，【必填】\n" +
                    "ErrorFlag  int  0.无标记，1.表示信息有误，线下处理【默认传递0】\n [限定一次性选择最大用户数为20] \n}";
        }

        @Override
        public String getTypeTag() {
            return "{\n" +
                    "    \"StateList\": [\n" +
                    "        {\n" +
                    "            \"StateCode\": 1001, \n" +
                    "            \"StateMsg\": \"成功\"\n" +
                    "        }\n" +
                    "    ], \n" +
                    "    \"ResultData\": { \n" +
                    "        \"ResultType\": 1, int 0. 失敗，1.成功\n" +
                    "        \"ResultMessage\": \"Success\" \n" +
                    "    }\n" +
                    "}";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // The owner branch sends only the version, the base fields, the token and the user id.
            // KeyId and VisitorItemStr are added only by the other branch.
            JsonSerializer<EditRegisterRecordArg> lSerializer = isOwnerSide()?new JsonSerializer<EditRegisterRecordArg>() {

                @Override
                public JsonElement serialize(EditRegisterRecordArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");

                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    return jsonObject;
                }
            }: new JsonSerializer<EditRegisterRecordArg>() {
                @Override
                public JsonElement serialize(EditRegisterRecordArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    jsonObject.addProperty("KeyId", arg.KeyId);
                    // Calls getVisitorItemStr during serialization, so the module's show flags at
                    // that moment decide which optional segments are appended.
                    jsonObject.addProperty("VisitorItemStr", arg.getVisitorItemStr());
                    return jsonObject;
                }
            };

            Gson lGson = new GsonBuilder().registerTypeAdapter(EditRegisterRecordArg.class, lSerializer).serializeNulls().disableHtmlEscaping().create();
            String JsonData = lGson.toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),
            };
        }
    }

    /**
     * 主人端发送邮件
     */
    public static class SendRegisterRecordByEmailArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        /**
         * Private field, read through a getter that replaces null or empty with "".
         */
        private String RecipientEmail;
        private UserInterface mUser;

        /**
         * getData replaces null or empty with "", so an unset keyword is sent as an empty string
         * rather than JSON null.
         */
        public String getKeyword() {
            return getData(Keyword);
        }

        public void setKeyword(String keyword) {
            Keyword = keyword;
        }

        private String Keyword;


        public void setKeyword() {

        }

        public String getStartDate() {
            return getData(StartDate);
        }

        public void setStartDate(String startDate) {
            StartDate = startDate;
        }

        public String getEndDate() {
            return getData(EndDate);
        }

        public void setEndDate(String endDate) {
            EndDate = endDate;
        }

        private String StartDate;

        /**
         * TimeType and FileType are ints that default to 0 when never set, and they are sent as
         * numbers.
         */
        public int getTimeType() {
            return TimeType;
        }

        public void setTimeType(int timeType) {
            TimeType = timeType;
        }

        public int getFileType() {
            return FileType;
        }

        public void setFileType(int fileType) {
            FileType = fileType;
        }

        private String EndDate;
        private int TimeType;
        private int FileType;

        public String getRecipientEmail() {
            return getData(RecipientEmail);
        }

        public void setRecipientEmail(String recipientEmail) {
            RecipientEmail = recipientEmail;
        }

        /**
         * TextUtils.isEmpty treats null and "" alike, so both come back as "".
         */
        private String getData(String returnString) {
            return TextUtils.isEmpty(returnString)?"":returnString;
        }

        public void setUser(UserInterface lUser) {
            mUser = lUser;
        }
    }

    /**
     * 主人端相关的发送邮件
     */
    public static class SendRegisterRecordByEmail implements HttpRequestableV2 {

        private SendRegisterRecordByEmailArg mArg;

        public SendRegisterRecordByEmail(SendRegisterRecordByEmailArg lArg) {
            mArg = lArg;
        }

        @Override
        public String getMethodName() {
            return "SendRegisterRecordByEmail";
        }

        @Override
        public String getMethodDescription() {
            // This requester returns an empty description and, below, an empty type tag.
            return "";
        }

        @Override
        public String getTypeTag() {
            return "";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // The owner side sends version 1.1.0 with the filters and the recipient. The other
            // side sends version 1.0.0 with only the base fields, the token and the user id.
            JsonSerializer<SendRegisterRecordByEmailArg> lSerializer = isOwnerSide()?new JsonSerializer<SendRegisterRecordByEmailArg>() {

                @Override
                public JsonElement serialize(SendRegisterRecordByEmailArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.1.0");

                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    // Each string comes through a getter that maps null to "", so none of these
                    // string properties is ever JSON null.
                    jsonObject.addProperty("Keyword", arg.getKeyword());
                    jsonObject.addProperty("TimeType", arg.getTimeType());
                    jsonObject.addProperty("FileType", arg.getFileType());
                    jsonObject.addProperty("RecipientEmail", arg.getRecipientEmail());
                    // The dates are plain strings passed through as given; no date formatting
                    // happens here.
                    jsonObject.addProperty("StartDate", arg.getStartDate());
                    jsonObject.addProperty("EndDate", arg.getEndDate());
                    return jsonObject;
                }
            }: new JsonSerializer<SendRegisterRecordByEmailArg>() {
                @Override
                public JsonElement serialize(SendRegisterRecordByEmailArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());

                    return jsonObject;
                }
            };

            Gson lGson = new GsonBuilder().registerTypeAdapter(SendRegisterRecordByEmailArg.class, lSerializer).serializeNulls().disableHtmlEscaping().create();
            String JsonData = lGson.toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),
            };
        }
    }


    /**
     * Requester for GetDisclaimer. Its argument supplies the user and, on the owner side only, a
     * Flag.
     */
    public static class GetDisclaimer implements HttpRequestableV2 {
        private GetDisclaimerArg mArg;

        public GetDisclaimer(GetDisclaimerArg lArg) {
            mArg = lArg;
        }
        public static GetDisclaimer getInstance(GetDisclaimerArg lArg) {

            return new GetDisclaimer(lArg);
        }
        @Override
        public String getMethodName() {
            return "GetDisclaimer";
        }

        @Override
        public String getMethodDescription() {
            return "";
        }

        @Override
        public String getTypeTag() {
            return "";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The owner payload is version 1.1.0 with Flag; the other side sends 1.0.0 without it.
            JsonSerializer<GetDisclaimerArg> lSerializer = isOwnerSide()?new JsonSerializer<GetDisclaimerArg>() {

                @Override
                public JsonElement serialize(GetDisclaimerArg arg, Type typeOfSrc, JsonSerializationContext context) {

                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.1.0");

                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    // getFlag maps null or empty to "", so Flag is always a JSON string.
                    jsonObject.addProperty("Flag", arg.getFlag());

                    return jsonObject;
                }
            }: new JsonSerializer<GetDisclaimerArg>() {
                @Override
                public JsonElement serialize(GetDisclaimerArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());

                    return jsonObject;
                }
            };


            Gson lGson = new GsonBuilder().registerTypeAdapter(GetDisclaimerArg.class, lSerializer).serializeNulls().disableHtmlEscaping().create();
            String JsonData = lGson.toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),
            };
        }
    }

    public static class GetDisclaimerArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        /**
         * Required on both sides before serialization; both branches read the token and user id
         * from it.
         */
        private UserInterface mUser;
        private String Flag;

        public String getFlag() {
            // Returns "" for null or empty, otherwise the stored value unchanged.
            return TextUtils.isEmpty(Flag)?"":Flag;
        }

        public void setFlag(String flag) {
            Flag = flag;
        }

        public void setUser(UserInterface lUser) {
            mUser = lUser;
        }

    }

    /**
     * Implements HttpRequestable rather than HttpRequestableV2. The constructor is private, so
     * instances come only from getInstance.
     */
    public static class QueriesRemainingParkingSpaces implements HttpRequestable {
        private QueriesRemainingParkingSpacesArg mArg;

        private QueriesRemainingParkingSpaces(QueriesRemainingParkingSpacesArg lArg) {
            mArg = lArg;
        }

        public static QueriesRemainingParkingSpaces getInstance(QueriesRemainingParkingSpacesArg lArg) {
            return new QueriesRemainingParkingSpaces(lArg);
        }

        @Override
        public String getMethodName() {
            return "QueriesRemainingParkingSpaces";
        }

        @Override
        public String getTypeTag() {
            // The type tag is the simple class name, "QueriesRemainingParkingSpaces".
            return QueriesRemainingParkingSpaces.class.getSimpleName();
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The user comes from MMKV storage at call time, not from the argument, and the
            // serializer captures this local. If storage returns null, serialization throws when
            // it reads the token.
            UserBean lUser = MMKVHelper.getUserBean(UserBean.class);
            // A single serializer: unlike the other requesters, this one does not branch on
            // isOwnerSide().
            JsonSerializer<QueriesRemainingParkingSpacesArg> lSerializer =new JsonSerializer<QueriesRemainingParkingSpacesArg>() {

                @Override
                public JsonElement serialize(QueriesRemainingParkingSpacesArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");

                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserToken", lUser.getUserToken());
                    jsonObject.addProperty("UserId", lUser.getUserId());
                    // Start and end times are sent exactly as the caller formatted them; a null
                    // value goes out as JSON null.
                    jsonObject.addProperty("StartTime", arg.startTime);
                    jsonObject.addProperty("EndTime", arg.endTime);
                    // The same fixed record type is sent with every query.
                    jsonObject.addProperty("CarParkSlotRightsRecordType", 3);

                    return jsonObject;
                }
            };


            Gson lGson = new GsonBuilder().registerTypeAdapter(QueriesRemainingParkingSpacesArg.class, lSerializer).serializeNulls().disableHtmlEscaping().create();
            String JsonData = lGson.toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),
            };
        }
    }

    /**
     * Both times are set only by the constructor and have no setters, so an argument keeps the
     * range it was built with.
     */
    public static class QueriesRemainingParkingSpacesArg {
        public QueriesRemainingParkingSpacesArg(String startTime, String endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }
        private String startTime;
        private String endTime;
    }
}
