/*
 * Builds the visitor settings request: GetVistorOtherInfo turns its argument into one JsonData
 * form field through a custom Gson serializer. The serializer writes a version, then the shared
 * base fields from the module singleton and merchant storage, then the user's token and id. All
 * values are read at the moment getHttpRequestArgs runs, so the module must be initialised and the
 * user set before that.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.visitorregister.vistorotherinfo.VistorOtherInfoModule;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * The visitor other-info request: the settings of the visitor registration (whether a visitor's
 * ID number is required, ...). One form argument "JsonData" holding a JSON object, as the other
 * visitor-register requests send.
 */
public class VistorOtherInfoServerInterface {

    private static String getMasterSecret() {
        return VistorOtherInfoModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static Integer getLanguageId() {
        // Picks one of 3, 2 or 1 by the module's current language; the mapping itself is SysRes's.
        return SysRes.chooseContentAccordingToLanguageMode(VistorOtherInfoModule.getInstance().getLanguageMode(), 3, 2, 1);
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(VistorOtherInfoModule.getInstance().getContext());
    }

    /**
     * Throws a NullPointerException if init was given no estate.
     */
    private static String getAppEstateId() {
        return VistorOtherInfoModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Read from the merchant estate kept in MMKV storage rather than from the module.
     */
    private static String getAppMerchantId() {
        return MMKVHelper.getAppMerchantEstate().getAppMerchantId();
    }

    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        // Fixed client type, the same value HkUtilsModule uses for Android.
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());
        jsonObject.addProperty("AppMerchantId", getAppMerchantId());
    }

    /**
     * 获取受邀人信息(是否输入身份证号，其它)
     */
    public static class GetVistorOtherInfo implements HttpRequestableV2 {
        private final GetVistorOtherInfoArg mArg;

        public GetVistorOtherInfo(GetVistorOtherInfoArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // A custom serializer is used so the JSON holds computed fields instead of the
            // argument's own mUser field.
            JsonSerializer<GetVistorOtherInfoArg> serializer = new JsonSerializer<GetVistorOtherInfoArg>() {
                @Override
                public JsonElement serialize(GetVistorOtherInfoArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    // mUser must have been set through setUser, or these calls throw.
                    jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                    jsonObject.addProperty("UserId", src.mUser.getUserId());
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetVistorOtherInfoArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create();
            return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
        }

        @Override
        public String getTypeTag() {
            // Text describing the expected response: a result type where 1 is success, a message,
            // and whether a visitor ID number is required.
            return "\"StateCode\": 1001, \n" +
                    "--------------------------------------\n" +
                    "\"ResultType\": 1, int 0. 失敗，1.成功\n" +
                    "\"ResultMessage\": \"Success\"\n" +
                    "\"VisitorNeedIDNumber\": bool 是否需要输入身份证号";
        }

        @Override
        public String getMethodName() {
            return "GetVisitorSettingInfo";
        }

        @Override
        public String getMethodDescription() {
            return "string GetVisitorSettingInfo(string JsonData)\n" +
                    "作用：获取受邀人信息(是否输入身份证号，其它)";
        }
    }

    public static class GetVistorOtherInfoArg {
        private UserInterface mUser;

        public GetVistorOtherInfoArg() {
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }
}
