/*
 * Describes the five card payment requests sent to the server. Each nested request class returns
 * its server method name and a description, and its getHttpRequestArgs packs one JSON body into a
 * single JsonData argument. The four calls that take input keep an argument object and serialize
 * it with a per-call Gson and a custom serializer; the pay way list builds its JsonObject
 * directly. setBaseArguments fills the common fields every body carries after Version 1.0.0. It
 * reads them from OtherModule, MMKVHelper and SysRes when the arguments are built, not when the
 * request object is created.
 */
package com.welbelia.fun.pay.Pay.model;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.ecard.model.bean.ECardQrCodeBean;
import com.welbelia.fun.pay.Pay.OtherModule;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class OtherServerInterface {

    private static Integer getLanguageId(Locale languageMode) {
        // Picks the language id through SysRes from the given locale and the three candidate ids
        // 3, 2 and 1; the result goes into the Language field of each body.
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }

    private static boolean isOwnerSide() {
        return OtherModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret() {
        return OtherModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static Integer getLanguageId() {
        return getLanguageId(OtherModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(OtherModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return OtherModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getAppMerchantId() {
        return OtherModule.getInstance().getEstate().getAppMerchantId();
    }

    /**
     * Adds the common fields to the given object in place; Gson's JsonObject keeps insertion
     * order, so they follow Version and come before the call-specific fields, and each value is
     * read fresh on every call.
     */
    private static void setBaseArguments(JsonObject mainArgument) {
        mainArgument.addProperty("MasterSecret", getMasterSecret());
        mainArgument.addProperty("AppMerchantId", getAppMerchantId());
        mainArgument.addProperty("AppEstateId", getAppEstateId());
        mainArgument.addProperty("DeviceInfo", getDeviceInfoStr());
        mainArgument.addProperty("ClientType", 2);
        mainArgument.addProperty("Language", getLanguageId());
        // Only the user lookup is guarded: if it throws, the trace is printed and the request goes
        // out with the base fields but without UserToken and UserId.
        try {
            ECardQrCodeBean.UserInfoBean userInfoBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            // With no stored user, both user fields are left out of the body.
            if (userInfoBean != null) {
                // If the stored token is null, toString throws, the catch below runs and UserId is
                // skipped too, since it is added after the token.
                mainArgument.addProperty("UserToken", userInfoBean.getUserToken().toString());
                mainArgument.addProperty("UserId", userInfoBean.getUserId());
            }
        } catch (Exception oex) {
            oex.printStackTrace();
        }
    }
    //=============================//

    /**
     * 01、获取支付方式列表
     */
    public static class CardAppPayWay implements HttpRequestableV2 {

        @Override
        public String getMethodName() {
            return "CardAppPayWay";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            L.showMethodPathInLogCat4Req(this);
            return "作用：獲取支付方式列表";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // This call takes no argument, so the body is just Version plus the base fields, built
            // directly and turned into a string with toString instead of a configured Gson.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Version", "1.0.0");
            // 公共参数
            setBaseArguments(jsonObject);
            // The whole JSON body travels as the value of one request argument named JsonData, the
            // same as in the other four request classes.
            return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
        }
    }
    //=============================//

    /**
     * 02、支付第一步-创建支付订单
     */
    public static class CreateCardAppPaymentOrder implements HttpRequestableV2 {

        @Override
        public String getMethodName() {
            return "CreateCardAppPaymentOrder";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            L.showMethodPathInLogCat4Req(this);
            return "作用：支付第一步-創建支付訂單";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // The serializer is created on each call and ignores the Gson context; it writes
            // Version, the base fields and then PayCode into a new object.
            JsonSerializer<CreateCardAppPaymentOrderArg> jsonSerializer = new JsonSerializer<CreateCardAppPaymentOrderArg>() {

                @Override
                public JsonElement serialize(CreateCardAppPaymentOrderArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    // 公共参数
                    setBaseArguments(object);
                    // PayCode is private to the argument class but readable here because both
                    // classes are nested in OtherServerInterface; a null PayCode becomes a JSON
                    // null.
                    object.addProperty("PayCode", src.PayCode);
                    return object;
                }
            };

            // serializeNulls keeps null-valued properties, so "PayCode":null is sent instead of
            // the key being dropped, and disableHtmlEscaping leaves characters such as <, > and &
            // as they are instead of turning them into unicode escapes.
            String s = new GsonBuilder()
                    .registerTypeAdapter(CreateCardAppPaymentOrderArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", s)};
        }

        /**
         * Set only by the constructor; if it is null, Gson writes the string null without calling
         * the serializer, so JsonData is null and no base fields are sent.
         */
        private CreateCardAppPaymentOrderArg mArg;

        public CreateCardAppPaymentOrder(CreateCardAppPaymentOrderArg arg) {
            mArg = arg;
        }
    }

    /**
     * The constructor takes its parameters in the order pay code, source order code, actual
     * amount, which differs from the order the fields are declared in.
     */
    public static class CreateCardAppPaymentOrderArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private String ActualAmount;
        private String sourceOrdersCode;
        private String PayCode;

        public CreateCardAppPaymentOrderArg(String _PayCode, String _sourceOrdersCode, String _ActualAmount) {
            this.PayCode = _PayCode;
            this.sourceOrdersCode = _sourceOrdersCode;
            this.ActualAmount = _ActualAmount;
        }
    }
    //=============================//

    /**
     * 03、支付第二步-預下單或獲取支付網關
     */
    public static class GetCardAppPaymentToken implements HttpRequestableV2 {

        @Override
        public String getMethodName() {
            return "GetCardAppPaymentToken";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            L.showMethodPathInLogCat4Req(this);
            return "作用：支付第二步-預下單或獲取支付網關";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Same pattern as order creation: Version and the base fields first, then OrdersCode
            // and PayConfigKeyId, each sent as JSON null when unset.
            JsonSerializer<GetCardAppPaymentTokenArg> jsonSerializer = new JsonSerializer<GetCardAppPaymentTokenArg>() {

                @Override
                public JsonElement serialize(GetCardAppPaymentTokenArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    // 公共参数
                    setBaseArguments(object);
                    object.addProperty("OrdersCode", src.OrdersCode);
                    object.addProperty("PayConfigKeyId", src.PayConfigKeyId);
                    return object;
                }
            };

            // A fresh Gson with the same null and escaping settings is built per call to hold this
            // step's serializer.
            String s = new GsonBuilder()
                    .registerTypeAdapter(GetCardAppPaymentTokenArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", s)};
        }

        private GetCardAppPaymentTokenArg mArg;

        /**
         * Stores the argument for later; nothing is read from it until getHttpRequestArgs runs.
         */
        public GetCardAppPaymentToken(GetCardAppPaymentTokenArg arg) {
            mArg = arg;
        }
    }

    public static class GetCardAppPaymentTokenArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private String ActualAmount;
        private String PayConfigKeyId;
        private String OrdersCode;

        /**
         * Takes the order code first, then the pay config key id.
         */
        public GetCardAppPaymentTokenArg(String _OrdersCode, String _PayConfigKeyId) {
            this.OrdersCode = _OrdersCode;
            this.PayConfigKeyId = _PayConfigKeyId;
        }
    }
    //=============================//

    /**
     * 04、支付第三步-查詢支付結果
     */
    public static class GetCardAppPaymentPayResult implements HttpRequestableV2 {

        @Override
        public String getMethodName() {
            return "GetCardAppPaymentPayResult";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            L.showMethodPathInLogCat4Req(this);
            return "作用：支付第三步-查詢支付結果";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<GetCardAppPaymentPayResultArg> jsonSerializer = new JsonSerializer<GetCardAppPaymentPayResultArg>() {

                @Override
                public JsonElement serialize(GetCardAppPaymentPayResultArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    // 公共参数
                    setBaseArguments(object);
                    // The result query adds only OrdersCode to the common fields.
                    object.addProperty("OrdersCode", src.OrdersCode);
                    return object;
                }
            };

            String s = new GsonBuilder()
                    .registerTypeAdapter(GetCardAppPaymentPayResultArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", s)};
        }

        private GetCardAppPaymentPayResultArg mArg;

        public GetCardAppPaymentPayResult(GetCardAppPaymentPayResultArg arg) {
            mArg = arg;
        }
    }

    /**
     * Wraps just the order code of the payment whose result is queried.
     */
    public static class GetCardAppPaymentPayResultArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private String OrdersCode;

        public GetCardAppPaymentPayResultArg(String _OrdersCode) {
            this.OrdersCode = _OrdersCode;
        }
    }
    //=============================//

    /**
     * 05、刪除待支付的支付單
     */
    public static class DeleteCardAppPaymentOrder implements HttpRequestableV2 {

        @Override
        public String getMethodName() {
            return "DeleteCardAppPaymentOrder";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            L.showMethodPathInLogCat4Req(this);
            return "作用：刪除待支付的支付單";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<DeleteCardAppPaymentOrderArg> jsonSerializer = new JsonSerializer<DeleteCardAppPaymentOrderArg>() {

                @Override
                public JsonElement serialize(DeleteCardAppPaymentOrderArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    // 公共参数
                    setBaseArguments(object);
                    // The body has the same shape as the result query; only the name returned by
                    // getMethodName tells the two requests apart.
                    object.addProperty("OrdersCode", src.OrdersCode);
                    return object;
                }
            };

            String s = new GsonBuilder()
                    .registerTypeAdapter(DeleteCardAppPaymentOrderArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", s)};
        }

        private DeleteCardAppPaymentOrderArg mArg;

        public DeleteCardAppPaymentOrder(DeleteCardAppPaymentOrderArg arg) {
            mArg = arg;
        }
    }

    /**
     * Carries the order code of the pending payment order to delete.
     */
    public static class DeleteCardAppPaymentOrderArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private String OrdersCode;

        public DeleteCardAppPaymentOrderArg(String _OrdersCode) {
            this.OrdersCode = _OrdersCode;
        }
    }
    //=============================//

    //================================================================================================//
}
