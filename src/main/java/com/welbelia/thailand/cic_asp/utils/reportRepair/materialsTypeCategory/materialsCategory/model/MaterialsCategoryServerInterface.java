/*
 * Builds the request descriptors a business-object data manager uses to add, modify, list, fetch
 * and delete material categories on a remote service. Each `Arg` class carries the caller's input.
 * A matching `HttpRequestable` or `MutiPageRequester` class turns that input into a remote method
 * name plus an ordered array of named `RequestArg` values. Upload, modify and delete resolve a
 * numeric language id from the caller's locale through the shared `getLanguageId` helper. List and
 * detail requests send only their lookup keys. Every requester here returns null from
 * `getTypeTag`.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.model.bean.MaterialsCategoryBean;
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

public class MaterialsCategoryServerInterface {

    /**
     * Input for adding a category. `newAdditionInstance` reads the user from it through `getUser`
     * to fill the `userId` and `UserToken` request arguments.
     */
    public static class UploadMaterialsCategoryArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private MaterialsCategoryBean mMaterialsCategoryBean;

        public UploadMaterialsCategoryArg(String value) {
        }

        public UploadMaterialsCategoryArg(MaterialsCategoryBean materialsCategoryBean) {
        }

        public UserInterface getUser() {
            return mUser;
        }

        public MaterialsCategoryBean getMaterialsCategoryBean() {
            return mMaterialsCategoryBean;
        }
    }

    public static class UploadMaterialsCategory implements HttpRequestable {
        private int Language;
        private String userId;
        private String UserToken;
        private String JsonData;

        /**
         * Resolves the language id, serializes the whole arg to JSON, and wraps it with the user's
         * credentials. The registered serializer alone decides the JSON shape for this class. It
         * builds a JsonObject with no properties added, so `jsonStr` comes out as "{}".
         * `serializeNulls` and `disableHtmlEscaping` only matter for properties the serializer
         * writes.
         */
        public static HttpRequestable newAdditionInstance(final Locale locale, UploadMaterialsCategoryArg arg) {
            Integer lid = getLanguageId(locale);
            JsonSerializer<UploadMaterialsCategoryArg> uploadMaterialsCategoryArgJsonSerializer = new JsonSerializer<UploadMaterialsCategoryArg>() {
                @Override
                public JsonElement serialize(UploadMaterialsCategoryArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(UploadMaterialsCategoryArg.class, uploadMaterialsCategoryArgJsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonStr = gson.toJson(arg);
            // `arg.getUser()` must return a non-null user, or this line throws a
            // NullPointerException before any request exists.
            return new UploadMaterialsCategory(arg.getUser().getUserId(), arg.getUser().getUserToken(), lid, jsonStr);
        }

        /**
         * Differs from `newAdditionInstance` in taking the credentials from the separate `user`
         * parameter rather than from the arg. Both factories build an `UploadMaterialsCategory`,
         * so additions and modifications call the same remote method name.
         */
        public static HttpRequestable newModificationInstance(UserInterface user, final Locale locale, ModifyMaterialsCategoryArg arg) {
            Integer lid = getLanguageId(locale);
            JsonSerializer<ModifyMaterialsCategoryArg> modifyMaterialsCategoryArgJsonSerializer = new JsonSerializer<ModifyMaterialsCategoryArg>() {
                @Override
                public JsonElement serialize(ModifyMaterialsCategoryArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(ModifyMaterialsCategoryArg.class, modifyMaterialsCategoryArgJsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonStr = gson.toJson(arg);
            return new UploadMaterialsCategory(user.getUserId(), user.getUserToken(), lid, jsonStr);
        }

        /**
         * Parameter order is user id, token, language id, JSON. The factories pass the language
         * id, which `getLanguageId` returns as an `Integer`; a null there would throw on unboxing.
         */
        public UploadMaterialsCategory(String userId, String userToken, int languageId, String jsonData) {
            this.JsonData = jsonData;
            this.userId = userId;
            this.UserToken = userToken;
            this.Language = languageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Argument names are sent exactly as written, so they must match what the server
            // expects. The JSON goes under "mArg", and `ClientType` is fixed at 2 for every call.
            RequestArg requestArg = new RequestArg("mArg", JsonData);
            RequestArg requestArg1 = new RequestArg("userId", userId);
            RequestArg requestArg2 = new RequestArg("UserToken", UserToken);
            RequestArg requestArg3 = new RequestArg("ClientType", 2);
            RequestArg requestArg4 = new RequestArg("Language", Language);
            return new RequestArg[]{requestArg, requestArg1, requestArg2, requestArg3, requestArg4};
        }

        @Override
        public String getMethodName() {
            return "UploadMaterialsCategory";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Input for `newModificationInstance`; the user and bean handed to its constructor are
     * separate from the credentials that factory receives.
     */
    public static class ModifyMaterialsCategoryArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private MaterialsCategoryBean mMaterialsCategoryBean;

        public ModifyMaterialsCategoryArg(UserInterface user
                , MaterialsCategoryBean materialsCategoryBean) {
        }

        public MaterialsCategoryBean getMaterialsCategoryBean() {
            return mMaterialsCategoryBean;
        }
    }



    /**
     * Holds the parent id whose child categories are listed. `GetMaterialsCategoryList` reads
     * `mParentId` directly, which Java allows because both classes are nested in the same
     * top-level class.
     */
    public static class GetMaterialsCategoryListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private String mParentId;

        public GetMaterialsCategoryListArg( String parentId) {

            mParentId = parentId;
        }


    }
    public static class GetMaterialsCategoryList implements HttpRequestable {
        private GetMaterialsCategoryListArg mArg;

        /**
         * The locale does not shape this request. Unlike upload and delete, no language id is
         * resolved or sent.
         */
        public static HttpRequestable newInstance( Locale locale, GetMaterialsCategoryListArg arg) {
            return new GetMaterialsCategoryList(arg);
        }

        public GetMaterialsCategoryList(GetMaterialsCategoryListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends a fixed type of 1 together with the parent id to the remote `GetItemClass`
            // method. `mArg` must be non-null, or reading `mParentId` throws.
            RequestArg requestArg = new RequestArg("type", 1);
            RequestArg requestArg4 = new RequestArg("ParentId", mArg.mParentId);
            return new RequestArg[]{requestArg,requestArg4};
        }

        @Override
        public String getMethodName() {
            return "GetItemClass";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetMaterialsCategoryMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mMaterialsCategoryId;

        public GetMaterialsCategoryMultiListArg(String workOrderId) {
            mMaterialsCategoryId = workOrderId;
        }

        public String getMaterialsCategoryId() {
            return mMaterialsCategoryId;
        }
    }

    /**
     * Paged variant of the list request. `getInstance` always starts at page 1 with a fixed
     * timestamp-formatted start tag, so the first page never depends on the arg or the locale.
     */
    public static class GetMultiMaterialsCategoryList extends MutiPageRequester {
        private GetMaterialsCategoryMultiListArg mArg;

        public static MutiPageRequester getInstance(GetMaterialsCategoryMultiListArg arg,Locale locale) {
            return new GetMultiMaterialsCategoryList("2015-08-01T00:00:00",1,arg);
        }

        public GetMultiMaterialsCategoryList(String startTag, int pagination, GetMaterialsCategoryMultiListArg arg) {
            // The superclass takes pagination first and the start tag second, the reverse of this
            // constructor's parameter order.
            super(pagination, startTag);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends the category id under the name `AppMerchantId` to `GetEstateList`.
            // `GetMaterialsCategoryDetail` builds the same method name and argument, so both
            // request kinds send identical calls for the same id.
            RequestArg requestArg = new RequestArg("AppMerchantId", mArg.getMaterialsCategoryId());
            return new RequestArg[]{requestArg};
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
     * Detail lookup key. `getIdStr` and `getMaterialsCategoryId` both return the id given to the
     * constructor.
     */
    public static class GetMaterialsCategoryDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mMaterialsCategoryId;

        public GetMaterialsCategoryDetailArg(String workOrderId) {
            mMaterialsCategoryId = workOrderId;
        }

        public String getMaterialsCategoryId() {
            return mMaterialsCategoryId;
        }

        @Override
        public String getIdStr() {
            return mMaterialsCategoryId;
        }
    }

    public static class GetMaterialsCategoryDetail implements HttpRequestable {
        private GetMaterialsCategoryDetailArg mArg;

        public static HttpRequestable newInstance(Locale locale, GetMaterialsCategoryDetailArg arg) {
            return new GetMaterialsCategoryDetail(arg);
        }

        public GetMaterialsCategoryDetail(GetMaterialsCategoryDetailArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg requestArg = new RequestArg("AppMerchantId", mArg.getMaterialsCategoryId());
            return new RequestArg[]{requestArg};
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
     * Tells the data manager how a bean opened for editing is treated. Only the local-addition
     * flag comes from the caller; the disk-save flag is decided inside `isSaveLocalInDisk`.
     */
    public static class GetMaterialsCategoryDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetMaterialsCategoryDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // The field is overwritten with false on every call, so this method returns false
            // whatever state the object holds.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    public static class DeleteMaterialsCategoryArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteMaterialsCategoryArg(String materialsCategoryId) {
        }
    }

    /**
     * Delete request. The language id is fixed at construction, and the JSON body is built fresh
     * each time `getHttpRequestArgs` runs.
     */
    public static class DeleteMaterialsCategory implements HttpRequestable {
        private int Language;
        private String userId;
        private String UserToken;
        private DeleteMaterialsCategoryArg mArg;

        public static HttpRequestable newInstance(final Locale locale
                , DeleteMaterialsCategoryArg arg) {
            Integer lid = getLanguageId(locale);
            return new DeleteMaterialsCategory(lid, arg);
        }

        public DeleteMaterialsCategory(int languageId, DeleteMaterialsCategoryArg arg) {
            mArg = arg;
            this.Language = languageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // A plain Gson with no custom adapter serializes the arg's own fields.
            // `DeleteMaterialsCategoryArg` declares none, so `jsonStr` is "{}".
            Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
            String jsonStr = gson.toJson(mArg);
            // The JSON goes under "jsonData" here, whereas the upload request uses "mArg". The
            // remaining four arguments follow the same order and fixed `ClientType` of 2 as the
            // upload request.
            RequestArg requestArg = new RequestArg("jsonData", jsonStr);
            RequestArg requestArg1 = new RequestArg("userId", userId);
            RequestArg requestArg2 = new RequestArg("UserToken", UserToken);
            RequestArg requestArg3 = new RequestArg("ClientType", 2);
            RequestArg requestArg4 = new RequestArg("Language", Language);
            return new RequestArg[]{requestArg, requestArg1, requestArg2, requestArg3, requestArg4};
        }

        @Override
        public String getMethodName() {
            return "DeleteMaterialsCategory";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }

    /**
     * Maps the locale to the numeric `Language` argument by delegating to `LanguageHelper` with
     * fixed candidate values. Upload, modify and delete all rely on this one mapping, so changing
     * it affects all three.
     */
    private static Integer getLanguageId(final Locale locale) {
        return LanguageHelper.chooseContentAccordingToLanguageMode(locale, 3, 2, 1,2);
    }
}
