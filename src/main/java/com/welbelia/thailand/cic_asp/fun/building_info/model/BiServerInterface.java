/*
 * Describes the GetBuildingInformation server call. GetBuildingInformationArg carries three
 * numeric request values. GetBuildingInformation implements HttpRequestable by packing those
 * values into one JSON string sent as a single argument, and it reports a fixed type tag and
 * method name. BiDataModel creates one request object per observable through getInstance and
 * passes it to ModelSource.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.model;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class BiServerInterface {

    public static class GetBuildingInformationArg {
        /**
         * The request keys come from the string literals in the serializer below, so renaming
         * these fields does not change the JSON sent. The key strings must match what the server
         * reads.
         */
        long ClientType;
        long Language;
        long BuildingInformationId;

        public GetBuildingInformationArg(long clientType, long language, long buildingInformationId) {
            ClientType = clientType;
            Language = language;
            BuildingInformationId = buildingInformationId;
        }
    }

    public static class GetBuildingInformation implements HttpRequestable {

        private GetBuildingInformationArg mArg;
        /**
         * Builds a new request object on every call. The constructor is private, so this is the
         * only way to create one.
         */
        public static GetBuildingInformation getInstance(GetBuildingInformationArg arg) {
            return new GetBuildingInformation(arg);
        }

        private GetBuildingInformation(GetBuildingInformationArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Fixes the key names and writes each long as a JSON number. For example, arg (2, 1,
            // 15) becomes {"ClientType":2,"Language":1,"BuildingInformationId":15}.
            JsonSerializer<GetBuildingInformationArg> serializer = new JsonSerializer<GetBuildingInformationArg>() {
                @Override
                public JsonElement serialize(GetBuildingInformationArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("ClientType", src.ClientType);
                    jsonObject.addProperty("Language", src.Language);
                    jsonObject.addProperty("BuildingInformationId", src.BuildingInformationId);
                    return jsonObject;
                }
            };
            // serializeNulls changes nothing for these three primitive longs, which are always
            // written.
            Gson gson = new GsonBuilder().registerTypeAdapter(GetBuildingInformationArg.class, serializer).serializeNulls().create();
            String json = gson.toJson(mArg);

            RequestArg[] args = new RequestArg[1];
            // The whole JSON object goes out as the value of a single argument named JsonData.
            args[0] = new RequestArg("JsonData", json);
            return args;
        }

        @Override
        public String getTypeTag() {
            // Yields "GetBuildingInformation", the same text as getMethodName, but it follows the
            // class name if the class is renamed.
            return GetBuildingInformation.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetBuildingInformation";
        }
    }
}
