/*
 * Stand-in for the app's web service (IMerchantService): the methods of the app shell (part P1:
 * login, the current user, settings texts, web addresses). Data: the seed's "shell" section.
 *
 * Login is the two steps of tc/fun/login (UserServerInterface with one JsonData argument;
 * PersonalCenterInterface's plain "username"/"hashedValue" arguments for the legacy
 * LoginFragment, also as the V2 methods): GetUserLoginInfo gives the user's salt, UserLogin
 * checks HashedValue = MD5(salt + ":" + user name + ":" + password) (UserLoginPresenter,
 * LoginPresenter) and answers the user's UserLoginBean with a new UserToken that later calls carry.
 */
package com.welbelia.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

public class ShellMethods implements StubPart {

    @Override
    public void register(Map<String, MethodHandler> r) {
        r.put("GetUserLoginInfo", ShellMethods::getUserLoginInfo);
        r.put("GetUserLoginInfoV2", ShellMethods::getUserLoginInfo);
        r.put("UserLogin", ShellMethods::userLogin);
        r.put("UserLoginV2", ShellMethods::userLogin);
        r.put("GetCurrentUserInfo", ShellMethods::getCurrentUserInfo);
        r.put("EditUserInfo", ShellMethods::editUserInfo);
        r.put("GetSettingInfo", ShellMethods::getSettingInfo);
        r.put("GetWebUrl", ShellMethods::getWebUrl);
    }

    /** The login's user, by the name the call sends; 1003 without one, 40002, 1006 if disabled. */
    private static JsonObject loginUser(SoapRequest req, StubData data) {
        String name = req.first("UserName", "username");
        if (name == null) {
            throw new ServiceException(StubData.MISSING_ARGUMENT, "UserName is missing");
        }
        JsonObject user = data.userByName(name);
        if (user == null) {
            throw new ServiceException(StubData.NO_SUCH_USER, "User " + name + " does not exist");
        }
        JsonElement disabled = user.get("_Disabled");
        if (disabled != null && disabled.getAsBoolean()) {
            throw new ServiceException(StubData.IDENTITY_INVALID, "The account is invalid");
        }
        return user;
    }

    static JsonElement getUserLoginInfo(SoapRequest req, StubData data) {
        JsonObject user = loginUser(req, data);
        JsonObject out = new JsonObject();
        out.addProperty("UserName", StubData.text(user, "UserName"));
        out.addProperty("Salt", StubData.text(user, "_Salt"));
        out.addProperty("ResultType", 1);
        out.addProperty("ResultMessage", "Success");
        return out;
    }

    static JsonElement userLogin(SoapRequest req, StubData data) {
        JsonObject user = loginUser(req, data);
        String hashed = req.first("HashedValue");
        if (hashed == null) {
            throw new ServiceException(StubData.MISSING_ARGUMENT, "HashedValue is missing");
        }
        String name = req.first("UserName", "username");
        String expected = md5(StubData.text(user, "_Salt") + ":" + name + ":" + StubData.text(user, "_Password"));
        if (!expected.equalsIgnoreCase(hashed.trim())) {
            throw new ServiceException(StubData.WRONG_PASSWORD, "Wrong password");
        }
        data.newSession(user);
        String registrationId = req.first("RegistrationID");
        if (registrationId != null) {
            user.addProperty("_RegistrationID", registrationId);
        }
        user.addProperty("_LastLoginTime", StubData.now());
        return userView(user, req, data);
    }

    private static JsonObject userView(JsonObject user, SoapRequest req, StubData data) {
        JsonObject out = data.view(user, req.getLanguage());
        out.addProperty("CurrentServerTime", StubData.now());
        out.addProperty("ResultType", 1);
        out.addProperty("ResultMessage", "Success");
        return out;
    }

    /** The caller's user (JsonData UserId/UserToken, or the legacy userId/UserToken arguments). */
    static JsonElement getCurrentUserInfo(SoapRequest req, StubData data) {
        return userView(data.requireUser(req), req, data);
    }

    /** Legacy EditUserInfo (PersonalCenterInterface): stores NickName, Tel and Email as sent. */
    static JsonElement editUserInfo(SoapRequest req, StubData data) {
        JsonObject user = data.requireUser(req);
        String[][] fields = {{"NickName", "NickName"}, {"Tel", "Tel"}, {"Tel", "MobilePhone"}, {"Email", "Email"}};
        for (String[] f : fields) {
            if (req.has(f[0])) {
                user.addProperty(f[1], req.get(f[0]));
            }
        }
        return userView(user, req, data);
    }

    /** The settings texts (telephones, e-mail, Q&A, disclaimer...) in the call's language. */
    static JsonElement getSettingInfo(SoapRequest req, StubData data) {
        JsonObject out = data.view(data.section("shell").getAsJsonObject("settings"), req.getLanguage());
        out.addProperty("CurrentServerTime", StubData.now());
        return out;
    }

    /**
     * The web address of a UrlType (e.g. "20211022" activities, 1 stamp records). Addresses
     * marked _NeedLogin need the caller's user and carry its id; {UserId}, {UserToken} and
     * {Language} in the address are filled in from the call.
     */
    static JsonElement getWebUrl(SoapRequest req, StubData data) {
        String type = req.first("UrlType");
        if (type == null) {
            throw new ServiceException(StubData.MISSING_ARGUMENT, "UrlType is missing");
        }
        JsonObject entry = StubData.find(data.list("shell", "webUrls"), "UrlType", type);
        if (entry == null) {
            throw new ServiceException(StubData.FAILED, "No web address of UrlType " + type);
        }
        JsonElement needLogin = entry.get("_NeedLogin");
        JsonObject user = needLogin != null && needLogin.getAsBoolean()
                ? data.requireUser(req) : data.optionalUser(req);
        JsonObject out = data.view(entry, req.getLanguage());
        String url = StubData.text(out, "WebUrl");
        if (url != null) {
            url = url.replace("{Language}", String.valueOf(req.getLanguage()));
            if (user != null) {
                url = url.replace("{UserId}", StubData.text(user, "UserId"))
                        .replace("{UserToken}", StubData.text(user, "UserToken"));
            }
            out.addProperty("WebUrl", url);
        }
        out.addProperty("ResultType", 1);
        out.addProperty("ResultMessage", "Success");
        return out;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
