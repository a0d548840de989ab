/*
 * Builds the request payloads for user login and user management calls to a backend server. Each
 * nested request class is paired with an argument class. When getHttpRequestArgs is called, the
 * request registers a one-off Gson serializer for that argument type, writes a flat JSON object,
 * and wraps it as a single JsonData request argument; getMethodName gives the remote method to
 * call. Every serializer writes the shared header from setBaseArguments, whose secret, estate id
 * and language are read from the UserModule singleton at the moment of serialization, so the
 * module must be set up before any request builds its arguments. Several requests pick a
 * serializer by isOwnerSide, but in each of them the two branches write the same fields.
 */
package com.welbelia.thailand.cic_asp.fun.login.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.thailand.cic_asp.fun.login.UserModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Holds no state of its own: every nested class is static, and the private static helpers below
 * are shared by all of them.
 */
public class UserServerInterface {
    /**
     * Maps a Locale to the numeric Language code by letting SysRes choose among 3, 2 and 1 by
     * language mode. Both the GetUserDetail and DeleteUser factories and the header helper
     * getLanguageId() go through this method.
     */
    private static Integer getLanguageId(Locale language) {
        return SysRes.chooseContentAccordingToLanguageMode(language, 3, 2, 1);
    }

    /**
     * 登入第二步
     */
    public static class UserLogin implements HttpRequestableV2 {
        /**
         * Read only when getHttpRequestArgs runs, so setters called on the same argument object
         * after construction still show up in the payload.
         */
        private UserLoginArg mArg;

        public UserLogin(UserLoginArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UserLoginArg> ser = new JsonSerializer<UserLoginArg>() {
                @Override
                public JsonElement serialize(UserLoginArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject o = new JsonObject();
                    //属性
                    setBaseArguments(o);

                    // Only the hashed value is sent; the plain password that UserLoginArg can also
                    // hold is never written into this request.
                    o.addProperty("UserName", src.getUserAccount());
                    o.addProperty("HashedValue", src.getHashedValue());
                    o.addProperty("RegistrationID", src.getRegistrationId());
                    // Location is always the fixed text N/A; no coordinates are gathered here.
                    o.addProperty("Location", "N/A");
                    return o;
                }
            };
            String json = null;
            // If mArg is null, Gson writes the literal null and the custom serializer is never
            // called, so JsonData carries null with no header at all.
            json = new GsonBuilder()
                    .registerTypeAdapter(UserLoginArg.class, ser)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);

            // The whole payload travels as one argument named JsonData; which server method
            // receives it is decided separately by getMethodName.
            RequestArg arg[] = {new RequestArg("JsonData", json)};

            return arg;
        }

        @Override
        public String getMethodName() {
            return "UserLogin";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "1、作用： 登入第二步\n" +
                    "     * <p>\n" +
                    "     * 2、参数：\n" +
                    "     * JsonData{\n" +
                    "     * MasterSecret：\n" +
                    "     * AppEstateId：\n" +
                    "     * Version：\n" +
                    "     * DeviceInfo：\n" +
                    "     * ClientType：\n" +
                    "     * Language：\n" +
                    "     * UserName：string 帳號\n" +
                    "     * HashedValue：string 加密值（MD5）\n" +
                    "     * RegistrationID：string Jpush返回值\n" +
                    "     * Location：（经，纬）獲取不到輸入N/A";
        }
    }


    /**
     * 1、作用： 登入第一步
     * <p>
     * 2、参数：
     * JsonData{
     * MasterSecret：
     * AppEstateId：
     * Version：
     * DeviceInfo：
     * ClientType：
     * Language：
     * UserName：string 登入帳號
     * }
     */
    public static class GetUserLoginInfo implements HttpRequestableV2 {
        private UserLoginArg mArg;

        public GetUserLoginInfo(UserLoginArg arg) {
            mArg = arg;
        }

        /**
         * Same pattern as UserLogin, but the object holds only the header plus UserName, for
         * example the six header keys followed by "UserName":"abc". HashedValue and
         * RegistrationID, even if set on the argument, are not written.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UserLoginArg> ser = new JsonSerializer<UserLoginArg>() {
                @Override
                public JsonElement serialize(UserLoginArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject o = new JsonObject();
                    //属性
                    setBaseArguments(o);
                    o.addProperty("UserName", src.getUserAccount());
                    return o;
                }
            };
            String json = null;
            json = new GsonBuilder()
                    .registerTypeAdapter(UserLoginArg.class, ser)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);

            RequestArg arg[] = {new RequestArg("JsonData", json)};

            return arg;
        }

        @Override
        public String getMethodName() {
            return "GetUserLoginInfo";
        }

        /**
         * Returns descriptive text of the reply rather than a tag; per that text, the reply
         * carries the account and a Salt.
         */
        @Override
        public String getTypeTag() {
            return "\n" +
                    "     * 3、返回值：\n" +
                    "     * StateCode：int, 状态码\n" +
                    "     * StateMsg：string 状态信息\n" +
                    "     * -------------------------------------------------------------------------------------\n" +
                    "     * Item\n" +
                    "     * UserName：string 帳號\n" +
                    "     * Salt：string 密匙";
        }

        @Override
        public String getMethodDescription() {
            return "一、string GetUserLoginInfo(string JsonData)\n" +
                    "     * 1、作用： 登入第一步\n" +
                    "     * <p>\n" +
                    "     * 2、参数：\n" +
                    "     * JsonData{\n" +
                    "     * MasterSecret：\n" +
                    "     * AppEstateId：\n" +
                    "     * Version：\n" +
                    "     * DeviceInfo：\n" +
                    "     * ClientType：\n" +
                    "     * Language：\n" +
                    "     * UserName：string 登入帳號\n" +
                    "     * }";
        }
    }

    /**
     * 用戶登入對應的數據：存儲 Account,Password
     */

    public static class UserLoginArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private String UserAccount;
        private String HashedValue;
        private String RegistrationId;
        private String mPassword;


        public void setUserAccount(String userAccount) {
            UserAccount = userAccount;
        }

        public void setHashedValue(String hashedValue) {
            HashedValue = hashedValue;
        }

        public void setRegistrationId(String registrationId) {
            RegistrationId = registrationId;
        }

        /**
         * Only the registration id is fixed at construction. Account and hashed value must be set
         * through their setters before a login request serializes, or they go out as JSON null.
         */
        public UserLoginArg(String registrationId) {
            this.RegistrationId = registrationId;
        }

        public void setPassword(String password) {
            mPassword = password;
        }

        public String getUserAccount() {
            return UserAccount;
        }

        public String getHashedValue() {
            return HashedValue;
        }

        public String getRegistrationId() {
            return RegistrationId;
        }

        public String getPassword() {
            return mPassword;
        }

        public void setUser() {

        }
    }

    /**
     * Queried each time a request builds its arguments, so the serializer choice follows the
     * module's side at call time, not at construction.
     */
    private static boolean isOwnerSide() {
        return UserModule.getInstance().isOwnerSide();
    }

    public static class EditUser implements HttpRequestableV2 {
        private EditUserArg mArg;

        public EditUser(EditUserArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The owner-side and other serializers write identical fields (header plus UserToken
            // and UserId), so the output does not depend on isOwnerSide.
            JsonSerializer<EditUserArg> ser =
                    isOwnerSide() ?
                            new JsonSerializer<EditUserArg>() {
                                @Override
                                public JsonElement serialize(EditUserArg src, Type typeOfSrc, JsonSerializationContext context) {
                                    JsonObject o = new JsonObject();
                                    //属性
                                    setBaseArguments(o);
                                    o.addProperty("UserToken", src.mUser.getUserToken());
                                    o.addProperty("UserId", src.mUser.getUserId());
                                    return o;
                                }
                            } :

                            new JsonSerializer<EditUserArg>() {
                                @Override
                                public JsonElement serialize(EditUserArg src, Type typeOfSrc, JsonSerializationContext context) {
                                    JsonObject o = new JsonObject();
                                    //属性
                                    setBaseArguments(o);
                                    o.addProperty("UserToken", src.mUser.getUserToken());
                                    o.addProperty("UserId", src.mUser.getUserId());
                                    return o;
                                }
                            };

            // As with the login requests, nulls are kept as keys and HTML escaping is off, so the
            // token and id appear exactly as returned by the user object.
            String json = null;
            json = new GsonBuilder()
                    .registerTypeAdapter(EditUserArg.class, ser)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);

            RequestArg args[] = {
                    new RequestArg("JsonData", json)
            };

            return args;
        }

        @Override
        public String getMethodName() {
            return "EditUser";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "User編輯或更改";
        }
    }


    public static class EditUserArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * Must be set through setUser before EditUser serializes; both serializers dereference
         * src.mUser directly, so a null user throws NullPointerException while the JSON is built.
         */
        private UserInterface mUser;

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class GetUserDetail implements HttpRequestableV2 {
        private GetUserDetailArg mArg;

        /**
         * Converts the Locale to its language code up front and stores it in mLanguageId. The
         * Language key in the JSON is still filled from the module's language mode through
         * setBaseArguments.
         */
        public static HttpRequestable newInstance(Locale language, GetUserDetailArg arg) {
            Integer languageId = getLanguageId(language);
            return new GetUserDetail(arg, languageId);
        }

        private final Integer mLanguageId;

        public GetUserDetail(GetUserDetailArg arg, Integer languageId) {
            mArg = arg;
            mLanguageId = languageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetUserDetailArg> ser = new JsonSerializer<GetUserDetailArg>() {
                @Override
                public JsonElement serialize(GetUserDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject o = new JsonObject();
                    // Version is written first and then overwritten by setBaseArguments with the
                    // same value. JsonObject replaces an existing key in place, so Version appears
                    // once and stays the first key in the output.
                    o.addProperty("Version","1.0.0");
                    setBaseArguments(o);
                    o.addProperty("UserId", src.mUser.getUserId());
                    o.addProperty("UserToken",src.mUser.getUserToken());
                    // DoType is always sent as the number 0.
                    o.addProperty("DoType", 0);
                    return o;
                }
            };

            String json = null;
            json = new GsonBuilder()
                    .registerTypeAdapter(GetUserDetailArg.class, ser)
                    .serializeNulls()
                    .create().toJson(mArg);

            RequestArg args[] = {
                    new RequestArg("JsonData", json)
            };
            return args;
        }

        @Override
        public String getMethodName() {
            return "GetCurrentUserInfo";
        }

        /**
         * Returns text describing the fields of the UserInfo reply, not a tag; the other requests
         * in this class return null here.
         */
        @Override
        public String getTypeTag() {
            return "UserInfo：\n" +
                    "UserId：long 用户ID\n" +
                    "UserName：string 帳號\n" +
                    "Gender：string 性别（男、女）\n" +
                    "UserToken：string 密匙\n" +
                    "TagsList：string 标签组 每个标签以英文,隔开\n" +
                    "Alias：string 别名\n" +
                    "UserDisplayName：string 姓名\n" +
                    "UserChiDisplayName：string 繁體中文姓名\n" +
                    "UserSimChiDisplayName：string 简体中文姓名\n" +
                    "UserEngDisplayName：string 英文姓名\n" +
                    "Email：string 电邮\n" +
                    "Email2：string 电邮2\n" +
                    "HomePhone：string 固定电话\n" +
                    "MobilePhone：string 手机号码\n" +
                    "Avatar：string 用户头像\n" +
                    "UserType：long 1.业主 2.用户\n" +
                    "AppPermission：string 权限 1,智能家居|2,報事保修|3,會議室預訂\n" +
                    "CompanyId：long 所属公司，当UserType=2存在\n" +
                    "CompanyName：string 公司名，当UserType=2存在\n" +
                    "HandoverTips：string 收楼预约提示\n" +
                    "\n" +
                    "\n" +
                    "UserUnitMapping：当UserType=1存在\n" +
                    "{\n" +
                    "UserUnitMappingId：long 唯一ID\n" +
                    "UserId：long 所属用户\n" +
                    "Building：string 座\n" +
                    "Floor：string 樓層\n" +
                    "Unit：string 單位\n" +
                    "FloorPlan：string 结构图\n" +
                    "CanHandoverHouseBook：long 1.收楼预约功能不可用 2.收楼预约功能可用\n" +
                    "IsBooked：bool 是否已预约收楼\n" +
                    "HandoverHouseRecordId：long 预约收楼ID\n" +
                    "ReportProjectStatus：long 執漏狀態：1.未開放（未收楼） 2.已開放 3.未开放（功能关闭）\n" +
                    "AddMatterStatus：long  新增事項狀態：1.可新增事項 2.不可新增事項\n" +
                    "MatterStatus：long  執漏提交状态 1.非凍結期 2.凍結期\n" +
                    "DaysRemaining：long 提交剩餘天數\n" +
                    "CarParkingSpaceInfo\n" +
                    "{\n" +
                    "CarParkingSpaceInfoId：long 車位ID\n" +
                    "CarParkingFloor：string 車位樓層\n" +
                    "SpaceNo：string 車位\n" +
                    "CarParkingSpaceFloorPlan：string 車位位置圖\n" +
                    "}\n" +
                    "\n" +
                    "}\n" +
                    "CompanyUnitMapping：当UserType=2存在\n" +
                    "{\n" +
                    "CompanyUnitMappingId：long 唯一ID\n" +
                    "CompanyId：long 所属用户\n" +
                    "Building：string 座\n" +
                    "Floor：string 樓層\n" +
                    "Unit：string 單位\n" +
                    "\n" +
                    "}\n";
        }

        @Override
        public String getMethodDescription() {
            return "四、string GetCurrentUserInfo(string JsonData)\n" +
                    "1、作用：获取当前用户信息\n" +
                    "\n" +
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
                    "}\n";
        }
    }

    /**
     * mUser is public and may be set at construction, through setUser, or directly. It must be
     * non-null by the time GetUserDetail serializes, because the serializer reads its id and token
     * without a check.
     */
    public static class GetUserDetailArg implements BaseBuzObjDataManager.GetBuzObjListArg, BaseBuzObjDataManager.GetBuzObjDetailArg {
        public UserInterface mUser;
        public GetUserDetailArg() {

        }

        public GetUserDetailArg(UserInterface user) {
            mUser = user;
        }
        public void setUser(UserInterface user)
        {
            mUser = user;
        }

        /**
         * Returns null, so this argument offers no id string to the data manager.
         */
        @Override
        public String getIdStr() {
            return null;
        }
    }

    public static class GetUserList implements HttpRequestableV2 {
        private GetUserListArg mArg;

        /**
         * Builds the request from the argument alone; the payload's language code still comes from
         * the module when the request serializes.
         */
        public static HttpRequestable newInstance(Locale language, GetUserListArg arg) {
            return new GetUserList(arg);
        }

        public GetUserList(GetUserListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches write only the header, so the JSON holds exactly the six base keys
            // whichever side the module is on.
            JsonSerializer<GetUserListArg> ser = isOwnerSide() ?
                    new JsonSerializer<GetUserListArg>() {
                        @Override
                        public JsonElement serialize(GetUserListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject o = new JsonObject();
                            setBaseArguments(o);
                            return o;
                        }
                    } :
                    new JsonSerializer<GetUserListArg>() {
                        @Override
                        public JsonElement serialize(GetUserListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject o = new JsonObject();
                            setBaseArguments(o);
                            return o;
                        }
                    };

            String json = null;
            json = new GsonBuilder()
                    .registerTypeAdapter(GetUserListArg.class, ser)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);

            RequestArg[] args = {
                    new RequestArg("JsonData", json)
            };
            return args;
        }

        @Override
        public String getMethodName() {
            return "GetUserList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "User单页加载";
        }
    }

    public static class GetMultiUserList extends MultiPageRequesterV2 {
        private GetUserMultiListArg mArg;

        /**
         * Always starts at page 1 with a fixed timestamp string as the start tag; the Locale
         * argument is not read.
         */
        public static MutiPageRequester getInstance(GetUserMultiListArg arg, Locale language) {
            return new GetMultiUserList("2015-08-01T00:00:00", 1, arg);
        }

        public GetMultiUserList(String startTag, int page, GetUserMultiListArg arg) {
            // Page and start tag are kept by MultiPageRequesterV2 and read back through getPage
            // and getStartTag during serialization.
            super(page, startTag);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetUserMultiListArg> ser = isOwnerSide() ?
                    new JsonSerializer<GetUserMultiListArg>() {
                        @Override
                        public JsonElement serialize(GetUserMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject o = new JsonObject();
                            setBaseArguments(o);

                            // CurrentServerTime and page hold whatever getStartTag and getPage
                            // return when this runs, for example "page":1 and the fixed start tag
                            // right after getInstance.
                            o.addProperty("CurrentServerTime", getStartTag());
                            o.addProperty("page", getPage());
                            return o;
                        }
                    } :
                    new JsonSerializer<GetUserMultiListArg>() {
                        @Override
                        public JsonElement serialize(GetUserMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject o = new JsonObject();
                            setBaseArguments(o);

                            o.addProperty("CurrentServerTime", getStartTag());
                            o.addProperty("page", getPage());
                            return o;
                        }
                    };

            // The serializer lambdas reach the enclosing request's paging state, so serializing
            // the same argument through two different pagers gives different page values.
            String json = null;
            json = new GsonBuilder()
                    .registerTypeAdapter(GetUserMultiListArg.class, ser)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);

            RequestArg args[] = {
                    new RequestArg("JsonData", json)
            };
            return args;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "User多页加载";
        }
    }

    /**
     * Reads the master secret from the module's background server option on each call, so a
     * changed configuration applies to the next request built.
     */
    private static String getMasterSecret() {
        return UserModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's current language mode, not any Locale passed to a factory.
     */
    private static Integer getLanguageId() {
        return getLanguageId(UserModule.getInstance().getLanguageMode());
    }

    private static String getAppEstateId() {
        return UserModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Writes the six header keys that every request here starts with. MasterSecret, AppEstateId
     * and Language are fetched at call time; Version is fixed at 1.0.0 and ClientType at 2.
     * UserModule must already have its server option and estate in place.
     */
    private static void setBaseArguments(JsonObject ja) {
        ja.addProperty("MasterSecret", getMasterSecret());
        ja.addProperty("AppEstateId", getAppEstateId());
        ja.addProperty("Version", "1.0.0");
        ja.addProperty("DeviceInfo", getDeviceInfoStr());
        ja.addProperty("ClientType", 2);
        ja.addProperty("Language", getLanguageId());
    }

    /**
     * Returns null; since every request uses serializeNulls, every payload carries
     * "DeviceInfo":null rather than omitting the key.
     */
    private static String getDeviceInfoStr() {

        return null;
    }

    public static class GetUserListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        public GetUserListArg() {

        }
    }

    public static class GetUserMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mUserId;

        public GetUserMultiListArg(String uid) {
            mUserId = uid;
        }

        public String getUserId() {
            return mUserId;
        }
    }

    public static class DeleteUser implements HttpRequestableV2 {
        private DeleteUserArg mArg;
        private int Language;
        private String UserToken;
        private String userId;


        public static HttpRequestable newInstance(Locale language, DeleteUserArg arg) {
            // getLanguageId returns an Integer that is unboxed into an int here, so a null from
            // SysRes would throw NullPointerException.
            int languageId = getLanguageId(language);
            return new DeleteUser(languageId, arg);
        }

        public DeleteUser(int languageId, DeleteUserArg arg) {
            mArg = arg;
            Language = languageId;
        }

        /**
         * src.mUserId is final and set only by the DeleteUserArg constructor, so the id sent is
         * fixed once the argument exists; a null id goes out as "UserId":null.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches send the base header and the user id.
            JsonSerializer<DeleteUserArg> ser = isOwnerSide() ?
                    new JsonSerializer<DeleteUserArg>() {
                        @Override
                        public JsonElement serialize(DeleteUserArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject o = new JsonObject();
                            setBaseArguments(o);
                            o.addProperty("UserId", src.mUserId);
                            return o;
                        }
                    } :

                    new JsonSerializer<DeleteUserArg>() {
                        @Override
                        public JsonElement serialize(DeleteUserArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject o = new JsonObject();
                            setBaseArguments(o);
                            o.addProperty("UserId", src.mUserId);
                            return o;
                        }
                    };
            String json = null;
            json = new GsonBuilder()
                    .registerTypeAdapter(DeleteUserArg.class, ser)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);

            RequestArg args[] = {
                    new RequestArg("JsonData", json)
            };

            return args;
        }

        @Override
        public String getMethodName() {
            return "DeleteUser";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "User删除";
        }
    }

    public static class DeleteUserArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        private final String mUserId;

        /**
         * The id passed in is stored and sent as UserId.
         */
        public DeleteUserArg(String mUserId) {
            this.mUserId = mUserId;
        }
    }

    public static class UploadUser implements HttpRequestableV2 {
        private final UploadUserArg mArg;


        /**
         * Builds the request from the argument alone; the Locale is not read.
         */
        public static HttpRequestable newAdditionInstance(Locale language, UploadUserArg buzObjArg) {
            return new UploadUser(buzObjArg);
        }

        public UploadUser(UploadUserArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches write only the header, so no data from the UploadUserArg's user enters
            // this JSON.
            JsonSerializer<UploadUserArg> ser = isOwnerSide() ?
                    new JsonSerializer<UploadUserArg>() {
                        @Override
                        public JsonElement serialize(UploadUserArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject o = new JsonObject();
                            setBaseArguments(o);
                            return o;
                        }
                    } :
                    new JsonSerializer<UploadUserArg>() {
                        @Override
                        public JsonElement serialize(UploadUserArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject o = new JsonObject();
                            setBaseArguments(o);
                            return o;
                        }
                    };

            String json = null;
            json = new GsonBuilder()
                    .registerTypeAdapter(UploadUserArg.class, ser)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);

            RequestArg args[] = {
                    new RequestArg("JsonData", json)
            };

            return args;
        }

        @Override
        public String getMethodName() {
            return "UploadUser";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "User新增或编辑";
        }
    }

    public static class UploadUserArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;

        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * Tells the data manager whether the object being edited is a new local addition; the flag is
     * fixed at construction.
     */
    public static class GetUserDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetUserDetail4EditingArg(boolean isAddition) {
            mIsLocalAdditionBuzObj = isAddition;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Resets the field to false before returning it, so this always reports false regardless
         * of any earlier value.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

}
