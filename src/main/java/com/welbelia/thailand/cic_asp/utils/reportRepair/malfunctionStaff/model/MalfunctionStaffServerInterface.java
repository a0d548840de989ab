/*
 * Builds the request objects that a business-object data manager uses to talk to a remote staff
 * service for repair reports. Each `*Arg` class implements one of `BaseBuzObjDataManager`'s
 * argument interfaces and carries the input for one operation. The matching request class
 * implements `HttpRequestable`/`HttpRequestableV2` or extends `MutiPageRequester`. It turns that
 * input into a remote method name plus a `RequestArg` array. The private static helpers read
 * session and configuration values from the `ReportRepairModule` singleton at the moment a request
 * is serialized. Values such as the master secret or language mode are therefore picked up as they
 * stand when `getHttpRequestArgs` or a factory runs, not when the argument was built.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.ReportRepairModule;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model.bean.MalfunctionStaffBean;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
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

public class MalfunctionStaffServerInterface {

    /**
     * Read on every call rather than cached, so a change to the module's background server option
     * affects the next serialized request.
     */
    private static String getMasterSecret(){
        return ReportRepairModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's language mode at call time; the list request relies on this overload,
     * while upload and delete resolve the id from the locale their factories receive.
     */
    private static Integer getLanguageId() {
        return getLanguageId(ReportRepairModule.getInstance().getLanguageMode());
    }

    /**
     * `LanguageHelper` picks one of the four integer ids passed here according to the locale, so
     * the result is always one of those literal values.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return LanguageHelper.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1, 2);
    }

    /**
     * Feeds the `DeviceInfo` field of the list request; because that Gson is built with
     * `serializeNulls`, a null here is written as a JSON null key rather than omitted.
     */
    private static String getDeviceInfoStr() {
        return null;
    }

    private static boolean isOwnerSide() {
        return ReportRepairModule.getInstance().isOwnerSide();
    }

    private static String getAppEstateId() {
        return ReportRepairModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Input for the staff list request: the user whose token and id are sent, and the `DoType`
     * category code. The serializer in `GetMalfunctionStaffList` reads both private fields
     * directly, which the shared outer class permits.
     */
    public static class GetMalfunctionStaffListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private UserInterface mUserInterface;
        private int DoType;
        public GetMalfunctionStaffListArg(UserInterface user, int doType){
            mUserInterface = user;
            DoType = doType;
        }
    }

    /**
     * 获取职员列表接口
     */
    public static class GetMalfunctionStaffList implements HttpRequestableV2 {

        private GetMalfunctionStaffListArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, GetMalfunctionStaffListArg arg) {
            return new GetMalfunctionStaffList(arg);
        }

        public GetMalfunctionStaffList(GetMalfunctionStaffListArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "GetStaffList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // A custom serializer flattens the argument and the shared session values into one
            // JSON object, so the output shape is fixed here rather than derived from field names.
            // A new Gson is built on each call. `serializeNulls` keeps keys whose value is null,
            // and `disableHtmlEscaping` leaves characters such as `<`, `>` and `=` unescaped.
            Gson gson = new GsonBuilder().registerTypeAdapter(GetMalfunctionStaffListArg.class, new JsonSerializer<GetMalfunctionStaffListArg>() {
                @Override
                public JsonElement serialize(GetMalfunctionStaffListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("MasterSecret", getMasterSecret());
                    jsonObject.addProperty("Version", "1.0.0");
                    jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
                    jsonObject.addProperty("ClientType", 2);
                    // Taken from the module's current language mode when `getHttpRequestArgs`
                    // runs.
                    jsonObject.addProperty("Language", getLanguageId());
                    // `mUserInterface` must be non-null here, otherwise serialization fails with a
                    // `NullPointerException` while building the request.
                    jsonObject.addProperty("UserToken", src.mUserInterface.getUserToken());
                    jsonObject.addProperty("UserId", src.mUserInterface.getUserId());
                    jsonObject.addProperty("DoType", src.DoType);
                    return jsonObject;
                }
            }).serializeNulls().disableHtmlEscaping().create();
            // The whole object becomes one string, for example
            // `{"MasterSecret":...,"ClientType":2,...,"DoType":1}`, sent as the single form
            // argument `JsonData`.
            String data = gson.toJson(mArg);
            RequestArg[] requestArgs = new RequestArg[1];
            requestArgs[0] = new RequestArg("JsonData", data);

            return requestArgs;
        }

        @Override
        public String getMethodDescription() {
            // The human-readable description lists the accepted `DoType` codes, so a caller
            // choosing a `doType` for the constructor can check the valid values here.
            return "1、作用： 获取职员列表\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "DoType：long 1.T CRM 2.BA 4.Building Attendant 7.Junior Eng 8.Supervisor\n";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }
    
    
    /**
     * Carries one id string; both request classes that take it send it under the same key.
     */
    public static class GetMalfunctionStaffMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mMalfunctionStaffId;
        public GetMalfunctionStaffMultiListArg(String malfunctionStaffId){
            mMalfunctionStaffId = malfunctionStaffId;
        }

        public String getMalfunctionStaffId() {
            return mMalfunctionStaffId;
        }
    }

    /**
     * 获取多条MalfunctionStaff信息
     *
     */
    public static class GetMultiMalfunctionStaffList extends MutiPageRequester{

        private GetMalfunctionStaffMultiListArg mArg;

        /**
         * Always starts at page 1. Note that the superclass constructor takes `(pageIndex,
         * beginTime)`, the reverse of this class's own constructor order, so arguments must be
         * swapped when passed up.
         */
        public static MutiPageRequester getInstance(GetMalfunctionStaffMultiListArg arg, Locale languageMode) {
            return new GetMultiMalfunctionStaffList("2015-08-01T00:00:00", 1,arg);
        }

        public GetMultiMalfunctionStaffList(String beginTime, int pageIndex, GetMalfunctionStaffMultiListArg arg) {
            super(pageIndex, beginTime);
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        /**
         * Sends only the stored id as `AppMerchantId`; paging values are held by the
         * `MutiPageRequester` superclass, not added here.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg[] requestArgs = new RequestArg[1];
            requestArgs[0] = new RequestArg("AppMerchantId", mArg.getMalfunctionStaffId());
            return requestArgs;
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Single-object lookup argument; `getIdStr` exposes the same id through the
     * `GetBuzObjDetailArg` interface, so both getters always return the same string.
     */
    public static class GetMalfunctionStaffDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private final String mMalfunctionStaffId;

        public GetMalfunctionStaffDetailArg(String malfunctionStaffId) {
            mMalfunctionStaffId = malfunctionStaffId;
        }

        public String getMalfunctionStaffId() {
            return mMalfunctionStaffId;
        }

        @Override
        public String getIdStr() {
            return mMalfunctionStaffId;
        }
    }

    /**
     * 获取单个MalfunctionStaff信息接口
     *
     */
    public static class GetMalfunctionStaffDetail implements HttpRequestable {
        private GetMalfunctionStaffDetailArg mArg;

        public static HttpRequestable newInstance(Locale languageType, GetMalfunctionStaffDetailArg arg) {
            return new GetMalfunctionStaffDetail(arg);
        }

        public GetMalfunctionStaffDetail(GetMalfunctionStaffDetailArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Builds a one-element array containing only the id under `AppMerchantId`.
            RequestArg[] requestArgs = new RequestArg[1];
            requestArgs[0] = new RequestArg("AppMerchantId", mArg.getMalfunctionStaffId());
            return requestArgs;
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Editing options: whether the object was added locally comes from the constructor, while disk
     * saving is fixed.
     */
    public static class GetMalfunctionStaffDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetMalfunctionStaffDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Returns false for every instance, overwriting the field each time, so no constructor
         * input can enable disk saving.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }


    public static class UploadMalfunctionStaffArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        private UserInterface mUser;
        private MalfunctionStaffBean mMalfunctionStaffBean;

        public UploadMalfunctionStaffArg(String malfunctionStaffId) {

        }

        public UploadMalfunctionStaffArg(MalfunctionStaffBean malfunctionStaffBean) {

        }

        /**
         * `newAdditionInstance` dereferences this user for id and token, so the returned user must
         * be non-null there.
         */
        public UserInterface getUser() {
            return mUser;
        }

        public MalfunctionStaffBean getMalfunctionStaffBean() {
            return mMalfunctionStaffBean;
        }
    }

    public static class DeleteMalfunctionStaffArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteMalfunctionStaffArg(String malfunctionStaffId) {
        }
    }

    public static class ModifyMalfunctionStaffArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private MalfunctionStaffBean mMalfunctionStaffBean;

        public ModifyMalfunctionStaffArg(UserInterface user, MalfunctionStaffBean malfunctionStaffBean) {

        }


        public MalfunctionStaffBean getMalfunctionStaffBean() {
            return mMalfunctionStaffBean;
        }
    }

    /**
     * Holds already-serialized JSON plus session values prepared by the two factories, so
     * `getHttpRequestArgs` only packages stored fields. Addition and modification share one remote
     * method name and differ only in how the JSON and user are obtained.
     */
    public static class UploadMalfunctionStaff implements HttpRequestable {

        private String userId;
        private String UserToken;
        private int Language;
        private String JsonData;

        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadMalfunctionStaffArg arg) {
            // The language id is resolved once, at construction, from the given locale.
            int languageId = getLanguageId(languageMode);
            Gson gson = new GsonBuilder().registerTypeAdapter(UploadMalfunctionStaffArg.class, new JsonSerializer<UploadMalfunctionStaffArg>() {
                @Override
                public JsonElement serialize(UploadMalfunctionStaffArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonElement jsonElement = new JsonObject();
                    return jsonElement;
                }
            }).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(arg);
            // Identity comes from the argument's own user.
            return new UploadMalfunctionStaff(arg.getUser().getUserId(), arg.getUser().getUserToken(), languageId, jsonData);
        }

        /**
         * The user is passed separately because `ModifyMalfunctionStaffArg` exposes no user
         * getter. This factory reads id and token from that parameter, so it must be non-null.
         */
        public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode, ModifyMalfunctionStaffArg arg) {
            int languageId = getLanguageId(languageMode);
            Gson gson = new GsonBuilder().registerTypeAdapter(ModifyMalfunctionStaffArg.class, new JsonSerializer<ModifyMalfunctionStaffArg>() {
                @Override
                public JsonElement serialize(ModifyMalfunctionStaffArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonElement jsonElement = new JsonObject();
                    return jsonElement;
                }
            }).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(arg);
            return new UploadMalfunctionStaff(user.getUserId(), user.getUserToken(), languageId, jsonData);
        }

        /**
         * Stores values only; no serialization happens after construction, so later changes to the
         * argument object are not reflected in the request.
         */
        public UploadMalfunctionStaff(String userId, String userToken, int language, String jsonData) {
            JsonData = jsonData;
            this.userId = userId;
            UserToken = userToken;
            Language = language;
        }

        @Override
        public String getMethodName() {
            return "UploadMalfunctionStaff";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Five arguments in a fixed order: the JSON under key `mArg`, then user id, token,
            // `ClientType` fixed at 2, and the language id resolved by the factory.
            RequestArg[] requestArgs = new RequestArg[5];
            requestArgs[0] = new RequestArg("mArg", JsonData);
            requestArgs[1] = new RequestArg("userId", userId);
            requestArgs[2] = new RequestArg("UserToken", UserToken);
            requestArgs[3] = new RequestArg("ClientType", 2);
            requestArgs[4] = new RequestArg("Language", Language);
            return requestArgs;
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }

    /**
     * Delete request. Unlike upload, it keeps the argument object and serializes it lazily in
     * `getHttpRequestArgs`.
     */
    public static class DeleteMalfunctionStaff implements HttpRequestable {

        private String userId;
        private String UserToken;
        private int Language;
        private DeleteMalfunctionStaffArg mArg;


        /**
         * Resolves the locale to a language id before construction, so the constructor receives an
         * integer rather than a `Locale`.
         */
        public static HttpRequestable newInstance(Locale languageMode, DeleteMalfunctionStaffArg arg) {
            int languageId = getLanguageId(languageMode);
            return new DeleteMalfunctionStaff(languageId, arg);
        }

        public DeleteMalfunctionStaff(int languageId, DeleteMalfunctionStaffArg arg) {

            mArg = arg;
            Language = languageId;
        }

        @Override
        public String getMethodName() {
            return "DeleteMalfunctionStaff";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Without a registered adapter, Gson serializes the argument by reflection over its
            // declared fields. `serializeNulls` keeps null fields as explicit JSON nulls.
            Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            // Same five-key layout as the upload request, except the JSON is sent under the key
            // `jsonData` in lower camel case.
            RequestArg[] requestArgs = new RequestArg[5];
            requestArgs[0] = new RequestArg("jsonData", jsonData);
            requestArgs[1] = new RequestArg("userId", userId);
            requestArgs[2] = new RequestArg("UserToken", UserToken);
            requestArgs[3] = new RequestArg("ClientType", 2);
            requestArgs[4] = new RequestArg("Language", Language);
            return requestArgs;
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }

}
