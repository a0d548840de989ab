/*
 * Defines the server calls for online application records and the argument objects the data
 * manager passes into them. Each request class implements HttpRequestable, or extends
 * MutiPageRequester for the paged list. Each one names a server method and builds its RequestArg
 * array, and several embed a Gson-serialized argument as a single JSON string. getLanguageId turns
 * the locale into a numeric id before it is sent. The argument classes carry the user, record id
 * or bean that the request factories read, and OaRecordDataModel decides which factory serves each
 * base-class operation.
 */
package com.welbelia.thailand.cic_asp.fun.online_application.oaRecord.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.thailand.cic_asp.fun.online_application.oaRecord.model.bean.OaRecordBean;
import com.welbelia.utils.resource.LanguageHelper;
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

/**
 * 申请记录的 接口
 */
public class OaRecordServerInterface {

    /**
     * Picks 1 or 2 through LanguageHelper: three of the four content slots get 1 and only the last
     * gets 2. The result is a boxed Integer, so callers that assign it to an int unbox it.
     */
    private static Integer getLanguageId(Locale locale) {
        Integer enId = 1;
        return LanguageHelper.chooseContentAccordingToLanguageMode(locale, enId, enId, enId, 2);
    }

    // 上传-新增NA历史
    public static class UploadOaRecord implements HttpRequestable {
        /**
         * Only the constructor fills these; JsonData holds the serialized argument and is sent
         * under the key "mArg".
         */
        private String JsonData, userId, UserToken;
        private int Language;

        /**
         * Gson uses the serializer registered for the exact UploadOaRecordArg class instead of
         * reflection, so the argument's fields reach JsonData only as far as that serializer adds
         * them. serializeNulls keeps null-valued properties as JSON null. The user id and token
         * are then read from the argument's user, so oaRecordArg and its user must be non-null.
         */
        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadOaRecordArg oaRecordArg) {

            int language_id = getLanguageId(languageMode);
            JsonSerializer<UploadOaRecordArg> mSerializer = new JsonSerializer<UploadOaRecordArg>() {
                @Override
                public JsonElement serialize(UploadOaRecordArg bean, Type type, JsonSerializationContext jsonSerializationContext) {

                    JsonObject journeyJs = new JsonObject();

                    return journeyJs;
                }
            };

            String JsonData = new GsonBuilder()
                    .registerTypeAdapter(UploadOaRecordArg.class, mSerializer)
                    .serializeNulls().create().toJson(oaRecordArg);

            return new UploadOaRecord(oaRecordArg.getUser().getUserId(), oaRecordArg.getUser().getUserToken(), language_id, JsonData);
        }

        /**
         * Follows the same path as newAdditionInstance for a ModifyOaRecordArg, except that the id
         * and token come from the separate user parameter instead of the argument.
         */
        public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode, ModifyOaRecordArg oaRecordDetailArg) {

            int language_id = getLanguageId(languageMode);
            JsonSerializer<ModifyOaRecordArg> mSerializer = new JsonSerializer<ModifyOaRecordArg>() {
                @Override
                public JsonElement serialize(ModifyOaRecordArg bean, Type type, JsonSerializationContext jsonSerializationContext) {

                    JsonObject journeyJs = new JsonObject();

                    return journeyJs;
                }
            };

            String JsonData = new GsonBuilder()
                    .registerTypeAdapter(ModifyOaRecordArg.class, mSerializer)
                    .serializeNulls().create().toJson(oaRecordDetailArg);

            return new UploadOaRecord(user.getUserId(), user.getUserToken(), language_id, JsonData);

        }

        /**
         * Values are stored exactly as given, with no checks, and reach getHttpRequestArgs
         * unchanged.
         */
        public UploadOaRecord(String userId, String token, int Language_id, String jsondata) {

            this.JsonData = jsondata;
            this.userId = userId;
            UserToken = token;
            Language = Language_id;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // UploadNaHistory receives five parameters: the JSON under "mArg", the two
            // credentials, a fixed ClientType of 2 and the numeric language id.
            return new RequestArg[]{
                    new RequestArg("mArg", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() {
            return "UploadNaHistory";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    // 删除N A历史记录
    public static class DeleteOaRecord implements HttpRequestable {
        private String UserToken;
        private int Language;
        private String userId;
        private OaRecordServerInterface.DeleteOaRecordArg mArg;

        /**
         * The locale is converted to its numeric id once, when the request is created.
         */
        public static HttpRequestable newInstance(Locale locale, DeleteOaRecordArg deleteOaRecordArg) {
            int language_id = getLanguageId(locale);
            return new DeleteOaRecord(language_id, deleteOaRecordArg);
        }

        /**
         * Keeps the argument object itself; it is serialized each time getHttpRequestArgs runs.
         */
        public DeleteOaRecord(int Language_id, DeleteOaRecordArg deleteOaRecordArg) {
            mArg = deleteOaRecordArg;
            Language = Language_id;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Serializing on every call means changes made to the argument after creation are
            // still sent; serializeNulls keeps null fields in the output.
            String jsonStr = new GsonBuilder().serializeNulls().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("jsonData", jsonStr),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() {
            return "DeleteNaHistory";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    // N A 历史记录列表详情
    public static class GetOaRecordDetail implements HttpRequestable {
        private GetOaRecordDetailArg mArg;

        /**
         * The locale is ignored, so this request carries no language id.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetOaRecordDetailArg oaRecordDetailArg) {
            return new GetOaRecordDetail(oaRecordDetailArg);
        }

        public GetOaRecordDetail(GetOaRecordDetailArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Sends one parameter, keyed "AppMerchantId", holding the record id from the argument;
            // the argument must be non-null.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getOaRecordId())
            };
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    // N A 历史记录列表
    public static class GetOaRecordList implements HttpRequestable {
        private GetOaRecordListArg mArg;

        /**
         * The locale is not used here either.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetOaRecordListArg oaRecordListArg) {
            return new GetOaRecordList(oaRecordListArg);
        }

        public GetOaRecordList(GetOaRecordListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Sends the argument's public OaRecordId field under the key "userId".
            return new RequestArg[]{new RequestArg("userId", mArg.OaRecordId)};
        }

        @Override
        public String getMethodName() {
            return "GetNaHistoryList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    // 申请记录分页列表
    public static class GetMultiOaRecordList extends MutiPageRequester {

        /**
         * The language is captured at construction and read inside the serializer each time the
         * arguments are built.
         */
        private final Locale mLanguageMode;
        private OaRecordServerInterface.GetOaRecordMultiListArg mArg;

        /**
         * Passes page 1 and a fixed timestamp string to the superclass, so every instance built
         * here starts from the same point.
         */
        public static MutiPageRequester getInstance(GetOaRecordMultiListArg arg, Locale languageMode) {
            return new GetMultiOaRecordList("2015-08-01T00:00:00", 1, arg, languageMode);
        }

        public GetMultiOaRecordList(String timeStamp, int page, OaRecordServerInterface.GetOaRecordMultiListArg arg, Locale languageMode) {
            super(page, timeStamp);
            mArg = arg;
            mLanguageMode = languageMode;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The custom serializer puts request metadata and the user's credentials into one flat
            // JSON object instead of serializing the argument's fields. CurrentServerTime and page
            // come from the superclass's getStartTag and getPage, so an instance from getInstance
            // sends "page": 1.
            JsonSerializer<GetOaRecordMultiListArg> mSerializer = new JsonSerializer<GetOaRecordMultiListArg>() {
                @Override
                public JsonElement serialize(GetOaRecordMultiListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    Integer language = getLanguageId(mLanguageMode);
                    JsonObject journeyJs = new JsonObject();
                    journeyJs.addProperty("ClientType", 2);
                    journeyJs.addProperty("Language", language);
                    journeyJs.addProperty("CurrentServerTime", getStartTag());
                    journeyJs.addProperty("page", getPage());

                    // The argument's user must be non-null, or serialization throws
                    // NullPointerException.
                    journeyJs.addProperty("userId", arg.mUser.getUserId());
                    journeyJs.addProperty("UserToken", arg.mUser.getUserToken());

                    return journeyJs;
                }
            };

            String JsonData = new GsonBuilder()
                    .registerTypeAdapter(GetOaRecordMultiListArg.class, mSerializer)
                    .serializeNulls().create().toJson(mArg);

            // The whole object travels as one "JsonData" parameter, unlike UploadOaRecord, which
            // sends its credentials as separate parameters.
            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),
            };
        }

        @Override
        public String getMethodName() {
            return "GetOnlineApplicationHistoryList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    // 修改申请记录arg
    public static class ModifyOaRecordArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private OaRecordBean mOaRecordBean;

        public ModifyOaRecordArg(UserInterface user, OaRecordBean oaRecordBean) {
        }

        public OaRecordBean getOaRecordBean() {
            return mOaRecordBean;
        }

    }

    // 上传申请记录arg
    public static class UploadOaRecordArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        private UserInterface mUser;
        private OaRecordBean mOaRecordBean;

        public UploadOaRecordArg(OaRecordBean oaRecordBean) {
        }

        public UploadOaRecordArg(String oaRecordId) {

        }

        /**
         * UploadOaRecord.newAdditionInstance reads the user id and token from this.
         */
        public UserInterface getUser() {
            return mUser;
        }

        public OaRecordBean getOaRecordBean() {
            return mOaRecordBean;
        }
    }

    // 申请记录分页列表的arg
    public static class GetOaRecordMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        /**
         * The user whose id and token the GetMultiOaRecordList serializer writes into each page
         * request.
         */
        private UserInterface mUser;

        public GetOaRecordMultiListArg(UserInterface user) {
            mUser = user;
        }


        /**
         * Always returns null.
         */
        public String getOaRecordId() {
            return null;
        }


    }

    // N A 历史记录详情的arg
    public static class GetOaRecordDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        /**
         * Set once, and returned by both getOaRecordId, which GetOaRecordDetail reads, and
         * getIdStr, which the base manager's interface requires.
         */
        private final String mOaRecordId;

        public GetOaRecordDetailArg(String oaRecordId) {
            mOaRecordId = oaRecordId;
        }

        public String getOaRecordId() {
            return mOaRecordId;
        }

        @Override
        public String getIdStr() {
            return mOaRecordId;
        }
    }

    /**
     * Tells the base manager whether an editing request is for a locally added record and whether
     * to save it to disk.
     */
    public static class GetOaRecordDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetOaRecordDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // The flag is overwritten with false before it is returned, so this method reports
            // false no matter what happened earlier.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    public static class GetOaRecordListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        /**
         * Public and mutable; GetOaRecordList reads it directly when it builds its request.
         */
        public String OaRecordId;

        public GetOaRecordListArg(String oaRecordId) {
            OaRecordId = oaRecordId;
        }
    }

    public static class DeleteOaRecordArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteOaRecordArg(String oaRecordId) {
        }
    }


}
