/*
 * Builds the request that calls the server method GetWebUrl. StampRecords serializes its
 * StampRecordsArg with a custom Gson serializer into a single form field named JsonData. That
 * field holds a version, the shared base arguments, the user's token and id, and URL type 1. The
 * base arguments are read from the OtherModule singleton when getHttpRequestArgs runs, so init and
 * setUser must both have been called before then.
 */
package com.welbelia.thailand.cic_asp.fun.other.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.thailand.cic_asp.fun.other.OtherModule;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class OtherServerInterface {

    /**
     *
     * @param locale 设备的语言环境
     * @return 返回在接口定义的对应指定语言的Id
     */
    private static Integer getLanguageId(Locale locale){
        // Picks one of the four listed ids according to the locale; three of them are 1, so only
        // one language mode yields 2.
        return LanguageHelper.chooseContentAccordingToLanguageMode(locale,
                1, 1, 1, 2);
    }

    private static boolean isOwnerSide() {
        return OtherModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret() {
        return OtherModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static Integer getLanguageId() {
        return getLanguageId(OtherModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(OtherModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return OtherModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getAppMerchantId() {
        return OtherModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Shared by both serializers; ClientType is always 2, and Language is the id picked from the
     * module's current locale.
     */
    private static void setBaseArguments(JsonObject result) {
        // 添加 下面参数
        result.addProperty("MasterSecret", getMasterSecret());
        result.addProperty("DeviceInfo", getDeviceInfoStr());
        result.addProperty("ClientType", 2);

        result.addProperty("Language", getLanguageId());
    }

    public static class StampRecordsArg implements BaseBuzObjDataManager.ModifyBuzObjArg{
        private UserInterface mUser;

        public StampRecordsArg(String otRequestId) {
        }

        /**
         * Must be called before serialization, since both serializers read the user's token and id
         * without a null check.
         */
        public void setUser(UserInterface user) {
            this.mUser = user;
        }
    }

    public static class StampRecords implements HttpRequestableV2 {
        private final static int URL_TYPE = 1;
        private StampRecordsArg mArg;

        public StampRecords(StampRecordsArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg jsonDataArg;
            // The owner-side flag is checked at request time, but both serializers build identical
            // JSON, so the flag does not change the body.
            JsonSerializer<StampRecordsArg> serializer = isOwnerSide()
                    // onwer
                    ? new JsonSerializer<StampRecordsArg>() {

                @Override
                public JsonElement serialize(StampRecordsArg arg, Type typeOfSrc,
                                             JsonSerializationContext context) {
                    JsonObject result = new JsonObject();

                    // 添加 下面参数
                    result.addProperty("Version", "1.0.0");
                    setBaseArguments(result);
                    result.addProperty("UserToken", arg.mUser.getUserToken());
                    result.addProperty("UserId", arg.mUser.getUserId());
                    result.addProperty("UrlType", URL_TYPE);

                    return result;

                }
            }
                    : new JsonSerializer<StampRecordsArg>() {

                // 商户
                @Override
                public JsonElement serialize(StampRecordsArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject result = new JsonObject();

                    // 添加 下面参数
                    result.addProperty("Version", "1.0.0");
                    setBaseArguments(result);
                    result.addProperty("UserToken", arg.mUser.getUserToken());
                    result.addProperty("UserId", arg.mUser.getUserId());
                    result.addProperty("UrlType", URL_TYPE);

                    return result;

                }
            };

            // serializeNulls keeps properties whose value is null, such as a missing token, in the
            // output, and disableHtmlEscaping leaves characters like < and = unescaped.
            String jsonStr = new GsonBuilder().registerTypeAdapter(StampRecordsArg.class,
                    serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            // The whole JSON body travels as one argument named JsonData, so the returned array
            // always has exactly one element.
            jsonDataArg = new RequestArg("JsonData", jsonStr);

            return new RequestArg[]{jsonDataArg};
        }

        @Override
        public String getMethodName() {
            return "GetWebUrl";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "StampRecords编輯或更改";
        }
    }
}
