/*
 * Builds the request payloads for the booking server calls: pre-checking and creating a booking,
 * listing bookings, reading one, cancelling, staff-side use, area codes, booking user info and
 * shops by coupon type. Each nested request class implements HttpRequestableV2. In
 * getHttpRequestArgs it creates a JsonObject, adds Version "1.0.0", and calls setBaseArguments to
 * add the shared secret, ids, device, client type, language and stored user fields. It then
 * appends its own fields. The finished JSON goes out as a single RequestArg named JsonData. The
 * shared values are read from the OtherModule singleton and MMKVHelper at the moment the arguments
 * are built, so they reflect the module's state then, not when the request object was constructed.
 */
package com.welbelia.fun.ecard.view.page.booking.other.model;

import android.text.TextUtils;

import com.welbelia.fun.ecard.view.page.booking.other.OtherModule;
import com.welbelia.fun.rewards.other.model.bean.RewardsUserBean;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Holds no state of its own; every helper is static and queries OtherModule anew on each call, so
 * a change in the module's estate, language or options shows up in the next request built.
 */
public class OtherServerInterface {

    /**
     * Passes the locale and the three candidate ids 3, 2 and 1 to SysRes, which picks one of them.
     * The request descriptions in this file list Language 1 as English, 2 as Thai and 3 as
     * undefined.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    private static boolean isOwnerSide(){
        return OtherModule.getInstance().isOwnerSide();
    }

    /**
     * Read from the module's server options each time a payload is built, so it is never cached in
     * this class.
     */
    private static String getMasterSecret() {
        return OtherModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's current language mode, so switching language affects the next request
     * built.
     */
    private static Integer getLanguageId() {

        return getLanguageId(OtherModule.getInstance().getLanguageMode());
    }

    /**
     * Device info text is produced by SysRes from the module's context and sent with every
     * request.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(OtherModule.getInstance().getContext());
    }

    /**
     * The estate and merchant ids come from the module's current estate object; both go into every
     * payload through setBaseArguments.
     */
    private static String getAppEstateId() {
        return OtherModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getAppMerchantId() {
        return OtherModule.getInstance().getEstate().getAppMerchantId();
    }

    /**
     * Adds the fields every call in this file shares. Callers add Version before calling this and
     * their own fields after. JsonObject keeps insertion order, so the JSON reads Version, then
     * the base fields, then the call-specific fields.
     */
    private static void setBaseArguments(JsonObject jo) {
        jo.addProperty("MasterSecret", getMasterSecret());
        jo.addProperty("AppMerchantId", getAppMerchantId());
        jo.addProperty("AppEstateId", getAppEstateId());
        jo.addProperty("DeviceInfo", getDeviceInfoStr());
        // ClientType is fixed at 2, which the descriptions list as Android.
        jo.addProperty("ClientType", 2);
        jo.addProperty("Language", getLanguageId());
        // User fields are optional. When no user bean is stored they are left out. If reading it
        // throws, the exception is only printed, and the request is still built with the base
        // fields above.
        try {
            RewardsUserBean userBean=MMKVHelper.getUserBean(RewardsUserBean.class);
            if (userBean!=null) {
                jo.addProperty("UserToken", userBean.getUserToken());
                jo.addProperty("UserId", userBean.getUserId());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Carries the booking form input. BookingProceed and BookingCreate both take this type, so one
     * instance can be pre-checked and then submitted. Only the eleven fields set by the
     * constructor are written by those requests' serializers.
     */
    public static class BookingCreateArg implements Serializable {
        private long CouponTypeId;
        private int UseCount;
        private long ShopId;
        private String StartTime;
        private String EndTime;
        private String Name;
        private String Surname;
        private String AreaNumber;
        private String PhoneNumber;
        private String Email;
        private String AdditionalRequest;

        /**
         * TypeName, CouponImg, ShopName and Birthday, plus date below, are set only through
         * setters. Neither request serializer writes them, so they stay with the object and never
         * reach the server.
         */
        private String TypeName;
        private String CouponImg;
        private String ShopName;
        private String Birthday;


        private String date;

        /**
         * Each String getter returns "" instead of null, so callers can use the text directly. The
         * serializers read the fields themselves and therefore still see null.
         */
        public String getTypeName() {
            return TypeName==null?"":TypeName;
        }

        public void setTypeName(String typeName) {
            TypeName = typeName;
        }

        public String getCouponImg() {
            return CouponImg==null?"":CouponImg;
        }

        public void setCouponImg(String couponImg) {
            CouponImg = couponImg;
        }

        public String getBirthday() {
            return Birthday==null?"":Birthday;
        }

        public void setBirthday(String birthday) {
            Birthday = birthday;
        }

        public String getDate() {
            return date==null?"":date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getShopName() {
            return ShopName==null?"":ShopName;
        }

        public void setShopName(String shopName) {
            ShopName = shopName;
        }

        /**
         * Values are stored as given, with no validation or format check. The descriptions type
         * StartTime and EndTime as Datetime, so the strings must already be in a form the server
         * accepts.
         */
        public BookingCreateArg(long couponTypeId, int useCount, long shopId, String startTime, String endTime, String name, String surname, String areaNumber, String phoneNumber, String email, String additionalRequest) {
            CouponTypeId = couponTypeId;
            UseCount = useCount;
            ShopId = shopId;
            StartTime = startTime;
            EndTime = endTime;
            Name = name;
            Surname = surname;
            AreaNumber = areaNumber;
            PhoneNumber = phoneNumber;
            Email = email;
            AdditionalRequest = additionalRequest;
        }

        /**
         * The primitive fields are always set by the constructor, so these getters need no null
         * handling.
         */
        public long getCouponTypeId() {
            return CouponTypeId;
        }

        public int getUseCount() {
            return UseCount;
        }

        public long getShopId() {
            return ShopId;
        }

        public String getStartTime() {
            return StartTime==null?"":StartTime;
        }

        public String getEndTime() {
            return EndTime==null?"":EndTime;
        }

        public String getName() {
            return Name==null?"":Name;
        }

        public String getSurname() {
            return Surname==null?"":Surname;
        }

        public String getAreaNumber() {
            return AreaNumber==null?"":AreaNumber;
        }

        public String getPhoneNumber() {
            return PhoneNumber==null?"":PhoneNumber;
        }

        public String getEmail() {
            return Email==null?"":Email;
        }

        public String getAdditionalRequest() {
            return AdditionalRequest==null?"":AdditionalRequest;
        }
    }

    /**
     * Booking提交預訂信息
     */
    public static class BookingCreate implements HttpRequestableV2 {
        /**
         * Only keeps a reference to the argument. Nothing is serialized until getHttpRequestArgs,
         * so edits made to the same BookingCreateArg before then are included in the payload.
         */
        public BookingCreate(BookingCreateArg arg) {
            mArg = arg;
        }

        private BookingCreateArg mArg;

        /**
         * Returns the request typed as HttpRequestable, which BookingCreate must be assignable to
         * for this to compile.
         */
        public static HttpRequestable newInstance(BookingCreateArg arg) {
            return new BookingCreate(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // A custom serializer replaces Gson's reflective field mapping. The output holds
            // Version, the base arguments and exactly the eleven booking fields in a fixed order,
            // and leaves out the display-only fields.
            JsonSerializer <BookingCreateArg> mJsonSerializer=new JsonSerializer<BookingCreateArg>() {
                @Override
                public JsonElement serialize(BookingCreateArg src, Type typeOfSrc, JsonSerializationContext context) {
                   JsonObject JO=new JsonObject();
                    JO.addProperty("Version", "1.0.0");
                    OtherServerInterface.setBaseArguments(JO);
                    JO.addProperty("CouponTypeId", src.CouponTypeId);
                    JO.addProperty("UseCount", src.UseCount);
                    JO.addProperty("ShopId", src.ShopId);
                    // Raw fields are read instead of the getters, so a null StartTime or Name is
                    // added as JSON null rather than as an empty string.
                    JO.addProperty("StartTime", src.StartTime);
                    JO.addProperty("EndTime", src.EndTime);
                    JO.addProperty("Name", src.Name);
                    JO.addProperty("Surname", src.Surname);
                    JO.addProperty("AreaNumber", src.AreaNumber);
                    JO.addProperty("PhoneNumber", src.PhoneNumber);
                    JO.addProperty("Email", src.Email);
                    JO.addProperty("AdditionalRequest", src.AdditionalRequest);
                    return JO;
                }
            };
            // serializeNulls keeps null members in the output as "Name":null instead of dropping
            // them. disableHtmlEscaping leaves characters such as <, > and & as written instead of
            // unicode escapes; an AdditionalRequest of "A&B" is sent as "A&B".
            String json=new GsonBuilder().
                    registerTypeAdapter(BookingCreateArg.class,  mJsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);


            // The whole payload travels as one argument named JsonData, matching the single string
            // JsonData parameter in the description.
            return new RequestArg[]{
                    new RequestArg("JsonData", json)
            };
        }

        @Override
        public String getMethodDescription() {
            // Returned text only describes the call. Nothing in this class reads it to build the
            // payload.
            return "四十二.提交Booking預訂信息BookingCreate\\n\" +\n" +
                    "                    \"string BookingCreate (string JsonData)\\n\" +\n" +
                    "                    \"1、作用：提交Booking預訂信息\\n\" +\n" +
                    "                    \"2、参数：\\n\" +\n" +
                    "                    \"JSON:\\n\" +\n" +
                    "                    \"字段名称\\t数据类型\\t说明\\n\" +\n" +
                    "                    \"MasterSecret\\tString\\t验证密匙（验证失败错误代码：20009）\\n\" +\n" +
                    "                    \"Version\\tString\\t接口版本规则从1.0.0开始\\n\" +\n" +
                    "                    \"ClientType\\tBigint\\t调用端0.调试1.iOS 2.Android 3.web调用\\n\" +\n" +
                    "                    \"Language\\tBigint\\t请求语言1.英文2.泰文 3.無定義\\n\" +\n" +
                    "                    \"DeviceInfo\\tString\\t設備信息\\n\" +\n" +
                    "                    \"UserToken\\tstring\\t用戶Token(密文）\\n\" +\n" +
                    "                    \"UserId\\tLong\\t用戶Id\\n\" +\n" +
                    "                    \"CouponTypeId\\tLong\\t使用的CouponTypeId\\n\" +\n" +
                    "                    \"UseCount\\tLong\\t使用數量\\n\" +\n" +
                    "                    \"ShopId\\tLong\\t預訂商戶Id\\n\" +\n" +
                    "                    \"StartTime\\tDatetime\\t預訂時間段 開始\\n\" +\n" +
                    "                    \"EndTime\\tDatetime\\t預訂時間段 結束\\n\" +\n" +
                    "                    \"Name\\tstring\\t\\n\" +\n" +
                    "                    \"Surname\\tstring\\t\\n\" +\n" +
                    "                    \"AreaNumber\\tstring\\t\\n\" +\n" +
                    "                    \"PhoneNumber\\tstring\\t\\n\" +\n" +
                    "                    \"Email\\tstring\\t\\n\" +\n" +
                    "                    \"AdditionalRequest\\tstring\\t";
        }

        @Override
        public String getMethodName() {
            // Must stay identical to the server method named in the description, BookingCreate.
            return "BookingCreate";
        }

        @Override
        public String getTypeTag() {
            // No type tag is supplied for this call.
            return null;
        }
    }

    /**
     *   Booking預訂前檢查信息    Booking预订前检查信息
     */
    public static class BookingProceed implements HttpRequestableV2 {
        /**
         * Sends the same payload as BookingCreate. Per its description, the server only pre-checks
         * the data and answers ResultType 1 when the booking could be submitted. Calling it first
         * with the same BookingCreateArg surfaces problems before the real submission.
         */
        public BookingProceed(BookingCreateArg arg) {
            mArg = arg;
        }

        private BookingCreateArg mArg;

        public static HttpRequestable newInstance(BookingCreateArg arg) {
            return new BookingProceed(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Duplicates BookingCreate's serializer line for line. A field added to or removed
            // from one must be changed in the other, or the pre-check and the submission will
            // check different data.
            JsonSerializer <BookingCreateArg> mJsonSerializer=new JsonSerializer<BookingCreateArg>() {
                @Override
                public JsonElement serialize(BookingCreateArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject JO=new JsonObject();
                    JO.addProperty("Version", "1.0.0");
                    OtherServerInterface.setBaseArguments(JO);
                    JO.addProperty("CouponTypeId", src.CouponTypeId);
                    JO.addProperty("UseCount", src.UseCount);
                    JO.addProperty("ShopId", src.ShopId);
                    JO.addProperty("StartTime", src.StartTime);
                    JO.addProperty("EndTime", src.EndTime);
                    JO.addProperty("Name", src.Name);
                    JO.addProperty("Surname", src.Surname);
                    JO.addProperty("AreaNumber", src.AreaNumber);
                    JO.addProperty("PhoneNumber", src.PhoneNumber);
                    JO.addProperty("Email", src.Email);
                    JO.addProperty("AdditionalRequest", src.AdditionalRequest);
                    return JO;
                }
            };

            // Same Gson settings as BookingCreate, so nulls are kept and HTML characters are not
            // escaped here either.
            String json=new GsonBuilder().
                    registerTypeAdapter(BookingCreateArg.class,  mJsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", json)
            };
        }

        @Override
        public String getMethodDescription() {
            // Descriptive text only; it states that the parameters match BookingCreate.
            return "四十二(1).檢查Booking預訂信息BookingProceed\\n\" +\n" +
                    "                    \"string BookingProceed (string JsonData)\\n\" +\n" +
                    "                    \"1、作用：對BookingCreate即將提交的信息進行預檢查。返回ResultType=1表示此Booking可正常提交。\\n\" +\n" +
                    "                    \"\\n\" +\n" +
                    "                    \"2、参数：與BookingCreate一致。";
        }

        @Override
        public String getMethodName() {
            // Must match the server method name BookingProceed.
            return  "BookingProceed";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 獲取BookingGetList列表
     */
    public static class BookingGetList implements HttpRequestableV2 {
        /**
         * TypeId selects which records are listed: per the description, 1 is upcoming, 2 is past
         * and 0 is all. page counts from 1. CurrentServerTime may be null or empty.
         */
        public BookingGetList(int TypeId, int page,String CurrentServerTime) {
            this.TypeId = TypeId;
            this.page = page;
            this.CurrentServerTime=CurrentServerTime;

        }

        /**
         * Package-private fields, set only by the constructor.
         */
        int TypeId, page;
        String CurrentServerTime;

        @Override
        public String getMethodDescription() {
            // Calls L.showMethodPathInLogCat4Req with this request each time the description is
            // asked for, before returning the text. The remaining description methods from here on
            // do the same.
            L.showMethodPathInLogCat4Req(this);
            return "四十三.獲取Booking預訂記錄BookingGetList\n" +
                    "string BookingGetList (string JsonData)\n" +
                    "1、作用：獲取Booking預訂記錄，列表信息\n" +
                    "2、参数：\n" +
                    "JSON:\n" +
                    "字段名称\t数据类型\t说明\n" +
                    "MasterSecret\tString\t验证密匙（验证失败错误代码：20009）\n" +
                    "Version\tString\t接口版本规则从1.0.0开始\n" +
                    "ClientType\tBigint\t调用端0.调试1.iOS 2.Android 3.web调用\n" +
                    "Language\tBigint\t请求语言1.英文2.泰文 3.無定義\n" +
                    "DeviceInfo\tString\t設備信息\n" +
                    "UserToken\tstring\t用戶Token(密文）\n" +
                    "UserId\tLong\t用戶Id\n" +
                    "page\tInt\t頁數，從1開始\n" +
                    "pageSize\tInt\t每頁條數，傳0為系統默認\n" +
                    "CurrentServerTime\tDateTime\t\n" +
                    "TypeId\tint\t要獲取的記錄狀態，1為UPCOMING（有效待確認和待使用），2為PAST（完成、已取消和已過期、已拒絕），0為全部";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject JO=new JsonObject();
            JO.addProperty("Version", "1.0.0");
            OtherServerInterface.setBaseArguments(JO);
            JO.addProperty("TypeId", TypeId);
            JO.addProperty("page", page);
            // Page size is fixed at 10 rather than passed in. With pages counted from 1, page 3
            // asks for records 21 to 30.
            JO.addProperty("pageSize", 10);
            // TextUtils.isEmpty treats both null and "" as missing. In that case the device's
            // current date-time from Helper_Date is sent instead, so the field is always present.
            if (!TextUtils.isEmpty(CurrentServerTime)){
                JO.addProperty("CurrentServerTime",CurrentServerTime);
            }else {
                JO.addProperty("CurrentServerTime", Helper_Date.getSystemCurrentDateTime());
            }


            // Serialized with JsonObject.toString rather than a configured Gson instance. The
            // payload is still wrapped as JsonData.
            return new RequestArg[]{
                    new RequestArg("JsonData", JO.toString())
            };
        }

        @Override
        public String getMethodName() {
            // Must match the server method name BookingGetList.
            return "BookingGetList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 獲取Booking預訂詳情
     */
    public static class BookingGetDetailById implements HttpRequestableV2 {
        /**
         * Identifies the booking by its numeric primary key. The description types it as int,
         * while here it is held and sent as a long.
         */
        public BookingGetDetailById(long CouponBookingRecordId) {
            this.CouponBookingRecordId = CouponBookingRecordId;
        }

        long CouponBookingRecordId;

        @Override
        public String getMethodDescription() {
            L.showMethodPathInLogCat4Req(this);
            return "四十四.獲取Booking預訂詳情BookingGetDetailById\n" +
                    "string BookingGetDetailById (string JsonData)\n" +
                    "1、作用：根據Booking預訂記錄主鍵ID，獲取Booking預訂詳細信息\n" +
                    "2、参数：\n" +
                    "JSON:\n" +
                    "字段名称\t数据类型\t说明\n" +
                    "MasterSecret\tString\t验证密匙（验证失败错误代码：20009）\n" +
                    "Version\tString\t接口版本规则从1.0.0开始\n" +
                    "ClientType\tBigint\t调用端0.调试1.iOS 2.Android 3.web调用\n" +
                    "Language\tBigint\t请求语言1.英文2.泰文 3.無定義\n" +
                    "DeviceInfo\tString\t設備信息\n" +
                    "UserToken\tstring\t用戶Token(密文）\n" +
                    "UserId\tLong\t用戶Id\n" +
                    "CouponBookingRecordId\tint\tBooking記錄，主鍵ID";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject JO=new JsonObject();
            JO.addProperty("Version", "1.0.0");
            OtherServerInterface.setBaseArguments(JO);
            // Added after the base arguments, making it the last field in the JSON.
            JO.addProperty("CouponBookingRecordId", this.CouponBookingRecordId);
            return new RequestArg[]{
                    new RequestArg("JsonData", JO.toString())
            };
        }

        @Override
        public String getMethodName() {
            // Must match the server method name BookingGetDetailById.
            return "BookingGetDetailById";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 根據Booking預訂記錄主鍵ID取消預訂
     */
    public static class BookingCancel implements HttpRequestableV2 {
        /**
         * Builds the same payload shape as BookingGetDetailById: base arguments plus
         * CouponBookingRecordId. Only the method name differs, so the name decides whether the
         * record is read or cancelled.
         */
        public BookingCancel(long CouponBookingRecordId) {
            this.CouponBookingRecordId = CouponBookingRecordId;
        }

        long CouponBookingRecordId;

        @Override
        public String getMethodDescription() {
            L.showMethodPathInLogCat4Req(this);
            return "string BookingCancel (string JsonData)\n" +
                    "1、作用：根據Booking預訂記錄主鍵ID，取消 Booking預訂\n" +
                    "2、参数：\n" +
                    "JSON:\n" +
                    "字段名称\t数据类型\t说明\n" +
                    "MasterSecret\tString\t验证密匙（验证失败错误代码：20009）\n" +
                    "Version\tString\t接口版本规则从1.0.0开始\n" +
                    "ClientType\tBigint\t调用端0.调试1.iOS 2.Android 3.web调用\n" +
                    "Language\tBigint\t请求语言1.英文2.泰文 3.無定義\n" +
                    "DeviceInfo\tString\t設備信息\n" +
                    "UserToken\tstring\t用戶Token(密文）\n" +
                    "UserId\tLong\t用戶Id\n" +
                    "CouponBookingRecordId\tint\tBooking記錄，主鍵ID";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject JO=new JsonObject();
            JO.addProperty("Version", "1.0.0");
            OtherServerInterface.setBaseArguments(JO);
            // The cancel targets exactly this id. The payload carries no other check of which user
            // or booking is meant beyond the base user fields.
            JO.addProperty("CouponBookingRecordId", this.CouponBookingRecordId);
            return new RequestArg[]{
                    new RequestArg("JsonData", JO.toString())
            };
        }

        @Override
        public String getMethodName() {
            // Must match the server method name BookingCancel.
            return "BookingCancel";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Booking預訂職員端一鍵使用
     */
    public static class BookingUse implements HttpRequestableV2 {
        /**
         * Addresses the booking by its booking code string, not by the numeric id used by detail
         * and cancel. Per the description, this is the staff-side one-tap use.
         */
        public BookingUse(String CouponBookingRecordNo) {
            this.CouponBookingRecordNo = CouponBookingRecordNo;
        }

        String CouponBookingRecordNo;

        @Override
        public String getMethodDescription() {
            L.showMethodPathInLogCat4Req(this);
            return "四十五(1).Booking預訂一鍵使用BookingUse\n" +
                    "string BookingUse (string JsonData)\n" +
                    "1、作用：Booking預訂職員端一鍵使用\n" +
                    "2、参数：\n" +
                    "JSON:\n" +
                    "字段名称\t数据类型\t说明\n" +
                    "MasterSecret\tString\t验证密匙（验证失败错误代码：20009）\n" +
                    "Version\tString\t接口版本规则从1.0.0开始\n" +
                    "ClientType\tBigint\t调用端0.调试1.iOS 2.Android 3.web调用\n" +
                    "Language\tBigint\t请求语言1.英文2.泰文 3.無定義\n" +
                    "DeviceInfo\tString\t設備信息\n" +
                    "UserToken\tstring\t用戶Token(密文）\n" +
                    "UserId\tLong\t用戶Id\n" +
                    "CouponBookingRecordNo\tint\tBooking編碼";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject JO=new JsonObject();
            JO.addProperty("Version", "1.0.0");
            OtherServerInterface.setBaseArguments(JO);
            // A null code is added as JSON null, not as an empty string.
            JO.addProperty("CouponBookingRecordNo", this.CouponBookingRecordNo);
            return new RequestArg[]{
                    new RequestArg("JsonData", JO.toString())
            };
        }

        @Override
        public String getMethodName() {
            // Must match the server method name BookingUse.
            return "BookingUse";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 獲取區號列表
     */
    public static class GetAreaCodeList implements HttpRequestableV2 {

        /**
         * Takes no input. The payload is only Version plus the base arguments.
         */
        public GetAreaCodeList() {
        }


        @Override
        public String getMethodDescription() {
            L.showMethodPathInLogCat4Req(this);
            return "string GetAreaCodeList (string JsonData)\n" +
                    "1、作用：獲取區號列表 \n" +
                    "2、参数：\n" +
                    "JSON:\n" +
                    "字段名称\t数据类型\t说明\n" +
                    "MasterSecret\tString\t验证密匙（验证失败错误代码：20009）\n" +
                    "Version\tString\t接口版本规则从1.0.0开始\n" +
                    "ClientType\tBigint\t调用端0.调试1.iOS 2.Android 3.web调用\n" +
                    "Language\tBigint\t请求语言1.英文2.泰文 3.無定義\n" +
                    "DeviceInfo\tString\t設備信息\n" +
                    "UserToken\tstring\t用戶Token(密文）\n" +
                    "UserId\tLong\t用戶Id";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject JO=new JsonObject();
            JO.addProperty("Version", "1.0.0");
            OtherServerInterface.setBaseArguments(JO);
            return new RequestArg[]{
                    new RequestArg("JsonData", JO.toString())
            };
        }

        @Override
        public String getMethodName() {
            // Must match the server method name GetAreaCodeList.
            return "GetAreaCodeList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 獲取Booking用戶信息
     */
    public static class BookingGetUserInfo implements HttpRequestableV2 {

        /**
         * Takes no input. The user to look up is identified only by the UserToken and UserId that
         * setBaseArguments adds when a user bean is stored.
         */
        public BookingGetUserInfo() {
        }


        @Override
        public String getMethodDescription() {
            L.showMethodPathInLogCat4Req(this);
            return "BookingGetUserInfo編輯或更改";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject JO=new JsonObject();
            JO.addProperty("Version", "1.0.0");
            // Without a stored user bean, this payload carries no user fields at all.
            OtherServerInterface.setBaseArguments(JO);
            return new RequestArg[]{
                    new RequestArg("JsonData", JO.toString())
            };
        }

        @Override
        public String getMethodName() {
            // Must match the server method name BookingGetUserInfo.
            return "BookingGetUserInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
    /**
     * 根據CouponTypeId獲取商戶列表
     */
    public static class GetShopListByCouponTypeId implements HttpRequestableV2 {

        /**
         * Held as a String, so it is sent as a JSON string (for example "12", not 12), whereas
         * BookingCreateArg sends CouponTypeId as a number.
         */
        private String CouponTypeId;
        public GetShopListByCouponTypeId(String couponTypeId) {
            CouponTypeId=couponTypeId;
        }



        @Override
        public String getMethodDescription() {
            L.showMethodPathInLogCat4Req(this);
            return "GetShopListByCouponTypeId編輯或更改";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject JO=new JsonObject();
            JO.addProperty("Version", "1.0.0");
            OtherServerInterface.setBaseArguments(JO);
            // A null id is added as JSON null.
            JO.addProperty("CouponTypeId", CouponTypeId);
            return new RequestArg[]{
                    new RequestArg("JsonData", JO.toString())
            };
        }

        @Override
        public String getMethodName() {
            // Must match the server method name GetShopListByCouponTypeId.
            return "GetShopListByCouponTypeId";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
