/*
 * Describes the e-card module's server calls as request objects. Each nested request class
 * implements HttpRequestableV2, or extends MultiPageRequesterV2 for the paged list, and supplies
 * four things: a remote method name, a description text, a type tag and one argument named
 * JsonData that holds the JSON body. Most bodies start with Version and then the shared fields
 * written by setBaseArguments. Those fields are read from the ECardModule singleton, so the
 * module's estate, server options, context and language must be ready before getHttpRequestArgs
 * runs. Calls tied to a user add UserToken and UserId, taken either from an Arg object or from the
 * user bean stored through MMKVHelper. Many requests pass their Arg through a Gson JsonSerializer,
 * and isOwnerSide() picks that serializer each time the request is built.
 */
package com.welbelia.fun.ecard.model;

import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.ecard.ECardModule;
import com.welbelia.fun.ecard.model.bean.ECardQrCodeBean;
import com.welbelia.fun.ecard.model.bean.EcardCartBean;
import com.welbelia.fun.ecard.model.bean.EcardUserBean;
import com.welbelia.fun.ecard.model.bean.TaxInfBean;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.utils.helper.Helper_NetWork;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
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
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no state of its own. Shared values come from the private static helpers near the end,
 * which read ECardModule or MMKVHelper when a body is built, not when a request object is created.
 * Serializers can read private fields of the sibling Arg classes, such as src.mUser, because Java
 * allows access between nested classes of one top-level class.
 */
public class ECardServerInterface {

    /**
     * Turns a Locale into the numeric language id the server gets.
     * LanguageHelper.chooseContentAccordingToLanguageMode picks one of the four Integer candidates
     * for that locale. The no-argument overload further down passes the module's own language
     * mode. DeleteECard.newInstance passes a locale supplied by its caller.
     */
    private static Integer getLanguageId(Locale locale) {
        return LanguageHelper.chooseContentAccordingToLanguageMode(locale,
                3, 2,
                1, 2);
    }

    /**
     * Argument handed to UploadECard. The ecard id is final and is set once, in the constructor.
     */
    public static class UploadECardArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private final String mECardId;

        public UploadECardArg(String ecardId) {
            mECardId = ecardId;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * Request for the UploadECard server method. Its body is built from Version and the base
     * arguments.
     */
    public static class UploadECard implements HttpRequestableV2 {
        private final UploadECardArg mArg;

        public UploadECard(UploadECardArg arg) {
            mArg = arg;
        }

        /**
         * Static factory that does not read its Locale parameter. The Language value is read from
         * ECardModule when getHttpRequestArgs runs, so a later change of module language also
         * reaches this request.
         */
        public static HttpRequestable newAdditionInstance(Locale langMode, UploadECardArg arg) {
            return new UploadECard(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // isOwnerSide() picks the serializer each time this method runs. Both branches here
            // write the same keys. A field meant for one side goes into that branch only, and a
            // shared field must be added to both.
            JsonSerializer<UploadECardArg> jsonSer = null;
            if (isOwnerSide()) {
                jsonSer = new JsonSerializer<UploadECardArg>() {
                    @Override
                    public JsonElement serialize(UploadECardArg src, Type tp,
                                                 JsonSerializationContext ctx) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        // setBaseArguments appends MasterSecret, AppEstateId, DeviceInfo,
                        // ClientType and Language after Version, using the module state at this
                        // moment. JsonObject keeps keys in insertion order, so Version comes first
                        // in the text.
                        setBaseArguments(jsonObject);


                        return jsonObject;
                    }
                };
            } else {
                jsonSer = new JsonSerializer<UploadECardArg>() {
                    @Override
                    public JsonElement serialize(UploadECardArg src, Type tp,
                                                 JsonSerializationContext ctx) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }

            // With registerTypeAdapter, toJson(mArg) runs the serializer above instead of
            // reflecting over the arg's fields. serializeNulls keeps keys whose value is null: a
            // missing master secret goes out as MasterSecret:null instead of being dropped.
            // disableHtmlEscaping leaves characters such as <, >, & and = as they are instead of
            // writing unicode escapes. If mArg itself is null, Gson writes the literal null and
            // never calls the serializer.
            String jsonStr = (new GsonBuilder())
                    .registerTypeAdapter(UploadECardArg.class, jsonSer)
                    .serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);
            // The request layer gets one argument, JsonData, whose value is the whole JSON text.
            // Every request in this class returns this one-argument shape.
            RequestArg[] arrToBeReturn = new RequestArg[]{new RequestArg("JsonData", jsonStr),};
            return arrToBeReturn;
        }

        @Override
        public String getMethodName() {
            // Name of the remote method. Together with the JsonData argument, it selects the call
            // on the server.
            return "UploadECard";
        }

        @Override
        public String getMethodDescription() {
            return "ECard新增或编辑";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Empty argument that fills the BaseBuzObjDataManager.GetBuzObjListArg role. GetECardList
     * reads none of its state.
     */
    public static class GetECardListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

    }

    /**
     * Single-page list request for GetECardList. It is built the same way as UploadECard: Version
     * plus the base arguments, with the same keys on both sides.
     */
    public static class GetECardList implements HttpRequestableV2 {
        private GetECardListArg mArg;

        public GetECardList(GetECardListArg arg) {
            mArg = arg;
        }

        /**
         * The Locale is not read. The language that gets sent comes from the module, through
         * setBaseArguments.
         */
        public static HttpRequestable newInstance(Locale langMode, GetECardListArg arg) {
            return new GetECardList(arg);
        }

        @Override
        public String getMethodName() {
            return "GetECardList";
        }

        @Override
        public String getMethodDescription() {
            return "ECard单页加载";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Same owner-side split as UploadECard. Neither branch sends user credentials, so this
            // call carries only the shared base fields.
            JsonSerializer<GetECardListArg> jsonSer = null;
            if (isOwnerSide()) {
                jsonSer = new JsonSerializer<GetECardListArg>() {
                    @Override
                    public JsonElement serialize(GetECardListArg src, Type tp,
                                                 JsonSerializationContext ctx) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            } else {
                jsonSer = new JsonSerializer<GetECardListArg>() {
                    @Override
                    public JsonElement serialize(GetECardListArg src, Type tp,
                                                 JsonSerializationContext ctx) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }

            String jsonStr = (new GsonBuilder())
                    .registerTypeAdapter(GetECardListArg.class, jsonSer)
                    .serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);
            RequestArg[] arrToBeReturn = new RequestArg[]{new RequestArg("JsonData", jsonStr),};
            return arrToBeReturn;
        }

    }

    /**
     * Argument for the paged list. Call setUser before the request is serialized. Both serializers
     * in GetMultiECardList dereference src.mUser directly, so a null user throws
     * NullPointerException inside toJson.
     */
    public static class GetECardMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private UserInterface mUser;
        private final String mECardId;

        public GetECardMultiListArg(String ecardId) {
            mECardId = ecardId;
        }

        public String getECardId() {
            return mECardId;
        }

        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * Paged request whose page number and start tag live in MultiPageRequesterV2. The constructor
     * passes page size first and start tag second to super, which is the reverse of its own
     * parameter order.
     */
    public static class GetMultiECardList extends MultiPageRequesterV2 {
        private GetECardMultiListArg mArg;

        public GetMultiECardList(String startTag, int quantityInSinglePage, GetECardMultiListArg arg) {
            super(quantityInSinglePage, startTag);
            mArg = arg;
        }

        /**
         * Factory that fixes the page size at 1 and uses a constant start timestamp. It does not
         * read the Locale. A caller that needs another page size or start tag must use the
         * constructor.
         */
        public static MutiPageRequester getInstance(GetECardMultiListArg arg, Locale locale) {
            return new GetMultiECardList("2015-08-01T00:00:00", 1, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<GetECardMultiListArg> jsonSer = null;
            if (isOwnerSide()) {
                jsonSer = new JsonSerializer<GetECardMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetECardMultiListArg src, Type tp,
                                                 JsonSerializationContext ctx) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // getStartTag() and getPage() are read when Gson runs this serializer, so
                        // the body shows the paging state at the moment getHttpRequestArgs is
                        // called. Calling it again after the superclass moves to the next page
                        // gives that page's JSON.
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        jsonObject.addProperty("page", getPage());
                        // The token and id come from the arg's user. Because of serializeNulls, a
                        // null token still appears as a JSON null.
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());

                        return jsonObject;
                    }
                };
            } else {
                jsonSer = new JsonSerializer<GetECardMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetECardMultiListArg src, Type tp,
                                                 JsonSerializationContext ctx) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        jsonObject.addProperty("page", getPage());
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());

                        return jsonObject;
                    }
                };
            }

            String jsonStr = (new GsonBuilder())
                    .registerTypeAdapter(GetECardMultiListArg.class, jsonSer)
                    .serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);
            RequestArg[] arrToBeReturn = new RequestArg[]{new RequestArg("JsonData", jsonStr),};
            return arrToBeReturn;
        }

        @Override
        public String getMethodName() {
            // The server method is GetPromotionsList, which does not match the class name.
            // Renaming the class must leave this string unchanged.
            return "GetPromotionsList";
        }

        @Override
        public String getMethodDescription() {
            return "根据会员信息获取优惠列表【客户端】";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * The constructor argument is not stored, so instances carry no data and DeleteECard's body
     * does not depend on them.
     */
    public static class DeleteECardArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
       public DeleteECardArg(String ecard) {
       }
    }

    /**
     * Delete request. newInstance resolves the Language field from the caller's locale. The JSON's
     * Language key is filled separately, by setBaseArguments, from the module's language mode.
     */
    public static class DeleteECard implements HttpRequestableV2 {
        private int Language;

        private String UserToken;
        private String userId;
        private DeleteECardArg mArg;


        public DeleteECard(int langId, DeleteECardArg arg) {
            mArg = arg;
            Language = langId;
        }

        /**
         * Converts the locale with getLanguageId(Locale) and stores the resulting id in the new
         * request.
         */
        public static HttpRequestable newInstance(Locale langMode, DeleteECardArg arg) {
            int langId = getLanguageId(langMode);
            return new DeleteECard(langId, arg);
        }

        @Override
        public String getMethodName() {
            return "DeleteECard";
        }

        @Override
        public String getMethodDescription() {
            return "ECard删除";
        }

        @Override
        public String getTypeTag() {

            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // On both sides the body is Version plus the base arguments.
            JsonSerializer<DeleteECardArg> jsonSer = null;
            if (isOwnerSide()) {
                jsonSer = new JsonSerializer<DeleteECardArg>() {
                    @Override
                    public JsonElement serialize(DeleteECardArg src, Type tp,
                                                 JsonSerializationContext ctx) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);


                        return jsonObject;
                    }
                };
            } else {
                jsonSer = new JsonSerializer<DeleteECardArg>() {
                    @Override
                    public JsonElement serialize(DeleteECardArg src, Type tp,
                                                 JsonSerializationContext ctx) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }

            String jsonStr = (new GsonBuilder())
                    .registerTypeAdapter(DeleteECardArg.class, jsonSer)
                    .serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);
            RequestArg[] arrToBeReturn = new RequestArg[]{new RequestArg("JsonData", jsonStr),};
            return arrToBeReturn;
        }

    }

    /**
     * Edit argument that does not keep the id passed to its constructor. Call setUser first,
     * because EditECard reads src.mUser on both sides.
     */
    public static class EditECardArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        public EditECardArg(String eCardId) {
        }

        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }
    }

    public static class EditECard implements HttpRequestableV2 {
        private EditECardArg mArg;

        public EditECard(EditECardArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<EditECardArg> jsonSer = null;
            if (isOwnerSide()) {
                jsonSer = new JsonSerializer<EditECardArg>() {
                    @Override
                    public JsonElement serialize(EditECardArg src, Type tp,
                                                 JsonSerializationContext ctx) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // Unlike the list and delete calls, editing sends the user's token and id.
                        // The arg's user must be non-null, or serialization throws
                        // NullPointerException.
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());

                        return jsonObject;
                    }
                };
            } else {
                jsonSer = new JsonSerializer<EditECardArg>() {
                    @Override
                    public JsonElement serialize(EditECardArg src, Type tp,
                                                 JsonSerializationContext ctx) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());

                        return jsonObject;
                    }
                };
            }

            String jsonStr = (new GsonBuilder())
                    .registerTypeAdapter(EditECardArg.class, jsonSer)
                    .serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);
            RequestArg[] arrToBeReturn = new RequestArg[]{new RequestArg("JsonData", jsonStr),};
            return arrToBeReturn;
        }

        @Override
        public String getMethodName() {
            return "EditECard";
        }

        @Override
        public String getMethodDescription() {
            return "ECard編輯或更改";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Argument for GetECardImage that keeps only the user. GetECardImage reads this user through
     * its own mArg field, not through the serializer's src.
     */
    public static class GetECardImageArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private UserInterface mUser;
        public GetECardImageArg(String eCardId) {

        }

        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }
    }

    /**
     * Argument for the setting-info request whose user may be left unset; GetSettingInfoDetail
     * handles a null user.
     */
    public static class GetSettingInfoDetailArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private UserInterface mUser;

        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }
    }

    /**
     * Request for GetSettingInfo. It is the only request in this class whose serializer checks for
     * a null user before reading it. On the non-owner side it sends only the base fields.
     */
    public static class GetSettingInfoDetail implements HttpRequestableV2 {
        private GetSettingInfoDetailArg mArg;

        public GetSettingInfoDetail(GetSettingInfoDetailArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale langMode, GetSettingInfoDetailArg arg) {
            return new GetSettingInfoDetail(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<GetSettingInfoDetailArg> jsonSer = null;
            // The owner side adds user fields, using the fallback below when there is no user. The
            // other branch writes only Version and the base arguments.
            if (isOwnerSide()) {
                jsonSer = new JsonSerializer<GetSettingInfoDetailArg>() {
                    @Override
                    public JsonElement serialize(GetSettingInfoDetailArg src, Type tp,
                                                 JsonSerializationContext ctx) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // without a logged-in user, send an empty token and id 0
                        if (src.mUser != null) {
                            jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                            jsonObject.addProperty("UserId", src.mUser.getUserId());
                        } else {
                            jsonObject.addProperty("UserToken", "");
                            jsonObject.addProperty("UserId", 0);
                        }

                        return jsonObject;
                    }
                };
            } else {
                jsonSer = new JsonSerializer<GetSettingInfoDetailArg>() {
                    @Override
                    public JsonElement serialize(GetSettingInfoDetailArg src, Type tp,
                                                 JsonSerializationContext ctx) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }

            String jsonStr = (new GsonBuilder())
                    .registerTypeAdapter(GetSettingInfoDetailArg.class, jsonSer)
                    .serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);
            RequestArg[] arrToBeReturn = new RequestArg[]{new RequestArg("JsonData", jsonStr),};
            return arrToBeReturn;
        }

        @Override
        public String getMethodName() {
            // GetECardImage calls the same remote method. The two differ in how the JSON is
            // assembled and in how the user id key is spelled.
            return "GetSettingInfo";
        }

        @Override
        public String getMethodDescription() {
            // Multi-line description that lists the JsonData keys. They match what this request
            // sends on the non-owner side: Version plus the five keys from setBaseArguments.
            return "五、string GetSettingInfo(string JsonData)\n" +
                    "1、作用： 獲取設置信息\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "}\n";
        }

        @Override
        public String getTypeTag() {
            // Unlike most requests here, the type tag is a multi-line text about response fields,
            // not null or an empty string.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "HasStartImage：bool 是否有开机广告图\n" +
                    "StartImage：string 广告图路径\n" +
                    "Tel：string\n" +
                    "Email：string\n" +
                    "Facebook：string 含http:// 或https://\n" +
                    "Website：string 含http:// 或https://\n" +
                    "Longitude：string 经度\n" +
                    "Latitude：string 纬度\n" +
                    "QA：html 问答\n" +
                    "DetailedAddress：string 地址\n" +
                    "RP：html 免责声明\n" +
                    "LossPasswordTel：string 忘记密码联络电话\n" +
                    "DisclaimerAndPrivacyPolicy：html 隐私政策\n" +
                    "OTAirCondition：html ot条款\n" +
                    "StampsRules: html 印花规则说明\n" +
                    "eCardRules：string 电子住户证规则说明\n";
        }
    }

    /**
     * Request that calls GetSettingInfo with the user's credentials on every call. Its serializer
     * is registered for String instead of for the arg type.
     */
    public static class GetECardImage implements HttpRequestableV2 {
        private GetECardImageArg mArg;

        public GetECardImage(GetECardImageArg arg) {
            mArg = arg;
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {

            // The serializer ignores src and reads mArg from the enclosing request. The value
            // passed to toJson does nothing except route the call to this adapter.
            JsonSerializer<String> jsonSer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String src, Type tp,
                                             JsonSerializationContext ctx) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    // mArg.mUser must be set beforehand through GetECardImageArg.setUser. A null
                    // user throws NullPointerException here.
                    jsonObject.addProperty("UserToken", mArg.mUser.getUserToken());
                    // Here the key is spelled userId, while the other requests in this class use
                    // UserId. JSON keys are case-sensitive, so changing either spelling changes
                    // what the server reads.
                    jsonObject.addProperty("userId", mArg.mUser.getUserId());

                    return jsonObject;
                }
            };

            // A String passed to toJson goes through the adapter registered for String.class. That
            // is how this call reaches the serializer above.
            String jsonStr = (new GsonBuilder())
                    .registerTypeAdapter(String.class, jsonSer)
                    .serializeNulls().disableHtmlEscaping().create()
                    .toJson("");
            RequestArg[] arrToBeReturn = new RequestArg[]{new RequestArg("JsonData", jsonStr),};
            return arrToBeReturn;
        }

        @Override
        public String getMethodName() {
            return "GetSettingInfo";
        }

        @Override
        public String getMethodDescription() {
            return "十、string GetSettingInfo(long ClientType, long Language)\n" +
                    "\n" +
                    "     1、作用： 獲取設置:啟動廣告圖\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     ClientType：1.IOS 2.Android\n" +
                    "     Language：1.英文2.繁体中文3.简体中文";
        }

        @Override
        public String getTypeTag() {
            // Free-text type tag. GetECardInfo returns the same text.
            return       " -------------------------------------------------------------------------------------\n"
                    +"     Content：string 對應內容"
                    ;
        }
    }

    /**
     * Argument for GetECardInfo that does not keep its id. Call setUser first, because both
     * branches read src.mUser.
     */
    public static class GetECardInfoArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private UserInterface mUser;
        public GetECardInfoArg(String eCardId) {

        }

        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }
    }

    /**
     * Request for the GetOtherInfo server method. It sends the user's credentials on both sides.
     */
    public static class GetECardInfo implements HttpRequestableV2 {
        private GetECardInfoArg mArg;

        public GetECardInfo(GetECardInfoArg arg) {
            mArg = arg;
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<GetECardInfoArg> jsonSer = null;
            if (isOwnerSide()) {
                jsonSer = new JsonSerializer<GetECardInfoArg>() {
                    @Override
                    public JsonElement serialize(GetECardInfoArg src, Type tp,
                                                 JsonSerializationContext ctx) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        // Only the owner side adds Type, with the value 37, which is the Type
                        // value listed in this request's description. The other side leaves the
                        // key out.
                        jsonObject.addProperty("Type", 37);

                        return jsonObject;
                    }
                };
            } else {
                jsonSer = new JsonSerializer<GetECardInfoArg>() {
                    @Override
                    public JsonElement serialize(GetECardInfoArg src, Type tp,
                                                 JsonSerializationContext ctx) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());

                        return jsonObject;
                    }
                };
            }

            String jsonStr = (new GsonBuilder())
                    .registerTypeAdapter(GetECardInfoArg.class, jsonSer)
                    .serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);
            RequestArg[] arrToBeReturn = new RequestArg[]{new RequestArg("JsonData", jsonStr),};
            return arrToBeReturn;
        }

        @Override
        public String getMethodName() {
            return "GetOtherInfo";
        }

        @Override
        public String getMethodDescription() {
            return "八、string GetOtherInfo(string JsonData)\n" +
                    "\n" +
                    "     1、作用： 獲取相關信息\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     Type：long 37.電子住戶證規則\n" +
                    "\n" +
                    "\n" +
                    "     }";
             }

        @Override
        public String getTypeTag() {
            return       " -------------------------------------------------------------------------------------\n"
                    +"     Content：string 對應內容"
                    ;
        }
    }

    /**
     * Detail argument whose getIdStr returns the ecard id, which fills the
     * BaseBuzObjDataManager.GetBuzObjDetailArg role. Set the user with setUser before the
     * owner-side serializer runs.
     */
    public static class GetECardDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private UserInterface mUser;

        public UserInterface getUser() {
            return mUser;
        }

        private final String mECardId;

        public GetECardDetailArg(String ecardId) {
            mECardId = ecardId;
        }

        public String getECardId() {
            return mECardId;
        }

        @Override
        public String getIdStr() {
            return mECardId;
        }

        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }
    }

    /**
     * Request for GetCurrentUserInfo. The owner side sends credentials and a DoType. The other
     * side sends only Version and the base arguments.
     */
    public static class GetECardDetail implements HttpRequestableV2 {
        private GetECardDetailArg mArg;

        public GetECardDetail(GetECardDetailArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale langMode, GetECardDetailArg arg) {
            return new GetECardDetail(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetECardDetailArg> jsonSer = null;
            if (isOwnerSide()) {
                jsonSer = new JsonSerializer<GetECardDetailArg>() {
                    @Override
                    public JsonElement serialize(GetECardDetailArg src, Type tp,
                                                 JsonSerializationContext ctx) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                            // These reads of src.mUser throw NullPointerException if setUser was
                            // not called on the arg.
                            jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                            jsonObject.addProperty("UserId", src.mUser.getUserId());
                            jsonObject.addProperty("UserId", src.mUser.getUserId());
                            // DoType is a fixed 1 on every owner-side call. The arg has no field
                            // that could change it.
                            jsonObject.addProperty("DoType", 1);

                        return jsonObject;
                    }
                };
            } else {
                jsonSer = new JsonSerializer<GetECardDetailArg>() {
                    @Override
                    public JsonElement serialize(GetECardDetailArg src, Type tp,
                                                 JsonSerializationContext ctx) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }

            String jsonStr = (new GsonBuilder())
                    .registerTypeAdapter(GetECardDetailArg.class, jsonSer)
                    .serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);
            RequestArg[] arrToBeReturn = new RequestArg[]{new RequestArg("JsonData", jsonStr),};
            return arrToBeReturn;
        }

        @Override
        public String getMethodName() {
            // The remote method name is not the class name: the server receives
            // GetCurrentUserInfo.
            return "GetCurrentUserInfo";
        }

        @Override
        public String getMethodDescription() {
            return "ECard单个详情" +
                    "五、string GetCurrentUserInfoVJ(string JsonData)\n" +
                    "     1、作用：获取当前用户信息\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserToken：\n" +
                    "     UserId：\n" +
                    "     }";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }

    /**
     * Editing-detail argument that reports whether the item is a local addition, exactly as given
     * to the constructor.
     */
    public static class GetECardDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetECardDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Returns false on every call and writes false into the field first. Nothing set on this
         * object can turn disk saving on.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }


    /**
     * Read each time a body is built. Changing the module's side between two calls changes which
     * serializer the second call uses.
     */
    private static boolean isOwnerSide() {
        return ECardModule.getInstance().isOwnerSide();
    }

    /**
     * Master secret of the module's background server option, read by setBaseArguments and by
     * CreateOrder.
     */
    private static String getMasterSecret() {
        return ECardModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Master secret of the separate IoT server option. setBaseArgumentsIot is its only reader.
     */
    private static String getMasterSecretIot() {
        return ECardModule.getInstance()
                .getBgServerOptionIot()
                .getMasterSecret();
    }

    /**
     * Language id for the module's current language mode, found through the Locale overload above.
     */
    private static Integer getLanguageId() {
        return getLanguageId(ECardModule.getInstance().getLanguageMode());
    }

    /**
     * Device information string that SysRes builds from the module's context.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(ECardModule.getInstance().getContext());
    }

    /**
     * Estate id of the module's current estate. Both base-argument helpers and CreateOrder send it
     * as AppEstateId.
     */
    private static String getAppEstateId() {
        return ECardModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Appends the five shared keys to a body that already holds Version. ClientType is always 2.
     * If a getter returns null, the key becomes a JSON null entry. Every Gson builder here enables
     * serializeNulls, and JsonObject.toString also prints null entries, so the key stays in the
     * text.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());
    }

    /**
     * IoT form of setBaseArguments. It uses the IoT master secret and inserts AppMerchantId, read
     * from the merchant estate stored through MMKVHelper, between AppEstateId and DeviceInfo.
     * GetRuleInfoVJ is its only caller.
     */
    private static void setBaseArgumentsIot(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecretIot());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("AppMerchantId", MMKVHelper.getAppMerchantEstate().getAppMerchantId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());
    }



    /**
     * Builds its JSON directly, with no Gson builder, from the user bean stored in MMKVHelper
     * instead of from an argument. If that lookup yields null, the lines that read the token throw
     * NullPointerException.
     */
    public static class GetMyPoints implements HttpRequestableV2 {// 获取我的可用积分（仅所有免费卡的积分）

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Version", "1.0.0");
            setBaseArguments(jsonObject);
            EcardUserBean mUser = MMKVHelper.getUserBean(EcardUserBean.class);
            jsonObject.addProperty("UserToken", mUser.getUserToken());
            jsonObject.addProperty("UserId", mUser.getUserId());
            // JsonObject.toString writes compact JSON with no HTML escaping, the same as the
            // configured Gson builders elsewhere in this class.
            return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetMyPoints";
        }

        @Override
        public String getMethodDescription() {
            return "作用：獲取我的可用積分（僅所有免費卡的積分）";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Cart-count request with the same user lookup and body as GetMyPoints. Only the remote method
     * differs.
     */
    public static class GetCartCount implements HttpRequestableV2 {// 获取购物车中的Coupon类型数

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Version", "1.0.0");
            setBaseArguments(jsonObject);
            EcardUserBean mUser = MMKVHelper.getUserBean(EcardUserBean.class);
            jsonObject.addProperty("UserToken", mUser.getUserToken());
            jsonObject.addProperty("UserId", mUser.getUserId());
            return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetCartCount";
        }

        @Override
        public String getMethodDescription() {
            return "作用：獲取已添加到購物車裏的Coupon類型數";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Cart-list request with the same body as GetCartCount, sent to GetCartList.
     */
    public static class GetCartList implements HttpRequestableV2 {// 获取购物车列表

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Version", "1.0.0");
            setBaseArguments(jsonObject);
            EcardUserBean mUser = MMKVHelper.getUserBean(EcardUserBean.class);
            jsonObject.addProperty("UserToken", mUser.getUserToken());
            jsonObject.addProperty("UserId", mUser.getUserId());
            return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetCartList";
        }

        @Override
        public String getMethodDescription() {
            return "作用：獲取購物車列表";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Order creation built with org.json instead of Gson. It writes the base keys inline instead
     * of calling setBaseArguments, so any change to the shared fields must be repeated here.
     */
    public static class CreateOrder implements HttpRequestableV2 {//创建订单

        private CreateOrderArg mArg;

        public CreateOrder(CreateOrderArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("Version", "1.0.0");
                jsonObject.put("MasterSecret", getMasterSecret());
                jsonObject.put("AppEstateId", getAppEstateId());
                jsonObject.put("DeviceInfo", getDeviceInfoStr());
                jsonObject.put("ClientType", 2);
                jsonObject.put("Language", getLanguageId());
                // The user comes from MMKVHelper. The totals and items come from the
                // CreateOrderArg given to the constructor.
                EcardUserBean mUser = MMKVHelper.getUserBean(EcardUserBean.class);
                jsonObject.put("UserToken", mUser.getUserToken());
                jsonObject.put("UserId", mUser.getUserId());
                // JSONObject.put rejects a NaN or infinite double with JSONException. The catch
                // below then logs the error, and the keys added so far are still sent: a NaN
                // Subtotal leaves out Total and OrderItem.
                jsonObject.put("Subtotal", mArg.Subtotal);
                jsonObject.put("Total", mArg.Total);
                JSONArray mJsonArray = new JSONArray();
                // Each cart bean becomes one OrderItem entry holding only CouponTypeId and Num.
                // For example, two beans with counts 2 and 1 give an array of two objects whose
                // Num values are 2 and 1. A null list throws NullPointerException, which the catch
                // also absorbs, and OrderItem is then missing.
                for (EcardCartBean bean : mArg.list) {
                    JSONObject jsonNew = new JSONObject();
                    jsonNew.put("CouponTypeId", bean.getCouponTypeId());
                    jsonNew.put("Num", bean.getNum());
                    mJsonArray.put(jsonNew);
                }
                jsonObject.put("OrderItem", mJsonArray);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sent in the same single JsonData argument as the requests built with Gson.
            return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
        }

        @Override
        public String getMethodName() {
            return "CreateOrder";
        }

        @Override
        public String getMethodDescription() {
            return "作用：購物車提交訂單";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Order totals and cart lines that CreateOrder reads directly. The list is stored by
     * reference, so any change made to it before getHttpRequestArgs runs shows up in OrderItem.
     */
    public static class CreateOrderArg {
        private double Subtotal;
        private double Total;
        private List<EcardCartBean> list;

        public CreateOrderArg(double subtotal, double total, List<EcardCartBean> list) {
            Subtotal = subtotal;
            Total = total;
            this.list = list;
        }
    }

    /**
     * Tax form submission. It copies each TaxInfBean field into the body next to the order code
     * held by the request. The serializer takes the user from MMKVHelper, not from the bean.
     */
    public static class SaveTax implements HttpRequestableV2 {// 保存税单信息

        private TaxInfBean mArg;
        String OrderCode;

        public SaveTax(TaxInfBean mArg, String OrderCode) {
            this.mArg = mArg;
            this.OrderCode = OrderCode;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<TaxInfBean> jsonSer = new JsonSerializer<TaxInfBean>() {
                @Override
                public JsonElement serialize(TaxInfBean src, Type tp, JsonSerializationContext ctx) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    EcardUserBean mUser = MMKVHelper.getUserBean(EcardUserBean.class);
                    jsonObject.addProperty("UserToken", mUser.getUserToken());
                    jsonObject.addProperty("UserId", mUser.getUserId());
                    jsonObject.addProperty("Name", src.getName());
                    jsonObject.addProperty("CompanyBranch", src.getCompanyBranch());
                    jsonObject.addProperty("TaxAddress", src.getTaxAddress());
                    jsonObject.addProperty("SubDistrict", src.getSubDistrict());
                    jsonObject.addProperty("District", src.getDistrict());
                    jsonObject.addProperty("Province", src.getProvince());
                    jsonObject.addProperty("ZipCode", src.getZipCode());
                    jsonObject.addProperty("TaxIdNo", src.getTaxIdNo());
                    // OrderCode comes from the enclosing request, not from src, so one bean can be
                    // sent for different orders.
                    jsonObject.addProperty("OrderCode", OrderCode);
                    return jsonObject;
                }
            };

            String jsonStr = (new GsonBuilder())
                    .registerTypeAdapter(TaxInfBean.class, jsonSer)
                    .serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);
            RequestArg[] arrToBeReturn = new RequestArg[]{new RequestArg("JsonData", jsonStr),};
            return arrToBeReturn;
        }

        @Override
        public String getMethodName() {
            return "SaveTax";
        }

        @Override
        public String getMethodDescription() {
            return "作用：提交支付成功訂單的稅單";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Sends exactly the same keys as SaveTax; only the remote method name differs. A field added
     * to one of the two must be considered for the other.
     */
    public static class SaveTaxAndAccept implements HttpRequestableV2 {// 保存并确认税单

        private TaxInfBean mArg;
        String OrderCode;

        public SaveTaxAndAccept(TaxInfBean mArg, String OrderCode) {
            this.mArg = mArg;
            this.OrderCode = OrderCode;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<TaxInfBean> jsonSer = new JsonSerializer<TaxInfBean>() {
                @Override
                public JsonElement serialize(TaxInfBean src, Type tp, JsonSerializationContext ctx) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    EcardUserBean mUser = MMKVHelper.getUserBean(EcardUserBean.class);
                    jsonObject.addProperty("UserToken", mUser.getUserToken());
                    jsonObject.addProperty("UserId", mUser.getUserId());
                    jsonObject.addProperty("Name", src.getName());
                    jsonObject.addProperty("CompanyBranch", src.getCompanyBranch());
                    jsonObject.addProperty("TaxAddress", src.getTaxAddress());
                    jsonObject.addProperty("SubDistrict", src.getSubDistrict());
                    jsonObject.addProperty("District", src.getDistrict());
                    jsonObject.addProperty("Province", src.getProvince());
                    jsonObject.addProperty("ZipCode", src.getZipCode());
                    jsonObject.addProperty("TaxIdNo", src.getTaxIdNo());
                    jsonObject.addProperty("OrderCode", OrderCode);
                    return jsonObject;
                }
            };

            String jsonStr = (new GsonBuilder())
                    .registerTypeAdapter(TaxInfBean.class, jsonSer)
                    .serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);
            RequestArg[] arrToBeReturn = new RequestArg[]{new RequestArg("JsonData", jsonStr),};
            return arrToBeReturn;
        }

        @Override
        public String getMethodName() {
            return "SaveTaxAndAccept";
        }

        @Override
        public String getMethodDescription() {
            return "作用：提交支付成功訂單的稅單";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Sends the user's credentials and one order code to GetTaxInfo.
     */
    public static class GetTaxInfo implements HttpRequestableV2 {

        String OrderCode;

        public GetTaxInfo(String code) {
            this.OrderCode = code;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Version", "1.0.0");
            setBaseArguments(jsonObject);
            EcardUserBean mUser = MMKVHelper.getUserBean(EcardUserBean.class);
            jsonObject.addProperty("UserToken", mUser.getUserToken());
            jsonObject.addProperty("UserId", mUser.getUserId());

            jsonObject.addProperty("OrderCode", OrderCode);

            return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetTaxInfo";
        }

        @Override
        public String getMethodDescription() {
            return "作用：獲取已提交的稅單設置";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Same body as GetTaxInfo: credentials plus OrderCode, sent to GetOrderDetail.
     */
    public static class GetOrderDetail implements HttpRequestableV2 {

        String OrderCode;

        public GetOrderDetail(String code) {
            this.OrderCode = code;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Version", "1.0.0");
            setBaseArguments(jsonObject);
            EcardUserBean mUser = MMKVHelper.getUserBean(EcardUserBean.class);
            jsonObject.addProperty("UserToken", mUser.getUserToken());
            jsonObject.addProperty("UserId", mUser.getUserId());

            jsonObject.addProperty("OrderCode", OrderCode);

            return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetOrderDetail";
        }

        @Override
        public String getMethodDescription() {
            return "作用：獲取已提交的稅單設置";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Paged order list with a fixed page size of 10. The stored user is read as
     * ECardQrCodeBean.UserInfoBean, a different class from the EcardUserBean used by the cart and
     * tax requests.
     */
    public static class GetOrderList implements HttpRequestableV2 {

        int page;
        int status;
        String MembershipCardId;
        String CurrentServerTime;

        public GetOrderList(int page, String MembershipCardId, String serverTimeStamp) {
            this.page = page;
            this.status = status;
            this.MembershipCardId = MembershipCardId;
            this.CurrentServerTime = serverTimeStamp;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            ECardQrCodeBean.UserInfoBean userToken = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Version", "1.0.0");
            setBaseArguments(jsonObject);
            // Because toString() is called on the token, a null token throws NullPointerException
            // here instead of going out as a JSON null.
            jsonObject.addProperty("UserToken", userToken.getUserToken().toString());
            jsonObject.addProperty("UserId", userToken.getUserId());
            jsonObject.addProperty("MembershipCardId", MembershipCardId);
            jsonObject.addProperty("page", page);
            jsonObject.addProperty("pageSize", 10);

            // TextUtils.isEmpty is true for null and for an empty string, so both fall back to the
            // device's current time from Helper_Date. A non-empty stamp is sent unchanged. For
            // example, page 1 built with null sends the current time, and passing that same stamp
            // to later GetOrderList instances gives every page the same CurrentServerTime.
            if (!TextUtils.isEmpty(CurrentServerTime)) {
                jsonObject.addProperty("CurrentServerTime", CurrentServerTime);
            } else {
                jsonObject.addProperty("CurrentServerTime", Helper_Date.getSystemCurrentDateTime());
            }

            return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetOrderList";
        }

        @Override
        public String getMethodDescription() {
            // Reading the description also logs the caller's code path through
            // SysRes.showMethodPathInLogCat, so this getter has a side effect each time it is
            // called.
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "作用：獲取已支付訂單列表";
        }

        @Override
        public String getTypeTag() {
            return "";
        }
    }

    /**
     * Pays an existing order with points by sending its order code along with the user's
     * credentials.
     */
    public static class OrderPayForPoints implements HttpRequestableV2 {//使用用户积分支付订单

        String OrderCode;

        public OrderPayForPoints(String OrderCode) {
            this.OrderCode = OrderCode;
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "作用：使用用戶積分支付訂單";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            ECardQrCodeBean.UserInfoBean userToken = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Version", "1.0.0");
            setBaseArguments(jsonObject);
            jsonObject.addProperty("UserToken", userToken.getUserToken().toString());
            jsonObject.addProperty("UserId", userToken.getUserId());
            jsonObject.addProperty("OrderCode", OrderCode);

            return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
        }

        @Override
        public String getMethodName() {
            return "OrderPayForPoints";
        }


        @Override
        public String getTypeTag() {
            return "";
        }
    }

    /**
     * Fetches one points offer, selected by IntegralFaceValueId, which is sent as a JSON number.
     */
    public static class GetPointSaleDetail implements HttpRequestableV2 {//获取指定出售积分的详情

        long IntegralFaceValueId;

        public GetPointSaleDetail(long IntegralFaceValueId) {
            this.IntegralFaceValueId = IntegralFaceValueId;
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "作用：獲取指定出售積分的詳情";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            ECardQrCodeBean.UserInfoBean userToken = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Version", "1.0.0");
            setBaseArguments(jsonObject);
            jsonObject.addProperty("UserToken", userToken.getUserToken().toString());
            jsonObject.addProperty("UserId", userToken.getUserId());
            jsonObject.addProperty("IntegralFaceValueId", IntegralFaceValueId);

            return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetPointSaleDetail";
        }


        @Override
        public String getTypeTag() {
            return "";
        }
    }

    /**
     * Paged list of points offers with a page size of 10. It uses the same CurrentServerTime
     * fallback as GetOrderList.
     */
    public static class GetPointSaleList implements HttpRequestableV2 {//获取出售中的积分列表

        int page;
        String CurrentServerTime;

        public GetPointSaleList(int page, String poweredTime) {
            this.page = page;
            this.CurrentServerTime = poweredTime;
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "作用：獲取出售中的積分列表";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            ECardQrCodeBean.UserInfoBean userToken = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Version", "1.0.0");
            setBaseArguments(jsonObject);
            jsonObject.addProperty("UserToken", userToken.getUserToken().toString());
            jsonObject.addProperty("UserId", userToken.getUserId());
            jsonObject.addProperty("page", page);
            jsonObject.addProperty("pageSize", 10);
            // Null or empty selects the device time; any other value is sent as given.
            if (!TextUtils.isEmpty(CurrentServerTime)) {
                jsonObject.addProperty("CurrentServerTime", CurrentServerTime);
            } else {
                jsonObject.addProperty("CurrentServerTime", Helper_Date.getSystemCurrentDateTime());
            }
            return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetPointSaleList";
        }


        @Override
        public String getTypeTag() {
            return "";
        }
    }

    /**
     * Creates a points purchase order for one offer id. The body matches GetPointSaleDetail; only
     * the remote method differs.
     */
    public static class CreatePointsOrder implements HttpRequestableV2 {

        long IntegralFaceValueId;

        public CreatePointsOrder(long IntegralFaceValueId) {
            this.IntegralFaceValueId = IntegralFaceValueId;
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "作用：提交購買Points訂單";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            ECardQrCodeBean.UserInfoBean userToken = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Version", "1.0.0");
            setBaseArguments(jsonObject);
            jsonObject.addProperty("UserToken", userToken.getUserToken().toString());
            jsonObject.addProperty("UserId", userToken.getUserId());
            jsonObject.addProperty("IntegralFaceValueId", IntegralFaceValueId);
            return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
        }

        @Override
        public String getMethodName() {
            return "CreatePointsOrder";
        }

        @Override
        public String getTypeTag() {

            return "";
        }
    }

    /**
     * Confirms an order's tax form using only the order code. SaveTaxAndAccept, by contrast, sends
     * the whole form.
     */
    public static class SaveTaxAccept implements HttpRequestableV2 {

        String OrderCode;

        public SaveTaxAccept(String OrderCode) {
            this.OrderCode = OrderCode;
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "作用:稅單確認";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            ECardQrCodeBean.UserInfoBean userToken = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Version", "1.0.0");
            setBaseArguments(jsonObject);
            jsonObject.addProperty("UserToken", userToken.getUserToken().toString());
            jsonObject.addProperty("UserId", userToken.getUserId());
            jsonObject.addProperty("OrderCode", OrderCode);
            return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
        }

        @Override
        public String getMethodName() {
            return "SaveTaxAccept";
        }

        @Override
        public String getTypeTag() {

            return "";
        }
    }

    /**
     * Adds a coupon type to the cart in a given quantity. newInstance and the constructor produce
     * the same request.
     */
    public static class AddToCart implements HttpRequestableV2 {

        private AddToCartArg mArg;

        public static HttpRequestable newInstance(AddToCartArg arg) {

            return new AddToCart(arg);
        }

        public AddToCart(AddToCartArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "AddToCart";
        }

        @Override
        public String getMethodDescription() {
            return "作用：添加Coupon至購物車 或 修改購物車數量(累加)";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<AddToCartArg> jsonSer = new JsonSerializer<AddToCartArg>() {
                @Override
                public JsonElement serialize(AddToCartArg src, Type tp,
                                             JsonSerializationContext ctx) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    EcardUserBean mUser = MMKVHelper.getUserBean(EcardUserBean.class);
                    jsonObject.addProperty("UserToken", mUser.getUserToken());
                    jsonObject.addProperty("UserId", mUser.getUserId());
                    // CouponTypeId and Num are read straight from AddToCartArg's private fields.
                    // Num is sent as the int given to that arg's constructor.
                    jsonObject.addProperty("CouponTypeId", src.CouponTypeId);
                    jsonObject.addProperty("Num", src.Num);
                    return jsonObject;
                }
            };

            String jsonStr = (new GsonBuilder())
                    .registerTypeAdapter(AddToCartArg.class, jsonSer)
                    .serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);
            RequestArg[] arrToBeReturn = new RequestArg[]{new RequestArg("JsonData", jsonStr),};
            return arrToBeReturn;
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Removes a coupon type from the cart by id. RemoveOneCart and AddOneCart send the same keys
     * and differ only in method name.
     */
    public static class RemoveFromCart implements HttpRequestableV2 {

        private RemoveFromCartArg mArg;

        public RemoveFromCart(RemoveFromCartArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(RemoveFromCartArg arg) {
            return new RemoveFromCart(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<RemoveFromCartArg> jsonSer = new JsonSerializer<RemoveFromCartArg>() {
                @Override
                public JsonElement serialize(RemoveFromCartArg src, Type tp,
                                             JsonSerializationContext ctx) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    EcardUserBean mUser = MMKVHelper.getUserBean(EcardUserBean.class);
                    jsonObject.addProperty("UserToken", mUser.getUserToken());
                    jsonObject.addProperty("UserId", mUser.getUserId());
                    jsonObject.addProperty("CouponTypeId", src.CouponTypeId);
                    return jsonObject;
                }
            };

            String jsonStr = (new GsonBuilder())
                    .registerTypeAdapter(RemoveFromCartArg.class, jsonSer)
                    .serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);
            RequestArg[] arrToBeReturn = new RequestArg[]{new RequestArg("JsonData", jsonStr),};
            return arrToBeReturn;
        }

        @Override
        public String getMethodName() {
            return "RemoveFromCart";
        }

        @Override
        public String getMethodDescription() {
            return "作用：從購物車刪除Coupon";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Same body as RemoveFromCart, a coupon type id plus credentials, sent to RemoveOneCart.
     */
    public static class RemoveOneCart implements HttpRequestableV2 {

        private RemoveOneCartArg mArg;

        public RemoveOneCart(RemoveOneCartArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(RemoveOneCartArg arg) {
            return new RemoveOneCart(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<RemoveOneCartArg> jsonSer = new JsonSerializer<RemoveOneCartArg>() {
                @Override
                public JsonElement serialize(RemoveOneCartArg src, Type tp,
                                             JsonSerializationContext ctx) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    EcardUserBean mUser = MMKVHelper.getUserBean(EcardUserBean.class);
                    jsonObject.addProperty("UserToken", mUser.getUserToken());
                    jsonObject.addProperty("UserId", mUser.getUserId());
                    jsonObject.addProperty("CouponTypeId", src.CouponTypeId);
                    return jsonObject;
                }
            };

            String jsonStr = (new GsonBuilder())
                    .registerTypeAdapter(RemoveOneCartArg.class, jsonSer)
                    .serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);
            RequestArg[] arrToBeReturn = new RequestArg[]{new RequestArg("JsonData", jsonStr),};
            return arrToBeReturn;
        }

        @Override
        public String getMethodName() {
            return "RemoveOneCart";
        }

        @Override
        public String getMethodDescription() {
            return "作用：購物車中指定 CouponType 加 一";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Same body as RemoveOneCart, sent to AddOneCart.
     */
    public static class AddOneCart implements HttpRequestableV2 {

        private AddOneCartArg mArg;

        public AddOneCart(AddOneCartArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(AddOneCartArg arg) {
            return new AddOneCart(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<AddOneCartArg> jsonSer = new JsonSerializer<AddOneCartArg>() {
                @Override
                public JsonElement serialize(AddOneCartArg src, Type tp,
                                             JsonSerializationContext ctx) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    EcardUserBean mUser = MMKVHelper.getUserBean(EcardUserBean.class);
                    jsonObject.addProperty("UserToken", mUser.getUserToken());
                    jsonObject.addProperty("UserId", mUser.getUserId());
                    jsonObject.addProperty("CouponTypeId", src.CouponTypeId);
                    return jsonObject;
                }
            };

            String jsonStr = (new GsonBuilder())
                    .registerTypeAdapter(AddOneCartArg.class, jsonSer)
                    .serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);
            RequestArg[] arrToBeReturn = new RequestArg[]{new RequestArg("JsonData", jsonStr),};
            return arrToBeReturn;
        }

        @Override
        public String getMethodName() {
            return "AddOneCart";
        }

        @Override
        public String getMethodDescription() {
            return "作用：購物車中指定 CouponType 加 一";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * AWC request that sends the user plus five more fields from GetECardAWCArg. Both sides write
     * the same keys.
     */
    public static class GetECardAWC implements HttpRequestableV2 {
        private GetECardAWCArg mArg;

        public GetECardAWC(GetECardAWCArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<GetECardAWCArg> jsonSer = null;
            if (isOwnerSide()) {
                jsonSer = new JsonSerializer<GetECardAWCArg>() {
                    @Override
                    public JsonElement serialize(GetECardAWCArg src, Type tp,
                                                 JsonSerializationContext ctx) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        jsonObject.addProperty("UserToken", src.mUser.getUserToken().toString());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        // Because of serializeNulls, an unset string field goes out as a JSON
                        // null. An unset UserType goes out as 0.
                        jsonObject.addProperty("UserType", src.mUserType);
                        jsonObject.addProperty("AwcUserId", src.mAwcUserId);
                        jsonObject.addProperty("Email", src.mEmail);
                        jsonObject.addProperty("TowerCode", src.mTowerCode);
                        jsonObject.addProperty("FloorCode", src.mFloorCode);

                        return jsonObject;
                    }
                };
            } else {
                jsonSer = new JsonSerializer<GetECardAWCArg>() {
                    @Override
                    public JsonElement serialize(GetECardAWCArg src, Type tp,
                                                 JsonSerializationContext ctx) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken().toString());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        jsonObject.addProperty("UserType", src.mUserType);
                        jsonObject.addProperty("AwcUserId", src.mAwcUserId);
                        jsonObject.addProperty("Email", src.mEmail);
                        jsonObject.addProperty("TowerCode", src.mTowerCode);
                        jsonObject.addProperty("FloorCode", src.mFloorCode);

                        return jsonObject;
                    }
                };
            }

            String jsonStr = (new GsonBuilder())
                    .registerTypeAdapter(GetECardAWCArg.class, jsonSer)
                    .serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);
            RequestArg[] arrToBeReturn = new RequestArg[]{new RequestArg("JsonData", jsonStr),};
            return arrToBeReturn;
        }

        @Override
        public String getMethodName() {
            return "GetECardAWC";
        }

        @Override
        public String getMethodDescription() {
            return "";
        }

        @Override
        public String getTypeTag() {
            return "";
        }
    }

    /**
     * Arguments set through the m-prefixed setters. mUser is an ECardQrCodeBean.UserInfoBean, not
     * a UserInterface. It must be set before serialization, because getUserToken().toString() is
     * called on it.
     */
    public static class GetECardAWCArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private ECardQrCodeBean.UserInfoBean mUser;
        private int mUserType;
        private String mAwcUserId;
        private String mEmail;
        private String mTowerCode;
        private String mFloorCode;

        public void setmUserType(int mUserType) {
            this.mUserType = mUserType;
        }

        public void setmAwcUserId(String mAwcUserId) {
            this.mAwcUserId = mAwcUserId;
        }

        public void setmEmail(String mEmail) {
            this.mEmail = mEmail;
        }

        public void setmTowerCode(String mTowerCode) {
            this.mTowerCode = mTowerCode;
        }

        public void setmFloorCode(String mFloorCode) {
            this.mFloorCode = mFloorCode;
        }

        public void setUser(ECardQrCodeBean.UserInfoBean mUser) {
            this.mUser = mUser;
        }
    }

    /**
     * Sends a tower code, a floor code and an IsDefault flag together with the user's credentials.
     */
    public static class SetDefaultFloor implements HttpRequestableV2 {
        private SetDefaultFloorArg mArg;

        public SetDefaultFloor(SetDefaultFloorArg arg) {
            mArg = arg;
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<SetDefaultFloorArg> jsonSer = null;
            if (isOwnerSide()) {
                jsonSer = new JsonSerializer<SetDefaultFloorArg>() {
                    @Override
                    public JsonElement serialize(SetDefaultFloorArg src, Type tp,
                                                 JsonSerializationContext ctx) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        jsonObject.addProperty("UserToken", src.mUser.getUserToken().toString());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        jsonObject.addProperty("TowerCode", src.mTower);
                        jsonObject.addProperty("FloorCode", src.mFloor);
                        // IsDefault is sent as a JSON boolean. It is false when setmIsDefault was
                        // never called.
                        jsonObject.addProperty("IsDefault", src.mIsDefault);

                        return jsonObject;
                    }
                };
            } else {
                jsonSer = new JsonSerializer<SetDefaultFloorArg>() {
                    @Override
                    public JsonElement serialize(SetDefaultFloorArg src, Type tp,
                                                 JsonSerializationContext ctx) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken().toString());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        jsonObject.addProperty("TowerCode", src.mTower);
                        jsonObject.addProperty("FloorCode", src.mFloor);
                        jsonObject.addProperty("IsDefault", src.mIsDefault);

                        return jsonObject;
                    }
                };
            }

            String jsonStr = (new GsonBuilder())
                    .registerTypeAdapter(SetDefaultFloorArg.class, jsonSer)
                    .serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);
            RequestArg[] arrToBeReturn = new RequestArg[]{new RequestArg("JsonData", jsonStr),};
            return arrToBeReturn;
        }

        @Override
        public String getMethodName() {
            return "SetDefaultFloor";
        }

        @Override
        public String getMethodDescription() {
            return "";
        }

        @Override
        public String getTypeTag() {
            return "";
        }
    }

    /**
     * Arguments for SetDefaultFloor. Any string left unset is sent as a JSON null.
     */
    public static class SetDefaultFloorArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private ECardQrCodeBean.UserInfoBean mUser;
        private String mTower;
        private String mFloor;
        private boolean mIsDefault;

        public void setmTower(String mTower) {
            this.mTower = mTower;
        }

        public void setmFloor(String mFloor) {
            this.mFloor = mFloor;
        }

        public void setmIsDefault(boolean mIsDefault) {
            this.mIsDefault = mIsDefault;
        }

        public void setUser(ECardQrCodeBean.UserInfoBean mUser) {
            this.mUser = mUser;
        }
    }

    /**
     * Address request that sends only the user's credentials. The user is given at construction
     * and can be replaced with setUser.
     */
    public static class GetUserAddressForAccess implements HttpRequestableV2 {//獲取访客地址信息
        private GetUserAddressForAccessArg mArg;

        public GetUserAddressForAccess(GetUserAddressForAccessArg arg) {
            mArg = arg;
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetUserAddressForAccessArg> jsonSer = null;
            if (isOwnerSide()) {
                jsonSer = new JsonSerializer<GetUserAddressForAccessArg>() {
                    @Override
                    public JsonElement serialize(GetUserAddressForAccessArg src, Type tp,
                                                 JsonSerializationContext ctx) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        jsonObject.addProperty("UserToken", src.mUser.getUserToken().toString());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());

                        return jsonObject;
                    }
                };
            } else {
                jsonSer = new JsonSerializer<GetUserAddressForAccessArg>() {
                    @Override
                    public JsonElement serialize(GetUserAddressForAccessArg src, Type tp,
                                                 JsonSerializationContext ctx) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken().toString());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());

                        return jsonObject;
                    }
                };
            }

            String jsonStr = (new GsonBuilder())
                    .registerTypeAdapter(GetUserAddressForAccessArg.class, jsonSer)
                    .serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);
            RequestArg[] arrToBeReturn = new RequestArg[]{new RequestArg("JsonData", jsonStr),};
            return arrToBeReturn;
        }

        @Override
        public String getMethodName() {
            return "GetUserAddressForAccess";
        }

        @Override
        public String getMethodDescription() {
            return "";
        }

        @Override
        public String getTypeTag() {
            return "";
        }
    }

    public static class GetUserAddressForAccessArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private ECardQrCodeBean.UserInfoBean mUser;

        public GetUserAddressForAccessArg(ECardQrCodeBean.UserInfoBean user) {
            mUser = user;
        }

        public void setUser(ECardQrCodeBean.UserInfoBean mUser) {
            this.mUser = mUser;
        }
    }

    /**
     * Rule-content request built with the IoT base arguments, so it carries AppMerchantId and the
     * IoT master secret. It sends no user fields and does not branch on isOwnerSide.
     */
    public static class GetRuleInfoVJ implements HttpRequestableV2 {//获取规则具体内容
        private GetRuleInfoVJArg mArg;

        public GetRuleInfoVJ(GetRuleInfoVJArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale langMode, GetRuleInfoVJArg arg) {
            return new GetRuleInfoVJ(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetRuleInfoVJArg> jsonSer = new JsonSerializer<GetRuleInfoVJArg>() {
                @Override
                public JsonElement serialize(GetRuleInfoVJArg src, Type tp,
                                             JsonSerializationContext ctx) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArgumentsIot(jsonObject);
                    // RuleType is the int given to GetRuleInfoVJArg, read from its private field.
                    jsonObject.addProperty("RuleType", src.mRuleType);

                    return jsonObject;
                }
            };

            String jsonStr = (new GsonBuilder())
                    .registerTypeAdapter(GetRuleInfoVJArg.class, jsonSer)
                    .serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);
            RequestArg[] arrToBeReturn = new RequestArg[]{new RequestArg("JsonData", jsonStr),};
            return arrToBeReturn;

        }

        @Override
        public String getMethodName() {
            return "GetRuleInfoVJ";
        }

        @Override
        public String getMethodDescription() {
            return "";
        }

        @Override
        public String getTypeTag() {
            return null;
        }



    }

    /**
     * getIdStr turns the rule type into text, so rule type 5 gives "5".
     */
    public static class GetRuleInfoVJArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private int mRuleType;

        public GetRuleInfoVJArg(int RuleType) {
            this.mRuleType = RuleType;
        }

        public int getRuleType() {
            return mRuleType;
        }

        @Override
        public String getIdStr() {
            return String.valueOf(mRuleType);
        }
    }

    /**
     * Shop QR scan request. Besides credentials, shop id and link, it reports device details taken
     * from BaseAppConfiguration's context, not the ECardModule context.
     */
    public static class QRCodeScanner implements HttpRequestableV2 {//进入店铺优惠入口扫码跳转【客户端】
        private QRCodeScannerArg mArg;

        public QRCodeScanner(QRCodeScannerArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(QRCodeScannerArg arg) {
            return new QRCodeScanner(arg);
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<QRCodeScannerArg> jsonSer = new JsonSerializer<QRCodeScannerArg>() {
                @Override
                public JsonElement serialize(QRCodeScannerArg src, Type tp,
                                             JsonSerializationContext ctx) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                    jsonObject.addProperty("UserId", src.mUser.getUserId());
                    jsonObject.addProperty("ShopId", src.getShopId());
                    jsonObject.addProperty("QRCodeLinkAddress", src.getQRCodeLinkAddress());
                    // These values are read inside serialize, so they show the device state at the
                    // time getHttpRequestArgs runs.
                    jsonObject.addProperty("Identification", SysRes.getDeviceUniqueID(BaseAppConfiguration.getContext()));
                    jsonObject.addProperty("DeviceModel", android.os.Build.MODEL);
                    DisplayMetrics dm = BaseAppConfiguration.getContext().getResources().getDisplayMetrics();
                    // Resolution is width and height in pixels joined by x: a 1080 by 2340 display
                    // gives 1080x2340. The values come from the current display metrics, so they
                    // can swap when the orientation changes.
                    jsonObject.addProperty("Resolution", dm.widthPixels + "x" + dm.heightPixels);
                    jsonObject.addProperty("AppVersion", SysRes.getAppVersionString(BaseAppConfiguration.getContext()));
                    // SystemLanguage repeats the Language id that setBaseArguments already added.
                    jsonObject.addProperty("SystemLanguage", getLanguageId());
                    jsonObject.addProperty("SystemVersion", Build.VERSION.RELEASE);
                    jsonObject.addProperty("NetWorkType", Helper_NetWork.getAPNTypeName(BaseAppConfiguration.getContext()));


                    return jsonObject;
                }
            };

            String jsonStr = (new GsonBuilder())
                    .registerTypeAdapter(QRCodeScannerArg.class, jsonSer)
                    .serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);
            RequestArg[] arrToBeReturn = new RequestArg[]{new RequestArg("JsonData", jsonStr),};
            return arrToBeReturn;
        }


        @Override
        public String getTypeTag() {
            return null;
        }


        @Override
        public String getMethodName() {
            return "ScannerShopQRCode";
        }

        @Override
        public String getMethodDescription() {
            return "进入店铺优惠入口扫码跳转【客户端】";
        }
    }

    /**
     * Argument for QRCodeScanner. getIdStr returns null, because this arg carries no single id.
     * setUser and setmUser both write the same field.
     */
    public static class QRCodeScannerArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private UserInterface mUser;
        private int ShopId;
        private String QRCodeLinkAddress;

        public QRCodeScannerArg(int ShopId, String QRCodeLinkAddress, UserInterface user) {
            this.ShopId = ShopId;
            this.QRCodeLinkAddress = QRCodeLinkAddress;
            this.mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public int getShopId() {
            return ShopId;
        }

        public void setShopId(int shopId) {
            ShopId = shopId;
        }

        /**
         * Replaces a null link with an empty string. Since the serializer reads the link through
         * this getter, QRCodeLinkAddress is never a JSON null.
         */
        public String getQRCodeLinkAddress() {
            String temp = QRCodeLinkAddress;
            if (QRCodeLinkAddress == null) {
                temp = "";
            }
            return temp;
        }

        public void setQRCodeLinkAddress(String QRCodeLinkAddress) {
            this.QRCodeLinkAddress = QRCodeLinkAddress;
        }

        @Override
        public String getIdStr() {
            return null;
        }

        public UserInterface getmUser() {
            return mUser;
        }

        public void setmUser(UserInterface mUser) {
            this.mUser = mUser;
        }

        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }
    }

    /**
     * Sends credentials, the shop id and the member type shop relation id to GetPromotionsDetails.
     */
    public static class GetECardPromotionDetail implements HttpRequestableV2 {//获取优惠详情【客户端】
        private GetECardPromotionDetailArg mArg;

        public GetECardPromotionDetail(GetECardPromotionDetailArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(GetECardPromotionDetailArg arg) {
            return new GetECardPromotionDetail(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetECardPromotionDetailArg> jsonSer = new JsonSerializer<GetECardPromotionDetailArg>() {
                @Override
                public JsonElement serialize(GetECardPromotionDetailArg src, Type tp,
                                             JsonSerializationContext ctx) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                    jsonObject.addProperty("UserId", src.mUser.getUserId());
                    jsonObject.addProperty("ShopId", src.getShopId());
                    jsonObject.addProperty("MemberTypeShopRelationId", src.getMemberTypeShopRelationId());


                    return jsonObject;
                }
            };

            String jsonStr = (new GsonBuilder())
                    .registerTypeAdapter(GetECardPromotionDetailArg.class, jsonSer)
                    .serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);
            RequestArg[] arrToBeReturn = new RequestArg[]{new RequestArg("JsonData", jsonStr),};
            return arrToBeReturn;
        }


        @Override
        public String getTypeTag() {
            return null;
        }


        @Override
        public String getMethodName() {
            return "GetPromotionsDetails";
        }

        @Override
        public String getMethodDescription() {
            return "获取优惠详情【客户端】";
        }




    }

    /**
     * Both ids are ints and are sent as JSON numbers. getIdStr returns null.
     */
    public static class GetECardPromotionDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private UserInterface mUser;
        private int ShopId;
        private int MemberTypeShopRelationId;

        public GetECardPromotionDetailArg(int ShopId, int MemberTypeShopRelationId,UserInterface user) {
            this.ShopId = ShopId;
            this.MemberTypeShopRelationId = MemberTypeShopRelationId;
            this.mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public int getShopId() {
            return ShopId;
        }

        public void setShopId(int shopId) {
            ShopId = shopId;
        }

        public int getMemberTypeShopRelationId() {
            return MemberTypeShopRelationId;
        }

        public void setMemberTypeShopRelationId(int memberTypeShopRelationId) {
            MemberTypeShopRelationId = memberTypeShopRelationId;
        }

        @Override
        public String getIdStr() {
            return null;
        }

        public UserInterface getmUser() {
            return mUser;
        }

        public void setmUser(UserInterface mUser) {
            this.mUser = mUser;
        }

        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }
    }

    /**
     * Holds one coupon type id, read directly by AddOneCart's serializer.
     */
    public static class AddOneCartArg{
        private String CouponTypeId ;

        public AddOneCartArg(String couponTypeId) {
            CouponTypeId = couponTypeId;
        }
    }

    /**
     * Holds one coupon type id, read directly by RemoveOneCart's serializer.
     */
    public static class RemoveOneCartArg{
        private String CouponTypeId ;

        public RemoveOneCartArg(String couponTypeId) {
            CouponTypeId = couponTypeId;
        }
    }

    /**
     * Holds one coupon type id, read directly by RemoveFromCart's serializer.
     */
    public static class RemoveFromCartArg{
        private String CouponTypeId ;

        public RemoveFromCartArg(String couponTypeId) {
            CouponTypeId = couponTypeId;
        }
    }

    /**
     * The constructor takes the quantity first and the coupon type id second, the reverse of the
     * order in which AddToCart writes the keys.
     */
    public static class AddToCartArg{

        private String CouponTypeId ;
        private int Num;

        public AddToCartArg(int num, String couponTypeId) {
            Num = num;
            CouponTypeId = couponTypeId;
        }
    }

}
