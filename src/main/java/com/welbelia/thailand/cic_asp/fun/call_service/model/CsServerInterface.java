/*
 * Defines argument holders and HttpRequestable request objects for two call-service server
 * methods. Each request turns its argument into JSON with a custom Gson JsonSerializer and sends
 * that string as the single "JsonData" request argument, and it names its server method and a type
 * tag. The class-list request sends only client type and language. The per-class list request
 * extends MutiPageRequester and also sends the requester's current page and start tag, so the same
 * object can be asked for successive pages.
 */
package com.welbelia.thailand.cic_asp.fun.call_service.model;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class CsServerInterface {

    /**
     * Fields are package-private so the serializers in this class can read them directly; the JSON
     * key names come from the serializer, not from these field names.
     */
    public static class GetCallServiceListByClassArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        long ClientType;

        long Language;

        long ServicesClassId;

        public GetCallServiceListByClassArg(long type, long lang ,long id) {
            ClientType = type;
            Language = lang;
            ServicesClassId = id;
        }
    }

    public static class GetCallServiceListByClass extends MutiPageRequester {
        private GetCallServiceListByClassArg mArg;

        public static MutiPageRequester getInstance(GetCallServiceListByClassArg arg, Locale locale) {
            // Each instance starts at page 1 with a fixed start-tag timestamp, both handed to
            // MutiPageRequester.
            return new GetCallServiceListByClass(1, "2015-08-01T00:00:00", arg);
        }

        private GetCallServiceListByClass(int startPage, String startTag, GetCallServiceListByClassArg arg) {
            super(startPage, startTag);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // getStartTag() and getPage() are read when serialization runs, so each call to
            // getHttpRequestArgs sends the requester's paging state at that moment.
            final JsonSerializer serializer = new JsonSerializer<GetCallServiceListByClassArg>() {
                @Override
                public JsonElement serialize(GetCallServiceListByClassArg npGetCallNumbersAppArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    final JsonObject element = new JsonObject();
                    element.addProperty("ClientType", npGetCallNumbersAppArg.ClientType);
                    element.addProperty("Language", npGetCallNumbersAppArg.Language);
                    element.addProperty("CurrentServerTime",getStartTag());
                    element.addProperty("page",getPage());
                    element.addProperty("ServicesClassId",mArg.ServicesClassId);

                    return element;
                }
            };
            // Registering the adapter makes Gson emit exactly the five keys written above rather
            // than reflecting over fields, e.g. type 1, lang 2, id 5 on page 1 gives
            // {"ClientType":1,"Language":2,"CurrentServerTime":<start
            // tag>,"page":1,"ServicesClassId":5}.
            final String args = new GsonBuilder().
                    registerTypeAdapter(GetCallServiceListByClassArg.class, serializer).serializeNulls()
                    .create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", args)};
        }

        @Override
        public String getTypeTag() {
            // The tag is the simple class name, "GetCallServiceListByClass".
            return GetCallServiceListByClass.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            // Must match the server method name exactly, since it is the name reported for this
            // request.
            return "GetCallServiceListByClass";
        }
    }


    /**
     * Argument for the unpaged class-list request; its fields are read by the serializer in
     * GetCallServiceClassList.
     */
    public static class GetCallServiceClassListArg{

        long ClientType;

        long Language;

        public GetCallServiceClassListArg(long type , long lang) {
            ClientType = type;
            Language = lang;
        }
    }

    /**
     * Unpaged request: each getInstance call builds a new object around the given argument.
     */
    public static class GetCallServiceClassList implements HttpRequestable{
        private GetCallServiceClassListArg mArg;
        public static GetCallServiceClassList getInstance( GetCallServiceClassListArg arg) {
            return new GetCallServiceClassList(arg);
        }
        private GetCallServiceClassList(GetCallServiceClassListArg arg) {
            mArg = arg;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            final JsonSerializer serializer = new JsonSerializer<GetCallServiceClassListArg>() {
                @Override
                public JsonElement serialize(GetCallServiceClassListArg getPhotoDateListArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    final JsonObject element = new JsonObject();
                    element.addProperty("ClientType", getPhotoDateListArg.ClientType);
                    element.addProperty("Language", getPhotoDateListArg.Language);
                    return element;
                }
            };
            // With type 1 and lang 2 the body is {"ClientType":1,"Language":2}, sent under the key
            // "JsonData".
            final String args = new GsonBuilder().
                    registerTypeAdapter(GetCallServiceClassListArg.class, serializer).serializeNulls()
                    .create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", args)};
        }

        @Override
        public String getTypeTag() {
            return GetCallServiceClassList.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetCallServiceClassList";
        }
    }



}
