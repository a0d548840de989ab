/*
 * Builds the request descriptions for a group of server calls about consent, web URLs and coupons.
 * Each nested class implements HttpRequestableV2 and supplies four things: the server method name,
 * a description string, one argument named "JsonData" holding a JSON text, and a type tag. Most
 * classes start the JSON with Version "1.0.0", then call setBaseArguments for the shared context,
 * then add their own fields. The shared context is read on every call from the OtherModule
 * singleton and from the user stored through MMKVHelper. OtherModule must already hold its estate,
 * server option, context and language mode before any arguments are built, because these getters
 * are chained without null checks.
 */
package com.welbelia.fun.rewards.other.model;

import android.text.TextUtils;

import com.welbelia.fun.ecard.model.bean.ECardQrCodeBean;
import com.welbelia.fun.rewards.other.OtherModule;
import com.welbelia.fun.rewards.other.model.bean.PurposeBean;
import com.welbelia.fun.rewards.other.model.bean.RewardsUserBean;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @apiNote 其他server接口合集
 */
public class OtherServerInterface {

    /**
     * SysRes receives the locale and three candidate ids, 3, 2 and 1, and this method returns the
     * one SysRes picks for that locale's language mode. The rule that maps a locale to one of the
     * three ids lives in SysRes, so any change to the ids must happen here and match what the
     * server accepts.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(
                locale,
                3,
                2,
                1);
    }


    private static boolean isOwnerSide() {
        return OtherModule.getInstance().isOwnerSide();
    }

    /**
     * The secret is read again from the module's background server option on every request, with
     * no caching, so a replaced option applies from the next request built.
     */
    private static String getMasterSecret() {
        return OtherModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Takes the module's current language mode rather than the device locale, so the Language
     * field follows the module setting.
     */
    private static Integer getLanguageId() {
        return getLanguageId(OtherModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(OtherModule.getInstance().getContext());
    }

    /**
     * Both estate ids come from the module's current estate at build time, so switching estate
     * before building a request changes the ids it carries.
     */
    private static String getAppEstateId() {
        return OtherModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getAppMerchantId() {
        return OtherModule.getInstance().getEstate().getAppMerchantId();
    }

    /**
     * Fills a Gson JsonObject with the fields that every request here shares. Callers add Version
     * first, then call this method, then add their own keys. Gson's addProperty replaces an
     * existing key, so a later call can override these values; CouponUserList does this for
     * UserToken and UserId.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppMerchantId", getAppMerchantId());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        // ClientType is the constant 2 in both places that build the shared fields, here and in
        // pdpaSubmitConsent.
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());
        // Any exception while reading the stored user is printed and swallowed. The request is
        // then built without user fields instead of failing.
        try {
            RewardsUserBean userBean = MMKVHelper.getUserBean(RewardsUserBean.class);
            // With no stored user, UserToken and UserId are left out of the JSON entirely.
            // pdpaSubmitConsent instead sends "" and "0" in that case. Gson writes a null token as
            // JSON null.
            if (userBean != null) {
                //登入與判斷邊的ID變數
                jsonObject.addProperty("UserToken", userBean.getUserToken());
                jsonObject.addProperty("UserId", userBean.getUserId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //===============================================================================================================================
    //===========================================    提交登入的會員的確認信息  pdpaSubmitConsent
    //===============================================================================================================================

    public static class pdpaSubmitConsent implements HttpRequestableV2 {
        /**
         * Iterated directly when the arguments are built, so it must be non-null by then. An empty
         * list produces an empty PurposeList array.
         */
        List<PurposeBean> Purposes;


        public pdpaSubmitConsent(List<PurposeBean> Purposes) {
            this.Purposes = Purposes;
        }

        @Override
        public String getMethodName() {
            return "pdpaSubmitConsent";
        }

        @Override
        public String getMethodDescription() {
            // Every call to getMethodDescription logs the request's code path through L as a side
            // effect, so calling it repeatedly writes repeated log lines. Most classes here follow
            // this pattern.
            L.showMethodPathInLogCat4Req(this);
            return "提交確認信息 pdpaSubmitConsent";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Uses org.json instead of setBaseArguments and repeats the shared fields by hand. If
            // the shared set in setBaseArguments changes, this list must be updated to match. A
            // JSONException is printed, and whatever was added before it is still wrapped and
            // returned.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Version", "1.0.0");
                jsonObject.put("MasterSecret", getMasterSecret());
                jsonObject.put("AppMerchantId", getAppMerchantId());
                jsonObject.put("AppEstateId", getAppEstateId());
                jsonObject.put("DeviceInfo", getDeviceInfoStr());
                jsonObject.put("ClientType", 2);
                jsonObject.put("Language", getLanguageId());
                // Here the user bean is read inside the JSONException-only try. A different
                // exception raised by MMKVHelper would therefore propagate to the caller instead
                // of being swallowed as in setBaseArguments.
                RewardsUserBean userBean = MMKVHelper.getUserBean(RewardsUserBean.class);
                if (userBean != null) {
                    //登入與判斷邊的ID變數
                    jsonObject.put("UserToken", userBean.getUserToken());
                    jsonObject.put("UserId", userBean.getUserId());
                } else {
                    //登入與判斷邊的ID變數
                    jsonObject.put("UserToken", "");
                    // UserId is the string "0" in this branch, while the logged-in branch puts
                    // whatever type getUserId returns. The JSON type of UserId therefore depends
                    // on whether a user is stored.
                    jsonObject.put("UserId", "0");
                }


                // Each PurposeBean becomes one object, in list order. For example, ids 4 and 7,
                // accepted and declined, give PurposeList
                // [{"id":4,"consentStatus":true},{"id":7,"consentStatus":false}].
                JSONArray purposeArray = new JSONArray();
                for (PurposeBean item : Purposes) {
                    JSONObject purpose = new JSONObject();
                    purpose.put("id", item.getId());
                    purpose.put("consentStatus", item.isConsentStatus());
                    purposeArray.put(purpose);
                }
                jsonObject.put("PurposeList", purposeArray);

            } catch (JSONException e) {
                e.printStackTrace();

            }
            // The whole payload travels as a single string argument named JsonData. Every request
            // in this group uses that same shape.
            RequestArg JsonData = new RequestArg("JsonData", jsonObject.toString());
            return new RequestArg[]{JsonData};
        }

        @Override
        public String getTypeTag() {
            // Most classes here return null for the type tag. CouponUserList returns an empty
            // string instead.
            return null;
        }
    }

    // ===============================================================================================================================
    // ===========================================  查詢是否有需要確認的信息  pdpaGetActivePurpose
    // ===============================================================================================================================

    public static class pdpaGetActivePurpose implements HttpRequestableV2 {

        /**
         * Takes no input, so its payload is only Version plus the shared fields from
         * setBaseArguments.
         */
        public pdpaGetActivePurpose() {
        }

        @Override
        public String getMethodName() {
            return "pdpaGetActivePurpose";
        }


        @Override
        public String getMethodDescription() {
            L.showMethodPathInLogCat4Req(this);
            return "查詢是否有需要確認的信息pdpaGetActivePurpose";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Version is added before the shared fields, and nothing after this point overrides
            // them.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Version", "1.0.0");
            setBaseArguments(jsonObject);
            RequestArg JsonData = new RequestArg("JsonData", jsonObject.toString());
            return new RequestArg[]{JsonData};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }
    //===============================================================================================================================
    //===========================================   物業接口 GetWebUrl  添加類型 UrlType==20211022.ACTIVITIES
    //===============================================================================================================================

    public static class GetWebUrl implements HttpRequestableV2 {
        /**
         * Sent unchanged under the key UrlType. A null value is written as JSON null.
         */
        String UrlType;

        public GetWebUrl(
                String UrlType
        ) {
            this.UrlType = UrlType;
        }

        @Override
        public String getMethodName() {
            return "GetWebUrl";
        }


        @Override
        public String getMethodDescription() {
            L.showMethodPathInLogCat4Req(this);
            return "作用：物業接口 GetWebUrl  添加類型 UrlType==20211022.ACTIVITIES";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Version", "1.0.0");
            setBaseArguments(jsonObject);
            // Added after the shared fields, so a UrlType key can never be overwritten by
            // setBaseArguments.
            jsonObject.addProperty("UrlType", UrlType);
            RequestArg JsonData = new RequestArg("JsonData", jsonObject.toString());
            return new RequestArg[]{JsonData};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }
    //===============================================================================================================================
    //===========================================  使用Coupon后的结果页获取Coupon信息，方便显示结果蹦窗使用
    //===============================================================================================================================

    public static class CouponUserStatus implements HttpRequestableV2 {
        /**
         * Despite the List in its name, this holds the single string passed to the constructor and
         * sends it unchanged. Combining several ids into that string is up to the caller.
         */
        String CouponUserIdList;

        public CouponUserStatus(String couponUserId) {
            this.CouponUserIdList = couponUserId;
        }

        @Override
        public String getMethodName() {
            return "CouponUserStatus";
        }


        @Override
        public String getMethodDescription() {
            L.showMethodPathInLogCat4Req(this);
            // The description string returned here is only the label prefix, with no text after
            // it.
            return "作用：";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Version", "1.0.0");
            setBaseArguments(jsonObject);
            jsonObject.addProperty("CouponUserIdList", CouponUserIdList);
            RequestArg JsonData = new RequestArg("JsonData", jsonObject.toString());
            return new RequestArg[]{JsonData};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    //===============================================================================================================================
    //===========================================    使用Coupon  CouponUseByReward
    //===============================================================================================================================
    public static class CouponUseByReward implements HttpRequestableV2 {
        /**
         * The coupon number is sent unchanged; nothing here checks whether it is empty.
         */
        String CouponNo;

        public CouponUseByReward(String couponNo) {
            this.CouponNo = couponNo;
        }

        @Override
        public String getMethodName() {
            return "CouponUseByReward";
        }


        @Override
        public String getMethodDescription() {
            L.showMethodPathInLogCat4Req(this);
            return "作用：一鍵使用Coupon";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Version", "1.0.0");
            setBaseArguments(jsonObject);
            jsonObject.addProperty("CouponNo", CouponNo);
            RequestArg JsonData = new RequestArg("JsonData", jsonObject.toString());
            return new RequestArg[]{JsonData};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    // ===============================================================================================================================
    // =========================================== 积分兑换Coupon 确认提交CouponForPointsConfirm
    // ===============================================================================================================================

    public static class GetCouponForPointsConfirm implements HttpRequestableV2 {
        /**
         * GetCouponForPointsConfirm and GetCouponForPoints build identical payloads. Only the
         * method name returned by getMethodName decides which server call is made.
         */
        long CouponTypeId;

        public GetCouponForPointsConfirm(long couponTypeId) {
            this.CouponTypeId = couponTypeId;
        }

        @Override
        public String getMethodName() {
            return "GetCouponForPointsConfirm";
        }


        @Override
        public String getMethodDescription() {
            L.showMethodPathInLogCat4Req(this);
            return "作用：確認提交積分兌換Coupon";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Version", "1.0.0");
            setBaseArguments(jsonObject);
            // The long is written as a JSON number, so large ids keep their full value in the JSON
            // text.
            jsonObject.addProperty("CouponTypeId", CouponTypeId);
            RequestArg JsonData = new RequestArg("JsonData", jsonObject.toString());
            return new RequestArg[]{JsonData};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }

    // ===============================================================================================================================
    // =========================================== 积分兑换Coupon  CouponForPointsCheck
    // ===============================================================================================================================

    public static class GetCouponForPoints implements HttpRequestableV2 {
        /**
         * Same field and payload as GetCouponForPointsConfirm. Keep the two in step when adding
         * fields.
         */
        long CouponTypeId;

        public GetCouponForPoints(long couponTypeId) {
            this.CouponTypeId = couponTypeId;
        }

        @Override
        public String getMethodName() {
            return "GetCouponForPoints";
        }


        @Override
        public String getMethodDescription() {
            L.showMethodPathInLogCat4Req(this);
            return "作用：積分兌換Coupon檢測";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Version", "1.0.0");
            setBaseArguments(jsonObject);
            jsonObject.addProperty("CouponTypeId", CouponTypeId);
            RequestArg JsonData = new RequestArg("JsonData", jsonObject.toString());
            return new RequestArg[]{JsonData};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    //===============================================================================================================================
    //===========================================    电子卡券 取得Coupon Banner List  GetCouponTypeBanner
    //===============================================================================================================================
    public static class GetCouponTypeBanner implements HttpRequestableV2 {
        /**
         * Sent as an int under BannerType. Valid values are decided by the server, not checked
         * here.
         */
        int BannerType;

        public GetCouponTypeBanner(int bannerType) {
            this.BannerType = bannerType;
        }

        @Override
        public String getMethodName() {
            return "GetCouponTypeBanner";
        }


        @Override
        public String getMethodDescription() {
            L.showMethodPathInLogCat4Req(this);
            return "作用： 获取Banner列表";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Version", "1.0.0");
            setBaseArguments(jsonObject);
            jsonObject.addProperty("BannerType", BannerType);
            RequestArg JsonData = new RequestArg("JsonData", jsonObject.toString());
            return new RequestArg[]{JsonData};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    //===============================================================================================================================
    //===========================================    电子卡券 取得Coupon Label List  GetCouponTypeLabel
    //===============================================================================================================================
    public static class GetCouponTypeLabel implements HttpRequestableV2 {

        /**
         * Takes no input; the payload is Version plus the shared fields only.
         */
        public GetCouponTypeLabel() {
        }

        @Override
        public String getMethodName() {
            return "GetCouponTypeLabel";
        }


        @Override
        public String getMethodDescription() {
            L.showMethodPathInLogCat4Req(this);
            return "作用： 获取標簽列表";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Version", "1.0.0");
            setBaseArguments(jsonObject);
            RequestArg JsonData = new RequestArg("JsonData", jsonObject.toString());
            return new RequestArg[]{JsonData};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    //===============================================================================================================================
    //===========================================    电子卡券  获取我的Coupon列表接口（参考编号为2.0的接口，全类型）
    //===============================================================================================================================
    public static class CouponUserList implements HttpRequestableV2 {
        /**
         * These fields are set once by the constructor. A new instance is needed for each page or
         * status.
         */
        int page;
        int status;
        int GetWay;
        String CurrentServerTime;

        public CouponUserList(int page, int status, int GetWay, String CurrentServerTime) {
            this.page = page;
            this.status = status;
            this.GetWay = GetWay;
            this.CurrentServerTime = CurrentServerTime;

        }

        @Override
        public String getMethodName() {
            return "CouponUserList";
        }


        @Override
        public String getMethodDescription() {
            // Logs through SysRes.showMethodPathInLogCat with a fixed label, unlike the L helper
            // used by the other classes.
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "獲取我的Coupon列表接口";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Reads the stored user as ECardQrCodeBean.UserInfoBean, not RewardsUserBean. With no
            // stored user, or a null token, the values from setBaseArguments are kept.
            ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Version", "1.0.0");
            setBaseArguments(jsonObject);
            if (userBean != null) {
                if (userBean.getUserToken() != null) {
                    jsonObject.addProperty("UserToken", userBean.getUserToken().toString());
                }
                // UserId is replaced whenever a bean exists, even in the case where the token
                // above was left as set by setBaseArguments.
                jsonObject.addProperty("UserId", (userBean.getUserId()));
            }
            // CouponType and MembershipCardId are always 0 in this request. Only Status, page and
            // the time value vary between calls.
            jsonObject.addProperty("CouponType", (0));
            jsonObject.addProperty("MembershipCardId", (0));
            jsonObject.addProperty("GetWay", (11));//目前字段太 目前页面不明确
            jsonObject.addProperty("Status", status);   //0 默认值 待兑換的Coupon 2已使用Coupon
            jsonObject.addProperty("page", page);  //起始页数
            jsonObject.addProperty("pageSize", 10);  //一页几笔资料

            // TextUtils.isEmpty treats null and "" alike, so both fall back to the device's
            // current date-time from Helper_Date. Any other value, even spaces, is sent unchanged.
            if (!TextUtils.isEmpty(CurrentServerTime)) {
                jsonObject.addProperty("CurrentServerTime", CurrentServerTime);
            } else {
                jsonObject.addProperty("CurrentServerTime", Helper_Date.getSystemCurrentDateTime());  //当前时间
            }
            RequestArg JsonData = new RequestArg("JsonData", jsonObject.toString());
            return new RequestArg[]{JsonData};
        }

        @Override
        public String getTypeTag() {
            // Returns an empty string where the sibling classes return null.
            return "";
        }


    }

    // ===============================================================================================================================
    // ===========================================  电子卡券 获取我的Coupon List （Earn by Reward类型） CouponUserListGroupByReward
    // ===============================================================================================================================

    public static class CouponUserListGroupByReward implements HttpRequestableV2 {
        /**
         * The constructor takes CouponType, Status, page in that order, while CouponUserList takes
         * page, status. Both are plain ints, so swapped arguments compile without error.
         */
        int CouponType;
        int Status;
        int page;
        String CurrentServerTime;

        public CouponUserListGroupByReward(int CouponType, int Status, int page, String CurrentServerTime) {
            this.CouponType = CouponType;
            this.Status = Status;
            this.page = page;
            this.CurrentServerTime = CurrentServerTime;
        }

        @Override
        public String getMethodName() {
            return "CouponUserListGroupByReward";
        }


        @Override
        public String getMethodDescription() {
            L.showMethodPathInLogCat4Req(this);
            return "作用：獲取我的Coupon列表（參考編號為三十一的接口，僅篩選Earn by Reward類型的Coupon）";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Version", "1.0.0");
            setBaseArguments(jsonObject);
            jsonObject.addProperty("CouponType", CouponType);// CouponType是有东西，列表就不会有值出来
            // MembershipCardId is fixed at 0 here, as in CouponUserList.
            jsonObject.addProperty("MembershipCardId", 0
            );   //会员卡号
            jsonObject.addProperty("Status", Status);// 0 默认值 待兑换的Coupon 2已使用Coupon
            jsonObject.addProperty("page", page);  //起始页数 会员分页符
            // Ten items per page, the same fixed size used by the other two list requests. The
            // caller advances page to fetch more.
            jsonObject.addProperty("pageSize", 10);  //一页几笔资料
            if (!TextUtils.isEmpty(CurrentServerTime)) {
                jsonObject.addProperty("CurrentServerTime", CurrentServerTime);
            } else {
                jsonObject.addProperty("CurrentServerTime", Helper_Date.getSystemCurrentDateTime());  //当前时间
            }
            RequestArg JsonData = new RequestArg("JsonData", jsonObject.toString());
            return new RequestArg[]{JsonData};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    // ===============================================================================================================================
    // ===========================================  获取 Coupon List（Earn by Reward类型) CouponTypeListByReward
    // ===============================================================================================================================

    public static class CouponTypeListByReward implements HttpRequestableV2 {
        /**
         * SortAndFiflter keeps the exact spelling of its JSON key. The field can be renamed, but
         * the key string in getHttpRequestArgs must stay as it is.
         */
        int CouponType;
        int page;
        String CurrentServerTime;
        int SortAndFiflter;
        int LabelId;
        String SearchKey;


        /**
         * Three of the six parameters are ints: CouponType, page, and then SortAndFiflter and
         * LabelId after the time. Pass them in this order, since the compiler cannot catch a swap.
         */
        public CouponTypeListByReward(
                int CouponType,
                int page,
                String CurrentServerTime,
                int SortAndFiflter,
                int LabelId,
                String SearchKey
        ) {
            this.CouponType = CouponType;
            this.page = page;
            this.CurrentServerTime = CurrentServerTime;
            this.SortAndFiflter = SortAndFiflter;
            this.LabelId = LabelId;
            this.SearchKey = SearchKey;
        }

        @Override
        public String getMethodName() {
            return "CouponTypeListByReward";
        }


        @Override
        public String getMethodDescription() {
            L.showMethodPathInLogCat4Req(this);
            return "獲取Coupon列表（Earn by Reward類型）";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Version", "1.0.0");
            setBaseArguments(jsonObject);
            jsonObject.addProperty("CouponType", CouponType);// CouponType是有东西，列表就不会有值出来
            jsonObject.addProperty("page", page);
            jsonObject.addProperty("pageSize", 10);

            // null or "" falls back to the device's current date-time. Any non-empty value is sent
            // unchanged.
            if (!TextUtils.isEmpty(CurrentServerTime)) {
                jsonObject.addProperty("CurrentServerTime", CurrentServerTime);
            } else {
                jsonObject.addProperty("CurrentServerTime", Helper_Date.getSystemCurrentDateTime());  //当前时间
            }
            // DateType is always 0 for this request. The existing comment lists the other values,
            // but nothing here sends them.
            jsonObject.addProperty("DateType", 0);//0:有效期外的放在后面 |1:有效期内的放在前面  - 默认值  |2:全部按照时间进行排序
            jsonObject.addProperty("SortAndFiflter", SortAndFiflter);//0：默认排列 |1：價格排列  |2：積分排列 |3：是否可用（積分商店用）
            // LabelId is sent as given, with no check. A label id would come from the list
            // returned by GetCouponTypeLabel.
            jsonObject.addProperty("LabelId", LabelId);
            // The SearchKey key is always present. For example, null or "" becomes "SearchKey":"",
            // and "tea" is sent as "SearchKey":"tea".
            if (!TextUtils.isEmpty(SearchKey)) {
                jsonObject.addProperty("SearchKey", SearchKey);
            } else {
                jsonObject.addProperty("SearchKey", "");
            }
            RequestArg JsonData = new RequestArg("JsonData", jsonObject.toString());
            return new RequestArg[]{JsonData};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

}
