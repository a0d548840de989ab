/*
 * Stand-in for the app's web service (IMerchantService): the methods of the e-card (part P5, with
 * the asp, rewards and pay requests of P7 that serve its pages): membership cards and points, the
 * marketplace (coupon types, points packages), the cart, orders and their tax invoice, the card
 * payment (a billing service: an order stays unpaid unless a test settles it through
 * settlePayment), coupons the user holds and the rewards catalogue. Data: the seed's "ecard"
 * section; carts, orders, payments and user coupons are kept there as the calls change them.
 */
package com.welbelia.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each handler mostly resolves the caller through requireUser and works on lists of the shared
 * "ecard" section, filtered to the caller's UserId and changed in place. Buying runs from cart
 * lines to CreateOrder or CreatePointsOrder, which store an unpaid order (Status 0) whose
 * OrderCode doubles as the PayCode. settle, reached from OrderPayForPoints or from settlePayment
 * on a CreateCardAppPaymentOrder payment, sets Status 1, credits a package's _FaceValue, hands out
 * each line's coupons and drops matching cart lines. Points sit on the one card that pointsCard
 * picks, and addPoints logs each change. Times are compared as strings, so they must share one
 * sortable format.
 */
public class ECardMethods implements StubPart {
    static final String S = "ecard";
    private static final int PAGE_SIZE = 10;

    @Override
    public void register(Map<String, MethodHandler> r) {
        // cards and points
        r.put("MembershipCardList", ECardMethods::membershipCardList);
        r.put("MemberIntegralRecordActive", ECardMethods::memberIntegralRecordActive);
        r.put("MemberIntegralRecord", ECardMethods::memberIntegralRecord);
        r.put("GetMyPoints", ECardMethods::getMyPoints);
        // marketplace
        r.put("CouponTypeList", ECardMethods::couponTypeList);
        r.put("CouponTypeDetail", ECardMethods::couponTypeDetail);
        r.put("GetPointSaleList", ECardMethods::getPointSaleList);
        r.put("GetPointSaleDetail", ECardMethods::getPointSaleDetail);
        r.put("CouponExchangeChk", ECardMethods::couponExchangeChk);
        r.put("CouponExchange", ECardMethods::couponExchange);
        // cart
        r.put("GetCartCount", ECardMethods::getCartCount);
        r.put("AddToCart", ECardMethods::addToCart);
        r.put("GetCartList", ECardMethods::getCartList);
        r.put("AddOneCart", (q, d) -> changeCart(q, d, 1));
        r.put("RemoveOneCart", (q, d) -> changeCart(q, d, -1));
        r.put("RemoveFromCart", (q, d) -> changeCart(q, d, 0));
        // orders
        r.put("CreateOrder", ECardMethods::createOrder);
        r.put("CreatePointsOrder", ECardMethods::createPointsOrder);
        r.put("GetOrderList", ECardMethods::getOrderList);
        r.put("GetOrderDetail", ECardMethods::getOrderDetail);
        r.put("OrderPayForPoints", ECardMethods::orderPayForPoints);
        r.put("GetTaxInfo", ECardMethods::getTaxInfo);
        r.put("SaveTax", (q, d) -> saveTax(q, d, false));
        r.put("SaveTaxAndAccept", (q, d) -> saveTax(q, d, true));
        r.put("SaveTaxAccept", ECardMethods::saveTaxAccept);
        // payment
        r.put("CardAppPayWay", ECardMethods::cardAppPayWay);
        r.put("CreateCardAppPaymentOrder", ECardMethods::createCardAppPaymentOrder);
        r.put("GetCardAppPaymentToken", ECardMethods::getCardAppPaymentToken);
        r.put("GetCardAppPaymentPayResult", ECardMethods::getCardAppPaymentPayResult);
        r.put("DeleteCardAppPaymentOrder", ECardMethods::deleteCardAppPaymentOrder);
        // user coupons and rewards
        r.put("CouponUserList", ECardMethods::couponUserList);
        r.put("CouponUserListGroupByReward", ECardMethods::couponUserList);
        r.put("CouponUserDetail", ECardMethods::couponUserDetail);
        r.put("CouponUserGroupByCouponTypeId", ECardMethods::couponUserGroupByCouponTypeId);
        r.put("CouponUseByReward", ECardMethods::couponUseByReward);
        r.put("CouponUserStatus", ECardMethods::couponUserStatus);
        r.put("GetCouponTypeBanner", ECardMethods::getCouponTypeBanner);
        r.put("GetCouponTypeLabel", (q, d) -> d.view(d.list(S, "labels"), q.getLanguage()));
        r.put("CouponTypeListByReward", ECardMethods::couponTypeListByReward);
        r.put("GetCouponForPoints", ECardMethods::getCouponForPoints);
        r.put("GetCouponForPointsConfirm", ECardMethods::getCouponForPointsConfirm);
        // bookings
        r.put("BookingGetList", ECardMethods::bookingGetList);
        r.put("BookingGetDetailById", ECardMethods::bookingGetDetailById);
        r.put("BookingCancel", ECardMethods::bookingCancel);
        r.put("CouponUserListGroup", ECardMethods::couponUserListGroup);
        r.put("BookingGetUserInfo", ECardMethods::bookingGetUserInfo);
        r.put("GetAreaCodeList", (q, d) -> d.view(d.list(S, "areaCodes"), q.getLanguage()));
        r.put("GetShopListByCouponTypeId", ECardMethods::getShopListByCouponTypeId);
        r.put("BookingProceed", (q, d) -> bookingCreate(q, d, false));
        r.put("BookingCreate", (q, d) -> bookingCreate(q, d, true));
        r.put("BookingUse", ECardMethods::bookingUse);
    }

    // ---------------------------------------------------------------- helpers

    private static String userId(JsonObject user) {
        return StubData.text(user, "UserId");
    }

    private static List<JsonObject> mine(StubData d, String list, JsonObject user) {
        return StubData.where(d.list(S, list), "UserId", userId(user));
    }

    /**
     * The answer's ResultType and message. The e-card's own requests (AddToCart, CreateOrder,
     * CreatePointsOrder, OrderPayForPoints, SaveTax, SaveTaxAndAccept, SaveTaxAccept) are read
     * with 0 as success and any other type as a failure; the asp, rewards and pay requests with 1.
     */
    private static JsonObject result(int type, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ResultType", type);
        o.addProperty("ResultMessage", message);
        return o;
    }

    private static JsonArray array(StubData d, List<JsonObject> items, int language) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(d.view(o, language));
        }
        return a;
    }

    private static long getLong(SoapRequest q, String name) {
        String v = q.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw new ServiceException(StubData.MISSING_ARGUMENT, name + " is missing");
        }
        try {
            return (long) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new ServiceException(StubData.MISSING_ARGUMENT, name + " is not a number");
        }
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject o, String field) {
        String v = StubData.text(o, field);
        return v == null ? 0 : (int) Double.parseDouble(v);
    }

    private static double money(JsonObject o, String field) {
        String v = StubData.text(o, field);
        return v == null ? 0 : Double.parseDouble(v);
    }

    /** The user's card that holds the points (LongValid 1), else the first one. */
    private static JsonObject pointsCard(StubData d, JsonObject user) {
        List<JsonObject> cards = mine(d, "cards", user);
        for (JsonObject c : cards) {
            if (num(c, "LongValid") == 1) {
                return c;
            }
        }
        if (cards.isEmpty()) {
            throw new ServiceException(StubData.FAILED, "The user has no membership card");
        }
        return cards.get(0);
    }

    private static int points(StubData d, JsonObject user) {
        return num(pointsCard(d, user), "AvailableIntegral");
    }

    /** Changes the user's points and writes the record the history shows (type 1 earned, 2 used). */
    private static void addPoints(StubData d, JsonObject user, int delta, String desc) {
        JsonObject card = pointsCard(d, user);
        card.addProperty("AvailableIntegral", num(card, "AvailableIntegral") + delta);
        if (delta > 0) {
            card.addProperty("TotalIntegral", num(card, "TotalIntegral") + delta);
            card.addProperty("CountIntegral", num(card, "CountIntegral") + delta);
        }
        JsonArray records = d.list(S, "pointRecords");
        JsonObject r = new JsonObject();
        r.addProperty("MemberIntegralRecordId", StubData.nextId(records, "MemberIntegralRecordId"));
        r.addProperty("UserId", userId(user));
        r.addProperty("MembershipCardId", num(card, "MembershipCardId"));
        r.addProperty("RecordType", delta >= 0 ? 1 : 2);
        r.addProperty("DataTypeDesc", desc);
        r.addProperty("AddTime", StubData.now());
        r.addProperty("RechargeIntegral", Math.abs(delta));
        r.addProperty("Status", 1);
        records.add(r);
    }

    private static JsonObject couponType(StubData d, long id) {
        JsonObject t = StubData.find(d.list(S, "couponTypes"), "CouponTypeId", String.valueOf(id));
        if (t == null) {
            throw new ServiceException(StubData.FAILED, "Coupon type " + id + " does not exist");
        }
        return t;
    }

    /** Newest first, as the lists show them. */
    private static List<JsonObject> newestFirst(List<JsonObject> items, String timeField) {
        List<JsonObject> out = new ArrayList<>(items);
        out.sort((a, b) -> String.valueOf(StubData.text(b, timeField)).compareTo(String.valueOf(StubData.text(a, timeField))));
        return out;
    }

    private static JsonArray page(StubData d, SoapRequest q, List<JsonObject> items) {
        int size = q.getInt("pageSize", PAGE_SIZE);
        JsonArray a = array(d, StubData.page(items, q.getInt("page", 1), size), q.getLanguage());
        for (JsonElement e : a) {
            e.getAsJsonObject().addProperty("CurrentServerTime", StubData.now());
        }
        return a;
    }

    // ---------------------------------------------------------------- cards and points

    static JsonElement membershipCardList(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        JsonArray a = array(d, mine(d, "cards", user), q.getLanguage());
        for (JsonElement e : a) {
            e.getAsJsonObject().addProperty("CurrentServerTime", StubData.now());
        }
        return a;
    }

    /** Points still valid on the card: the earned records of that card that have not expired. */
    static JsonElement memberIntegralRecordActive(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        String cardId = String.valueOf(getLong(q, "MembershipCardId"));
        List<JsonObject> out = new ArrayList<>();
        String now = StubData.now();
        for (JsonObject r : mine(d, "pointRecords", user)) {
            String exp = StubData.text(r, "ExpirationTime");
            if (cardId.equals(StubData.text(r, "MembershipCardId")) && num(r, "RecordType") == 1
                    && (exp == null || exp.compareTo(now) > 0)) {
                out.add(r);
            }
        }
        return array(d, newestFirst(out, "AddTime"), q.getLanguage());
    }

    static JsonElement memberIntegralRecord(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        String cardId = String.valueOf(getLong(q, "MembershipCardId"));
        int type = q.getInt("RecordType", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : mine(d, "pointRecords", user)) {
            if (cardId.equals(StubData.text(r, "MembershipCardId")) && (type == 0 || num(r, "RecordType") == type)) {
                out.add(r);
            }
        }
        return page(d, q, newestFirst(out, "AddTime"));
    }

    static JsonElement getMyPoints(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        JsonObject o = result(1, "Success");
        o.addProperty("Points", points(d, user));
        return o;
    }

    // ---------------------------------------------------------------- marketplace

    /**
     * Marketplace coupons of one CouponType (1 or 2) that are for sale, of one DateType: 1 the
     * COUPONS list, 2 the PROMOTIONS list (a type's "_DateType", 1 when absent); none or 0 both.
     */
    static JsonElement couponTypeList(SoapRequest q, StubData d) {
        d.requireUser(q);
        int type = q.getInt("CouponType", 0);
        int dateType = q.getInt("DateType", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : d.list(S, "couponTypes")) {
            JsonObject t = e.getAsJsonObject();
            int tDateType = num(t, "_DateType") == 0 ? 1 : num(t, "_DateType");
            if (num(t, "_Market") == 1 && (type == 0 || num(t, "CouponType") == type)
                    && (dateType == 0 || tDateType == dateType)) {
                out.add(t);
            }
        }
        return page(d, q, out);
    }

    static JsonElement couponTypeDetail(SoapRequest q, StubData d) {
        JsonObject user = d.optionalUser(q);
        JsonObject t = d.view(couponType(d, getLong(q, "CouponTypeId")), q.getLanguage());
        if (user != null) {
            t.addProperty("CanExchange", points(d, user) >= num(t, "SellIntegral"));
            int mine = 0;
            for (JsonObject c : mine(d, "userCoupons", user)) {
                if (StubData.text(t, "CouponTypeId").equals(StubData.text(c, "CouponTypeId"))) {
                    mine++;
                }
            }
            t.addProperty("MyCouponCount", mine);
        }
        t.addProperty("CurrentServerTime", StubData.now());
        return t;
    }

    static JsonElement getPointSaleList(SoapRequest q, StubData d) {
        d.requireUser(q);
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : d.list(S, "pointSales")) {
            all.add(e.getAsJsonObject());
        }
        JsonObject o = new JsonObject();
        o.addProperty("CurrentServerTime", StubData.now());
        o.addProperty("TotalCount", String.valueOf(all.size()));
        o.add("List", array(d, StubData.page(all, q.getInt("page", 1), q.getInt("pageSize", PAGE_SIZE)), q.getLanguage()));
        return o;
    }

    static JsonElement getPointSaleDetail(SoapRequest q, StubData d) {
        d.requireUser(q);
        JsonObject p = StubData.find(d.list(S, "pointSales"), "IntegralFaceValueId", String.valueOf(getLong(q, "IntegralFaceValueId")));
        if (p == null) {
            throw new ServiceException(StubData.FAILED, "The points package does not exist");
        }
        return d.view(p, q.getLanguage());
    }

    /** Which of the user's cards can pay the coupon's points. */
    static JsonElement couponExchangeChk(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        JsonObject t = couponType(d, getLong(q, "CouponTypeId"));
        JsonArray cards = new JsonArray();
        for (JsonObject c : mine(d, "cards", user)) {
            if (num(c, "AvailableIntegral") >= num(t, "SellIntegral")) {
                cards.add(d.view(c, q.getLanguage()));
            }
        }
        JsonObject o = cards.size() > 0 ? result(1, "Success") : result(0, "Not enough points");
        o.add("MemberCardList", cards);
        return o;
    }

    static JsonElement couponExchange(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        JsonObject t = couponType(d, getLong(q, "CouponTypeId"));
        int cost = num(t, "SellIntegral");
        if (points(d, user) < cost) {
            return result(0, "Not enough points");
        }
        addPoints(d, user, -cost, "Redeem " + text(d.view(t.get("TypeName"), 1)));
        giveCoupons(d, user, t, 1, POINTS_EXCHANGE);
        return result(1, "Success");
    }

    /** GetWay of a coupon exchanged for points (the app offers "use now" only for these). */
    private static final int POINTS_EXCHANGE = 11;

    /** Puts n coupons of the type into the user's coupons (status 1: usable), got in this way. */
    private static void giveCoupons(StubData d, JsonObject user, JsonObject t, int n, int getWay) {
        JsonArray coupons = d.list(S, "userCoupons");
        for (int i = 0; i < n; i++) {
            long id = StubData.nextId(coupons, "CouponUserId");
            JsonObject c = new JsonObject();
            c.addProperty("CouponUserId", id);
            c.addProperty("UserId", userId(user));
            c.addProperty("CouponTypeId", num(t, "CouponTypeId"));
            c.add("TypeName", t.get("TypeName"));
            c.add("CouponImg", t.get("CouponImg"));
            c.addProperty("CouponType", num(t, "CouponType"));
            c.addProperty("CouponNo", "C" + (100000 + id));
            c.addProperty("QrCode", "C" + (100000 + id));
            c.addProperty("BarCode", "C" + (100000 + id));
            c.addProperty("Status", 1);
            c.addProperty("GetWay", getWay);
            c.addProperty("AddTime", StubData.now());
            c.add("ValidityEnd", t.get("ValidityEnd"));
            c.add("CouponDesc", t.get("CouponDesc"));
            c.add("CouponConditions", t.get("CouponConditions"));
            c.addProperty("_Reward", num(t, "_Reward"));
            coupons.add(c);
        }
    }

    // ---------------------------------------------------------------- cart

    private static int cartCount(StubData d, JsonObject user) {
        int n = 0;
        for (JsonObject c : mine(d, "carts", user)) {
            n += num(c, "Num");
        }
        return n;
    }

    static JsonElement getCartCount(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        JsonObject o = result(1, "Success");
        o.addProperty("Cou", cartCount(d, user));
        return o;
    }

    static JsonElement addToCart(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        long typeId = getLong(q, "CouponTypeId");
        couponType(d, typeId);
        int n = Math.max(1, q.getInt("Num", 1));
        JsonObject line = cartLine(d, user, typeId);
        if (line == null) {
            line = new JsonObject();
            line.addProperty("UserId", userId(user));
            line.addProperty("CouponTypeId", typeId);
            line.addProperty("Num", 0);
            d.list(S, "carts").add(line);
        }
        line.addProperty("Num", num(line, "Num") + n);
        JsonObject o = result(0, "Success");
        o.addProperty("Cou", cartCount(d, user));
        return o;
    }

    private static JsonObject cartLine(StubData d, JsonObject user, long typeId) {
        for (JsonObject c : mine(d, "carts", user)) {
            if (String.valueOf(typeId).equals(StubData.text(c, "CouponTypeId"))) {
                return c;
            }
        }
        return null;
    }

    /** delta +1 / -1 changes a line by one (a line at 0 goes); 0 removes the line. */
    static JsonElement changeCart(SoapRequest q, StubData d, int delta) {
        JsonObject user = d.requireUser(q);
        JsonObject line = cartLine(d, user, getLong(q, "CouponTypeId"));
        if (line != null) {
            int n = delta == 0 ? 0 : num(line, "Num") + delta;
            if (n <= 0) {
                d.list(S, "carts").remove(line);
            } else {
                line.addProperty("Num", n);
            }
        }
        return cartList(d, user, q.getLanguage());
    }

    static JsonElement getCartList(SoapRequest q, StubData d) {
        return cartList(d, d.requireUser(q), q.getLanguage());
    }

    private static JsonObject cartItem(StubData d, JsonObject t, int n, int language) {
        JsonObject item = new JsonObject();
        item.addProperty("CouponTypeId", num(t, "CouponTypeId"));
        item.addProperty("Num", n);
        item.add("TypeName", d.view(t.get("TypeName"), language));
        item.add("CouponImg", d.view(t.get("CouponImg"), language));
        item.addProperty("SellIntegral", num(t, "SellIntegral"));
        item.addProperty("SellMoney", money(t, "SellMoney"));
        item.addProperty("CashNotSupported", t.has("CashNotSupported") && t.get("CashNotSupported").getAsBoolean());
        item.addProperty("PointNotSupported", t.has("PointNotSupported") && t.get("PointNotSupported").getAsBoolean());
        return item;
    }

    private static JsonObject cartList(StubData d, JsonObject user, int language) {
        JsonArray items = new JsonArray();
        int sumPoints = 0;
        double sumMoney = 0;
        boolean noPoints = false;
        boolean noCash = false;
        for (JsonObject c : mine(d, "carts", user)) {
            JsonObject item = cartItem(d, couponType(d, num(c, "CouponTypeId")), num(c, "Num"), language);
            sumPoints += num(item, "SellIntegral") * num(item, "Num");
            sumMoney += money(item, "SellMoney") * num(item, "Num");
            noPoints |= item.get("PointNotSupported").getAsBoolean();
            noCash |= item.get("CashNotSupported").getAsBoolean();
            items.add(item);
        }
        JsonObject o = result(1, "Success");
        o.addProperty("TotalCount", String.valueOf(cartCount(d, user)));
        o.addProperty("SumIntegral", sumPoints);
        o.addProperty("SumMoney", sumMoney);
        o.addProperty("PointNotSupported", noPoints);
        o.addProperty("CashNotSupported", noCash);
        o.add("RulesDescCart", d.view(d.section(S).get("RulesDescCart"), language));
        o.add("List", items);
        return o;
    }

    // ---------------------------------------------------------------- orders

    private static JsonObject newOrder(StubData d, JsonObject user, String kind) {
        JsonArray orders = d.list(S, "orders");
        long id = StubData.nextId(orders, "_Id");
        JsonObject o = new JsonObject();
        o.addProperty("_Id", id);
        o.addProperty("UserId", userId(user));
        o.addProperty("OrderCode", kind + String.format("%08d", id));
        o.addProperty("AddTime", StubData.now());
        o.addProperty("Status", 0);
        o.addProperty("PayWay", 0);
        o.addProperty("PayWayTitle", "Unpaid");
        o.addProperty("isCanEditTax", true);
        orders.add(o);
        return o;
    }

    private static JsonObject order(StubData d, JsonObject user, String code) {
        if (code == null) {
            throw new ServiceException(StubData.MISSING_ARGUMENT, "OrderCode is missing");
        }
        for (JsonObject o : mine(d, "orders", user)) {
            if (code.equals(StubData.text(o, "OrderCode"))) {
                return o;
            }
        }
        throw new ServiceException(StubData.FAILED, "Order " + code + " does not exist");
    }

    /** An order of coupon lines ({CouponTypeId, Num}); the totals are the server's own sums. */
    static JsonElement createOrder(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        JsonElement items = q.getJsonValue("OrderItem");
        if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) {
            return result(1, "The order has no items");
        }
        JsonArray lines = new JsonArray();
        double total = 0;
        int points = 0;
        boolean noPoints = false;
        boolean noCash = false;
        for (JsonElement e : items.getAsJsonArray()) {
            JsonObject it = e.getAsJsonObject();
            int n = num(it, "Num");
            if (n <= 0) {
                return result(1, "Wrong quantity");
            }
            JsonObject line = cartItem(d, couponType(d, num(it, "CouponTypeId")), n, q.getLanguage());
            total += money(line, "SellMoney") * n;
            points += num(line, "SellIntegral") * n;
            noPoints |= line.get("PointNotSupported").getAsBoolean();
            noCash |= line.get("CashNotSupported").getAsBoolean();
            lines.add(line);
        }
        JsonObject o = newOrder(d, user, "CO");
        o.add("list", lines);
        o.addProperty("Subtotal", total);
        o.addProperty("Total", total);
        o.addProperty("TotalPoints", points);
        o.addProperty("PointNotSupported", noPoints);
        o.addProperty("CashNotSupported", noCash);
        JsonObject out = result(0, "Success");
        out.add("OrderCode", o.get("OrderCode"));
        // the code the card payment is created with (CreateCardAppPaymentOrder's PayCode)
        out.add("PayCode", o.get("OrderCode"));
        out.addProperty("Total", total);
        out.addProperty("TotalPoints", points);
        out.addProperty("ActualAmount", String.format("%.2f", total));
        out.addProperty("PointNotSupported", noPoints);
        out.addProperty("CashNotSupported", noCash);
        return out;
    }

    /** An order for a points package: paid by card, it adds the package's points. */
    static JsonElement createPointsOrder(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        JsonObject p = StubData.find(d.list(S, "pointSales"), "IntegralFaceValueId", String.valueOf(getLong(q, "IntegralFaceValueId")));
        if (p == null) {
            return result(1, "The points package does not exist");
        }
        JsonObject o = newOrder(d, user, "PO");
        o.addProperty("_FaceValue", num(p, "FaceValue"));
        o.addProperty("Subtotal", money(p, "SellMoney"));
        o.addProperty("Total", money(p, "SellMoney"));
        o.addProperty("TotalPoints", 0);
        o.addProperty("CashNotSupported", false);
        o.addProperty("PointNotSupported", true);
        o.add("list", new JsonArray());
        JsonObject out = result(0, "Success");
        out.add("OrderCode", o.get("OrderCode"));
        // the code the card payment is created with (CreateCardAppPaymentOrder's PayCode)
        out.add("PayCode", o.get("OrderCode"));
        out.addProperty("Total", money(p, "SellMoney"));
        out.addProperty("TotalPoints", 0);
        return out;
    }

    static JsonElement getOrderList(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        List<JsonObject> paid = new ArrayList<>();
        for (JsonObject o : mine(d, "orders", user)) {
            if (num(o, "Status") == 1) {
                paid.add(o);
            }
        }
        List<JsonObject> sorted = newestFirst(paid, "AddTime");
        int size = q.getInt("pageSize", PAGE_SIZE);
        JsonObject out = new JsonObject();
        out.addProperty("ResultType", 1);
        out.addProperty("TotalCount", sorted.size());
        out.addProperty("TotalPage", (sorted.size() + size - 1) / size);
        out.addProperty("CurrentServerTime", StubData.now());
        out.add("OrderList", array(d, StubData.page(sorted, q.getInt("page", 1), size), q.getLanguage()));
        return out;
    }

    static JsonElement getOrderDetail(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        JsonObject o = d.view(order(d, user, q.get("OrderCode")), q.getLanguage());
        o.addProperty("ResultMessage", "Success");
        o.addProperty("Email", StubData.text(user, "Email"));
        return o;
    }

    /** Settles an order with the points card; the points must cover TotalPoints. */
    static JsonElement orderPayForPoints(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        JsonObject o = order(d, user, q.get("OrderCode"));
        if (num(o, "Status") == 1) {
            return result(1, "The order has been paid");
        }
        if (o.has("PointNotSupported") && o.get("PointNotSupported").getAsBoolean()) {
            return result(1, "This order cannot be paid with points");
        }
        int cost = num(o, "TotalPoints");
        if (points(d, user) < cost) {
            return result(1, "Not enough points");
        }
        addPoints(d, user, -cost, "Order " + StubData.text(o, "OrderCode"));
        settle(d, user, o, 2, "Points");
        JsonObject r = result(0, "Success");
        r.addProperty("Email", StubData.text(user, "Email"));
        return r;
    }

    /** Marks the order paid and delivers it: its coupons, or the package's points. */
    private static void settle(StubData d, JsonObject user, JsonObject o, int payWay, String payWayTitle) {
        o.addProperty("Status", 1);
        o.addProperty("PayWay", payWay);
        o.addProperty("PayWayTitle", payWayTitle);
        o.addProperty("PayTime", StubData.now());
        if (num(o, "_FaceValue") > 0) {
            addPoints(d, user, num(o, "_FaceValue"), "Buy points " + StubData.text(o, "OrderCode"));
        }
        if (o.has("list")) {
            for (JsonElement e : o.getAsJsonArray("list")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject t = couponType(d, num(line, "CouponTypeId"));
                giveCoupons(d, user, t, num(line, "Num"), num(t, "GetWay"));
                JsonObject cartLine = cartLine(d, user, num(line, "CouponTypeId"));
                if (cartLine != null) {
                    d.list(S, "carts").remove(cartLine);
                }
            }
        }
    }

    static JsonElement getTaxInfo(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        if (q.get("OrderCode") != null) {
            JsonObject o = order(d, user, q.get("OrderCode"));
            if (o.has("Tax")) {
                return o.get("Tax");
            }
        }
        JsonObject last = StubData.find(d.list(S, "taxInfos"), "UserId", userId(user));
        return last == null ? new JsonObject() : d.view(last, q.getLanguage());
    }

    static JsonElement saveTax(SoapRequest q, StubData d, boolean accept) {
        JsonObject user = d.requireUser(q);
        JsonObject o = order(d, user, q.get("OrderCode"));
        // the company branch and the tax ID are optional (a person's invoice has neither)
        String[] fields = {"Name", "CompanyBranch", "TaxAddress", "SubDistrict", "District", "Province", "ZipCode", "TaxIdNo"};
        JsonObject tax = new JsonObject();
        for (String f : fields) {
            String v = q.get(f) == null ? "" : q.get(f).trim();
            if (v.isEmpty() && !"CompanyBranch".equals(f) && !"TaxIdNo".equals(f)) {
                return result(1, f + " is required");
            }
            tax.addProperty(f, v);
        }
        if (!tax.get("ZipCode").getAsString().matches("\\d{5}")) {
            return result(1, "ZipCode must be 5 digits");
        }
        String taxId = tax.get("TaxIdNo").getAsString();
        if (!taxId.isEmpty() && !taxId.matches("\\d{13}")) {
            return result(1, "TaxIdNo must be 13 digits");
        }
        if (!tax.get("CompanyBranch").getAsString().isEmpty() && taxId.isEmpty()) {
            return result(1, "TaxIdNo is required with a company branch");
        }
        o.add("Tax", tax);
        o.addProperty("TaxInvoice", "Full tax invoice");
        JsonObject stored = tax.deepCopy();
        stored.addProperty("UserId", userId(user));
        JsonArray taxInfos = d.list(S, "taxInfos");
        JsonObject old = StubData.find(taxInfos, "UserId", userId(user));
        if (old != null) {
            taxInfos.remove(old);
        }
        taxInfos.add(stored);
        if (accept) {
            return accept(o, user);
        }
        return result(0, "Success");
    }

    private static JsonElement accept(JsonObject o, JsonObject user) {
        o.addProperty("isCanEditTax", false);
        JsonObject r = result(0, "Success");
        r.addProperty("Email", StubData.text(user, "Email"));
        r.add("TaxInvoice", o.has("TaxInvoice") ? o.get("TaxInvoice") : new JsonPrimitive("Abbreviated tax invoice"));
        return r;
    }

    static JsonElement saveTaxAccept(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        return accept(order(d, user, q.get("OrderCode")), user);
    }

    // ---------------------------------------------------------------- payment (billing service)

    static JsonElement cardAppPayWay(SoapRequest q, StubData d) {
        d.requireUser(q);
        return d.view(d.list(S, "payWays"), q.getLanguage());
    }

    private static JsonObject payment(StubData d, JsonObject user, String code) {
        if (code == null) {
            throw new ServiceException(StubData.MISSING_ARGUMENT, "OrdersCode is missing");
        }
        for (JsonObject p : mine(d, "payments", user)) {
            if (code.equals(StubData.text(p, "OrdersCode"))) {
                return p;
            }
        }
        throw new ServiceException(StubData.FAILED, "Payment order " + code + " does not exist");
    }

    /** A payment order for an unpaid order (PayCode is its OrderCode). */
    static JsonElement createCardAppPaymentOrder(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        JsonObject o = order(d, user, q.get("PayCode"));
        if (num(o, "Status") == 1) {
            return result(0, "The order has been paid");
        }
        JsonArray payments = d.list(S, "payments");
        long id = StubData.nextId(payments, "_Id");
        JsonObject p = new JsonObject();
        p.addProperty("_Id", id);
        p.addProperty("UserId", userId(user));
        p.addProperty("OrdersCode", "PAY" + String.format("%08d", id));
        p.add("OrderCode", o.get("OrderCode"));
        p.addProperty("TotalAmount", String.format("%.2f", money(o, "Total")));
        p.addProperty("Status", 0);
        payments.add(p);
        JsonObject out = result(1, "Success");
        out.add("OrdersCode", p.get("OrdersCode"));
        out.add("TotalAmount", p.get("TotalAmount"));
        out.addProperty("CountdownTime", "900");
        return out;
    }

    static JsonElement getCardAppPaymentToken(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        JsonObject p = payment(d, user, q.get("OrdersCode"));
        if (num(p, "Status") == 2) {
            return result(0, "The payment order has been cancelled");
        }
        p.addProperty("PayConfigKeyId", q.get("PayConfigKeyId"));
        JsonObject out = result(1, "Success");
        out.add("OrdersCode", p.get("OrdersCode"));
        out.add("TotalAmount", p.get("TotalAmount"));
        out.addProperty("Payway", q.get("PayConfigKeyId"));
        out.addProperty("PayUrl", d.getBaseUrl() + "/PaymentGate/Pay.aspx?OrdersCode=" + StubData.text(p, "OrdersCode"));
        return out;
    }

    /** ResultType 1 once settled, else 0 (unpaid). */
    static JsonElement getCardAppPaymentPayResult(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        JsonObject p = payment(d, user, q.get("OrdersCode"));
        return num(p, "Status") == 1 ? result(1, "Payment successful") : result(0, "The order has not been paid");
    }

    static JsonElement deleteCardAppPaymentOrder(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        JsonObject p = payment(d, user, q.get("OrdersCode"));
        if (num(p, "Status") == 1) {
            return result(0, "The order has been paid");
        }
        p.addProperty("Status", 2);
        return result(1, "Success");
    }

    /**
     * What the payment provider does when the user pays on its page: settles the payment order
     * and its order. Only a test calls it; the app never can.
     */
    public static void settlePayment(StubData d, String ordersCode) {
        for (JsonElement e : d.list(S, "payments")) {
            JsonObject p = e.getAsJsonObject();
            if (ordersCode.equals(StubData.text(p, "OrdersCode")) && num(p, "Status") == 0) {
                JsonObject user = d.userById(StubData.text(p, "UserId"));
                p.addProperty("Status", 1);
                settle(d, user, order(d, user, StubData.text(p, "OrderCode")), 1, "Credit card");
                return;
            }
        }
        throw new IllegalArgumentException("No unpaid payment order " + ordersCode);
    }

    // ---------------------------------------------------------------- user coupons and rewards

    /**
     * The user's coupons: Status 0 all, 1 usable, 2 past (used 3, expired 2 or invalid: any but
     * usable); CouponType 0 all, else that type.
     */
    static JsonElement couponUserList(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        int status = q.getInt("Status", 0);
        int type = q.getInt("CouponType", 0);
        boolean rewards = "CouponUserListGroupByReward".equals(q.getMethod());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : mine(d, "userCoupons", user)) {
            boolean ofStatus = status == 0 || (status == 2 ? num(c, "Status") != 1 : num(c, "Status") == status);
            if (ofStatus && (type == 0 || num(c, "CouponType") == type)
                    && (!rewards || num(c, "_Reward") == 1)) {
                out.add(c);
            }
        }
        return page(d, q, newestFirst(out, "AddTime"));
    }

    /** The user's record of the list whose field has the value; else the server's "does not exist". */
    private static JsonObject mineWith(StubData d, String list, String what, JsonObject user, String field, String value) {
        for (JsonObject o : mine(d, list, user)) {
            if (value != null && value.equals(StubData.text(o, field))) {
                return o;
            }
        }
        throw new ServiceException(StubData.FAILED, what + " " + value + " does not exist");
    }

    private static JsonObject userCoupon(StubData d, JsonObject user, String field, String value) {
        return mineWith(d, "userCoupons", "Coupon", user, field, value);
    }

    static JsonElement couponUserDetail(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        JsonObject c = d.view(userCoupon(d, user, "CouponUserId", String.valueOf(getLong(q, "CouponUserId"))), q.getLanguage());
        c.addProperty("CurrentServerTime", StubData.now());
        return c;
    }

    /** The type's detail with the user's coupons of it (UserCouponList). */
    static JsonElement couponUserGroupByCouponTypeId(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        long typeId = getLong(q, "CouponTypeId");
        int status = q.getInt("Status", 0);
        JsonObject t = d.view(couponType(d, typeId), q.getLanguage());
        JsonArray list = new JsonArray();
        for (JsonObject c : mine(d, "userCoupons", user)) {
            if (String.valueOf(typeId).equals(StubData.text(c, "CouponTypeId")) && (status == 0 || num(c, "Status") == status)) {
                list.add(d.view(c, q.getLanguage()));
            }
        }
        t.add("UserCouponList", list);
        t.addProperty("CouponCount", list.size());
        t.addProperty("CanBookingCount", list.size());
        t.addProperty("CurrentServerTime", StubData.now());
        return t;
    }

    static JsonElement couponUseByReward(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        JsonObject c = userCoupon(d, user, "CouponNo", q.get("CouponNo"));
        if (num(c, "Status") != 1) {
            return result(0, "The coupon cannot be used");
        }
        c.addProperty("Status", 3);
        c.addProperty("UseTime", StubData.now());
        return result(1, "Success");
    }

    static JsonElement couponUserStatus(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        JsonArray list = new JsonArray();
        String ids = q.get("CouponUserIdList");
        if (ids != null) {
            for (String id : ids.replaceAll("[\\[\\]\" ]", "").split(",")) {
                if (!id.isEmpty()) {
                    JsonObject c = userCoupon(d, user, "CouponUserId", id);
                    JsonObject s = new JsonObject();
                    s.add("CouponUserId", c.get("CouponUserId"));
                    s.add("Status", c.get("Status"));
                    list.add(s);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("CurrentServerTime", StubData.now());
        o.add("CouponUserList", list);
        return o;
    }

    static JsonElement getCouponTypeBanner(SoapRequest q, StubData d) {
        int type = q.getInt("BannerType", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : d.list(S, "banners")) {
            if (type == 0 || num(e.getAsJsonObject(), "BannerType") == type) {
                out.add(e.getAsJsonObject());
            }
        }
        return array(d, out, q.getLanguage());
    }

    /**
     * Reward coupons: by LabelId (0 all), SearchKey in the name, sorted by SortAndFiflter (1 points
     * ascending, 2 points descending, else newest).
     */
    static JsonElement couponTypeListByReward(SoapRequest q, StubData d) {
        long label = q.getInt("LabelId", 0);
        String key = q.get("SearchKey");
        int sort = q.getInt("SortAndFiflter", 0);
        int lang = q.getLanguage();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : d.list(S, "couponTypes")) {
            JsonObject t = e.getAsJsonObject();
            String name = text(d.view(t.get("TypeName"), lang));
            if (num(t, "_Reward") == 1 && (label == 0 || num(t, "LabelId") == label)
                    && (key == null || key.isEmpty() || name.toLowerCase().contains(key.toLowerCase()))) {
                out.add(t);
            }
        }
        if (sort == 1) {
            out.sort((a, b) -> num(a, "SellIntegral") - num(b, "SellIntegral"));
        } else if (sort == 2) {
            out.sort((a, b) -> num(b, "SellIntegral") - num(a, "SellIntegral"));
        }
        return page(d, q, out);
    }

    static JsonElement getCouponForPoints(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        JsonObject t = couponType(d, getLong(q, "CouponTypeId"));
        if (points(d, user) < num(t, "SellIntegral")) {
            return result(0, "Not enough points");
        }
        return result(1, "Success");
    }

    static JsonElement getCouponForPointsConfirm(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        JsonObject t = couponType(d, getLong(q, "CouponTypeId"));
        int cost = num(t, "SellIntegral");
        if (points(d, user) < cost) {
            return result(0, "Not enough points");
        }
        addPoints(d, user, -cost, "Reward " + text(d.view(t.get("TypeName"), q.getLanguage())));
        giveCoupons(d, user, t, 1, POINTS_EXCHANGE);
        return result(1, "Success");
    }

    // ---------------------------------------------------------------- bookings

    /**
     * The user's bookings, newest first. TypeId 1: upcoming (0 pending, 2 confirmed); 2: past
     * (1 used, 3 cancelled, 4 expired, 5 rejected); 0: all.
     */
    static JsonElement bookingGetList(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        int type = q.getInt("TypeId", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : mine(d, "bookings", user)) {
            int status = num(b, "Status");
            boolean upcoming = status == 0 || status == 2;
            if (type == 0 || (type == 1) == upcoming) {
                out.add(b);
            }
        }
        return page(d, q, newestFirst(out, "StartTime"));
    }

    static JsonElement bookingGetDetailById(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        JsonObject o = d.view(booking(d, user, "CouponBookingRecordId", String.valueOf(getLong(q, "CouponBookingRecordId"))), q.getLanguage());
        o.addProperty("CurrentServerTime", StubData.now());
        return o;
    }

    private static JsonObject booking(StubData d, JsonObject user, String field, String value) {
        return mineWith(d, "bookings", "Booking", user, field, value);
    }

    /** Cancels a pending or confirmed booking the user may still cancel (status 3: cancelled). */
    static JsonElement bookingCancel(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        JsonObject b = booking(d, user, "CouponBookingRecordId", String.valueOf(getLong(q, "CouponBookingRecordId")));
        int status = num(b, "Status");
        if ((status != 0 && status != 2) || !Boolean.parseBoolean(StubData.text(b, "BookingCanCancell"))) {
            return result(0, "The booking cannot be cancelled");
        }
        b.addProperty("Status", 3);
        b.addProperty("StatusDesc", "Cancelled");
        b.addProperty("BookingCanCancell", false);
        return result(1, "Success");
    }

    /** Uses a confirmed booking (status 1: used). */
    static JsonElement bookingUse(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        JsonObject b = booking(d, user, "CouponBookingRecordNo", q.get("CouponBookingRecordNo"));
        if (num(b, "Status") != 2) {
            return result(0, "The booking cannot be used");
        }
        b.addProperty("Status", 1);
        b.addProperty("StatusDesc", "Used");
        b.addProperty("BookingCanCancell", false);
        return result(1, "Success");
    }

    /**
     * The user's coupons grouped by type (CouponType 0 all, else that type; Status as in
     * CouponUserList): the type with CouponCount and, for usable coupons, CanBookingCount.
     */
    static JsonElement couponUserListGroup(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        int status = q.getInt("Status", 0);
        int type = q.getInt("CouponType", 0);
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject c : newestFirst(mine(d, "userCoupons", user), "AddTime")) {
            boolean ofStatus = status == 0 || (status == 2 ? num(c, "Status") != 1 : num(c, "Status") == status);
            if (!ofStatus || (type != 0 && num(c, "CouponType") != type)) {
                continue;
            }
            JsonObject g = null;
            for (JsonObject o : groups) {
                if (StubData.text(o, "CouponTypeId").equals(StubData.text(c, "CouponTypeId"))) {
                    g = o;
                }
            }
            if (g == null) {
                g = d.view(couponType(d, num(c, "CouponTypeId")), q.getLanguage());
                g.add("Status", c.get("Status"));
                g.addProperty("CouponCount", 0);
                g.addProperty("CanBookingCount", 0);
                groups.add(g);
            }
            g.addProperty("CouponCount", num(g, "CouponCount") + 1);
            if (num(c, "Status") == 1) {
                g.addProperty("CanBookingCount", num(g, "CanBookingCount") + 1);
            }
        }
        return page(d, q, groups);
    }

    /** The contact details a booking form starts with: the user's own. */
    static JsonElement bookingGetUserInfo(SoapRequest q, StubData d) {
        JsonObject user = d.requireUser(q);
        JsonObject o = result(1, "Success");
        o.add("Name", user.get("FirstNameEng"));
        o.add("Surname", user.get("LastNameEng"));
        o.add("AreaNumber", user.get("AreaCode"));
        o.add("PhoneNumber", user.get("MobilePhone"));
        o.add("Email", user.get("Email"));
        return o;
    }

    /** The shops where coupons of the type can be booked. */
    static JsonElement getShopListByCouponTypeId(SoapRequest q, StubData d) {
        d.requireUser(q);
        String typeId = String.valueOf(getLong(q, "CouponTypeId"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : d.list(S, "shops")) {
            for (JsonElement t : e.getAsJsonObject().getAsJsonArray("_CouponTypeIds")) {
                if (typeId.equals(t.getAsString())) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return array(d, out, q.getLanguage());
    }

    /**
     * Checks a booking (BookingProceed) or makes it (BookingCreate, pending, status 0): the user
     * holds UseCount usable coupons of the type, the shop takes the type, the times fall in the
     * type's booking window with the start before the end, and no other booking at the shop
     * overlaps them. The booked coupons are used.
     */
    static JsonElement bookingCreate(SoapRequest q, StubData d, boolean create) {
        JsonObject user = d.requireUser(q);
        JsonObject t = couponType(d, getLong(q, "CouponTypeId"));
        int count = (int) getLong(q, "UseCount");
        String shopId = String.valueOf(getLong(q, "ShopId"));
        String start = q.get("StartTime");
        String end = q.get("EndTime");
        List<JsonObject> usable = new ArrayList<>();
        for (JsonObject c : mine(d, "userCoupons", user)) {
            if (StubData.text(t, "CouponTypeId").equals(StubData.text(c, "CouponTypeId")) && num(c, "Status") == 1) {
                usable.add(c);
            }
        }
        if (count < 1 || usable.size() < count) {
            return result(0, "Not enough coupons");
        }
        JsonObject shop = StubData.find(d.list(S, "shops"), "ShopId", shopId);
        if (shop == null || !shop.getAsJsonArray("_CouponTypeIds").contains(new JsonPrimitive(num(t, "CouponTypeId")))) {
            return result(0, "The coupon cannot be booked at this place");
        }
        if (start == null || end == null || start.compareTo(end) >= 0
                || start.compareTo(StubData.text(t, "AvailableBookingDateStart")) < 0
                || end.compareTo(StubData.text(t, "AvailableBookingDateEnd")) > 0) {
            return result(0, "The time is outside the booking period");
        }
        for (JsonElement e : d.list(S, "bookings")) {
            JsonObject b = e.getAsJsonObject();
            int status = num(b, "Status");
            if (shopId.equals(StubData.text(b, "ShopId")) && (status == 0 || status == 2)
                    && start.compareTo(StubData.text(b, "EndTime")) < 0 && end.compareTo(StubData.text(b, "StartTime")) > 0) {
                return result(0, "The time is already booked");
            }
        }
        if (!create) {
            return result(1, "Success");
        }
        for (int i = 0; i < count; i++) {
            usable.get(i).addProperty("Status", 3);
            usable.get(i).addProperty("UseTime", StubData.now());
        }
        JsonArray bookings = d.list(S, "bookings");
        long id = StubData.nextId(bookings, "CouponBookingRecordId");
        JsonObject b = new JsonObject();
        b.addProperty("CouponBookingRecordId", id);
        b.addProperty("CouponBookingRecordNo", "BK" + String.format("%07d", id));
        b.addProperty("UserId", userId(user));
        b.addProperty("CouponTypeId", StubData.text(t, "CouponTypeId"));
        b.add("CouponTypeName", t.get("TypeName"));
        b.add("CouponImg", t.get("CouponImg"));
        b.addProperty("ShopId", shopId);
        b.add("ShopName", shop.get("ShopName"));
        b.addProperty("StartTime", start);
        b.addProperty("EndTime", end);
        for (String f : new String[]{"Name", "Surname", "AreaNumber", "PhoneNumber", "Email", "AdditionalRequest"}) {
            b.addProperty(f, q.get(f) == null ? "" : q.get(f));
        }
        b.addProperty("UseCount", String.valueOf(count));
        b.addProperty("QrCode", "BK" + String.format("%07d", id));
        b.addProperty("Status", 0);
        b.addProperty("StatusDesc", "Pending");
        b.addProperty("BookingCanCancell", true);
        b.add("BookingRules", t.get("CouponConditions"));
        b.addProperty("BookingFeedback", "");
        b.addProperty("AddTime", StubData.now());
        bookings.add(b);
        return result(1, "Success");
    }
}
