/*
 * Builds the request objects for the work-log remote calls: each request class turns its argument
 * object into one JsonData form argument holding a JSON string, and names the remote method to
 * call. Argument classes carry caller data under the BaseBuzObjDataManager contracts, and each
 * request reads its argument through a Gson serializer registered for that argument type alone.
 * The common header fields (master secret, estate id, version, device info, client type, language)
 * come from the WorkLogModule singleton through the private static helpers at the end. They are
 * read when getHttpRequestArgs runs, not when a request is constructed, so the module must have
 * its server option and estate set before any request is serialized.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.WorkLogModule;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.model.bean.WorkLogBean;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.serverrequest.HttpRequestable;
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

/**
 * Namespace for the work-log request and argument classes, all declared as static nested types; it
 * has no instance state of its own.
 */
public class WorkLogServerInterface {
    /**
     * Request for the DeleteWorkLog remote method; its JSON is built from the module's header
     * values at serialization time.
     */
    public static class DeleteWorkLog implements HttpRequestable {
        private DeleteWorkLogArg mArg;
        private String UserToken;
        private String userId;
        private int Language;

        /**
         * Turns the locale into a language id with the same helper the serializers use and hands
         * it to the constructor; the serializer itself reads the language from the module instead.
         */
        public static HttpRequestable newInstance(Locale locale, DeleteWorkLogArg arg) {
            Integer languageId = getLanguageId(locale);
            return new DeleteWorkLog(languageId, arg);
        }

        public DeleteWorkLog(int Language, DeleteWorkLogArg mArg) {
            this.mArg = mArg;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Starts as null and is replaced by a one-element array before returning; the same
            // shape repeats in every request class here.
            RequestArg[] retArgs = null;
            JsonSerializer<DeleteWorkLogArg> jsonSerializer = null;
            // The side is checked each time this method runs, so the serializer follows the
            // module's current setting; both branches write the same keys in the same order, so
            // keeping them in step means editing both.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<DeleteWorkLogArg>() {

                    @Override
                    public JsonElement serialize(DeleteWorkLogArg repairArg, Type arg1, JsonSerializationContext arg2) {
                        JsonObject jobj = new JsonObject();
                        jobj.addProperty("MasterSecret", getMasterSecret());
                        jobj.addProperty("AppEstateId", getAppEstateId());
                        jobj.addProperty("Version", "1.0.0");
                        jobj.addProperty("DeviceInfo", getDeviceInfoStr());
                        jobj.addProperty("ClientType", 2);
                        jobj.addProperty("Language", getLanguageId());

                        return jobj;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<DeleteWorkLogArg>() {

                    @Override
                    public JsonElement serialize(DeleteWorkLogArg repairArg, Type arg1, JsonSerializationContext arg2) {
                        JsonObject jobj = new JsonObject();
                        jobj.addProperty("MasterSecret", getMasterSecret());
                        jobj.addProperty("AppEstateId", getAppEstateId());
                        jobj.addProperty("Version", "1.0.0");
                        jobj.addProperty("DeviceInfo", getDeviceInfoStr());
                        jobj.addProperty("ClientType", 2);
                        jobj.addProperty("Language", getLanguageId());


                        return jobj;
                    }
                };
            }
            Gson gson = new GsonBuilder().registerTypeAdapter(DeleteWorkLogArg.class, jsonSerializer).
                    serializeNulls().disableHtmlEscaping().create();
            // registerTypeAdapter matches the exact class only, so mArg must be a DeleteWorkLogArg
            // itself, not a subclass, for the custom serializer to run.
            String content = gson.toJson(mArg);
            // The whole payload travels as a single request argument named JsonData.
            RequestArg requestArg = new RequestArg("JsonData", content);
            retArgs = new RequestArg[]{requestArg};
            return retArgs;
        }

        @Override
        public String getMethodName() {
            return "DeleteWorkLog";
        }

        @Override
        public String getTypeTag() {
            // Returns no type tag; every request class here does the same.
            return null;
        }
    }

    /**
     * Detail argument whose two getters both return the work-log id given to the constructor.
     */
    public static class GetWorkLogDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mWorkLogId;

        public GetWorkLogDetailArg(String workLogId) {
            this.mWorkLogId = workLogId;
        }

        public String getWorkLogId() {
            return mWorkLogId;
        }

        /**
         * Supplies the work-log id as the generic id string required by GetBuzObjDetailArg.
         */
        @Override
        public String getIdStr() {
            return mWorkLogId;
        }
    }

    /**
     * Detail request: sends the common header keys plus WorkLogId.
     */
    public static class GetWorkLogDetail implements HttpRequestable {
        private GetWorkLogDetailArg mArg;

        /**
         * The locale is not used; the language comes from WorkLogModule when the JSON is built.
         */
        public static HttpRequestable newInstance(Locale locale, GetWorkLogDetailArg arg) {
            return new GetWorkLogDetail(arg);
        }

        public GetWorkLogDetail(GetWorkLogDetailArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg[] retArgs = null;
            JsonSerializer<GetWorkLogDetailArg> jsonSerializer = null;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetWorkLogDetailArg>() {

                    @Override
                    public JsonElement serialize(GetWorkLogDetailArg repairArg, Type arg1, JsonSerializationContext arg2) {
                        JsonObject jobj = new JsonObject();
                        jobj.addProperty("MasterSecret", getMasterSecret());
                        jobj.addProperty("AppEstateId", getAppEstateId());
                        jobj.addProperty("Version", "1.0.0");
                        jobj.addProperty("DeviceInfo", getDeviceInfoStr());
                        jobj.addProperty("ClientType", 2);
                        jobj.addProperty("Language", getLanguageId());
                        // A null work-log id is still written, as a JSON null, because the Gson
                        // instance below keeps nulls.
                        jobj.addProperty("WorkLogId", repairArg.getWorkLogId());

                        return jobj;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetWorkLogDetailArg>() {

                    @Override
                    public JsonElement serialize(GetWorkLogDetailArg repairArg, Type arg1, JsonSerializationContext arg2) {
                        JsonObject jobj = new JsonObject();
                        jobj.addProperty("MasterSecret", getMasterSecret());
                        jobj.addProperty("AppEstateId", getAppEstateId());
                        jobj.addProperty("Version", "1.0.0");
                        jobj.addProperty("DeviceInfo", getDeviceInfoStr());
                        jobj.addProperty("ClientType", 2);
                        jobj.addProperty("Language", getLanguageId());
                        jobj.addProperty("WorkLogId", repairArg.getWorkLogId());


                        return jobj;
                    }
                };
            }
            Gson gson = new GsonBuilder().registerTypeAdapter(GetWorkLogDetailArg.class, jsonSerializer).
                    serializeNulls().disableHtmlEscaping().create();
            String content = gson.toJson(mArg);
            RequestArg requestArg = new RequestArg("JsonData", content);
            retArgs = new RequestArg[]{requestArg};
            return retArgs;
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

    public static class ModifyWorkLogArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private WorkLogBean mWorkLogBean;

        public ModifyWorkLogArg(UserInterface owner, WorkLogBean workLogBean) {

        }

        public WorkLogBean getWorkLogBean() {
            return this.mWorkLogBean;
        }
    }

    /**
     * Argument for adding a work-log entry to a malfunction: the malfunction id is fixed at
     * construction, while the user, DoType and message are set afterwards through setters.
     */
    public static class UploadWorkLogArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        /**
         * Must be set through setUser before getHttpRequestArgs runs, because both serializers
         * read the token and user id from it.
         */
        private UserInterface mUser;
        private final String MulfunctionId;
        /**
         * Stays 0 when setDoType is never called, and 0 is then sent.
         */
        private int DoType;
        private String MsgContent;

        public UploadWorkLogArg(String MulfunctionId) {
            this.MulfunctionId = MulfunctionId;

        }

        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }

        public void setDoType(int DoType) {
            this.DoType = DoType;
        }


        public String getMsgContent() {
            return MsgContent;
        }

        public void setMsgContent(String MsgContent) {
            this.MsgContent = MsgContent;
        }

        public UserInterface getUser() {
            return this.mUser;
        }

    }

    public static class UploadWorkLog implements HttpRequestable {
        private final UploadWorkLogArg mArg;

        /**
         * The locale is not used; the language comes from the module at serialization time.
         */
        public static HttpRequestable newAdditionInstance(Locale locale, UploadWorkLogArg arg) {
            return new UploadWorkLog(arg);
        }

        public static HttpRequestable newModificationInstance(UserInterface owner, Locale locale, ModifyWorkLogArg arg) {
            return new UploadWorkLog(null);
        }

        public UploadWorkLog(UploadWorkLogArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg[] retArgs = null;
            JsonSerializer<UploadWorkLogArg> jsonSerializer = null;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<UploadWorkLogArg>() {

                    @Override
                    public JsonElement serialize(UploadWorkLogArg repairArg, Type arg1, JsonSerializationContext arg2) {
                        JsonObject jobj = new JsonObject();
                        jobj.addProperty("MasterSecret", getMasterSecret());
                        jobj.addProperty("AppEstateId", getAppEstateId());
                        jobj.addProperty("Version", "1.0.0");
                        jobj.addProperty("DeviceInfo", getDeviceInfoStr());
                        jobj.addProperty("ClientType", 2);
                        jobj.addProperty("Language", getLanguageId());
                        // repairArg.mUser is read with no null check, so a request whose argument
                        // never got setUser throws a NullPointerException here during gson.toJson.
                        jobj.addProperty("UserToken", repairArg.mUser.getUserToken());
                        jobj.addProperty("UserId", repairArg.mUser.getUserId());
                        // DoType goes out as a JSON number; MsgContent goes out as a string, or as
                        // a JSON null when it was never set.
                        jobj.addProperty("DoType", repairArg.DoType);
                        jobj.addProperty("MulfunctionId", repairArg.MulfunctionId);
                        jobj.addProperty("MsgContent", repairArg.MsgContent);
                        return jobj;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<UploadWorkLogArg>() {

                    @Override
                    public JsonElement serialize(UploadWorkLogArg repairArg, Type arg1, JsonSerializationContext arg2) {
                        JsonObject jobj = new JsonObject();
                        jobj.addProperty("MasterSecret", getMasterSecret());
                        jobj.addProperty("AppEstateId", getAppEstateId());
                        jobj.addProperty("Version", "1.0.0");
                        jobj.addProperty("DeviceInfo", getDeviceInfoStr());
                        jobj.addProperty("ClientType", 2);
                        jobj.addProperty("Language", getLanguageId());
                        jobj.addProperty("UserToken", repairArg.mUser.getUserToken());
                        jobj.addProperty("UserId", repairArg.mUser.getUserId());
                        jobj.addProperty("DoType", repairArg.DoType);
                        jobj.addProperty("MulfunctionId", repairArg.MulfunctionId);
                        jobj.addProperty("MsgContent", repairArg.MsgContent);

                        return jobj;
                    }
                };
            }
            Gson gson = new GsonBuilder().registerTypeAdapter(UploadWorkLogArg.class, jsonSerializer).
                    serializeNulls().disableHtmlEscaping().create();
            String content = gson.toJson(mArg);
            RequestArg requestArg = new RequestArg("JsonData", content);
            retArgs = new RequestArg[]{requestArg};
            return retArgs;
        }

        @Override
        public String getMethodName() {
            // Both the addition and modification factories build this class, so one remote method
            // name serves both kinds of request.
            return "AddOrUpdateWorkLog";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetWorkLogListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        public String WorkLogId;

        public GetWorkLogListArg(String workLogId) {
            this.WorkLogId = workLogId;
        }
    }

    public static class GetWorkLogList implements HttpRequestable {
        private GetWorkLogListArg mArg;

        public static HttpRequestable newInstance(Locale locale, GetWorkLogListArg arg) {
            return new GetWorkLogList(arg);
        }


        public GetWorkLogList(GetWorkLogListArg arg) {
            this.mArg = arg;

        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg[] retArgs = null;
            JsonSerializer<GetWorkLogListArg> jsonSerializer = null;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetWorkLogListArg>() {

                    // Only the common header keys are written; nothing is read from the argument
                    // object.
                    @Override
                    public JsonElement serialize(GetWorkLogListArg repairArg, Type arg1, JsonSerializationContext arg2) {
                        JsonObject jobj = new JsonObject();
                        jobj.addProperty("MasterSecret", getMasterSecret());
                        jobj.addProperty("AppEstateId", getAppEstateId());
                        jobj.addProperty("Version", "1.0.0");
                        jobj.addProperty("DeviceInfo", getDeviceInfoStr());
                        jobj.addProperty("ClientType", 2);
                        jobj.addProperty("Language", getLanguageId());
                        return jobj;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetWorkLogListArg>() {

                    @Override
                    public JsonElement serialize(GetWorkLogListArg repairArg, Type arg1, JsonSerializationContext arg2) {
                        JsonObject jobj = new JsonObject();
                        jobj.addProperty("MasterSecret", getMasterSecret());
                        jobj.addProperty("AppEstateId", getAppEstateId());
                        jobj.addProperty("Version", "1.0.0");
                        jobj.addProperty("DeviceInfo", getDeviceInfoStr());
                        jobj.addProperty("ClientType", 2);
                        jobj.addProperty("Language", getLanguageId());
                        return jobj;
                    }
                };
            }
            Gson gson = new GsonBuilder().registerTypeAdapter(GetWorkLogListArg.class, jsonSerializer).
                    serializeNulls().disableHtmlEscaping().create();
            String content = gson.toJson(mArg);
            RequestArg requestArg = new RequestArg("JsonData", content);
            retArgs = new RequestArg[]{requestArg};
            return retArgs;
        }

        @Override
        public String getMethodName() {
            return "GetWorkLogList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Argument for the paged malfunction-details request; the user, malfunction id and staff role
     * are fixed by the constructor and read by the serializer through direct field access.
     */
    public static class GetWorkLogMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private UserInterface mUser;
        private final String MulfunctionId;
        private String mAppStaffRole;


        /**
         * mUser must not be null, because the serializer reads its user id and token.
         */
        public GetWorkLogMultiListArg(UserInterface mUser, String MulfunctionId, String AppStaffRole) {
            this.mUser = mUser;
            this.MulfunctionId = MulfunctionId;
            this.mAppStaffRole = AppStaffRole;
        }

        public String getMulfunctionId() {
            return this.MulfunctionId;
        }
    }


    /**
     * 分页获取报事详情
     */
    public static class GetMultiWorkLogList extends MultiPageRequesterV2 {
        private GetWorkLogMultiListArg mArg;

        /**
         * Starts paging at page 1 with a fixed reference time string; the locale is not used.
         */
        public static MutiPageRequester getInstance(GetWorkLogMultiListArg arg, Locale locale) {
            return new GetMultiWorkLogList("2015-08-01T00:00:00", 1, arg);
        }


        /**
         * Passes the page number and reference time to MultiPageRequesterV2 in that order, which
         * is the reverse of this constructor's parameter order.
         */
        public GetMultiWorkLogList(String lastRefTime, int nextPageNum, GetWorkLogMultiListArg arg) {
            super(nextPageNum, lastRefTime);

            this.mArg = arg;

        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg[] retArgs = null;
            // Unlike the other requests, there is no owner-side check: one serializer is used on
            // either side.
            JsonSerializer<GetWorkLogMultiListArg> jsonSerializer = new JsonSerializer<GetWorkLogMultiListArg>() {

                @Override
                public JsonElement serialize(GetWorkLogMultiListArg repairArg, Type arg1, JsonSerializationContext arg2) {
                    JsonObject jobj = new JsonObject();
                    jobj.addProperty("MasterSecret", getMasterSecret());
                    jobj.addProperty("AppEstateId", getAppEstateId());
                    jobj.addProperty("Version", "1.0.0");
                    jobj.addProperty("DeviceInfo", getDeviceInfoStr());
                    // The key here is spelled MalfunctionId, unlike the MulfunctionId key that
                    // UploadWorkLog sends, so the two requests differ in this key; renaming the
                    // Java field changes neither.
                    jobj.addProperty("MalfunctionId", repairArg.MulfunctionId);
                    jobj.addProperty("UserId", repairArg.mUser.getUserId());
                    jobj.addProperty("UserToken", repairArg.mUser.getUserToken());
                    jobj.addProperty("ClientType", 2);
                    jobj.addProperty("Language", getLanguageId());
                    // The role string is sent as given; a null role is written as a JSON null.
                    jobj.addProperty("AppStaffRole", repairArg.mAppStaffRole);


                    return jobj;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(GetWorkLogMultiListArg.class, jsonSerializer).
                    serializeNulls().disableHtmlEscaping().create();
            String content = gson.toJson(mArg);
            RequestArg requestArg = new RequestArg("JsonData", content);
            retArgs = new RequestArg[]{requestArg};
            return retArgs;
        }

        @Override
        public String getMethodName() {
            return "StaffGetMalfunctionDetails";
        }

        /**
         * Human-readable description of the JsonData keys; getHttpRequestArgs does not read it, so
         * editing it changes nothing that is sent.
         */
        @Override
        public String getMethodDescription() {
            return "1、作用： 报事詳情\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserId：\n" +
                    "UserToken：\n" +
                    "MalfunctionId：long 執漏ID\n" +
                    "AppStaffRole：long 2. 交樓組 3.審閱組 4.事項跟進組5.查核組 6.覆檢組\n";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Tells the base data manager whether the detail being edited is a new local addition;
     * isSaveLocalInDisk always returns false, since mIsSaveLocalInDisk is private and never
     * reassigned.
     */
    public static class GetWorkLogDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsSaveLocalInDisk = false;
        private boolean mIsLocalAdditionBuzObj = false;

        public GetWorkLogDetail4EditingArg(boolean isNewAdditionWorkLog) {
            mIsLocalAdditionBuzObj = isNewAdditionWorkLog;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return mIsSaveLocalInDisk;
        }

    }


    public static class DeleteWorkLogArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteWorkLogArg(String id) {
        }
    }


    /**
     * Asks the WorkLogModule singleton on every call, so the answer tracks the module's current
     * state rather than a cached value.
     */
    private static boolean isOwnerSide() {
        return WorkLogModule.getInstance().isOwnerSide();
    }

    /**
     * Read from the module's background server option each time a request is serialized; the
     * option must be set by then.
     */
    private static String getMasterSecret() {
        return WorkLogModule.getInstance().getBgServerOption().getMasterSecret();
    }


    /**
     * Leaves the choice to LanguageHelper, which picks among the four ids given here according to
     * the locale; the mapping rules live in that helper.
     */
    private static Integer getLanguageId(Locale locale) {
        return LanguageHelper.chooseContentAccordingToLanguageMode(locale, 3, 2, 1, 2);
    }

    /**
     * Uses the module's language mode as the locale, so every serializer follows the module's
     * language rather than any locale passed to a factory method.
     */
    private static Integer getLanguageId() {
        return getLanguageId(WorkLogModule.getInstance().getLanguageMode());
    }

    /**
     * If the module has no estate set, this throws a NullPointerException while the JSON is being
     * built.
     */
    private static String getAppEstateId() {
        return WorkLogModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Returns null, so with serializeNulls every request writes DeviceInfo as a JSON null.
     */
    private static String getDeviceInfoStr() {
        String deviceInfo = null;

        return deviceInfo;
    }

}
