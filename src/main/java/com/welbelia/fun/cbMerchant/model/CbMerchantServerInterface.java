/*
 * Builds the request objects for the merchant server calls, pairing each nested request class with
 * an argument class. A request's getHttpRequestArgs registers a Gson serializer for its argument
 * type, chosen by isOwnerSide, and turns the argument into a single "JsonData" request argument.
 * That JSON always starts with Version and the base arguments, which setBaseArguments reads from
 * the CbMerchantModule singleton at build time. The module must therefore hold its context, estate
 * and background server option before any request is built. The multi-page list is the exception:
 * it sends separate flat arguments instead of JsonData.
 */
package com.welbelia.fun.cbMerchant.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.cbMerchant.CbMerchantModule;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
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

public class CbMerchantServerInterface {
    /**
     * Passes the locale and two mode/id pairs to
     * LanguageHelper.chooseContentAccordingToLanguageMode, the female pair (mode 3) before the
     * male pair (mode 1). Both pairs carry language id 2.
     */
    private static Integer getLanguageId(Locale languageMode ) {
        Integer maleChineseMode = 1;
        Integer maleChineseModLanguageId = 2;

        Integer femaleChineseMode = 3;
        Integer femaleChineseModLanguageId = 2;

        return LanguageHelper.chooseContentAccordingToLanguageMode(
                languageMode,
                femaleChineseMode,
                femaleChineseModLanguageId,
                maleChineseMode,
                maleChineseModLanguageId
        );
    }

    /**
     * Read fresh from the module singleton on every getHttpRequestArgs call, so it decides which
     * of a request's two serializers is registered each time.
     */
    private static boolean isOwnerSide() {
        return CbMerchantModule.getInstance().isOwnerSide();
    }

    /**
     * Chains through getBgServerOption, so the module's background server option must be set
     * before any request is serialized.
     */
    private static String getMasterSecret() {
        return CbMerchantModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static Integer getLanguageId() {
        return getLanguageId(CbMerchantModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(CbMerchantModule.getInstance().getContext());
    }

    /**
     * Chains through getEstate, so the module must hold an estate before any request that writes
     * AppEstateId is built.
     */
    private static String getAppEstateId() {
        return CbMerchantModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Writes the keys shared by every JsonData payload, in this order after Version. ClientType is
     * fixed at 2, and the other values are looked up on each call. Because every Gson built here
     * uses serializeNulls, a null secret, estate id or device info still appears in the output as
     * a JSON null rather than being dropped.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());
    }

    /**
     * Paging requester for server method GetEstateList. Unlike the other requests, it sends its
     * values as separate request arguments rather than one JsonData string.
     */
    public static class GetMultiCbMerchantList extends MultiPageRequesterV2 {
        private GetCbMerchantMultiListArg mArg;


        /**
         * Ignores languageMode and always starts at page 1 with a fixed timestamp start tag; the
         * argument is kept only for the serializer.
         */
        public static MutiPageRequester getInstance(final GetCbMerchantMultiListArg arg, Locale languageMode) {
            GetMultiCbMerchantList result = new GetMultiCbMerchantList("2015-08-01T00:00:00", 1, arg);
            return result;
        }


        /**
         * The parent receives page first and start id second, the reverse of this constructor's
         * parameter order.
         */
        public GetMultiCbMerchantList(String startId, int page, GetCbMerchantMultiListArg arg) {
            super(page, startId);
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getMethodDescription() {
            return "CbMerchant多页加载";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both serializers write the same keys: Version, the base arguments, CurrentServerTime
            // and page. The merchant id inside the argument is never read, so the output does not
            // depend on isOwnerSide.
            Gson gsonBuilder = new GsonBuilder()
                    .registerTypeAdapter(GetCbMerchantMultiListArg.class, isOwnerSide() ? new JsonSerializer<GetCbMerchantMultiListArg>() {
                        @Override
                        public JsonElement serialize(GetCbMerchantMultiListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");

                            setBaseArguments(jsonObject);
                            jsonObject.addProperty("CurrentServerTime", getStartTag());
                            jsonObject.addProperty("page", getPage());

                            return jsonObject;
                        }
                    } : new JsonSerializer<GetCbMerchantMultiListArg>() {
                        @Override
                        public JsonElement serialize(GetCbMerchantMultiListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");

                            setBaseArguments(jsonObject);
                            jsonObject.addProperty("CurrentServerTime", getStartTag());
                            jsonObject.addProperty("page", getPage());

                            return jsonObject;
                        }
                    }).serializeNulls().disableHtmlEscaping().create();

            // the serialized result is not sent with this request
            gsonBuilder.toJson(mArg);
            // Five flat arguments. Language here comes from the module's language mode through
            // getLanguageId(), not from the locale handed to getInstance.
            RequestArg[] args = {
                    new RequestArg("AppMerchantId", "YOUR_APP_MERCHANT_ID"),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", getLanguageId()),
                    new RequestArg("CurrentServerTime", getStartTag()),
                    new RequestArg("page", getPage())
            };

            return args;
        }
    }


    /**
     * Carries a merchant id for the multi-page list; the list serializer does not read it.
     */
    public static class GetCbMerchantMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mCbMerchantId;


        public GetCbMerchantMultiListArg(String cbMerchantId) {
            mCbMerchantId = cbMerchantId;
        }

        public String getCbMerchantId() {
            return mCbMerchantId;
        }

    }

    /**
     * Single-page list request for server method GetCbMerchantList; newInstance ignores the locale
     * and only wraps the argument.
     */
    public static class GetCbMerchantList implements HttpRequestableV2 {
        public static HttpRequestable newInstance(Locale languageMode, GetCbMerchantListArg arg) {
            GetCbMerchantList result = new GetCbMerchantList(arg);
            return result;
        }
        private GetCbMerchantListArg mArg;
        public GetCbMerchantList(GetCbMerchantListArg arg) {
            mArg = arg;
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetCbMerchantList";
        }

        @Override
        public String getMethodDescription() {
            return "CbMerchant单页加载";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            //gsonBuilder :拿到MasterSecret，AppEstateId，DeviceInfo，ClientType，Language，Version
            Gson gsonBuilder = new GsonBuilder()
                    .registerTypeAdapter(GetCbMerchantListArg.class, isOwnerSide() ? new JsonSerializer<GetCbMerchantListArg>() {
                        @Override
                        public JsonElement serialize(GetCbMerchantListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            return jsonObject;
                        }
                    } : new JsonSerializer<GetCbMerchantListArg>() {
                        @Override
                        public JsonElement serialize(GetCbMerchantListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            return jsonObject;
                        }
                    }).serializeNulls().disableHtmlEscaping().create();
            // Gson's toJson on a null argument skips the registered serializer and yields the text
            // "null". Otherwise the result has the shape
            // {"Version":"1.0.0","MasterSecret":…,"AppEstateId":…,"DeviceInfo":…,"ClientType":2,"Language":…},
            // with keys in insertion order.
            String jsonData = gsonBuilder.toJson(mArg);
            // The whole payload travels as one string under the key "JsonData".
            RequestArg[] args = {
                    new RequestArg("JsonData", jsonData)
            };

            return args;
        }
    }

    /**
     * Has no fields. It matters only as the type the serializer is registered for, so toJson(mArg)
     * goes through the custom serializer instead of Gson's reflection.
     */
    public static class GetCbMerchantListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

    }

    /**
     * Detail request sent to server method GetEstateList. Its JsonData holds only Version and the
     * base arguments, the same shape as GetCbMerchantList.
     */
    public static class GetCbMerchantDetail implements HttpRequestableV2 {
        public static HttpRequestable newInstance(Locale languageMode, GetCbMerchantDetailArg arg) {
            GetCbMerchantDetail result = new GetCbMerchantDetail(arg);
            return result;
        }
        private GetCbMerchantDetailArg mArg;
        public GetCbMerchantDetail(GetCbMerchantDetailArg arg) {
            mArg = arg;
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getMethodDescription() {
            return "CbMerchant单个详情";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            Gson gsonBuilder = new GsonBuilder()
                    .registerTypeAdapter(GetCbMerchantDetailArg.class, isOwnerSide() ? new JsonSerializer<GetCbMerchantDetailArg>() {
                        @Override
                        public JsonElement serialize(GetCbMerchantDetailArg arg, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            return jsonObject;
                        }
                    } : new JsonSerializer<GetCbMerchantDetailArg>() {
                        @Override
                        public JsonElement serialize(GetCbMerchantDetailArg arg, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);

                            return jsonObject;
                        }
                    }).serializeNulls().disableHtmlEscaping().create();

            String jsonData = gsonBuilder.toJson(mArg);
            RequestArg[] args = {
                    new RequestArg("JsonData", jsonData)
            };

            return args;
        }
    }


    /**
     * Holds one merchant id. getIdStr returns the same value as getCbMerchantId, meeting the
     * BaseBuzObjDataManager detail-argument contract.
     */
    public static class GetCbMerchantDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mCbMerchantId;

        public GetCbMerchantDetailArg(String cbMerchantId) {
            mCbMerchantId = cbMerchantId;
        }

        public String getCbMerchantId() {
            return mCbMerchantId;
        }

        @Override
        public String getIdStr() {
            return mCbMerchantId;
        }
    }







    /**
     * Editing-detail argument; only the flag given to the constructor varies between instances.
     */
    public static class GetCbMerchantDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;


        public GetCbMerchantDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }


        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Always returns false: the field is overwritten on each call before it is returned, so no
         * earlier value can reach the caller.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Argument for UploadCbMerchant. Its serializer writes only Version and the base arguments,
     * taking nothing from this object.
     */
    public static class UploadCbMerchantArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String mCbMerchantId;

        public UploadCbMerchantArg(String cbMerchantId) {
            mCbMerchantId = cbMerchantId;
        }


        private UserInterface mUser;

        public UserInterface getUser() {
            return mUser;
        }

    }

    /**
     * Upload request for server method UploadCbMerchant; newAdditionInstance ignores the locale
     * and only wraps the argument.
     */
    public static class UploadCbMerchant implements HttpRequestableV2 {
        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadCbMerchantArg arg) {
            UploadCbMerchant result = new UploadCbMerchant(arg);
            return result;
        }

        private final UploadCbMerchantArg mArg;

        public UploadCbMerchant(UploadCbMerchantArg arg) {
            mArg = arg;
        }


        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "UploadCbMerchant";
        }

        @Override
        public String getMethodDescription() {
            return "CbMerchant新增或编辑";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            Gson gsonBuilder = new GsonBuilder()
                    .registerTypeAdapter(UploadCbMerchantArg.class, isOwnerSide() ? new JsonSerializer<UploadCbMerchantArg>() {
                        @Override
                        public JsonElement serialize(UploadCbMerchantArg arg, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            return jsonObject;
                        }
                    } : new JsonSerializer<UploadCbMerchantArg>() {
                        @Override
                        public JsonElement serialize(UploadCbMerchantArg arg, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            return jsonObject;
                        }
                    }).serializeNulls().disableHtmlEscaping().create();

            // As with the other requests, a null argument serializes to "null" without calling the
            // registered serializer.
            String jsonData = gsonBuilder.toJson(mArg);
            RequestArg[] args = {
                    new RequestArg("JsonData", jsonData)
            };

            return args;
        }
    }

    /**
     * The merchant id passed to the constructor is kept and serialized with the delete request.
     */
    public static class DeleteCbMerchantArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String mCbMerchantId;

        public DeleteCbMerchantArg(String cbMerchantId) {
            mCbMerchantId = cbMerchantId;
        }
    }

    /**
     * Delete request for server method DeleteCbMerchant, the only JsonData request here that adds
     * an identifier to the payload.
     */
    public static class DeleteCbMerchant implements HttpRequestableV2 {
        public static HttpRequestable newInstance(Locale languageMode, DeleteCbMerchantArg arg) {
            // Resolves the caller's locale through getLanguageId(Locale) and keeps the result in
            // the Language field.
            Integer languageId = getLanguageId(languageMode);

            DeleteCbMerchant result = new DeleteCbMerchant(languageId, arg);
            return result;
        }

        private String UserToken;
        private String userId;
        private DeleteCbMerchantArg mArg;
        private int Language;

        public DeleteCbMerchant(int langId, DeleteCbMerchantArg arg) {
            mArg = arg;
            Language = langId;
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "DeleteCbMerchant";
        }

        @Override
        public String getMethodDescription() {
            return "CbMerchant删除";
        }


        /**
         * The serializers read arg.mCbMerchantId directly. Java allows this because
         * DeleteCbMerchantArg is nested in the same top-level class. CbMerchantId is added after
         * the base arguments, so it is the last key, and a null id is written as "CbMerchantId":
         * null because of serializeNulls.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            Gson gsonBuilder = new GsonBuilder()
                    .registerTypeAdapter(DeleteCbMerchantArg.class, isOwnerSide() ? new JsonSerializer<DeleteCbMerchantArg>() {
                        @Override
                        public JsonElement serialize(DeleteCbMerchantArg arg, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            jsonObject.addProperty("CbMerchantId", arg.mCbMerchantId);
                            return jsonObject;
                        }
                    } : new JsonSerializer<DeleteCbMerchantArg>() {
                        @Override
                        public JsonElement serialize(DeleteCbMerchantArg arg, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            jsonObject.addProperty("CbMerchantId", arg.mCbMerchantId);
                            return jsonObject;
                        }
                    }).serializeNulls().disableHtmlEscaping().create();

            String jsonData = gsonBuilder.toJson(mArg);
            RequestArg[] args = {
                    new RequestArg("JsonData", jsonData)
            };

            return args;
        }
    }//class DeleteCbMerchant

    /**
     * setUser must be called before the EditCbMerchant request is built, because both serializers
     * dereference mUser.
     */
    public static class EditCbMerchantArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public EditCbMerchantArg(String cbMerchantId) {

        }
    }

    /**
     * Edit request for server method EditCbMerchant; its JsonData adds the user's token and id to
     * Version and the base arguments.
     */
    public static class EditCbMerchant implements HttpRequestableV2 {
        //必要Argument，讓我們post到server
        private EditCbMerchantArg mArg;

        public EditCbMerchant(EditCbMerchantArg cbMerchantArg) {
            mArg = cbMerchantArg;
        }

        //請求名：CbMerchant編輯或更改
        @Override
        public String getMethodDescription() {
            return "CbMerchant編輯或更改";
        }

        //method名
        @Override
        public String getMethodName() {
            return "EditCbMerchant";
        }


        @Override
        public String getTypeTag() {
            return null;
        }

        /**
         * If setUser was never called, mUser is null and serialization throws a
         * NullPointerException at the UserToken line. A null argument instead yields "null" and
         * skips the serializer. UserToken and UserId are written after the base arguments.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            //gsonBuilder就是將EditCbMerchantArg（）轉換成key-value pair（Json）
            Gson gsonBuilder = new GsonBuilder()
                    .registerTypeAdapter(EditCbMerchantArg.class, isOwnerSide() ? new JsonSerializer<EditCbMerchantArg>() {
                        @Override
                        public JsonElement serialize(EditCbMerchantArg arg, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);

                            EditCbMerchantArg userArg = arg;
                            jsonObject.addProperty("UserToken", userArg.mUser.getUserToken());
                            jsonObject.addProperty("UserId", userArg.mUser.getUserId());
                            return jsonObject;
                        }
                    } : new JsonSerializer<EditCbMerchantArg>() {
                        @Override
                        public JsonElement serialize(EditCbMerchantArg arg, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);

                            EditCbMerchantArg userArg = arg;
                            jsonObject.addProperty("UserToken", userArg.mUser.getUserToken());
                            jsonObject.addProperty("UserId", userArg.mUser.getUserId());
                            return jsonObject;
                        }
                    }).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gsonBuilder.toJson(mArg);
            RequestArg[] args = {
                    new RequestArg("JsonData", jsonData)
            };
            return args;
        }
    }//class EditCbMerchant

}
