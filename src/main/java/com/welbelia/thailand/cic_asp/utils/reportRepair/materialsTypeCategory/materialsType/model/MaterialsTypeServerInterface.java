/*
 * Builds the requests the materials-type data manager sends to the server. Each request class
 * takes one of the argument classes here, which implement BaseBuzObjDataManager's argument
 * interfaces, and turns it into a remote method name plus an array of RequestArg name/value pairs.
 * The private static helpers read shared state from the MaterialsTypeCategoryModule singleton, so
 * that module must be set up before any request builds its arguments. JSON bodies come from Gson
 * set to keep nulls and skip HTML escaping. The list and delete requests serialize when their
 * arguments are asked for, while the upload factories serialize once, at creation.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsType.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.MaterialsTypeCategoryModule;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsType.model.bean.MaterialsTypeBean;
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

/**
 * 物料类别的服务器接口
 */
public class MaterialsTypeServerInterface {

    private static boolean isOwnerSide() {
        return MaterialsTypeCategoryModule.getInstance().isOwnerSide();
    }

    /**
     * Read from the module on every call rather than cached, so the list request uses the secret
     * current at the moment it builds its body.
     */
    private static String getMasterSecret() {
        return MaterialsTypeCategoryModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static String getDeviceInfoStr() {
        return null;
    }

    /**
     * Takes an explicit locale so that the upload and delete factories can convert the locale they
     * were given instead of reading the module's language mode.
     */
    private static Integer getLanguageId(Locale locale) {
        // 三种语言都使用同一个语言ID
        final Integer languageId = 1;

        return LanguageHelper.chooseContentAccordingToLanguageMode(
                locale, languageId, languageId, languageId, 2);
    }

    /**
     * Uses the module's current language mode; the list request calls this each time it builds its
     * body.
     */
    private static Integer getLanguageId() {
        final Locale locale = MaterialsTypeCategoryModule.getInstance().getLanguageMode();
        return getLanguageId(locale);
    }

    private static String getAppEstateId() {
        return MaterialsTypeCategoryModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * 获取维修物料列表
     */
    public static class GetMaterialsTypeList implements HttpRequestableV2 {
        /**
         * Holds the user whose token and id go into the body; a null argument or user shows up as
         * a NullPointerException only when getHttpRequestArgs runs, not at construction.
         */
        private GetMaterialsTypeListArg mArg;

        public GetMaterialsTypeList(GetMaterialsTypeListArg arg) {
            mArg = arg;
        }

        /**
         * The request's language comes from the module's language mode when arguments are built,
         * not from the locale passed here.
         */
        public static HttpRequestable newInstance(Locale locale, GetMaterialsTypeListArg arg) {
            return new GetMaterialsTypeList(arg);
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer builds the whole body itself and bypasses Gson's reflective field
            // output, so only the properties added below reach the server, whatever fields the
            // argument class has.
            JsonSerializer<GetMaterialsTypeListArg> ser = new JsonSerializer<GetMaterialsTypeListArg>() {

                @Override
                public JsonElement serialize(
                        GetMaterialsTypeListArg src,
                        Type typeOfSrc,
                        JsonSerializationContext context) {
                    JsonObject result = new JsonObject();
                    result.addProperty("MasterSecret", getMasterSecret());
                    result.addProperty("Version", "1.0.0");
                    result.addProperty("DeviceInfo", getDeviceInfoStr());
                    result.addProperty("ClientType", 2);
                    result.addProperty("Language", getLanguageId());

                    // Reads the user through the outer instance's mArg rather than src; both are
                    // the same object because toJson is given mArg.
                    result.addProperty("UserToken", GetMaterialsTypeList.this.mArg.mUser.getUserToken());
                    result.addProperty("UserId", GetMaterialsTypeList.this.mArg.mUser.getUserId());

                    return result;
                }
            };
            // serializeNulls keeps properties such as DeviceInfo in the body as explicit JSON
            // nulls instead of dropping them, and disableHtmlEscaping leaves characters such as <
            // or = in the token and secret unescaped.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetMaterialsTypeListArg.class, ser)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonStr = gson.toJson(mArg);

            // The whole JSON body travels as one parameter named JsonData, with MasterSecret,
            // Version, DeviceInfo, ClientType, Language, UserToken and UserId as its keys.
            return new RequestArg[] {
                    new RequestArg("JsonData", jsonStr)
            };
        }

        @Override
        public String getMethodName() {
            return "GetWorkMaterialList";
        }

        @Override
        public String getMethodDescription() {
            return "1、作用： 获取维修物料";
        }
    }

    /**
     * Carries only the user; the list request reads the private field directly, which Java allows
     * because both classes are nested in the same outer class.
     */
    public static class GetMaterialsTypeListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private UserInterface mUser;

        public GetMaterialsTypeListArg(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Paged variant of the list request: the page number and start time go to the
     * MutiPageRequester superclass, and this class supplies only the extra parameter and the
     * method name.
     */
    public static class GetMultiMaterialsTypeList extends MutiPageRequester {

        private GetMaterialsTypeMultiListArg mArg;

        public GetMultiMaterialsTypeList(
                String CurrentServerTime,
                int pageNumber,
                GetMaterialsTypeMultiListArg arg) {
            super(pageNumber, CurrentServerTime);
            mArg = arg;
        }


        /**
         * Always starts at page 1 with a fixed start time; the language argument does not change
         * the request.
         */
        public static MutiPageRequester getInstance(GetMaterialsTypeMultiListArg arg, Locale language) {
            // 固定的起始时间
            final String CurrentServerTime = "2015-08-01T00:00:00";
            return new GetMultiMaterialsTypeList(CurrentServerTime, 1, arg);
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends the materials type id under the parameter name AppMerchantId, as a plain
            // parameter rather than inside a JSON body.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getMaterialsTypeId())
            };
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }
    }

    /**
     * Immutable holder for the id that the paged request sends.
     */
    public static class GetMaterialsTypeMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mMaterialsTypeId;

        public GetMaterialsTypeMultiListArg(String materialsTypeId) {
            this.mMaterialsTypeId = materialsTypeId;
        }

        public String getMaterialsTypeId() {
            return mMaterialsTypeId;
        }
    }

    /**
     * Single-shot detail request that takes no paging state; like the paged request, it sends only
     * the id parameter.
     */
    public static class GetMaterialsTypeDetail implements HttpRequestable {

        private GetMaterialsTypeDetailArg mArg;

        public GetMaterialsTypeDetail(GetMaterialsTypeDetailArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale language, GetMaterialsTypeDetailArg arg) {
            return new GetMaterialsTypeDetail(arg);
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getMaterialsTypeId())
            };
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }
    }

    /**
     * getIdStr and getMaterialsTypeId return the same stored id: the first meets the data-manager
     * interface, the second feeds the request.
     */
    public static class GetMaterialsTypeDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private final String mMaterialsTypeId;

        public GetMaterialsTypeDetailArg(String materialsTypeId) {
            mMaterialsTypeId = materialsTypeId;
        }

        public String getMaterialsTypeId() {
            return mMaterialsTypeId;
        }

        @Override
        public String getIdStr() {
            return mMaterialsTypeId;
        }
    }

    public static class GetMaterialsTypeDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        /**
         * Only the local-addition flag comes from the caller; the disk-saving flag is not a
         * constructor argument.
         */
        public GetMaterialsTypeDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // Overwrites the field on every call, so the result is false whatever the field held
            // before.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Argument for adding a materials type; newAdditionInstance reads its user for the id and
     * token parameters.
     */
    public static class UploadMaterialsTypeArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        private MaterialsTypeBean mMaterialsTypeBean;
        private UserInterface mUser;

        public UploadMaterialsTypeArg(String localAdditionMaterialsTypeId) {
        }

        public UploadMaterialsTypeArg(MaterialsTypeBean materialsTypeBean) {
        }

        public UserInterface getUser() {
            return mUser;
        }

        public MaterialsTypeBean getMaterialsTypeBean() {
            return mMaterialsTypeBean;
        }
    }

    /**
     * Argument for modifying a materials type; it exposes no user, so newModificationInstance
     * takes the user as a separate parameter.
     */
    public static class ModifyMaterialsTypeArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private MaterialsTypeBean mMaterialsTypeBean;

        public ModifyMaterialsTypeArg(UserInterface user, MaterialsTypeBean materialsTypeBean) {
        }

        public MaterialsTypeBean getMaterialsTypeBean() {
            return mMaterialsTypeBean;
        }
    }

    /**
     * One request class serves both addition and modification. The two factories differ only in
     * where the user comes from and which argument type they serialize. Both serialize up front,
     * so an instance holds only strings and the language id.
     */
    public static class UploadMaterialsType implements HttpRequestable {

        private String JsonData;
        private String userId;
        private String UserToken;
        private int Language;

        public static HttpRequestable newAdditionInstance(Locale language, UploadMaterialsTypeArg arg) {
            // The language id is fixed at creation from the passed locale, not from the module's
            // current mode.
            final Integer languageId = getLanguageId(language);

            // This serializer replaces Gson's reflective output for the argument type, so the body
            // is exactly the object it returns.
            final JsonSerializer<UploadMaterialsTypeArg> ser = new JsonSerializer<UploadMaterialsTypeArg>() {
                @Override
                public JsonElement serialize(UploadMaterialsTypeArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    return jsonObject;
                }
            };

            final Gson gson = new GsonBuilder()
                    .registerTypeAdapter(UploadMaterialsTypeArg.class, ser)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(arg);
            // User id and token are taken from the argument's user at this point, not when the
            // request is sent.
            return new UploadMaterialsType(arg.getUser().getUserId(), arg.getUser().getUserToken(), languageId, jsonData);
        }

        public static HttpRequestable newModificationInstance(UserInterface user, Locale language, ModifyMaterialsTypeArg arg) {
            final Integer languageId = getLanguageId(language);

            // Serializes the modification argument the same way as the addition path, through an
            // adapter registered only for ModifyMaterialsTypeArg.
            final JsonSerializer<ModifyMaterialsTypeArg> ser = new JsonSerializer<ModifyMaterialsTypeArg>() {
                @Override
                public JsonElement serialize(ModifyMaterialsTypeArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    return jsonObject;
                }
            };

            final Gson gson = new GsonBuilder()
                    .registerTypeAdapter(ModifyMaterialsTypeArg.class, ser)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(arg);

            return new UploadMaterialsType(user.getUserId(), user.getUserToken(), languageId, jsonData);
        }

        /**
         * The parameter order (user id, token, language id, JSON) differs from the field order,
         * and both factories call it in this order.
         */
        public UploadMaterialsType(String userId, String userToken, int Language, String jsonData) {
            this.JsonData = jsonData;
            this.userId = userId;
            this.UserToken = userToken;
            this.Language = Language;
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The JSON body goes under the name mArg, alongside the identity and language
            // parameters; ClientType is the same constant the list request puts inside its body.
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
            return "UploadMaterialsType";
        }
    }

    /**
     * Unlike the upload request, it keeps the argument object and serializes it only when
     * arguments are requested.
     */
    public static class DeleteMaterialsType implements HttpRequestable {

        private String userId;
        private String UserToken;
        private int Language;
        private DeleteMaterialsTypeArg mArg;

        public static HttpRequestable newInstance(Locale language, DeleteMaterialsTypeArg arg) {
            final Integer languageId = getLanguageId(language);
            // The language id is fixed here from the given locale, at creation time.
            return new DeleteMaterialsType(languageId, arg);
        }

        public DeleteMaterialsType(int Language, DeleteMaterialsTypeArg Arg) {

            mArg = Arg;
            this.Language = Language;
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // No type adapter is registered, so Gson writes the argument's own fields
            // reflectively, and serializeNulls keeps any null ones.
            Gson gson = new GsonBuilder()
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);

            // The body's parameter name here is lowercase jsonData, unlike the JsonData and mArg
            // names the other requests use.
            return new RequestArg[]{
                    new RequestArg("jsonData", jsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() {
            return "DeleteMaterialsType";
        }
    }

    public static class DeleteMaterialsTypeArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteMaterialsTypeArg(String string) {

        }
    }
}
