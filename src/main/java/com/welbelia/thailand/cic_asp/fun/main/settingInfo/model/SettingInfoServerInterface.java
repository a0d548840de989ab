/*
 * Builds the request descriptors for a remote settings service. Each HttpRequestable nested type
 * supplies a remote method name, an array of RequestArg name/value pairs and a null type tag, and
 * the *Arg types carry the inputs those requests read. Static factories create the requests.
 * Several of them turn a Locale into a numeric language id through getLanguageId. Some also
 * serialize an argument object to a JSON string with a Gson built with a registered custom
 * serializer and serializeNulls. GetMultiSettingInfoList instead extends MutiPageRequester,
 * handing its superclass a fixed start time and page 1.
 */
package com.welbelia.thailand.cic_asp.fun.main.settingInfo.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.model.bean.SettingInfoBean;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class SettingInfoServerInterface {
    /**
     * ID_ZH_CN, ID_ZH_TW and ID_EN are all 1 and only ID_IN_ID is 2. Whichever of the first three
     * candidates LanguageHelper picks for languageMode, the result is therefore 1.
     */
    private static Integer getLanguageId(Locale languageMode) {
        Integer ID_ZH_CN = 1;
        Integer ID_ZH_TW = ID_ZH_CN;
        Integer ID_EN = ID_ZH_CN;
        Integer ID_IN_ID = 2;
        Integer chooseContentAccordingToLanguageMode = LanguageHelper.chooseContentAccordingToLanguageMode
                (languageMode, ID_ZH_CN, ID_ZH_TW, ID_EN, ID_IN_ID);
        return chooseContentAccordingToLanguageMode;
    }

    /**
     * The single id string is sent by GetSettingInfoList under the parameter name "userId".
     */
    public static class GetSettingInfoListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        public String SettingInfoId;

        public GetSettingInfoListArg(String SettingInfoId) {
            this.SettingInfoId = SettingInfoId;
        }
    }

    public static class GetSettingInfoList implements HttpRequestable {
        private GetSettingInfoListArg mArg;

        /**
         * The Locale argument is accepted only to match the other factories. The arg must be
         * non-null by the time getHttpRequestArgs runs, because that method reads its field
         * directly.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetSettingInfoListArg arg) {
            return new GetSettingInfoList(arg);
        }

        public GetSettingInfoList(GetSettingInfoListArg arg) {
            this.mArg = arg;
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {


            // Exactly one argument is sent: the arg's SettingInfoId, under the name "userId".
            return new RequestArg[]{
                    new RequestArg("userId", mArg.SettingInfoId)
            };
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

    /**
     * Flags that describe how the detail object is obtained for editing.
     */
    public static class GetSettingInfoDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsLocalAdditionBuzObj = false;
        private boolean mIsSaveLocalInDisk = false;

        /**
         * @param isLocalAdditionBuzObj 是否是本地新增的业务对象还是来自数据源的已经存在的业务对象
         */
        public GetSettingInfoDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // The field is reset to false on every call, so this always returns false whatever was
            // stored before.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Holds the user whose id and token GetSettingInfoDetail writes into its JSON payload.
     * getIdStr returns the same constant "single" as SettingInfoBean.getIdStr.
     */
    public static class GetSettingInfoDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private UserInterface mUser;

        public GetSettingInfoDetailArg(UserInterface user) {
            mUser = user;
        }

        @Override
        public String getIdStr() {
            return "single";
        }
    }

    public static class GetSettingInfoDetail implements HttpRequestable {
        private Locale mLanguageMode;
        private GetSettingInfoDetailArg mArg;


        public static HttpRequestable newInstance(Locale locale, GetSettingInfoDetailArg arg) {
            return new GetSettingInfoDetail(locale, arg);
        }

        public GetSettingInfoDetail(Locale locale, GetSettingInfoDetailArg imageDetailArg) {
            this.mLanguageMode = locale;
            this.mArg = imageDetailArg;
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {

            // The serializer ignores src and reads mArg and mLanguageMode from the enclosing
            // request. For example, a locale that maps to id 2 and a user with id "u1" and token
            // "t1" give {"ClientType":2,"Language":2,"userId":"u1","UserToken":"t1"}.
            final JsonSerializer<GetSettingInfoDetailArg>
                    mJsonSerilizer = new JsonSerializer<GetSettingInfoDetailArg>() {
                @Override
                public JsonElement serialize(GetSettingInfoDetailArg src, Type typeOfSrc, JsonSerializationContext
                        context) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("ClientType", 2);
                    jsonObj.addProperty("Language", getLanguageId(mLanguageMode));

                    //添加参数userid
                    UserInterface user = mArg.mUser;
                    // A null user yields empty strings for both fields instead of throwing.
                    String userId = user == null ? "" : user.getUserId();
                    String userToken = user == null ? "" : user.getUserToken();
                    jsonObj.addProperty("userId", userId);
                    jsonObj.addProperty("UserToken", userToken);

                    return jsonObj;
                }
            };
            // Registering the serializer for GetSettingInfoDetailArg makes gson.toJson(mArg) use
            // it rather than reflecting over the private mUser field. serializeNulls keeps a key
            // with a null value if the user returns a null id or token.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetSettingInfoDetailArg.class, mJsonSerilizer)
                    .serializeNulls()
                    .create();
            String jsonData = gson.toJson(mArg);
            // The whole payload travels as one "JsonData" argument.
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData),
            };
        }

        @Override
        public String getMethodName() {
            return "GetSettingInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Carries a prepared JSON string plus the user id, token and language id, and sends all of
     * them together to "UploadNaHistory". Instances come from two factories, one for new objects
     * and one for modified objects.
     */
    public static class UploadSettingInfo implements HttpRequestable {

        private String JsonData;
        private String userId;
        private String UserToken;
        private int Language;

        /**
         * Registers a serializer that writes an empty JSON object for any UploadSettingInfoArg, so
         * jsonData comes out as "{}". The id and token come from the arg's user.
         */
        public static HttpRequestable newAdditionInstance(Locale locale, final UploadSettingInfoArg
                uploadSettingInfoArg) {
            int languageId = getLanguageId(locale);

            JsonSerializer<UploadSettingInfoArg> mJsonSerilizerImg = new JsonSerializer<UploadSettingInfoArg>() {
                @Override
                public JsonElement serialize(UploadSettingInfoArg src, Type typeOfSrc, JsonSerializationContext
                        context) {
                    JsonObject jsonObj = new JsonObject();

                    return jsonObj;
                }
            };


            final JsonSerializer<UploadSettingInfoArg>
                    mJsonSerilizer = mJsonSerilizerImg;
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(UploadSettingInfoArg.class, mJsonSerilizer)

                    .serializeNulls()
                    .create();
            String jsonData = gson.toJson(uploadSettingInfoArg);

            // getUser must return non-null here, because the user is dereferenced without the null
            // check that GetSettingInfoDetail performs.
            UserInterface user = uploadSettingInfoArg.getUser();
            String userId = user.getUserId();
            String userToken = user.getUserToken();
            return new UploadSettingInfo(userId, userToken, languageId, jsonData);
        }

        /**
         * Works the same way as newAdditionInstance, but the user is passed separately and must be
         * non-null. The registered serializer again writes an empty object for the modify arg.
         */
        public static HttpRequestable newModificationInstance(UserInterface user,
                                                              Locale locale,
                                                              final ModifySettingInfoArg
                                                                      modifySettingInfoArg) {
            int languageId = getLanguageId(locale);
            JsonSerializer<ModifySettingInfoArg> mJsonSerilizerImg = new JsonSerializer<ModifySettingInfoArg>() {
                @Override
                public JsonElement serialize(ModifySettingInfoArg src, Type typeOfSrc, JsonSerializationContext
                        context) {
                    JsonObject jsonObj = new JsonObject();

                    return jsonObj;
                }
            };


            final JsonSerializer<ModifySettingInfoArg>
                    mJsonSerilizer = mJsonSerilizerImg;
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(ModifySettingInfoArg.class, mJsonSerilizer)
                    .serializeNulls()
                    .create();
            String jsonData = gson.toJson(modifySettingInfoArg);
            String userId = user.getUserId();
            String userToken = user.getUserToken();
            return new UploadSettingInfo(userId, userToken, languageId, jsonData);
        }

        public UploadSettingInfo(String userId, String userToken, int languageId, String jsonData) {
            JsonData = jsonData;
            this.userId = userId;
            UserToken = userToken;
            Language = languageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The payload goes under "mArg" here, whereas the other requests use "JsonData" and
            // "jsonData". ClientType is the same fixed 2 that GetSettingInfoDetail puts inside its
            // JSON.
            return new RequestArg[]{
                    new RequestArg("mArg", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language),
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

    /**
     * 上传业务对象参数类
     */
    public static class UploadSettingInfoArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        /**
         * These fields are read back through the getters; newAdditionInstance uses getUser for the
         * id and token.
         */
        private UserInterface mUser;
        private SettingInfoBean mSettingInfoBean;

        public UploadSettingInfoArg(String id) {

        }

        public UploadSettingInfoArg(SettingInfoBean editSettingInfoData) {

        }


        public UserInterface getUser() {
            return mUser;
        }

        public SettingInfoBean getSettingInfoBean() {
            return mSettingInfoBean;
        }
    }

    /**
     * 修改业务对象相关的参数信息类
     */
    public static class ModifySettingInfoArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private SettingInfoBean mSettingInfoBean;

        public ModifySettingInfoArg(UserInterface user, SettingInfoBean settingInfoBean) {

        }

        /**
         * Returns the stored bean, or null if nothing was assigned.
         */
        public SettingInfoBean getSettingInfoBean() {
            return mSettingInfoBean;
        }
    }

    /**
     * 删除业务对象的参数类
     */
    public static class DeleteSettingInfoArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteSettingInfoArg(String settingInfoId) {
        }
    }

    /**
     * Sends a reflection-serialized DeleteSettingInfoArg together with user and language fields to
     * "DeleteNaHistory".
     */
    public static class DeleteSettingInfo implements HttpRequestable {
        private DeleteSettingInfoArg mArg;
        private int Language;
        private String UserToken;
        private String userId;

        /**
         * Converts the locale to a language id at construction time, so later Locale changes do
         * not affect the request.
         */
        public static HttpRequestable newInstance(Locale locale, final DeleteSettingInfoArg arg) {
            Integer languageId = getLanguageId(locale);
            return new DeleteSettingInfo(languageId, arg);
        }

        public DeleteSettingInfo(int languageId, DeleteSettingInfoArg arg) {
            mArg = arg;
            Language = languageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // No custom adapter is registered, so Gson serializes mArg from its declared fields by
            // reflection.
            Gson gson = new GsonBuilder()
                    .serializeNulls()
                    .create();
            String jsonData = gson.toJson(mArg);
            // The payload name is lowercase "jsonData", unlike the "JsonData" key used by
            // GetSettingInfoDetail.
            return new RequestArg[]{
                    new RequestArg("jsonData", jsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language),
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

    /**
     * 批量获取的服务器交互参数类
     */
    public static class GetSettingInfoMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        /**
         * Final id that GetMultiSettingInfoList sends as "AppMerchantId".
         */
        private final String mSettingInfoId;

        public GetSettingInfoMultiListArg(String proId) {
            mSettingInfoId = proId;
        }

        public String getSettingInfoId() {
            return mSettingInfoId;
        }
    }

    public static class GetMultiSettingInfoList extends MutiPageRequester {
        private GetSettingInfoMultiListArg mArg;

        /**
         * Always starts paging from page 1 with the fixed start time. The languageMode parameter
         * does not affect the request.
         */
        public static MutiPageRequester getInstance(GetSettingInfoMultiListArg arg, Locale languageMode) {
            return new GetMultiSettingInfoList("2015-08-01T00:00:00", 1, arg);
        }

        public GetMultiSettingInfoList(String startTime, int Pagination, GetSettingInfoMultiListArg arg) {
            // The superclass takes the page number first and the start time second, which is the
            // reverse of this constructor's parameter order.
            super(Pagination, startTime);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            String propertyId = mArg.getSettingInfoId();
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", propertyId),
            };
        }

        @Override
        public String getMethodName() {
            // Remote method name for the paged list request.
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
