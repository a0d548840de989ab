/*
 * Request descriptions for the personal-center calls, each an HttpRequestable that the request
 * layer asks for arguments and a method name. The plain classes either forward to the login part's
 * requests or list their arguments one by one. The V3 classes share V3Requestable, whose
 * getHttpRequestArgs builds the common JSON fields and then asks the subclass to add its own, so
 * each subclass writes only addArguments and getMethodName. Device info and client type are read
 * from HkUtilsModule when the arguments are built, so its init must have run.
 */
package com.welbelia.hkUtils.pc_hk.model;

import android.util.Base64;

import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * The personal-center requests of hkUtils. The plain ones send their values as separate
 * arguments with ClientType and Language (longs); the V3 ones send one JsonData argument that
 * starts with MasterSecret, AppEstateId, Version, DeviceInfo, ClientType and Language.
 */
public class PersonalCenterInterface {

    /**
     * A login request (its arguments and method name are the caller's).
     */
    public interface UserLoginHttpRequestable extends HttpRequestable {
    }

    /**
     * The JsonData of a V3 request: the estate, the version and the device, then the request's
     * own fields.
     */
    static abstract class V3Requestable implements HttpRequestable {
        /**
         * Fixed at construction, unlike DeviceInfo and ClientType, which are read from the module
         * each time the arguments are built.
         */
        private final String MasterSecret;
        private final String AppEstateId;
        /**
         * May be null; getLanguageType then sends 1.
         */
        private final Locale LanguageMode;

        V3Requestable(String masterSecret, String appEstateId, Locale languageMode) {
            MasterSecret = masterSecret;
            AppEstateId = appEstateId;
            LanguageMode = languageMode;
        }

        /**
         * Called after the shared fields are written, so a key a subclass adds under the same name
         * as a shared one replaces it in the object.
         */
        protected abstract void addArguments(JsonObject object);

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject object = new JsonObject();
            object.addProperty("MasterSecret", MasterSecret);
            object.addProperty("AppEstateId", AppEstateId);
            // Every V3 request reports version 1.0.0, whatever the subclass.
            object.addProperty("Version", "1.0.0");
            // Needs the module's context, so HkUtilsModule.init must have run before this is
            // called.
            object.addProperty("DeviceInfo", SysRes.getDeviceInfo(HkUtilsModule.getInstance().getContext()));
            object.addProperty("ClientType", HkUtilsModule.getInstance().getClientType());
            // Example: a Thai locale is sent as 2, English or null as 1, Chinese as 3.
            object.addProperty("Language", HkUtilsModule.getLanguageType(LanguageMode));
            addArguments(object);
            // The whole object goes out as one JsonData string argument; a null string field is
            // written as a JSON null member.
            return new RequestArg[]{new RequestArg("JsonData", object.toString())};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /** Sends a new password to the account's e-mail address (the login part's request). */
    public static class FindLostPassword8Email extends com.welbelia.thailand.cic_asp.fun.login.model.PersonalCenterInterface.FindLostPassword8Email {
        /**
         * Passes the user name, client type and language straight to the login part's request of
         * the same name.
         */
        public FindLostPassword8Email(String UserName, long ClientType, long Language) {
            super(UserName, ClientType, Language);
        }
    }

    public static class FindLostPassword8EmailV3 extends V3Requestable {
        private final String Email;

        /**
         * Unlike the plain form, this one is keyed by e-mail rather than user name and calls
         * LostLoginPassword.
         */
        public FindLostPassword8EmailV3(String masterSecret, String appEstateId, Locale languageMode, String email) {
            super(masterSecret, appEstateId, languageMode);
            Email = email;
        }

        @Override
        protected void addArguments(JsonObject object) {
            object.addProperty("Email", Email);
        }

        @Override
        public String getMethodName() {
            return "LostLoginPassword";
        }
    }

    /** Uploads the avatar picture (the login part's request). */
    public static class EditUserAvatar extends com.welbelia.thailand.cic_asp.fun.login.model.PersonalCenterInterface.EditUserAvatar {
        /**
         * All six arguments go unchanged to the login part's request.
         */
        public EditUserAvatar(String userId, String UserToken, byte[] currentFileBytes, String currentFileName, long ClientType, long Language) {
            super(userId, UserToken, currentFileBytes, currentFileName, ClientType, Language);
        }
    }

    /**
     * Sends the picture bytes inside the JSON text rather than as a separate binary argument.
     */
    public static class EditUserAvatarV3 extends V3Requestable {
        private final String UserId;
        private final String UserToken;
        private final byte[] FileBytes;
        private final String FileName;

        public EditUserAvatarV3(String masterSecret, String appEstateId, Locale languageMode, String userId, String userToken, byte[] fileBytes, String fileName) {
            super(masterSecret, appEstateId, languageMode);
            UserId = userId;
            UserToken = userToken;
            FileBytes = fileBytes;
            FileName = fileName;
        }

        @Override
        protected void addArguments(JsonObject object) {
            object.addProperty("UserId", UserId);
            object.addProperty("UserToken", UserToken);
            // NO_WRAP gives one line of Base64 with no line breaks, so three bytes become four
            // characters; a null array is sent as a JSON null. These two keys start in lower case,
            // unlike the user fields.
            object.addProperty("currentFileBytes", FileBytes == null ? null : Base64.encodeToString(FileBytes, Base64.NO_WRAP));
            object.addProperty("currentFileName", FileName);
        }

        @Override
        public String getMethodName() {
            return "EditUserAvatar";
        }
    }

    /** Sets one field of the user (its name in tag) to value. */
    public static class EditUserInfo implements HttpRequestable {
        private final String userId;
        private final String UserToken;
        private final String Tag;
        private final String Value;
        private final long ClientType;
        private final long Language;

        /**
         * Tag names the server field to change; it becomes an argument name of its own.
         */
        public EditUserInfo(String userId, String UserToken, String tag, String value, long ClientType, long Language) {
            this.userId = userId;
            this.UserToken = UserToken;
            this.Tag = tag;
            this.Value = value;
            this.ClientType = ClientType;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Arguments go in this order, with the user id under the lower-case key userId; with
            // tag "NickName" the third argument is named NickName and holds value.
            return new RequestArg[]{
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg(Tag, Value),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language),
            };
        }

        @Override
        public String getMethodName() {
            return "EditUserInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Sends the same EditUserInfo method as the plain class, but with the tag inside JsonData
     * instead of as a separate argument.
     */
    public static class EditUserInfoV3 extends V3Requestable {
        private final String UserId;
        private final String UserToken;
        private final String Tag;
        private final String Value;

        public EditUserInfoV3(String masterSecret, String appEstateId, Locale languageMode, String userId, String userToken, String tag, String value) {
            super(masterSecret, appEstateId, languageMode);
            UserId = userId;
            UserToken = userToken;
            Tag = tag;
            Value = value;
        }

        @Override
        protected void addArguments(JsonObject object) {
            object.addProperty("UserId", UserId);
            object.addProperty("UserToken", UserToken);
            // The field name comes from Tag, so a Tag of UserId or UserToken overwrites the value
            // written just above, since a JsonObject keeps one value per key.
            object.addProperty(Tag, Value);
        }

        @Override
        public String getMethodName() {
            return "EditUserInfo";
        }
    }

    /** Changes the password: the current one, then the new one (the login part's request). */
    public static class EditPassword extends com.welbelia.thailand.cic_asp.fun.login.model.PersonalCenterInterface.EditPassword {
        /**
         * Forwards the user, token, old and new password, client type and language unchanged.
         */
        public EditPassword(String userId, String UserToken, String OldPassword, String NewPassword, long ClientType, long Language) {
            super(userId, UserToken, OldPassword, NewPassword, ClientType, Language);
        }
    }

    /**
     * Same EditPassword method as the plain class, with its four fields added to the shared JSON.
     */
    public static class EditPasswordV3 extends V3Requestable {
        private final String UserId;
        private final String UserToken;
        private final String OldPassword;
        private final String NewPassword;

        public EditPasswordV3(String masterSecret, String appEstateId, Locale languageMode, String userId, String userToken, String oldPassword, String newPassword) {
            super(masterSecret, appEstateId, languageMode);
            UserId = userId;
            UserToken = userToken;
            OldPassword = oldPassword;
            NewPassword = newPassword;
        }

        @Override
        protected void addArguments(JsonObject object) {
            object.addProperty("UserId", UserId);
            object.addProperty("UserToken", UserToken);
            object.addProperty("OldPassword", OldPassword);
            object.addProperty("NewPassword", NewPassword);
        }

        @Override
        public String getMethodName() {
            return "EditPassword";
        }
    }

    /** The logged-in user as the server has it (the login part's request). */
    public static class GetCurrentUserInfo extends com.welbelia.thailand.cic_asp.fun.login.model.PersonalCenterInterface.GetCurrentUserInfo {
        /**
         * Forwards the user, token, client type and language unchanged.
         */
        public GetCurrentUserInfo(String userId, String UserToken, long ClientType, long Language) {
            super(userId, UserToken, ClientType, Language);
        }
    }

    /**
     * Needs only the user and token beyond the shared fields.
     */
    public static class GetCurrentUserInfoV3 extends V3Requestable {
        private final String UserId;
        private final String UserToken;

        public GetCurrentUserInfoV3(String masterSecret, String appEstateId, Locale languageMode, String userId, String userToken) {
            super(masterSecret, appEstateId, languageMode);
            UserId = userId;
            UserToken = userToken;
        }

        @Override
        protected void addArguments(JsonObject object) {
            object.addProperty("UserId", UserId);
            object.addProperty("UserToken", UserToken);
        }

        @Override
        public String getMethodName() {
            return "GetCurrentUserInfo";
        }
    }

    /** Changes the user's nickname (V3 only). */
    public static class EditUserNickName extends V3Requestable {
        /**
         * Has no plain counterpart here; the nickname is its one field beyond user and token.
         */
        private final String UserId;
        private final String UserToken;
        private final String NickName;

        public EditUserNickName(String masterSecret, String appEstateId, Locale languageMode, String userId, String userToken, String nickName) {
            super(masterSecret, appEstateId, languageMode);
            UserId = userId;
            UserToken = userToken;
            NickName = nickName;
        }

        @Override
        protected void addArguments(JsonObject object) {
            object.addProperty("UserId", UserId);
            object.addProperty("UserToken", UserToken);
            object.addProperty("NickName", NickName);
        }

        @Override
        public String getMethodName() {
            return "EditUserNickName";
        }
    }
}
