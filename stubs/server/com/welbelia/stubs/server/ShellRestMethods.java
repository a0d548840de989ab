/*
 * Stand-in for the app's web service (IMerchantService): the methods of the rest of the app shell
 * (personal center, push messages, QR result). Data: the users of the "shell" section
 * and the seed's "shellRest" section (push messages, QR codes).
 *
 * The personal-center edits (hkUtils PersonalCenterInterface: plain userId/UserToken arguments or
 * a JsonData with UserId/UserToken; fun/asp EditUserInfoVJ) change the caller's stored user and
 * answer it as the server now has it, so a later GetCurrentUserInfo gives the change back.
 */
package com.welbelia.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class ShellRestMethods implements StubPart {

    /** The fields EditUserInfoVJ may change (the ID-card verification and account details). */
    private static final String[] VJ_FIELDS = {"FirstNameThai", "LastNameThai", "FirstNameEng",
            "LastNameEng", "NickName", "Avatar", "Gender", "Birthday", "Tel", "Remark", "AreaCode",
            "Address", "CompanyName", "IdCardNo", "LineId", "Facebook"};

    @Override
    public void register(Map<String, MethodHandler> r) {
        r.put("EditUserAvatar", ShellRestMethods::editUserAvatar);
        r.put("EditPassword", ShellRestMethods::editPassword);
        r.put("EditUserNickName", ShellRestMethods::editUserNickName);
        r.put("EditUserInfoVJ", ShellRestMethods::editUserInfoVJ);
        r.put("GetPushMsgById", ShellRestMethods::getPushMsgById);
        r.put("QRCodeScanner", ShellRestMethods::qrCodeScanner);
    }

    private static JsonObject userView(JsonObject user, SoapRequest req, StubData data) {
        JsonObject out = data.view(user, req.getLanguage());
        out.addProperty("CurrentServerTime", StubData.now());
        out.addProperty("ResultType", 1);
        out.addProperty("ResultMessage", "Success");
        return out;
    }

    private static JsonObject result(int type, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("ResultType", type);
        out.addProperty("ResultMessage", message);
        return out;
    }

    /**
     * Stores the new avatar (its size and name) and gives the user an address for it under the
     * stand-in's own base address.
     */
    static JsonElement editUserAvatar(SoapRequest req, StubData data) {
        JsonObject user = data.requireUser(req);
        String bytes = req.first("currentFileBytes");
        String name = req.first("currentFileName");
        if (bytes == null || bytes.isEmpty() || name == null || name.isEmpty()) {
            throw new ServiceException(StubData.MISSING_ARGUMENT, "The image file is missing");
        }
        user.addProperty("_AvatarSize", bytes.length());
        user.addProperty("Avatar", "{base}/avatar/" + StubData.text(user, "UserId") + "/" + name);
        return userView(user, req, data);
    }

    /** Changes the password when the current one is right (40001 otherwise). */
    static JsonElement editPassword(SoapRequest req, StubData data) {
        JsonObject user = data.requireUser(req);
        String oldPassword = req.first("OldPassword");
        String newPassword = req.first("NewPassword");
        if (oldPassword == null || newPassword == null || newPassword.isEmpty()) {
            throw new ServiceException(StubData.MISSING_ARGUMENT, "OldPassword and NewPassword are needed");
        }
        if (!oldPassword.equals(StubData.text(user, "_Password"))) {
            throw new ServiceException(StubData.WRONG_PASSWORD, "The current password is wrong");
        }
        user.addProperty("_Password", newPassword);
        return result(1, "Success");
    }

    static JsonElement editUserNickName(SoapRequest req, StubData data) {
        JsonObject user = data.requireUser(req);
        String nickName = req.first("NickName");
        if (nickName == null || nickName.trim().isEmpty()) {
            throw new ServiceException(StubData.MISSING_ARGUMENT, "NickName is missing");
        }
        user.addProperty("NickName", nickName);
        return userView(user, req, data);
    }

    /** Stores the account details sent (a null field stays as it is). */
    static JsonElement editUserInfoVJ(SoapRequest req, StubData data) {
        JsonObject user = data.requireUser(req);
        for (String f : VJ_FIELDS) {
            String v = req.get(f);
            if (v != null) {
                user.addProperty(f, v);
            }
        }
        return result(1, "Success");
    }

    /** One push message by its id, in the call's language; 2001 for an unknown id. */
    static JsonElement getPushMsgById(SoapRequest req, StubData data) {
        String id = req.first("MsgId", "msgId");
        if (id == null) {
            throw new ServiceException(StubData.MISSING_ARGUMENT, "MsgId is missing");
        }
        JsonObject msg = StubData.find(data.list("shellRest", "pushMsgs"), "MsgId", id);
        if (msg == null) {
            throw new ServiceException(StubData.FAILED, "No push message " + id);
        }
        return data.view(msg, req.getLanguage());
    }

    /**
     * The page a scanned code leads to: ResultType 1 with its FileUrl, 2 when the code has
     * expired; 2001 for a code the server does not know. Codes marked _NeedLogin need the
     * caller's user.
     */
    static JsonElement qrCodeScanner(SoapRequest req, StubData data) {
        String code = req.first("QRCodeLinkAddress", "QRCode");
        if (code == null || code.isEmpty()) {
            throw new ServiceException(StubData.MISSING_ARGUMENT, "QRCodeLinkAddress is missing");
        }
        JsonObject entry = StubData.find(data.list("shellRest", "qrCodes"), "QRCodeLinkAddress", code);
        if (entry == null) {
            throw new ServiceException(StubData.FAILED, "Unknown QR code");
        }
        JsonElement needLogin = entry.get("_NeedLogin");
        if (needLogin != null && needLogin.getAsBoolean()) {
            data.requireUser(req);
        }
        JsonObject out = data.view(entry, req.getLanguage());
        String expires = StubData.text(entry, "_ExpireTime");
        boolean expired = expires != null && expires.compareTo(StubData.now()) < 0;
        out.addProperty("ResultType", expired ? 2 : 1);
        out.addProperty("ResultMessage", expired ? "The code has expired" : "Success");
        if (expired) {
            out.remove("FileUrl");
        }
        return out;
    }
}
