/*
 * Builds the HTTP requests the malfunction-requestor data model sends: one HttpRequestable per
 * operation (list, detail, multi-page list, upload or modify, and delete), each paired with a
 * small argument class the data model passes in. Each request reports a server method name and an
 * array of RequestArg name/value pairs. List and upload requests first turn their argument into a
 * JSON string with a Gson instance carrying a custom serializer, while delete serializes its
 * argument by reflection. Shared static helpers supply the language id, master secret and device
 * info, reading module settings at call time.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.ReportRepairModule;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model.bean.MalfunctionRequestorBean;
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

public class MalfunctionRequestorServerInterface {

    /**
     * Reads the module's owner-side flag each time it is called.
     */
    private static boolean isOwnerSide() {
        return ReportRepairModule.getInstance().isOwnerSide();
    }

    /**
     * Passes four candidate ids to LanguageHelper in English, Chinese, Thai, Bengali order.
     * English, Chinese and Thai all give 1 and Bengali gives 2, so only the Bengali choice yields
     * a value other than 1.
     */
    private static Integer getLanguageId(Locale locale) {
        Integer english = 1;
        Integer chinese = 1;
        Integer thailand = 1;
        Integer bengali = 2;
        return LanguageHelper.chooseContentAccordingToLanguageMode(locale, english, chinese, thailand, bengali);
    }

    /**
     * Fetched on every request from the module's background server option, so it follows changes
     * there.
     */
    private static String getMasterSecret() {
        return ReportRepairModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Always null. Because of serializeNulls, the list request still sends a DeviceInfo key, as
     * JSON null.
     */
    private static String getDeviceInfoStr() {
        return null;
    }


    /**
     * Fetches the requestor list. The language id is fixed when the request is built, not when it
     * is sent.
     */
    public static class GetMalfunctionRequestorList implements
            HttpRequestable {

        private GetMalfunctionRequestorListArg mArg;
        private final Integer mLanguageId;

        public static HttpRequestable newInstance(Locale languageMode,
                                                  GetMalfunctionRequestorListArg getPremisesListArg) {
            int languageId = getLanguageId(languageMode);
            return new GetMalfunctionRequestorList(getPremisesListArg,
                    languageId);
        }


        public GetMalfunctionRequestorList(
                GetMalfunctionRequestorListArg getPremisesListArg,
                Integer languageId) {
            mArg = getPremisesListArg;
            mLanguageId = languageId;
        }

        /**
         * Produces a single JsonData argument. The registered serializer writes only the keys
         * below, not the arg's own fields. For example, with Language 1 and no filters set:
         * {"MasterSecret":…,"Version":"1.0.0","DeviceInfo":null,"UserId":…,"UserToken":…,"ClientType":2,"Language":1,"PropertySource":null,"KeyWords":""}.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetMalfunctionRequestorListArg> serializer = new JsonSerializer<GetMalfunctionRequestorListArg>() {

                @Override
                public JsonElement serialize(
                        GetMalfunctionRequestorListArg arg, Type type,
                        JsonSerializationContext context) {

                    JsonObject jsonObj = new JsonObject();

                    jsonObj.addProperty("MasterSecret", getMasterSecret());
                    // Version and ClientType are fixed constants sent on every list request.
                    jsonObj.addProperty("Version", "1.0.0");
                    jsonObj.addProperty("DeviceInfo", getDeviceInfoStr());
                    // mUser must be set through setUser before serialization, or getUserId throws
                    // NullPointerException.
                    jsonObj.addProperty("UserId", arg.mUser.getUserId());
                    jsonObj.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObj.addProperty("ClientType", 2);
                    jsonObj.addProperty("Language", mLanguageId);

                    jsonObj.addProperty("PropertySource", arg.PropertySource);
                    jsonObj.addProperty("KeyWords", arg.KeyWords);

                    return jsonObj;
                }
            };

            // serializeNulls keeps null properties such as DeviceInfo and an unset PropertySource
            // instead of dropping them. disableHtmlEscaping writes characters like <, > and & in
            // keywords literally rather than as unicode escapes.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(
                            GetMalfunctionRequestorListArg.class,
                            serializer).serializeNulls().disableHtmlEscaping()
                    .create();
            String jsonStr = gson.toJson(mArg);

            // The whole JSON string is the value of one argument named JsonData.
            RequestArg args[] = new RequestArg[]{new RequestArg("JsonData",
                    jsonStr)};
            return args;
        }

        @Override
        public String getMethodName() {
            // The detail and multi-page requests both name GetEstateList; the list uses this
            // method instead.
            return "StaffGetReportUserList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }

    /**
     * Filters for the list request. KeyWords starts as an empty string, so an untouched filter
     * sends "". PropertySource starts null and is sent as JSON null.
     */
    public static class GetMalfunctionRequestorListArg implements
            BaseBuzObjDataManager.GetBuzObjListArg {
        public UserInterface mUser;

        private String PropertySource;
        private String KeyWords = "";

        public String getPropertySource() {
            return PropertySource;
        }

        public void setPropertySource(String PropertySource) {
            this.PropertySource = PropertySource;
        }

        public String getKeyWords() {
            return KeyWords;
        }

        public void setKeyWords(String PropertyKeyWords) {
            this.KeyWords = PropertyKeyWords;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }

    }

    /**
     * The id is final and is also returned by getIdStr for BaseBuzObjDataManager.
     */
    public static class GetMalfunctionRequestorDetailArg implements
            BaseBuzObjDataManager.GetBuzObjDetailArg {

        private final String mMalfunctionRequestorId;

        public GetMalfunctionRequestorDetailArg(
                String premisesAdditionId) {
            mMalfunctionRequestorId = premisesAdditionId;
        }

        public String getMalfunctionRequestorId() {
            return mMalfunctionRequestorId;
        }

        @Override
        public String getIdStr() {
            return mMalfunctionRequestorId;
        }
    }

    public static class GetMalfunctionRequestorDetail4EditingArg implements
            BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsLocalAdditionBuzObj;

        private boolean mIsSaveLocalInDisk;

        public GetMalfunctionRequestorDetail4EditingArg(
                boolean isLocalAdditionBuzObj) {
            super();
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Always answers false: the field is overwritten just before it is returned, whatever
         * value it held before.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }

    }

    /**
     * Detail request. The locale passed to newInstance is not used, and the only argument sent is
     * the requestor id under the AppMerchantId key.
     */
    public static class GetMalfunctionRequestorDetail implements
            HttpRequestable {

        private GetMalfunctionRequestorDetailArg mArg;

        public static HttpRequestable newInstance(Locale languageMode,
                                                  GetMalfunctionRequestorDetailArg getPremisesDetailArg) {
            return new GetMalfunctionRequestorDetail(getPremisesDetailArg);
        }

        public GetMalfunctionRequestorDetail(GetMalfunctionRequestorDetailArg getPremisesDetailArg) {
            mArg = getPremisesDetailArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg args[] = new RequestArg[]{new RequestArg(
                    "AppMerchantId", mArg.getMalfunctionRequestorId())};
            return args;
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

    /**
     * Carries the id that the multi-page request sends under AppMerchantId. It has no paging
     * fields; the page index is passed to the MutiPageRequester constructor instead.
     */
    public static class GetMalfunctionRequestorMultiListArg implements
            BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private final String mMalfunctionRequestorId;

        public GetMalfunctionRequestorMultiListArg(
                String estateAdditionId) {
            mMalfunctionRequestorId = estateAdditionId;
        }

        public String getMalfunctionRequestorId() {
            return mMalfunctionRequestorId;
        }

    }

    public static class GetMultiMalfunctionRequestorList extends MutiPageRequester {

        private GetMalfunctionRequestorMultiListArg mArg;

        /**
         * Always starts at page index 1 with the same fixed last-modified string. The locale is
         * ignored, so multi-page requests carry no language.
         */
        public static MutiPageRequester getInstance(
                GetMalfunctionRequestorMultiListArg getPremisesMultiArg, Locale languageMode) {
            String lastMod = "2015-08-01T00:00:00";
            int pageIndex = 1;

            return new GetMultiMalfunctionRequestorList(lastMod, pageIndex,
                    getPremisesMultiArg);
        }

        public GetMultiMalfunctionRequestorList(String lastModifyTime,
                                                int currentPageIndex, GetMalfunctionRequestorMultiListArg getPremisesMultiArg) {
            super(currentPageIndex, lastModifyTime);
            mArg = getPremisesMultiArg;
        }


        /**
         * Sends the same AppMerchantId argument and method name as the detail request.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg args[] = new RequestArg[]{new RequestArg(
                    "AppMerchantId", mArg.getMalfunctionRequestorId())};
            return args;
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

    /**
     * One request class serves both additions and modifications. Both factories serialize their
     * argument to a JSON string and pass it, with the user's id and token and the language id, to
     * the same constructor, so both reach the same server method.
     */
    public static class UploadMalfunctionRequestor implements HttpRequestable {

        private String JsonData;
        private String userId;
        private String UserToken;
        private int Language;

        public static HttpRequestable newAdditionInstance(Locale languageMode,
                                                          UploadMalfunctionRequestorArg uploadBuzObjArg) {
            int language = getLanguageId(languageMode);


            JsonSerializer<UploadMalfunctionRequestorArg> serializer = new JsonSerializer<UploadMalfunctionRequestorArg>() {

                @Override
                public JsonElement serialize(UploadMalfunctionRequestorArg arg,
                                             Type type, JsonSerializationContext context) {

                    JsonObject jsonObj = new JsonObject();

                    return jsonObj;
                }
            };

            // Uses the same Gson settings as the list request: nulls kept, no HTML escaping.
            Gson gson = new GsonBuilder().registerTypeAdapter(
                    UploadMalfunctionRequestorArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create();
            String jsonStr = gson.toJson(uploadBuzObjArg);

            // Credentials are read from the argument's user here and sent as separate request
            // arguments, not inside the JSON.
            return new UploadMalfunctionRequestor(uploadBuzObjArg.getUser().getUserId(), uploadBuzObjArg.getUser().getUserToken(),
                    language, jsonStr);
        }

        /**
         * Unlike the addition path, the user arrives as a parameter, and its id and token are read
         * here, because ModifyMalfunctionRequestorArg does not keep one.
         */
        public static HttpRequestable newModificationInstance(UserInterface user,
                                                              Locale languageMode, ModifyMalfunctionRequestorArg modifyBuzObjArg) {
            int language = getLanguageId(languageMode);

            JsonSerializer<ModifyMalfunctionRequestorArg> serializer = new JsonSerializer<ModifyMalfunctionRequestorArg>() {

                @Override
                public JsonElement serialize(ModifyMalfunctionRequestorArg arg,
                                             Type type, JsonSerializationContext context) {

                    JsonObject jsonObj = new JsonObject();

                    return jsonObj;
                }
            };

            Gson gson = new GsonBuilder().registerTypeAdapter(
                    ModifyMalfunctionRequestorArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create();
            String jsonStr = gson.toJson(modifyBuzObjArg);

            return new UploadMalfunctionRequestor(user.getUserId(), user.getUserToken(),
                    language, jsonStr);
        }

        public UploadMalfunctionRequestor(String userId, String UserToken,
                                          int languageId, String json) {
            JsonData = json;
            this.userId = userId;
            this.UserToken = UserToken;
            Language = languageId;
        }

        /**
         * Sends five arguments. The JSON goes under the key mArg, unlike JsonData in the list
         * request and jsonData in delete, so each key must match its own server method. ClientType
         * is the same constant 2 that the list request sends.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg args[] = new RequestArg[]{
                    new RequestArg("mArg", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language),
            };
            return args;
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
     * Upload argument: newAdditionInstance reads the user id and token from getUser() and
     * serializes the whole object.
     */
    public static class UploadMalfunctionRequestorArg implements
            BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private MalfunctionRequestorBean mMalfunctionRequestorBean;

        public UploadMalfunctionRequestorArg(
                MalfunctionRequestorBean page1Or3Bean) {
            mMalfunctionRequestorBean = page1Or3Bean;
        }

        public UploadMalfunctionRequestorArg(String mMerchantAddRequest) {

        }

        public UserInterface getUser() {
            return mUser;
        }

        public MalfunctionRequestorBean getMalfunctionRequestorBean() {
            return mMalfunctionRequestorBean;
        }

    }

    /**
     * Delete request. The language id is captured at construction and sent alongside the
     * serialized delete argument.
     */
    public static class DeleteMalfunctionRequestor implements HttpRequestable {

        private String userId;
        private String UserToken;
        private int Language;

        private DeleteMalfunctionRequestorArg mArg;

        public static HttpRequestable newInstance(Locale languageMode,
                                                  DeleteMalfunctionRequestorArg deleteBuzObjArg) {
            int language = getLanguageId(languageMode);

            return new DeleteMalfunctionRequestor(language, deleteBuzObjArg);
        }

        public DeleteMalfunctionRequestor(int languageId,
                                          DeleteMalfunctionRequestorArg deleteBuzObjArg) {
            mArg = deleteBuzObjArg;
            Language = languageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // No type adapter is registered, so Gson writes mArg by reflection over its declared
            // fields, keeping nulls and skipping HTML escaping.
            Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping()
                    .create();
            String jsonStr = gson.toJson(mArg);

            // The JSON key here is jsonData with a lowercase j, unlike the list request's
            // JsonData.
            RequestArg args[] = new RequestArg[]{
                    new RequestArg("jsonData", jsonStr),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)};
            return args;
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

    public static class DeleteMalfunctionRequestorArg implements
            BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteMalfunctionRequestorArg(String uuidStr) {
        }

    }

    /**
     * Only the bean is stored; the constructor's user parameter is not kept.
     * newModificationInstance receives a user through its own parameter instead.
     */
    public static class ModifyMalfunctionRequestorArg implements
            BaseBuzObjDataManager.ModifyBuzObjArg {

        private MalfunctionRequestorBean mMalfunctionRequestorBean;

        public ModifyMalfunctionRequestorArg(UserInterface userInterface,
                                             MalfunctionRequestorBean MalfunctionRequestorBond) {
            mMalfunctionRequestorBean = MalfunctionRequestorBond;
        }


        public MalfunctionRequestorBean getMalfunctionRequestorBean() {
            return mMalfunctionRequestorBean;
        }

    }

}
