/*
 * Builds the request for the GetUserAddressForAccess server method. The request object serializes
 * its argument with Gson into one JSON string, sent as the single request argument "JsonData".
 * Every body carries the version, the shared base fields from setBaseArguments, and the user's
 * token and id. The helpers in the tool region read their values through OtherModule at call time,
 * so a body always reflects the current estate, language and server option.
 */
package com.welbelia.fun.visitorsregisterthemeawc.other.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.visitorsregisterthemeawc.other.OtherModule;
import com.welbelia.utils.resource.L;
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
import java.util.Locale;

public class OtherServerInterface {

    //GetUserAddressForAccess
    public static class GetUserAddressForAccess implements HttpRequestableV2 {
        /**
         * Its user must be set with setUser before the request is built, because both serializers
         * read mUser.
         */
        private GetUserAddressForAccessArg mArg;

        public GetUserAddressForAccess(GetUserAddressForAccessArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetUserAddressForAccessArg> serializer;
            // Both serializers write the same fields: Version, the base arguments, UserToken and
            // UserId.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetUserAddressForAccessArg>() {
                    @Override
                    public JsonElement serialize(GetUserAddressForAccessArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        json.addProperty("UserToken", src.mUser.getUserToken());
                        json.addProperty("UserId", src.mUser.getUserId());
                        return json;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetUserAddressForAccessArg>() {
                    @Override
                    public JsonElement serialize(GetUserAddressForAccessArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        json.addProperty("UserToken", src.mUser.getUserToken());
                        json.addProperty("UserId", src.mUser.getUserId());
                        return json;
                    }
                };
            }

            final Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetUserAddressForAccessArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping().create();

            String gsonResult = gson.toJson(mArg);
            // The server gets the whole body as one form value named "JsonData".
            return new RequestArg[]{
                    new RequestArg("JsonData", gsonResult)
            };
        }

        @Override
        public String getMethodDescription() {
            // Besides returning the description, this logs the calling method path.
            L.showMethodPathInLogCat4Req(this);
            return "GetUserAddressForAccess編輯或更改";
        }

        @Override
        public String getMethodName() {
            return "GetUserAddressForAccess";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetUserAddressForAccessArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * Read by the serializers for UserToken and UserId; stays null until setUser is called.
         */
        private UserInterface mUser;

        public GetUserAddressForAccessArg(String docId) {
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }


    //region realizationTool
    private static Integer getLanguageId(Locale mode) {
        // SysRes maps the locale to one of the ids 3, 2 or 1.
        return SysRes.chooseContentAccordingToLanguageMode(mode, 3, 2, 1);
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
        return OtherModule.getInstance().getEstate().getAppMerchantId();
    }

    private static boolean isOwnerSide() {
        return OtherModule.getInstance().isOwnerSide();
    }

    /**
     * Adds the fields shared by every request body, each read fresh through OtherModule.
     * ClientType is always 2 and Language is the id from getLanguageId.
     */
    private static void setBaseArguments(final JsonObject json) {
        json.addProperty("MasterSecret", getMasterSecret());
        json.addProperty("AppMerchantId", getAppMerchantId());
        json.addProperty("AppEstateId", getAppEstateId());
        json.addProperty("DeviceInfo", getDeviceInfoStr());
        json.addProperty("ClientType", 2);
        json.addProperty("Language", getLanguageId());
    }
    //endregion

}
