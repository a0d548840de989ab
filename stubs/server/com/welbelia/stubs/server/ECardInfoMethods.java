/*
 * Stand-in for the app's web service (IMerchantService): the e-card's building-information pages
 * (part P5 with the asp requests of P7 that serve them): the building-information types, their
 * entries by type, label or search key, the search labels and the user's search history. Data:
 * the seed's "ecardInfo" section; a search on page 1 adds its key to the caller's history.
 * GetBuildingInformation of the news part (no LabelId in the call) is passed on to it.
 */
package com.welbelia.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ECardInfoMethods implements StubPart {
    static final String S = "ecardInfo";

    @Override
    public void register(Map<String, MethodHandler> r) {
        r.put("GetBuildingInformationType", (q, d) -> {
            d.requireUser(q);
            return d.view(d.list(S, "buildingTypes"), q.getLanguage());
        });
        final MethodHandler news = r.get("GetBuildingInformation");
        r.put("GetBuildingInformation", (q, d) -> q.has("LabelId") || news == null
                ? getBuildingInformation(q, d) : news.handle(q, d));
        r.put("GetBuildingInformationLabel", (q, d) -> {
            d.requireUser(q);
            return d.view(d.list(S, "labels"), q.getLanguage());
        });
        r.put("GetBuildingInformationSearchHistory", (q, d) -> d.view(history(q, d), q.getLanguage()));
        r.put("DelBuildingInformationSearchHistory", ECardInfoMethods::delSearchHistory);
    }

    private static long number(String v) {
        try {
            return v == null || v.trim().isEmpty() ? 0 : (long) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The caller's search history, newest first. */
    private static JsonArray history(SoapRequest q, StubData d) {
        String userId = StubData.text(d.requireUser(q), "UserId");
        JsonArray out = new JsonArray();
        JsonArray all = d.list(S, "searchHistory");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject h = all.get(i).getAsJsonObject();
            if (userId.equals(StubData.text(h, "_UserId"))) {
                out.add(h);
            }
        }
        return out;
    }

    /**
     * One page of the entries of a type (BuildingInformationId), of a label (LabelId) or whose
     * name or address holds the SearchKey; 0 and an empty key select nothing by that field. A type
     * that does not exist (any more) is an error.
     */
    static JsonElement getBuildingInformation(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        int language = q.getLanguage();
        long typeId = number(q.get("BuildingInformationId"));
        long labelId = number(q.get("LabelId"));
        String key = q.get("SearchKey") == null ? "" : q.get("SearchKey").trim();
        if (typeId != 0 && StubData.find(d.list(S, "buildingTypes"), "BuildingInformationId", String.valueOf(typeId)) == null) {
            throw new ServiceException(StubData.FAILED, "Building information type " + typeId + " does not exist");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : d.list(S, "buildings")) {
            JsonObject b = e.getAsJsonObject();
            if (typeId != 0 && typeId != number(StubData.text(b, "_TypeId"))) {
                continue;
            }
            if (labelId != 0 && !b.getAsJsonArray("_LabelIds").contains(new com.google.gson.JsonPrimitive(labelId))) {
                continue;
            }
            if (!key.isEmpty()) {
                String text = (d.view(b.get("Name"), language) + " " + d.view(b.get("Address"), language)).toLowerCase();
                if (!text.contains(key.toLowerCase())) {
                    continue;
                }
            }
            found.add(b);
        }
        int page = q.getInt("page", 1);
        if (!key.isEmpty() && page == 1) {
            remember(d, StubData.text(user, "UserId"), key);
        }
        JsonArray out = new JsonArray();
        for (JsonObject b : StubData.page(found, page, q.getInt("pageSize", 10))) {
            JsonObject v = d.view(b, language);
            v.addProperty("CurrentServerTime", StubData.now());
            out.add(v);
        }
        return out;
    }

    /** Adds the key to the user's history, once (an earlier same key moves to the newest place). */
    private static void remember(StubData d, String userId, String key) {
        JsonArray all = d.list(S, "searchHistory");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject h = all.get(i).getAsJsonObject();
            if (userId.equals(StubData.text(h, "_UserId")) && key.equalsIgnoreCase(StubData.text(h, "SearchKey"))) {
                all.remove(i);
            }
        }
        JsonObject h = new JsonObject();
        h.addProperty("SearchId", StubData.nextId(all, "SearchId"));
        h.addProperty("SearchKey", key);
        h.addProperty("_UserId", userId);
        all.add(h);
    }

    /** Deletes one of the caller's history entries; ResultType 0 is success, 1 an unknown entry. */
    static JsonElement delSearchHistory(SoapRequest q, StubData d) {
        String userId = StubData.text(d.requireUser(q), "UserId");
        long id = number(q.get("SearchId"));
        JsonArray all = d.list(S, "searchHistory");
        JsonObject o = new JsonObject();
        for (int i = 0; i < all.size(); i++) {
            JsonObject h = all.get(i).getAsJsonObject();
            if (id == number(StubData.text(h, "SearchId")) && userId.equals(StubData.text(h, "_UserId"))) {
                all.remove(i);
                o.addProperty("ResultType", 0);
                o.addProperty("ResultMessage", "Deleted");
                return o;
            }
        }
        o.addProperty("ResultType", 1);
        o.addProperty("ResultMessage", "The search history entry does not exist");
        return o;
    }
}
