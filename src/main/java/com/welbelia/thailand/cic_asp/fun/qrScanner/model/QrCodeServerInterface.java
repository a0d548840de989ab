/*
 * Builds the request payloads for the QR code server calls: scanning a link, deleting, uploading,
 * fetching one item, a single list and a paged list. Each request class wraps an argument object
 * and, in getHttpRequestArgs, picks a Gson serializer by the module's owner-side flag. Each JSON
 * serializer writes Version, then the shared fields through setBaseArguments, then its own fields.
 * The paged list is the one request that sends its values as separate form fields instead of a
 * single JsonData string. Every shared field is read from QrCodeModule during serialization, so
 * QrCodeModule.init must already have run.
 */
package com.welbelia.thailand.cic_asp.fun.qrScanner.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.thailand.cic_asp.fun.qrScanner.QrCodeModule;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class QrCodeServerInterface {

    /**
     * Argument for the scan call: the scanned link text plus the user whose token and id go with
     * it. Either may be left unset, and the serializer still writes both keys.
     */
    public static class CheckQrCodeArg implements BaseBuzObjDataManager.ModifyBuzObjArg{
        private UserInterface mUser;
        private String mQRCode;

        public void setQRCode(String qrCode){
            mQRCode = qrCode;
        }

        public void setUser(UserInterface user){
            mUser = user;
        }

        /**
         * Returns null when no user was set. Because the Gson instance uses serializeNulls, the
         * payload then holds "UserToken": null rather than leaving the key out.
         */
        public String getUserToken() {
            if (mUser == null){
                return null;
            }

            return mUser.getUserToken();
        }

        public String getUserId() {
            if (mUser == null) {
                return null;
            }

            return mUser.getUserId();
        }
    }

    /**
     * Scan request. Its description and type-tag texts record the server contract: the link goes
     * in QRCodeLinkAddress, and the reply carries a status code, a result type and a FileUrl for
     * the app to open when the result type is success.
     */
    public static class CheckQrCode implements HttpRequestableV2{

        private CheckQrCodeArg mArg;

        public CheckQrCode(CheckQrCodeArg arg){
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "QRCodeScanner";
        }

        @Override
        public String getMethodDescription() {
            return "九、string QRCodeScanner (string JsonData)\n" +
                    "     1、作用：扫一扫\n\n" +

                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n\n" +

                    "     UserToken：\n" +
                    "     UserId：\n" +

                    "     QRCodeLinkAddress： string 扫描后获取的链接地址\n" +
                    "     }";
        }

        @Override
        public String getTypeTag() {
            return " 3、返回值：\n" +
                    "     StateCode：int, 状态码 [20007 Json格式解析错误,\n" +
                    "     1003.参数错误，\n" +
                    "     20009 验证错误，\t\n" +
                    "     2001 数据异常（当当前二维码被下架，无法查询到数据时出现），\n" +
                    "     1001 成功，\n" +
                    "     1006 用户不存在或已经失效，\n" +
                    "     1002 系统异常\n" +
                    "     2006 数据限制【无权限查看该数据信息】\n\n" +
                    "     ]\n" +
                    "     StateMsg：string 状态信息\n" +
                    "     -------------------------------------------------------------------------------------\n" +
                    "     ResultType： int 0.失败，1.成功，2.已过期【访客登记】\n" +
                    "     ResultMessage： string \n" +
                    "     FileUrl：跳转路径，当ResultType=1为成功时，以此为链接打开webview \n" +
                    "     【当路径为万能跳转时，请按万能跳转的方式进行处理】\n" +
                    "\n" +
                    "     如：租借服务扫一扫，返回信息\n" +
                    "     App://app.example/LeaseProduct/GetLeaseProductDetails?ProductId=XXX";
        }

        /**
         * Produces one JSON object with the keys in insertion order: Version, MasterSecret,
         * AppEstateId, DeviceInfo, ClientType, Language, UserToken, UserId, QRCodeLinkAddress.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<CheckQrCodeArg> serializer;
            // The flag comes from the module on every call, not from the request object. A request
            // built before a new init therefore serializes with the side in force at send time.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<CheckQrCodeArg>() {
                    @Override
                    public JsonElement serialize(CheckQrCodeArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");
                        setBaseArguments(jo);
                        jo.addProperty("UserToken", arg.getUserToken());
                        jo.addProperty("UserId", arg.getUserId());
                        // The serializer sits inside the enclosing class, so it can read the
                        // private link field directly. The argument has a setter but no getter for
                        // it.
                        jo.addProperty("QRCodeLinkAddress", arg.mQRCode);

                        return jo;
                    }
                };
            } else {
                serializer = new JsonSerializer<CheckQrCodeArg>() {
                    @Override
                    public JsonElement serialize(CheckQrCodeArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");
                        setBaseArguments(jo);
                        jo.addProperty("UserToken", arg.getUserToken());
                        jo.addProperty("UserId", arg.getUserId());
                        jo.addProperty("QRCodeLinkAddress", arg.mQRCode);

                        return jo;
                    }
                };
            }

            String str = new GsonBuilder().registerTypeAdapter(CheckQrCodeArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            // The whole JSON text travels as one form value named JsonData, so the server parses a
            // single string parameter.
            return new RequestArg[]{new RequestArg("JsonData" ,str)};
        }
    }

    /**
     * Carries only the id of the item to delete. The enclosing class's serializer reads the
     * private field directly to fill QrCodeId.
     */
    public static class DeleteQrCodeArg implements BaseBuzObjDataManager.DeleteBuzObjArg{

        private final String mQrCodeId;

        /**
         * The id is stored and sent with the base arguments in the delete payload.
         */
        public DeleteQrCodeArg(String qrCodeId){
            mQrCodeId = qrCodeId;
        }
    }

    public static class DeleteQrCode implements HttpRequestableV2{
        private DeleteQrCodeArg mArg;
        private String UserToken;
        private String userId;
        private int Language;

        public DeleteQrCode(int language, DeleteQrCodeArg arg){
            mArg = arg;
            Language = language;
        }

        /**
         * Turns the caller's locale into a language id through getLanguageId(Locale) before
         * constructing the request.
         */
        public static HttpRequestable newInstance(Locale languageMode, DeleteQrCodeArg arg){
            int languageId = getLanguageId(languageMode);
            return new DeleteQrCode(languageId, arg);
        }

        @Override
        public String getMethodName() {
            return "DeleteQrCode";
        }

        @Override
        public String getMethodDescription() {
            return "QrCode删除";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        /**
         * Delete payload: Version, the shared base fields, then QrCodeId. A null id is written as
         * "QrCodeId": null because of serializeNulls.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<DeleteQrCodeArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<DeleteQrCodeArg>() {
                    @Override
                    public JsonElement serialize(DeleteQrCodeArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");
                        setBaseArguments(jo);
                        jo.addProperty("QrCodeId", arg.mQrCodeId);

                        return jo;
                    }
                };
            } else {
                serializer = new JsonSerializer<DeleteQrCodeArg>() {
                    @Override
                    public JsonElement serialize(DeleteQrCodeArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");
                        setBaseArguments(jo);
                        jo.addProperty("QrCodeId", arg.mQrCodeId);

                        return jo;
                    }
                };
            }

            // The payload's Language value comes from setBaseArguments, which reads the module's
            // current language mode when this line runs.
            String str = new GsonBuilder().registerTypeAdapter(DeleteQrCodeArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData" ,str)};
        }
    }

    /**
     * Carries the id sent as QrCodeId in the upload payload. The user is exposed only through its
     * getter and is not part of the JSON.
     */
    public static class UploadQrCodeArg implements BaseBuzObjDataManager.UploadBuzObjArg{
        private UserInterface mUser;
        private final String mQrCodeId;

        public UploadQrCodeArg(String qrCodeId){
            mQrCodeId = qrCodeId;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    public static class UploadQrCode implements HttpRequestableV2{
        private final UploadQrCodeArg mArg;

        public UploadQrCode(UploadQrCodeArg arg){
            mArg = arg;
        }

        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadQrCodeArg arg) {
            return new UploadQrCode(arg);
        }

        @Override
        public String getMethodName() {
            return "UploadQrCode";
        }

        @Override
        public String getMethodDescription() {
            return "QrCode新增或编辑";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        /**
         * Upload payload: Version, the shared base fields, then QrCodeId. The Language key follows
         * the module's language mode at serialization time.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadQrCodeArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<UploadQrCodeArg>() {
                    @Override
                    public JsonElement serialize(UploadQrCodeArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");
                        setBaseArguments(jo);
                        jo.addProperty("QrCodeId", arg.mQrCodeId);

                        return jo;
                    }
                };
            } else {
                serializer = new JsonSerializer<UploadQrCodeArg>() {
                    @Override
                    public JsonElement serialize(UploadQrCodeArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");
                        setBaseArguments(jo);
                        jo.addProperty("QrCodeId", arg.mQrCodeId);

                        return jo;
                    }
                };
            }

            // Uses the same Gson settings as the other requests, so a missing id still appears in
            // the payload as an explicit null.
            String str = new GsonBuilder().registerTypeAdapter(UploadQrCodeArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData" ,str)};
        }
    }

    /**
     * Tells the data manager whether the object being edited was added locally and exists only on
     * the device.
     */
    public static class GetQrCodeDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg{
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetQrCodeDetail4EditingArg(boolean isLocalAdditionBuzObj){
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Always returns false: the field is reset on every call, so no other code path can make a
         * local-disk save report true.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * getIdStr and getQrCodeId return the same id. The detail serializer uses getQrCodeId to fill
     * QrCodeId.
     */
    public static class GetQrCodeDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg{
        private final String mQrCodeId;

        public GetQrCodeDetailArg(String qrCodeId){
            mQrCodeId = qrCodeId;
        }

        public String getQrCodeId(){
            return mQrCodeId;
        }

        @Override
        public String getIdStr() {
            return mQrCodeId;
        }
    }

    public static class GetQrCodeDetail implements HttpRequestableV2{
        private GetQrCodeDetailArg mArg;

        public GetQrCodeDetail(GetQrCodeDetailArg arg){
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale languageMode, GetQrCodeDetailArg arg){
            return new GetQrCodeDetail(arg);
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getMethodDescription() {
            return "QrCode单个详情";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        /**
         * Detail payload: Version, the shared base fields, then QrCodeId taken through the
         * argument's getter.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetQrCodeDetailArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetQrCodeDetailArg>() {
                    @Override
                    public JsonElement serialize(GetQrCodeDetailArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");
                        setBaseArguments(jo);
                        jo.addProperty("QrCodeId", arg.getQrCodeId());
                        return jo;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetQrCodeDetailArg>() {
                    @Override
                    public JsonElement serialize(GetQrCodeDetailArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");
                        setBaseArguments(jo);
                        jo.addProperty("QrCodeId", arg.getQrCodeId());
                        return jo;
                    }
                };
            }

            String str = new GsonBuilder().registerTypeAdapter(GetQrCodeDetailArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData" ,str)};
        }
    }

    /**
     * Holds nothing, so the single-page list payload carries only Version and the shared base
     * fields.
     */
    public static class GetQrCodeListArg implements BaseBuzObjDataManager.GetBuzObjListArg{

    }

    public static class GetQrCodeList implements HttpRequestableV2{
        private GetQrCodeListArg mArg;

        public GetQrCodeList(GetQrCodeListArg arg){
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale languageMode, GetQrCodeListArg arg){
            return new GetQrCodeList(arg);
        }

        @Override
        public String getMethodName() {
            return "GetQrCodeList";
        }

        @Override
        public String getMethodDescription() {
            return "QrCode单页加载";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        /**
         * Both branches write only Version and the base fields. The list is therefore scoped
         * solely by the AppEstateId, user-free, that setBaseArguments adds.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetQrCodeListArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetQrCodeListArg>() {
                    @Override
                    public JsonElement serialize(GetQrCodeListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");
                        setBaseArguments(jo);
                        return jo;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetQrCodeListArg>() {
                    @Override
                    public JsonElement serialize(GetQrCodeListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");
                        setBaseArguments(jo);
                        return jo;
                    }
                };
            }

            String str = new GsonBuilder().registerTypeAdapter(GetQrCodeListArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData" ,str)};
        }
    }

    public static class GetQrCodeMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg{
        private final String mQrCodeId;

        public GetQrCodeMultiListArg(String qrCodeId){
            mQrCodeId = qrCodeId;
        }

        public String getQrCodeId(){
            return mQrCodeId;
        }
    }

    /**
     * Paged list request. The page number and start tag go to MultiPageRequesterV2, and getPage
     * and getStartTag supply them when the form values are built.
     */
    public static class GetMultiQrCodeList extends MultiPageRequesterV2{
        private GetQrCodeMultiListArg mArg;

        public GetMultiQrCodeList(String startTag, int page, GetQrCodeMultiListArg arg) {
            super(page, startTag);
            mArg = arg;
        }

        /**
         * The first page is requested as page 1 with a fixed timestamp string as the start tag.
         */
        public static MutiPageRequester getInstance(GetQrCodeMultiListArg arg, Locale languageMode){
            return new GetMultiQrCodeList("2015-08-01T00:00:00", 1, arg);
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getMethodDescription() {
            return "QrCode多页加载";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetQrCodeMultiListArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetQrCodeMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetQrCodeMultiListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");
                        setBaseArguments(jo);
                        // The start tag is sent under the key CurrentServerTime and the page under
                        // the lowercase key page, matching the form values below.
                        jo.addProperty("CurrentServerTime", getStartTag());
                        jo.addProperty("page", getPage());
                        return jo;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetQrCodeMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetQrCodeMultiListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");
                        setBaseArguments(jo);
                        jo.addProperty("CurrentServerTime", getStartTag());
                        jo.addProperty("page", getPage());
                        return jo;
                    }
                };
            }

            // The JSON result is discarded. The request sends the form values below, which carry
            // the start tag and page themselves.
            new GsonBuilder().registerTypeAdapter(GetQrCodeMultiListArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            // Five separate form values instead of a JsonData string. ClientType 2 and the
            // Language id match the values setBaseArguments writes into the JSON payloads of the
            // other requests.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId","YOUR_APP_MERCHANT_ID"),
                    new RequestArg("ClientType",2),
                    new RequestArg("Language", getLanguageId()),
                    new RequestArg("CurrentServerTime", getStartTag()),
                    new RequestArg("page", getPage())
            };

        }
    }

    /**
     * Looks up the locale from the module on each call, so every payload built through
     * setBaseArguments follows the app-wide language setting at the moment of serialization.
     */
    private static Integer getLanguageId() {
        return getLanguageId(QrCodeModule.getInstance().getLanguageMode());
    }

    /**
     * LanguageHelper chooses one of the four integer candidates for the given locale. The result
     * is boxed, so addProperty stores it as a JSON number.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return LanguageHelper.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1, 2);


    }


    /**
     * Writes the five shared fields in the same order for every JSON payload. Each serializer
     * first adds Version, so Version always comes before MasterSecret. Each value is re-read from
     * the module on every call.
     */
    private static void setBaseArguments(JsonObject jo){
        jo.addProperty("MasterSecret", getMasterSecret());
        jo.addProperty("AppEstateId", getAppEstateId());
        jo.addProperty("DeviceInfo", getDeviceInfoStr());
        jo.addProperty("ClientType", 2);
        jo.addProperty("Language", getLanguageId());
    }

    /**
     * Read at serialization time to choose between the owner-side and the other serializer.
     */
    private static boolean isOwnerSide(){
        return QrCodeModule.getInstance().isOwnerSide();
    }

    /**
     * Throws NullPointerException if init was never called or was given a null estate, since
     * getEstate then returns null.
     */
    private static String getAppEstateId(){
        return QrCodeModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Throws NullPointerException under the same condition when the module holds no server option.
     */
    private static String getMasterSecret(){
        return QrCodeModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Passes the context stored by init. Before init, that context is still null when it reaches
     * SysRes.
     */
    private static String getDeviceInfoStr(){
        return SysRes.getDeviceInfo(QrCodeModule.getInstance().getContext());
    }


}
