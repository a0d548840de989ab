/*
 * Stand-in for the app's web service (IMerchantService): the methods of the report repair part
 * (P4, tc/utils/reportRepair and tc/fun/reportRepair). Data: the seed's "repair" section.
 *
 * Uploaded files (at most 2 MB each) are only recorded, with the address the answer gives.
 *
 * Owner-side names (GetPropertyList, SendMalfunction, ...) and the staff-side names the same
 * requests take when the app runs as staff (StaffGetPropertyList, StaffSendMalfunction, ...) are
 * answered by the same handlers. Reports belong to the user who sent them (_UserId); an owner
 * sees and changes only his own, staff see all of them.
 */
package com.welbelia.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RepairMethods implements StubPart {

    private static final String S = "repair";
    private static final int PAGE_SIZE = 10;
    /** The largest file UploadFileByUser takes. */
    static final int MAX_FILE_BYTES = 2 * 1024 * 1024;

    @Override
    public void register(Map<String, MethodHandler> r) {
        r.put("GetPropertyList", RepairMethods::getPropertyList);
        r.put("StaffGetPropertyList", RepairMethods::getPropertyList);
        r.put("GetMalfunctionClassList", RepairMethods::getMalfunctionClassList);
        r.put("GetMaterialClassList", RepairMethods::getMaterialClassList);
        r.put("UploadFileByUser", RepairMethods::uploadFile);
        r.put("StaffUploadFile", RepairMethods::uploadFile);
        r.put("SendMalfunction", (q, d) -> sendMalfunction(q, d, true));
        r.put("StaffSendMalfunction", (q, d) -> sendMalfunction(q, d, false));
        r.put("GetMalfunctionList", (q, d) -> getMalfunctionList(q, d, true));
        r.put("StaffGetMalfunctionList", (q, d) -> getMalfunctionList(q, d, false));
        r.put("GetMalfunctionDetails", (q, d) -> getMalfunctionDetails(q, d, true));
        r.put("StaffGetMalfunctionDetails", (q, d) -> getMalfunctionDetails(q, d, false));
        r.put("UpdateMalfunction", (q, d) -> updateMalfunction(q, d, true));
        r.put("StaffUpdateMalfunction", (q, d) -> updateMalfunction(q, d, false));
        r.put("GetScoreClass", RepairMethods::getScoreClass);
        r.put("StaffGetReportUserList", RepairMethods::getReportUserList);
        r.put("GetStaffList", RepairMethods::getStaffList);
        r.put("GetKeyValueList", RepairMethods::getKeyValueList);
        r.put("GetWorkMaterialList", RepairMethods::getWorkMaterialList);
        r.put("GetItemClass", RepairMethods::getItemClass);
        r.put("GetWorkLogList", RepairMethods::getWorkLogList);
        r.put("AddOrUpdateWorkLog", RepairMethods::addOrUpdateWorkLog);
        r.put("DeleteWorkLog", RepairMethods::deleteWorkLog);
    }

    // ---------------------------------------------------------------- editor lists

    /** AreaType 1: the caller's own units; 2: the public areas. KeyWords filters the code. */
    static JsonElement getPropertyList(SoapRequest req, StubData data) {
        JsonObject user = data.requireUser(req);
        String areaType = req.first("AreaType");
        String keyWords = req.first("KeyWords");
        JsonArray out = new JsonArray();
        for (JsonElement e : data.list(S, "properties")) {
            JsonObject p = e.getAsJsonObject();
            if (areaType != null && !areaType.equals(StubData.text(p, "AreaType"))) {
                continue;
            }
            String owner = StubData.text(p, "_UserId");
            if ("1".equals(StubData.text(p, "AreaType")) && owner != null
                    && !owner.equals(StubData.text(user, "UserId"))) {
                continue;
            }
            if (keyWords != null && !StubData.text(p, "PropertyCode").toLowerCase().contains(keyWords.toLowerCase())) {
                continue;
            }
            JsonObject v = data.view(p, req.getLanguage());
            v.addProperty("CurrentServerTime", StubData.now());
            out.add(v);
        }
        return out;
    }

    static JsonElement getMalfunctionClassList(SoapRequest req, StubData data) {
        data.requireUser(req);
        return withServerTime(data.view(data.list(S, "malfunctionTypes"), req.getLanguage()));
    }

    static JsonElement getMaterialClassList(SoapRequest req, StubData data) {
        data.requireUser(req);
        return withServerTime(data.view(data.list(S, "materialClasses"), req.getLanguage()));
    }

    static JsonElement getScoreClass(SoapRequest req, StubData data) {
        data.requireUser(req);
        return withServerTime(data.view(data.list(S, "scoreClasses"), req.getLanguage()));
    }

    // ---------------------------------------------------------------- upload and send

    /** UploadType 1 a photo, 2 a voice clip; answers the file's address (FileUrl). */
    static JsonElement uploadFile(SoapRequest req, StubData data) {
        JsonObject user = data.requireUser(req);
        int uploadType = req.getInt("UploadType", 0);
        if (uploadType != 1 && uploadType != 2) {
            throw new ServiceException(StubData.MISSING_ARGUMENT, "UploadType must be 1 or 2");
        }
        String name = req.first("currentFileName", "CurrentFileName");
        if (name == null) {
            throw new ServiceException(StubData.MISSING_ARGUMENT, "currentFileName is missing");
        }
        String bytes = req.get("currentFileBytes");
        int size;
        try {
            size = bytes == null ? 0 : Base64.getDecoder().decode(bytes.trim()).length;
        } catch (IllegalArgumentException e) {
            throw new ServiceException(StubData.FAILED, "currentFileBytes is not Base64");
        }
        if (size > MAX_FILE_BYTES) {
            throw new ServiceException(StubData.FAILED, "The file is larger than 2 MB");
        }
        JsonArray uploads = data.list(S, "uploads");
        long id = StubData.nextId(uploads, "FileId");
        String url = data.getBaseUrl() + "/files/repair/" + id + "_" + name;
        JsonObject f = new JsonObject();
        f.addProperty("FileId", String.valueOf(id));
        f.addProperty("FileName", name);
        f.addProperty("UploadType", uploadType);
        f.addProperty("Size", size);
        f.addProperty("FileUrl", url);
        f.addProperty("_UserId", StubData.text(user, "UserId"));
        uploads.add(f);
        JsonObject out = new JsonObject();
        out.addProperty("FileUrl", url);
        out.addProperty("ResultType", 1);
        out.addProperty("ResultMessage", "Success");
        return out;
    }

    /** Creates a report (status 1, submitted) from what the editor sends. */
    static JsonElement sendMalfunction(SoapRequest req, StubData data, boolean ownerSide) {
        JsonObject user = data.requireUser(req);
        if (ownerSide) {
            StubData.requirePermission(user, "1");
        }
        String classId = req.first("MalfunctionClassId");
        JsonObject mClass = null;
        JsonObject mType = null;
        for (JsonElement t : data.list(S, "malfunctionTypes")) {
            JsonElement classes = t.getAsJsonObject().get("MalfunctionClass");
            JsonObject c = classes == null ? null : StubData.find(classes.getAsJsonArray(), "MalfunctionClassId", classId);
            if (c != null) {
                mClass = c;
                mType = t.getAsJsonObject();
            }
        }
        if (mClass == null) {
            throw new ServiceException(StubData.MISSING_ARGUMENT, "No malfunction class " + classId);
        }
        String content = req.first("Content");
        if (content == null) {
            throw new ServiceException(StubData.MISSING_ARGUMENT, "Content is missing");
        }
        JsonObject material = StubData.find(data.list(S, "materialClasses"), "MaterialClassId", req.first("MaterialClassId"));
        int lang = req.getLanguage();

        JsonArray all = data.list(S, "malfunctions");
        String id = String.valueOf(StubData.nextId(all, "MalfunctionId"));
        String now = StubData.now();
        JsonObject m = new JsonObject();
        m.addProperty("MalfunctionId", id);
        m.addProperty("MalfunctionNo", "RR" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%03d", Integer.parseInt(id)));
        m.addProperty("_UserId", ownerSide ? StubData.text(user, "UserId") : req.first("CustomerId"));
        m.addProperty("Status", "1");
        m.addProperty("AreaType", req.getInt("AreaType", 1));
        JsonObject property = StubData.find(data.list(S, "properties"), "PropertySource", req.first("PropertySource"));
        String propertyCode = property == null ? null : StubData.text(property, "PropertyCode");
        m.addProperty("PropertyCode", propertyCode);
        m.addProperty("PropertySource", req.first("PropertySource"));
        m.addProperty("Area", propertyCode);
        m.addProperty("FloorName", req.get("FloorName"));
        m.addProperty("MalfunctionTypeId", StubData.text(mType, "MalfunctionTypeId"));
        m.addProperty("MalfunctionTypeName", viewText(data, mType.get("Name"), lang));
        m.addProperty("MalfunctionClassId", StubData.text(mClass, "MalfunctionClassId"));
        m.addProperty("MalfunctionClassName", viewText(data, mClass.get("Name"), lang));
        if (material != null) {
            m.addProperty("MaterialClassId", StubData.text(material, "MaterialClassId"));
            m.addProperty("MaterialClassName", viewText(data, material.get("Name"), lang));
        }
        m.addProperty("Remark", content);
        m.addProperty("Location", req.first("Location"));
        m.addProperty("CompanyName", req.first("CompanyName") != null ? req.first("CompanyName") : StubData.text(user, "CompanyName"));
        m.addProperty("FirstName", req.get("FirstName"));
        m.addProperty("LastName", req.get("LastName"));
        m.addProperty("ContactNumber", req.get("ContactNumber"));
        m.addProperty("AddTime", now);
        m.add("MalfunctionImage", urlList(req.get("ImageUrlList"), "ImageUrl"));
        m.add("MalfunctionVoice", urlList(req.get("VoiceUrlList"), "VoiceUrl"));
        m.add("MalfunctionLog", new JsonArray());
        m.add("MalfunctionRemark", new JsonArray());
        m.add("WorkBill", new JsonArray());
        m.add("MalfunctionMaterial", new JsonArray());
        m.add("MalfunctionScore", new JsonArray());
        addLog(m, "1", user, now);
        all.add(m);
        return result();
    }

    // ---------------------------------------------------------------- list, detail, update

    /** The caller's reports (staff: all, SearchStatus filters), newest first, 10 a page. */
    static JsonElement getMalfunctionList(SoapRequest req, StubData data, boolean ownerSide) {
        JsonObject user = data.requireUser(req);
        String searchStatus = req.first("SearchStatus");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : data.list(S, "malfunctions")) {
            JsonObject m = e.getAsJsonObject();
            if (ownerSide && !StubData.text(user, "UserId").equals(StubData.text(m, "_UserId"))) {
                continue;
            }
            if (!ownerSide && searchStatus != null && !"0".equals(searchStatus)
                    && !searchStatus.equals(StubData.text(m, "Status"))) {
                continue;
            }
            items.add(m);
        }
        items.sort((a, b) -> String.valueOf(StubData.text(b, "AddTime")).compareTo(String.valueOf(StubData.text(a, "AddTime"))));
        String serverTime = req.first("CurrentServerTime", "CurrentServertime");
        JsonArray out = new JsonArray();
        for (JsonObject m : StubData.page(items, req.getInt("page", 1), PAGE_SIZE)) {
            JsonObject v = data.view(m, req.getLanguage());
            v.addProperty("CurrentServerTime", serverTime != null ? serverTime : StubData.now());
            out.add(v);
        }
        return out;
    }

    static JsonElement getMalfunctionDetails(SoapRequest req, StubData data, boolean ownerSide) {
        JsonObject user = data.requireUser(req);
        JsonObject m = malfunction(req, data, user, ownerSide);
        JsonObject v = data.view(m, req.getLanguage());
        v.addProperty("CurrentServerTime", StubData.now());
        return v;
    }

    /**
     * DoType 1 cancels a submitted report (status 1 -> 0); DoType 2 rates a report waiting for
     * review (status 6 -> 7) with ScoreClassIdList "id|score,..." and ScoreDetails. The staff
     * DoTypes are kept in the report's log.
     */
    static JsonElement updateMalfunction(SoapRequest req, StubData data, boolean ownerSide) {
        JsonObject user = data.requireUser(req);
        JsonObject m = malfunction(req, data, user, ownerSide);
        String doType = req.first("DoType");
        String status = StubData.text(m, "Status");
        String now = StubData.now();
        if ("1".equals(doType) && ownerSide) {
            if (!"1".equals(status)) {
                throw new ServiceException(StubData.FAILED, "Only a submitted report can be cancelled");
            }
            m.addProperty("Status", "0");
            m.addProperty("CancelTime", now);
            m.addProperty("CancelUserFirstName", StubData.text(user, "FirstName"));
            m.addProperty("CancelUserLastName", StubData.text(user, "LastName"));
            addLog(m, "0", user, now);
        } else if ("2".equals(doType) && ownerSide) {
            if (!"6".equals(status)) {
                throw new ServiceException(StubData.FAILED, "Only a report waiting for review can be rated");
            }
            String list = req.first("ScoreClassIdList");
            if (list == null) {
                throw new ServiceException(StubData.MISSING_ARGUMENT, "ScoreClassIdList is missing");
            }
            JsonArray scores = new JsonArray();
            for (String pair : list.split(",")) {
                String[] p = pair.split("\\|");
                JsonObject sc = StubData.find(data.list(S, "scoreClasses"), "ScoreClassId", p[0].trim());
                if (sc == null || p.length < 2) {
                    throw new ServiceException(StubData.MISSING_ARGUMENT, "Bad score " + pair);
                }
                JsonObject s = new JsonObject();
                s.addProperty("MalfunctionScoreId", String.valueOf(scores.size() + 1));
                s.addProperty("MalfunctionId", StubData.text(m, "MalfunctionId"));
                s.addProperty("Name", viewText(data, sc.get("Name"), req.getLanguage()));
                s.addProperty("MaxScore", StubData.text(sc, "MaxScore"));
                s.addProperty("Score", p[1].trim());
                scores.add(s);
            }
            m.add("MalfunctionScore", scores);
            m.addProperty("ScoreDetails", req.get("ScoreDetails"));
            m.addProperty("ScoreTime", now);
            m.addProperty("ReviewingTime", now);
            m.addProperty("Status", "7");
            addLog(m, "7", user, now);
        } else if (!ownerSide && doType != null) {
            JsonObject log = addLog(m, status, user, now);
            log.addProperty("Remark", "DoType " + doType);
        } else {
            throw new ServiceException(StubData.MISSING_ARGUMENT, "DoType " + doType + " is not known");
        }
        return result();
    }

    private static JsonObject malfunction(SoapRequest req, StubData data, JsonObject user, boolean ownerSide) {
        String id = req.first("MalfunctionId");
        if (id == null) {
            throw new ServiceException(StubData.MISSING_ARGUMENT, "MalfunctionId is missing");
        }
        JsonObject m = StubData.find(data.list(S, "malfunctions"), "MalfunctionId", id);
        if (m == null || (ownerSide && !StubData.text(user, "UserId").equals(StubData.text(m, "_UserId")))) {
            throw new ServiceException(StubData.FAILED, "No report " + id);
        }
        return m;
    }

    // ---------------------------------------------------------------- staff-side lists

    static JsonElement getReportUserList(SoapRequest req, StubData data) {
        data.requireUser(req);
        String source = req.first("PropertySource");
        String keyWords = req.first("KeyWords");
        JsonArray out = new JsonArray();
        for (JsonElement e : data.list(S, "reportUsers")) {
            JsonObject u = e.getAsJsonObject();
            if (source != null && !source.equals(StubData.text(u, "PropertySource"))) {
                continue;
            }
            if (keyWords != null && !StubData.text(u, "CustomerName").toLowerCase().contains(keyWords.toLowerCase())) {
                continue;
            }
            out.add(data.view(u, req.getLanguage()));
        }
        return withServerTime(out);
    }

    static JsonElement getStaffList(SoapRequest req, StubData data) {
        data.requireUser(req);
        String doType = req.first("DoType");
        JsonArray out = new JsonArray();
        for (JsonElement e : data.list(S, "staff")) {
            JsonObject s = e.getAsJsonObject();
            if (doType == null || doType.equals(StubData.text(s, "_DoType"))) {
                out.add(data.view(s, req.getLanguage()));
            }
        }
        return withServerTime(out);
    }

    /** DoType 1 priorities, 2 positions, 3 sections. */
    static JsonElement getKeyValueList(SoapRequest req, StubData data) {
        data.requireUser(req);
        JsonElement list = data.section(S).getAsJsonObject("keyValues").get(String.valueOf(req.getInt("DoType", 0)));
        return withServerTime(list == null ? new JsonArray() : data.view(list, req.getLanguage()));
    }

    static JsonElement getWorkMaterialList(SoapRequest req, StubData data) {
        data.requireUser(req);
        return withServerTime(data.view(data.list(S, "workMaterials"), req.getLanguage()));
    }

    static JsonElement getItemClass(SoapRequest req, StubData data) {
        String parentId = req.first("ParentId");
        JsonArray out = new JsonArray();
        for (JsonElement e : data.list(S, "itemClasses")) {
            JsonObject c = e.getAsJsonObject();
            if (parentId == null || parentId.equals(StubData.text(c, "_ParentId"))) {
                out.add(data.view(c, req.getLanguage()));
            }
        }
        return withServerTime(out);
    }

    static JsonElement getWorkLogList(SoapRequest req, StubData data) {
        data.requireUser(req);
        String id = req.first("MalfunctionId", "MulfunctionId");
        JsonArray out = new JsonArray();
        for (JsonElement e : data.list(S, "workLogs")) {
            JsonObject w = e.getAsJsonObject();
            if (id == null || id.equals(StubData.text(w, "MalfunctionId"))) {
                out.add(data.view(w, req.getLanguage()));
            }
        }
        return withServerTime(out);
    }

    /** With a known WorkBillId the log is updated, else a new one is added. */
    static JsonElement addOrUpdateWorkLog(SoapRequest req, StubData data) {
        JsonObject user = data.requireUser(req);
        JsonArray logs = data.list(S, "workLogs");
        JsonObject w = StubData.find(logs, "WorkBillId", req.first("WorkBillId"));
        if (w == null) {
            w = new JsonObject();
            w.addProperty("WorkBillId", StubData.nextId(logs, "WorkBillId"));
            w.addProperty("MalfunctionId", req.first("MalfunctionId", "MulfunctionId"));
            w.addProperty("UserId", StubData.text(user, "UserId"));
            w.addProperty("UserAccount", StubData.text(user, "UserName"));
            w.addProperty("AddTime", StubData.now());
            logs.add(w);
        }
        String[] fields = {"StartTime", "EndTime", "Remark", "CauseOfProblem", "CorrectiveAction", "Status"};
        for (String f : fields) {
            if (req.has(f)) {
                w.addProperty(f, req.get(f));
            }
        }
        if (req.has("MsgContent")) {
            w.addProperty("Remark", req.get("MsgContent"));
        }
        return result();
    }

    static JsonElement deleteWorkLog(SoapRequest req, StubData data) {
        data.requireUser(req);
        JsonArray logs = data.list(S, "workLogs");
        JsonObject w = StubData.find(logs, "WorkBillId", req.first("WorkBillId"));
        if (w == null) {
            throw new ServiceException(StubData.FAILED, "No work log " + req.first("WorkBillId"));
        }
        logs.remove(w);
        return result();
    }

    // ---------------------------------------------------------------- helpers

    private static JsonArray urlList(String commaList, String field) {
        JsonArray out = new JsonArray();
        if (commaList != null) {
            for (String u : commaList.split(",")) {
                if (!u.trim().isEmpty()) {
                    JsonObject o = new JsonObject();
                    o.addProperty(field, u.trim());
                    out.add(o);
                }
            }
        }
        return out;
    }

    private static JsonObject addLog(JsonObject m, String status, JsonObject user, String time) {
        JsonArray logs = m.getAsJsonArray("MalfunctionLog");
        JsonObject log = new JsonObject();
        log.addProperty("MalfunctionLogId", String.valueOf(logs.size() + 1));
        log.addProperty("MalfunctionId", StubData.text(m, "MalfunctionId"));
        log.addProperty("Status", status);
        log.addProperty("UserAccount", StubData.text(user, "UserName"));
        log.addProperty("AddTime", time);
        logs.add(log);
        return log;
    }

    private static String viewText(StubData data, JsonElement text, int language) {
        JsonElement v = data.view(text, language);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static JsonElement withServerTime(JsonElement list) {
        String now = StubData.now();
        for (JsonElement e : list.getAsJsonArray()) {
            if (e.isJsonObject() && !e.getAsJsonObject().has("CurrentServerTime")) {
                e.getAsJsonObject().addProperty("CurrentServerTime", now);
            }
        }
        return list;
    }

    private static JsonObject result() {
        JsonObject out = new JsonObject();
        out.addProperty("ResultType", 1);
        out.addProperty("ResultMessage", "Success");
        return out;
    }
}
