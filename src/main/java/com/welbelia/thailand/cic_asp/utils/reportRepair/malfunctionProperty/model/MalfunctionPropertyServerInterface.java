/*
 * Groups, as static nested classes, the argument objects and HttpRequestable builders that the
 * malfunction property data model uses to talk to the background server. Each requester names a
 * remote method and turns its argument into RequestArg pairs; some embed a JSON string built by
 * Gson, while others send plain fields. Private helpers read the owner/staff flag, the master
 * secret and a numeric language id from the ReportRepairModule singleton at the moment they are
 * called. The module must therefore be set up before request args or method names are built. The
 * data model passes argument objects to the static factory methods, and the base manager calls the
 * requesters.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.ReportRepairModule;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.model.bean.MalfunctionPropertyBean;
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

public class MalfunctionPropertyServerInterface {
    private static boolean isOwnerSide(){
        // Read on every getMethodName call, so a change of side takes effect without rebuilding
        // the requester.
        return ReportRepairModule.getInstance().isOwnerSide();
    }

    private static Integer getLanguageId(Locale languageMode) {
        // The candidate ids are 1 for Chinese, English and Malay and 2 for Thai, so whichever
        // candidate LanguageHelper picks for the locale, only the Thai one sends 2.
        Integer languageChinese = 1, languageEnglish = 1, languageMalay = 1, languageThai = 2;
        Integer languageId = LanguageHelper.chooseContentAccordingToLanguageMode(languageMode, languageChinese, languageEnglish, languageMalay, languageThai);
        return languageId;
    }

    private static String getMasterSecret() {
        // Read from the module's server option on each call, not cached.
        return ReportRepairModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static String getDeviceInfoStr() {
        return null;
    }

    /**
     * Carries the id that the paged requester sends as AppMerchantId; it cannot change after
     * construction.
     */
    public static class GetMalfunctionPropertyMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private final String mMalfunctionPropertyId;

        public GetMalfunctionPropertyMultiListArg(String malfunctionPropertyId) {
            mMalfunctionPropertyId = malfunctionPropertyId;
        }

        public String getMalfunctionPropertyId() {
            return mMalfunctionPropertyId;
        }

    }

    /**
     * A paged requester: the page number and data version string are handed to MutiPageRequester,
     * and this class adds only the argument.
     */
    public static class GetMultiMalfunctionPropertyList extends MutiPageRequester {
        private GetMalfunctionPropertyMultiListArg mArg;

        public static MutiPageRequester getInstance(GetMalfunctionPropertyMultiListArg arg, Locale languageMode) {
            // languageMode is not used; every instance starts at page 1 with the same fixed data
            // version string.
            return new GetMultiMalfunctionPropertyList("2015-08-01T00:00:00", 1, arg);
        }


        public GetMultiMalfunctionPropertyList(String dataVersionStr, int requestPageNumber, GetMalfunctionPropertyMultiListArg arg) {
            // The superclass takes the page number before the version string, the reverse of this
            // constructor's parameter order.
            super(requestPageNumber, dataVersionStr);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // mArg must be non-null, because its id is read here when the args are built.
            RequestArg[] requestArgs = new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getMalfunctionPropertyId())
            };
            return requestArgs;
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
     * A mutable filter for the full property list: AreaType defaults to 0 and KeyWords starts
     * empty rather than null, and the user must be set before request args are built.
     */
    public static class GetMalfunctionPropertyListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

        /**
         * The serializer below reads this public field directly, alongside the private AreaType
         * and KeyWords, which Java's access rules for nested classes allow.
         */
        public UserInterface mUser;
        private int AreaType;
        private String KeyWords = "";

        public String getKeyWords() {
            return KeyWords;
        }

        public void setKeyWords(String keyWords) {
            KeyWords = keyWords;
        }

        public int getAreaType() {
            return AreaType;
        }

        public void setAreaType(int areaType) {
            AreaType = areaType;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class GetMalfunctionPropertyList implements HttpRequestable {

        /**
         * Resolved once in newInstance, so a later change of language does not affect a request
         * already built.
         */
        private final Integer mLanguageId;
        private GetMalfunctionPropertyListArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, GetMalfunctionPropertyListArg getMalfunctionPropertyListArg) {
            Integer languageId = getLanguageId(languageMode);
            return new GetMalfunctionPropertyList(getMalfunctionPropertyListArg, languageId);
        }

        public GetMalfunctionPropertyList(GetMalfunctionPropertyListArg arg, Integer languageId) {
            mArg = arg;
            mLanguageId = languageId;
        }

        @Override
        public String getMethodName() {
            // The owner side calls GetPropertyList, any other side calls StaffGetPropertyList, and
            // both receive the same JsonData body.
            if (isOwnerSide()) {
                return "GetPropertyList";
            } else {
                return "StaffGetPropertyList";
            }
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The custom serializer writes a fixed envelope of secret, version, device info, user
            // id and token, client type and language, then the filter fields, in place of Gson's
            // reflective field output.
            JsonSerializer<GetMalfunctionPropertyListArg> serializer = new JsonSerializer<GetMalfunctionPropertyListArg>() {
                @Override
                public JsonElement serialize(GetMalfunctionPropertyListArg arg, Type type, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("MasterSecret", getMasterSecret());
                    object.addProperty("Version", "1.0.0");
                    object.addProperty("DeviceInfo", getDeviceInfoStr());
                    // Throws NullPointerException if setUser was never called, since mUser is
                    // dereferenced here.
                    object.addProperty("UserId", arg.mUser.getUserId());
                    object.addProperty("UserToken", arg.mUser.getUserToken());
                    object.addProperty("ClientType", 2);
                    object.addProperty("Language", mLanguageId);

                    object.addProperty("AreaType", arg.AreaType);
                    object.addProperty("KeyWords", arg.KeyWords);
                    return object;
                }
            };
            // serializeNulls keeps keys whose value is null, and disableHtmlEscaping leaves
            // characters such as < or & in KeyWords unescaped. For example, AreaType 3 and
            // KeyWords "pump" end the object with "AreaType":3,"KeyWords":"pump".
            String jsonData = new GsonBuilder().registerTypeAdapter(GetMalfunctionPropertyListArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            // The whole request body travels as the single JsonData parameter.
            RequestArg[] resultArgs = new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
            return resultArgs;
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Reports whether the bean to edit is a local addition; it is set once through the
     * constructor.
     */
    public static class GetMalfunctionPropertyDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetMalfunctionPropertyDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // The field is overwritten before it is returned, so every call answers false.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }

    }

    /**
     * Identifies one property for a detail fetch; it is immutable after construction.
     */
    public static class GetMalfunctionPropertyDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private final String mMalfunctionPropertyId;

        public GetMalfunctionPropertyDetailArg(String MalfunctionPropertyId) {
            this.mMalfunctionPropertyId = MalfunctionPropertyId;
        }

        public String getMalfunctionPropertyId() {
            return mMalfunctionPropertyId;
        }

        /**
         * Get the Id of MalfunctionPropertyBean to represent this argument object's identity
         */
        @Override
        public String getIdStr() {
            return mMalfunctionPropertyId;
        }

    }

    /**
     * Sends the same method name and AppMerchantId key as the paged requester, but as a plain
     * HttpRequestable without page state.
     */
    public static class GetMalfunctionPropertyDetail implements HttpRequestable {

        private GetMalfunctionPropertyDetailArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, GetMalfunctionPropertyDetailArg getMalfunctionPropertyDetailArg) {
            // languageMode is dropped; the request carries no language id.
            return new GetMalfunctionPropertyDetail(getMalfunctionPropertyDetailArg);
        }

        public GetMalfunctionPropertyDetail(GetMalfunctionPropertyDetailArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg[] requestArgs = new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getMalfunctionPropertyId())
            };
            return requestArgs;
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class UploadMalfunctionPropertyArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        private MalfunctionPropertyBean mMalfunctionPropertyBean;
        private UserInterface mUser;

        public UploadMalfunctionPropertyArg(MalfunctionPropertyBean malfunctionPropertyBean) {

        }
        public UploadMalfunctionPropertyArg(String userId) {

        }

        public UserInterface getUser() {
            return mUser;
        }

        public MalfunctionPropertyBean getMalfunctionPropertyBean() {
            return mMalfunctionPropertyBean;
        }

    }

    /**
     * Shared by additions and modifications: each factory turns its argument into a JSON string,
     * then stores it with the user id, token and language id, and getHttpRequestArgs sends these
     * to UploadNaHistory.
     */
    public static class UploadMalfunctionProperty implements HttpRequestable {
        private int Language;
        private String userId;
        private String UserToken;
        private String JsonData;

        /**
         * uploadBuzObjArg.getUser() must be non-null, since the user id and token are read from it
         * here.
         */
        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadMalfunctionPropertyArg uploadBuzObjArg) {
            Integer languageId = getLanguageId(languageMode);
            JsonSerializer<UploadMalfunctionPropertyArg> serializer = new JsonSerializer<UploadMalfunctionPropertyArg>() {
                @Override
                public JsonElement serialize(UploadMalfunctionPropertyArg arg, Type type, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    return object;
                }
            };
            String jsonData = new GsonBuilder().registerTypeAdapter(UploadMalfunctionPropertyArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(uploadBuzObjArg);
            return new UploadMalfunctionProperty(uploadBuzObjArg.getUser().getUserId(), uploadBuzObjArg.getUser().getUserToken(), languageId, jsonData);
        }

        public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode, ModifyMalfunctionPropertyArg modifyBuzObjArg) {
            Integer languageId = getLanguageId(languageMode);
            JsonSerializer<ModifyMalfunctionPropertyArg> serializer = new JsonSerializer<ModifyMalfunctionPropertyArg>() {
                @Override
                public JsonElement serialize(ModifyMalfunctionPropertyArg arg, Type type, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    return object;
                }
            };
            String jsonData = new GsonBuilder().registerTypeAdapter(ModifyMalfunctionPropertyArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(modifyBuzObjArg);
            return new UploadMalfunctionProperty(user.getUserId(), user.getUserToken(), languageId, jsonData);
        }

        /**
         * Only strings and an int are stored, so the request args are fixed once the object is
         * constructed.
         */
        public UploadMalfunctionProperty(String userId, String userToken, int languageId, String jsonData) {
            this.JsonData = jsonData;
            this.userId = userId;
            this.UserToken = userToken;
            this.Language = languageId;
        }

        @Override
        public String getMethodName() {
            return "UploadNaHistory";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The key names and their casing (mArg, userId, UserToken) go out exactly as written;
            // ClientType is the constant 2, as in the list request.
            RequestArg[] requestArgs = new RequestArg[]{
                new RequestArg("mArg", JsonData),
                new RequestArg("userId", userId),
                new RequestArg("UserToken", UserToken),
                new RequestArg("ClientType", 2),
                new RequestArg("Language", Language)};
            return requestArgs;
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class DeleteMalfunctionPropertyArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteMalfunctionPropertyArg(String MalfunctionPropertyId){

        }
    }
    /**
     * Sends the DeleteNaHistory method; the argument is turned into JSON only when
     * getHttpRequestArgs runs, not at construction.
     */
    public static class DeleteMalfunctionProperty implements HttpRequestable {

        private DeleteMalfunctionPropertyArg mArg;
        private int Language;
        private String UserToken;
        private String userId;

        public static HttpRequestable newInstance(Locale languageMode, DeleteMalfunctionPropertyArg deleteBuzObjArg) {

            // The Integer from getLanguageId is unboxed into an int here.
            int languageId = getLanguageId(languageMode);
            return new DeleteMalfunctionProperty(languageId, deleteBuzObjArg);
        }
        public DeleteMalfunctionProperty(int languageId,DeleteMalfunctionPropertyArg Arg) {
            this.mArg = Arg;
            this.Language = languageId;
        }

        @Override
        public String getMethodName() {
            return "DeleteNaHistory";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // No custom serializer is used here: Gson writes the argument's declared fields
            // reflectively, keeping nulls and leaving HTML characters unescaped.
            Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            RequestArg[] requestArgs = new RequestArg[]{
                    new RequestArg("jsonData",jsonData),
                    new RequestArg("userId",userId),
                    new RequestArg("UserToken",UserToken),
                    new RequestArg("ClientType",2),
                    new RequestArg("Language",Language)
            };
            return requestArgs;
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class ModifyMalfunctionPropertyArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private MalfunctionPropertyBean mMalfunctionPropertyBean;

        public ModifyMalfunctionPropertyArg(UserInterface user, MalfunctionPropertyBean malfunctionPropertyBean) {

        }

        public MalfunctionPropertyBean getMalfunctionPropertyBean() {
            return mMalfunctionPropertyBean;
        }
    }

}
