/*
 * Stand-in for the app's web service (IMerchantService): the methods of the Bluetooth door opener
 * (part P8, access_control: AccessControlServerInterface). Data: the seed's "door" section.
 *
 * - The door list: the doors a user may open ("doors", granted by _UserIds) are the
 *   UserOpenDoorPermission of the user's login answer (UserLogin, UserLoginV2, GetCurrentUserInfo),
 *   and such a user holds the access-control permission "2" in AppPermission.
 * - DoOpenDoorRecord stores the opening ("openRecords") and answers the prize it won: the first
 *   "rewardRules" entry whose _EveryNthOpen divides the user's count of openings and whose _Stock is
 *   not used up (the prize is added to "prizeRecords"), else ValueType 0 with "noPrizeWords".
 * - GetOpenDoorRewardRecord pages the user's prizes, newest first; ClearRewardRecord drops them.
 * - GetAppUserOpenDoorInfo answers the user's role ("userOpenDoorInfo", else 1) and validity end
 *   (else the user's AccessExpireTime).
 */
package com.welbelia.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Wraps the login-answer handlers already registered under UserLogin, UserLoginV2 and
 * GetCurrentUserInfo so that their answers gain the caller's doors; this only works if register
 * runs after the part that put them there, and a name not yet registered is skipped. The other
 * four handlers read and change the "door" section of the shared StubData in place, so openings,
 * rule stock and prizes carry over between calls. Rules count the user's openings including the
 * new one: with _EveryNthOpen 3 and _Stock 2, the third and sixth openings win, and the ninth gets
 * nothing from that rule. Only the first matching rule in list order pays out.
 */
public class DoorMethods implements StubPart {

    private static final String SECTION = "door";

    @Override
    public void register(Map<String, MethodHandler> r) {
        for (String login : new String[]{"UserLogin", "UserLoginV2", "GetCurrentUserInfo"}) {
            final MethodHandler original = r.get(login);
            if (original != null) {
                r.put(login, (req, data) -> withDoors(original.handle(req, data), req, data));
            }
        }
        r.put("DoOpenDoorRecord", DoorMethods::doOpenDoorRecord);
        r.put("GetOpenDoorRewardRecord", DoorMethods::getOpenDoorRewardRecord);
        r.put("ClearRewardRecord", DoorMethods::clearRewardRecord);
        r.put("GetAppUserOpenDoorInfo", DoorMethods::getAppUserOpenDoorInfo);
    }

    /** The user's answer with the doors the user may open as UserOpenDoorPermission. */
    static JsonElement withDoors(JsonElement answer, SoapRequest req, StubData data) {
        if (answer == null || !answer.isJsonObject()) {
            return answer;
        }
        JsonObject user = answer.getAsJsonObject();
        String userId = StubData.text(user, "UserId");
        if (userId == null) {
            return answer;
        }
        JsonArray doors = new JsonArray();
        for (JsonElement e : data.list(SECTION, "doors")) {
            JsonObject door = e.getAsJsonObject();
            JsonElement ids = door.get("_UserIds");
            if (ids != null && ids.isJsonArray() && ids.getAsJsonArray().contains(new JsonPrimitive(userId))) {
                doors.add(data.view(door, req.getLanguage()));
            }
        }
        user.add("UserOpenDoorPermission", doors);
        // a user granted doors holds the access-control permission "2"
        String permissions = StubData.text(user, "AppPermission");
        if (doors.size() > 0 && (permissions == null || !Arrays.asList(permissions.split(",")).contains("2"))) {
            user.addProperty("AppPermission", permissions == null || permissions.isEmpty() ? "2" : permissions + ",2");
        }
        return user;
    }

    static JsonElement doOpenDoorRecord(SoapRequest req, StubData data) {
        JsonObject user = data.requireUser(req);
        String userId = StubData.text(user, "UserId");
        String accessName = req.first("AccessName");
        if (accessName == null) {
            throw new ServiceException(StubData.MISSING_ARGUMENT, "AccessName is missing");
        }
        JsonArray records = data.list(SECTION, "openRecords");
        JsonObject record = new JsonObject();
        record.addProperty("RecordId", StubData.nextId(records, "RecordId"));
        record.addProperty("UserId", userId);
        record.addProperty("AccessName", accessName);
        record.addProperty("Rssi", req.get("Rssi"));
        record.addProperty("OpenResult", req.get("OpenResult"));
        record.addProperty("StartTime", req.get("StartTime"));
        record.addProperty("EndTime", req.get("EndTime"));
        record.addProperty("UploadMobile", req.get("UploadMobile"));
        record.addProperty("ReceivedTime", StubData.now());
        records.add(record);
        int count = StubData.where(records, "UserId", userId).size();

        JsonObject reward = null;
        for (JsonElement e : data.list(SECTION, "rewardRules")) {
            JsonObject rule = e.getAsJsonObject();
            int every = rule.has("_EveryNthOpen") ? rule.get("_EveryNthOpen").getAsInt() : 0;
            int stock = rule.has("_Stock") ? rule.get("_Stock").getAsInt() : 0;
            if (every > 0 && count % every == 0 && stock > 0) {
                rule.addProperty("_Stock", stock - 1);
                reward = data.view(rule, req.getLanguage());
                reward.addProperty("Surplus", stock - 1);
                JsonArray prizes = data.list(SECTION, "prizeRecords");
                JsonObject prize = new JsonObject();
                prize.addProperty("UserId", userId);
                prize.add("Value", rule.get("Value"));
                prize.add("ValueType", rule.get("ValueType"));
                prize.addProperty("GetTime", StubData.now());
                prizes.add(prize);
                break;
            }
        }
        if (reward == null) {
            reward = new JsonObject();
            reward.addProperty("ValueType", 0);
            reward.addProperty("Value", 0);
            reward.add("Words", data.view(data.section(SECTION).get("noPrizeWords"), req.getLanguage()));
            reward.addProperty("Surplus", 0);
        }
        return reward;
    }

    private static List<JsonObject> prizesOf(StubData data, String userId) {
        List<JsonObject> mine = StubData.where(data.list(SECTION, "prizeRecords"), "UserId", userId);
        Collections.sort(mine, (a, b) -> String.valueOf(StubData.text(b, "GetTime")).compareTo(String.valueOf(StubData.text(a, "GetTime"))));
        return mine;
    }

    static JsonElement getOpenDoorRewardRecord(SoapRequest req, StubData data) {
        JsonObject user = data.requireUser(req);
        List<JsonObject> page = StubData.page(prizesOf(data, StubData.text(user, "UserId")),
                req.getInt("PageIndex", 1), req.getInt("PageSize", 10));
        JsonArray out = new JsonArray();
        String now = StubData.now();
        for (JsonObject prize : page) {
            JsonObject o = data.view(prize, req.getLanguage());
            o.remove("UserId");
            o.addProperty("CurrentServerTime", now);
            out.add(o);
        }
        return out;
    }

    static JsonElement clearRewardRecord(SoapRequest req, StubData data) {
        JsonObject user = data.requireUser(req);
        String userId = StubData.text(user, "UserId");
        JsonArray prizes = data.list(SECTION, "prizeRecords");
        List<JsonElement> left = new ArrayList<>();
        for (JsonElement e : prizes) {
            if (!userId.equals(StubData.text(e.getAsJsonObject(), "UserId"))) {
                left.add(e);
            }
        }
        int cleared = prizes.size() - left.size();
        while (prizes.size() > 0) {
            prizes.remove(0);
        }
        for (JsonElement e : left) {
            prizes.add(e);
        }
        return new JsonPrimitive(cleared + " records cleared");
    }

    static JsonElement getAppUserOpenDoorInfo(SoapRequest req, StubData data) {
        JsonObject user = data.requireUser(req);
        String userId = StubData.text(user, "UserId");
        JsonObject info = StubData.find(data.list(SECTION, "userOpenDoorInfo"), "UserId", userId);
        JsonObject out = new JsonObject();
        out.addProperty("UserRole", info != null && info.has("UserRole") ? info.get("UserRole").getAsInt() : 1);
        String validEnd = info != null ? StubData.text(info, "ValidEndDataTime") : null;
        out.addProperty("ValidEndDataTime", validEnd != null ? validEnd : StubData.text(user, "AccessExpireTime"));
        out.addProperty("CurrentServerTime", StubData.now());
        return out;
    }
}
