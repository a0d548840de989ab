/*
 * Builds the request arguments for two log-upload server calls. Each request class holds a plain
 * argument object and, in getHttpRequestArgs, turns it into a "JsonData" string through a one-off
 * Gson serializer. The serializer first writes "Version", then the common fields from
 * setBaseArguments (master secret, estate id, device info, client type, language), then the
 * call-specific fields. Values stored in MMKV are read at serialization time, and most of those
 * reads fall back to a default when they throw. getMethodName names the remote method. getTypeTag
 * and getMethodDescription return fixed text describing the call's return value and parameters.
 */
package com.welbelia.utils.logFilesUpload;

import android.os.Build;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.AppBaseApplication;
import com.welbelia.utils.helper.Helper_NetWork;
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

public class LogFilesUploaderInterfaces {

    /**
     * Passes the locale and three candidate ids to SysRes.chooseContentAccordingToLanguageMode and
     * returns whichever one it picks.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(
                locale,
                Integer.valueOf(3),
                Integer.valueOf(2),
                Integer.valueOf(1)
        );
    }
    /**
     * If reading the release flag from MMKV throws, the release server options are used, so the
     * master secret is never looked up against an undetermined environment.
     */
    private static String getMasterSecret() {
        boolean isRelease;
        try {
            isRelease = MMKVHelper.getIsRelease();
        } catch (Exception e) {
            e.printStackTrace();
            isRelease = true;
        }
        return ServerOptionConstants.IotBackground.newServerOptionHttpsInstance(isRelease).getMasterSecret();
    }


    /**
     * Reads the current language from MMKV and maps it through the Locale overload. Any exception
     * yields 0, a value the overload is never given as a candidate.
     */
    private static Integer getLanguageId(){
        try{
            return getLanguageId(
                    MMKVHelper.getCurrentLanguage()
            );
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }



    private static String getDeviceInfoStr(){
        return SysRes.getDeviceInfo(AppBaseApplication.getContext());
    }

    /**
     * Returns "" when the stored merchant estate cannot be read, so the "AppEstateId" property is
     * still written rather than the request failing.
     */
    private static String getAppEstateId(){
        String appEstateId;
        try {
            appEstateId = MMKVHelper.getAppMerchantEstate().getAppEstateId();
        } catch (Exception e) {
            e.printStackTrace();
            appEstateId = "";
        }
        return appEstateId;
    }

    /**
     * Resolves the master secret once here and hands it to setBaseArguments1, which writes the
     * five common properties.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        setBaseArguments1(jsonObject, getMasterSecret());
    }

    /**
     * JsonObject keeps insertion order, so these properties appear after "Version" and before any
     * call-specific field in the serialized text.
     */
    private static void setBaseArguments1(JsonObject jsonObject, String masterSecret){
        jsonObject.addProperty("MasterSecret", masterSecret);
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", Integer.valueOf(2));
        jsonObject.addProperty("Language", getLanguageId());
    }

    /**
     * Argument holder for the user file upload. Its private fields are read directly by the
     * serializer in AccessUserUploadLogFile, which the shared outer class allows.
     */
    public static class UploadFileImpl4HPArg implements BaseBuzObjDataManager.GetBuzObjListArg {

        private byte[] imageFileBytes;
        private String imageFileName;

        private String mUserToken;
        private String mUserId;

        /**
         * The file name and bytes are passed on to the superclass by AccessUserUploadLogFile's
         * constructor. The token is read at serialization time.
         */
        public UploadFileImpl4HPArg(
                String mUserToken,
                String mUserId,
                String imageFileName,
                byte[] imageFileBytes
        ) {
            this.mUserToken = mUserToken;
            this.mUserId = mUserId;
            this.imageFileBytes = imageFileBytes;
            this.imageFileName = imageFileName;
        }
    }


    /**
     * Argument holder for the controller log upload. Each field is copied into the JSON under a
     * property name, with VersionNum sent as "UserVersion".
     */
    public static class UploadAccessLogFileImpl4HPArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private String FilePath;
        private String UserName;
        private String Remark;
        private String UserToken;
        private String VersionNum;

        public UploadAccessLogFileImpl4HPArg(String filePath, String userName, String remark, String userToken, String versionNum) {
            FilePath = filePath;
            UserName = userName;
            Remark = remark;
            UserToken = userToken;
            VersionNum = versionNum;
        }
    }


    // region//-----------------------------------------------------------------發送<<上傳文件>>協議請求

    // -----------------------------------------------------------上传控制器log

    public static class UploadAccessLogFile implements HttpRequestableV2 {
        /**
         * Set once in the constructor. It is the only input besides MMKV, device and network state
         * when the request arguments are built.
         */
        private UploadAccessLogFileImpl4HPArg mArg;
        public UploadAccessLogFile(UploadAccessLogFileImpl4HPArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer ignores typeOfSrc and context and builds the whole object by hand, so
            // field names in the argument class do not affect the JSON keys.
            JsonSerializer<UploadAccessLogFileImpl4HPArg> serializer = new JsonSerializer<UploadAccessLogFileImpl4HPArg>() {
                @Override
                public JsonElement serialize(UploadAccessLogFileImpl4HPArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    String appMerchantId;
                    try {
                        // Like getAppEstateId, a failed merchant lookup becomes "" so the request
                        // still carries the key.
                        appMerchantId = MMKVHelper.getAppMerchantEstate().getAppMerchantId();
                    } catch (Exception e) {
                        e.printStackTrace();
                        appMerchantId = "";
                    }
                    jsonObject.addProperty("AppMerchantId", appMerchantId);

                    jsonObject.addProperty("UserToken", src.UserToken);
                    jsonObject.addProperty("FilePath", src.FilePath);

                    jsonObject.addProperty("UserVersion", src.VersionNum);
                    jsonObject.addProperty("MobilePhoneModel", Build.MODEL);
                    jsonObject.addProperty("MobilePhoneSystem", Build.VERSION.RELEASE);
                    // Network type is read from the application context at the moment of
                    // serialization, not when the argument object was created.
                    jsonObject.addProperty("NetworkEnvironment", Helper_NetWork.getAPNTypeName(AppBaseApplication.getContext()));
                    jsonObject.addProperty("UserName", src.UserName);
                    jsonObject.addProperty("Remark",src.Remark);
                    return jsonObject;
                }
            };
            // serializeNulls keeps null field values in the output as JSON null instead of
            // dropping the keys. disableHtmlEscaping leaves characters such as < > and = unescaped
            // in paths and remarks.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(UploadAccessLogFileImpl4HPArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);

            // Only the JSON string is sent. Unlike the user upload, this call carries no file
            // bytes.
            return new RequestArg[] {new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            // The remote method name. It differs from the class name and must match the server
            // endpoint exactly.
            return "UploadAccessLogFile";
        }

        /**
         * Fixed description of the response fields: a state code, a state message and a file URL.
         */
        @Override
        public String getTypeTag() {
            StringBuilder sb = new StringBuilder();
            sb.append("3、返回值：");
            sb.append("\n");
            sb.append("StateCode：int, 状态码");
            sb.append("\n");
            sb.append("StateMsg：string 状态信息");
            sb.append("\n");
            sb.append("-------------------------------------------------------------------------------------");
            sb.append("\n");
            sb.append("FileUrl：string 文件路徑");
            return sb.toString();
        }

        /**
         * Fixed description of the call signature and the keys expected inside JsonData, returned
         * as newline-separated text.
         */
        @Override
        public String getMethodDescription() {
            StringBuilder sb = new StringBuilder();
            sb.append("四、string UploadAccessLogFile(string JsonData, byte[] currentFileBytes)");
            sb.append("\n");
            sb.append("1、作用：上傳文件");
            sb.append("\n");
            sb.append("2、参数：");
            sb.append("\n");
            sb.append("JsonData{");
            sb.append("\n");
            sb.append("MasterSecret：");
            sb.append("\n");
            sb.append("AppEstateId：");
            sb.append("\n");
            sb.append("AppMerchantId：");
            sb.append("\n");
            sb.append("Version：");
            sb.append("\n");
            sb.append("DeviceInfo：");
            sb.append("\n");
            sb.append("ClientType：");
            sb.append("\n");
            sb.append("Language：");
            sb.append("\n");
            sb.append("UserToken：");
            sb.append("\n");
            sb.append("FilePath：string 文件路徑");
            sb.append("\n");
            sb.append("TUserVersion string 用户版本");
            sb.append("\n");
            sb.append("MobilePhoneModel string 手机型号");
            sb.append("\n");
            sb.append("MobilePhoneSystem string 手机系统");
            sb.append("\n");
            sb.append("NetworkEnvironment string 网络环境");
            sb.append("\n");
            sb.append("UserName：string 用戶賬號");
            sb.append("\n");
            sb.append("Remark：string 備註");
            sb.append("\n");
            sb.append("}");
            sb.append("\n");
            sb.append("\n");
            return sb.toString();
        }
    }

    // ------------------------------------------------------------------------上传用戶log

    public static class AccessUserUploadLogFile extends UploadLogFileRequestable   implements HttpRequestableV2 {

        /**
         * Kept alongside the superclass copy of name and bytes because the token is only available
         * from this object.
         */
        private UploadFileImpl4HPArg mArg;

        public AccessUserUploadLogFile(UploadFileImpl4HPArg arg) {
            // Name and bytes go to UploadLogFileRequestable. Later reads use getImageFileName and
            // getImageFileBytes rather than the argument fields.
            super(arg.imageFileName, arg.imageFileBytes);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadFileImpl4HPArg> serializer = new JsonSerializer<UploadFileImpl4HPArg>() {
                @Override
                public JsonElement serialize(UploadFileImpl4HPArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src.mUserToken);
                    // The accompanying description lists Type 1 as file upload and 100 as
                    // controller log upload. This call always sends 1.
                    jsonObject.addProperty("Type", Integer.valueOf(1));
                    // Taken from the superclass getter, not from src, so the name sent matches the
                    // one given to the constructor.
                    jsonObject.addProperty("CurrentFileName", getImageFileName());
                    String appMerchantId;
                    try {
                        appMerchantId = MMKVHelper.getAppMerchantEstate().getAppMerchantId();
                    } catch (Exception e) {
                        e.printStackTrace();
                        appMerchantId = "";
                    }
                    // Added after the base and file fields, so in this request "AppMerchantId"
                    // comes last in the JSON, whereas the access-log request places it right after
                    // the base fields.
                    jsonObject.addProperty("AppMerchantId", appMerchantId);
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(UploadFileImpl4HPArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);

            // Two arguments in this order: the JSON text, then the raw file bytes under
            // "currentFileBytes", as the method description lists them.
            return new RequestArg[] {
                    new RequestArg("JsonData", jsonData),
                    new RequestArg("currentFileBytes", getImageFileBytes())
            };
        }

        @Override
        public String getMethodName() {
            // Server method name, distinct from both this class name and the access-log call.
            return "AccessUserUploadFile";
        }

        @Override
        public String getTypeTag() {
            StringBuilder sb = new StringBuilder();
            sb.append("3、返回值：");
            sb.append("\n");
            sb.append("StateCode：int, 状态码");
            sb.append("\n");
            sb.append("StateMsg：string 状态信息");
            sb.append("\n");
            sb.append("-------------------------------------------------------------------------------------");
            sb.append("\n");
            sb.append("FileUrl：string 文件路徑");
            return sb.toString();
        }

        /**
         * Besides the JsonData keys, documents the Type codes, the expected file-name form with
         * extension, and the separate file-stream parameter.
         */
        @Override
        public String getMethodDescription() {
            StringBuilder sb = new StringBuilder();
            sb.append("四、string AccessUserUploadFile(string JsonData, byte[] currentFileBytes)");
            sb.append("\n");
            sb.append("1、作用：上傳文件");
            sb.append("\n");
            sb.append("2、参数：");
            sb.append("\n");
            sb.append("JsonData{");
            sb.append("\n");
            sb.append("MasterSecret：");
            sb.append("\n");
            sb.append("AppEstateId：");
            sb.append("\n");
            sb.append("AppMerchantId：");
            sb.append("\n");
            sb.append("Version：");
            sb.append("\n");
            sb.append("DeviceInfo：");
            sb.append("\n");
            sb.append("ClientType：");
            sb.append("\n");
            sb.append("Language：");
            sb.append("\n");
            sb.append("UserToken：");
            sb.append("\n");
            sb.append("Type：long 1.文件上傳  100.控制器Log上傳");
            sb.append("\n");
            sb.append("CurrentFileName：string文件名带后缀名，如1.jpg");
            sb.append("\n");
            sb.append("}");
            sb.append("\n");
            sb.append("currentFileBytes：文件流");
            sb.append("\n");
            sb.append("\n");
            return sb.toString();
        }
    }

}
