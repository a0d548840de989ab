/*
 * Reduces the JSON answer of a user edit to the user object alone. getInstance parses the text,
 * steps into ResultData and then into UserInfo where each is an object, and keeps the result as a
 * string that getUserInfo returns.
 */
package com.welbelia.hkUtils.pc_hk.model.bean;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The answer of an edit of the user (avatar, information): the user as the server now has it,
 * kept as JSON for the app to store.
 */
public class EditUserAvatarBean {

    private String mUserInfo;

    private EditUserAvatarBean(String userInfo) {
        mUserInfo = userInfo;
    }

    /**
     * @param json the answer: the user itself, or an object holding it under ResultData and/or
     *             UserInfo
     * @return null when the answer holds no user
     */
    public static EditUserAvatarBean getInstance(String json) {
        if (json == null) {
            return null;
        }
        try {
            JsonElement element = new JsonParser().parse(json);
            if (!element.isJsonObject()) {
                return null;
            }
            JsonObject object = element.getAsJsonObject();
            // Both unwraps are optional and run in this order, so
            // {"ResultData":{"UserInfo":{...}}}, {"UserInfo":{...}} and a bare user object all end
            // at the innermost object.
            if (object.has("ResultData") && object.get("ResultData").isJsonObject()) {
                object = object.getAsJsonObject("ResultData");
            }
            if (object.has("UserInfo") && object.get("UserInfo").isJsonObject()) {
                object = object.getAsJsonObject("UserInfo");
            }
            return new EditUserAvatarBean(object.toString());
        } catch (RuntimeException e) {
            // Malformed JSON makes the parser throw, and that also gives null, as a null or
            // non-object answer does.
            return null;
        }
    }

    public String getUserInfo() {
        return mUserInfo;
    }
}
