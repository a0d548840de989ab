/*
 * Builds the request descriptions for uploading a file to the server. Each request class turns a
 * file name, its bytes and caller data into named RequestArg values, and names the remote method
 * to call. The log upload sends one JSON string, built by a custom Gson serializer, next to the
 * raw bytes. The image upload sends four flat arguments. The private helpers gather the settings
 * shared by JSON requests and read them at the moment each request is serialized, not at
 * construction.
 */
package com.welbelia.utils.xlog;

import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.AppBaseApplication;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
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

public class FileManageInterfaces {

    ////////////////////////////管理上传文件////////////////////////////////

    private static Integer getLanguageId(Locale languageMode) {

        // The id is whatever SysRes picks for this locale from the candidates 3, 2 and 1.
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }

    private static String getMasterSecret() {

        try {

            return MMKVHelper.getBgServerOption().getMasterSecret();

        } catch (Exception e) {

            e.printStackTrace();
        }
        // Reached when the stored-option lookup throws: the trace is printed and an empty secret
        // is sent, so building the request still succeeds.
        return "";
    }

    private static Integer getLanguageId() {

        return getLanguageId(BaseAppConfiguration.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(AppBaseApplication.getContext());
    }

    private static String getAppEstateId() {

        try {

            return MMKVHelper.getAppMerchantEstate().getAppEstateId();

        } catch (Exception e) {

            e.printStackTrace();
        }

        return "";
    }

    private static void setBaseArguments(JsonObject argsJson) {

        setBaseArguments1(argsJson, getMasterSecret());
    }

    private static void setBaseArguments1(JsonObject argsJson, String masterSecret) {

        // Adds the fields common to every JSON request onto the caller's object; a property of the
        // same name already present is replaced by JsonObject.addProperty.
        argsJson.addProperty("MasterSecret", masterSecret);
        argsJson.addProperty("AppEstateId", getAppEstateId());
        argsJson.addProperty("DeviceInfo", getDeviceInfoStr());
        argsJson.addProperty("ClientType", 2);
        argsJson.addProperty("Language", getLanguageId());
    }

    /**
     * 控制器上传日志文件
     */
    public static class UploadFileImpl4HPArg implements BaseBuzObjDataManager.GetBuzObjListArg {

        /**
         * Read only by UploadFileImpl4HP; there are no getters or setters, so these keep the
         * values given at construction.
         */
        private String mUserToken;
        private String mUserId;
        private byte[] imageFileBytes;
        private String imageFileName;

        public UploadFileImpl4HPArg(String userToken, String userId, String imageFileName, byte[] imageFileBytes) {
            mUserToken = userToken;
            mUserId = userId;
            this.imageFileBytes = imageFileBytes;
            this.imageFileName = imageFileName;
        }
    }

    /**
     * 控制器上传日志文件
     */
    public static class UploadFileImpl4HP extends UploadFileRequestable implements HttpRequestableV2 {

        private UploadFileImpl4HPArg mArg;

        public UploadFileImpl4HP(UploadFileImpl4HPArg arg) {
            // The name and bytes go to the base class, so later setter calls there change the
            // upload but not the copies kept in mArg.
            super(arg.imageFileName, arg.imageFileBytes);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Replaces Gson's reflective field output, so the JSON holds exactly ten properties:
            // Version, the five base arguments, UserToken, UserId, Type and CurrentFileName; the
            // file bytes are never put in the JSON.
            JsonSerializer jsonSerializer = new JsonSerializer<UploadFileImpl4HPArg>() {

                @Override
                public JsonElement serialize(UploadFileImpl4HPArg src, Type typeOfSrc, JsonSerializationContext context) {

                    JsonObject result = new JsonObject();

                    result.addProperty("Version", "1.0.0");

                    setBaseArguments(result);

                    result.addProperty("UserToken", src.mUserToken);

                    result.addProperty("UserId", src.mUserId);

                    // Type 100 selects the controller log upload in the remote method described
                    // below; 1 would be an ordinary file upload.
                    result.addProperty("Type", 100);

                    // Taken from the requestable, not from src, so a name changed through
                    // setImageFileName is the one sent.
                    result.addProperty("CurrentFileName", getImageFileName());

                    return result;
                }
            };

            // serializeNulls keeps a null token or id as a JSON null instead of dropping the key,
            // and disableHtmlEscaping leaves characters such as < > & = in values unescaped.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(UploadFileImpl4HPArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();

            String JsonData = gson.toJson(mArg);

            // The names match the remote signature UserUploadFile(string JsonData, byte[]
            // currentFileBytes); the bytes travel beside the JSON, not inside it.
            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),
                    new RequestArg("currentFileBytes", getImageFileBytes())
            };
        }

        @Override
        public String getMethodName() {
            return "UserUploadFile";
        }

        @Override
        public String getTypeTag() {
            // Text of the return-value section for this call: a state code, a state message and
            // the URL of the stored file.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n-------------------------------------------------------------------------------------\n" +
                    "FileUrl：string 文件路徑";
        }

        @Override
        public String getMethodDescription() {
            return "四、string UserUploadFile(string JsonData, byte[] currentFileBytes)\n" +
                    "1、作用：上傳文件\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "Type：long 1.文件上傳  100.控制器Log上傳\n" +
                    "CurrentFileName：string文件名带后缀名，如1.jpg\n" +
                    "}\n" +
                    "currentFileBytes：文件流\n" +
                    "\n";
        }
    }

    /**
     * Image upload that skips both the JSON wrapper and the shared base arguments. It sends token,
     * bytes, name and estate id as four separate arguments to UploadImage.
     */
    public static class UploadFileImpl extends UploadFileRequestable {

        private String UserToken;

        private String EstateId;

        public static UploadFileImpl newInstance(String userToken, byte[] imageFileBytes, String imageFileName, String estateId) {

            return new UploadFileImpl(userToken, imageFileBytes, imageFileName, estateId);
        }

        public UploadFileImpl(String userToken, byte[] imageFileBytes, String imageFileName, String estateId) {

            super(imageFileName, imageFileBytes);

            UserToken = userToken;

            EstateId = estateId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // The bytes and name are read through the getters, so values changed by the setters
            // after construction are the ones sent.
            return new RequestArg[]{

                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ImageFileBytes", getImageFileBytes()),
                    new RequestArg("ImageFileName", getImageFileName()),
                    new RequestArg("EstateId", EstateId)
            };
        }

        @Override
        public String getTypeTag() {
            return UploadFileImpl.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "UploadImage";
        }
    }

    /**
     * 上传文件的请求字段定义
     */
    public static abstract class UploadFileRequestable implements HttpRequestable {

        private String ImageFileName;

        /**
         * 文件流
         */
        private byte[] ImageFileBytes;

        /**
         * The array reference is stored, not copied, so changes to the caller's array after
         * construction show up in the upload. Null values are kept as given.
         */
        public UploadFileRequestable(String imageFileName, byte[] imageFileBytes) {
            ImageFileName = imageFileName;
            ImageFileBytes = imageFileBytes;
        }

        public byte[] getImageFileBytes() {
            return ImageFileBytes;
        }

        public String getImageFileName() {
            return ImageFileName;
        }

        public void setImageFileName(String imageFileName) {
            ImageFileName = imageFileName;
        }

        /**
         * 设置文件流
         */
        public void setImageFileBytes(byte[] imageFileBytes) {
            ImageFileBytes = imageFileBytes;
        }
    }

}
