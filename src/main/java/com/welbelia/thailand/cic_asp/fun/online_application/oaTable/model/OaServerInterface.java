/*
 * Describes the GetOnlineApplicationList server call as an HttpRequestable.
 * GetOnlineApplicationListArg holds the four request values. GetOnlineApplicationList wraps one of
 * them and, when asked for its arguments, turns it into JSON with a custom Gson serializer. It
 * then sends that JSON as a single "JsonData" parameter.
 */
package com.welbelia.thailand.cic_asp.fun.online_application.oaTable.model;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class OaServerInterface {
    public static class GetOnlineApplicationListArg {
        long ClientType;
        long Language;
        String userId;
        String UserToken;

        public GetOnlineApplicationListArg(long clientType, long language, String userId, String userToken) {
            ClientType = clientType;
            Language = language;
            this.userId = userId;
            UserToken = userToken;
        }
    }

    public static class GetOnlineApplicationList implements HttpRequestable {
        public static GetOnlineApplicationList getInstance(GetOnlineApplicationListArg arg) {
            return new GetOnlineApplicationList(arg);
        }

        private GetOnlineApplicationListArg mArg;

        /**
         * The constructor is private, so instances come only from getInstance, which keeps the
         * given arg reference as is.
         */
        private GetOnlineApplicationList(GetOnlineApplicationListArg arg) {
            mArg = arg;
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Writes each field under an explicit key, so the wire names stay fixed even if the
            // fields are renamed; for example, arg (2, 1, "42", "abc") gives
            // {"ClientType":2,"Language":1,"userId":"42","UserToken":"abc"}.
            JsonSerializer<GetOnlineApplicationListArg> serializer = new JsonSerializer<GetOnlineApplicationListArg>() {
                @Override
                public JsonElement serialize(GetOnlineApplicationListArg getOnlineApplicationListArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("ClientType", getOnlineApplicationListArg.ClientType);
                    jsonObject.addProperty("Language", getOnlineApplicationListArg.Language);
                    jsonObject.addProperty("userId", getOnlineApplicationListArg.userId);
                    jsonObject.addProperty("UserToken", getOnlineApplicationListArg.UserToken);

                    return jsonObject;
                }
            };

            // serializeNulls keeps a null userId or UserToken in the output as JSON null instead
            // of dropping that key.
            String jsontem = new GsonBuilder()
                    .registerTypeAdapter(GetOnlineApplicationListArg.class, serializer)
                    .serializeNulls()
                    .create()
                    .toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsontem)
            };
        }

        @Override
        public String getTypeTag() {
            return GetOnlineApplicationList.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetOnlineApplicationList";
        }
    }


}
