/*
 * Builds request descriptors for the news and activity server calls: each HttpRequestable nested
 * class names a server method and turns its inputs into a RequestArg array. Some send flat named
 * values, while others pack an argument object into one JSON string with Gson. The argument
 * classes implement BaseBuzObjDataManager's argument interfaces and carry the user id, token,
 * client type and language. A caller builds an argument, passes it to the matching static factory,
 * and reads getMethodName and getHttpRequestArgs from the result. Depending on the class, the
 * language value comes from the Locale through getLanguageId, from AppConfiguration, or straight
 * from the caller.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.bean.NaHistoryBean;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.bean.NaRegisterBean;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Locale;

/**
 * NA服务器请求接口
 */
public class NaServerInterface {
    /**
     * Maps a Locale to the numeric language id these requests send. The candidates are 1 for the
     * default, Chinese and Hong Kong modes and 2 for English, so any mode other than English
     * yields the same id as Chinese.
     */
    private static Integer getLanguageId(Locale locale) {
        Integer languageId;

        // 中文模式下的默认值
        Integer defaultValue = 1;

        // 中文模式下的返回值
        Integer chinese = 1;

        // 香港模式下的返回值
        Integer hongKong = 1;

        // ======= 英文模式下的返回值 ========
        Integer english = 2;

        // LanguageHelper chooses among the candidate values by the locale's language mode. The
        // Integer it returns is auto-unboxed by the callers that store it in an int.
        languageId = LanguageHelper.chooseContentAccordingToLanguageMode(locale, defaultValue,
                chinese, hongKong, english);
        return languageId;
    }

    /**
     * Argument object the data manager hands over for modifying a history entry.
     * UploadNaHistory.newModificationInstance takes it together with a separately passed user.
     */
    public static class ModifyNaHistoryArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private NaHistoryBean mNaHistoryBean;

        public ModifyNaHistoryArg(UserInterface user, NaHistoryBean naHistoryBean) {
        }

        public NaHistoryBean getNaHistoryBean() {
            return this.mNaHistoryBean;
        }

    }

    /**
     * Upload request for a history entry, used both for new entries and for modifications. Unlike
     * most classes here, it serializes its argument into JsonData once, in the factory, rather
     * than each time the request args are read.
     */
    public static class UploadNaHistory implements HttpRequestable {
        private String userId;

        private String UserToken;

        private int Language;

        /** 被传输的请求参数实体 */
        private String JsonData;

        /**
         * Builds an addition request. It resolves the language from the locale, serializes the
         * argument with a serializer registered only for UploadNaHistoryArg, and takes the user id
         * and token from the argument's own user.
         */
        public static HttpRequestable newAdditionInstance(Locale locale, UploadNaHistoryArg mArg) {
            int languageId = getLanguageId(locale);
            JsonSerializer<UploadNaHistoryArg> jsonSerializer = new JsonSerializer<UploadNaHistoryArg>() {

                // This serializer builds its JsonObject without adding any properties, so the
                // argument's fields do not appear in the resulting JSON text.
                @Override
                public JsonElement serialize(UploadNaHistoryArg arg, Type type,
                                             JsonSerializationContext context) {

                    JsonObject jsonObject = new JsonObject();
                    return jsonObject;
                }
            };
            // serializeNulls keeps null members as explicit JSON nulls instead of dropping them.
            // The adapter applies to the exact UploadNaHistoryArg class.
            Gson gson = new GsonBuilder().registerTypeAdapter(UploadNaHistoryArg.class,
                    jsonSerializer).serializeNulls().create();
            // Serialization happens here, at creation time, so changing the argument after the
            // factory returns does not change what is sent.
            String JsonData = gson.toJson(mArg);
            // The user comes from the argument, so its getUser must be non-null before this call.
            return new UploadNaHistory(mArg.getUser().getUserId(), mArg.getUser().getUserToken(),
                    languageId, JsonData);
        }

        /**
         * Builds a modification request. It follows the same steps as the addition factory, but
         * the user is passed in directly instead of being read from the argument.
         */
        public static HttpRequestable newModificationInstance(UserInterface user,
                                                              Locale locale, ModifyNaHistoryArg mArg) {
            int languageId = getLanguageId(locale);
            JsonSerializer<ModifyNaHistoryArg> jsonSerializer = new JsonSerializer<ModifyNaHistoryArg>() {

                @Override
                public JsonElement serialize(ModifyNaHistoryArg arg, Type type,
                                             JsonSerializationContext context) {

                    JsonObject jsonObject = new JsonObject();
                    return jsonObject;
                }
            };
            // Same Gson setup as the addition path, keyed to ModifyNaHistoryArg instead.
            Gson gson = new GsonBuilder().registerTypeAdapter(ModifyNaHistoryArg.class,
                    jsonSerializer).serializeNulls().create();
            String JsonData = gson.toJson(mArg);
            return new UploadNaHistory(user.getUserId(), user.getUserToken(), languageId, JsonData);
        }

        /**
         * Stores the already-serialized payload as given; nothing here validates the JSON text.
         */
        public UploadNaHistory(String userId, String userToken, int language, String jsonData) {
            super();
            this.JsonData = jsonData;
            this.userId = userId;
            this.UserToken = userToken;
            this.Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // ClientType is the literal 2 and Language is the id resolved from the locale in the
            // factory.
            RequestArg[] result = {
                    new RequestArg("mArg", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("JsonData", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)

            };
            return result;

        }

        /**
         * Returns null; the shown code gives no meaning to the tag for this request.
         */
        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            // Server method name the request is sent under.
            return "UploadNaHistory";
        }
    }

    /**
     * Argument for uploading a history entry. newAdditionInstance reads its user through getUser
     * for the id and token.
     */
    public static class UploadNaHistoryArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;

        private NaHistoryBean mNaHistoryBean;

        public UploadNaHistoryArg(String naHistoryId) {
        }

        public UploadNaHistoryArg(NaHistoryBean naHistoryBean) {
        }

        public UserInterface getUser() {
            return this.mUser;
        }

        public NaHistoryBean getNaHistoryBean() {
            return this.mNaHistoryBean;
        }
    }

    /**
     * Delete request for a history entry. Unlike UploadNaHistory, it keeps the argument object and
     * serializes it only when the request args are read.
     */
    public static class DeleteNaHistory implements HttpRequestable {
        private String userId;

        private String UserToken;

        private int Language;

        /** 被传输的请求参数实体 */
        private DeleteNaHistoryArg mArg;

        /**
         * Resolves the language from the locale; the argument is passed through unchanged.
         */
        public static HttpRequestable newInstance(Locale locale, DeleteNaHistoryArg mArg) {
            int languageId = getLanguageId(locale);

            return new DeleteNaHistory(languageId, mArg);
        }

        public DeleteNaHistory(int language, DeleteNaHistoryArg mArg) {
            super();
            this.mArg = mArg;
            this.Language = language;
        }

        /**
         * Uses Gson's default reflective serialization with serializeNulls. It runs on every call,
         * so the JSON reflects the argument's state at that moment.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            Gson gson = new GsonBuilder().serializeNulls().create();
            String JsonData = gson.toJson(mArg);
            RequestArg[] result = {
                    new RequestArg("jsonData", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("JsonData", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)

            };
            return result;

        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "DeleteNaHistory";
        }
    }

    /**
     * Declares no fields, so the reflective Gson output for it has no properties. Adding a field
     * here adds it to the jsonData payload that DeleteNaHistory sends.
     */
    public static class DeleteNaHistoryArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteNaHistoryArg(String deletingNaHistoryId) {

        }

    }

    /**
     * Detail request for one registered activity. All its inputs travel inside a single JsonData
     * argument.
     */
    public static class GetNaHistoryDetail implements HttpRequestable {

        private GetNaHistoryDetailArg mArg;

        /**
         * The locale is not used; the language has to be set inside the argument already.
         */
        public static HttpRequestable newInstance(GetNaHistoryDetailArg arg, Locale locale) {
            return new GetNaHistoryDetail(arg);
        }

        public GetNaHistoryDetail(GetNaHistoryDetailArg mArg) {
            super();
            this.mArg = mArg;
        }

        /**
         * Serializes lazily through a hand-written serializer, so only the five listed properties
         * are sent, whatever other fields the argument gains.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetNaHistoryDetailArg> jsonSerializer = new JsonSerializer<GetNaHistoryDetailArg>() {

                @Override
                public JsonElement serialize(GetNaHistoryDetailArg arg, Type type,
                                             JsonSerializationContext context) {
                    JsonObject json = new JsonObject();
                    json.addProperty("userId", arg.userId);
                    json.addProperty("UserToken", arg.UserToken);
                    json.addProperty("ClientType", arg.ClientType);
                    json.addProperty("Language", arg.Language);
                    json.addProperty("ActivityRegId", arg.ActivityRegId);
                    return json;
                }

            };
            // No serializeNulls here, so Gson's writer drops a property whose value is null, such
            // as a missing token, instead of writing it as null.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetNaHistoryDetailArg.class, jsonSerializer).create();
            String JsonData = gson.toJson(mArg);

            // The whole payload is one named argument holding the JSON string.
            RequestArg[] result = { new RequestArg("JsonData", JsonData) };
            return result;
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            // The server method name differs from the class name; the server is addressed by this
            // string.
            return "GetRegActivityDetails";
        }
    }

    /**
     * Argument for the detail request. Its fields are package-private because the serializer in
     * GetNaHistoryDetail reads them directly.
     */
    public static class GetNaHistoryDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        String userId;

        String UserToken;

        long ClientType;

        long Language;

        long ActivityRegId;

        /**
         * Parameter order is id, language, token, user id. The first value becomes ActivityRegId,
         * and ClientType is fixed at 2.
         */
        public GetNaHistoryDetailArg(long noticeId, long language, String userToken,
                                     String userId) {
            super();
            this.userId = userId;
            this.ActivityRegId = noticeId;
            this.Language = language;
            this.ClientType = 2L;
            this.UserToken = userToken;

        }

        public String getUserId() {
            return userId;
        }

        public String getUserToken() {
            return UserToken;
        }

        public long getClientType() {
            return ClientType;
        }

        public long getLanguage() {
            return Language;
        }

        public long getActivityRegId() {
            return ActivityRegId;
        }

        /**
         * Returns the activity registration id as decimal text, for example 42 becomes "42".
         */
        @Override
        public String getIdStr() {
            String idStr = String.valueOf(ActivityRegId);
            return idStr;
        }
    }

    /**
     * Editing-detail argument that records only whether the object was added locally.
     */
    public static class GetSampleDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsSaveLocalInDisk;

        private boolean mIsLocalAdditionBuzObj;

        public GetSampleDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return this.mIsLocalAdditionBuzObj;
        }

        /**
         * Resets the field to false on every call, so this always returns false no matter what was
         * stored before.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            this.mIsSaveLocalInDisk = false; // 不在本地保存
            return this.mIsSaveLocalInDisk;
        }
    }

    /**
     * List request for history entries that sends flat values and needs no JSON payload.
     */
    public static class GetNaHistoryList implements HttpRequestable {
        private GetNaHistoryListArg mArg;

        /**
         * The locale is not used.
         */
        public static HttpRequestable newInstance(Locale locale, GetNaHistoryListArg arg) {
            return new GetNaHistoryList(arg);
        }

        public GetNaHistoryList(GetNaHistoryListArg mArg) {
            super();
            this.mArg = mArg;
        }

        /**
         * The argument's SampleId is sent under the userId key, and it is the only argument sent.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg[] result = {
                    new RequestArg("userId", mArg.SampleId),
            };
            return result;

        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetNaHistoryList";
        }
    }

    /**
     * Holds a single public id that GetNaHistoryList reads directly.
     */
    public static class GetNaHistoryListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        public String SampleId;

        public GetNaHistoryListArg(String sampleId) {
            super();
            this.SampleId = sampleId;

        }

    }

    /**
     * Paged list request. The start tag and page number come from MutiPageRequester and are read
     * back through getStartTag and getPage.
     */
    public static class GetMultiNaHistoryList extends MutiPageRequester {

        private GetNaHistoryMultiListArg mArg;

        /**
         * Always starts from a fixed start-tag string and page 1; the locale is not used.
         */
        public static MutiPageRequester getInstance(GetNaHistoryMultiListArg arg, Locale locale) {
            return new GetMultiNaHistoryList("2015-08-01T00:00:00", 1, arg);
        }

        /**
         * The superclass takes the page first and the start tag second, the reverse of this
         * constructor's order.
         */
        public GetMultiNaHistoryList(String startTag, int page, GetNaHistoryMultiListArg mArg) {
            super(page, startTag);
            this.mArg = mArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The anonymous serializer calls the enclosing requester's getStartTag and getPage
            // when the JSON is built, so each call sends whatever page and tag the requester holds
            // at that moment.
            JsonSerializer<GetNaHistoryMultiListArg> jsonSerializer = new JsonSerializer<GetNaHistoryMultiListArg>() {

                @Override
                public JsonElement serialize(GetNaHistoryMultiListArg arg, Type type,
                                             JsonSerializationContext context) {
                    JsonObject json = new JsonObject();
                    json.addProperty("userId", arg.userId);
                    json.addProperty("UserToken", arg.UserToken);
                    json.addProperty("ClientType", arg.ClientType);
                    json.addProperty("Language", arg.Language);

                    json.addProperty("CurrentServerTime", getStartTag());
                    // The int page is widened to long; for example page 3 is written as the number
                    // 3.
                    json.addProperty("page", Long.valueOf(getPage()));
                    return json;
                }

            };
            // Without serializeNulls, a null user id or token is left out of the JSON rather than
            // written as null.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetNaHistoryMultiListArg.class, jsonSerializer).create();
            String JsonData = gson.toJson(mArg);

            RequestArg[] result = { new RequestArg("JsonData", JsonData)

            };
            return result;

        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            // Server method name that this paged request is sent under.
            return "GetRegActivityList";
        }
    }

    /**
     * Argument for the paged list. Its fields are package-private so that GetMultiNaHistoryList's
     * serializer can read them, and ClientType is fixed at 2.
     */
    public static class GetNaHistoryMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        String userId;

        String UserToken;

        long ClientType;

        long Language;

        public GetNaHistoryMultiListArg(String userId, String userToken, long language) {
            super();
            this.userId = userId;
            this.UserToken = userToken;
            this.ClientType = 2L;
            this.Language = language;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserToken() {
            return UserToken;
        }

        public long getClientType() {
            return ClientType;
        }

        public long getLanguage() {
            return Language;
        }

        /**
         * Returns the user id; this class has no separate sample id field.
         */
        public String getSampleId() {
            return userId;
        }

    }

    /**
     * Activity registration form data plus session values, sent by RegActivity. It is
     * Serializable, and all its fields are strings or longs.
     */
    public static class RegActivityArg implements Serializable{
        String userId;

        String UserToken;

        long ClientType;

        long Language;

        long NoticeId;

        String FirstName;

        String LastName;

        String ContactNumber;

        String Email;

        String NumberOfParticipants;

        String CompanyName;

        String MembershipCardNumber;

        String Remarks;

        String IpAddress;

        /**
         * Fills every field at construction: the session from the login bean, the form from the
         * register bean, and the id from the caller. Both beans must be non-null.
         */
        public RegActivityArg(long ActivityId, UserLoginBean userLoginBean, NaRegisterBean mNaRegisterBean) {
            userId = userLoginBean.getUserId();
            UserToken = userLoginBean.getUserToken();
            ClientType = 2L;
            // The language comes from the app-wide configuration, not from a Locale passed through
            // getLanguageId.
            Language = AppConfiguration.getInstance().getLanguageType();
            NoticeId = ActivityId;
            FirstName = mNaRegisterBean.getFirstName();
            LastName = mNaRegisterBean.getLastName();
            ContactNumber = mNaRegisterBean.getContactNumber();
            Email = mNaRegisterBean.getEmail();
            NumberOfParticipants = mNaRegisterBean.getNumberOfParticipants();
            CompanyName = mNaRegisterBean.getCompanyName();
            MembershipCardNumber = mNaRegisterBean.getMembershipCardNumber();
            Remarks = mNaRegisterBean.getRemarks();
            // The device IP address is captured once, at construction, not when the request is
            // sent.
            IpAddress = SysRes.getIPAddress(true);
        }

        /**
         * These accessors read and write the same fields that RegActivity's serializer reads
         * directly, so a setter call made before getHttpRequestArgs changes the JSON that is sent.
         */
        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserToken() {
            return UserToken;
        }

        public void setUserToken(String userToken) {
            UserToken = userToken;
        }

        public long getClientType() {
            return ClientType;
        }

        public void setClientType(long clientType) {
            ClientType = clientType;
        }

        public long getLanguage() {
            return Language;
        }

        public void setLanguage(long language) {
            Language = language;
        }

        public long getNoticeId() {
            return NoticeId;
        }

        public void setNoticeId(long noticeId) {
            NoticeId = noticeId;
        }

        public String getFirstName() {
            return FirstName;
        }

        public void setFirstName(String firstName) {
            FirstName = firstName;
        }

        public String getLastName() {
            return LastName;
        }

        public void setLastName(String lastName) {
            LastName = lastName;
        }

        public String getContactNumber() {
            return ContactNumber;
        }

        public void setContactNumber(String contactNumber) {
            ContactNumber = contactNumber;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String email) {
            Email = email;
        }

        public String getNumberOfParticipants() {
            return NumberOfParticipants;
        }

        public void setNumberOfParticipants(String numberOfParticipants) {
            NumberOfParticipants = numberOfParticipants;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String companyName) {
            CompanyName = companyName;
        }

        public String getMembershipCardNumber() {
            return MembershipCardNumber;
        }

        public void setMembershipCardNumber(String membershipCardNumber) {
            MembershipCardNumber = membershipCardNumber;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String remarks) {
            Remarks = remarks;
        }

        public String getIpAddress() {
            return IpAddress;
        }

        public void setIpAddress(String ipAddress) {
            IpAddress = ipAddress;
        }

    }

    /**
     * Registration request that sends the whole form as one JSON argument.
     */
    public static class RegActivity implements HttpRequestable {

        RegActivityArg mRegActivityArg;

        /**
         * Only way to build the request, since the constructor is private.
         */
        public static RegActivity getInstance(RegActivityArg regActivityArg) {
            return new RegActivity(regActivityArg);
        }

        private RegActivity(RegActivityArg regActivityArg) {
            super();
            this.mRegActivityArg = regActivityArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Writes exactly fourteen named properties, covering all of RegActivityArg's fields; a
            // new field is sent only if it is added here too.
            JsonSerializer<RegActivityArg> jsonSerializer = new JsonSerializer<RegActivityArg>() {

                @Override
                public JsonElement serialize(RegActivityArg arg, Type type,
                                             JsonSerializationContext context) {
                    JsonObject json = new JsonObject();
                    json.addProperty("userId", arg.userId);
                    json.addProperty("UserToken", arg.UserToken);
                    json.addProperty("ClientType", arg.ClientType);
                    json.addProperty("Language", arg.Language);
                    json.addProperty("NoticeId", arg.NoticeId);
                    json.addProperty("FirstName", arg.FirstName);
                    json.addProperty("LastName", arg.LastName);
                    json.addProperty("ContactNumber", arg.ContactNumber);
                    json.addProperty("Email", arg.Email);
                    json.addProperty("NumberOfParticipants", arg.NumberOfParticipants);
                    json.addProperty("CompanyName", arg.CompanyName);
                    json.addProperty("MembershipCardNumber", arg.MembershipCardNumber);
                    json.addProperty("Remarks", arg.Remarks);
                    json.addProperty("IpAddress", arg.IpAddress);
                    return json;
                }

            };
            // serializeNulls is not set, so empty form fields that are null, such as Remarks, are
            // left out of the JSON instead of being written as null.
            Gson gson = new GsonBuilder().registerTypeAdapter(RegActivityArg.class, jsonSerializer)
                    .create();
            String JsonData = gson.toJson(mRegActivityArg);
            RequestArg[] result = { new RequestArg("JsonData", JsonData) };
            return result;
        }

        @Override
        public String getTypeTag() {
            // Unlike the history requests, the tag here is the class's simple name.
            return RegActivity.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "RegActivity";
        }

    }

    /**
     * Like request for one notice that sends flat named values.
     */
    public static class LikeNotice implements HttpRequestable {

        private long noticeId;

        private String userId;

        private String UserToken;

        private long ClientType;

        private long Language;

        /**
         * Parameter order is token, notice id, user id, language, which differs from the private
         * constructor's order. ClientType is fixed at 2 here.
         */
        public static LikeNotice getInstance(String userToken, long noticeId, String userId,
                                             long language) {

            return new LikeNotice(noticeId, userId, userToken, 2L,
                    language);
        }

        private LikeNotice(long noticeId, String userId, String userToken, long clientType,
                           long language) {
            super();
            this.noticeId = noticeId;
            this.userId = userId;
            this.UserToken = userToken;
            this.ClientType = clientType;
            this.Language = language;
        }

        /**
         * Each value is sent as its own argument, with no JSON packing.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg[] requestArgs = {
                    new RequestArg("noticeId", noticeId),
                    new RequestArg("userId", userId),
                    new RequestArg("JsonData", UserToken),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language)
            };
            return requestArgs;
        }

        @Override
        public String getTypeTag() {
            return LikeNotice.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "LikeNotice";
        }

    }

    /**
     * Content request for one notice that sends flat named values.
     */
    public static class GetNoticeContent implements HttpRequestable {

        private long noticeId;

        private String userId;

        private String UserToken;

        private long ClientType;

        private long Language;

        /**
         * Parameter order is token, notice id, user id, language, and it passes ClientType 2 to
         * the constructor.
         */
        public static GetNoticeContent getInstance(String userToken, long noticeId, String userId,
                                                   long language) {

            return new GetNoticeContent(noticeId, userId, userToken,
                    2L, language);
        }

        private GetNoticeContent(long noticeId, String userId, String userToken, long clientType,
                                 long language) {
            super();
            this.noticeId = noticeId;
            this.userId = userId;
            this.UserToken = userToken;
            this.ClientType = clientType;
            this.Language = language;
        }

        /**
         * Five flat arguments, with the token sent under the UserToken key.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg[] requestArgs = { new RequestArg("noticeId", noticeId),
                    new RequestArg("userId", userId), new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", ClientType), new RequestArg("Language", Language) };
            return requestArgs;
        }

        @Override
        public String getTypeTag() {
            return GetNoticeContent.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetNoticeContent";
        }

    }

    /**
     * Notice list request that carries its own paging values as plain fields instead of extending
     * MutiPageRequester.
     */
    public static class GetNoticeListByClassId implements HttpRequestable {

        private String CurrentServerTime;

        private long page;

        private String userId;

        private String UserToken;

        private long ClientType;

        private long Language;

        /**
         * Instances made here always request page 1 from a fixed start-time string, because the
         * private constructor is not called anywhere else in this class and the fields are never
         * changed afterwards.
         */
        public static GetNoticeListByClassId getInstance(String userToken, String userId,
                                                         long language) {

            return new GetNoticeListByClassId("2014-04-01T00:00:00", 1, userId, userToken,
                    2L, language);
        }

        private GetNoticeListByClassId(String currentServerTime, long page, String userId,
                                       String userToken, long clientType, long language) {
            super();
            this.CurrentServerTime = currentServerTime;
            this.page = page;
            this.userId = userId;
            this.UserToken = userToken;
            this.ClientType = clientType;
            this.Language = language;
        }

        /**
         * The start time and page are sent as separate flat arguments alongside the session
         * values.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg[] requestArgs = { new RequestArg("CurrentServerTime", CurrentServerTime),
                    new RequestArg("page", page), new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken), new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language) };
            return requestArgs;
        }

        @Override
        public String getTypeTag() {
            return GetNoticeListByClassId.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetNoticeListByClassId";
        }

    }

}
