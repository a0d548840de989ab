/*
 * Stand-in for the app's web service (IMerchantService): the methods of the account pages and
 * push settings (bright_way fun/mine and utils/thirdParty/other). Users: the "shell"
 * section's; the rest: the seed's "mine" section.
 *
 * RequestVerificationCode makes a 6-digit code for an e-mail and a VerificationType (1 register,
 * 2 forgot password, 3 change password) and keeps it, as the real service would mail it (tests
 * read it from the section's "verificationCodes"); ValidationResults checks a code, and
 * UserRegister, LostLoginPassword and EditPassword take only the code last made for their e-mail
 * and type. The user calls (logout, app settings, push alias) carry the caller's UserId/UserToken.
 */
package com.welbelia.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Iterator;
import java.util.Map;

public class MineMethods implements StubPart {

    static final String SECTION = "mine";
    /** The state code the Mine pages read as "this e-mail is not registered". */
    static final int EMAIL_NOT_REGISTERED = 2002;
    /** The state code for an e-mail that already has an account (register). */
    static final int EMAIL_REGISTERED = 2003;

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(Map<String, MethodHandler> r) {
        r.put("RequestVerificationCode", MineMethods::requestVerificationCode);
        r.put("ValidationResults", MineMethods::validationResults);
        r.put("UserRegister", MineMethods::userRegister);
        r.put("LostLoginPassword", MineMethods::lostLoginPassword);
        r.put("EditPassword", MineMethods::editPassword);
        r.put("UserLogout", MineMethods::userLogout);
        r.put("StaffLogout", MineMethods::userLogout);
        r.put("GetUserAppSet", MineMethods::getUserAppSet);
        r.put("UpdateUserAppSet", MineMethods::updateUserAppSet);
        r.put("DeleteAllDeviceByPushAlia", MineMethods::deleteAllDeviceByPushAlia);
        r.put("GetUserNoticeInfoList", (req, data) -> userNotices(req, data, "common"));
        r.put("QueryNoticeUsersInfo", (req, data) -> userNotices(req, data, "infoActivity"));
        r.put("BatchDeleteUserNoticeInfo", MineMethods::batchDeleteUserNoticeInfo);
        r.put("JpushDelMsg", MineMethods::jpushDelMsg);
        r.put("QueryUsersInfoNotReadNum", MineMethods::queryUsersInfoNotReadNum);
    }

    private static JsonObject result(int type, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("ResultType", type);
        out.addProperty("ResultMessage", message);
        return out;
    }

    private static String required(SoapRequest req, String name) {
        String v = req.first(name);
        if (v == null || v.trim().isEmpty()) {
            throw new ServiceException(StubData.MISSING_ARGUMENT, name + " is missing");
        }
        return v.trim();
    }

    static JsonObject userByEmail(StubData data, String email) {
        return StubData.find(data.users(), "Email", email);
    }

    // ---- verification codes ----

    static JsonElement requestVerificationCode(SoapRequest req, StubData data) {
        String email = required(req, "Email");
        int type = req.getInt("VerificationType", 0);
        if (type < 1 || type > 3) {
            throw new ServiceException(StubData.MISSING_ARGUMENT, "VerificationType must be 1, 2 or 3");
        }
        JsonObject user = userByEmail(data, email);
        if (type == 1) {
            required(req, "UserName");
            if (user != null) {
                throw new ServiceException(EMAIL_REGISTERED, "The e-mail " + email + " is already registered");
            }
        } else if (user == null) {
            throw new ServiceException(EMAIL_NOT_REGISTERED, "The e-mail " + email + " is not registered");
        }
        JsonArray codes = data.list(SECTION, "verificationCodes");
        for (Iterator<JsonElement> it = codes.iterator(); it.hasNext(); ) {
            JsonObject c = it.next().getAsJsonObject();
            if (email.equalsIgnoreCase(StubData.text(c, "Email")) && type == c.get("VerificationType").getAsInt()) {
                it.remove();
            }
        }
        JsonObject code = new JsonObject();
        code.addProperty("Email", email);
        code.addProperty("VerificationType", type);
        code.addProperty("Code", String.format("%06d", RANDOM.nextInt(1000000)));
        code.addProperty("UserName", req.first("UserName"));
        code.addProperty("Time", StubData.now());
        codes.add(code);
        return result(1, "A verification code has been sent to " + email);
    }

    /** The code last made for the e-mail and type, or null. */
    static JsonObject findCode(StubData data, String email, int type) {
        for (JsonElement e : data.list(SECTION, "verificationCodes")) {
            JsonObject c = e.getAsJsonObject();
            if (email != null && email.equalsIgnoreCase(StubData.text(c, "Email"))
                    && type == c.get("VerificationType").getAsInt()) {
                return c;
            }
        }
        return null;
    }

    private static boolean codeMatches(StubData data, String email, int type, String code) {
        JsonObject c = findCode(data, email, type);
        return c != null && code != null && code.trim().equals(StubData.text(c, "Code"));
    }

    private static void useCode(StubData data, String email, int type) {
        data.list(SECTION, "verificationCodes").remove(findCode(data, email, type));
    }

    static JsonElement validationResults(SoapRequest req, StubData data) {
        String email = required(req, "Email");
        int type = req.getInt("VerificationType", 0);
        if (!codeMatches(data, email, type, req.first("VerificationCode"))) {
            return result(0, "The verification code is incorrect");
        }
        return result(1, "Success");
    }

    // ---- accounts ----

    /** Type 1: a new user with the name, e-mail, phone and password; answers its login (a new session). */
    static JsonElement userRegister(SoapRequest req, StubData data) {
        String userName = required(req, "UserName");
        String email = required(req, "Email");
        String password = required(req, "UsersPassword");
        if (!codeMatches(data, email, 1, req.first("VerificationCode"))) {
            return result(0, "The verification code is incorrect");
        }
        if (userByEmail(data, email) != null || data.userByName(userName) != null) {
            throw new ServiceException(EMAIL_REGISTERED, "The account is already registered");
        }
        JsonArray users = data.users();
        String userId = String.valueOf(StubData.nextId(users, "UserId"));
        JsonObject user = new JsonObject();
        user.addProperty("UserId", userId);
        user.addProperty("UserName", userName);
        user.addProperty("_Password", password);
        user.addProperty("_Salt", Long.toHexString(RANDOM.nextLong()).toUpperCase());
        user.addProperty("NickName", userName);
        user.addProperty("UserDisplayName", userName);
        user.addProperty("Email", email);
        String tel = req.first("Tel");
        user.addProperty("Tel", tel == null ? "" : tel);
        user.addProperty("MobilePhone", tel == null ? "" : tel);
        user.addProperty("Avatar", "");
        user.addProperty("Alias", "user_" + userId);
        user.addProperty("TagsList", "estate_1,tenant");
        user.addProperty("Native_User_Id", userId);
        user.addProperty("UserType", 2);
        user.addProperty("IsOwner", false);
        user.addProperty("AppPermission", "");
        String registrationId = req.first("RegistrationID");
        if (registrationId != null) {
            user.addProperty("_RegistrationID", registrationId);
        }
        users.add(user);
        useCode(data, email, 1);
        data.newSession(user);
        user.addProperty("_LastLoginTime", StubData.now());
        JsonObject out = result(1, "Success");
        JsonObject info = data.view(user, req.getLanguage()).getAsJsonObject();
        info.addProperty("CurrentServerTime", StubData.now());
        out.add("UserInfo", info);
        return out;
    }

    /** Type 2: the new password of the e-mail's user (ResultType 2 when no user has it). */
    static JsonElement lostLoginPassword(SoapRequest req, StubData data) {
        String email = required(req, "Email");
        String password = required(req, "UsersPassword");
        JsonObject user = userByEmail(data, email);
        if (user == null) {
            return result(2, "The account does not exist");
        }
        if (!codeMatches(data, email, 2, req.first("VerificationCode"))) {
            return result(0, "The verification code is incorrect");
        }
        user.addProperty("_Password", password);
        useCode(data, email, 2);
        return result(1, "Your password has been reset");
    }

    /**
     * Type 3 (ForgetPwd, with VerificationCode and Email): the code must be the one mailed to the
     * caller (ResultType 4 otherwise); then, as without a code, the current password must be right
     * and the new one is stored.
     */
    static JsonElement editPassword(SoapRequest req, StubData data) {
        if (req.has("VerificationCode")) {
            JsonObject user = data.requireUser(req);
            String email = req.first("Email");
            if (email == null) {
                email = StubData.text(user, "Email");
            }
            if (!email.equalsIgnoreCase(StubData.text(user, "Email"))
                    || !codeMatches(data, email, 3, req.first("VerificationCode"))) {
                return result(4, "The verification code is incorrect");
            }
            String oldPassword = req.first("OldPassword");
            if (oldPassword == null || !oldPassword.equals(StubData.text(user, "_Password"))) {
                return result(3, "The current password is incorrect");
            }
            JsonElement out = ShellRestMethods.editPassword(req, data);
            useCode(data, email, 3);
            return out;
        }
        return ShellRestMethods.editPassword(req, data);
    }

    static JsonElement userLogout(SoapRequest req, StubData data) {
        JsonObject user = data.requireUser(req);
        data.endSession(StubData.text(user, "UserToken"));
        return result(1, "Success");
    }

    // ---- app settings and push ----

    /** Push is on until the user turns it off. */
    static JsonElement getUserAppSet(SoapRequest req, StubData data) {
        JsonObject user = data.requireUser(req);
        JsonElement v = user.get("_EnableMessagePush");
        return new JsonPrimitive(v == null || v.getAsBoolean());
    }

    static JsonElement updateUserAppSet(SoapRequest req, StubData data) {
        JsonObject user = data.requireUser(req);
        String name = required(req, "AppSetName");
        String value = required(req, "AppSetValue");
        if (!"EnableMessagePush".equals(name)) {
            throw new ServiceException(StubData.FAILED, "Unknown app setting " + name);
        }
        boolean on = "true".equalsIgnoreCase(value);
        user.addProperty("_EnableMessagePush", on);
        JsonObject out = new JsonObject();
        out.addProperty("EnableMessagePush", on);
        return out;
    }

    /** Unbinds every device (registration id) of the alias from push. */
    static JsonElement deleteAllDeviceByPushAlia(SoapRequest req, StubData data) {
        data.requireUser(req);
        String alias = required(req, "Alias");
        int count = 0;
        for (JsonObject u : StubData.where(data.users(), "Alias", alias)) {
            if (u.remove("_RegistrationID") != null) {
                count++;
            }
        }
        JsonObject out = result(1, "Success");
        out.addProperty("DeletedCount", count);
        return out;
    }

    // ---- user messages (the section's "userNotices": _UserId, _Kind common / infoActivity) ----

    private static List<JsonObject> noticesOf(StubData data, JsonObject user, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : StubData.where(data.list(SECTION, "userNotices"), "_UserId", StubData.text(user, "UserId"))) {
            if (kind == null || kind.equals(StubData.text(n, "_Kind"))) {
                out.add(n);
            }
        }
        Collections.sort(out, (a, b) -> String.valueOf(StubData.text(b, "LastUpdateTime"))
                .compareTo(String.valueOf(StubData.text(a, "LastUpdateTime"))));
        return out;
    }

    /** One page (PageNo, PageSize) of the caller's messages of the kind, newest first; CurrentTime on each. */
    static JsonElement userNotices(SoapRequest req, StubData data, String kind) {
        JsonObject user = data.requireUser(req);
        List<JsonObject> page = StubData.page(noticesOf(data, user, kind), req.getInt("PageNo", 1), req.getInt("PageSize", 10));
        String now = req.first("CurrentTime");
        JsonArray out = new JsonArray();
        for (JsonObject n : page) {
            JsonObject o = data.view(n, req.getLanguage());
            o.addProperty("CurrentTime", now == null ? StubData.now() : now);
            out.add(o);
        }
        return out;
    }

    /** Deletes the caller's messages whose ids UserNoticeInfoIdList holds (comma-separated). */
    static JsonElement batchDeleteUserNoticeInfo(SoapRequest req, StubData data) {
        JsonObject user = data.requireUser(req);
        String ids = required(req, "UserNoticeInfoIdList");
        int count = 0;
        for (String id : ids.split(",")) {
            for (JsonObject n : noticesOf(data, user, null)) {
                if (id.trim().equals(StubData.text(n, "UserNoticeInfoId"))) {
                    data.list(SECTION, "userNotices").remove(n);
                    count++;
                }
            }
        }
        JsonObject out = result(count > 0 ? 1 : 0, count > 0 ? "Success" : "No such message");
        out.addProperty("DeletedCount", count);
        return out;
    }

    /** Deletes the caller's message a push brought: its classID (NoticeInfoType) and msgID (UserNoticeInfoId). */
    static JsonElement jpushDelMsg(SoapRequest req, StubData data) {
        JsonObject user = data.requireUser(req);
        String classId = req.first("classID");
        String msgId = req.first("msgID");
        int count = 0;
        for (JsonObject n : noticesOf(data, user, null)) {
            if (msgId != null && msgId.equals(StubData.text(n, "UserNoticeInfoId"))
                    && (classId == null || classId.equals(StubData.text(n, "NoticeInfoType")))) {
                data.list(SECTION, "userNotices").remove(n);
                count++;
            }
        }
        return result(count > 0 ? 1 : 0, count > 0 ? "Success" : "No such message");
    }

    /** The number of the caller's unread messages, as text. */
    static JsonElement queryUsersInfoNotReadNum(SoapRequest req, StubData data) {
        JsonObject user = data.requireUser(req);
        int count = 0;
        for (JsonObject n : noticesOf(data, user, null)) {
            JsonElement read = n.get("IsRead");
            if (read == null || !read.getAsBoolean()) {
                count++;
            }
        }
        return new JsonPrimitive(String.valueOf(count));
    }
}
