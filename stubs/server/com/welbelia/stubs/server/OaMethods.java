/*
 * Stand-in for the app's web service (IMerchantService): the methods of the online application,
 * OT air-con request and sample part (P3: tc/fun/online_application, tc/fun/otAircon,
 * tc/utils/otAircon, the sample pages). Data: the seed's "oa" section.
 *
 * Online-application forms and history records belong to the seed; a user's history is its
 * records with his _UserId. OT air-con requests belong to the user who sent them (_UserId);
 * status 1 cancelled, 2 submitted, 3 acknowledged, 4 rejected, 5 completed (to sign), 6 signed.
 * The tenant cancels a submitted request (DoType 1) and signs a completed one (DoType 2, with the
 * address of the signature image uploaded with UploadFileByUser).
 */
package com.welbelia.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OaMethods implements StubPart {

    private static final String S = "oa";
    private static final int PAGE_SIZE = 10;
    /** The permission of the online application (GetCurrentUserInfo's AppPermission). */
    private static final String PERMISSION = "3";
    private static final int REMARKS_MAX_LENGTH = 500;

    @Override
    public void register(Map<String, MethodHandler> r) {
        r.put("GetOnlineApplicationList", OaMethods::getOnlineApplicationList);
        r.put("GetOnlineApplicationHistoryList", OaMethods::getOnlineApplicationHistoryList);
        r.put("GetOTAirconBuildingList", OaMethods::getBuildingList);
        r.put("SendOTAirconRequest", OaMethods::sendRequest);
        r.put("GetOTAirconRequestList", OaMethods::getRequestList);
        r.put("GetOTAirconRequestDetail", OaMethods::getRequestDetail);
        r.put("UpdateOTAirconRequestStatus", OaMethods::updateRequestStatus);
        // The sample pages read the estates; the shell answers GetEstateList when it has it.
        r.putIfAbsent("GetEstateList", OaMethods::getEstateList);
    }

    private static JsonObject result(int type, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("ResultType", type);
        o.addProperty("ResultMessage", message);
        return o;
    }

    // ---------------------------------------------------------------- online application

    /** The forms; a guest ("0" user) gets them too. */
    static JsonElement getOnlineApplicationList(SoapRequest req, StubData data) {
        String userId = req.first("userId", "UserId");
        if (userId != null && !"0".equals(userId)) {
            StubData.requirePermission(data.requireUser(req), PERMISSION);
        }
        return data.view(data.list(S, "forms"), req.getLanguage());
    }

    /** The caller's records, newest first, 10 a page. */
    static JsonElement getOnlineApplicationHistoryList(SoapRequest req, StubData data) {
        JsonObject user = data.requireUser(req);
        StubData.requirePermission(user, PERMISSION);
        List<JsonObject> items = StubData.where(data.list(S, "history"), "_UserId", StubData.text(user, "UserId"));
        items.sort((a, b) -> String.valueOf(StubData.text(b, "AddTime")).compareTo(String.valueOf(StubData.text(a, "AddTime"))));
        return page(req, data, items);
    }

    private static JsonArray page(SoapRequest req, StubData data, List<JsonObject> items) {
        String serverTime = req.first("CurrentServerTime");
        JsonArray out = new JsonArray();
        for (JsonObject o : StubData.page(items, req.getInt("page", 1), PAGE_SIZE)) {
            JsonObject v = data.view(o, req.getLanguage());
            v.addProperty("CurrentServerTime", serverTime != null ? serverTime : StubData.now());
            out.add(v);
        }
        return out;
    }

    // ---------------------------------------------------------------- OT air-con requests

    static JsonElement getBuildingList(SoapRequest req, StubData data) {
        return data.view(data.list(S, "buildings"), req.getLanguage());
    }

    /** Checks the form as the app does (and the server must): a new request is status 2. */
    static JsonElement sendRequest(SoapRequest req, StubData data) {
        JsonObject user = data.requireUser(req);
        JsonObject building = StubData.find(data.list(S, "buildings"), "BuildingId", req.first("BuildingId"));
        if (building == null) {
            throw new ServiceException(StubData.MISSING_ARGUMENT, "BuildingId is missing or unknown");
        }
        for (String f : new String[]{"CompanyName", "Unit", "FullName", "Phone"}) {
            if (req.first(f) == null || req.first(f).trim().isEmpty()) {
                throw new ServiceException(StubData.MISSING_ARGUMENT, f + " is missing");
            }
        }
        Date start = parse(req.first("StartDateTime"), "StartDateTime");
        Date end = parse(req.first("EndDateTime"), "EndDateTime");
        if (!end.after(start)) {
            throw new ServiceException(StubData.FAILED, "The end must come after the start");
        }
        String remarks = req.get("Remarks");
        // The form counts the remarks in characters (EditTextByBytes in string-length mode).
        if (remarks != null && remarks.length() > REMARKS_MAX_LENGTH) {
            throw new ServiceException(StubData.FAILED, "Remarks are longer than 500");
        }
        JsonArray all = data.list(S, "requests");
        long id = StubData.nextId(all, "OTAirconRequestId");
        String now = StubData.now();
        JsonObject o = new JsonObject();
        o.addProperty("OTAirconRequestId", String.valueOf(id));
        o.addProperty("FormNo", "OT" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", id));
        o.addProperty("Status", 2);
        o.addProperty("_UserId", StubData.text(user, "UserId"));
        o.addProperty("AddTime", now);
        o.add("BuildingName", building.get("Name"));
        o.addProperty("CompanyName", req.first("CompanyName"));
        o.addProperty("Unit", req.first("Unit"));
        o.addProperty("Floor", StubData.text(user, "Floor"));
        o.addProperty("StartDateTime", req.first("StartDateTime"));
        o.addProperty("EndDateTime", req.first("EndDateTime"));
        o.addProperty("FullName", req.first("FullName"));
        o.addProperty("Phone", req.first("Phone"));
        o.addProperty("Remarks", remarks == null ? "" : remarks);
        o.addProperty("IpAddress", req.first("IpAddress"));
        all.add(o);
        return result(1, "Success");
    }

    private static Date parse(String value, String name) {
        if (value == null) {
            throw new ServiceException(StubData.MISSING_ARGUMENT, name + " is missing");
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(value);
        } catch (ParseException e) {
            throw new ServiceException(StubData.MISSING_ARGUMENT, name + " is not a date-time: " + value);
        }
    }

    /** The caller's requests in one Status (0 or none: all), newest first, 10 a page. */
    static JsonElement getRequestList(SoapRequest req, StubData data) {
        JsonObject user = data.requireUser(req);
        int status = req.getInt("Status", 0);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : StubData.where(data.list(S, "requests"), "_UserId", StubData.text(user, "UserId"))) {
            if (status == 0 || status == o.get("Status").getAsInt()) {
                items.add(o);
            }
        }
        items.sort((a, b) -> String.valueOf(StubData.text(b, "AddTime")).compareTo(String.valueOf(StubData.text(a, "AddTime"))));
        return page(req, data, items);
    }

    private static JsonObject request(SoapRequest req, StubData data, JsonObject user) {
        String id = req.first("OTAirconRequestId");
        if (id == null) {
            throw new ServiceException(StubData.MISSING_ARGUMENT, "OTAirconRequestId is missing");
        }
        JsonObject o = StubData.find(data.list(S, "requests"), "OTAirconRequestId", id);
        if (o == null || !StubData.text(user, "UserId").equals(StubData.text(o, "_UserId"))) {
            throw new ServiceException(StubData.FAILED, "No request " + id);
        }
        return o;
    }

    static JsonElement getRequestDetail(SoapRequest req, StubData data) {
        JsonObject user = data.requireUser(req);
        JsonObject v = data.view(request(req, data, user), req.getLanguage());
        v.addProperty("CurrentServerTime", StubData.now());
        return v;
    }

    static JsonElement updateRequestStatus(SoapRequest req, StubData data) {
        JsonObject user = data.requireUser(req);
        JsonObject o = request(req, data, user);
        int status = o.get("Status").getAsInt();
        int doType = req.getInt("DoType", 0);
        String now = StubData.now();
        if (doType == 1) {
            if (status != 2) {
                return result(0, "Only a submitted request can be cancelled");
            }
            o.addProperty("Status", 1);
            o.addProperty("CancelTime", now);
        } else if (doType == 2) {
            if (status != 5) {
                return result(0, "Only a completed request can be signed");
            }
            String sign = req.first("SignImage");
            if (sign == null) {
                throw new ServiceException(StubData.MISSING_ARGUMENT, "SignImage is missing");
            }
            o.addProperty("Status", 6);
            o.addProperty("SignImage", sign);
            o.addProperty("SignTime", now);
        } else {
            throw new ServiceException(StubData.MISSING_ARGUMENT, "DoType " + doType + " is not known");
        }
        return result(1, "Success");
    }

    // ---------------------------------------------------------------- sample pages

    /** The estates of the shell's section (all on page 1), as the sample list and detail read them. */
    static JsonElement getEstateList(SoapRequest req, StubData data) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : data.list("shell", "estates")) {
            JsonObject v = data.view(e.getAsJsonObject(), req.getLanguage());
            v.add("SampleId", v.get("AppEstateId"));
            items.add(v);
        }
        JsonArray out = new JsonArray();
        for (JsonObject v : StubData.page(items, req.getInt("page", 1), PAGE_SIZE)) {
            v.addProperty("CurrentServerTime", StubData.now());
            out.add(v);
        }
        return out;
    }
}
