/*
 * Stand-in for the app's web service (IMerchantService): the methods of news & activities,
 * building information, the company directory, call service, the contact form and the inbox
 * (part P2, with the company list of P6). Data: the seed's "news" section; the call-service shops
 * are the retail center's shops (the "retail" section), which GetShopDetails answers.
 * What the calls change (likes, views, registrations, contact messages, read and deleted inbox
 * messages) is kept in the section while the stand-in runs.
 */
package com.welbelia.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class NewsMethods implements StubPart {
    static final String S = "news";
    /** The app reads these lists 10 a page (NaDataModel, CompanyDataModel, CsShopDataModel, InboxMsgDataModel). */
    private static final int PAGE_SIZE = 10;

    /** RegActivity's ResultType (NaRegisterPresenter). */
    private static final int REG_FAIL = 0;
    private static final int REG_SUCC = 1;
    private static final int REG_NO_ACTIVITY = 2;
    private static final int REG_FULL = 3;

    /** LikeNotice's ResultType (NaLikeNoticePresenter): 1 now liked, 2 now not liked. */
    private static final int LIKED = 1;
    private static final int UNLIKED = 2;

    @Override
    public void register(Map<String, MethodHandler> r) {
        // news & activities
        r.put("GetNoticeListByClassId", NewsMethods::getNoticeListByClassId);
        r.put("GetNoticeContent", NewsMethods::getNoticeContent);
        r.put("LikeNotice", NewsMethods::likeNotice);
        r.put("RegActivity", NewsMethods::regActivity);
        r.put("GetRegActivityList", NewsMethods::getRegActivityList);
        r.put("GetRegActivityDetails", NewsMethods::getRegActivityDetails);
        // building information and companies
        r.put("GetBuildingInformation", NewsMethods::getBuildingInformation);
        r.put("GetCompanyList", NewsMethods::getCompanyList);
        r.put("GetCompanyDetails", NewsMethods::getCompanyDetails);
        // call service
        r.put("GetCallServiceClassList", NewsMethods::getCallServiceClassList);
        r.put("GetCallServiceListByClass", NewsMethods::getCallServiceListByClass);
        // contact form
        r.put("SubmitContactForm", NewsMethods::submitContactForm);
        // inbox
        r.put("GetInboxMsgList", NewsMethods::getInboxMsgList);
        r.put("GetInboxMsgUnReadCount", NewsMethods::getInboxMsgUnReadCount);
        r.put("MarkReadInboxMsg", NewsMethods::markReadInboxMsg);
        r.put("DeleteInboxMsg", NewsMethods::deleteInboxMsg);
        r.put("MarkReadInboxMsg4Jpush", NewsMethods::markReadInboxMsg4Jpush);
    }

    // ------------------------------------------------------------------ helpers

    private static long number(String v) {
        if (v == null || v.trim().isEmpty()) {
            return 0;
        }
        try {
            return (long) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String id(String v) {
        return String.valueOf(number(v));
    }

    private static JsonObject copy(StubData d, JsonObject o, int language, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            JsonElement v = o.get(f);
            if (v != null) {
                out.add(f, d.view(v, language));
            }
        }
        return out;
    }

    private static JsonArray array(JsonObject o, String field) {
        JsonElement a = o.get(field);
        if (a == null || !a.isJsonArray()) {
            JsonArray arr = new JsonArray();
            o.add(field, arr);
            return arr;
        }
        return a.getAsJsonArray();
    }

    private static boolean contains(JsonArray arr, String value) {
        for (JsonElement e : arr) {
            if (value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static void remove(JsonArray arr, String value) {
        for (int i = arr.size() - 1; i >= 0; i--) {
            if (value.equals(arr.get(i).getAsString())) {
                arr.remove(i);
            }
        }
    }

    private static JsonObject result(int type, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ResultType", type);
        o.addProperty("ResultMessage", message);
        return o;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ------------------------------------------------------------------ news & activities

    private static JsonObject notice(StubData d, String noticeId) {
        JsonObject n = noticeId == null ? null : StubData.find(d.list(S, "notices"), "NoticeId", id(noticeId));
        if (n == null) {
            throw new ServiceException(StubData.FAILED, "Notice " + noticeId + " does not exist");
        }
        return n;
    }

    private static boolean isActivity(JsonObject notice) {
        return number(StubData.text(notice, "Type")) == 2;
    }

    /** The participants registered for the notice, by everyone or (userId not null) by one user. */
    private static long registered(StubData d, String noticeId, String userId) {
        long sum = 0;
        for (JsonObject reg : StubData.where(d.list(S, "registrations"), "NoticeId", noticeId)) {
            if (userId == null || userId.equals(StubData.text(reg, "_UserId"))) {
                sum += number(StubData.text(reg, "NumberOfParticipants"));
            }
        }
        return sum;
    }

    /** The notices, newest first, a page at a time. */
    static JsonElement getNoticeListByClassId(SoapRequest q, StubData d) {
        int language = q.getLanguage();
        List<JsonObject> notices = new ArrayList<>();
        for (JsonElement e : d.list(S, "notices")) {
            notices.add(e.getAsJsonObject());
        }
        notices.sort((a, b) -> String.valueOf(StubData.text(b, "PubDate")).compareTo(String.valueOf(StubData.text(a, "PubDate"))));
        String now = StubData.now();
        JsonArray out = new JsonArray();
        for (JsonObject n : StubData.page(notices, q.getInt("page", 1), PAGE_SIZE)) {
            JsonObject item = copy(d, n, language, "NoticeId", "Type", "Title", "ContentImage", "PubDate");
            item.addProperty("CurrentServerTime", now);
            out.add(item);
        }
        return out;
    }

    /**
     * One notice; each read counts a view. Guests get HasLikes false and no own registrations.
     */
    static JsonElement getNoticeContent(SoapRequest q, StubData d) {
        JsonObject user = d.optionalUser(q);
        String userId = user == null ? null : StubData.text(user, "UserId");
        JsonObject n = notice(d, q.get("noticeId"));
        String noticeId = StubData.text(n, "NoticeId");
        n.addProperty("Clicks", number(StubData.text(n, "Clicks")) + 1);

        JsonObject out = copy(d, n, q.getLanguage(), "NoticeId", "Type", "Title", "ContentImage", "PubDate",
                "Clicks", "EmailAddress", "ContactNumber", "RegisterLimitPerUser");
        JsonArray likedBy = array(n, "_LikedBy");
        out.addProperty("Likes", likedBy.size());
        out.addProperty("HasLikes", userId != null && contains(likedBy, userId));
        long capacity = number(StubData.text(n, "_Capacity"));
        out.addProperty("IsFull", isActivity(n) && capacity > 0 && registered(d, noticeId, null) >= capacity);
        out.addProperty("HasRegistered", userId == null ? 0 : registered(d, noticeId, userId));
        return out;
    }

    /** Likes the notice for the user, or takes the like back when the user liked it already. */
    static JsonElement likeNotice(SoapRequest q, StubData d) {
        // The app sends the user's token under "JsonData" here.
        Map<String, String> args = new HashMap<>();
        args.put("UserToken", q.get("JsonData"));
        if (q.get("userId") != null) {
            args.put("UserId", q.get("userId"));
        }
        JsonObject user = d.requireUser(SoapRequest.of(q.getMethod(), args));
        String userId = StubData.text(user, "UserId");
        JsonArray likedBy = array(notice(d, q.get("noticeId")), "_LikedBy");
        if (contains(likedBy, userId)) {
            remove(likedBy, userId);
            return result(UNLIKED, "Unliked");
        }
        likedBy.add(new JsonPrimitive(userId));
        return result(LIKED, "Liked");
    }

    /**
     * Registers the user for an activity: within the user's limit and the activity's places;
     * contact number and a positive number of participants are required.
     */
    static JsonElement regActivity(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        String userId = StubData.text(user, "UserId");
        JsonObject n = StubData.find(d.list(S, "notices"), "NoticeId", id(q.get("NoticeId")));
        if (n == null || !isActivity(n)) {
            return result(REG_NO_ACTIVITY, "The activity does not exist");
        }
        String noticeId = StubData.text(n, "NoticeId");
        long count = number(q.get("NumberOfParticipants"));
        if (isBlank(q.get("ContactNumber")) || count <= 0) {
            return result(REG_FAIL, "Contact number and number of participants are required");
        }
        long limit = number(StubData.text(n, "RegisterLimitPerUser"));
        if (limit > 0 && registered(d, noticeId, userId) + count > limit) {
            return result(REG_FAIL, "At most " + limit + " participants per user");
        }
        long capacity = number(StubData.text(n, "_Capacity"));
        if (capacity > 0 && registered(d, noticeId, null) + count > capacity) {
            return result(REG_FULL, "Registration is full");
        }
        JsonArray regs = d.list(S, "registrations");
        JsonObject reg = new JsonObject();
        reg.addProperty("ActivityRegId", StubData.nextId(regs, "ActivityRegId"));
        reg.addProperty("_UserId", userId);
        reg.addProperty("NoticeId", number(noticeId));
        for (String f : new String[]{"FirstName", "LastName", "ContactNumber", "Email", "CompanyName",
                "MembershipCardNumber", "Remarks", "IpAddress"}) {
            reg.addProperty(f, q.get(f));
        }
        reg.addProperty("NumberOfParticipants", count);
        reg.addProperty("AddTime", StubData.now());
        regs.add(reg);
        return result(REG_SUCC, "Registered");
    }

    private static JsonObject historyItem(StubData d, JsonObject reg, int language) {
        JsonObject out = copy(d, reg, language, "ActivityRegId", "NoticeId", "FirstName", "LastName",
                "ContactNumber", "Email", "NumberOfParticipants", "CompanyName", "MembershipCardNumber",
                "Remarks", "AddTime");
        JsonObject n = StubData.find(d.list(S, "notices"), "NoticeId", StubData.text(reg, "NoticeId"));
        if (n != null) {
            out.add("Title", d.view(n.get("Title"), language));
            out.add("ContentImage", d.view(n.get("ContentImage"), language));
        }
        return out;
    }

    /** The user's registrations, newest first, a page at a time. */
    static JsonElement getRegActivityList(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        List<JsonObject> mine = StubData.where(d.list(S, "registrations"), "_UserId", StubData.text(user, "UserId"));
        Collections.reverse(mine);
        String now = StubData.now();
        JsonArray out = new JsonArray();
        for (JsonObject reg : StubData.page(mine, q.getInt("page", 1), PAGE_SIZE)) {
            JsonObject item = historyItem(d, reg, q.getLanguage());
            item.addProperty("CurrentServerTime", now);
            out.add(item);
        }
        return out;
    }

    static JsonElement getRegActivityDetails(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        JsonObject reg = StubData.find(d.list(S, "registrations"), "ActivityRegId", id(q.get("ActivityRegId")));
        if (reg == null || !StubData.text(user, "UserId").equals(StubData.text(reg, "_UserId"))) {
            throw new ServiceException(StubData.FAILED, "Registration " + q.get("ActivityRegId") + " does not exist");
        }
        return historyItem(d, reg, q.getLanguage());
    }

    // ------------------------------------------------------------------ building information, companies

    /** The buildings under BuildingInformationId (0: the top rows of the building-information home). */
    static JsonElement getBuildingInformation(SoapRequest q, StubData d) {
        String parent = id(q.get("BuildingInformationId"));
        JsonArray out = new JsonArray();
        for (JsonObject b : StubData.where(d.list(S, "buildings"), "_ParentId", parent)) {
            out.add(d.view(b, q.getLanguage()));
        }
        return out;
    }

    /** One page of the companies whose name holds the Keyword (all without one). */
    static JsonElement getCompanyList(SoapRequest q, StubData d) {
        int language = q.getLanguage();
        String keyword = q.get("Keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : d.list(S, "companies")) {
            JsonObject c = e.getAsJsonObject();
            if (!isBlank(keyword)) {
                JsonElement name = d.view(c.get("Name"), language);
                String text = name == null || name.isJsonNull() ? "" : name.getAsString();
                if (!text.toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT))) {
                    continue;
                }
            }
            found.add(c);
        }
        String now = StubData.now();
        JsonArray out = new JsonArray();
        for (JsonObject c : StubData.page(found, q.getInt("page", 1), PAGE_SIZE)) {
            JsonObject item = copy(d, c, language, "CompanyId", "Logo", "Name");
            item.addProperty("CurrentServerTime", now);
            out.add(item);
        }
        return out;
    }

    static JsonElement getCompanyDetails(SoapRequest q, StubData d) {
        JsonObject c = StubData.find(d.list(S, "companies"), "CompanyId", id(q.get("CompanyId")));
        if (c == null) {
            throw new ServiceException(StubData.FAILED, "Company " + q.get("CompanyId") + " does not exist");
        }
        return d.view(c, q.getLanguage());
    }

    // ------------------------------------------------------------------ call service

    /**
     * The service classes. Template 1 is a class served by one shop (its ShopId), template 2 a
     * class with a list of shops.
     */
    static JsonElement getCallServiceClassList(SoapRequest q, StubData d) {
        JsonArray out = new JsonArray();
        for (JsonElement e : d.list(S, "serviceClasses")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject item = copy(d, c, q.getLanguage(), "ServicesClassId", "Logo", "Name", "Template");
            JsonArray shopIds = array(c, "_ShopIds");
            item.addProperty("ShopId", shopIds.size() == 1 ? shopIds.get(0).getAsLong() : 0);
            out.add(item);
        }
        return out;
    }

    /** One page of the shops of a service class, taken from the retail center's shops. */
    static JsonElement getCallServiceListByClass(SoapRequest q, StubData d) {
        int language = q.getLanguage();
        String classId = id(q.get("ServicesClassId"));
        JsonObject c = StubData.find(d.list(S, "serviceClasses"), "ServicesClassId", classId);
        if (c == null) {
            throw new ServiceException(StubData.FAILED, "Service class " + classId + " does not exist");
        }
        List<JsonObject> shops = new ArrayList<>();
        for (JsonElement e : array(c, "_ShopIds")) {
            JsonObject shop = StubData.find(d.list(RetailMethods.S, "shops"), "ShopId", e.getAsString());
            if (shop != null) {
                shops.add(shop);
            }
        }
        String now = StubData.now();
        JsonArray out = new JsonArray();
        for (JsonObject shop : StubData.page(shops, q.getInt("page", 1), PAGE_SIZE)) {
            JsonObject item = copy(d, shop, language, "ShopId", "Logo", "Name");
            item.addProperty("ServicesClassId", number(classId));
            item.addProperty("CurrentServerTime", now);
            out.add(item);
        }
        return out;
    }

    // ------------------------------------------------------------------ contact form

    /** Keeps the message: a name and an e-mail address are required, the message is at most 500 bytes. */
    static JsonElement submitContactForm(SoapRequest q, StubData d) {
        String name = q.get("Name");
        String email = q.get("Email");
        String message = q.get("Message");
        if (isBlank(name) || isBlank(email) || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return result(0, "A name and a valid e-mail address are required");
        }
        if (message != null && message.getBytes(StandardCharsets.UTF_8).length > 500) {
            return result(0, "The message is longer than 500 bytes");
        }
        JsonArray messages = d.list(S, "contactMessages");
        JsonObject m = new JsonObject();
        m.addProperty("Id", StubData.nextId(messages, "Id"));
        m.addProperty("Name", name);
        m.addProperty("Email", email);
        m.addProperty("ContactNumber", q.get("ContactNumber"));
        m.addProperty("Message", message);
        m.addProperty("IpAddress", q.get("IpAddress"));
        m.addProperty("AddTime", StubData.now());
        messages.add(m);
        return result(1, "Sent");
    }

    // ------------------------------------------------------------------ inbox

    /** The user's messages that are not deleted, newest first. */
    private static List<JsonObject> inbox(StubData d, JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : StubData.where(d.list(S, "inboxMsgs"), "_UserId", StubData.text(user, "UserId"))) {
            if (!Boolean.parseBoolean(StubData.text(m, "_Deleted"))) {
                mine.add(m);
            }
        }
        mine.sort((a, b) -> String.valueOf(StubData.text(b, "AddTime")).compareTo(String.valueOf(StubData.text(a, "AddTime"))));
        return mine;
    }

    static JsonElement getInboxMsgList(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        String now = StubData.now();
        JsonArray out = new JsonArray();
        for (JsonObject m : StubData.page(inbox(d, user), q.getInt("page", 1), PAGE_SIZE)) {
            JsonObject item = d.view(m, q.getLanguage());
            item.addProperty("IsRead", Boolean.parseBoolean(StubData.text(m, "IsRead")));
            item.addProperty("CurrentServerTime", now);
            out.add(item);
        }
        return out;
    }

    static JsonElement getInboxMsgUnReadCount(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        long unread = 0;
        for (JsonObject m : inbox(d, user)) {
            if (!Boolean.parseBoolean(StubData.text(m, "IsRead"))) {
                unread++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("UnReadMsgCount", unread);
        return out;
    }

    /** The user's messages named in InboxMsgIdList (ids joined by commas). */
    private static List<JsonObject> targets(SoapRequest q, StubData d, JsonObject user) {
        String list = q.get("InboxMsgIdList");
        if (isBlank(list)) {
            throw new ServiceException(StubData.MISSING_ARGUMENT, "InboxMsgIdList is missing");
        }
        Set<String> ids = new HashSet<>();
        for (String s : list.split(",")) {
            if (!s.trim().isEmpty()) {
                ids.add(s.trim());
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : inbox(d, user)) {
            if (ids.contains(StubData.text(m, "InboxMsgId"))) {
                out.add(m);
            }
        }
        return out;
    }

    static JsonElement markReadInboxMsg(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        List<JsonObject> found = targets(q, d, user);
        for (JsonObject m : found) {
            m.addProperty("IsRead", true);
        }
        return result(1, found.size() + " marked read");
    }

    static JsonElement deleteInboxMsg(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        List<JsonObject> found = targets(q, d, user);
        for (JsonObject m : found) {
            m.addProperty("_Deleted", true);
        }
        return result(1, found.size() + " deleted");
    }

    /** Marks read the user's messages of the push's class and target id. */
    static JsonElement markReadInboxMsg4Jpush(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        String classId = q.get("ClassID");
        String msgId = q.get("MsgID");
        int n = 0;
        for (JsonObject m : inbox(d, user)) {
            if (String.valueOf(classId).equals(StubData.text(m, "ClassID"))
                    && String.valueOf(msgId).equals(StubData.text(m, "MsgID"))) {
                m.addProperty("IsRead", true);
                n++;
            }
        }
        return result(1, n + " marked read");
    }
}
