/*
 * Builds the requests for the access control server's methods. Each nested class implements
 * HttpRequestableV2: it gives the server method name, a type tag naming the bean its answer is
 * read as (null when there is none), a description, and the arguments. getHttpRequestArgs builds
 * those arguments anew on each call. Three of the classes fill a JsonObject in the same order:
 * Version, then the common fields from setBaseArguments, then their own. They serialize it with
 * toJsonDataArgs. DoOpenDoorRecord instead sends a DoOpenDoorRecordArg that already holds every
 * field, and the others read the language from the module configuration when their arguments are
 * built, not when the request object is made.
 */
package com.welbelia.access_control.fun.accessControl.model;

import android.content.Context;

import com.welbelia.access_control.fun.accessControl.AccessControl;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

/**
 * The server methods of the access control module. Each request sends one JsonData argument: the
 * common fields (MasterSecret, DeviceInfo, ClientType 2, Language) and the method's own.
 */
public class AccessControlServerInterface {

    /**
     * Falls back to language 1 when the module has no configuration or the configuration has no
     * language mode. For example, a configuration whose getLanguageMode() is null gives 1,
     * whatever getLanguage() would return.
     */
    private static long getLanguage() {
        AccessControl.ModuleConfiguration configuration = AccessControl.getInstance().getConfiguration();
        return configuration != null && configuration.getLanguageMode() != null ? configuration.getLanguage() : 1;
    }

    /**
     * A null context still writes the DeviceInfo key, as an empty string, so all four common keys
     * are always present.
     */
    private static void setBaseArguments(JsonObject result, Context context, String masterSecret) {
        result.addProperty("MasterSecret", masterSecret);
        result.addProperty("DeviceInfo", context != null ? SysRes.getDeviceInfo(context) : "");
        result.addProperty("ClientType", 2);
        result.addProperty("Language", getLanguage());
    }

    private static RequestArg[] toJsonDataArgs(JsonObject json) {
        String jsonStr = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(json);
        // The whole body travels as one string argument named JsonData.
        return new RequestArg[]{new RequestArg("JsonData", jsonStr)};
    }

    /**
     * The prizes the user won by opening doors, one page (PageIndex from 1) at a time.
     */
    public static class GetOpenDoorRewardRecord implements HttpRequestableV2 {
        /**
         * Each page asks for this many records, so PageIndex 2 asks for the second block of ten.
         */
        public static final int PAGE_SIZE = 10;
        private final Context mContext;
        private final String mMasterSecret;
        private final String mEstateId;
        private final String mUserToken;
        private final long mPageIndex;

        public GetOpenDoorRewardRecord(Context context, String masterSecret, String estateId, String userToken, long pageIndex) {
            mContext = context;
            mMasterSecret = masterSecret;
            mEstateId = estateId;
            mUserToken = userToken;
            mPageIndex = pageIndex;
        }

        /**
         * Returns the page this request was made for, so a caller holding the request can tell
         * which page an answer belongs to.
         */
        public long getPageIndex() {
            return mPageIndex;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The fields are final, so repeated calls differ only in the Language and DeviceInfo,
            // which are read again each time.
            JsonObject result = new JsonObject();
            result.addProperty("Version", "1.0.0");
            setBaseArguments(result, mContext, mMasterSecret);
            result.addProperty("UserToken", mUserToken);
            result.addProperty("EstateId", mEstateId);
            result.addProperty("PageIndex", mPageIndex);
            result.addProperty("PageSize", PAGE_SIZE);
            return toJsonDataArgs(result);
        }

        @Override
        public String getMethodName() {
            return "GetOpenDoorRewardRecord";
        }

        @Override
        public String getTypeTag() {
            return "PrizeRecordBean[]";
        }

        @Override
        public String getMethodDescription() {
            return "開門獎勵記錄（分頁）";
        }
    }

    /**
     * Clears the user's prize records.
     */
    public static class ClearRewardRecord implements HttpRequestableV2 {
        private final Context mContext;
        private final String mMasterSecret;
        private final String mEstateId;
        private final String mUserToken;

        public ClearRewardRecord(Context context, String masterSecret, String estateId, String userToken) {
            mContext = context;
            mMasterSecret = masterSecret;
            mEstateId = estateId;
            mUserToken = userToken;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject result = new JsonObject();
            result.addProperty("Version", "1.0.0");
            setBaseArguments(result, mContext, mMasterSecret);
            result.addProperty("UserToken", mUserToken);
            result.addProperty("EstateId", mEstateId);
            return toJsonDataArgs(result);
        }

        @Override
        public String getMethodName() {
            return "ClearRewardRecord";
        }

        @Override
        public String getTypeTag() {
            // No type tag: this request names no bean for its answer.
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "清空開門獎勵記錄";
        }
    }

    /**
     * Uploads one door opening; the answer may carry the prize it won (a RewardBean).
     */
    public static class DoOpenDoorRecord implements HttpRequestableV2 {
        /**
         * The record arrives with its common fields already set, and this request adds nothing to
         * it.
         */
        private final DoOpenDoorRecordArg mArg;

        public DoOpenDoorRecord(DoOpenDoorRecordArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Serialized by DoOpenDoorRecordArg.toJson, a default Gson, rather than
            // toJsonDataArgs, so the record's null fields are left out of the JSON instead of
            // being sent as null.
            return new RequestArg[]{new RequestArg("JsonData", mArg.toJson())};
        }

        @Override
        public String getMethodName() {
            return "DoOpenDoorRecord";
        }

        @Override
        public String getTypeTag() {
            return "RewardBean";
        }

        @Override
        public String getMethodDescription() {
            return "上傳開門記錄";
        }
    }

    /**
     * The user's role for the doors and the end of the user's validity.
     */
    public static class GetAppUserOpenDoorInfo implements HttpRequestableV2 {
        private final Context mContext;
        private final String mMasterSecret;
        private final String mUserToken;
        private final String mEstateId;

        public GetAppUserOpenDoorInfo(Context context, String masterSecret, String userToken, String estateId) {
            mContext = context;
            mMasterSecret = masterSecret;
            mUserToken = userToken;
            mEstateId = estateId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject result = new JsonObject();
            result.addProperty("Version", "1.0.0");
            setBaseArguments(result, mContext, mMasterSecret);
            result.addProperty("UserToken", mUserToken);
            result.addProperty("EstateId", mEstateId);
            return toJsonDataArgs(result);
        }

        @Override
        public String getMethodName() {
            return "GetAppUserOpenDoorInfo";
        }

        @Override
        public String getTypeTag() {
            return "AppUserOpenDoorInfoBean";
        }

        @Override
        public String getMethodDescription() {
            return "用戶開門信息";
        }
    }
}
