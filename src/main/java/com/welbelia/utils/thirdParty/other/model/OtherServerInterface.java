/*
 * Builds the request bodies for five server calls: user logout, staff logout, deleting devices by
 * push alias, and reading and writing the message-push setting. Each request class keeps its arg.
 * When getHttpRequestArgs runs, it picks an owner or staff Gson serializer through isOwnerSide,
 * writes Version, the shared fields from setBaseArguments and the call-specific keys, and returns
 * the JSON as a single JsonData argument. The owner/staff switch and shared fields come live from
 * the OtherModule singleton, and credentials come from MMKV at serialization time, so the body
 * reflects state when it is built, not when the arg was made.
 */
package com.welbelia.utils.thirdParty.other.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.pub.view.newbase.UserBean;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.thirdParty.other.OtherModule;
import com.welbelia.utils.thirdParty.other.model.bean.UserJpushBean;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class OtherServerInterface {

    /**
     * 用户登出
     */
    public static class UserLogout implements HttpRequestableV2 {
        /**
         * Kept as given; nothing is read from it until getHttpRequestArgs serializes it.
         */
        private UserLogoutArg mArg;

        public UserLogout(UserLogoutArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer is rebuilt on each call, so a change in isOwnerSide between calls
            // changes which branch is used.
            JsonSerializer<UserLogoutArg> ser = null;

            // Both branches write the same keys and values, so a field added to one must also be
            // added to the other to keep owner and staff bodies alike.
            if (isOwnerSide()) {
                //业主的序列化器
                ser = new JsonSerializer<UserLogoutArg>() {
                    @Override
                    public JsonElement serialize(UserLogoutArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        // Called after Version, so the keys come out as Version, MasterSecret,
                        // AppMerchantId, AppEstateId, DeviceInfo, ClientType, Language, then
                        // UserToken and UserId, since JsonObject keeps insertion order.
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.getUserToken());
                        jsonObject.addProperty("UserId", src.getUserId());
                        return jsonObject;
                    }
                };
            } else {
                //员工的序列化器
                ser = new JsonSerializer<UserLogoutArg>() {
                    @Override
                    public JsonElement serialize(UserLogoutArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.getUserToken());
                        jsonObject.addProperty("UserId", src.getUserId());
                        return jsonObject;
                    }
                };
            }
            String postJsonData = new GsonBuilder().registerTypeAdapter(UserLogoutArg.class, ser)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            // The whole body travels as one string parameter named JsonData.
            return new RequestArg[]{
                    //jsondata参数
                    new RequestArg("JsonData", postJsonData),
            };
        }

        @Override
        public String getMethodName() {
            // This string is the only difference between UserLogout and StaffLogout; both send the
            // same body.
            return "UserLogout";
        }

        @Override
        public String getMethodDescription() {
            return "";
        }

        @Override
        public String getTypeTag() {
            return "";
        }
    }

    /**
     * Holds no state: every getter reads the stored UserBean from MMKV, so the values are whatever
     * is stored at the moment of serialization.
     */
    public static class UserLogoutArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        public UserBean getlUserBean() {
            return MMKVHelper.getUserBean(UserBean.class);
        }

        public String getUserToken() {
            // Yields an empty string when no UserBean is stored; a stored bean with a null token
            // yields null, which serializeNulls then writes as JSON null.
            return getlUserBean() == null ? "" : getlUserBean().getUserToken();
        }

        public String getUserId() {
            return getlUserBean() == null ? "" : getlUserBean().getUserId();
        }
    }


    /**
     * 員工用戶登出
     */
    public static class StaffLogout implements HttpRequestableV2 {
        /**
         * Takes the same UserLogoutArg as UserLogout, so both logouts read the same stored
         * UserBean.
         */
        private UserLogoutArg mArg;

        public StaffLogout(UserLogoutArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UserLogoutArg> ser = null;
            // As in UserLogout, the branch is decided anew on each call, and both branches produce
            // the same keys.
            if (isOwnerSide()) {
                //业主的序列化器
                ser = new JsonSerializer<UserLogoutArg>() {
                    @Override
                    public JsonElement serialize(UserLogoutArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.getUserToken());
                        jsonObject.addProperty("UserId", src.getUserId());
                        return jsonObject;
                    }
                };
            } else {
                //员工的序列化器
                ser = new JsonSerializer<UserLogoutArg>() {
                    @Override
                    public JsonElement serialize(UserLogoutArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.getUserToken());
                        jsonObject.addProperty("UserId", src.getUserId());
                        return jsonObject;
                    }
                };
            }
            String postJsonData = new GsonBuilder().registerTypeAdapter(UserLogoutArg.class, ser)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            return new RequestArg[]{
                    //jsondata参数
                    new RequestArg("JsonData", postJsonData),
            };
        }

        @Override
        public String getMethodName() {
            return "StaffLogout";
        }

        @Override
        public String getMethodDescription() {
            return "";
        }

        @Override
        public String getTypeTag() {
            return "";
        }
    }


    //=================================================以下為私有函數部分==================================================

    /**
     * 獲得當前語言
     */
    private static Integer getLanguageId(Locale languageMode) {
        // Hands the locale and the candidate ids 3, 2 and 1 to SysRes, which picks one according
        // to the language mode; the result is sent as Language.
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }

    /**
     * Read live from OtherModule; it selects the serializer branch in every request and, for
     * DeleteAllDeviceByPushAlia, the AppType that is sent.
     */
    private static boolean isOwnerSide() {
        return OtherModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret() {
        // Comes from the background server option, the same one OtherDataModel passes to
        // ModelSource.
        return OtherModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static Integer getLanguageId() {
        return getLanguageId(OtherModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        // The device description string from SysRes for the module's context, sent as DeviceInfo.
        return SysRes.getDeviceInfo(OtherModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        // If OtherModule.getEstate() returns null, this and getAppMerchantId throw
        // NullPointerException during serialization, and no body is built.
        return OtherModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getAppMerchantId() {
        return OtherModule.getInstance().getEstate().getAppMerchantId();
    }

    /**
     * 序列化時，設置公共參數
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        // Adds the six fields every request carries. ClientType is the fixed number 2 on both
        // owner and staff sides, while the other five come from OtherModule state at call time.
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppMerchantId", getAppMerchantId());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());
    }

    /**
     * 刪除所有同樣AppType、Alias的設備
     */
    public static class DeleteAllDeviceByPushAliaArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * 推送別名
         */
        private String Alias;
        private UserInterface mUser;

        /**
         * The alias is stored as given and written verbatim as Alias; a null alias is sent as JSON
         * null because of serializeNulls.
         */
        public DeleteAllDeviceByPushAliaArg(String alias) {
            Alias = alias;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class DeleteAllDeviceByPushAlia implements HttpRequestableV2 {
        private DeleteAllDeviceByPushAliaArg mArg;

        public DeleteAllDeviceByPushAlia(DeleteAllDeviceByPushAliaArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Unlike the other requests, this one reads credentials from a stored UserJpushBean
            // rather than a UserBean, and adds AppType and Alias after them.
            JsonSerializer<DeleteAllDeviceByPushAliaArg> ser = null;
            if (isOwnerSide()) {
                ser = new JsonSerializer<DeleteAllDeviceByPushAliaArg>() {
                    @Override
                    public JsonElement serialize(DeleteAllDeviceByPushAliaArg src, Type
                            typeOfSrc, JsonSerializationContext context) {
                        UserJpushBean userBean = MMKVHelper.getUserBean(UserJpushBean.class);
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // With no stored UserJpushBean, both credentials become empty strings, so
                        // the body is still built.
                        if (userBean != null) {
                            jsonObject.addProperty("UserToken", userBean.getUserToken());
                            jsonObject.addProperty("UserId", userBean.getUserId());
                        } else {
                            jsonObject.addProperty("UserToken", "");
                            jsonObject.addProperty("UserId", "");
                        }
                        // The owner side sends AppType 1 and the staff branch below sends 2; this
                        // is the only difference between the two branches.
                        jsonObject.addProperty("AppType", 1);
                        // Alias is private but readable here because the arg class is nested in
                        // the same outer class.
                        jsonObject.addProperty("Alias", src.Alias);
                        return jsonObject;
                    }
                };
            } else {
                //员工的序列化器
                ser = new JsonSerializer<DeleteAllDeviceByPushAliaArg>() {
                    @Override
                    public JsonElement serialize(DeleteAllDeviceByPushAliaArg src, Type
                            typeOfSrc, JsonSerializationContext context) {
                        UserJpushBean userBean = MMKVHelper.getUserBean(UserJpushBean.class);
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        if (userBean != null) {
                            jsonObject.addProperty("UserToken", userBean.getUserToken());
                            jsonObject.addProperty("UserId", userBean.getUserId());
                        } else {
                            jsonObject.addProperty("UserToken", "");
                            jsonObject.addProperty("UserId", "");
                        }
                        jsonObject.addProperty("AppType", 2);
                        jsonObject.addProperty("Alias", src.Alias);
                        return jsonObject;
                    }
                };
            }

            // Uses the same Gson setup as the other requests, keyed to
            // DeleteAllDeviceByPushAliaArg so that the serializer above is used.
            String postJsonData = new GsonBuilder().registerTypeAdapter(DeleteAllDeviceByPushAliaArg.class, ser)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            return new RequestArg[]{
                    //jsondata参数
                    new RequestArg("JsonData", postJsonData),
            };
        }

        @Override
        public String getMethodName() {
            return "DeleteAllDeviceByPushAlia";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            // Each call logs this request's method path through L before returning the
            // description, so calling it has a logging side effect.
            L.showMethodPathInLogCat4Req(this);
            return "DeleteAllDeviceByPushAlia編輯或更改";
        }
    }


    /**
     * 查詢消息推送開關
     */
    public static class GetUserAppSetArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        /**
         * Carries no input: the body is built only from stored credentials and the fixed setting
         * name.
         */
        public GetUserAppSetArg() {
        }

        public UserBean getlUserBean() {
            return MMKVHelper.getUserBean(UserBean.class);
        }

        public String getUserToken() {
            return getlUserBean() == null ? "" : getlUserBean().getUserToken();
        }

        public String getUserId() {
            return getlUserBean() == null ? "" : getlUserBean().getUserId();
        }
    }

    public static class GetUserAppSet implements HttpRequestableV2 {
        private GetUserAppSetArg mArg;

        public GetUserAppSet(GetUserAppSetArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetUserAppSetArg> ser = null;
            if (isOwnerSide()) {
                //业主的序列化器
                ser = new JsonSerializer<GetUserAppSetArg>() {
                    @Override
                    public JsonElement serialize(GetUserAppSetArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.getUserToken());
                        jsonObject.addProperty("UserId", src.getUserId());
                        // The setting name is fixed, so this request only ever queries
                        // EnableMessagePush; OtherDataModel reads the reply as plain true/false
                        // text.
                        jsonObject.addProperty("AppSetName", "EnableMessagePush");
                        return jsonObject;
                    }
                };
            } else {
                //员工的序列化器
                ser = new JsonSerializer<GetUserAppSetArg>() {
                    @Override
                    public JsonElement serialize(GetUserAppSetArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.getUserToken());
                        jsonObject.addProperty("UserId", src.getUserId());
                        jsonObject.addProperty("AppSetName", "EnableMessagePush");
                        return jsonObject;
                    }
                };
            }
            // Serialized once per call with the chosen branch; both branches give the same body.
            String postJsonData = new GsonBuilder().registerTypeAdapter(GetUserAppSetArg.class, ser)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            return new RequestArg[]{
                    //jsondata参数
                    new RequestArg("JsonData", postJsonData),
            };
        }

        @Override
        public String getMethodName() {
            return "GetUserAppSet";
        }

        @Override
        public String getMethodDescription() {
            return "";
        }

        @Override
        public String getTypeTag() {
            return "";
        }
    }


    /**
     * 更新/新增用戶應用設置
     */
    public static class UpdateUserAppSetArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * 是否接受信息推送
         */
        private boolean enableMessagePush;

        public UpdateUserAppSetArg() {
        }

        /**
         * Returns text rather than a boolean, so AppSetValue is sent as the JSON string "true" or
         * "false"; if the setter is never called, the field defaults to false and "false" is sent.
         */
        public String isEnableMessagePush() {
            return enableMessagePush ? "true" : "false";
        }

        public void setEnableMessagePush(boolean isEnableMessagePush) {
            enableMessagePush = isEnableMessagePush;
        }

        /**
         * As in the other arg classes, credentials are read from MMKV on each call, not captured
         * when the arg is created.
         */
        public UserBean getlUserBean() {
            return MMKVHelper.getUserBean(UserBean.class);
        }

        public String getUserToken() {
            return getlUserBean() == null ? "" : getlUserBean().getUserToken();
        }

        public String getUserId() {
            return getlUserBean() == null ? "" : getlUserBean().getUserId();
        }
    }

    public static class UpdateUserAppSet implements HttpRequestableV2 {
        private UpdateUserAppSetArg mArg;

        public UpdateUserAppSet(UpdateUserAppSetArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UpdateUserAppSetArg> ser = null;
            if (isOwnerSide()) {
                //业主的序列化器
                ser = new JsonSerializer<UpdateUserAppSetArg>() {
                    @Override
                    public JsonElement serialize(UpdateUserAppSetArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.getUserToken());
                        jsonObject.addProperty("UserId", src.getUserId());
                        jsonObject.addProperty("AppSetName", "EnableMessagePush");
                        // The body ends with AppSetName and then AppSetValue; after
                        // setEnableMessagePush(true), for example, it ends with
                        // "AppSetName":"EnableMessagePush","AppSetValue":"true"}.
                        jsonObject.addProperty("AppSetValue", src.isEnableMessagePush());
                        return jsonObject;
                    }
                };
            } else {
                //员工的序列化器
                ser = new JsonSerializer<UpdateUserAppSetArg>() {
                    @Override
                    public JsonElement serialize(UpdateUserAppSetArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.getUserToken());
                        jsonObject.addProperty("UserId", src.getUserId());
                        jsonObject.addProperty("AppSetName", "EnableMessagePush");
                        jsonObject.addProperty("AppSetValue", src.isEnableMessagePush());
                        return jsonObject;
                    }
                };
            }
            String postJsonData = new GsonBuilder().registerTypeAdapter(UpdateUserAppSetArg.class, ser)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            return new RequestArg[]{
                    //jsondata参数
                    new RequestArg("JsonData", postJsonData),
            };
        }

        @Override
        public String getMethodName() {
            // Pairs with GetUserAppSet: both send the same AppSetName, and this one adds
            // AppSetValue.
            return "UpdateUserAppSet";
        }

        @Override
        public String getMethodDescription() {
            return "";
        }

        @Override
        public String getTypeTag() {
            return "";
        }
    }

}
