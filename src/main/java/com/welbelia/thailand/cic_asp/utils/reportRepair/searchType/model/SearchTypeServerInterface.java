/*
 * Builds the request objects for the search-type server calls: submitting a search type, fetching
 * details and lists, deleting, uploading and fetching key-value lists. Each request class supplies
 * a server method name, its form arguments and a null type tag, and an "Arg" class that implements
 * one of the BaseBuzObjDataManager argument interfaces carries its input. The static helpers read
 * shared settings from the SearchTypeModule singleton, such as the master secret, language mode
 * and estate. A request keeps its argument from construction and only turns it into JSON, through
 * Gson with serializeNulls and disableHtmlEscaping, when getHttpRequestArgs is called.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.SearchTypeModule;
import com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.model.bean.SearchTypeBean;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Static holder only; the nested classes reach the private helpers and each other's private fields
 * because they share this top-level class.
 */
public class SearchTypeServerInterface {

    /**
     * Maps a locale to a numeric language id through LanguageHelper, which chooses one of the four
     * numeric arguments by language mode; the result is what goes into every "Language" value
     * below.
     */
    private static Integer getLanguageId(Locale l) {
        return LanguageHelper.chooseContentAccordingToLanguageMode(l, 3, 2, 1, 2);
    }

    /**
     * Reads the owner-side flag from the module singleton, so the module must be set up before
     * this is called.
     */
    private static boolean isOwnerSide() {
        return SearchTypeModule.getInstance().isOwnerSide();
    }

    /**
     * The master secret comes from the module's background server option and is placed in the
     * GetSearchTypeList body on each serialisation.
     */
    private static String getMasterSecret() {
        return SearchTypeModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Unlike the overload above, this one uses the module's current language mode rather than a
     * caller's locale, so GetSearchTypeList follows the module setting even though its factory
     * receives a locale.
     */
    private static Integer getLanguageId() {
        return getLanguageId(SearchTypeModule.getInstance().getLanguageMode());
    }

    private static String getAppEstateId() {
        return SearchTypeModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Returns null; because the Gson builders call serializeNulls, "DeviceInfo" is still sent as
     * an explicit JSON null rather than left out.
     */
    private static String getDeviceInfoStr() {
        return null;
    }

    /**
     * Detail-request argument holding one id; getIdStr, required by the data manager, and
     * getSearchTypeId return the same value.
     */
    public static class GetSearchTypeDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private final String mSearchTypeId;

        public GetSearchTypeDetailArg(String uid) {

            this.mSearchTypeId = uid;
        }

        public String getSearchTypeId() {
            return mSearchTypeId;
        }

        @Override
        public String getIdStr() {
            return this.mSearchTypeId;
        }

    }

    /**
     * Input for SubmitSearchType; its private fields are read directly by that class's serializer,
     * so renaming one here means changing the JSON mapping there too.
     */
    public static class SubmitSearchTypeArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private String SearchTypeId;
        private String NFCTag;
        private String LocationImage;

        public SubmitSearchTypeArg(UserInterface user, String searchTypeId, String nfcTag, String locationImage) {
            this.mUser = user;
            SearchTypeId = searchTypeId;
            NFCTag = nfcTag;
            LocationImage = locationImage;
        }

        /**
         * Supplies the UserToken written at the top level of the submit payload.
         */
        private UserInterface        mUser;

    }

    /**
     * Sends the submit call; the request body is built lazily from mArg each time
     * getHttpRequestArgs runs.
     */
    public static class SubmitSearchType implements HttpRequestable {
        private SubmitSearchTypeArg mArg;
        private String userId;
        private String UserToken;
        private int Language;

        /**
         * Converts the locale to a language id once, at creation, instead of on each request.
         */
        public static HttpRequestable newInstance(Locale l, SubmitSearchTypeArg arg) {
            int languageMode = getLanguageId(l);
            return new SubmitSearchType(languageMode, arg);
        }

        public SubmitSearchType(int languageMode, SubmitSearchTypeArg arg) {

            mArg = arg;
            this.Language = languageMode;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer reads mArg rather than src; both are the same object because toJson
            // below is called on mArg. The result looks like
            // {"UserToken":t,"SubmitSearchType":[{"DoType":id,"NFCTag":n,"LocationImage":img}]}, a
            // one-element array.
            Gson gson = new GsonBuilder().registerTypeAdapter(SubmitSearchTypeArg.class, new JsonSerializer<SubmitSearchTypeArg>() {
                @Override
                public JsonElement serialize(SubmitSearchTypeArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();

                    jsonObject.addProperty("UserToken", mArg.mUser.getUserToken());

                    JsonArray jsonArray = new JsonArray();
                    JsonObject dataObj = new JsonObject();

                    // The search type id is sent under the server key "DoType", not under a key
                    // named after the id.
                    dataObj.addProperty("DoType", mArg.SearchTypeId);
                    dataObj.addProperty("NFCTag", mArg.NFCTag);
                    dataObj.addProperty("LocationImage", mArg.LocationImage);

                    jsonArray.add(dataObj);

                    jsonObject.add("SubmitSearchType", jsonArray);

                    return jsonObject;
                }
            }).serializeNulls().disableHtmlEscaping().create();
            final String jsonStr = gson.toJson(mArg);
            // The whole payload travels as a single form field named "JsonData".
            return new RequestArg[]{new RequestArg("JsonData", jsonStr)};
        }

        @Override
        public String getMethodName() {
            return "SubmitSearchType";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }

    /**
     * List-request argument holding one id; it adds no methods beyond its own getter.
     */
    public static class GetSearchTypeMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private final String mSearchTypeId;

        public GetSearchTypeMultiListArg(String uid) {

            this.mSearchTypeId = uid;
        }

        public String getSearchTypeId() {
            return mSearchTypeId;
        }

    }

    /**
     * Detail request that sends the id as "AppMerchantId" to the "GetEstateList" method;
     * newInstance accepts a locale but does not use it.
     */
    public static class GetSearchTypeDetail implements HttpRequestable {

        private GetSearchTypeDetailArg mArg;

        public static HttpRequestable newInstance(Locale l, GetSearchTypeDetailArg arg) {
            return new GetSearchTypeDetail(arg);
        }

        public GetSearchTypeDetail(GetSearchTypeDetailArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getSearchTypeId())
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

    /**
     * Paged list request; page number and sync date are held by MutiPageRequester, and this class
     * adds only the id argument and method name.
     */
    public static class GetMultiSearchTypeList extends MutiPageRequester {

        private GetSearchTypeMultiListArg mArg;

        public static MutiPageRequester getInstance(GetSearchTypeMultiListArg arg, Locale l) {
            // Each instance from this factory starts at page 1 with a fixed initial sync
            // timestamp, so it does not resume from an earlier sync.
            return new GetMultiSearchTypeList("2015-08-01T00:00:00", 1, arg);
        }

        public GetMultiSearchTypeList(String lastSyncDate, int currentPageNo, GetSearchTypeMultiListArg arg) {
            // The superclass takes the page number first and the date second, the reverse of this
            // constructor's parameter order.
            super(currentPageNo, lastSyncDate);

            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getSearchTypeId())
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

    public static class DeleteSearchTypeArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteSearchTypeArg(String uid) {
        }

    }

    /**
     * Builds five flat form fields: the argument as JSON, the user id, the token, a fixed
     * ClientType of 2 and the language id.
     */
    public static class DeleteSearchType implements HttpRequestable {
        private String userId;
        private String UserToken;

        private int ClientType = 2;
        private int Language;
        private DeleteSearchTypeArg mArg;

        public static HttpRequestable newInstance(Locale l, DeleteSearchTypeArg arg) {
            int languageMode = getLanguageId(l);
            return new DeleteSearchType(languageMode, arg);
        }

        public DeleteSearchType(int languageMode, DeleteSearchTypeArg arg) {
            mArg = arg;
            Language = languageMode;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Uses Gson's default reflection serialisation of the argument object, with no custom
            // adapter, keeping nulls.
            String paramValue = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            ArrayList<RequestArg> requestArgs = new ArrayList<>();

            // This key is "jsonData" with a lowercase j, unlike the "JsonData" key used by the
            // submit and key-value requests.
            requestArgs.add(new RequestArg("jsonData", paramValue));
            requestArgs.add(new RequestArg("userId", userId));
            requestArgs.add(new RequestArg("UserToken", UserToken));
            requestArgs.add(new RequestArg("ClientType", ClientType));
            requestArgs.add(new RequestArg("Language", Language));
            // Copies the list into a correctly sized array, keeping the order in which the fields
            // were added.
            return requestArgs.toArray(new RequestArg[requestArgs.size()]);
        }

        @Override
        public String getMethodName() {
            return "DeleteSearchType";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }

    public static class ModifySearchTypeArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private SearchTypeBean mSearchTypeBean;

        public ModifySearchTypeArg(UserInterface user, SearchTypeBean searchTypeBean) {
        }

        public SearchTypeBean getSearchTypeBean() {
            return this.mSearchTypeBean;
        }

    }

    /**
     * Tells the data manager how to treat a search type opened for editing; the local-addition
     * flag is fixed when the argument is constructed.
     */
    public static class GetSearchTypeDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetSearchTypeDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        // 不论是新建类还是修改类的SearchTypeBean，都不要求保存在硬盘上。
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }

    }

    /**
     * getUser supplies the id and token that UploadSearchType.newAdditionInstance reads when it
     * builds the request.
     */
    public static class UploadSearchTypeArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        private SearchTypeBean mSearchTypeBean;
        private UserInterface mUser;

        public UploadSearchTypeArg(String searchTypeIdStr) {
        }

        public UploadSearchTypeArg(SearchTypeBean searchTypeBean) {
        }

        public UserInterface getUser() {
            return mUser;
        }

        public SearchTypeBean getSearchTypeBean() {
            return this.mSearchTypeBean;
        }

    }

    /**
     * Upload request with two factories, one for adding and one for modifying; both turn their
     * argument into a JSON string up front and store it with the user id, token and language.
     */
    public static class UploadSearchType implements HttpRequestable {
        private String userId;
        private String UserToken;
        private int ClientType = 2;
        private int Language;

        private String JsonData;

        public static HttpRequestable newAdditionInstance(Locale l, UploadSearchTypeArg uploadSearchTypeArg) {
            int languageMode = getLanguageId(l);

            // The registered serializer returns a new empty JsonObject without reading the
            // argument, so jsonStr is "{}" whatever the argument holds.
            Gson gson = new GsonBuilder().registerTypeAdapter(UploadSearchTypeArg.class, new JsonSerializer<UploadSearchTypeArg>() {
                @Override
                public JsonElement serialize(final UploadSearchTypeArg inViewArgs, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();

                    return jsonObject;
                }
            }).serializeNulls().disableHtmlEscaping().create();
            final String jsonStr = gson.toJson(uploadSearchTypeArg);
            return new UploadSearchType(uploadSearchTypeArg.getUser().getUserId(), uploadSearchTypeArg.getUser().getUserToken(), languageMode, jsonStr);
        }

        /**
         * The modification path takes the user as a parameter instead of reading it from the
         * argument, as the addition path does.
         */
        public static HttpRequestable newModificationInstance(final UserInterface user, final Locale l, final ModifySearchTypeArg inViewArgs) {

            int languageMode = getLanguageId(l);

            // As in the addition path, the serializer ignores inViewArgs' contents and yields
            // "{}".
            Gson gson = new GsonBuilder().registerTypeAdapter(ModifySearchTypeArg.class, new JsonSerializer<ModifySearchTypeArg>() {
                @Override
                public JsonElement serialize(ModifySearchTypeArg inViewArgs, Type typeOfSrc, JsonSerializationContext context) {

                    JsonObject jsonObject = new JsonObject();

                    return jsonObject;
                }
            }).serializeNulls().disableHtmlEscaping().create();
            final String jsonStr = gson.toJson(inViewArgs);
            return new UploadSearchType(user.getUserId(), user.getUserToken(), languageMode, jsonStr);
        }

        /**
         * Stores values that are already serialised, so getHttpRequestArgs does no JSON work for
         * this request.
         */
        public UploadSearchType(String userId, String userToken, int languageMode, String jsonStr) {
            JsonData = jsonStr;
            this.userId = userId;
            UserToken = userToken;
            this.Language = languageMode;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            ArrayList<RequestArg> requestArgs = new ArrayList<>();

            // The JSON string is sent under the form key "mArg", unlike the "JsonData" key used
            // elsewhere in this file.
            requestArgs.add(new RequestArg("mArg", JsonData));
            requestArgs.add(new RequestArg("userId", userId));
            requestArgs.add(new RequestArg("UserToken", UserToken));
            requestArgs.add(new RequestArg("ClientType", ClientType));
            requestArgs.add(new RequestArg("Language", Language));

            return requestArgs.toArray(new RequestArg[requestArgs.size()]);
        }

        @Override
        public String getMethodName() {
            return "UploadSearchType";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }

    /**
     * Selects which key-value list to fetch through DoType; for example doType 3 means Priority
     * according to the constructor's doc. The user set by setUser is not written by
     * GetSearchTypeList's serializer.
     */
    public static class GetSearchTypeListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

        private UserInterface mUser;
        private int DoType;

        /**
         * @param doType 1. 报事区域类型 2. Location 3. Priority 4. Request Process 5. Request Position 6. Request Section
         */
        public GetSearchTypeListArg(int doType) {

            DoType = doType;
        }

        public void setUser(UserInterface user) {
            this.mUser = user;
        }

        public int getDoType() {
            return DoType;
        }
    }

    /**
     * Implements HttpRequestableV2, which adds getMethodDescription; newInstance ignores its
     * locale because the language is read from the module during serialisation.
     */
    public static class GetSearchTypeList implements HttpRequestableV2 {
        private GetSearchTypeListArg mArg;

        public static HttpRequestable newInstance(Locale l, GetSearchTypeListArg arg) {
            return new GetSearchTypeList(arg);
        }

        public GetSearchTypeList(GetSearchTypeListArg arg) {

            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // For doType 3 the body is
            // {"MasterSecret":s,"Version":"1.0.0","DeviceInfo":null,"ClientType":2,"Language":n,"DoType":3},
            // with s and n read from the module each time this runs.
            Gson gson = new GsonBuilder().registerTypeAdapter(GetSearchTypeListArg.class, new JsonSerializer<GetSearchTypeListArg>() {
                @Override
                public JsonElement serialize(GetSearchTypeListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();

                    jsonObject.addProperty("MasterSecret", getMasterSecret());
                    jsonObject.addProperty("Version", "1.0.0");

                    jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
                    jsonObject.addProperty("ClientType", 2);
                    jsonObject.addProperty("Language", getLanguageId());

                    // Reads DoType from src, the object passed to toJson, which here is mArg.
                    jsonObject.addProperty("DoType", src.DoType);


                    return jsonObject;
                }
            }).serializeNulls().disableHtmlEscaping().create();
            final String jsonStr = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonStr)};
        }

        @Override
        public String getMethodDescription() {
            // Human-readable (Chinese) text listing the same JsonData fields that
            // getHttpRequestArgs builds; it has no effect on the request itself.
            String description = "1、作用： 获取键值对\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "DoType：long 1.报事区域类型 2. Location 3. Priority 4. Request Process 5. Request Position 6. Request Section\n";
            return description;
        }

        @Override
        public String getMethodName() {
            // The server method name is "GetKeyValueList", not a search-type name, so it must
            // match that server endpoint.
            return "GetKeyValueList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }

}
