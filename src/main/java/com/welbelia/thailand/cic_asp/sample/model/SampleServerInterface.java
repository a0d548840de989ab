/*
 * Builds the JSON request payloads for the server calls that list, fetch, edit, upload and delete
 * samples, along with the argument objects those calls carry. Each request class picks one of two
 * Gson serializers for its argument, registers it with null serialization on and HTML escaping
 * off, and returns the result as a single "JsonData" request argument; the server method name
 * comes separately from getMethodName. Every payload starts from the same six common fields, read
 * from the SampleModule singleton at serialization time: master secret, app estate id, a fixed
 * version string, a null device info, client type 2 and a language id. Some requests add ids or
 * paging values on top of those fields.
 */
package com.welbelia.thailand.cic_asp.sample.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.thailand.cic_asp.sample.SampleModule;
import com.welbelia.utils.resource.LanguageHelper;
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

public class SampleServerInterface {

    /**
     * Maps a locale to the numeric language id the server expects. The four candidate ids go to
     * LanguageHelper in the order traditional Chinese, simplified Chinese, English, Thai, and the
     * helper's choice is returned unchanged.
     */
    private static  Integer getLanguageId(Locale aLanguageMode) {
        final Integer TRADITIONAL_CHINESE_SERVER_LANGUAGEID = 3;
        final Integer SIMPLIFIED_CHINESE_SERVER_LANGUAGEID = 2;
        final Integer ENGLISH_SERVER_LANGUAGEID = 1;
        // Thai uses the same id, 2, as simplified Chinese, so both locales produce an identical
        // Language field.
        final Integer THAI_SERVER_LANGUAGEID = 2;

        return LanguageHelper.chooseContentAccordingToLanguageMode(aLanguageMode,
                TRADITIONAL_CHINESE_SERVER_LANGUAGEID,
                SIMPLIFIED_CHINESE_SERVER_LANGUAGEID,
                ENGLISH_SERVER_LANGUAGEID,
                THAI_SERVER_LANGUAGEID
        );
    }

    /**
     * Delegates to the SampleModule singleton. Each getHttpRequestArgs call asks it which of its
     * two serializers to register.
     */
    private static boolean isOwnerSide() {
        return SampleModule.getInstance().isOwnerSide();
    }

    /**
     * Read from the module's background server options each time a payload is serialized, so a
     * change to those options shows up in the next request built.
     */
    private static String getMasterSecret() {
        return SampleModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Every payload takes its Language field from here, so the value follows the module's language
     * mode at the moment of serialization.
     */
    private static  Integer getLanguageId() {
        return getLanguageId(SampleModule.getInstance().getLanguageMode());
    }

    /**
     * Read from the module's current estate on each serialization; a missing estate would fail
     * here while the payload is being built.
     */
    private static String getAppEstateId() {
        return SampleModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Always returns null. Because every Gson instance here calls serializeNulls, the payload
     * still contains a DeviceInfo key with a JSON null value instead of dropping it.
     */
    private static String getDeviceInfoStr() {
        return null;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    //region 单页加载

    public static class GetSampleList implements HttpRequestableV2 {
        /**
         * The argument type has no fields, so the serializers never read it, and only the common
         * fields are sent.
         */
        private GetSampleListArg mArg;

        /**
         * Factory used where a HttpRequestable is expected; it only wraps arg in a new request.
         */
        public static HttpRequestable newInstance(Locale aLocale, GetSampleListArg arg) {
            return new GetSampleList(arg);
        }

        public GetSampleList(GetSampleListArg arg) {
            mArg = arg;
        }

        /**
         * Rebuilds the serializer and the Gson instance on every call, so the returned argument
         * reflects the module's current secret, estate and language.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            final Gson gson;

            JsonSerializer<GetSampleListArg> jsonSerializer;
            // Both branches emit the same six fields in the same order, so a change made in only
            // one branch would make owner-side payloads differ from the others.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer< GetSampleListArg>() {
                    @Override
                    public JsonElement serialize(final GetSampleListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        final JsonObject ret = new JsonObject();
                        ret.addProperty("MasterSecret", getMasterSecret());
                        ret.addProperty("AppEstateId", getAppEstateId());
                        // Version and ClientType are fixed literals, sent as the string "1.0.0"
                        // and the number 2.
                        ret.addProperty("Version", "1.0.0");
                        ret.addProperty("DeviceInfo", getDeviceInfoStr());
                        ret.addProperty("ClientType", 2);
                        ret.addProperty("Language", getLanguageId());

                        return ret;
                    }
                };
            } else {
                jsonSerializer =
                        new JsonSerializer<GetSampleListArg>() {
                            @Override
                            public JsonElement serialize(final GetSampleListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                                final JsonObject ret = new JsonObject();
                                ret.addProperty("MasterSecret", getMasterSecret());
                                ret.addProperty("AppEstateId", getAppEstateId());
                                ret.addProperty("Version", "1.0.0");
                                ret.addProperty("DeviceInfo", getDeviceInfoStr());
                                ret.addProperty("ClientType", 2);
                                ret.addProperty("Language", getLanguageId());

                                return ret;
                            }
                        };

            }

            // The serializer is registered for the exact class GetSampleListArg. serializeNulls
            // keeps the null DeviceInfo entry, and disableHtmlEscaping writes characters such as
            // <, >, &, = and ' literally rather than as unicode escapes.
            gson = new GsonBuilder()
                    .registerTypeAdapter(GetSampleListArg.class, jsonSerializer
                    ).serializeNulls().disableHtmlEscaping()
                    .create();

            // Gson hands mArg to the registered serializer and produces a flat object such as
            // {"MasterSecret":...,"DeviceInfo":null,"ClientType":2,...}.
            final String jsonStr = gson.toJson(mArg);
            // The whole payload travels as one argument named JsonData; the server method it
            // targets is given separately by getMethodName.
            return new RequestArg[] { new RequestArg("JsonData", jsonStr) };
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
    }


    /**
     * Has no state of its own; it only satisfies the list-argument interface of
     * BaseBuzObjDataManager.
     */
    public static class GetSampleListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
    }

    //endregion 单页加载

    //region 单个编辑的拉取与写入

    public static class EditSample implements HttpRequestableV2 {
        /**
         * Holds the sample id and the user whose token and id are copied into the payload.
         */
        private EditSampleArg mArg;

        public EditSample(EditSampleArg arg) {
            mArg = arg;
        }

        /**
         * Built the same way as GetSampleList, plus UserToken, UserId and SampleId taken from the
         * argument.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            final Gson gson;

            JsonSerializer<EditSampleArg> jsonSerializer;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer< EditSampleArg>() {
                    @Override
                    public JsonElement serialize(final EditSampleArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        final JsonObject ret = new JsonObject();
                        ret.addProperty("MasterSecret", getMasterSecret());
                        ret.addProperty("AppEstateId", getAppEstateId());
                        ret.addProperty("Version", "1.0.0");
                        ret.addProperty("DeviceInfo", getDeviceInfoStr());
                        ret.addProperty("ClientType", 2);
                        ret.addProperty("Language", getLanguageId());
                        // Requires setUser to have been called on the argument first. If mUser is
                        // still null, this line throws NullPointerException during toJson.
                        ret.addProperty("UserToken", arg.mUser.getUserToken());
                        ret.addProperty("UserId", arg.mUser.getUserId());
                        // A null sample id becomes "SampleId": null because of serializeNulls.
                        ret.addProperty("SampleId", arg.mSampleId);

                        return ret;
                    }
                };
            } else {
                jsonSerializer =
                        new JsonSerializer<EditSampleArg>() {
                            @Override
                            public JsonElement serialize(final EditSampleArg arg, Type typeOfSrc, JsonSerializationContext context) {
                                final JsonObject ret = new JsonObject();
                                ret.addProperty("MasterSecret", getMasterSecret());
                                ret.addProperty("AppEstateId", getAppEstateId());
                                ret.addProperty("Version", "1.0.0");
                                ret.addProperty("DeviceInfo", getDeviceInfoStr());
                                ret.addProperty("ClientType", 2);
                                ret.addProperty("Language", getLanguageId());
                                ret.addProperty("UserToken", arg.mUser.getUserToken());
                                ret.addProperty("UserId", arg.mUser.getUserId());
                                ret.addProperty("SampleId", arg.mSampleId);
                                return ret;
                            }
                        };

            }
            gson = new GsonBuilder()
                    .registerTypeAdapter(EditSampleArg.class, jsonSerializer
                    ).serializeNulls().disableHtmlEscaping()
                    .create();

            final String jsonStr = gson.toJson(mArg);
            return new RequestArg[] { new RequestArg("JsonData", jsonStr) };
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
    }

    /**
     * The sampleId passed to the constructor is stored and serialized in the EditSample payload
     * together with the user set through setUser.
     */
    public static class EditSampleArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private final String mSampleId;

        public EditSampleArg(final String sampleId) {
            mSampleId = sampleId;
        }
        /**
         * Set after construction through setUser, unlike the final sample id. EditSample
         * dereferences it, so it must be non-null before the request arguments are built.
         */
        private UserInterface mUser;

        public void setUser(UserInterface aUser) {
            mUser = aUser;
        }
    }


    public static class GetSampleDetail implements HttpRequestableV2 {
        private GetSampleDetailArg mArg;

        /**
         * Factory used where a HttpRequestable is expected; it only wraps arg in a new request.
         */
        public static HttpRequestable newInstance(Locale aLocale, GetSampleDetailArg arg) {
            return new GetSampleDetail(arg);
        }

        public GetSampleDetail(GetSampleDetailArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            final Gson gson;

            JsonSerializer<GetSampleDetailArg> jsonSerializer;
            // The payload includes the sample id held by GetSampleDetailArg.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer< GetSampleDetailArg>() {
                    @Override
                    public JsonElement serialize(final GetSampleDetailArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        final JsonObject ret = new JsonObject();
                        // SampleId comes first here, ahead of the common fields; Gson keeps
                        // JsonObject insertion order in its output, so the key order differs from
                        // the edit payload.
                        ret.addProperty("SampleId", arg.getSampleId());
                        ret.addProperty("MasterSecret", getMasterSecret());
                        ret.addProperty("AppEstateId", getAppEstateId());
                        ret.addProperty("Version", "1.0.0");
                        ret.addProperty("DeviceInfo", getDeviceInfoStr());
                        ret.addProperty("ClientType", 2);
                        ret.addProperty("Language", getLanguageId());

                        return ret;
                    }
                };
            } else {
                jsonSerializer =
                        new JsonSerializer<GetSampleDetailArg>() {
                            @Override
                            public JsonElement serialize(final GetSampleDetailArg arg, Type typeOfSrc, JsonSerializationContext context) {
                                final JsonObject ret = new JsonObject();
                                ret.addProperty("SampleId", arg.getSampleId());
                                ret.addProperty("MasterSecret", getMasterSecret());
                                ret.addProperty("AppEstateId", getAppEstateId());
                                ret.addProperty("Version", "1.0.0");
                                ret.addProperty("DeviceInfo", getDeviceInfoStr());
                                ret.addProperty("ClientType", 2);
                                ret.addProperty("Language", getLanguageId());

                                return ret;
                            }
                        };

            }

            gson = new GsonBuilder()
                    .registerTypeAdapter(GetSampleDetailArg.class, jsonSerializer
                    ).serializeNulls().disableHtmlEscaping()
                    .create();

            final String jsonStr = gson.toJson(mArg);
            return new RequestArg[] { new RequestArg("JsonData", jsonStr) };
        }

        @Override
        public String getMethodName() {
            // This request is sent under the server method name GetEstateList, the same name
            // GetMultiSampleList returns. Its payload carries SampleId where the multi-page one
            // carries paging fields.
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
    }

    /**
     * Tells the data manager whether the object opened for editing was added locally; that flag is
     * fixed at construction.
     */
    public static class GetSampleDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;

        public GetSampleDetail4EditingArg(final boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Assigns false to the field before returning it, so every call returns false whatever the
         * field held.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }

    }

    /**
     * Holder of a final sample id. getIdStr and getSampleId return the same value: the first for
     * the data manager interface, the second for the detail serializers.
     */
    public static class GetSampleDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mSampleId;

        public String getSampleId() {
            return mSampleId;
        }

        public GetSampleDetailArg(final String sampleId) {
            mSampleId = sampleId;
        }

        @Override
        public String getIdStr() {
            return mSampleId;
        }
    }
    //endregion 单个编辑的拉取与写入

    public static class UploadSample implements HttpRequestableV2 {
        private final UploadSampleArg mArg;

        /**
         * Despite its name, it builds the same request as the constructor.
         */
        public static HttpRequestable newAdditionInstance(Locale aLocale, UploadSampleArg arg) {
            return new UploadSample(arg);
        }

        public UploadSample(UploadSampleArg arg) {
            mArg = arg;
        }

        /**
         * Either serializer builds only the six common fields; neither one reads the
         * UploadSampleArg it receives.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            final Gson gson;
            JsonSerializer<UploadSampleArg> serializer;

            if (isOwnerSide()) {
                serializer = new JsonSerializer<UploadSampleArg>() {

                    @Override
                    public JsonElement serialize(UploadSampleArg aUploadSampleArg, Type aType, JsonSerializationContext aJsonSerializationContext) {
                        final JsonObject ret = new JsonObject();
                        ret.addProperty("MasterSecret", getMasterSecret());
                        ret.addProperty("AppEstateId", getAppEstateId());
                        ret.addProperty("Version", "1.0.0");
                        ret.addProperty("DeviceInfo", getDeviceInfoStr());
                        ret.addProperty("ClientType", 2);
                        ret.addProperty("Language", getLanguageId());


                        return ret;
                    }
                };
            } else {
                serializer = new JsonSerializer<UploadSampleArg>() {

                    @Override
                    public JsonElement serialize(UploadSampleArg aUploadSampleArg, Type aType, JsonSerializationContext aJsonSerializationContext) {
                        final JsonObject ret = new JsonObject();
                        ret.addProperty("MasterSecret", getMasterSecret());
                        ret.addProperty("AppEstateId", getAppEstateId());
                        ret.addProperty("Version", "1.0.0");
                        ret.addProperty("DeviceInfo", getDeviceInfoStr());
                        ret.addProperty("ClientType", 2);
                        ret.addProperty("Language", getLanguageId());

                        return ret;
                    }
                };
            }

            gson = new GsonBuilder()
                    .registerTypeAdapter(UploadSampleArg.class, serializer
                    ).serializeNulls().disableHtmlEscaping()
                    .create();

            final String jsonStr = gson.toJson(mArg);
            return new RequestArg[] { new RequestArg("JsonData", jsonStr) };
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
    }

    /**
     * Holds a sample id fixed at construction and a user reference that getUser returns.
     */
    public static class UploadSampleArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String mSampleId;
        private UserInterface mUser;

        public UploadSampleArg(final String sampleId) {
            this.mSampleId = sampleId;
        }

        public UserInterface getUser() {
            return mUser;
        }

    }

    public static class DeleteSample implements HttpRequestableV2 {
        private int Language;
        private String userId;
        private String UserToken;
        private SampleServerInterface.DeleteSampleArg mArg;

        /**
         * Converts aLocale with the same mapping used for payloads and passes the resulting id to
         * the constructor together with arg.
         */
        public static HttpRequestable newInstance(Locale aLocale, SampleServerInterface.DeleteSampleArg arg) {
            final int LanguageId = getLanguageId(aLocale);
            return new SampleServerInterface.DeleteSample(LanguageId, arg);
        }

        /**
         * Stores the argument and the language id it is given.
         */
        public DeleteSample(final int language, final  SampleServerInterface.DeleteSampleArg arg) {
            mArg = arg;
            Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // gson  json解析类
            final Gson gson;
            JsonSerializer<SampleServerInterface.DeleteSampleArg> jsonSerializer;

            // Both serializers put SampleId first, followed by the common fields in the usual
            // order.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<SampleServerInterface.DeleteSampleArg>() {

                    @Override
                    public JsonElement serialize (final SampleServerInterface.DeleteSampleArg arg, final Type typeOfSrc,
                                                  final JsonSerializationContext context){
                        final JsonObject ret = new JsonObject();
                        // Reads the private field directly, which the enclosing class's nested
                        // types are allowed to do.
                        ret.addProperty("SampleId", arg.mSampleId);
                        ret.addProperty("MasterSecret", getMasterSecret());
                        ret.addProperty("AppEstateId", getAppEstateId());
                        ret.addProperty("Version", "1.0.0");
                        ret.addProperty("DeviceInfo", getDeviceInfoStr());
                        ret.addProperty("ClientType", 2);
                        ret.addProperty("Language", getLanguageId());

                        return ret;
                    }
                };
            }else {
                jsonSerializer = new JsonSerializer<SampleServerInterface.DeleteSampleArg>() {

                    @Override
                    public JsonElement serialize (final SampleServerInterface.DeleteSampleArg arg, final Type typeOfSrc,
                                                  final JsonSerializationContext context){
                        final JsonObject ret = new JsonObject();
                        ret.addProperty("SampleId", arg.mSampleId);
                        ret.addProperty("MasterSecret", getMasterSecret());
                        ret.addProperty("AppEstateId", getAppEstateId());
                        ret.addProperty("Version", "1.0.0");
                        ret.addProperty("DeviceInfo", getDeviceInfoStr());
                        ret.addProperty("ClientType", 2);
                        ret.addProperty("Language", getLanguageId());

                        return ret;
                    }
                };

            }

           // The same Gson setup as the other requests, registered for DeleteSampleArg, so a null
           // sample id is sent as "SampleId": null.
           gson = new GsonBuilder().registerTypeAdapter(SampleServerInterface.DeleteSampleArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();

            final String jsonStr = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonStr)};
        }

        @Override
        public String getMethodName () {
            return "DeleteSample";
        }

        @Override
        public String getMethodDescription () {
            return "Sample删除";
        }

        @Override
        public String getTypeTag () {
            return null;
        }

    }
    /**
     * The sample id given to the constructor is sent in the delete payload along with the common
     * fields.
     */
    public static class DeleteSampleArg implements BaseBuzObjDataManager.DeleteBuzObjArg{
        private final String mSampleId;

        public DeleteSampleArg(final String sampleId){
            mSampleId = sampleId;
        }


    }

    /**
     * Carries a sample id exposed through getSampleId; the multi-page serializers send paging
     * values instead of it.
     */
    public static class GetSampleMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private final String mSampleId;

        public GetSampleMultiListArg(final String sampleId) {
            mSampleId = sampleId;
        }

        public String getSampleId() {
            return mSampleId;
        }

    }

    /**
     * A multi-page request. Its start tag and page number are held by MultiPageRequesterV2 and
     * read back through getStartTag and getPage each time the payload is serialized.
     */
    public static class GetMultiSampleList extends MultiPageRequesterV2 {
        private SampleServerInterface.GetSampleMultiListArg mArg;

        /**
         * Starts paging at page 1 with a fixed start tag.
         */
        public static MutiPageRequester getInstance(SampleServerInterface.GetSampleMultiListArg arg, Locale aLocale) {
            return new GetMultiSampleList("2015-08-01T00:00:00", 1, arg);
        }

        public GetMultiSampleList(final String StartTag, final int page, final SampleServerInterface.GetSampleMultiListArg arg) {
            // The superclass takes the page first and the tag second, the reverse of this
            // constructor's own parameter order.
            super(page, StartTag);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            final Gson gson;
            JsonSerializer<GetSampleMultiListArg> jsonSerializer;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetSampleMultiListArg>() {
                    @Override
                    public JsonElement serialize(final GetSampleMultiListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        final JsonObject ret = new JsonObject();
                        ret.addProperty("MasterSecret", getMasterSecret());
                        ret.addProperty("AppEstateId", getAppEstateId());
                        ret.addProperty("Version", "1.0.0");
                        ret.addProperty("DeviceInfo", getDeviceInfoStr());
                        ret.addProperty("ClientType", 2);
                        ret.addProperty("Language", getLanguageId());
                        // The start tag is sent as CurrentServerTime and the page under the
                        // lowercase key page. For a requester made by getInstance, the first
                        // payload carries page 1.
                        ret.addProperty("CurrentServerTime", getStartTag());
                        ret.addProperty("page", getPage());

                        return ret;
                    }
                };
            } else {
                jsonSerializer =
                        new JsonSerializer<GetSampleMultiListArg>() {
                            @Override
                            public JsonElement serialize(final GetSampleMultiListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                                final JsonObject ret = new JsonObject();
                                ret.addProperty("MasterSecret", getMasterSecret());
                                ret.addProperty("AppEstateId", getAppEstateId());
                                ret.addProperty("Version", "1.0.0");
                                ret.addProperty("DeviceInfo", getDeviceInfoStr());
                                ret.addProperty("ClientType", 2);
                                ret.addProperty("Language", getLanguageId());
                                ret.addProperty("CurrentServerTime", getStartTag());
                                ret.addProperty("page", getPage());

                                return ret;
                            }
                        };

            }

            // Gson is rebuilt on every call, so each page request picks up the paging values
            // current at that moment.
            gson = new GsonBuilder()
                    .registerTypeAdapter(GetSampleMultiListArg.class, jsonSerializer
                    ).serializeNulls().disableHtmlEscaping()
                    .create();

            final String jsonStr = gson.toJson(mArg);
            return new RequestArg[] {
                    new RequestArg("JsonData", jsonStr)
            };
        }

        @Override
        public String getMethodName() {
            // Shares the GetEstateList method name with GetSampleDetail; this payload carries
            // CurrentServerTime and page instead of SampleId.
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
    }

}
