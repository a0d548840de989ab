/*
 * Builds the request objects for account and information web service calls: registration,
 * verification codes, password change and recovery, user info, agreements, rules, events and
 * contact info. Each nested request class implements HttpRequestable (flat named arguments such as
 * UserToken, ClientType and Language) or HttpRequestableV2 (one JsonData argument holding a JSON
 * object), or extends MutiPageRequester for a paged list, and reports the server method through
 * getMethodName. The JSON requests pair with a plain argument class; on every getHttpRequestArgs
 * call they build a Gson instance with a custom serializer that writes the wire field names
 * explicitly. Most of them fill the common fields through setBaseArguments, which reads the master
 * secret, estate id, device info and language from application-wide configuration at that moment.
 * EditPasswordArg and ForgetPwdArg need setUser before serialization because their serializers
 * read the user's token and id.
 */
package com.welbelia.bright_way.fun.mine.model;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.utils.resource.SysRes;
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
 * Holds only static constants and helpers besides the nested classes. The helpers read
 * configuration each time they run, so language, estate and device values reflect the moment a
 * request is serialized, not when the request object was constructed.
 */
public class MineServerInterface {

    /**
     * Verification type codes sent as VerificationType by RequestVerificationCode and
     * ValidationResults. Per the request descriptions in this class, the server reads 1 as
     * registration, 2 as forgotten password and 3 as password change.
     */
    public static final int VERIFICATION_TYPE_1_UserRegister = 1;

    public static final int VERIFICATION_TYPE_2_FORGET_PWD = 2;
    public static final int VERIFICATION_TYPE_3_ResetPwd = 3;


    /**
     * Maps a locale to the numeric Language field of the JSON requests by letting SysRes pick one
     * of the three candidates 3, 2 or 1 according to the language mode; which locale selects which
     * number is decided inside SysRes.
     */
    private static Integer getLanguageId(Locale languageType) {
        return SysRes.chooseContentAccordingToLanguageMode(languageType, 3, 2, 1);
    }

    /**
     * Master secret of the background server option, written into every payload built through
     * setBaseArguments and added directly by GetEventDetail and AboutUsDetails.
     */
    private static String getMasterSecret() {
        return ServerUtil.getBgServerOption().getMasterSecret();
    }

    /**
     * Reads the current language mode on every call, so a language switch takes effect on the next
     * serialized request. The flat-argument factories (ChangePwd, GetRuleDetails, GetRuleEnumList)
     * take Language from AppConfiguration.getLanguageType instead of this id.
     */
    private static Integer getLanguageId() {
        return getLanguageId(AppConfiguration.getInstance().getLanguageMode());
    }

    /**
     * Device description string produced by SysRes for the application context; sent as
     * DeviceInfo.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(AppApplication.getContext());
    }

    /**
     * Fallback estate id sent when the selected estate has none; GetEventDetail and AboutUsDetails
     * send this value in every case instead of the selected estate's id.
     */
    private static final String AppEstateIdV3 = "D4305C7C4CC3597C";
    /**
     * Uses the selected estate's id unless TextUtils.isEmpty reports it null or zero-length, in
     * which case the fallback constant is returned. The selected estate itself is dereferenced
     * without a check, so one must be selected before any request that calls this is serialized.
     */
    private static String getAppEstateId() {
        if(TextUtils.isEmpty(AppConfiguration.getInstance().getCurrentSelectedEstate().getAppEstateId())) {
            return AppEstateIdV3;
        } else {
            return AppConfiguration.getInstance().getCurrentSelectedEstate().getAppEstateId();
        }
    }

    /**
     * Adds the five common fields used by most JSON requests. Callers add Version first; Gson's
     * JsonObject keeps insertion order, so Version leads the output, and a later addProperty with
     * one of these names would replace the value written here. ClientType is the literal 2, the
     * same value the ChangePwd, UserInformation and GetRuleDetails factories pass.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());

    }

    // 目前固定为业主端
    private static boolean isOwnerSide() {
        return true;
    }

    /** =====================================
     *  忘记密码、修改密码
     */
    public static class ChangePwd implements HttpRequestable {
        public static final String OPERATION_CHANGE = "Change";//登入后修改
        public static final String OPERATION_VEFICATION = "Verification";//非登入前修改
        /**
         * Factory that fixes ClientType at 2 and reads Language from
         * AppConfiguration.getLanguageType once, at creation; a language switch after the object
         * exists is not reflected in its arguments.
         */
        public static ChangePwd getInstance(String UserToken, String OldPwdStr, String NewPwdStr, String Operation) {
            int languageType = AppConfiguration.getInstance().getLanguageType();
            return new ChangePwd(UserToken, 2, languageType, OldPwdStr, NewPwdStr,Operation);
        }

        private String UserToken;
        private int ClientType;
        private int Language;
        private String OldPwdStr;
        private String NewPwdStr;
        private String Operation;
        public ChangePwd(String UserToken, int clientType, int languageType, String OldPwdStr, String NewPwdStr, String Operation) {
            this.UserToken = UserToken;
            this.ClientType = clientType;
            this.Language = languageType;
            this.OldPwdStr = OldPwdStr;
            this.NewPwdStr = NewPwdStr;
            this.Operation = Operation;

        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Each RequestArg pairs a server parameter name with its value; the strings here are
            // the names the server sees, so renaming the Java fields changes nothing on the wire
            // while editing these strings does.
            return new RequestArg[]{new RequestArg("UserToken", UserToken),
                                    new RequestArg("ClientType", ClientType),
                                    new RequestArg("Language", Language),
                                    new RequestArg("OldPwdStr", OldPwdStr),
                                    new RequestArg("NewPwdStr", NewPwdStr),
                                    new RequestArg("Operation", Operation)};
        }

        @Override
        public String getTypeTag() {
            // The type tag is the simple class name, ChangePwd.
            return ChangePwd.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            // Server method the flat arguments are posted to.
            return "ChangePwd";
        }
    }

    /**===============================================================================================================================================================================
     * 1.string  LostLoginPassword(string JsonData)
     * (1)作用：忘记密码
     * (2)参数：
     * JsonData{
     * MasterSecret：
     * Version：
     * DeviceInfo：
     * ClientType：
     * Language：
     * <p/>
     * Email：string,邮箱
     * UsersPassword：string 密码
     * VerificationCode：验证码
     * <p/>
     * <p/>
     * }
     * (3)返回值：
     * StateCode：int, 状态码
     * StateMsg：string 状态信息
     * -------------------------------------------------------------------------------------
     * ResultType：long  0.失败 1.重置密碼成功 2.账号不存在 3.閣下尚未提供電郵賬戶，請與管理處聯絡
     */
    public static class LostLoginPassword implements HttpRequestableV2 {

        /**
         * Holds the email, new password and verification code for the forgotten-password call.
         */
        private LostLoginPasswordArg mArg;

        public LostLoginPassword(LostLoginPasswordArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Since isOwnerSide returns true, the first serializer is used; it writes Email,
            // UsersPassword and VerificationCode and never reads mUser, so setUser is not required
            // for this request. The second serializer dereferences mUser and would throw a
            // NullPointerException without setUser.
            JsonSerializer<LostLoginPasswordArg> jsonSerializer =  isOwnerSide() ?
                    new JsonSerializer<LostLoginPasswordArg>() {
                        @Override
                        public JsonElement serialize(LostLoginPasswordArg arg, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            // Version is added before the common fields so it comes first in the
                            // serialized object.
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            jsonObject.addProperty("Email", arg.Email);
                            jsonObject.addProperty("UsersPassword", arg.UsersPassword);
                            jsonObject.addProperty("VerificationCode", arg.VerificationCode);
                            return jsonObject;
                        }
                    }:
                    new JsonSerializer<LostLoginPasswordArg>() {
                        @Override
                        public JsonElement serialize(LostLoginPasswordArg arg, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                            jsonObject.addProperty("UserId", arg.mUser.getUserId());
                            return jsonObject;
                        }
                    };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(LostLoginPasswordArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // Serializing mArg goes through the registered serializer, so the private field names
            // of the argument class never reach the wire; only the keys written in the serializer
            // do.
            String jsonData = gson.toJson(mArg);

            // The entire payload travels as the single JsonData parameter used by the
            // HttpRequestableV2 requests.
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodDescription() {
            // Plain description text of the server method and its parameters; getHttpRequestArgs
            // does not use it, so editing it does not change the request.
            return  "三、string LostLoginPassword(string JsonData)\n" +
                    "\n" +
                    "1、作用：忘记密码\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret： \n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language： \n" +
                    "\n" +
                    "Email：string,邮箱\n" +
                    "UsersPassword：string 密码\n" +
                    "VerificationCode：驗證碼\n" +
                    "\n" +
                    "}\n";
        }

        @Override
        public String getMethodName() {
            return "LostLoginPassword";
        }

        @Override
        public String getTypeTag() {
            // Returns the description of the reply fields, including ResultType codes 0 to 3,
            // rather than a class name as the HttpRequestable classes return.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultType：long  0.失败 1.重置密碼成功 2.账号不存在 3.閣下尚未提供電郵賬戶，請與管理處聯絡";
        }
    }

    /**
     * Argument holder for LostLoginPassword; its fields are read directly by the enclosing
     * serializer, not by Gson reflection, so their names do not matter to the server.
     */
    public static class LostLoginPasswordArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * Only the alternative serializer reads the user; the one picked by isOwnerSide does not.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }

        private UserInterface mUser;

        private String Email;
        private String UsersPassword;
        private String VerificationCode;

        /**
         * Any of the three strings may be null; because of serializeNulls each null goes out as a
         * JSON null.
         */
        public LostLoginPasswordArg(String Email, String UsersPassword, String VerificationCode) {
            this.Email = Email;
            this.UsersPassword = UsersPassword;
            this.VerificationCode = VerificationCode;

        }
    }

    /**===============================================================================================================================================================================
     * 5.string  EditPassword (string JsonData)
     * (1)作用： 修改密碼
     * (2)参数：
     * JsonData{
     * MasterSecret：
     * AppEstateId：
     * Version：
     * DeviceInfo：
     * ClientType：
     * Language：
     * <p/>
     * UserId：
     * UserToken：
     * <p/>
     * OldPassword：原密碼
     * NewPassword：新密碼
     * <p/>
     * }
     */
    public static class EditPassword implements HttpRequestableV2 {

        /**
         * Holds the user plus the old and new passwords.
         */
        private EditPasswordArg mArg;

        public EditPassword(EditPasswordArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Both serializers write the common fields, the user's token and id, then OldPassword
            // and NewPassword. Each dereferences arg.mUser, so setUser must be called on the
            // argument before getHttpRequestArgs, or serialization throws a NullPointerException.
            JsonSerializer<EditPasswordArg> jsonSerializer =  isOwnerSide() ?
                    new JsonSerializer<EditPasswordArg>() {
                        @Override
                        public JsonElement serialize(EditPasswordArg arg, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                            jsonObject.addProperty("UserId", arg.mUser.getUserId());
                            jsonObject.addProperty("OldPassword", arg.getOldPassword());
                            jsonObject.addProperty("NewPassword", arg.getNewPassword());

                            return jsonObject;
                        }
                    }:
                    new JsonSerializer<EditPasswordArg>() {
                        @Override
                        public JsonElement serialize(EditPasswordArg arg, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                            jsonObject.addProperty("UserId", arg.mUser.getUserId());
                            jsonObject.addProperty("OldPassword", arg.getOldPassword());
                            jsonObject.addProperty("NewPassword", arg.getNewPassword());

                            return jsonObject;
                        }
                    };

            // Same Gson setup as the other JsonData requests: nulls are kept and HTML escaping is
            // off, so passwords containing & or < are sent unchanged.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(EditPasswordArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodDescription() {
            // Returns an empty description, and getTypeTag below returns an empty tag, unlike the
            // other JsonData requests that return descriptive text.
            return "";
        }

        @Override
        public String getMethodName() {
            // ForgetPwd posts to this same server method name.
            return "EditPassword";
        }

        @Override
        public String getTypeTag() {
            return "";
        }
    }

    /**
     * Mutable argument for EditPassword; the passwords can be filled after construction through
     * the setters, and the user must be set before the request is serialized.
     */
    public static class EditPasswordArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        public void setUser(UserInterface user) {
            mUser = user;
        }

        /**
         * Returns whatever setUser stored; null until it is called.
         */
        public UserInterface getUser() {
            return mUser;
        }

        private UserInterface mUser;

        private String OldPassword;
        private String NewPassword;

        public String getOldPassword() {
            return OldPassword;
        }

        public void setOldPassword(String oldPassword) {
            OldPassword = oldPassword;
        }

        public String getNewPassword() {
            return NewPassword;
        }

        public void setNewPassword(String newPassword) {
            NewPassword = newPassword;
        }
    }


    /** =====================================
     *  获取Event列表
     */
    public static class GetEventDetail implements HttpRequestableV2 {

        /**
         * Argument whose only content is an optional user.
         */
        private GetEventDetailArg mArg;

        public GetEventDetail(GetEventDetailArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Both serializers write identical content. Neither calls setBaseArguments: the common
            // fields are added one by one and AppEstateId is always the fallback constant, so the
            // selected estate has no effect on this call.
            JsonSerializer<GetEventDetailArg> jsonSerializer =  isOwnerSide() ?
                    new JsonSerializer<GetEventDetailArg>() {
                        @Override
                        public JsonElement serialize(GetEventDetailArg arg, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            jsonObject.addProperty("MasterSecret", getMasterSecret());
                            jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
                            jsonObject.addProperty("ClientType", 2);
                            jsonObject.addProperty("Language", getLanguageId());
                            jsonObject.addProperty("AppEstateId", AppEstateIdV3);

                            // A missing user is tolerated here: with no user set, UserToken and
                            // UserId are both sent as empty strings, so the request can be
                            // serialized without setUser.
                            jsonObject.addProperty("UserToken", arg.mUser != null ? arg.mUser.getUserToken() : "");
                            jsonObject.addProperty("UserId", arg.mUser != null ? arg.mUser.getUserId() : "");

                            return jsonObject;
                        }
                    }:
                    new JsonSerializer<GetEventDetailArg>() {
                        @Override
                        public JsonElement serialize(GetEventDetailArg arg, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            jsonObject.addProperty("MasterSecret", getMasterSecret());
                            jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
                            jsonObject.addProperty("ClientType", 2);
                            jsonObject.addProperty("Language", getLanguageId());
                            jsonObject.addProperty("AppEstateId", AppEstateIdV3);

                            jsonObject.addProperty("UserToken", arg.mUser != null ? arg.mUser.getUserToken() : "");
                            jsonObject.addProperty("UserId", arg.mUser != null ? arg.mUser.getUserId() : "");

                            return jsonObject;
                        }
                    };

            // Configured like the other JsonData requests; the resulting JSON goes out under
            // JsonData.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetEventDetailArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodDescription() {
            // Parameter description text; it names GetEventList, the same name getMethodName
            // returns.
            return "string GetEventList(string JsonData)\n" +
                    "1、作用：获取Event列表\n" +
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
                    "\n" +
                    "}";
        }

        @Override
        public String getMethodName() {
            // The request is posted to the GetEventList server method.
            return "GetEventList";
        }

        @Override
        public String getTypeTag() {
            // Description of the reply: state code and message, then event id, name, image,
            // publish date and an image list.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "EventId：long 唯一ID\n" +
                    "Name：string 名称\n" +
                    "ImageUrl：string 图片\n" +
                    "PubDate：datetime 发布日期\n" +
                    "ImageList\n" +
                    "{\n" +
                    "ImageUrl：string 图片\n" +
                    "}";
        }
    }

    /**
     * setUser is optional for this argument because the serializer checks mUser for null.
     */
    public static class GetEventDetailArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        public void setUser(UserInterface user) {
            mUser = user;
        }

        private UserInterface mUser;

        public GetEventDetailArg() {
        }
    }


    /** =====================================
     *  User Register
     */
    public static class UserRegister implements HttpRequestableV2 {
        /**
         * Holds the registration form fields and the push registration id.
         */
        private UserRegisterArg mArg;

        public UserRegister(UserRegisterArg arg) {
            mArg= arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // The first serializer is chosen, and it writes the form fields without reading mUser,
            // so this request works with no user set.
            JsonSerializer<UserRegisterArg> jsonSerializer =  isOwnerSide() ?
                    new JsonSerializer<UserRegisterArg>() {
                        @Override
                        public JsonElement serialize(UserRegisterArg arg, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            jsonObject.addProperty("UserName", arg.UserName);
                            jsonObject.addProperty("Email", arg.Email);
                            jsonObject.addProperty("Tel", arg.Tel);
                            jsonObject.addProperty("UsersPassword", arg.UsersPassword);

                            // After the verification code come RegistrationID, taken from the
                            // argument, and Location, which is the literal N/A; the description
                            // text says N/A is what is sent when no position is available, and
                            // this serializer never sends coordinates.
                            jsonObject.addProperty("VerificationCode", arg.VerificationCode);


                            //Jpush 返回值
                            jsonObject.addProperty("RegistrationID", arg.mRegistrationID);
                            //Location 格式： (經，緯)
                            jsonObject.addProperty("Location", "N/A");

                            return jsonObject;
                        }
                    }:
                    new JsonSerializer<UserRegisterArg>() {
                        @Override
                        public JsonElement serialize(UserRegisterArg arg, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                            jsonObject.addProperty("UserId", arg.mUser.getUserId());

                            return jsonObject;
                        }
                    };

            // Same Gson setup as the other JsonData requests, so a null Tel or email is sent as
            // JSON null rather than omitted.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(UserRegisterArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodDescription() {
            // Description text of the registration call and its input fields.
            return "十三、賬號註冊  UserRegister(stringJsonData)\n" +
                    "1、作用：用戶註冊賬號\n" +
                    "\n" +
                    "2、传入参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret： \n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language： \n" +
                    "\n" +
                    "UserName：string,用户名稱\n" +
                    "Email：string,邮箱\n" +
                    "UsersPassword：string 密码\n" +
                    "VerificationCode：驗證碼\n" +
                    "\n" +
                    "\n" +
                    "RegistrationID：string Jpush返回值\n" +
                    "Location：（经，纬）獲取不到輸入N/A\n" +
                    "\n" +
                    "}\n";
        }

        @Override
        public String getMethodName() {
            return "UserRegister";
        }

        @Override
        public String getTypeTag() {

            // Reply format text; the non-breaking space escapes only indent the text and have no
            // effect on the request.
            return "3、返回格式：\n" +
                    "{\n" +
                    "\u00a0\u00a0\u00a0\u00a0\"StateList\":[\n" +
                    "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0{\n" +
                    "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\"StateCode\":1001,\n" +
                    "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\"StateMsg\":\"成功\"\n" +
                    "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0}\n" +
                    "\u00a0\u00a0\u00a0\u00a0],\n" +
                    "\u00a0\u00a0\u00a0\u00a0\"ResultData\":{\n" +
                    "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\"ResultType\":long, 0.失敗，1.成功\n" +
                    "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\"ResultMessage\":string  提示語【注意，僅當StateCode=1001時使用】\n" +
                    "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0 \u00a0userInfo： 【用戶實體類】\n" +
                    "\u00a0\u00a0\u00a0\u00a0}\n" +
                    "}";
        }
    }

    /**
     * The form fields are final and fixed by the constructor; only mUser can change afterwards.
     */
    public static class UserRegisterArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        public void setUser(UserInterface user) {
            mUser = user;
        }

        private UserInterface mUser;


        private final String UserName;//用戶昵稱
        private final String Email;//電子郵件
        private final String Tel;//電話號碼
        private final String UsersPassword;//密碼
        private final String VerificationCode;//驗証碼


        /**
         * Push registration id, sent under the key RegistrationID.
         */
        private final String mRegistrationID;
        /**
         * Takes six strings in fixed order: name, email, phone, password, code, registration id.
         * Swapping two of them still compiles, so callers must keep this order.
         */
        public UserRegisterArg(String UserName, String Email, String Tel, String UsersPassword, final String VerificationCode, final String  RegistrationID) {
            this.UserName = UserName;
            this.Email = Email;
            this.Tel = Tel;
            this.UsersPassword = UsersPassword;
            this.VerificationCode =VerificationCode;

            this.mRegistrationID = RegistrationID;

        }
    }


    /** =====================================
     *  /12.使用验证码
     */
    public static class ValidationResults implements HttpRequestableV2 {
        /**
         * Holds the email, code and verification type to be checked.
         */
        private ValidationResultsArg mArg;

        public ValidationResults(ValidationResultsArg arg) {
            mArg= arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Single serializer with no owner-side choice. UserId is always the number 0 and
            // UserToken the empty string; no user is read.
            JsonSerializer<ValidationResultsArg> jsonSerializer =
                    new JsonSerializer<ValidationResultsArg>() {
                        @Override
                        public JsonElement serialize(ValidationResultsArg arg, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            jsonObject.addProperty("UserId", 0);
                            jsonObject.addProperty("UserToken", "");

                            // The argument's EmailAccount goes out under the key Email.
                            jsonObject.addProperty("Email", arg.EmailAccount);
                            jsonObject.addProperty("VerificationCode", arg.VerificationCode);
                            // Expected to be one of the outer VERIFICATION_TYPE constants, for
                            // example 2 when checking a forgotten-password code.
                            jsonObject.addProperty("VerificationType", arg.VerificationType);
                            return jsonObject;
                        }
                    };
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(ValidationResultsArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodDescription() {
            // Description text listing the three type codes: 1 registration, 2 forgotten password,
            // 3 password change.
            return "十二、使用验证码 ValidationResults(stringJsonData)\n" +
                    "1、作用：使用验证码\n2、传入参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "Email：string,郵箱\n" +
                    "VerificationCode   string 验证码\n" +
                    "VerificationType\t  int,验证码类型：1. 註冊，2.忘記密碼，3.修改密碼\n" +
                    "}\n\n";
        }

        @Override
        public String getMethodName() {
            return "ValidationResults";
        }

        @Override
        public String getTypeTag() {
            // Reply description: success is reported as StateCode 1001 with ResultType 1.
            return "3、返回格式：\n" +
                    "當為使用驗證碼時：\n" +
                    "\n" +
                    "\"StateCode\": 1001,\tint,状态码\n" +
                    "\"StateMsg\": \"成功\" string,状态消息\n" +
                    "-------------------------------\n" +
                    "ResultType:  1.成功\n" +
                    "ResultMessage：";
        }
    }

    /**
     * Plain holder read directly by the ValidationResults serializer; unlike several other
     * argument classes it does not implement ModifyBuzObjArg and carries no user.
     */
    public static class ValidationResultsArg {
        private String EmailAccount;
        private int VerificationType;
        private String VerificationCode;

        /**
         * Order is email, code, type; RequestVerificationCodeArg takes email, type, name, so calls
         * to the two constructors cannot be copied across without reordering.
         */
        public ValidationResultsArg(String EmailAccount, String VerificationCode, int VerificationType) {
            this.EmailAccount = EmailAccount;
            this.VerificationCode = VerificationCode;
            this.VerificationType = VerificationType;
        }
    }


    /** =====================================
     * 11.获取验证码
     */
    public static class RequestVerificationCode implements HttpRequestableV2 {
        /**
         * Holds email, type and user name for the code request.
         */
        private RequestVerificationCodeArg mArg;

        public RequestVerificationCode(RequestVerificationCodeArg arg) {
            mArg= arg;



        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Like ValidationResults, sends UserId 0 and an empty UserToken and reads no user. A
            // null UserName is sent as JSON null because of serializeNulls.
            JsonSerializer<RequestVerificationCodeArg> jsonSerializer =
                    new JsonSerializer<RequestVerificationCodeArg>() {
                        @Override
                        public JsonElement serialize(RequestVerificationCodeArg arg, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            jsonObject.addProperty("UserId", 0);
                            jsonObject.addProperty("UserToken", "");
                            jsonObject.addProperty("VerificationType", arg.VerificationType);
                            jsonObject.addProperty("Email", arg.EmailAccount);
                            // The description below marks UserName as required for registration,
                            // type 1, and otherwise sent empty.
                            jsonObject.addProperty("UserName", arg.UserName);


                            return jsonObject;
                        }
                    };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(RequestVerificationCodeArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodDescription() {
            // Description text of the code request and its parameters.
            return "十一、获取验证码string RequestVerificationCode(stringJsonData)\n" +
                    "1、作用：获取验证码\n" +
                    "2、传入参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：string 默認傳遞空\n" +
                    "UserId：long 默認傳遞0\n" +
                    "\n" +
                    "UserName：string 用戶名稱 【當為註冊時必填，默認傳遞空】\n" +
                    "Email：string,郵箱\n" +
                    "VerificationType:\tint,验证码类型：1. 註冊，2.忘記密碼，3.修改密碼\n" +
                    "\n" +
                    "}";
        }

        @Override
        public String getMethodName() {
            return "RequestVerificationCode";
        }

        @Override
        public String getTypeTag() {
            // Reply description text, in the same format as ValidationResults.
            return " 3、返回格式：\n" +
                    "\n" +
                    "\"StateCode\": 1001,\tint,状态码\n" +
                    "\"StateMsg\": \"成功\" string,状态消息\n" +
                    "-------------------------------\n" +
                    "ResultType:  1.成功\n" +
                    "ResultMessage：";
        }

        /**
         * This takes the outer VERIFICATION_TYPE_2_FORGET_PWD, which is 2. The server reads 2 as
         * forgot password, following the description.
         */
        public static final int VERIFICATION_TYPE_1_FORGET_PWD = VERIFICATION_TYPE_2_FORGET_PWD;
    }

    /**
     * Holder for the RequestVerificationCode payload; the serializer reads its fields directly.
     */
    public static class RequestVerificationCodeArg {
        private String EmailAccount;
        private int VerificationType;
        private String UserName;

        /**
         * Order is email, numeric type, user name; for example (email, 2, "") asks for a
         * forgotten-password code with an empty user name.
         */
        public RequestVerificationCodeArg(String EmailAccount, int VerificationType, String UserName) {
            this.EmailAccount = EmailAccount;
            this.UserName = UserName;
            this.VerificationType = VerificationType;
        }
    }


    /** ====================================
     *  获取协议、声明内容
     */
    public static class InformationDetails implements HttpRequestable {
        public static final int AGREEMENT_TYPE_1_APPLY_CONFIRM = 1;//申請確認
        public static final int AGREEMENT_TYPE_2_DISCLAIM = 2;//免責聲明
        public static final int AGREEMENT_TYPE_3_APPLY_AGREEMENT = 3;//申請協議
        public static final int AGREEMENT_TYPE_4_APPLY_DECLARE = 4;//申請聲明

        /**
         * Unlike the other factories, the caller supplies ClientType and Language, so they are not
         * forced to 2 or to the configured language type.
         */
        public static InformationDetails getInstance(String UserToken, int ClientType, int Language, int AgreementType) {
            return new InformationDetails(UserToken, ClientType, Language, AgreementType);
        }

        private String UserToken;
        private int ClientType;
        private int Language;
        private int AgreementType;

        /**
         * Private, so instances come only from getInstance.
         */
        private InformationDetails(String UserToken, int clientType, int languageType, int AgreementType) {
            this.UserToken = UserToken;
            this.ClientType = clientType;
            this.Language = languageType;
            this.AgreementType = AgreementType;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Four flat arguments; AgreementType is sent as the int given to the factory.
            return new RequestArg[]{new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language),
                    new RequestArg("AgreementType", AgreementType),
            };
        }

        @Override
        public String getTypeTag() {
            // The type tag is the simple class name, InformationDetails.
            return InformationDetails.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "InformationDetails";
        }
    }


    /**===============================================================================================================================================================================
     * 5.string  EditPassword (string JsonData)
     * (1)作用： 修改密碼
     * (2)参数：
     * JsonData{
     * MasterSecret：
     * AppEstateId：
     * Version：
     * DeviceInfo：
     * ClientType：
     * Language：
     * <p/>
     * UserId：
     * UserToken：
     * <p/>
     * OldPassword：原密碼
     * NewPassword：新密碼
     * <p/>
     * }
     * (3)返回值：
     * StateCode：int, 状态码
     * StateMsg：string 状态信息
     * -------------------------------------------------------------------------------------
     * ResultType：long  0.失败 1.成功 2.用户不存在 3.原密码不正确，4.驗證碼錯誤
     */
    public static class ForgetPwd implements HttpRequestableV2 {

        /**
         * Holds the user, verification code, both passwords and the email.
         */
        private ForgetPwdArg mArg;

        public ForgetPwd(ForgetPwdArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // The serializer reads arg.mUser for the token and id, so setUser must be called on
            // the ForgetPwdArg first or serialization throws a NullPointerException. It then sends
            // the verification code, both passwords and the email; a null OldPassword goes out as
            // JSON null.
            JsonSerializer<ForgetPwdArg> jsonSerializer =
                    new JsonSerializer<ForgetPwdArg>() {
                        @Override
                        public JsonElement serialize(ForgetPwdArg arg, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            jsonObject.addProperty("UserToken", arg.mUser.getUserToken());//== Email
                            jsonObject.addProperty("UserId", arg.mUser.getUserId());

                            jsonObject.addProperty("VerificationCode", arg.VerificationCode);
                            jsonObject.addProperty("OldPassword", arg.OldPassword);
                            jsonObject.addProperty("NewPassword", arg.NewPassword);
                            jsonObject.addProperty("Email", arg.EmailAccount);
                            return jsonObject;
                        }
                    };
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(ForgetPwdArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodDescription() {
            // Description text; it describes the EditPassword server method, which is also the
            // name getMethodName returns.
            return "五、string EditPassword (string JsonData)\n" +
                    "\n" +
                    "1、作用： 修改密码\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret： \n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language： \n" +
                    "\n" +
                    "UserId：string,用户名稱\n" +
                    "UserToken：string,邮箱\n" +
                    "\n" +
                    "\n" +
                    "OldPassword：string 旧密码\n" +
                    "NewPassword：string 新密码\n" +
                    "\n" +
                    "VerificationCode：驗證碼\n" +
                    "\n" +
                    "}\n";
        }

        @Override
        public String getMethodName() {
            // Same server method as EditPassword; this request differs by also sending
            // VerificationCode and Email.
            return "EditPassword";
        }

        @Override
        public String getTypeTag() {
            // Reply description with ResultType codes 0 to 4 and the returned user entity.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "\u00a0\u00a0ResultType：long  0.失败 1.成功 2.用户不存在 3.原密码不正确，4.驗證碼錯誤\n" +
                    "\u00a0\"ResultMessage\":string  提示語【注意，僅當StateCode=1001時使用】\n" +
                    "\u00a0\u00a0userInfo： 【用戶實體類】";

        }
    }

    /**
     * mUser is public, so it can be assigned directly or through setUser; either way it must be
     * non-null before serialization.
     */
    public static class ForgetPwdArg {
        public void setUser(UserInterface user) {
            mUser = user;
        }

        public UserInterface mUser;

        private String VerificationCode;
        private String OldPassword;
        private String NewPassword;
        private String EmailAccount;
        /**
         * Four strings in the order code, old password, email, new password; the email sits
         * between the two passwords, and a swapped call still compiles.
         */
        public ForgetPwdArg(String VerificationCode, String OldPassword,String EmailAccount, String NewPassword) {
            this.VerificationCode = VerificationCode;
            this.OldPassword = OldPassword;
            this.EmailAccount = EmailAccount;
            this.NewPassword = NewPassword;
        }
    }


    /** =====================================
     *  修改用户资料
     */
    public static class Update_UsersInfo implements HttpRequestable {
        /**
         * The profile change set, serialized into JsonStr.
         */
        private Update_UsersInfoArg mArg;

        /**
         * The caller supplies token, client type and language as flat arguments; the changes
         * themselves go out separately as JsonStr.
         */
        public static Update_UsersInfo getInstance(String UserToken, int ClientType, int Language, Update_UsersInfoArg arg) {
            return new Update_UsersInfo(UserToken, ClientType, Language, arg);
        }

        private String UserToken;
        private int ClientType;
        private int Language;
        private Update_UsersInfo(String UserToken, int clientType, int languageType, Update_UsersInfoArg arg) {

            this.UserToken = UserToken;
            this.ClientType = clientType;
            this.Language = languageType;
            this.mArg = arg;

        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Writes only the four profile fields; each Bool flag tells the server whether the
            // matching value is to be applied. With a fresh argument both flags are false and both
            // values null, which serializeNulls sends as "NickName":null and "UsersAvatar":null.
            JsonSerializer<Update_UsersInfoArg> jsonSerializer =
                    new JsonSerializer<Update_UsersInfoArg>() {
                        @Override
                        public JsonElement serialize(Update_UsersInfoArg arg, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("NickName", arg.NickName);
                            jsonObject.addProperty("BoolNickName", arg.BoolNickName);
                            jsonObject.addProperty("UsersAvatar", arg.UsersAvatar);
                            jsonObject.addProperty("BoolUsersAvatar", arg.BoolUsersAvatar);

                            return jsonObject;
                        }
                    };
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(Update_UsersInfoArg.class, jsonSerializer)
                    .serializeNulls()
                    .create();
            String jsonStr = gson.toJson(mArg);
            // Flat identity arguments followed by JsonStr carrying the change set.
            return new RequestArg[]{new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language),
                    new RequestArg("JsonStr", jsonStr)};
        }
        @Override
        public String getTypeTag() {
            return Update_UsersInfo.class.getSimpleName();
        }
        @Override
        public String getMethodName() {
            return "Update_UsersInfo";
        }
    }

    /**
     * Change set whose package-private fields are read directly by the Update_UsersInfo
     * serializer.
     */
    public static class Update_UsersInfoArg{
        String NickName;
        boolean BoolNickName;//是否真的要更新
        String UsersAvatar;
        boolean BoolUsersAvatar;//是否真的要更新

        public String getNickName() {
            return NickName;
        }

        /**
         * Setting the value also raises its flag, and nothing lowers the flag again;
         * setNickName(null) therefore still marks the nickname for update, with a null value.
         */
        public void setNickName(String nickName) {
            NickName = nickName;
            BoolNickName = true;
        }

        public String getUsersAvatar() {
            return UsersAvatar;
        }

        /**
         * Same pairing as setNickName: the avatar value is stored and its flag set to true.
         */
        public void setUsersAvatar(String usersAvatar) {
            UsersAvatar = usersAvatar;
            BoolUsersAvatar = true;
        }

        /**
         * Both flags start false, so an argument with neither setter called carries no field
         * marked for update.
         */
        public Update_UsersInfoArg() {
        }
    }


    /** =====================================
     *  获取用户信息
     */
    public static class UserInformation implements HttpRequestable {

        /**
         * Fixes ClientType at 2; this request sends only token and client type, with no language.
         */
        public static UserInformation getInstance(String UserToken) {
            return new UserInformation(UserToken, 2);

        }

        private String UserToken;
        private int ClientType;

        private UserInformation(String UserToken, int clientType) {
            this.UserToken = UserToken;
            this.ClientType = clientType;

        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Two flat arguments only: UserToken and ClientType.
            return new RequestArg[]{new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", ClientType),
                    };
        }
        @Override
        public String getTypeTag() {
            return UserInformation.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "UserInformation";
        }
    }


    /** ====================================
     *  关于我们
     */
    public static class AboutUsDetails implements HttpRequestable {
        /**
         * Argument passed to the serializer; the JSON built below does not read any of its fields.
         */
        private ContactUsArg mArg;

        public AboutUsDetails(ContactUsArg arg) {
            mArg= arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Writes only Version, MasterSecret, DeviceInfo, ClientType 2, Language and the fixed
            // AppEstateIdV3, none taken from arg; the selected estate does not affect this call.
            JsonSerializer<ContactUsArg> jsonSerializer =  new JsonSerializer<ContactUsArg>() {
                        @Override
                        public JsonElement serialize(ContactUsArg arg, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            jsonObject.addProperty("MasterSecret", getMasterSecret());
                            jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
                            jsonObject.addProperty("ClientType", 2);
                            jsonObject.addProperty("Language", getLanguageId());
                            jsonObject.addProperty("AppEstateId", AppEstateIdV3);
                            return jsonObject;
                        }
                    };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(ContactUsArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getTypeTag() {
            return AboutUsDetails.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            // The request is posted to the GetContactInfoList server method.
            return "GetContactInfoList";
        }
    }

    /**
     * Holder passed to AboutUsDetails; it stores a token and an optional user.
     */
    public static class ContactUsArg {
        public void setUser(UserInterface user) {
            mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }

        private UserInterface mUser;

        private String userToken;

        /**
         * Stores the token given by the caller.
         */
        public ContactUsArg(final String userToken) {


            this.userToken = userToken;
        }
    }


    /** =====================================
     * 发送邮件（激活账户）
     */
    public static class SendEmail implements HttpRequestableV2 {

        /**
         * The only Operation value defined here; SendEmailArg receives it as a plain string.
         */
        public static final String OPERATION = "ActivateAccount";
        private SendEmailArg mArg;

        public SendEmail(SendEmailArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Reads arg.mUser directly, so the user given to SendEmailArg must be non-null. The
            // email is sent under the key EmailAccount, not Email as in the other requests.
            JsonSerializer<SendEmailArg> jsonSerializer =
                    new JsonSerializer<SendEmailArg>() {
                        @Override
                        public JsonElement serialize(SendEmailArg arg, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version","1.0.0");
                            setBaseArguments(jsonObject);
                            jsonObject.addProperty("UserId", arg.mUser.getUserId());
                            jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                            jsonObject.addProperty("Operation", arg.Operation);
                            jsonObject.addProperty("EmailAccount", arg.EmailAccount);
                            return jsonObject;
                        }
                    };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(SendEmailArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getTypeTag() {
            return SendEmail.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            // Posted to ActivateAccountSendEmail, while the description text names the call
            // SendEmail.
            return "ActivateAccountSendEmail";
        }

        @Override
        public String getMethodDescription() {
            // Description text; it states EmailAccount may be empty when the operation is account
            // activation.
            return
                    "5.发送邮件[僅用於激活賬戶] string SendEmail(string JsonData)\n" +
                            "     1、作用: 发送邮件\n" +
                            "     2、传入参数：\n" +
                            "     JsonData{\n" +
                            "     UserToken：\n" +
                            "     UserId：\n" +
                            "\n" +
                            "     Operation：string 操作类型 传 ActivateAccount：激活账户\n" +
                            "     EmailAccount：string  当前邮箱账户(当为激活账户时可为空) \n" +
                            "     }";
        }


    }

    /**
     * All three fields are final and set only in the constructor.
     */
    public static class SendEmailArg {
        private final String EmailAccount;


        private final String Operation;

        private final UserInterface mUser;

        /**
         * Order is user, operation, email; for activation a caller passes SendEmail.OPERATION, and
         * per the description the email may be empty.
         */
        public SendEmailArg(final UserInterface user, String Operation, String EmailAccount) {
            this.mUser = user;
            this.Operation = Operation;
            this.EmailAccount = EmailAccount;
        }
    }


        /** =====================================
         *  获取规则详情
         */
    public static class GetRuleDetails implements HttpRequestable {
        /**
         * Factory that fixes ClientType at 2 and captures the configured language type at creation
         * time.
         */
        public static GetRuleDetails getInstance(String userToken, int RuleType) {
            int languageType = AppConfiguration.getInstance().getLanguageType();
            return new GetRuleDetails(userToken, 2, languageType, RuleType);
        }

        private String UserToken;
        private int ClientType;
        private int Language;
        private int RuleType;

        public GetRuleDetails(String UserToken, int clientType, int languageType, int RuleType) {

            this.UserToken = UserToken;
            this.ClientType = clientType;
            this.Language = languageType;
            this.RuleType = RuleType;

        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Four flat arguments: token, client type, language and the rule type chosen by the
            // caller.
            return new RequestArg[]{new RequestArg("UserToken", UserToken),
                                    new RequestArg("ClientType", ClientType),
                                    new RequestArg("Language", Language),
                                    new RequestArg("RuleType", RuleType)};
        }

        @Override
        public String getTypeTag() {
            return GetRuleDetails.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetRuleDetails";
        }
    }



    /** =====================================
     * 获取规则列表（分页）
     */
    public static class GetRuleEnumList extends MutiPageRequester {
        /**
         * Starts at page 1 with a fixed initial time tag handed to MutiPageRequester, ClientType 2
         * and the configured language type; it returns the base type so callers page through the
         * MutiPageRequester interface.
         */
        public static MutiPageRequester getInstance(final String userToken) {
            int languageType = AppConfiguration.getInstance().getLanguageType();
            return new GetRuleEnumList(userToken, 1/*默认为第一页*/, "2015-08-01T00:00:00", 2, languageType);

        }

        private String UserToken;
        private int ClientType;
        private int Language;


        /**
         * Carries only the page size; page number and time tag live in the requester.
         */
        private GetRuleEnumListArg mArg = new GetRuleEnumListArg();
        private GetRuleEnumList(String userToken, int page, String timeTag, int clientType, int languageType) {
            // Page and time tag are stored by MutiPageRequester; the serializer reads them back
            // when arguments are built.
            super(page, timeTag);

            this.UserToken = userToken;
            this.ClientType = clientType;
            this.Language = languageType;

        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Page comes from the inherited page field and CurrentServerTime from getStartTag at
            // the moment getHttpRequestArgs runs, so advancing the requester's page before the
            // next call changes the request. The first call from getInstance sends Page 1 and
            // PageSize 100.
            JsonSerializer<GetRuleEnumListArg> jsonSerializer =
                    new JsonSerializer<GetRuleEnumListArg>() {
                        @Override
                        public JsonElement serialize(GetRuleEnumListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Page", page);
                            jsonObject.addProperty("PageSize", arg.PageSize);
                            jsonObject.addProperty("CurrentServerTime", getStartTag());
                            return jsonObject;
                        }
                    };
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetRuleEnumListArg.class, jsonSerializer)
                    .serializeNulls()
                    .create();
            // The JSON goes out as JsonStr alongside the flat identity arguments; HTML escaping is
            // left on for this Gson.
            String jsonStr = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("UserToken", UserToken),
                                    new RequestArg("ClientType", ClientType),
                                    new RequestArg("Language", Language),
                                    new RequestArg("JsonStr", jsonStr)
            };
        }

        @Override
        public String getTypeTag() {
            return GetRuleEnumList.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetRuleEnumList";
        }
    }

    /**
     * Holder of the page size for GetRuleEnumList.
     */
    static public class GetRuleEnumListArg {
        /**
         * Rules per page; package-private, so code in this package can change it before the
         * request is serialized.
         */
        int PageSize = 100;

        public GetRuleEnumListArg() {
        }
    }

}
