/*
 * Builds the server requests for the Sample business object: upload, delete, single detail,
 * single-page list, multi-page list and edit. Each operation pairs an argument class, implementing
 * a BaseBuzObjDataManager arg interface, with a request class that names the server method. That
 * request class's getHttpRequestArgs turns the arg into one JSON string through a Gson
 * JsonSerializer and sends it as the single JsonData argument. Every JSON body opens with the same
 * envelope: master secret, app estate id, version, device info, client type and language. The
 * secret, estate id and language are read from the SampleModule singleton at the moment the args
 * are built, not when the request object is created. The private static helpers below are shared
 * by all nested classes, and isOwnerSide() picks which of each class's two serializers runs.
 */
package com.welbelia.thailand.cic_asp.fun.sample.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.thailand.cic_asp.fun.sample.SampleModule;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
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
 * Sample业务对象对应的服务器接口
 */

public class SampleServerInterface {


    /**
     * Maps a Locale to the numeric language id the server expects by letting LanguageHelper pick
     * one of four candidates for that locale. The value 2 is passed twice, so two of the modes
     * give the same id.
     */
    private static Integer getLanguageId(Locale languageMode) {
        Integer chineseLanguageMode = 3;
        Integer englishLanguageMode = 2;
        return LanguageHelper.chooseContentAccordingToLanguageMode(languageMode, chineseLanguageMode, englishLanguageMode, 1, englishLanguageMode);
    }

    /**
     * Read each time a getHttpRequestArgs method runs, so a change of side in the module takes
     * effect on the next request built, not on ones already serialized.
     */
    private static boolean isOwnerSide() {
        return SampleModule.getInstance().isOwnerSide();
    }

    /**
     * Sent as MasterSecret in every request body and fetched from the module on each build rather
     * than cached in the request object.
     */
    private static String getMasterSecret() {
        return SampleModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's current language mode, and every serializer calls this overload. The
     * Locale passed to the factory methods therefore never reaches the JSON body.
     */
    private static Integer getLanguageId() {
        return getLanguageId(SampleModule.getInstance().getLanguageMode());
    }

    /**
     * AppEstateId for the envelope, taken from whatever estate the module holds when the body is
     * serialized.
     */
    private static String getAppEstateId() {
        return SampleModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Returns null, so DeviceInfo is added as JSON null. The serializeNulls() setting on each
     * GsonBuilder keeps the key in the output instead of silently dropping it.
     */
    private static String getDeviceInfoStr() {
        return null;
    }

    //上传/编辑
    public static class UploadSampleArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        private final String mSampleId;
        private UserInterface mUser;

        public UploadSampleArg(String sampleId) {
            mSampleId = sampleId;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * Sends the UploadSample server method. Its body carries only the shared envelope fields and
     * nothing from UploadSampleArg.
     */
    public static class UploadSample implements HttpRequestableV2 {
        private final UploadSampleArg mArg;

        /**
         * languageMode is not used here; the language is read from the module when the JSON is
         * built.
         */
        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadSampleArg arg) {
            return new UploadSample(arg);
        }

        public UploadSample(UploadSampleArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "UploadSample";
        }

        @Override
        public String getMethodDescription() {
            return "Sample新增或编辑";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            //编辑UploadSample的Json参数
            JsonSerializer<UploadSampleArg> serializer4Estate = new JsonSerializer<UploadSampleArg>() {
                @Override
                public JsonElement serialize(UploadSampleArg src, Type typeOfSrc, JsonSerializationContext context) {
                    // Gson's JsonObject keeps insertion order, so the keys appear in the JSON in
                    // the order they are added here.
                    JsonObject obj = new JsonObject();
                    obj.addProperty("MasterSecret", getMasterSecret());
                    obj.addProperty("AppEstateId", getAppEstateId());
                    obj.addProperty("Version", "1.0.0");
                    obj.addProperty("DeviceInfo", getDeviceInfoStr());
                    // Version and ClientType are fixed literals and identical in every request in
                    // this class.
                    obj.addProperty("ClientType", 2);
                    obj.addProperty("Language", getLanguageId());
                    return obj;
                }
            };
            JsonSerializer<UploadSampleArg> serializer4Admin = new JsonSerializer<UploadSampleArg>() {
                @Override
                public JsonElement serialize(UploadSampleArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject obj = new JsonObject();
                    obj.addProperty("MasterSecret", getMasterSecret());
                    obj.addProperty("AppEstateId", getAppEstateId());
                    obj.addProperty("Version", "1.0.0");
                    obj.addProperty("DeviceInfo", getDeviceInfoStr());
                    obj.addProperty("ClientType", 2);
                    obj.addProperty("Language", getLanguageId());
                    return obj;
                }
            };
            // Both serializers add the same keys in the same order, so the output is identical on
            // either side. A field that only one side needs must be added to just that serializer.
            JsonSerializer<UploadSampleArg> serializer = isOwnerSide() ? serializer4Estate : serializer4Admin;
            String jsonData = new GsonBuilder().
                    registerTypeAdapter(UploadSampleArg.class, serializer).serializeNulls().disableHtmlEscaping().
                    create().toJson(mArg);
            //UploadSample最终Json参数
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }
    }

    //删除
    public static class DeleteSampleArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        /**
         * Sent as SampleId in the delete body. A null id still produces the key, with a JSON null
         * value, because of serializeNulls.
         */
        private final String mSampleId;

        public DeleteSampleArg(String sampleId) {
            mSampleId = sampleId;
        }
    }

    public static class DeleteSample implements HttpRequestableV2 {
        private DeleteSampleArg mArg;
        private String userId;
        private String UserToken;
        /**
         * Holds the id derived from the Locale given to newInstance. The serialized body reads
         * getLanguageId() from the module instead.
         */
        private int Language;

        /**
         * Converts the Locale to an id with the Locale overload before constructing, so the
         * constructor receives a plain int.
         */
        public static HttpRequestable newInstance(Locale languageMode, DeleteSampleArg arg) {
            return new DeleteSample(getLanguageId(languageMode), arg);
        }

        public DeleteSample(int languageId, DeleteSampleArg arg) {
            mArg = arg;
            Language = languageId;
        }

        @Override
        public String getMethodName() {
            return "DeleteSample";
        }

        @Override
        public String getMethodDescription() {
            return "Sample删除";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        /**
         * Uses the same envelope as UploadSample: secret, estate id, version, device info, client
         * type and language, plus the sample id given to DeleteSampleArg.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<DeleteSampleArg> serializer4Estate = new JsonSerializer<DeleteSampleArg>() {
                @Override
                public JsonElement serialize(DeleteSampleArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("MasterSecret", getMasterSecret());
                    object.addProperty("AppEstateId", getAppEstateId());
                    object.addProperty("Version", "1.0.0");
                    object.addProperty("DeviceInfo", getDeviceInfoStr());
                    object.addProperty("ClientType", 2);
                    object.addProperty("Language", getLanguageId());
                    // Reads the private field directly; nested classes of the same outer class may
                    // access each other's private members.
                    object.addProperty("SampleId", src.mSampleId);
                    return object;
                }
            };
            JsonSerializer<DeleteSampleArg> serializer4Admin = new JsonSerializer<DeleteSampleArg>() {
                @Override
                public JsonElement serialize(DeleteSampleArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject obj = new JsonObject();
                    obj.addProperty("MasterSecret", getMasterSecret());
                    obj.addProperty("AppEstateId", getAppEstateId());
                    obj.addProperty("Version", "1.0.0");
                    obj.addProperty("DeviceInfo", getDeviceInfoStr());
                    obj.addProperty("ClientType", 2);
                    obj.addProperty("Language", getLanguageId());
                    obj.addProperty("SampleId", src.mSampleId);
                    return obj;
                }
            };
            // Both branches add the same seven keys, SampleId last, so the body is the same
            // whichever side is active.
            JsonSerializer<DeleteSampleArg> serializer = isOwnerSide() ? serializer4Estate : serializer4Admin;
            String jsonData = new GsonBuilder().
                    registerTypeAdapter(DeleteSampleArg.class, serializer).serializeNulls().disableHtmlEscaping().
                    create().toJson(mArg);
            //DeleteSample最终Json参数
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }
    }


    // 获取单个Sample详情
    public static class GetSampleDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        /**
         * Both getters below return this same id; getIdStr fulfils the GetBuzObjDetailArg contract
         * while getSampleId feeds the serializers.
         */
        private final String mSampleId;

        public GetSampleDetailArg(String sampleId) {
            mSampleId = sampleId;
        }

        public String getSampleId() {
            return mSampleId;
        }

        @Override
        public String getIdStr() {
            return mSampleId;
        }
    }

    public static class GetSampleDetail implements HttpRequestableV2 {
        private GetSampleDetailArg mArg;

        /**
         * languageMode is ignored, as in the other factories; the language comes from the module
         * at serialization time.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetSampleDetailArg arg) {
            return new GetSampleDetail(arg);
        }

        public GetSampleDetail(GetSampleDetailArg arg) {
            mArg = arg;
        }

        /**
         * Names the GetEstateList server method. GetMultiSampleList sends the same name but with
         * paging fields and no SampleId in its body.
         */
        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getMethodDescription() {
            return "Sample单个详情";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            //编辑GetSampleDetail的Json参数
            JsonSerializer<GetSampleDetailArg> serializer4Estate = new JsonSerializer<GetSampleDetailArg>() {
                @Override
                public JsonElement serialize(GetSampleDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject obj = new JsonObject();
                    obj.addProperty("MasterSecret", getMasterSecret());
                    obj.addProperty("AppEstateId", getAppEstateId());
                    obj.addProperty("Version", "1.0.0");
                    obj.addProperty("DeviceInfo", getDeviceInfoStr());
                    obj.addProperty("ClientType", 2);
                    obj.addProperty("Language", getLanguageId());
                    // Goes through the public getter, so a null id is sent as "SampleId": null
                    // rather than omitted.
                    obj.addProperty("SampleId", src.getSampleId());
                    return obj;
                }
            };

            JsonSerializer<GetSampleDetailArg> serializer4Admin = new JsonSerializer<GetSampleDetailArg>() {
                @Override
                public JsonElement serialize(GetSampleDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject obj = new JsonObject();
                    obj.addProperty("MasterSecret", getMasterSecret());
                    obj.addProperty("AppEstateId", getAppEstateId());
                    obj.addProperty("Version", "1.0.0");
                    obj.addProperty("DeviceInfo", getDeviceInfoStr());
                    obj.addProperty("ClientType", 2);
                    obj.addProperty("Language", getLanguageId());
                    obj.addProperty("SampleId", src.getSampleId());
                    return obj;
                }
            };
            // The two serializers are identical, so isOwnerSide() does not change this body.
            JsonSerializer<GetSampleDetailArg> serializer = isOwnerSide() ? serializer4Estate : serializer4Admin;
            String jsonData = new GsonBuilder().
                    registerTypeAdapter(GetSampleDetailArg.class, serializer).serializeNulls().disableHtmlEscaping().
                    create().toJson(mArg);
            //GetEstateList最终Json参数
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }
    }


    // Sample单页加载
    public static class GetSampleListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

    }

    /**
     * Its arg class is empty and the serializers never read src, so the request body is just the
     * shared envelope.
     */
    public static class GetSampleList implements HttpRequestableV2 {
        private GetSampleListArg mArg;

        /**
         * languageMode is not used; nothing from the arg or the Locale reaches the body.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetSampleListArg arg) {
            return new GetSampleList(arg);
        }

        public GetSampleList(GetSampleListArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "GetSampleList";
        }

        @Override
        public String getMethodDescription() {
            return "Sample单页加载";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            //编辑GetSampleList的Json参数
            JsonSerializer<GetSampleListArg> serializer4Estate = new JsonSerializer<GetSampleListArg>() {
                @Override
                public JsonElement serialize(GetSampleListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject obj = new JsonObject();
                    obj.addProperty("MasterSecret", getMasterSecret());
                    obj.addProperty("AppEstateId", getAppEstateId());
                    obj.addProperty("Version", "1.0.0");
                    obj.addProperty("DeviceInfo", getDeviceInfoStr());
                    obj.addProperty("ClientType", 2);
                    obj.addProperty("Language", getLanguageId());
                    return obj;
                }
            };

            JsonSerializer<GetSampleListArg> serializer4Admin = new JsonSerializer<GetSampleListArg>() {
                @Override
                public JsonElement serialize(GetSampleListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject obj = new JsonObject();
                    obj.addProperty("MasterSecret", getMasterSecret());
                    obj.addProperty("AppEstateId", getAppEstateId());
                    obj.addProperty("Version", "1.0.0");
                    obj.addProperty("DeviceInfo", getDeviceInfoStr());
                    obj.addProperty("ClientType", 2);
                    obj.addProperty("Language", getLanguageId());
                    return obj;
                }
            };
            // Both branches produce the same six envelope keys and nothing else.
            JsonSerializer<GetSampleListArg> serializer = isOwnerSide() ? serializer4Estate : serializer4Admin;
            String jsonData = new GsonBuilder().
                    registerTypeAdapter(GetSampleListArg.class, serializer).serializeNulls().disableHtmlEscaping().
                    create().toJson(mArg);
            //GetSampleList最终Json参数
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }
    }

    // Sample多页加载
    public static class GetSampleMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private final String mSampleId;

        /**
         * Returns the id given to the constructor; neither serializer below reads it, so it does
         * not affect the paged request body.
         */
        public String getSampleId() {
            return mSampleId;
        }

        public GetSampleMultiListArg(String sampleId) {
            mSampleId = sampleId;
        }
    }

    /**
     * A paged request whose page number and start tag are owned by MultiPageRequesterV2 and read
     * back through getPage and getStartTag.
     */
    public static class GetMultiSampleList extends MultiPageRequesterV2 {
        private GetSampleMultiListArg mArg;

        /**
         * Starts at page 1 with a fixed start tag; languageMode is not used.
         */
        public static MutiPageRequester getInstance(GetSampleMultiListArg arg, Locale languageMode) {
            return new GetMultiSampleList("2015-08-01T00:00:00", 1, arg);
        }

        public GetMultiSampleList(String CurrentServerTime, int page, GetSampleMultiListArg arg) {
            // Java requires the super call first. Note the base constructor takes page before the
            // start tag, the reverse of this constructor's order.
            super(page, CurrentServerTime);
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getMethodDescription() {
            return "Sample多页加载";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetSampleMultiListArg> serializer4Estate = new JsonSerializer<GetSampleMultiListArg>() {
                @Override
                public JsonElement serialize(GetSampleMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject obj = new JsonObject();
                    obj.addProperty("MasterSecret", getMasterSecret());
                    obj.addProperty("AppEstateId", getAppEstateId());
                    obj.addProperty("Version", "1.0.0");
                    obj.addProperty("DeviceInfo", getDeviceInfoStr());
                    obj.addProperty("ClientType", 2);
                    obj.addProperty("Language", getLanguageId());
                    // Both paging fields come from the base class when the body is serialized, so
                    // the JSON reflects whatever page and start tag the requester holds at that
                    // moment.
                    obj.addProperty("CurrentServerTime", getStartTag());
                    obj.addProperty("page", getPage());
                    return obj;
                }
            };

            JsonSerializer<GetSampleMultiListArg> serializer4Admin = new JsonSerializer<GetSampleMultiListArg>() {
                @Override
                public JsonElement serialize(GetSampleMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject obj = new JsonObject();
                    obj.addProperty("MasterSecret", getMasterSecret());
                    obj.addProperty("AppEstateId", getAppEstateId());
                    obj.addProperty("Version", "1.0.0");
                    obj.addProperty("DeviceInfo", getDeviceInfoStr());
                    obj.addProperty("ClientType", 2);
                    obj.addProperty("Language", getLanguageId());
                    obj.addProperty("CurrentServerTime", getStartTag());
                    obj.addProperty("page", getPage());
                    return obj;
                }
            };
            // Identical serializers again, so the side check leaves the paged body unchanged.
            JsonSerializer<GetSampleMultiListArg> serializer = isOwnerSide() ? serializer4Estate : serializer4Admin;
            String jsonData = new GsonBuilder().
                    registerTypeAdapter(GetSampleMultiListArg.class, serializer).serializeNulls().disableHtmlEscaping().
                    create().toJson(mArg);
            // Like the other requests, this sends one JsonData string.
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }
    }

    // 给编辑接口提供详情
    public static class GetSampleDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {


        /**
         * Its only writer is isSaveLocalInDisk, which stores false.
         */
        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;

        /**
         * The flag is fixed at construction; there is no setter.
         */
        public GetSampleDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // The assignment stores false and returns it, so this returns false on every call
            // whatever value the field held before.
            return mIsSaveLocalInDisk = false;
        }
    }

    //编辑或更改
    public static class EditSampleArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        /**
         * Filled only through setUser. Both EditSample serializers dereference it, so setUser must
         * be called before EditSample.getHttpRequestArgs runs, or serialization throws a
         * NullPointerException.
         */
        private UserInterface mUser;

        private final String mSampleId;

        public EditSampleArg(String sampleId) {
            mSampleId = sampleId;
        }

        /**
         * Can be called again to replace the user; the last value set before serialization is the
         * one sent.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class EditSample implements HttpRequestableV2 {
        private EditSampleArg mArg;

        /**
         * Has no static factory taking a Locale, unlike the other request classes; callers
         * construct it directly.
         */
        public EditSample(EditSampleArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "EditSample";
        }

        @Override
        public String getMethodDescription() {
            return "Sample編輯或更改";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            //编辑EditSample的Json参数
            JsonSerializer<EditSampleArg> serializer4Estate = new JsonSerializer<EditSampleArg>() {
                @Override
                public JsonElement serialize(EditSampleArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject obj = new JsonObject();
                    obj.addProperty("MasterSecret", getMasterSecret());
                    obj.addProperty("AppEstateId", getAppEstateId());
                    obj.addProperty("Version", "1.0.0");
                    obj.addProperty("DeviceInfo", getDeviceInfoStr());
                    obj.addProperty("ClientType", 2);
                    obj.addProperty("Language", getLanguageId());
                    obj.addProperty("SampleId", src.mSampleId);
                    // EditSample is the only request in this class whose body carries the user's
                    // token and id, both read from the UserInterface at serialization time.
                    obj.addProperty("UserToken", src.mUser.getUserToken());
                    obj.addProperty("UserId", src.mUser.getUserId());
                    return obj;
                }
            };
            JsonSerializer<EditSampleArg> serializer4Admin = new JsonSerializer<EditSampleArg>() {
                @Override
                public JsonElement serialize(EditSampleArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject obj = new JsonObject();
                    obj.addProperty("MasterSecret", getMasterSecret());
                    obj.addProperty("AppEstateId", getAppEstateId());
                    obj.addProperty("Version", "1.0.0");
                    obj.addProperty("DeviceInfo", getDeviceInfoStr());
                    obj.addProperty("ClientType", 2);
                    obj.addProperty("Language", getLanguageId());
                    obj.addProperty("SampleId", src.mSampleId);
                    obj.addProperty("UserToken", src.mUser.getUserToken());
                    obj.addProperty("UserId", src.mUser.getUserId());
                    return obj;
                }
            };

            // Both serializers add the same nine keys in the same order, so the body does not
            // depend on the side; a side-only field would go into one serializer.
            JsonSerializer<EditSampleArg> serializer = isOwnerSide() ? serializer4Estate : serializer4Admin;
            // As with the other requests, the registered serializer replaces reflective
            // serialization, so only mSampleId and mUser's token and id leave the arg object.
            String jsonData = new GsonBuilder().
                    registerTypeAdapter(EditSampleArg.class, serializer).serializeNulls().disableHtmlEscaping().
                    create().toJson(mArg);
            //编辑EditSample最终Json参数
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }
    }
}
