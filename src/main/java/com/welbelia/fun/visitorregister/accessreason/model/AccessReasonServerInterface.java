/*
 * Builds the request objects for the visitor access-reason server calls. Each nested requester
 * pairs an argument class with a JSON body, a server method name and description texts. When asked
 * for its HTTP arguments, a requester creates a Gson instance with a one-off serializer for its
 * argument type. That serializer writes a Version field, then the shared fields from
 * setBaseArguments, then any call-specific fields. The shared fields read live state from the
 * AccessReasonModule singleton, SysRes and MMKVHelper at serialization time, so that state must be
 * set up before any body is built.
 */
package com.welbelia.fun.visitorregister.accessreason.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.visitorregister.accessreason.AccessReasonModule;
import com.welbelia.utils.mmkv.MMKVHelper;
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

/**
 * Holds only private static helpers and nested types, so the body layout the helpers produce is
 * reached only through the nested requesters and their serializers.
 */
public class AccessReasonServerInterface {

    // 获取语言代码
    private static Integer getLanguageId(final Locale language) {
        // Hands the locale and three candidate ids to SysRes, which picks the one for that locale;
        // the chosen number is sent as-is in the Language field, so changing these literals
        // changes what the server receives.
        return SysRes.chooseContentAccordingToLanguageMode(language, 3, 2, 1);
    }

    // 是否是业主端
    private static boolean isOwnerSide() {
        // Read again on every call rather than cached, so a change of side in the module takes
        // effect on the next body built.
        return AccessReasonModule.getInstance().isOwnerSide();
    }

    // 获取主密钥
    private static String getMasterSecret() {
        // If getBgServerOption() returns null this line throws, so the background-server option
        // must be configured before any request body is serialized.
        return AccessReasonModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static Integer getLanguageId(){
        // Uses the module's current language mode, so the Language field in every body follows the
        // module at serialization time rather than any locale passed to a factory method.
        return getLanguageId(AccessReasonModule.getInstance().getLanguageMode());
    }

    // 获取设备信息
    private static String getDeviceInfoStr(){
        // The device text comes from SysRes using the module's context, so the module must hold a
        // context when a body is serialized.
        return SysRes.getDeviceInfo(AccessReasonModule.getInstance().getContext());
    }

    // 获取大厦id
    private static String getAppEstateId(){
        // Dereferences the module's estate directly, so a request built before an estate is set
        // fails here instead of sending an empty id.
        return AccessReasonModule.getInstance().getEstate().getAppEstateId();
    }

    // 获取商户id
    private static String getAppMerchantId(){
        // Taken from MMKV-backed storage rather than from the module, so it reflects whichever
        // merchant estate was last saved there.
        return MMKVHelper.getAppMerchantEstate().getAppMerchantId();
    }

    // 设置底层参数信息
    private static void setBaseArguments(JsonObject jsonObj){
        // Adds the six fields common to every body. JsonObject keeps insertion order, so these
        // follow Version and precede the call-specific fields in the output text. A null value
        // becomes a JSON null, which the serializeNulls setting then writes out instead of
        // dropping the key.
        jsonObj.addProperty("MasterSecret", getMasterSecret());
        jsonObj.addProperty("AppEstateId", getAppEstateId());
        jsonObj.addProperty("DeviceInfo", getDeviceInfoStr());
        // ClientType is a fixed integer rather than read from the module, so every body sends the
        // same value on either side.
        jsonObj.addProperty("ClientType", 2);
        jsonObj.addProperty("Language", getLanguageId());
        jsonObj.addProperty("AppMerchantId", getAppMerchantId());
    }
    /************************************************进行加载数据操作**************************************************/

    // 描述：获取访客事由列表
    public static class GetAccessReasonList implements HttpRequestableV2 {
        /**
         * Holds the user whose token and id go into the body; it is read each time
         * getHttpRequestArgs runs.
         */
        private GetAccessReasonListArg mArg;

        /**
         * Keeps a reference to the arg, so changes made to it before getHttpRequestArgs runs, such
         * as setUser, still reach the body.
         */
        public GetAccessReasonList(GetAccessReasonListArg arg) {
            mArg = arg;
        }

        /**
         * Wraps the arg in a new requester; the Language field in the body still comes from
         * setBaseArguments.
         */
        public static HttpRequestable newInstance(final Locale language, final GetAccessReasonListArg arg) {
            return new GetAccessReasonList(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // isOwnerSide() picks between two serializers, but both write the same fields in the
            // same order: Version, the base fields, UserToken, UserId. A change meant for one side
            // only has to be made in the matching branch.
            JsonSerializer<GetAccessReasonListArg> serializer = isOwnerSide() ?
                    new JsonSerializer<GetAccessReasonListArg>() {
                        @Override
                        public JsonElement serialize(GetAccessReasonListArg arg, Type type,
                                                     JsonSerializationContext context) {
                            JsonObject jsonObj = new JsonObject();
                            // Version is a string literal repeated in each serializer of this
                            // file, so raising it means editing every one of them.
                            jsonObj.addProperty("Version", "1.0.0");
                            AccessReasonServerInterface.setBaseArguments(jsonObj);
                            // arg.getUser() must be non-null here; setUser has to be called on the
                            // arg before the request is built, or serialization throws a
                            // NullPointerException.
                            jsonObj.addProperty("UserToken", arg.getUser().getUserToken());
                            jsonObj.addProperty("UserId", arg.getUser().getUserId());
                            return jsonObj;
                        }
                    } : new JsonSerializer<GetAccessReasonListArg>() {
                @Override
                public JsonElement serialize(GetAccessReasonListArg arg, Type type,
                                             JsonSerializationContext context) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("Version", "1.0.0");
                    AccessReasonServerInterface.setBaseArguments(jsonObj);
                    jsonObj.addProperty("UserToken", arg.getUser().getUserToken());
                    jsonObj.addProperty("UserId", arg.getUser().getUserId());
                    return jsonObj;
                }
            };
            // A new Gson is built on each call, so the registered serializer reflects
            // isOwnerSide() at that moment. disableHtmlEscaping keeps characters such as <, > and
            // & literal in the JSON text instead of turning them into unicode escapes.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetAccessReasonListArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // The whole JSON body travels as one request argument named JsonData, matching the
            // single JsonData parameter listed in getMethodDescription.
            return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
        }

        @Override
        public String getMethodName() {
            // Same server method as GetMultiAccessReasonList; the two differ only in the paging
            // fields each body carries.
            return "GetAccessReasonPresetList";
        }

        @Override
        public String getMethodDescription() {
            // Returns a readable text of the server call and its JsonData fields;
            // getHttpRequestArgs does not read it, so editing it does not change the body.
            return  "十二、string GetAccessReasonPresetList(string JsonData)\n" +
                    "作用：獲取訪問事由預設列表\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "}";
        }

        @Override
        public String getTypeTag() {
            // Describes the fields of each item the server returns: an id, a name and a visit
            // length in hours.
            return  "列表：\n" +
                    "AccessReasonId：string 类别ID\n" +
                    "Name：string 名稱\n" +
                    "LengthOfVisit：long 訪問時長（小時）";
        }
    }

    // 描述：获取访客事由列表的参数类
    public static class GetAccessReasonListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        /**
         * No constructor sets this; it must be filled through setUser before serialization.
         */
        private UserInterface mUser;

        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /************************************************进行加载数据操作**************************************************/

    // 描述：获取访客事由列表
    public static class GetMultiAccessReasonList extends MultiPageRequesterV2 {
        private GetAccessReasonMultiListArg mArg;

        public GetMultiAccessReasonList(final String startTag, final int startPage,
                                        final GetAccessReasonMultiListArg arg) {
            // Page and start tag are handed to MultiPageRequesterV2, whose getPage() and
            // getStartTag() the serializer reads back, so the body carries the paging state the
            // base class holds when getHttpRequestArgs runs.
            super(startPage, startTag);
            mArg = arg;
        }

        public static MutiPageRequester getInstance(final GetAccessReasonMultiListArg arg, Locale language) {
            // Starts paging at page 1 with a fixed start tag, which is sent as CurrentServerTime.
            return new GetMultiAccessReasonList("2015-08-01T00:00:00", 1 , arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // As in the single-list request, both branches write identical bodies. This one places
            // CurrentServerTime and page between the base fields and the user fields.
            JsonSerializer<GetAccessReasonMultiListArg> serializer = isOwnerSide() ?
                    new JsonSerializer<GetAccessReasonMultiListArg>() {
                        @Override
                        public JsonElement serialize(GetAccessReasonMultiListArg arg, Type type,
                                                     JsonSerializationContext context) {
                            JsonObject jsonObj = new JsonObject();
                            jsonObj.addProperty("Version", "1.0.0");
                            AccessReasonServerInterface.setBaseArguments(jsonObj);
                            // getStartTag() and getPage() are called inside serialize, so their
                            // values are those at the moment getHttpRequestArgs runs, not when the
                            // requester was created.
                            jsonObj.addProperty("CurrentServerTime", getStartTag());
                            // page is written as a JSON number, while CurrentServerTime is written
                            // as a string.
                            jsonObj.addProperty("page", getPage());
                            jsonObj.addProperty("UserToken", arg.getUser().getUserToken());
                            jsonObj.addProperty("UserId", arg.getUser().getUserId());
                            return jsonObj;
                        }
                    } : new JsonSerializer<GetAccessReasonMultiListArg>() {
                @Override
                public JsonElement serialize(GetAccessReasonMultiListArg arg, Type type,
                                             JsonSerializationContext context) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("Version", "1.0.0");
                    AccessReasonServerInterface.setBaseArguments(jsonObj);
                    jsonObj.addProperty("CurrentServerTime", getStartTag());
                    jsonObj.addProperty("page", getPage());
                    jsonObj.addProperty("UserToken", arg.getUser().getUserToken());
                    jsonObj.addProperty("UserId", arg.getUser().getUserId());
                    return jsonObj;
                }
            };
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetAccessReasonMultiListArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
        }

        @Override
        public String getMethodName() {
            return "GetAccessReasonPresetList";
        }

        @Override
        public String getMethodDescription() {
            // Joins the call signature, its parameters and the returned fields, including
            // StateCode and StateMsg, into one text; getTypeTag repeats only the return part.
            return  "十二、string GetAccessReasonPresetList(string JsonData)\n" +
                    "作用：獲取訪問事由預設列表\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "}\n" +
                    "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "列表：\n" +
                    "AccessReasonId：string 类别ID\n" +
                    "Name：string 名稱\n" +
                    "LengthOfVisit：long 訪問時長（小時）";
        }

        @Override
        public String getTypeTag() {
            return  "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "列表：\n" +
                    "AccessReasonId：string 类别ID\n" +
                    "Name：string 名稱\n" +
                    "LengthOfVisit：long 訪問時長（小時）";
        }
    }

    // 描述：获取访客事由列表查询参数类
    public static class GetAccessReasonMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mAccessReasonId;
        /**
         * Must be set through setUser before getHttpRequestArgs, since the serializer calls
         * methods on it without a null check.
         */
        private UserInterface mUser;

        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        /**
         * The id is fixed at construction because the field is final.
         */
        public GetAccessReasonMultiListArg(String accessReasonId) {
            mAccessReasonId = accessReasonId;
        }

        public String getAccessReasonId() {
            return mAccessReasonId;
        }
    }

    /************************************************保存数据**************************************************/

    // 描述：保存访客事由
    public static class UploadAccessReason implements HttpRequestableV2 {
        /**
         * Final, so each requester stays bound to one argument object for its whole life.
         */
        private final UploadAccessReasonArg mArg;

        public UploadAccessReason(UploadAccessReasonArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newAdditionInstance(final Locale language,
                                                          final UploadAccessReasonArg arg) {
            return new UploadAccessReason(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // In both branches the body holds only Version and the base fields.
            JsonSerializer<UploadAccessReasonArg> serializer = isOwnerSide() ?
                    new JsonSerializer<UploadAccessReasonArg>() {
                        @Override
                        public JsonElement serialize(UploadAccessReasonArg arg, Type type,
                                                     JsonSerializationContext context) {
                            JsonObject jsonObj = new JsonObject();
                            jsonObj.addProperty("Version", "1.0.0");
                            AccessReasonServerInterface.setBaseArguments(jsonObj);
                            return jsonObj;
                        }
                    } : new JsonSerializer<UploadAccessReasonArg>() {
                @Override
                public JsonElement serialize(UploadAccessReasonArg arg, Type type,
                                             JsonSerializationContext context) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("Version", "1.0.0");
                    AccessReasonServerInterface.setBaseArguments(jsonObj);

                    return jsonObj;
                }
            };
            // Gson settings match the other requesters, so every body shares the same null
            // handling and escaping.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(UploadAccessReasonArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
        }

        @Override
        public String getMethodName() {
            return "UploadAccessReason";
        }

        @Override
        public String getMethodDescription() {
            return  "AccessReason新增或编辑";
        }

        @Override
        public String getTypeTag() {
            // Returns null because no returned-list format is described for this call.
            return null;
        }
    }

    // 描述：保存AccessReason参数类
    public static class UploadAccessReasonArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private final String mAccessReasonId;

        /**
         * Keeps the id of the reason being saved; it is final and fixed at construction.
         */
        public UploadAccessReasonArg(String accessReasonId) {
            mAccessReasonId = accessReasonId;
        }

        public UserInterface getUser() {
            return mUser;
        }

    }

    /************************************************单条目服务器接口**************************************************/

    // 1、描述：获取访客事由单个详情
    public static class GetAccessReasonDetail implements HttpRequestableV2 {
        /**
         * Argument holding the id to look up, exposed both as getAccessReasonId and as getIdStr.
         */
        private GetAccessReasonDetailArg mArg;

        public GetAccessReasonDetail(GetAccessReasonDetailArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(final Locale language, final GetAccessReasonDetailArg arg) {
            return new GetAccessReasonDetail(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches write the same body of Version and the base fields.
            JsonSerializer<GetAccessReasonDetailArg> serializer = isOwnerSide() ?
                    new JsonSerializer<GetAccessReasonDetailArg>() {
                        @Override
                        public JsonElement serialize(GetAccessReasonDetailArg arg, Type type,
                                                     JsonSerializationContext context) {
                            JsonObject jsonObj = new JsonObject();
                            jsonObj.addProperty("Version", "1.0.0");
                            AccessReasonServerInterface.setBaseArguments(jsonObj);
                            return jsonObj;
                        }
                    } : new JsonSerializer<GetAccessReasonDetailArg>() {
                @Override
                public JsonElement serialize(GetAccessReasonDetailArg arg, Type type,
                                             JsonSerializationContext context) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("Version", "1.0.0");
                    AccessReasonServerInterface.setBaseArguments(jsonObj);

                    return jsonObj;
                }
            };
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetAccessReasonDetailArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getMethodDescription() {
            return "AccessReason单个详情";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    // 描述：获取访客事由详情的参数类
    public static class GetAccessReasonDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mAccessReasonId;

        public GetAccessReasonDetailArg(String accessReasonId) {
            mAccessReasonId = accessReasonId;
        }

        public String getAccessReasonId() {
            return mAccessReasonId;
        }

        /**
         * Returns the same id as getAccessReasonId to meet the GetBuzObjDetailArg contract used by
         * the generic data manager.
         */
        @Override
        public String getIdStr() {
            return mAccessReasonId;
        }
    }

    /********************************************* 编辑详情获取操作  *************************************************/

    // 描述：获取访客事由详情-编辑
    public static class GetAccessReasonDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        //本地新增用的业务对象
        private boolean mIsLocalAdditionBuzObj;
        //是否需要保存本地
        private boolean mIsSaveLocalInDisk;

        /**
         * The constructor flag is what isLocalAdditionBuzObj later reports; nothing else in the
         * class changes it.
         */
        public GetAccessReasonDetail4EditingArg(boolean isEditing) {
            mIsLocalAdditionBuzObj = isEditing;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // Resets the field to false on every call and then returns it, so this always reports
            // false whatever the field held before.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /********************************************* 编辑操作  *************************************************/

    // 描述：编辑访客事由
    public static class EditAccessReason implements HttpRequestableV2 {
        private EditAccessReasonArg mArg;

        public EditAccessReason(EditAccessReasonArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches read UserToken and UserId straight from the arg's private mUser field,
            // which the enclosing class can reach. setUser must have been called first, or
            // serialization throws.
            JsonSerializer<EditAccessReasonArg> serializer = isOwnerSide() ?
                    new JsonSerializer<EditAccessReasonArg>() {
                        @Override
                        public JsonElement serialize(EditAccessReasonArg arg, Type type,
                                                     JsonSerializationContext context) {
                            JsonObject jsonObj = new JsonObject();
                            jsonObj.addProperty("Version", "1.0.0");
                            AccessReasonServerInterface.setBaseArguments(jsonObj);
                            jsonObj.addProperty("UserToken", arg.mUser.getUserToken());
                            jsonObj.addProperty("UserId", arg.mUser.getUserId());
                            return jsonObj;
                        }
                    } : new JsonSerializer<EditAccessReasonArg>() {
                @Override
                public JsonElement serialize(EditAccessReasonArg arg, Type type,
                                             JsonSerializationContext context) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("Version", "1.0.0");
                    AccessReasonServerInterface.setBaseArguments(jsonObj);
                    jsonObj.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObj.addProperty("UserId", arg.mUser.getUserId());
                    return jsonObj;
                }
            };
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(EditAccessReasonArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
        }

        @Override
        public String getMethodName() {
            // Server method name sent alongside the JsonData body.
            return "EditAccessReason";
        }

        @Override
        public String getMethodDescription() {
            return "AccessReason編輯或更改";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    // 描述：编辑访客事由参数类
    public static class EditAccessReasonArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public EditAccessReasonArg(String accessReasonId) {
        }

        /**
         * The only way to fill mUser; it is needed before EditAccessReason serializes the arg.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /********************************************* 服务器数据刷新操作  *************************************************/

    // 3、描述：删除访客事由
    public static class DeleteAccessReason implements HttpRequestableV2 {
        private String UserToken;
        private DeleteAccessReasonArg mArg;
        private String userId;
        private int Language;

        /**
         * Stores the arg together with an already-converted language id.
         */
        public DeleteAccessReason(int language, DeleteAccessReasonArg arg) {

            mArg = arg;
            this.Language = language;
        }

        public static HttpRequestable newInstance(final Locale language, final DeleteAccessReasonArg arg) {
            // Converts the locale with the same three-way mapping that setBaseArguments uses for
            // the body's Language field.
            int languageId = AccessReasonServerInterface.getLanguageId(language);
            return new DeleteAccessReason(languageId, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The body holds Version, the shared base fields and AccessReasonId. Its "Language" comes from
            // the module's language mode, not from the Language field set in the constructor.
            JsonSerializer<DeleteAccessReasonArg> serializer = isOwnerSide() ?
                    new JsonSerializer<DeleteAccessReasonArg>() {
                        @Override
                        public JsonElement serialize(DeleteAccessReasonArg arg, Type type,
                                                     JsonSerializationContext context) {
                            JsonObject jsonObj = new JsonObject();
                            jsonObj.addProperty("Version", "1.0.0");
                            AccessReasonServerInterface.setBaseArguments(jsonObj);
                            // Reads the arg's private id field directly; a null id is written as
                            // JSON null because of serializeNulls.
                            jsonObj.addProperty("AccessReasonId", arg.mAccessReasonId);
                            return jsonObj;
                        }
                    } : new JsonSerializer<DeleteAccessReasonArg>() {
                @Override
                public JsonElement serialize(DeleteAccessReasonArg arg, Type type,
                                             JsonSerializationContext context) {
                    JsonObject jsonObj = new JsonObject();
                    jsonObj.addProperty("Version", "1.0.0");
                    AccessReasonServerInterface.setBaseArguments(jsonObj);
                    jsonObj.addProperty("AccessReasonId", arg.mAccessReasonId);
                    return jsonObj;
                }
            };
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(DeleteAccessReasonArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // Returns one JsonData argument, like the other requesters in this file.
            return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
        }

        @Override
        public String getMethodName() {
            return "DeleteAccessReason";
        }

        @Override
        public String getMethodDescription() {
            return "AccessReason删除";
        }

        @Override
        public String getTypeTag() {
            // Returns null because no returned-list format is described for deletion.
            return  null;
        }
    }

    // 删除访客事由参数类
    public static class DeleteAccessReasonArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String mAccessReasonId;

        /**
         * The id is stored and sent as AccessReasonId.
         */
        public DeleteAccessReasonArg(String accessReasonId) {
            mAccessReasonId = accessReasonId;
        }

    }
}
