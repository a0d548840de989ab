/*
 * Builds the JSON request payloads for the coupon, membership card, points, promotion, sign-in,
 * user profile and building-information server methods. Each nested class implements
 * HttpRequestableV2 by pairing a fixed method name with one RequestArg named "JsonData" that holds
 * the whole request as a JSON string. Every payload follows the same path: a Version key, then the
 * shared keys from setBaseArguments, then the stored user's token and id, then the call's own
 * fields. The shared keys and the user come from the OtherModule singleton and MMKVHelper at the
 * moment getHttpRequestArgs runs, not at construction, so the module must be set up and a user
 * stored before arguments are built.
 */
package com.welbelia.fun.asp.other.model;

import android.text.TextUtils;

import com.welbelia.fun.asp.other.OtherModule;
import com.welbelia.fun.ecard.model.bean.ECardQrCodeBean;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Holds private static helpers that read the OtherModule singleton, plus one nested request class
 * per server method; the outer class keeps no state of its own.
 */
public class OtherServerInterface {
    /**
     * Passes the locale and the three candidate ids 3, 2 and 1 to
     * SysRes.chooseContentAccordingToLanguageMode and returns whichever one that helper picks for
     * the locale.
     */
    private static Integer getLanguageId(Locale inputLocale) {//語言代碼
        return SysRes.chooseContentAccordingToLanguageMode(
                inputLocale,
                3,
                2,
                1
        );
    }

    /**
     * Reads the owner-side flag straight from the module singleton, so the answer follows the
     * module's current setting.
     */
    private static boolean isOwnerSide() {
        return OtherModule.getInstance().isOwnerSide();
    }

    /**
     * Walks module, then server option, then secret with no null checks, so the background server
     * option must be configured before any payload is built.
     */
    private static String getMasterSecret() {
        return OtherModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Feeds the module's current language mode into the Locale overload, so the result changes
     * whenever the module's language mode changes.
     */
    private static Integer getLanguageId() {
        return getLanguageId(OtherModule.getInstance().getLanguageMode());
    }

    /**
     * Builds the device description from the module's Android context, so the context must already
     * be set on the module.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(OtherModule.getInstance().getContext());
    }

    /**
     * The estate object is dereferenced directly, so an estate must be set on the module before a
     * request is built.
     */
    private static String getAppEstateId() {
        return OtherModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Comes from the same estate object as getAppEstateId, so the merchant and estate ids sent in
     * one payload always describe one estate.
     */
    private static String  getAppMerchantId(){
        return OtherModule.getInstance().getEstate().getAppMerchantId();
    }

    //設置基本參數
    private static void setBaseArguments(JsonObject object) {
        // Adds the six keys shared by every request; each caller runs it right after Version, and
        // because Gson's JsonObject keeps insertion order every payload starts with Version
        // followed by these keys. All values are read again on each call, so a change to the
        // module's estate or server option shows up in the next request built.
        object.addProperty("MasterSecret", getMasterSecret());
        object.addProperty("AppMerchantId", getAppMerchantId());//商城
        object.addProperty("AppEstateId", getAppEstateId());//大樓
        object.addProperty("DeviceInfo", getDeviceInfoStr());
        object.addProperty("ClientType", 2);
        object.addProperty("Language", 1);//固定為1

    }

    //獲取Coupon詳細信息接口
    public static class CouponTypeDetail implements HttpRequestableV2 {

        /**
         * Kept from construction; it is only read when getHttpRequestArgs builds the JSON.
         */
        private long CouponTypeId;

        /**
         * *             CouponTypeId     ：Coupon編號
         */

        public CouponTypeDetail(long couponTypeId) {
            CouponTypeId = couponTypeId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The user is read from MMKV here, each time arguments are built, so a request object
            // made before login picks up the user stored at the time it is sent.
            ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject object = new JsonObject();
            object.addProperty("Version", "1.0.0");//版本號
            // Runs after Version and before the user keys, giving every payload the same key
            // order: Version, the shared keys, UserToken, UserId, then the call's own fields.
            setBaseArguments(object);
            // The token is dereferenced and turned into text with toString with no check, so the
            // stored user bean and its token must both be non-null here.
            object.addProperty("UserToken", userBean.getUserToken().toString());//安全驗證ID
            object.addProperty("UserId", userBean.getUserId());//當前用戶ID
            object.addProperty("CouponTypeId", CouponTypeId);
            // The entire payload travels as a single string argument; the returned array always
            // has exactly one element, named JsonData.
            RequestArg jsonArg = new RequestArg("JsonData", object.toString());
            return new RequestArg[]{jsonArg};
        }

        @Override
        public String getMethodName() {
            return "CouponTypeDetail";
        }

        @Override
        public String getMethodDescription() {
            return "獲取Coupon詳細信息接口";
        }

        @Override
        public String getTypeTag() {
            return "";
        }
    }

    //兌換Coupon接口
    public static class CouponExchange implements HttpRequestableV2 {

        /**
         * Names which coupon type is being exchanged; sent under the same key as in
         * CouponTypeDetail.
         */
        private long CouponTypeId;
        /**
         * Names the membership card the exchange is made with; both ids are sent as JSON numbers
         * exactly as given.
         */
        private long MembershipCardId;

        /**
         * *             CouponTypeId     ：Coupon編號
         * *             MembershipCardId     ：會員卡編號
         */

        public CouponExchange(long couponTypeId, long membershipCardId) {
            CouponTypeId = couponTypeId;
            MembershipCardId = membershipCardId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // As in every request here, the user bean is read when arguments are built, not when
            // the object is constructed.
            ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject object = new JsonObject();
            object.addProperty("Version", "1.0.0");//版本號
            setBaseArguments(object);
            object.addProperty("UserToken", userBean.getUserToken().toString());//安全驗證ID
            object.addProperty("UserId", userBean.getUserId());//當前用戶ID
            object.addProperty("CouponTypeId", CouponTypeId);
            // Added last, after CouponTypeId, so the payload is the base keys plus both ids in
            // constructor order.
            object.addProperty("MembershipCardId", MembershipCardId);
            RequestArg jsonArg = new RequestArg("JsonData", object.toString());
            return new RequestArg[]{jsonArg};
        }

        @Override
        public String getMethodName() {
            return "CouponExchange";
        }

        @Override
        public String getMethodDescription() {
            return "兌換Coupon接口";
        }

        @Override
        public String getTypeTag() {
            return "";
        }
    }

    //獲取用戶支持兌換某個Coupon的會員卡信息接口
    public static class CouponExchangeChk implements HttpRequestableV2 {

        /**
         * The only call-specific field; the check payload is the base keys plus this coupon type
         * id.
         */
        private long CouponTypeId;

        /**
         * *             CouponTypeId     ：Coupon編號
         */

        public CouponExchangeChk(long couponTypeId) {
            CouponTypeId = couponTypeId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Same shape as CouponTypeDetail; the two payloads differ only in the method name sent
            // with them.
            ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject object = new JsonObject();
            object.addProperty("Version", "1.0.0");//版本號
            setBaseArguments(object);
            object.addProperty("UserToken", userBean.getUserToken().toString());//安全驗證ID
            object.addProperty("UserId", userBean.getUserId());//當前用戶ID
            object.addProperty("CouponTypeId", CouponTypeId);
            RequestArg jsonArg = new RequestArg("JsonData", object.toString());
            return new RequestArg[]{jsonArg};
        }

        @Override
        public String getMethodName() {
            return "CouponExchangeChk";
        }

        @Override
        public String getMethodDescription() {
            return "獲取用戶支持兌換某個Coupon的會員卡信息接口";
        }

        @Override
        public String getTypeTag() {
            return "";
        }
    }

    //獲取我的Coupon詳細信息接口（分組）
    public static class CouponUserGroupByCouponTypeId implements HttpRequestableV2 {

        /**
         * Identifies the coupon type whose user coupons are requested in grouped form.
         */
        private long CouponTypeId;

        /**
         * *             CouponTypeId     ：Coupon編號
         */

        public CouponUserGroupByCouponTypeId(long couponTypeId) {
            CouponTypeId = couponTypeId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject object = new JsonObject();
            object.addProperty("Version", "1.0.0");//版本號
            setBaseArguments(object);
            object.addProperty("UserToken", userBean.getUserToken().toString());//安全驗證ID
            object.addProperty("UserId", userBean.getUserId());//當前用戶ID
            object.addProperty("CouponTypeId", CouponTypeId);
            // Status is always sent as 1 by this class, while CouponUserList and
            // CouponUserListGroup take the status from their caller.
            object.addProperty("Status", 1);

            RequestArg jsonArg = new RequestArg("JsonData", object.toString());
            return new RequestArg[]{jsonArg};
        }

        @Override
        public String getMethodName() {
            return "CouponUserGroupByCouponTypeId";
        }

        @Override
        public String getMethodDescription() {
            return "獲取我的Coupon詳細信息接口（分組）";
        }

        @Override
        public String getTypeTag() {
            return "";
        }
    }

    //獲取我的Coupon詳細信息接口（分組）
    public static class CouponUserDetailGroup implements HttpRequestableV2 {

        /**
         * Keyed by CouponUserId, a user-coupon id, unlike the classes above that send a
         * CouponTypeId.
         */
        private long CouponUserId;

        /**
         * *             CouponUserId     ：CouponUser編號
         */

        public CouponUserDetailGroup(long couponUserId) {
            CouponUserId = couponUserId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject object = new JsonObject();
            object.addProperty("Version", "1.0.0");//版本號
            setBaseArguments(object);
            object.addProperty("UserToken", userBean.getUserToken().toString());//安全驗證ID
            object.addProperty("UserId", userBean.getUserId());//當前用戶ID
            // The only extra key; the payload is otherwise identical to CouponUserDetail, which
            // differs only in method name.
            object.addProperty("CouponUserId", CouponUserId);
            RequestArg jsonArg = new RequestArg("JsonData", object.toString());
            return new RequestArg[]{jsonArg};
        }

        @Override
        public String getMethodName() {
            return "CouponUserDetailGroup";
        }

        @Override
        public String getMethodDescription() {
            return "獲取我的Coupon詳細信息接口（分組）";
        }

        @Override
        public String getTypeTag() {
            return "";
        }
    }

    //我的Coupon詳細信息接口
    public static class CouponUserDetail implements HttpRequestableV2 {

        /**
         * Same id kind as CouponUserDetailGroup; both send one CouponUserId after the user keys.
         */
        private long CouponUserId;

        /**
         * *             CouponUserId     ：CouponUser編號
         */

        public CouponUserDetail(long couponUserId) {
            CouponUserId = couponUserId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject object = new JsonObject();
            object.addProperty("Version", "1.0.0");//版本號
            setBaseArguments(object);
            object.addProperty("UserToken", userBean.getUserToken().toString());//安全驗證ID
            object.addProperty("UserId", userBean.getUserId());//當前用戶ID
            // Sent as a JSON number; a value of 0 is still sent, since nothing here checks the id.
            object.addProperty("CouponUserId", CouponUserId);
            RequestArg jsonArg = new RequestArg("JsonData", object.toString());
            return new RequestArg[]{jsonArg};
        }

        @Override
        public String getMethodName() {
            return "CouponUserDetail";
        }

        @Override
        public String getMethodDescription() {
            return "我的Coupon詳細信息接口";
        }

        @Override
        public String getTypeTag() {
            return "";
        }
    }

    //修改用戶信息
    public static class EditUserInfoVJ implements HttpRequestableV2 {

        /**
         * Holds the caller's argument object; Gson serializes it only when getHttpRequestArgs
         * runs, so setter calls made after construction still affect the payload.
         */
        private EditUserInfoVJArg arg;

        /**
         * 只傳送不為null的用戶信息欄位
         */
        public EditUserInfoVJ(EditUserInfoVJArg arg) {
            // The object is kept by reference, not copied, so later changes through its setters
            // reach the next payload built.
            this.arg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // A new serializer and Gson instance are built on every call; the serializer ignores
            // Gson's reflection and builds the JsonObject by hand, so only the keys written below
            // ever appear in the output.
            JsonSerializer serializer = new JsonSerializer<EditUserInfoVJArg>() {
                @Override
                public JsonElement serialize(EditUserInfoVJArg userArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    // Runs inside gson.toJson, so the user bean is read during serialization,
                    // after the serializer has been registered.
                    ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");//版本號
                    setBaseArguments(object);
                    object.addProperty("UserToken", userBean.getUserToken().toString());//安全驗證ID
                    object.addProperty("UserId", userBean.getUserId());//當前用戶ID

                    // Every optional field follows this pattern: a null value leaves the key out
                    // of the payload, while an empty string is not null and is sent as "". For
                    // example, FirstNameThai = null and NickName = "" gives a payload with
                    // "NickName":"" and no FirstNameThai key.
                    if (userArg.getFirstNameThai() != null) {
                        object.addProperty("FirstNameThai", userArg.getFirstNameThai());//名稱

                    }
                    if (userArg.getLastNameThai() != null) {
                        object.addProperty("LastNameThai", userArg.getLastNameThai());//姓氏

                    }
                    if (userArg.getFirstNameEng() != null) {
                        object.addProperty("FirstNameEng", userArg.getFirstNameEng());//英文名字

                    }
                    if (userArg.getLastNameEng() != null) {
                        object.addProperty("LastNameEng", userArg.getLastNameEng());//英文姓氏

                    }
                    if (userArg.getNickName() != null) {
                        object.addProperty("NickName", userArg.getNickName());//暱稱

                    }
                    if (userArg.getAvatar() != null) {
                        object.addProperty("Avatar", userArg.getAvatar());//頭像

                    }
                    if (userArg.getGender() != null) {
                        // Gender is a String field, so whatever text the caller set is sent as a
                        // JSON string, never as a number.
                        object.addProperty("Gender", userArg.getGender());//性別

                    }
                    if (userArg.getBirthday() != null) {
                        // The birthday text is passed through unchanged; no date formatting or
                        // parsing happens in this class.
                        object.addProperty("Birthday", userArg.getBirthday());//生日

                    }
                    if (userArg.getTel() != null) {
                        object.addProperty("Tel", userArg.getTel());//電話號碼

                    }
                    // Remark is free text; with HTML escaping turned off below, characters such as
                    // & and < in it are written as they are.
                    if (userArg.getRemark() != null) {
                        object.addProperty("Remark", userArg.getRemark());//其它額外信息

                    }
                    if (userArg.getAreaCode() != null) {
                        object.addProperty("AreaCode", userArg.getAreaCode());//地區區號

                    }
                    if (userArg.getAddress() != null) {
                        object.addProperty("Address", userArg.getAddress());//地址

                    }
                    if (userArg.getCompanyName() != null) {
                        object.addProperty("CompanyName", userArg.getCompanyName());//公司名稱

                    }
                    // Like every field here, the id card number is sent only when set and is
                    // written into the JSON string without any change.
                    if (userArg.getIdCardNo() != null) {
                        object.addProperty("IdCardNo", userArg.getIdCardNo());//身份證號碼

                    }
                    if (userArg.getLineId() != null) {
                        object.addProperty("LineId", userArg.getLineId());//Line帳號

                    }
                    if (userArg.getFacebook() != null) {
                        object.addProperty("Facebook", userArg.getFacebook());//Facebook帳號

                    }
                    // The hand-built object becomes the serialized form of the argument; since no
                    // null value is ever added, serializeNulls has nothing to change in it.
                    return object;
                }
            };
            //告訴Gson怎么去生成json數據
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(EditUserInfoVJArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String arg = gson.toJson(this.arg);
            // Wraps the Gson output in the same single JsonData argument that the other classes
            // build with object.toString.
            RequestArg jsonArg = new RequestArg("JsonData", arg);
            return new RequestArg[]{jsonArg};
        }

        @Override
        public String getMethodName() {
            return "EditUserInfoVJ";
        }

        @Override
        public String getMethodDescription() {
            return "修改用户信息";
        }

        @Override
        public String getTypeTag() {
            return "";
        }
    }

    //裡面的参数全都可以为null
    public static class EditUserInfoVJArg {
        /**
         * All sixteen fields start out null, so a freshly made instance produces a payload with
         * only the base and user keys; each setter opts one field into the request.
         */
        private String FirstNameThai, LastNameThai, FirstNameEng, LastNameEng, NickName, Avatar, Gender, Birthday, Tel, Remark, AreaCode, Address, CompanyName, IdCardNo, LineId, Facebook;

        /**
         * Plain getters and setters; the serializer in EditUserInfoVJ reads each field only
         * through its getter.
         */
        public String getFirstNameThai() {
            return FirstNameThai;
        }

        public void setFirstNameThai(String firstNameThai) {
            FirstNameThai = firstNameThai;
        }

        public String getLastNameThai() {
            return LastNameThai;
        }

        public void setLastNameThai(String lastNameThai) {
            LastNameThai = lastNameThai;
        }

        public String getFirstNameEng() {
            return FirstNameEng;
        }

        public void setFirstNameEng(String firstNameEng) {
            FirstNameEng = firstNameEng;
        }

        public String getLastNameEng() {
            return LastNameEng;
        }

        public void setLastNameEng(String lastNameEng) {
            LastNameEng = lastNameEng;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String avatar) {
            Avatar = avatar;
        }

        public String getGender() {
            return Gender;
        }

        public void setGender(String gender) {
            Gender = gender;
        }

        public String getBirthday() {
            return Birthday;
        }

        public void setBirthday(String birthday) {
            Birthday = birthday;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String tel) {
            Tel = tel;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getAreaCode() {
            return AreaCode;
        }

        public void setAreaCode(String areaCode) {
            AreaCode = areaCode;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String companyName) {
            CompanyName = companyName;
        }

        public String getIdCardNo() {
            return IdCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            IdCardNo = idCardNo;
        }

        public String getLineId() {
            return LineId;
        }

        public void setLineId(String lineId) {
            LineId = lineId;
        }

        public String getFacebook() {
            return Facebook;
        }

        public void setFacebook(String facebook) {
            Facebook = facebook;
        }
    }

    // 獲取當前用戶信息
    public static class GetCurrentUserInfo implements HttpRequestableV2 {
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Same user-bean read as the other requests, done each time the arguments are built.
            ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject object = new JsonObject();
            object.addProperty("Version", "1.0.0");//版本號
            setBaseArguments(object);
            object.addProperty("UserToken", userBean.getUserToken().toString());//安全驗證ID
            object.addProperty("UserId", userBean.getUserId());//當前用戶ID
            // DoType is always sent as 1 by this class; callers cannot change it.
            object.addProperty("DoType", 1);
            RequestArg jsonArg = new RequestArg("JsonData", object.toString());
            return new RequestArg[]{jsonArg};
        }

        @Override
        public String getMethodName() {
            return "GetCurrentUserInfo";
        }

        @Override
        public String getMethodDescription() {
            // Text only: the keys listed here are not used to build the request, and the keys
            // actually sent come from getHttpRequestArgs.
            return "获取当前用户信息" +
                    "五、string GetCurrentUserInfo(string JsonData)\n" +
                    "     1、作用：获取当前用户信息\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserToken：\n" +
                    "     UserId：\n" +
                    "     }";
        }

        @Override
        public String getTypeTag() {
            return "";
        }
    }

    // 簽到功能接口
    public static class MemberSignin implements HttpRequestableV2 {
        /**
         * Sign-in and GetMemberSignin send identical payloads; the server method name is the only
         * difference between them.
         */
        @Override
        public String getMethodName() {
            return "MemberSignin";
        }

        @Override
        public String getMethodDescription() {
            // Each time the description is requested it also calls SysRes.showMethodPathInLogCat,
            // so reading the description has a side effect as well as returning text.
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "簽到功能接口";
        }

        @Override
        public String getTypeTag() {
            return "";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // No call-specific keys: the payload is Version, the shared keys, UserToken and UserId
            // only.
            ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject object = new JsonObject();
            object.addProperty("Version", "1.0.0");//版本號
            setBaseArguments(object);
            object.addProperty("UserToken", userBean.getUserToken().toString());//安全驗證ID
            object.addProperty("UserId", userBean.getUserId());//當前用戶ID
            RequestArg jsonArg = new RequestArg("JsonData", object.toString());
            return new RequestArg[]{jsonArg};
        }
    }

    // 獲取簽到活動信息接口
    public static class GetMemberSignin implements HttpRequestableV2 {
        @Override
        public String getMethodName() {
            return "GetMemberSignin";
        }

        @Override
        public String getMethodDescription() {
            // Same side effect as in MemberSignin: the description getter also calls
            // SysRes.showMethodPathInLogCat.
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "獲取簽到活動信息接口";
        }

        @Override
        public String getTypeTag() {
            return "";
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Builds exactly the payload MemberSignin builds; only getMethodName tells the two
            // calls apart.
            ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject object = new JsonObject();
            object.addProperty("Version", "1.0.0");//版本號
            setBaseArguments(object);
            object.addProperty("UserToken", userBean.getUserToken().toString());//安全驗證ID
            object.addProperty("UserId", userBean.getUserId());//當前用戶ID
            RequestArg jsonArg = new RequestArg("JsonData", object.toString());
            return new RequestArg[]{jsonArg};
        }
    }

    // 獲取我的Coupon列表接口（分組）
    public static class CouponUserListGroup implements HttpRequestableV2 {
        /**
         * *             CouponType     ：Coupon類型
         * *             Status     ：Coupon使用狀態
         * *             MembershipCardId     ：會員卡ID
         * *             page     ：當前頁碼
         * *             pageSize     ：列表個數
         * *             CurrentServerTime     ：當前時間
         */
        int page;
        /**
         * The status filter, sent under the key Status just as the caller gives it.
         */
        int status;
        /**
         * Sent as MembershipCardId; a value of 0 is sent as 0, since nothing here skips it.
         */
        long membershipCardId;
        /**
         * May be null or empty; in either case getHttpRequestArgs falls back to the device clock.
         */
        String CurrentServerTime;
        /**
         * Unlike CouponUserList, which always sends 0, this class sends the coupon type chosen by
         * the caller.
         */
        int CouponType;

        /**
         * The parameters are in the order page, status, card id, time, coupon type; couponType
         * comes last, so passing it in the status slot would swap the two filters without any
         * error.
         */
        public CouponUserListGroup(int page, int status, long membershipCardId, String currentServerTime, int couponType) {
            this.page = page;
            this.status = status;
            this.membershipCardId = membershipCardId;
            CurrentServerTime = currentServerTime;
            CouponType = couponType;
        }

        @Override
        public String getMethodName() {
            return "CouponUserListGroup";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "獲取我的Coupon列表接口(分組)";
        }

        @Override
        public String getTypeTag() {
            return "";
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The user bean is read once per call and used for both UserToken and UserId, so both
            // come from the same stored user.
            ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject object = new JsonObject();
            object.addProperty("Version", "1.0.0");//版本號
            setBaseArguments(object);
            object.addProperty("UserToken", userBean.getUserToken().toString());//安全驗證ID
            object.addProperty("UserId", userBean.getUserId());//當前用戶ID
            // Filter keys are added in a fixed order after the user keys: CouponType,
            // MembershipCardId, Status, page, pageSize, CurrentServerTime.
            object.addProperty("CouponType", CouponType);
            object.addProperty("MembershipCardId", membershipCardId);
            object.addProperty("Status", status);//Coupon使用狀態
            object.addProperty("page", page);
            // The page size is fixed at 10 for every page; only the page number comes from the
            // caller.
            object.addProperty("pageSize", 10);

            // 未指定時間時使用本機當前時間
            if (!TextUtils.isEmpty(CurrentServerTime)) {
                // TextUtils.isEmpty is true for both null and "", so either one chooses the else
                // branch; for example, passing "" sends Helper_Date.getSystemCurrentDateTime()
                // instead of an empty time.
                object.addProperty("CurrentServerTime", CurrentServerTime);
            } else {
                object.addProperty("CurrentServerTime", Helper_Date.getSystemCurrentDateTime());
            }
            RequestArg jsonArg = new RequestArg("JsonData", object.toString());
            return new RequestArg[]{jsonArg};
        }
    }

    // 獲取我的Coupon列表接口
    public static class CouponUserList implements HttpRequestableV2 {
        /**
         * *             Status     ：Coupon使用狀態
         * *             MembershipCardId     ：會員卡ID
         * *             page     ：當前頁碼
         * *             pageSize     ：列表個數
         * *             CurrentServerTime     ：當前時間
         */
        int page;
        /**
         * Same status filter as CouponUserListGroup, sent under Status.
         */
        int status;
        long membershipCardId;
        /**
         * Null or empty here means the device's current time is sent in its place.
         */
        String CurrentServerTime;

        /**
         * Same as the CouponUserListGroup constructor but with no coupon type, because this class
         * always sends CouponType 0.
         */
        public CouponUserList(int page, int status, long membershipCardId, String currentServerTime) {
            this.page = page;
            this.status = status;
            this.membershipCardId = membershipCardId;
            CurrentServerTime = currentServerTime;
        }

        @Override
        public String getMethodName() {
            return "CouponUserList";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "獲取我的Coupon列表接口";
        }

        @Override
        public String getTypeTag() {
            return "";
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject object = new JsonObject();
            object.addProperty("Version", "1.0.0");//版本號
            setBaseArguments(object);
            object.addProperty("UserToken", userBean.getUserToken().toString());//安全驗證ID
            object.addProperty("UserId", userBean.getUserId());//當前用戶ID
            // Fixed at 0 here; the grouped variant lets the caller choose this value.
            object.addProperty("CouponType", 0);
            object.addProperty("MembershipCardId", membershipCardId);
            object.addProperty("Status", status);//Coupon使用狀態
            object.addProperty("page", page);
            object.addProperty("pageSize", 10);

            // Same fallback rule as the grouped list: a null or empty time is replaced by the
            // device clock at the moment the arguments are built.
            if (!TextUtils.isEmpty(CurrentServerTime)) {
                object.addProperty("CurrentServerTime", CurrentServerTime);
            } else {
                object.addProperty("CurrentServerTime", Helper_Date.getSystemCurrentDateTime());
            }
            RequestArg jsonArg = new RequestArg("JsonData", object.toString());
            return new RequestArg[]{jsonArg};
        }
    }

    //    獲取Coupon列表接口（分頁）
    public static class CouponTypeList implements HttpRequestableV2 {
        /**
         * *             DateType     ：時間分類
         */
        private int page;

        /**
         * Null or empty means the device's current time is sent.
         */
        String CurrentServerTime;
        /**
         * Kept as text and sent as given; JsonObject.addProperty stores a null DateType as a JSON
         * null rather than leaving the key out.
         */
        String DateType;

        /**
         * Only the page, the time and DateType are caller-controlled; CouponType and GetWay are
         * fixed below.
         */
        public CouponTypeList(int page, String currentServerTime, String dateType) {
            this.page = page;
            CurrentServerTime = currentServerTime;
            DateType = dateType;
        }

        @Override
        public String getMethodName() {
            return "CouponTypeList";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "獲取Coupon列表接口";
        }

        @Override
        public String getTypeTag() {
            return "";
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject object = new JsonObject();
            object.addProperty("Version", "1.0.0");//版本號
            setBaseArguments(object);
            object.addProperty("UserToken", userBean.getUserToken().toString());//安全驗證ID
            object.addProperty("UserId", userBean.getUserId());//當前用戶ID
            // CouponType and GetWay are both always 0 for this list; DateType is the only filter
            // the caller sets.
            object.addProperty("CouponType", 0);
            object.addProperty("GetWay", 0);
            object.addProperty("DateType", DateType);

            object.addProperty("page", page);
            object.addProperty("pageSize", 10);

            // Same time fallback as the coupon-user lists: an empty or null CurrentServerTime
            // becomes the device's current time.
            if (!TextUtils.isEmpty(CurrentServerTime)) {
                object.addProperty("CurrentServerTime", CurrentServerTime);
            } else {
                object.addProperty("CurrentServerTime", Helper_Date.getSystemCurrentDateTime());
            }
            RequestArg jsonArg = new RequestArg("JsonData", object.toString());
            return new RequestArg[]{jsonArg};
        }
    }

    //    獲取會員卡列表接口
    public static class MembershipCardList implements HttpRequestableV2 {

        @Override
        public String getMethodName() {
            return "MembershipCardList";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "獲取會員卡列表接口";
        }

        @Override
        public String getTypeTag() {
            return "";
        }

        /**
         * Takes no constructor arguments, so the payload depends only on the module and the stored
         * user.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject object = new JsonObject();
            object.addProperty("Version", "1.0.0");//版本號
            setBaseArguments(object);
            object.addProperty("UserToken", userBean.getUserToken().toString());//安全驗證ID
            object.addProperty("UserId", userBean.getUserId());//當前用戶ID
            // RequestType is always sent as 1 by this class.
            object.addProperty("RequestType", 1);
            RequestArg jsonArg = new RequestArg("JsonData", object.toString());
            return new RequestArg[]{jsonArg};
        }
    }

    // 查詢會員卡積分接口
    public static class MemberIntegralRecord implements HttpRequestableV2 {
        /**
         * *             RecordType     ：查詢類型
         * *             MembershipCardId     ：會員卡ID
         * *             page     ：當前頁碼
         * *             pageSize     ：列表個數
         * *             CurrentServerTime     ：當前時間
         */

        int page;
        /**
         * Despite its name, this value is sent under the key RecordType, the query type listed in
         * the comment above.
         */
        int CouponType;
        /**
         * Sent as MembershipCardId; the capitalised field name matches the key used in the JSON.
         */
        long MembershipCardId;
        String CurrentServerTime;

        /**
         * The second argument becomes RecordType in the payload; for example, new
         * MemberIntegralRecord(1, 2, 5L, null) sends RecordType 2, MembershipCardId 5, page 1 and
         * pageSize 10.
         */
        public MemberIntegralRecord(int page, int couponType, long membershipCardId, String currentServerTime) {
            this.page = page;
            CouponType = couponType;
            MembershipCardId = membershipCardId;
            CurrentServerTime = currentServerTime;
        }

        @Override
        public String getMethodName() {
            return "MemberIntegralRecord";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "獲取我的Coupon列表接口";
        }

        @Override
        public String getTypeTag() {
            return "";
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject object = new JsonObject();
            object.addProperty("Version", "1.0.0");//版本號
            setBaseArguments(object);
            object.addProperty("UserToken", userBean.getUserToken().toString());//安全驗證ID
            object.addProperty("UserId", userBean.getUserId());//當前用戶ID
            // This is where the CouponType field is renamed to RecordType on the way out.
            object.addProperty("RecordType", CouponType);
            object.addProperty("MembershipCardId", MembershipCardId);
            object.addProperty("page", page);
            object.addProperty("pageSize", 10);

            // A null or empty time is replaced by the device clock, as in the coupon lists.
            if (!TextUtils.isEmpty(CurrentServerTime)) {
                object.addProperty("CurrentServerTime", CurrentServerTime);
            } else {
                object.addProperty("CurrentServerTime", Helper_Date.getSystemCurrentDateTime());
            }
            RequestArg jsonArg = new RequestArg("JsonData", object.toString());
            return new RequestArg[]{jsonArg};
        }
    }

    //獲取有效積分列表接口
    public static class MemberIntegralRecordActive implements HttpRequestableV2 {
        /**
         * *             MembershipCardId     ：會員卡ID
         */
        private long MembershipCardId;

        /**
         * The card id is the only input; this call is not paged and sends no time.
         */
        public MemberIntegralRecordActive(long membershipCardId) {
            MembershipCardId = membershipCardId;
        }

        @Override
        public String getMethodName() {
            return "MemberIntegralRecordActive";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "三.獲取有效積分列表接口";
        }

        @Override
        public String getTypeTag() {
            return "";
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject object = new JsonObject();
            object.addProperty("Version", "1.0.0");//版本號
            setBaseArguments(object);
            object.addProperty("UserToken", userBean.getUserToken().toString());//安全驗證ID
            object.addProperty("UserId", userBean.getUserId());//當前用戶ID
            // The single call-specific key, added after the user keys.
            object.addProperty("MembershipCardId", MembershipCardId);
            RequestArg jsonArg = new RequestArg("JsonData", object.toString());
            return new RequestArg[]{jsonArg};
        }
    }

    // 獲取Promotion列表接口（分頁）
    public static class GetPagedPromotions implements HttpRequestableV2 {

        /**
         * *   RequestType   ：請求類型
         * *          page   ：當前頁碼
         * *      pageSize   ：列表個數
         */
        private int page, DataType;

        /**
         * DataType is the caller's filter; the RequestType named in the comment above is not taken
         * from the caller and is fixed at 1 below.
         */
        public GetPagedPromotions(int page, int dataType) {
            this.page = page;
            DataType = dataType;
        }

        @Override
        public String getMethodName() {
            return "GetPagedPromotions";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "獲取Promotion列表接口";
        }

        @Override
        public String getTypeTag() {
            return "";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject object = new JsonObject();
            object.addProperty("Version", "1.0.0");//版本號
            setBaseArguments(object);
            object.addProperty("UserToken", userBean.getUserToken().toString());//安全驗證ID
            object.addProperty("UserId", userBean.getUserId());//當前用戶ID
            // Always 1 here, next to the caller-supplied page and DataType and the fixed pageSize
            // of 10.
            object.addProperty("RequestType", 1);
            object.addProperty("page", page);
            object.addProperty("pageSize", 10);
            object.addProperty("DataType", DataType);
            RequestArg jsonArg = new RequestArg("JsonData", object.toString());
            return new RequestArg[]{jsonArg};
        }
    }

    //獲取Promotion詳情接口
    public static class GetPromotionDetails implements HttpRequestableV2 {
        /**
         * An int, unlike the long ids the coupon and card classes use, so promotion ids above
         * Integer.MAX_VALUE cannot be passed in.
         */
        private int PromotionId ;

        public GetPromotionDetails(int promotionId) {
            PromotionId = promotionId;
        }

        @Override
        public String getMethodName() {
            return "GetPromotionDetails";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "獲取Promotion詳情接口";
        }

        @Override
        public String getTypeTag() {
            return "";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject object = new JsonObject();
            object.addProperty("Version", "1.0.0");//版本號
            setBaseArguments(object);
            object.addProperty("UserToken", userBean.getUserToken().toString());//安全驗證ID
            object.addProperty("UserId", userBean.getUserId());//當前用戶ID
            // Sent as a JSON number after the user keys; nothing else is specific to this call.
            object.addProperty("PromotionId", PromotionId);//Promotion編號
            RequestArg jsonArg = new RequestArg("JsonData", object.toString());
            return new RequestArg[]{jsonArg};
        }
    }

    // 獲取搜索歷史列表接口（不分頁）
    public static class GetBuildingInformationSearchHistory implements HttpRequestableV2 {
        @Override
        public String getMethodName() {
            return "GetBuildingInformationSearchHistory";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "获取搜索歷史列表";
        }

        @Override
        public String getTypeTag() {
            return "";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Takes no arguments; the history payload is just the base and user keys.
            ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject object = new JsonObject();
            object.addProperty("Version", "1.0.0");//版本號
            setBaseArguments(object);
            object.addProperty("UserToken", userBean.getUserToken().toString());//安全驗證ID
            object.addProperty("UserId", userBean.getUserId());//當前用戶ID
            RequestArg jsonArg = new RequestArg("JsonData", object.toString());
            return new RequestArg[]{jsonArg};
        }
    }

    //  獲取搜索標籤列表接口（不分頁）
    public static class GetBuildingInformationLabel implements HttpRequestableV2 {
        @Override
        public String getMethodName() {
            return "GetBuildingInformationLabel";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "获取搜索標籤列表";
        }

        @Override
        public String getTypeTag() {
            return "";
        }

        /**
         * Same payload as GetBuildingInformationSearchHistory; only the method name sent with it
         * differs.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject object = new JsonObject();
            object.addProperty("Version", "1.0.0");//版本號
            setBaseArguments(object);
            object.addProperty("UserToken", userBean.getUserToken().toString());//安全驗證ID
            object.addProperty("UserId", userBean.getUserId());//當前用戶ID
            RequestArg jsonArg = new RequestArg("JsonData", object.toString());
            return new RequestArg[]{jsonArg};
        }
    }

    // 獲取建築信息分類接口（不分頁）
    public static class GetBuildingInformationType implements HttpRequestableV2 {
        @Override
        public String getMethodName() {
            return "GetBuildingInformationType";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "获取建筑信息分類";
        }

        @Override
        public String getTypeTag() {
            return "";
        }

        /**
         * Also the bare base-and-user payload; GetBuildingInformationSearchHistory,
         * GetBuildingInformationLabel and this class build the same JSON.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject object = new JsonObject();
            object.addProperty("Version", "1.0.0");//版本號
            setBaseArguments(object);
            object.addProperty("UserToken", userBean.getUserToken().toString());//安全驗證ID
            object.addProperty("UserId", userBean.getUserId());//當前用戶ID
            RequestArg jsonArg = new RequestArg("JsonData", object.toString());
            return new RequestArg[]{jsonArg};
        }
    }

    //   獲取建築信息分頁接口
    public static class GetBuildingInformation implements HttpRequestableV2 {
        /**
         * The page number; the page size is fixed at 10 below.
         */
        int page;

        /**
         * Always sent, even when 0; nothing here leaves out unset ids.
         */
        long BuildingInformationId;
        /**
         * Sent as given, including 0, alongside the category id.
         */
        long LabelId;
        /**
         * Search text; a null value is stored by addProperty as a JSON null rather than the key
         * being dropped.
         */
        String SearchKey;
        /**
         * Null or empty makes the request use the device's current time.
         */
        String CurrentServerTime;

        /**
         * The arguments are page, category id, label id, search text and time, and each is kept as
         * given with no checks.
         */
        public GetBuildingInformation(int page, long buildingInformationId, long labelId, String searchKey, String currentServerTime) {
            this.page = page;
            BuildingInformationId = buildingInformationId;
            LabelId = labelId;
            SearchKey = searchKey;
            CurrentServerTime = currentServerTime;
        }

        @Override
        public String getMethodName() {
            return "GetBuildingInformation";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "获取建筑信息列表";
        }

        @Override
        public String getTypeTag() {
            return "";
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject object = new JsonObject();
            object.addProperty("Version", "1.0.0");//版本號
            setBaseArguments(object);
            object.addProperty("UserToken", userBean.getUserToken().toString());//安全驗證ID
            object.addProperty("UserId", userBean.getUserId());//當前用戶ID
            object.addProperty("page", page);
            // Category, label and search key are all sent on every request, so the caller chooses
            // filters by value, not by leaving keys out.
            object.addProperty("BuildingInformationId", BuildingInformationId);
            object.addProperty("LabelId", LabelId);
            object.addProperty("SearchKey", SearchKey);
            object.addProperty("pageSize", 10);

            // Same rule as the other paged lists: TextUtils.isEmpty covers both null and "", and
            // either one makes the request send the device time.
            if (!TextUtils.isEmpty(CurrentServerTime)) {
                object.addProperty("CurrentServerTime", CurrentServerTime);
            } else {
                object.addProperty("CurrentServerTime", Helper_Date.getSystemCurrentDateTime());
            }
            RequestArg jsonArg = new RequestArg("JsonData", object.toString());
            return new RequestArg[]{jsonArg};
        }

    }

    // 刪除搜索歷史記錄
    public static class DelBuildingInformationSearchHistory implements HttpRequestableV2 {
        /**
         * *   SearchId   ：搜索歷史記錄ID
         */

        long SearchId;

        /**
         * Takes the id of the single history entry to remove.
         */
        public DelBuildingInformationSearchHistory(long searchId) {
            SearchId = searchId;
        }

        @Override
        public String getMethodName() {
            return "DelBuildingInformationSearchHistory";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "刪除搜索歷史記錄";
        }

        @Override
        public String getTypeTag() {
            return "";
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            JsonObject object = new JsonObject();
            object.addProperty("Version", "1.0.0");//版本號
            setBaseArguments(object);
            object.addProperty("UserToken", userBean.getUserToken().toString());//安全驗證ID
            object.addProperty("UserId", userBean.getUserId());//當前用戶ID
            // The only call-specific key; the entry to delete is chosen by this id alone, together
            // with the user keys.
            object.addProperty("SearchId", SearchId);//搜索歷史記錄ID
            RequestArg jsonArg = new RequestArg("JsonData", object.toString());
            return new RequestArg[]{jsonArg};
        }

    }

}
