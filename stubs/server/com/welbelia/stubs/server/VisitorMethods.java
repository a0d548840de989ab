/*
 * Stand-in for the app's web service (IMerchantService): the methods of visitor registration,
 * frequent visitors and universal announcements (part P6). Data: the seed's "visitor" section
 * (building addresses, visit purposes, the disclaimer, registrations, frequent visitors, notice
 * classes and their notices); registrations, frequent visitors and sent e-mails are kept there as
 * the calls change them. GetNoticeListByClassId and GetNoticeContent are shared with the news
 * part: a call for one of this part's notice classes (or notices) is answered here, any other is
 * handed to the handler registered before this part.
 */
package com.welbelia.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VisitorMethods implements StubPart {
    static final String S = "visitor";
    private static final int PAGE_SIZE = 10;

    @Override
    public void register(Map<String, MethodHandler> r) {
        r.put("GetUserAddressForAccess", VisitorMethods::getUserAddressForAccess);
        r.put("GetAccessReasonPresetList", VisitorMethods::getAccessReasonPresetList);
        r.put("GetDisclaimer", VisitorMethods::getDisclaimer);
        r.put("VisitorRegisterSubmit", VisitorMethods::visitorRegisterSubmit);
        r.put("VisitOperation", VisitorMethods::visitorRegisterSubmit);
        r.put("GetRegisterRecord", VisitorMethods::getRegisterRecord);
        r.put("GetRegisterRecordDetail", VisitorMethods::getRegisterRecordDetail);
        r.put("SendRegisterRecordByEmail", VisitorMethods::sendRegisterRecordByEmail);
        r.put("GetVisitorManagementList", VisitorMethods::getVisitorManagementList);
        r.put("UpdateVisitorManagement", VisitorMethods::updateVisitorManagement);
        r.put("DeleteVisitorManagement", VisitorMethods::deleteVisitorManagement);
        r.put("GetVisitorSettingInfo", VisitorMethods::getVisitorSettingInfo);
        r.put("GetNoticeClassList", VisitorMethods::getNoticeClassList);
        final MethodHandler otherList = r.get("GetNoticeListByClassId");
        final MethodHandler otherContent = r.get("GetNoticeContent");
        r.put("GetNoticeListByClassId", (q, d) -> {
            String classId = q.get("noticeClassId");
            if (classId != null && StubData.find(d.list(S, "noticeClasses"), "NoticeClassId", classId) != null) {
                return getNoticeListByClassId(q, d);
            }
            return otherList != null ? otherList.handle(q, d) : new JsonArray();
        });
        r.put("GetNoticeContent", (q, d) -> {
            String noticeId = q.get("noticeId");
            if (noticeId != null && StubData.find(d.list(S, "notices"), "NoticeId", noticeId) != null) {
                return getNoticeContent(q, d);
            }
            if (otherContent != null) {
                return otherContent.handle(q, d);
            }
            throw new ServiceException(2002, "Notice " + noticeId + " does not exist");
        });
    }

    // ---------------------------------------------------------------- helpers

    private static String userId(JsonObject user) {
        return StubData.text(user, "UserId");
    }

    private static JsonObject result(int type, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ResultType", type);
        o.addProperty("ResultMessage", message);
        return o;
    }

    private static String required(SoapRequest q, String name) {
        String v = q.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw new ServiceException(StubData.MISSING_ARGUMENT, name + " is missing");
        }
        return v.trim();
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    /** The buildings' zone: the app shows visit times in it (RegisterRecordBean). */
    private static final ZoneId BANGKOK = ZoneId.of("Asia/Bangkok");

    /**
     * A date or date-time text (yyyyMMdd, yyyy-MM-dd, ISO with or without an offset) as Bangkok
     * wall-clock time: one with an offset is moved into Bangkok time, one without is taken as
     * Bangkok time already. Null when unreadable.
     */
    private static LocalDateTime bangkokTime(String text) {
        if (text == null) {
            return null;
        }
        String t = text.trim();
        try {
            if (t.matches("\\d{8}")) {
                return LocalDate.parse(t, DateTimeFormatter.BASIC_ISO_DATE).atStartOfDay();
            }
            if (t.length() == 10) {
                return LocalDate.parse(t).atStartOfDay();
            }
            TemporalAccessor p = DateTimeFormatter.ISO_DATE_TIME.parseBest(t, OffsetDateTime::from, LocalDateTime::from);
            return p instanceof OffsetDateTime
                    ? ((OffsetDateTime) p).atZoneSameInstant(BANGKOK).toLocalDateTime() : (LocalDateTime) p;
        } catch (DateTimeException e) {
            return null;
        }
    }

    /** The Bangkok date (yyyy-MM-dd) of a date-time text, or "" when it has none. */
    private static String day(String dateTime) {
        LocalDateTime t = bangkokTime(dateTime);
        return t == null ? "" : t.toLocalDate().toString();
    }

    /** The Bangkok hour of a date-time text such as 2026-12-14T09:30:00+07:00, or -1. */
    private static int hour(String dateTime) {
        LocalDateTime t = bangkokTime(dateTime);
        return t == null ? -1 : t.getHour();
    }

    private static JsonArray page(StubData d, SoapRequest q, List<JsonObject> items) {
        JsonArray a = new JsonArray();
        String now = StubData.now();
        for (JsonObject o : StubData.page(items, q.getInt("page", 1), q.getInt("pageSize", PAGE_SIZE))) {
            JsonObject v = d.view(o, q.getLanguage());
            v.addProperty("CurrentServerTime", now);
            a.add(v);
        }
        return a;
    }

    // ---------------------------------------------------------------- registration form

    static JsonElement getUserAddressForAccess(SoapRequest q, StubData d) {
        d.requireUser(q);
        JsonObject o = result(1, "Success");
        o.add("Data", d.view(d.list(S, "addresses"), q.getLanguage()));
        return o;
    }

    static JsonElement getAccessReasonPresetList(SoapRequest q, StubData d) {
        d.optionalUser(q);
        return d.view(d.list(S, "accessReasons"), q.getLanguage());
    }

    static JsonElement getDisclaimer(SoapRequest q, StubData d) {
        JsonObject o = result(1, "Success");
        o.add("Disclaimer", d.view(d.section(S).get("disclaimer"), q.getLanguage()));
        return o;
    }

    /**
     * Stores a registration of the caller's visitors and answers its KeyId; the QR link points
     * at the stand-in. Refused (ResultType 2: the app takes 0 and 1 as done) when the building,
     * the times or a visitor's name or ID number is missing, the building and floor are not among
     * the addresses (GetUserAddressForAccess), or the visit ends before it starts.
     */
    static JsonElement visitorRegisterSubmit(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        String start = q.first("VisitorStartTime", "StartTime");
        String end = q.first("VisitorEndTime", "EndTime");
        String building = q.get("BuildingCode");
        JsonElement items = q.getJsonValue("VisitorItemList");
        if (building == null || building.isEmpty() || start == null || end == null) {
            return result(2, "Building, floor and the visit time are required");
        }
        JsonObject tower = StubData.find(d.list(S, "addresses"), "TowerCode", building);
        if (tower == null || StubData.find(tower.getAsJsonArray("Floors"), "FloorCode", q.get("FloorCode")) == null) {
            return result(2, "The building " + q.get("Building") + " floor " + q.get("FLOOR") + " is not open to visitors");
        }
        if (end.compareTo(start) <= 0) {
            return result(2, "The visit must end after it starts");
        }
        if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) {
            return result(2, "At least one visitor is required");
        }
        for (JsonElement e : items.getAsJsonArray()) {
            JsonObject v = e.getAsJsonObject();
            if (isBlank(StubData.text(v, "UserName")) || isBlank(StubData.text(v, "IDNumber"))) {
                return result(2, "Each visitor needs a name and an ID number");
            }
        }
        JsonArray records = d.list(S, "records");
        long id = StubData.nextId(records, "KeyId");
        JsonObject rec = new JsonObject();
        rec.addProperty("KeyId", String.valueOf(id));
        rec.addProperty("RegisterRecordId", String.valueOf(id));
        rec.addProperty("UserId", userId(user));
        rec.addProperty("Building", q.get("Building"));
        rec.addProperty("BuildingCode", building);
        rec.addProperty("Floor", q.get("FLOOR"));
        rec.addProperty("FloorCode", q.get("FloorCode"));
        rec.addProperty("Purpose", q.get("Purpose"));
        rec.addProperty("AccessReasonId", q.get("AccessReasonId"));
        rec.addProperty("Company", q.get("Company"));
        rec.addProperty("EntryModel", q.getInt("EntryModel", 1));
        rec.addProperty("VisitorStartTime", start);
        rec.addProperty("VisitorEndTime", end);
        rec.addProperty("AddTime", StubData.now());
        rec.addProperty("DataStatus", 1);
        rec.addProperty("DataStatusDesc", "Not activated");
        rec.addProperty("QRCodeStr", "VISIT-" + id);
        rec.addProperty("QRCodeWebURL", "{base}/visitor/qr/" + id);
        rec.add("VisitorItemList", items.deepCopy());
        records.add(rec);
        JsonObject o = result(1, "Success");
        o.addProperty("KeyId", String.valueOf(id));
        return o;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JsonObject myRecord(StubData d, JsonObject user, String keyId) {
        JsonObject rec = StubData.find(d.list(S, "records"), "KeyId", keyId);
        if (rec == null || !userId(user).equals(StubData.text(rec, "UserId"))) {
            throw new ServiceException(2002, "Registration " + keyId + " does not exist");
        }
        return rec;
    }

    /** The caller's registrations matching the keyword, the date range and the AM/PM choice. */
    private static List<JsonObject> filteredRecords(SoapRequest q, StubData d, JsonObject user) {
        String keyword = q.get("Keyword");
        String from = day(q.get("StartDate"));
        String to = day(q.get("EndDate"));
        int timeType = q.getInt("TimeType", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : StubData.where(d.list(S, "records"), "UserId", userId(user))) {
            String start = StubData.text(rec, "VisitorStartTime");
            if (!isBlank(keyword) && !matchesKeyword(rec, keyword)) {
                continue;
            }
            if (!from.isEmpty() && day(start).compareTo(from) < 0) {
                continue;
            }
            if (!to.isEmpty() && day(start).compareTo(to) > 0) {
                continue;
            }
            int h = hour(start);
            if (timeType == 1 && !(h >= 8 && h < 12)) {
                continue;
            }
            if (timeType == 2 && !(h >= 13 && h < 17)) {
                continue;
            }
            out.add(rec);
        }
        out.sort((a, b) -> String.valueOf(StubData.text(b, "VisitorStartTime"))
                .compareTo(String.valueOf(StubData.text(a, "VisitorStartTime"))));
        return out;
    }

    private static boolean matchesKeyword(JsonObject rec, String keyword) {
        if (contains(StubData.text(rec, "Company"), keyword) || contains(StubData.text(rec, "Purpose"), keyword)) {
            return true;
        }
        JsonElement items = rec.get("VisitorItemList");
        if (items != null && items.isJsonArray()) {
            for (JsonElement e : items.getAsJsonArray()) {
                JsonObject v = e.getAsJsonObject();
                if (contains(StubData.text(v, "UserName"), keyword) || contains(StubData.text(v, "Surname"), keyword)
                        || contains(StubData.text(v, "TelPhone"), keyword)) {
                    return true;
                }
            }
        }
        return false;
    }

    static JsonElement getRegisterRecord(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        return page(d, q, filteredRecords(q, d, user));
    }

    static JsonElement getRegisterRecordDetail(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        JsonObject v = d.view(myRecord(d, user, required(q, "KeyId")), q.getLanguage());
        v.addProperty("CurrentServerTime", StubData.now());
        return v;
    }

    /**
     * Records an e-mail of the filtered list (pdf 0, xls 1, csv 2) in the section's "sentEmails".
     * The app takes ResultType 0 as sent (RegisterRecordSendEmilPresenter), any other as failed.
     */
    static JsonElement sendRegisterRecordByEmail(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        String email = required(q, "RecipientEmail");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return result(2, "The e-mail address is not valid");
        }
        int fileType = q.getInt("FileType", 0);
        if (fileType < 0 || fileType > 2) {
            return result(2, "Unknown file type " + fileType);
        }
        List<JsonObject> records = filteredRecords(q, d, user);
        JsonObject mail = new JsonObject();
        mail.addProperty("UserId", userId(user));
        mail.addProperty("RecipientEmail", email);
        mail.addProperty("FileType", new String[]{"pdf", "xls", "csv"}[fileType]);
        mail.addProperty("RecordCount", records.size());
        mail.addProperty("SendTime", StubData.now());
        d.list(S, "sentEmails").add(mail);
        return result(0, "Success");
    }

    // ---------------------------------------------------------------- frequent visitors

    static JsonElement getVisitorManagementList(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        String keyword = q.get("Keyword");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : StubData.where(d.list(S, "frequentVisitors"), "UserId", userId(user))) {
            if (isBlank(keyword) || contains(StubData.text(v, "UserName"), keyword)
                    || contains(StubData.text(v, "Surname"), keyword) || contains(StubData.text(v, "TelPhone"), keyword)) {
                out.add(v);
            }
        }
        out.sort((a, b) -> Long.compare(Long.parseLong(StubData.text(b, "VisitorManagementId")),
                Long.parseLong(StubData.text(a, "VisitorManagementId"))));
        return page(d, q, out);
    }

    /** Adds a frequent visitor (no VisitorManagementId, or 0) or changes one of the caller's. */
    static JsonElement updateVisitorManagement(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        if (isBlank(q.get("UserName")) || isBlank(q.get("IDNumber"))) {
            return result(0, "The visitor needs a name and an ID number");
        }
        JsonArray list = d.list(S, "frequentVisitors");
        String id = q.get("VisitorManagementId");
        JsonObject v;
        if (isBlank(id) || "0".equals(id.trim())) {
            long next = StubData.nextId(list, "VisitorManagementId");
            v = new JsonObject();
            v.addProperty("VisitorManagementId", String.valueOf(next));
            v.addProperty("VisitorManagementNo", String.format(Locale.ROOT, "VM%05d", next));
            v.addProperty("UserId", userId(user));
            list.add(v);
        } else {
            v = StubData.find(list, "VisitorManagementId", id);
            if (v == null || !userId(user).equals(StubData.text(v, "UserId"))) {
                return result(0, "Frequent visitor " + id + " does not exist");
            }
        }
        for (String f : new String[]{"UserName", "Surname", "IDType", "IDNumber", "TelPhone", "Building",
                "BuildingCode", "Floor", "FloorCode", "Gender", "LicensePlate"}) {
            if (q.has(f)) {
                v.addProperty(f, q.get(f));
            }
        }
        JsonObject o = result(1, "Success");
        o.addProperty("KeyId", StubData.text(v, "VisitorManagementId"));
        return o;
    }

    static JsonElement deleteVisitorManagement(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        String id = required(q, "VisitorManagementId");
        JsonArray list = d.list(S, "frequentVisitors");
        for (int i = 0; i < list.size(); i++) {
            JsonObject v = list.get(i).getAsJsonObject();
            if (id.equals(StubData.text(v, "VisitorManagementId")) && userId(user).equals(StubData.text(v, "UserId"))) {
                list.remove(i);
                return result(1, "Deleted");
            }
        }
        return result(0, "Frequent visitor " + id + " does not exist");
    }

    static JsonElement getVisitorSettingInfo(SoapRequest q, StubData d) {
        d.requireUser(q);
        JsonObject o = result(1, "Success");
        JsonElement need = d.section(S).get("visitorNeedIDNumber");
        o.addProperty("VisitorNeedIDNumber", need == null || need.getAsBoolean());
        return o;
    }

    // ---------------------------------------------------------------- universal announcements

    static JsonElement getNoticeClassList(SoapRequest q, StubData d) {
        d.optionalUser(q);
        JsonArray out = new JsonArray();
        for (JsonElement e : d.list(S, "noticeClasses")) {
            JsonObject c = d.view(e.getAsJsonObject(), q.getLanguage());
            c.addProperty("NoticeCounts", StubData.where(d.list(S, "notices"), "NoticeClassid",
                    StubData.text(c, "NoticeClassId")).size());
            out.add(c);
        }
        return out;
    }

    static JsonElement getNoticeListByClassId(SoapRequest q, StubData d) {
        List<JsonObject> notices = new ArrayList<>(StubData.where(d.list(S, "notices"), "NoticeClassid", q.get("noticeClassId")));
        notices.sort((a, b) -> String.valueOf(StubData.text(b, "PubDate")).compareTo(String.valueOf(StubData.text(a, "PubDate"))));
        return page(d, q, notices);
    }

    /** One notice with its content; each read counts a click. */
    static JsonElement getNoticeContent(SoapRequest q, StubData d) {
        JsonObject n = StubData.find(d.list(S, "notices"), "NoticeId", q.get("noticeId"));
        String clicks = StubData.text(n, "Clicks");
        n.addProperty("Clicks", (clicks == null ? 0 : Long.parseLong(clicks)) + 1);
        JsonObject v = d.view(n, q.getLanguage());
        v.addProperty("CurrentServerTime", StubData.now());
        return v;
    }
}
