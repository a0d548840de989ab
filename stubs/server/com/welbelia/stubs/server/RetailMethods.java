/*
 * Stand-in for the app's web service (IMerchantService): the methods of the retail center
 * (cbMerchant, part P7): the promotion posters, the shop classes, the shops (paged, by class,
 * promoted or not, by keyword), a shop's detail and the floor plans. Data: the seed's "retail"
 * section. These calls carry no user: they answer anyone.
 */
package com.welbelia.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RetailMethods implements StubPart {
    static final String S = "retail";
    /** The app reads the shops 10 a page (RcPromDataModel, RcShopDataModel, RcShopSearchDataModel). */
    private static final int PAGE_SIZE = 10;

    @Override
    public void register(Map<String, MethodHandler> r) {
        r.put("GetPromotionPosterList", (q, d) -> all(d, q, "posters"));
        r.put("GetFloorPlanList", (q, d) -> all(d, q, "floorPlans"));
        r.put("SearchShopClassList", RetailMethods::searchShopClassList);
        r.put("GetShopList", RetailMethods::getShopList);
        r.put("GetShopDetails", RetailMethods::getShopDetails);
    }

    private static JsonArray all(StubData d, SoapRequest q, String list) {
        return d.view(d.list(S, list), q.getLanguage()).getAsJsonArray();
    }

    private static boolean isTrue(SoapRequest q, String name) {
        return Boolean.parseBoolean(q.get(name));
    }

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

    /** Whether the record's text (in the call's language) contains the keyword, ignoring case. */
    private static boolean matches(StubData d, JsonObject o, String field, String keyword, int language) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        JsonElement v = d.view(o.get(field), language);
        String text = v == null || v.isJsonNull() ? "" : v.getAsString();
        return text.toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT));
    }

    private static boolean isPromotion(JsonObject shop) {
        return Boolean.parseBoolean(StubData.text(shop, "IsPromotion"));
    }

    /**
     * The shop classes whose name holds the keyword; with IsPromotion only the classes that have a
     * promoted shop.
     */
    static JsonElement searchShopClassList(SoapRequest q, StubData d) {
        int language = q.getLanguage();
        boolean promotion = isTrue(q, "IsPromotion");
        String keyword = q.get("Keyword");
        JsonArray out = new JsonArray();
        for (JsonElement e : d.list(S, "shopClasses")) {
            JsonObject c = e.getAsJsonObject();
            if (!matches(d, c, "Name", keyword, language)) {
                continue;
            }
            if (promotion) {
                boolean any = false;
                for (JsonObject s : StubData.where(d.list(S, "shops"), "ShopClassId", StubData.text(c, "ShopClassId"))) {
                    any |= isPromotion(s);
                }
                if (!any) {
                    continue;
                }
            }
            out.add(d.view(c, language));
        }
        return out;
    }

    /**
     * One page of the shops: only promoted ones with IsPromotion, of one class unless ShopClassId
     * is 0, and with the keyword in their name when one is given.
     */
    static JsonElement getShopList(SoapRequest q, StubData d) {
        int language = q.getLanguage();
        boolean promotion = isTrue(q, "IsPromotion");
        long classId = number(q.get("ShopClassId"));
        String keyword = q.get("Keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : d.list(S, "shops")) {
            JsonObject s = e.getAsJsonObject();
            if (promotion && !isPromotion(s)) {
                continue;
            }
            if (classId != 0 && classId != number(StubData.text(s, "ShopClassId"))) {
                continue;
            }
            if (!matches(d, s, "Name", keyword, language)) {
                continue;
            }
            found.add(s);
        }
        String now = StubData.now();
        JsonArray out = new JsonArray();
        for (JsonObject s : StubData.page(found, q.getInt("page", 1), PAGE_SIZE)) {
            JsonObject item = new JsonObject();
            for (String f : new String[]{"ShopId", "ShopClassId", "Logo", "Name", "IsPromotion"}) {
                item.add(f, d.view(s.get(f), language));
            }
            item.addProperty("CurrentServerTime", now);
            out.add(item);
        }
        return out;
    }

    static JsonElement getShopDetails(SoapRequest q, StubData d) {
        String id = q.get("ShopId");
        JsonObject s = id == null ? null : StubData.find(d.list(S, "shops"), "ShopId", String.valueOf(number(id)));
        if (s == null) {
            throw new ServiceException(StubData.FAILED, "Shop " + id + " does not exist");
        }
        return d.view(s, q.getLanguage());
    }
}
