/*
 * Builds the server requests for malfunction types and the argument objects that
 * BaseBuzObjDataManager passes to them. The data model calls a static factory here, which usually
 * turns the locale into a numeric language id with getLanguageId. The factory returns an
 * HttpRequestable or MutiPageRequester. Each of these gives a server method name and the
 * RequestArg array that the request layer sends. The list, upload and delete requests also carry
 * the user id, token, client type and language id. The list request and the upload factories build
 * their JSON body with a Gson serializer written for that argument type. The delete request
 * serializes its argument by reflection, and the detail and multi-list requests send only an id.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.ReportRepairModule;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model.bean.MalfunctionTypeBean;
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

/**
 * Groups the request classes and their argument classes as static nested types, so each can be
 * built without an outer instance.
 */
public class MalfunctionTypeServerInterface {
    /**
     * Wraps one type id; getIdStr hands the same id to the generic manager, and the detail request
     * reads it through getMalfunctionTypeId.
     */
    public static class GetMalfunctionTypeDetailArg implements
            BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mMalfunctionTypeId;
        public GetMalfunctionTypeDetailArg(String mMalfunctionTypeId) {
            this.mMalfunctionTypeId = mMalfunctionTypeId;
        }
        public String getMalfunctionTypeId(){
            return this.mMalfunctionTypeId;
        }
        @Override
        public String getIdStr() {
            return this.mMalfunctionTypeId;
        }
    }



    public static class GetMalfunctionTypeList implements HttpRequestable{
        /**
         * The locale becomes a language id here, once, so the request keeps the id that was
         * current when it was built.
         */
        public static HttpRequestable newInstance(Locale loadingLanguageMode, GetMalfunctionTypeListArg getBuzObjDetailArg) {
            Integer languageId=getLanguageId(loadingLanguageMode);
            return new GetMalfunctionTypeList(getBuzObjDetailArg,languageId);
        }

        private GetMalfunctionTypeListArg mArg;
        private final Integer mLanguageId;

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer writes the five fields by hand instead of by reflection; src.mUser
            // must be set, because its getters are called without a check.
            JsonSerializer<GetMalfunctionTypeListArg> Ser=new JsonSerializer<GetMalfunctionTypeListArg>() {
                @Override
                public JsonElement serialize(GetMalfunctionTypeListArg src, Type arg1, JsonSerializationContext arg2) {
                    JsonObject jObject=new JsonObject();
                    jObject.addProperty("userId", src.mUser.getUserId());
                    jObject.addProperty("UserToken",src.mUser.getUserToken());
                    jObject.addProperty("ClientType",CLIENT_TYPE);
                    jObject.addProperty("Language",mLanguageId);
                    // PropertySource is private to the argument class but can be read here because
                    // both classes are nested in the same outer class.
                    jObject.addProperty("PropertySource",((GetMalfunctionTypeListArg)src).PropertySource);
                    return jObject;
                }

            };
            // serializeNulls keeps a PropertySource that was never set as "PropertySource":null,
            // and disableHtmlEscaping leaves characters such as < and = unescaped in the JSON.
            Gson gson=new GsonBuilder().registerTypeAdapter(GetMalfunctionTypeListArg.class, Ser)
                    .serializeNulls().disableHtmlEscaping().create();
            String jsonRequest = gson.toJson(mArg);
            // The whole JSON object goes to the server as a single argument named JsonData.
            return new RequestArg[]{new RequestArg("JsonData",jsonRequest)};
        }

        @Override
        public String getMethodName() {
            return METHOD_NAME;
        }

        @Override
        public String getTypeTag() {
            return null;
        }


        private static final String METHOD_NAME="GetMalfunctionClassList";

        public GetMalfunctionTypeList(GetMalfunctionTypeListArg arg,Integer languageId){
            this.mArg=arg;
            this.mLanguageId=languageId;
        }
    }

    /**
     * The user is required by the constructor; PropertySource is optional and stays null unless
     * setPropertySource is called.
     */
    public static class GetMalfunctionTypeListArg implements
            BaseBuzObjDataManager.GetBuzObjListArg {
        public void setPropertySource(String data){
            this.PropertySource=data;
        }
        public UserInterface mUser;
        private String PropertySource;
        public GetMalfunctionTypeListArg(UserInterface user){
            this.mUser=user;
        }

    }

    public static class GetMalfunctionTypeDetail implements HttpRequestable{

        /**
         * The locale is ignored; only the id from the argument is used.
         */
        public static HttpRequestable newInstance(Locale loadingLanguageMode, GetMalfunctionTypeDetailArg getBuzObjDetailArg) {
            return new  GetMalfunctionTypeDetail( getBuzObjDetailArg);
        }

        private GetMalfunctionTypeDetailArg mArg;

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends the type id under the key AppMerchantId and calls the server method named in
            // METHOD_NAME below.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId",mArg.getMalfunctionTypeId()),
            };
        }

        @Override
        public String getMethodName() {
            return METHOD_NAME;
        }

        @Override
        public String getTypeTag() {
            return null;
        }


        private static final String METHOD_NAME="GetEstateList";

        public GetMalfunctionTypeDetail( GetMalfunctionTypeDetailArg arg) {
            this.mArg=arg;
        }
    }

    /**
     * Tells the base class whether the record is a local addition; no other value is stored.
     */
    public static class GetMalfunctionTypeDetail4EditingArg implements
            BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;
        public GetMalfunctionTypeDetail4EditingArg(boolean isLocalAdditionBuzObj){
            this.mIsLocalAdditionBuzObj=isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }
        @Override
        public boolean isSaveLocalInDisk() {
            // The field is set to false on every call, so this method returns false whatever the
            // field held before.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    public static class GetMultiMalfunctionTypeList extends MutiPageRequester{

        /**
         * The locale is ignored; the requester starts at select index 1 with a fixed update-time
         * string, and both are passed to the MutiPageRequester constructor.
         */
        public static MutiPageRequester getInstance(GetMalfunctionTypeMultiListArg decideNoticeArg, Locale loadingLanguageMode) {
            return new GetMultiMalfunctionTypeList("2015-08-01T00:00:00",1,decideNoticeArg) ;
        }

        private GetMalfunctionTypeMultiListArg mArg;
        public GetMultiMalfunctionTypeList(String updateTime, int selectIndex, GetMalfunctionTypeMultiListArg arg) {
            // MutiPageRequester takes the select index first and the update time second, the
            // reverse of this constructor's parameter order.
            super(selectIndex, updateTime);
            this.mArg=arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends only the type id, under the same AppMerchantId key as the detail request.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId",mArg.getMalfunctionTypeId()),
            };
        }

        @Override
        public String getMethodName() {
            return METHOD_NAME;
        }

        @Override
        public String getTypeTag() {
            return null;
        }


        private static final String METHOD_NAME="GetEstateList";

    }

    public static class GetMalfunctionTypeMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg{
        private final String mMalfunctionTypeId;

        public GetMalfunctionTypeMultiListArg(String mMalfunctionTypeId) {
            this.mMalfunctionTypeId = mMalfunctionTypeId;
        }
        public String getMalfunctionTypeId(){
            return this.mMalfunctionTypeId;
        }
    }

    /**
     * Serves both addition and modification; the factories turn their argument into JSON and then
     * call the same constructor, so the request layout is the same for both.
     */
    public static class UploadMalfunctionType implements HttpRequestable{
        public static HttpRequestable newAdditionInstance(Locale loadingLanguageMode, final UploadMalfunctionTypeArg uploadBuzObjArg) {
            Integer languageId=getLanguageId(loadingLanguageMode);
            // The registered serializer returns an empty JsonObject, so for a non-null argument
            // jsonRequest is {} whatever the argument holds.
            JsonSerializer<UploadMalfunctionTypeArg> Ser=new JsonSerializer<UploadMalfunctionTypeArg>() {
                @Override
                public JsonElement serialize(UploadMalfunctionTypeArg src, Type arg1, JsonSerializationContext arg2) {
                    JsonObject jObject=new JsonObject();
                    return jObject;
                }

            };
            Gson gson=new GsonBuilder().registerTypeAdapter(UploadMalfunctionTypeArg.class, Ser)
                    .serializeNulls().disableHtmlEscaping().create();
            String jsonRequest=gson.toJson(uploadBuzObjArg);
            // uploadBuzObjArg.getUser() must return a user, because its id and token are read
            // directly.
            return new UploadMalfunctionType(uploadBuzObjArg.getUser().getUserId(),uploadBuzObjArg.getUser().getUserToken(),languageId,jsonRequest);
        }

        /**
         * The user is passed in separately and must not be null, because getUserId and
         * getUserToken are called on it.
         */
        public static HttpRequestable newModificationInstance(UserInterface user,Locale loadingLanguageMode,
                                                              final ModifyMalfunctionTypeArg arg) {
            Integer languageId=getLanguageId(loadingLanguageMode);
            JsonSerializer<ModifyMalfunctionTypeArg> Ser=new JsonSerializer<ModifyMalfunctionTypeArg>() {
                @Override
                public JsonElement serialize(ModifyMalfunctionTypeArg src, Type arg1, JsonSerializationContext arg2) {
                    JsonObject jObject=new JsonObject();
                    return jObject;
                }

            };
            Gson gson=new GsonBuilder().registerTypeAdapter(ModifyMalfunctionTypeArg.class, Ser)
                    .serializeNulls().disableHtmlEscaping().create();
            String jsonRequest=gson.toJson(arg);
            return new UploadMalfunctionType(user.getUserId(),user.getUserToken(),languageId,jsonRequest);
        }


        private int Language;
        private String userId;
        private String UserToken;
        private String JsonData;
        /**
         * The parameter jsonDate holds the serialized JSON body, stored as JsonData.
         */
        public UploadMalfunctionType(String userId,String userToken,int languageId,String jsonDate){
            this.JsonData=jsonDate;
            this.userId=userId;
            this.UserToken=userToken;
            this.Language=languageId;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Five arguments are sent: the JSON body under the key mArg, then userId, UserToken,
            // ClientType and Language, in this order.
            return new RequestArg[]{
                    new RequestArg("mArg",JsonData),
                    new RequestArg("userId",this.userId),
                    new RequestArg("UserToken",this.UserToken),
                    new RequestArg("ClientType",CLIENT_TYPE),
                    new RequestArg("Language",this.Language),
            };
        }


        @Override
        public String getMethodName() {
            return METHOD_NAME;
        }

        @Override
        public String getTypeTag() {
            return null;
        }


        private static final String METHOD_NAME="UploadNaHistory";
    }

    public static class UploadMalfunctionTypeArg implements
            BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private MalfunctionTypeBean mMalfunctionTypeBean;
        public UploadMalfunctionTypeArg(String userId){
        }

        public UploadMalfunctionTypeArg(MalfunctionTypeBean malfunctionTypeBean){
        }

        public UserInterface getUser() {
            return mUser;
        }

        public MalfunctionTypeBean getMalfunctionTypeBean() {
            return mMalfunctionTypeBean;
        }

    }

    public static class DeleteMalfunctionType implements HttpRequestable{
        /**
         * The language id is worked out when the request is built; the argument is serialized only
         * when getHttpRequestArgs runs.
         */
        public static HttpRequestable newInstance(Locale loadingLanguageMode, DeleteMalfunctionTypeArg deleteBuzObjArg) {
            int languageId=getLanguageId(loadingLanguageMode);
            return new DeleteMalfunctionType(languageId,deleteBuzObjArg);
        }

        private String userId;
        private String UserToken;
        private int Language;
        private DeleteMalfunctionTypeArg mArg;
        public DeleteMalfunctionType(int languageId,
                                     DeleteMalfunctionTypeArg delArg) {
            this.mArg=delArg;
            this.Language=languageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            final String JSON_KEY="jsonData";
            // A plain GsonBuilder with no adapter serializes the argument's fields by reflection,
            // and keeps null fields because of serializeNulls.
            Gson gson=new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
            String jsonRequest=gson.toJson(mArg);
            // The JSON goes under the key jsonData, starting with a lowercase j, unlike the
            // JsonData key of the list request.
            return new RequestArg[]{
                    new RequestArg(JSON_KEY,jsonRequest),
                    new RequestArg("userId",this.userId),
                    new RequestArg("UserToken",this.UserToken),
                    new RequestArg("ClientType",CLIENT_TYPE),
                    new RequestArg("Language",Language),
            };
        }

        @Override
        public String getMethodName() {
            return  METHOD_NAME;
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        private static final String METHOD_NAME="DeleteNaHistory";
    }

    public static class DeleteMalfunctionTypeArg implements
            BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteMalfunctionTypeArg(String refId){
        }
    }
    public static class ModifyMalfunctionTypeArg implements BaseBuzObjDataManager.ModifyBuzObjArg{
        private MalfunctionTypeBean mMalfunctionTypeBean;
        public ModifyMalfunctionTypeArg(UserInterface user, MalfunctionTypeBean malfunctionTypeBean){
        }

        public MalfunctionTypeBean getMalfunctionTypeBean() {
            return mMalfunctionTypeBean;
        }
    }


    /**
     * Sent as ClientType by the list, upload and delete requests.
     */
    private static final int CLIENT_TYPE=2;

    private static boolean isOwnerSide(){
        return ReportRepairModule.getInstance().isOwnerSide();
    }

    /**
     * Maps a locale to the numeric language id that the list, upload and delete requests send.
     */
    private static Integer getLanguageId(Locale curLangModel) {
        Integer languageId = 1;
        Integer enUS = 1;
        int thTH = 1;
        int zhCN = 1;
        int zhTW=2;
        // The starting value of 1 is overwritten here. The candidates are 1, 1, 1 and 2, in the
        // slots named enUS, thTH, zhCN and zhTW, so the result is 2 only when LanguageHelper
        // chooses the zhTW slot.
        languageId = LanguageHelper.chooseContentAccordingToLanguageMode(curLangModel, enUS, thTH, zhCN, zhTW);
        return languageId;
    }


}
