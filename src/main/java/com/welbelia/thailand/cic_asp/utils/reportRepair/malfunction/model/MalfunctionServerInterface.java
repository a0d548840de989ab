/*
 * Builds the server requests for a malfunction (repair report) module. Argument classes gather
 * what the screens collect, and request classes turn one argument into RequestArg pairs plus a
 * server method name. Most requests serialize their argument with a hand-written Gson
 * JsonSerializer, so the JSON keys come from that serializer and not from field names, and send
 * the text as one JsonData argument. The private static helpers read the ReportRepairModule
 * singleton for the owner-or-staff mode, estate id, master secret and language, so that module
 * must be ready before any request builds arguments. Several requests read isOwnerSide again each
 * time they build arguments or report a method name.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.ReportRepairModule;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean.MaterialsBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model.bean.MalfunctionClassBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.model.bean.MalfunctionFloorBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.model.bean.MalfunctionPropertyBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model.bean.MalfunctionRequestorBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model.bean.MalfunctionStaffBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.model.bean.MaterialClassBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.model.bean.MaterialsCategoryBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.model.bean.SearchTypeBean;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds only static nested types and private static helpers, with no instance state of its own.
 */
public class MalfunctionServerInterface {
    /**
     * Argument for fetching a malfunction to edit. It keeps only whether the object was added
     * locally; nothing in this class ever changes the disk flag, so isSaveLocalInDisk reports
     * false for every instance.
     */
    public static class GetMalfunctionDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsLocalAdditionBuzObj;

        /**
         * The flag is fixed at construction and has no setter.
         */
        public GetMalfunctionDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            super();
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return mIsSaveLocalInDisk;
        }

        /**
         * Declared after the methods but set by its initializer when the object is built, so the
         * getter above never sees an unset value.
         */
        private boolean mIsSaveLocalInDisk = false;
    }

    /**
     * Collects everything a new malfunction report needs: requestor contact, class and material
     * choices, floor, property, content, local media paths, the server paths sent for that media,
     * and the current user. The serializers in UploadMalfunction read several private fields
     * directly, so renaming a field here means editing those serializers too.
     */
    public static class UploadMalfunctionArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        /**
         * Requestor contact details copied into the upload JSON as they are, null included; the
         * staff serializer leaves out mCompanyName.
         */
        private String mFirstName, mLastName, mContactNumber;
        private String mCompanyName;

        public MalfunctionRequestorBean getMalfunctionRequestorBean() {
            return mMalfunctionRequestorBean;
        }

        public void setMalfunctionRequestorBean(MalfunctionRequestorBean malfunctionRequestorBean) {
            mMalfunctionRequestorBean = malfunctionRequestorBean;
        }

        /**
         * Only the staff serializer reads this, for CustomerId, so on the staff side it must be
         * set or serialization throws NullPointerException.
         */
        private MalfunctionRequestorBean mMalfunctionRequestorBean;

        /**
         * Both serializers call an id getter on the class and material beans, so both must be set
         * before the upload request is built.
         */
        private MalfunctionClassBean MalfunctionClass;
        private MaterialClassBean MaterialClass;
        /**
         * May stay null: getFloorName and getFloorManagementId then return empty strings instead
         * of failing.
         */
        private MalfunctionFloorBean mFloorBean;

        public MalfunctionPropertyBean getPropertyBean() {
            return mPropertyBean;
        }

        /**
         * Both serializers call getPropertySource on this bean, so it must be set before the
         * request is built.
         */
        private MalfunctionPropertyBean mPropertyBean;

        private String Content;
        private ArrayList<String> mLocalBitmapPathList;
        private String mLocalVoicePath;
        /**
         * These go into ImageUrlList and VoiceUrlList unchanged, so the server receives N/A unless
         * setServerImagePathStr or setServerVoicePath runs before the request is built.
         */
        private String mServerImagePathStr = "N/A", mServerVoicePath = "N/A";
        private int mAudioTimeLength;
        /**
         * Both serializers take the user id and token from here, so setUser must be called first
         * or serialization throws NullPointerException.
         */
        private UserInterface mUser;
        /**
         * Sent as AreaType by both serializers; an argument that never calls setAreaType sends 0.
         */
        private int mAreaType;

        public int getAreaType() {
            return mAreaType;
        }

        public void setAreaType(int areaType) {
            mAreaType = areaType;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public void setLocalBitmapPathList(ArrayList<String> localBitmapPathList) {
            mLocalBitmapPathList = localBitmapPathList;
        }

        public String getFirstName() {
            return mFirstName;
        }

        public void setCompanyName(String CompanyName) {
            mCompanyName = CompanyName;
        }

        public String getCompanyName() {
            return mCompanyName;
        }

        public String getLastName() {
            return mLastName;
        }

        public String getContactNumber() {
            return mContactNumber;
        }

        public void setFirstName(String firstName) {
            mFirstName = firstName;
        }

        public void setLastName(String lastName) {
            mLastName = lastName;
        }

        public void setContactNumber(String contactNumber) {
            mContactNumber = contactNumber;
        }

        public String getContent() {
            return Content;
        }

        public MalfunctionClassBean getMalfunctionClass() {
            return MalfunctionClass;
        }

        public MaterialClassBean getMaterialClass() {
            return MaterialClass;
        }

        /**
         * Sets the editor fields in one call. It overwrites any list given earlier to
         * setLocalBitmapPathList and leaves the server paths, floor, property and user untouched.
         */
        public void setEditor1(MalfunctionClassBean malfunctionClass, MaterialClassBean materialClass,
                               String content, ArrayList<String> localBitmapPathList,
                               String localVoicePath) {
            MaterialClass = materialClass;
            MalfunctionClass = malfunctionClass;
            Content = content;
            mLocalBitmapPathList = localBitmapPathList;
            mLocalVoicePath = localVoicePath;
        }

        public String getLocalVoicePath() {
            return mLocalVoicePath;
        }

        public void setAudioTimeLength(int audioTimeLength) {
            mAudioTimeLength = audioTimeLength;
        }

        public ArrayList<String> getLocalBitmapPathList() {

            return mLocalBitmapPathList;
        }

        public String getServerImagePathStr() {
            return mServerImagePathStr;
        }

        public String getServerVoicePath() {
            return mServerVoicePath;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public void setServerImagePathStr(String serverImagePathStr) {
            mServerImagePathStr = serverImagePathStr;
        }

        public void setServerVoicePath(String serverVoicePath) {
            mServerVoicePath = serverVoicePath;
        }

        public void setContent(String content) {
            Content = content;
        }

        public void setMalfunctionClass(MalfunctionClassBean malfunctionClass) {
            MalfunctionClass = malfunctionClass;
        }

        public void setMaterialClass(MaterialClassBean materialClass) {
            MaterialClass = materialClass;
        }

        public int getAudioTimeLength() {
            return mAudioTimeLength;
        }

        public void setPropertyBean(MalfunctionPropertyBean propertyBean) {
            mPropertyBean = propertyBean;
        }

        public MalfunctionFloorBean getFloorBean() {
            return mFloorBean;
        }

        public void setFloorBean(MalfunctionFloorBean floorBean) {
            mFloorBean = floorBean;
        }

        /**
         * Returns an empty string rather than null when no floor is chosen, so FloorName is sent
         * as an empty string, not as null.
         */
        public String getFloorName() {
            if (null == mFloorBean) {
                return "";
            }

            return mFloorBean.getFloorName();
        }

        /**
         * Same empty-string rule as getFloorName; a chosen floor bean whose id is null still
         * yields null.
         */
        public String getFloorManagementId() {
            if (null == mFloorBean) {
                return "";
            }
            String floorManagementId = mFloorBean.getFloorManagementId();
            return floorManagementId;
        }
    }

    /**
     * Request for submitting a new malfunction. Its JSON is built once, in the factory methods, so
     * later changes to the argument object do not reach the request; the method name is chosen
     * from isOwnerSide each time getMethodName runs.
     */
    public static class UploadMalfunction implements HttpRequestableV2 {

        private int Language;
        private String userId;
        private String UserToken;
        /**
         * The finished JSON text; getHttpRequestArgs sends only this field.
         */
        private String JsonData;

        /**
         * Builds both serializers, picks one with isOwnerSide, and turns arg into JSON
         * immediately. The owner form sends CompanyName, BuildingManagementId and the key userId;
         * the staff form sends MasterSecret, DeviceInfo and CustomerId and names the user key
         * UserId. The captured Locale is turned into a language id inside each serializer.
         */
        public static HttpRequestable newAdditionInstance(final Locale languageMode,
                                                          UploadMalfunctionArg arg) {

            int languageId = getLanguageId(languageMode);
            JsonSerializer<UploadMalfunctionArg> normalSerializer =
                    new JsonSerializer<UploadMalfunctionArg>() {
                        @Override
                        public JsonElement serialize(UploadMalfunctionArg src, Type typeOfSrc,
                                                     JsonSerializationContext context) {


                            JsonObject jsonData = new JsonObject();
                            jsonData.addProperty("Version", "3.0.0");
                            // Throws NullPointerException when MalfunctionClass was never set; the
                            // MaterialClass line below has the same precondition.
                            jsonData.addProperty("MalfunctionClassId",
                                    Integer.valueOf(src.MalfunctionClass.getMalfunctionClassId()));

                            // Goes through the getters rather than mFloorBean, so an upload
                            // without a floor sends empty strings instead of failing.
                            jsonData.addProperty("FloorManagementId", src.getFloorManagementId());
                            jsonData.addProperty("FloorName", src.getFloorName());
                            jsonData.addProperty("MaterialClassId",
                                    Integer.valueOf(src.MaterialClass.getMaterialClassId()));
                            jsonData.addProperty("Content", src.Content);
                            // The server path strings, N/A by default, not the local file paths
                            // held in the argument.
                            jsonData.addProperty("ImageUrlList", src.getServerImagePathStr());
                            jsonData.addProperty("VoiceUrlList", src.getServerVoicePath());
                            jsonData.addProperty("Location", "N/A");
                            jsonData.addProperty("CompanyName", src.mCompanyName);
                            jsonData.addProperty("FirstName", src.mFirstName);
                            jsonData.addProperty("LastName", src.mLastName);
                            jsonData.addProperty("ContactNumber", src.mContactNumber);
                            jsonData.addProperty("userId",src.getUser().getUserId());
                            jsonData.addProperty("UserToken",src.getUser().getUserToken());
                            // The client type is a fixed number; the language number comes from
                            // getLanguageId with the Locale captured by the factory method.
                            jsonData.addProperty("ClientType",2);
                            jsonData.addProperty("Language",getLanguageId(languageMode));


                            // The owner form sends BuildingManagementId as 1 whatever the argument
                            // holds.
                            jsonData.addProperty("BuildingManagementId", 1);
                            jsonData.addProperty("AreaType", src.mAreaType);
                            // Throws NullPointerException if setPropertyBean was never called.
                            jsonData.addProperty("PropertySource", src.mPropertyBean.getPropertySource());

                            return jsonData;
                        }
                    };


            // Staff form of the upload JSON: adds server credentials and the requestor's customer
            // id, and leaves out CompanyName and BuildingManagementId.
            JsonSerializer<UploadMalfunctionArg> localStaffSerializer =
                    new JsonSerializer<UploadMalfunctionArg>() {
                        @Override
                        public JsonElement serialize(UploadMalfunctionArg src, Type typeOfSrc,
                                                     JsonSerializationContext context) {

                            JsonObject jsonData = new JsonObject();
                            jsonData.addProperty("Version", "3.0.0");
                            jsonData.addProperty("MalfunctionClassId",
                                    Integer.valueOf(src.MalfunctionClass.getMalfunctionClassId()));

                            jsonData.addProperty("FloorManagementId", src.getFloorManagementId());
                            jsonData.addProperty("FloorName", src.getFloorName());
                            jsonData.addProperty("MaterialClassId",
                                    Integer.valueOf(src.MaterialClass.getMaterialClassId()));
                            jsonData.addProperty("Content", src.Content);
                            jsonData.addProperty("ImageUrlList", src.getServerImagePathStr());
                            jsonData.addProperty("VoiceUrlList", src.getServerVoicePath());
                            jsonData.addProperty("Location", "N/A");
                            jsonData.addProperty("FirstName", src.mFirstName);
                            jsonData.addProperty("LastName", src.mLastName);
                            jsonData.addProperty("ContactNumber", src.mContactNumber);

                            jsonData.addProperty("UserId", src.getUser().getUserId());
                            jsonData.addProperty("UserToken", src.getUser().getUserToken());
                            jsonData.addProperty("ClientType", 2);
                            jsonData.addProperty("Language", getLanguageId(languageMode));
                            // The master secret is read from the module when serialization runs.
                            // DeviceInfo is null because getDeviceInfoStr returns null, and
                            // serializeNulls keeps the key in the output with a null value.
                            jsonData.addProperty("MasterSecret", getMasterSecret());
                            jsonData.addProperty("Version", "1.0.0");
                            jsonData.addProperty("DeviceInfo", getDeviceInfoStr());
                            jsonData.addProperty("AreaType", src.mAreaType);

                            jsonData.addProperty("PropertySource", src.mPropertyBean.getPropertySource());
                            // Needs setMalfunctionRequestorBean to have been called, or this
                            // throws NullPointerException.
                            jsonData.addProperty("CustomerId", src.mMalfunctionRequestorBean.getCustomerId());

                            return jsonData;
                        }
                    };

            // The owner-or-staff choice is fixed here, when the request is built, not when it is
            // sent.
            JsonSerializer<UploadMalfunctionArg> serializer = isOwnerSide() ? normalSerializer :
                    localStaffSerializer;
            // serializeNulls keeps keys whose value is null, such as DeviceInfo or a null Content;
            // disableHtmlEscaping leaves characters such as < > & = and ' as written instead of
            // turning them into unicode escapes.
            final String jsonData = new GsonBuilder().registerTypeAdapter(UploadMalfunctionArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(arg);

            HttpRequestable instance = new UploadMalfunction(jsonData);
            return instance;
        }

        public static HttpRequestable newModificationInstance(final UserInterface user,
                                                              final Locale languageMode, ModifyMalfunctionArg arg) {
            int languageId = getLanguageId(languageMode);
            JsonSerializer<ModifyMalfunctionArg> serializer =
                    new JsonSerializer<ModifyMalfunctionArg>() {
                        @Override
                        public JsonElement serialize(ModifyMalfunctionArg src, Type typeOfSrc,
                                                     JsonSerializationContext context) {

                            JsonObject jsonData = new JsonObject();


                            return jsonData;
                        }
                    };

            final String jsonData = new GsonBuilder().registerTypeAdapter(ModifyMalfunctionArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(arg);

            HttpRequestable instance = new UploadMalfunction(jsonData);
            return instance;
        }

        /**
         * Takes the finished JSON; the factory methods are the ones that build it.
         */
        public UploadMalfunction(String jsonData) {
            this.JsonData = jsonData;
        }

        /**
         * Sends the prebuilt JSON as a single JsonData argument; nothing is recomputed at this
         * point.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {

            final RequestArg jsonDataArg = new RequestArg("JsonData", JsonData);
            final RequestArg[] res = new RequestArg[]{jsonDataArg};

            return res;
        }

        /**
         * Read at call time, so if the module's mode changes after construction, the method name
         * follows the new mode while the JSON still has the shape of the old one.
         */
        @Override
        public String getMethodName() {

            return isOwnerSide() ? "SendMalfunction" : "StaffSendMalfunction";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        /**
         * Returns one of two fixed parameter texts, chosen by the inverse of isOwnerSide; the JSON
         * above is built without reading this text.
         */
        @Override
        public String getMethodDescription() {
            return !isOwnerSide() ? "1、作用;  // 提交报事\n" +
                    "\n" +
                    "2、参数;  //\n" +
                    "MalfunctionClassId;  //long 类别\n" +
                    "MaterialClassId;  //long 材料\n" +
                    "Content;  //string内容\n" +
                    "ImageUrlList;  //string图片路径组，每个路径以 , 隔开 没有传N/A\n" +
                    "VoiceUrlList;  //string音频路径组，每个以 , 隔开 没有传N/A\n" +
                    "Location;  //string\n" +
                    "FirstName;  //string\n" +
                    "LastName;  //string\n" +
                    "ContactNumber;  //string\n" +
                    "AreaType;  //long 1. Private Area 2. Public Area\n" +
                    "PropertySource;  //string 房产代码 当AreaType=1必须\n" :
                    "1、作用;  // 发送报事申请\n" +
                            "\n" +
                            "2、参数;  //\n" +
                            "JsonData{\n" +
                            "MalfunctionClassId;  //long 类别\n" +
                            "MaterialClassId;  //long 材料\n" +
                            "Content;  //string内容\n" +
                            "ImageUrlList;  //string图片路径组，每个路径以 , 隔开 没有传N/A\n" +
                            "VoiceUrlList;  //string音频路径组，每个以 , 隔开 没有传N/A\n" +
                            "Location;  //string\n" +
                            "FirstName;  //string\n" +
                            "LastName;  //string\n" +
                            "CompanyName;  //string\n" +
                            "ContactNumber;  //string\n" +
                            "BuildingManagementId;  //long 所属楼栋\n" +
                            "AreaType;  //long 1. Private Area 2. Public Area\n" +
                            "PropertySource;  //string 房产代码 当AreaType=1必须\n";

        }
    }

    /**
     * Reads the module singleton on every call, so each caller sees the module's mode at that
     * moment; two calls in one request can disagree if the mode changes in between.
     */
    private static boolean isOwnerSide() {

        final ReportRepairModule module = ReportRepairModule.getInstance();
        return module.isOwnerSide();
    }

    /**
     * Used by the staff detail serializer; throws NullPointerException if the module's getEstate
     * returns null.
     */
    private static String getAppEstateId() {
        final ReportRepairModule module = ReportRepairModule.getInstance();
        return module.getEstate().getAppEstateId();
    }

    /**
     * Returns null, so every DeviceInfo key is written with a null value because each builder here
     * sets serializeNulls.
     */
    private static String getDeviceInfoStr() {
        return null;
    }

    /**
     * For serializers that have no Locale of their own: uses the module's current language mode.
     */
    private static Integer getLanguageId() {
        return getLanguageId(ReportRepairModule.getInstance().getLanguageMode());
    }

    /**
     * Hands three per-language ids, in the order Chinese, Thai, English, and a last value of 2 to
     * LanguageHelper; which value comes back depends on how that helper matches the Locale.
     */
    private static Integer getLanguageId(final Locale languageMode) {
        Integer chineseId = 1;

        Integer englishId = 1;
        Integer thailandId = 1;
        Integer languageId = LanguageHelper.chooseContentAccordingToLanguageMode(languageMode,
                chineseId, thailandId, englishId, 2);
        return languageId;
    }

    /**
     * Read again each time a serializer runs, from the module's background server option.
     */
    private static String getMasterSecret() {
        return ReportRepairModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Carries one id in a public field, read directly by GetMalfunctionList.
     */
    public static class GetMalfunctionListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

        public GetMalfunctionListArg(String MalfunctionId) {
            this.MalfunctionId = MalfunctionId;
        }

        public String MalfunctionId;
    }

    /**
     * Sends one plain argument, holding the argument's MalfunctionId, instead of a JsonData
     * object.
     */
    public static class GetMalfunctionList implements HttpRequestableV2 {

        private GetMalfunctionListArg mArg;

        public static HttpRequestable newInstance(final Locale languageMode, GetMalfunctionListArg arg) {

            HttpRequestable instance = new GetMalfunctionList(arg);

            return instance;
        }

        public GetMalfunctionList(GetMalfunctionListArg arg) {

            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            final RequestArg idArg = new RequestArg("userId", mArg.MalfunctionId);
            final RequestArg[] res = new RequestArg[]{idArg};

            return res;
        }

        @Override
        public String getMethodName() {

            return "GetNaHistoryList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return null;
        }
    }

    public static class DeleteMalfunctionArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteMalfunctionArg(String id) {

        }


    }

    /**
     * Implements HttpRequestable rather than HttpRequestableV2 and sends five separate arguments.
     * The argument object is turned into JSON by Gson reflection, with no custom serializer.
     */
    public static class DeleteMalfunction implements HttpRequestable {

        private DeleteMalfunctionArg mArg;
        private String UserToken;
        private String userId;
        private int Language;

        /**
         * Resolves the language id once, here, so the request keeps that id even if the module's
         * language changes later.
         */
        public static HttpRequestable newInstance(final Locale languageMode, DeleteMalfunctionArg arg) {

            int languageId = getLanguageId(languageMode);
            HttpRequestable instance = new DeleteMalfunction(languageId, arg);

            return instance;
        }

        public DeleteMalfunction(int languageId, DeleteMalfunctionArg arg) {

            mArg = arg;
            this.Language = languageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // No type adapter is registered, so Gson writes whatever fields the argument class
            // declares, keeping nulls.
            final String jsonData =
                    new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            final RequestArg jsonDataArg = new RequestArg("jsonData", jsonData);
            final RequestArg userIdArg = new RequestArg("userId", userId);
            final RequestArg UserTokenArg = new RequestArg("UserToken", UserToken);
            // The client type is sent as a plain argument here, not inside the JSON.
            final RequestArg ClientTypeArg = new RequestArg("ClientType", 2);
            final RequestArg LanguageArg = new RequestArg("Language", Language);
            final RequestArg[] res = new RequestArg[]{jsonDataArg, userIdArg, UserTokenArg,
                    ClientTypeArg, LanguageArg};
            return res;
        }

        @Override
        public String getMethodName() {

            return "DeleteNaHistory";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Carries only the user; getIdStr returns null.
     */
    public static class GetScoreClassDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        public GetScoreClassDetailArg(UserInterface user) {
            mUser = user;
        }

        @Override
        public String getIdStr() {
            return null;
        }

        private UserInterface mUser;
    }

    /**
     * Fetches score classes for one user. The JSON is rebuilt each time getHttpRequestArgs runs,
     * so the master secret and language reflect the module at that moment.
     */
    public static class GetScoreClassDetail implements HttpRequestableV2 {

        private GetScoreClassDetailArg mArg;

        public static HttpRequestable newInstance(final Locale languageMode,
                                                  GetScoreClassDetailArg arg) {

            HttpRequestable instance = new GetScoreClassDetail(arg);

            return instance;
        }

        public GetScoreClassDetail(GetScoreClassDetailArg arg) {

            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<GetScoreClassDetailArg> serializer =
                    new JsonSerializer<GetScoreClassDetailArg>() {
                        @Override
                        public JsonElement serialize(GetScoreClassDetailArg src, Type typeOfSrc,
                                                     JsonSerializationContext context) {

                            JsonObject jsonData = new JsonObject();

                            jsonData.addProperty("MasterSecret", getMasterSecret());

                            jsonData.addProperty("Version", "1.0.0");
                            jsonData.addProperty("DeviceInfo", getDeviceInfoStr());
                            jsonData.addProperty("ClientType", 2);
                            // The no-argument getLanguageId reads the module's current language
                            // mode, not a Locale passed to newInstance.
                            jsonData.addProperty("Language", getLanguageId());
                            // Throws NullPointerException if the argument was built with a null
                            // user.
                            jsonData.addProperty("UserToken",src.mUser.getUserToken());
                            jsonData.addProperty("UserId",src.mUser.getUserId());

                            return jsonData;
                        }
                    };
            // Calling disableHtmlEscaping a second time sets the same flag again and changes
            // nothing.
            final String jsonData =
                    new GsonBuilder().registerTypeAdapter(GetScoreClassDetailArg.class, serializer)
                            .serializeNulls().disableHtmlEscaping().disableHtmlEscaping().create().toJson(mArg);

            RequestArg jsonDataArg = new RequestArg("JsonData", jsonData);
            RequestArg[] res = new RequestArg[]{jsonDataArg};

            return res;
        }

        @Override
        public String getMethodName() {

            return "GetScoreClass";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        /**
         * Fixed parameter text for the score class method; it does not change with the owner or
         * staff mode.
         */
        @Override
        public String getMethodDescription() {
            return "1、作用： 获取评价信息\n\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserId\n" +
                    "UserToken\n\n}\n";
        }
    }

    /**
     * Argument for one malfunction's details. mLanguageId is filled by
     * GetMalfunctionDetail.newInstance, not by the constructor, so a request built straight from
     * the constructor sends Language as null.
     */
    public static class GetMalfunctionDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        public GetMalfunctionDetailArg(UserInterface user, String malfunctionId) {
            mUser = user;
            mMalfunctionId = malfunctionId;
        }

        @Override
        public String getIdStr() {
            return mMalfunctionId;
        }

        /**
         * Only the staff serializer sends AppStaffRole; when never set it is written as null.
         */
        public void setAppStaffRole(String appStaffRole) {
            mAppStaffRole = appStaffRole;
        }

        private final String mMalfunctionId;

        private UserInterface mUser;

        private String mAppStaffRole;

        private Integer mLanguageId;
    }

    public static class GetMalfunctionDetail implements HttpRequestableV2 {

        private GetMalfunctionDetailArg mArg;

        /**
         * Writes the language id into the argument object itself, so an argument reused with
         * another Locale keeps the id from the most recent call.
         */
        public static HttpRequestable newInstance(final Locale languageMode,
                                                  GetMalfunctionDetailArg arg) {
            arg.mLanguageId = getLanguageId(languageMode);
            HttpRequestable instance = new GetMalfunctionDetail(arg);

            return instance;
        }

        public GetMalfunctionDetail(GetMalfunctionDetailArg arg) {

            mArg = arg;
        }

        /**
         * Builds both forms on each call and picks one with isOwnerSide at that moment. The owner
         * form uses the key userId; the staff form adds MasterSecret, AppEstateId, Version,
         * DeviceInfo and AppStaffRole and uses the key UserId.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<GetMalfunctionDetailArg> normalSerializer =
                    new JsonSerializer<GetMalfunctionDetailArg>() {
                        @Override
                        public JsonElement serialize(GetMalfunctionDetailArg src, Type typeOfSrc,
                                                     JsonSerializationContext context) {

                            JsonObject jsonData = new JsonObject();

                            jsonData.addProperty("MalfunctionId", src.mMalfunctionId);
                            // Both forms throw NullPointerException if the argument's user is
                            // null.
                            jsonData.addProperty("userId", src.mUser.getUserId());
                            jsonData.addProperty("UserToken", src.mUser.getUserToken());
                            jsonData.addProperty("ClientType", 2);
                            jsonData.addProperty("Language", src.mLanguageId);

                            return jsonData;
                        }
                    };
            JsonSerializer<GetMalfunctionDetailArg> localStaffSerializer =
                    new JsonSerializer<GetMalfunctionDetailArg>() {
                        @Override
                        public JsonElement serialize(GetMalfunctionDetailArg src, Type typeOfSrc,
                                                     JsonSerializationContext context) {

                            JsonObject jsonData = new JsonObject();



                            jsonData.addProperty("MasterSecret",getMasterSecret());
                            // Fails if the module has no estate; see getAppEstateId.
                            jsonData.addProperty("AppEstateId",getAppEstateId());
                            jsonData.addProperty("Version","1.0.0");
                            jsonData.addProperty("DeviceInfo",getDeviceInfoStr());

                            jsonData.addProperty("MalfunctionId", src.mMalfunctionId);
                            jsonData.addProperty("UserId", src.mUser.getUserId());
                            jsonData.addProperty("UserToken", src.mUser.getUserToken());
                            jsonData.addProperty("ClientType", 2);
                            jsonData.addProperty("Language", src.mLanguageId);
                            jsonData.addProperty("AppStaffRole", src.mAppStaffRole);

                            return jsonData;
                        }
                    };


            JsonSerializer<GetMalfunctionDetailArg> serializer = isOwnerSide() ? normalSerializer :
                    localStaffSerializer;
            final String jsonData =
                    new GsonBuilder().registerTypeAdapter(GetMalfunctionDetailArg.class, serializer)
                            .serializeNulls().disableHtmlEscaping().disableHtmlEscaping().create().toJson(mArg);

            RequestArg jsonDataArg = new RequestArg("JsonData", jsonData);
            RequestArg[] res = new RequestArg[]{jsonDataArg};

            return res;
        }

        /**
         * Reads isOwnerSide again, so it matches the JSON only when the mode is the same here as
         * in getHttpRequestArgs.
         */
        @Override
        public String getMethodName() {

            return isOwnerSide() ? "GetMalfunctionDetails" : "StaffGetMalfunctionDetails";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        /**
         * One of two fixed parameter texts, chosen by the inverse of isOwnerSide, as in the upload
         * request.
         */
        @Override
        public String getMethodDescription() {
            return !isOwnerSide()?"1、作用;  // 报事詳情\n" +
                    "\n" +
                    "2、参数;  //\n" +
                    "JsonData{\n" +
                    "MasterSecret;  //\n" +
                    "AppEstateId;  //\n" +
                    "Version;  //\n" +
                    "DeviceInfo;  //\n" +
                    "ClientType;  //\n" +
                    "Language;  //\n" +
                    "UserId;  //\n" +
                    "UserToken;  //\n" +
                    "MalfunctionId;  //long 執漏ID\n" +
                    "AppStaffRole;  //long 2. 交樓組 3.審閱組 4.事項跟進組5.查核組 6.覆檢組\n" :
                    "1、作用;  //获取报事申请详细\n" +
                            "\n" +
                            "2、参数;  //\n" +
                            "JsonData{\n" +
                            "MalfunctionId;  //long对应ID\n" +
                            "userId;  //用户ID\n" +
                            "UserToken;  //密匙\n" +
                            "ClientType;  //\n" +
                            "Language;  // \n" +
                            "}\n";

        }
    }

    public static class ModifyMalfunctionArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        public MalfunctionBean getMalfunctionBean() {
            return mMalfunctionBean;
        }

        private MalfunctionBean mMalfunctionBean;

        public ModifyMalfunctionArg(UserInterface user, MalfunctionBean malfunctionBean) {


        }
    }

    /**
     * Filter for the paged list. mSearchStatus is 0 until setSearchStatus is called, and
     * mLanguageId is filled by GetMultiMalfunctionList.getInstance.
     */
    public static class GetMalfunctionMultiListArg implements
            BaseBuzObjDataManager.GetBuzObjMultiListArg {

        public GetMalfunctionMultiListArg(UserInterface user) {
            mUser = user;
        }

        public void setAppStaffRole(String appStaffRole) {
            mAppStaffRole = appStaffRole;
        }

        public void setSearchStatus(int searchStatus) {
            mSearchStatus = searchStatus;
        }

        /**
         * Public because the serializers read it directly; it must be non-null when arguments are
         * built.
         */
        public UserInterface mUser;

        public String getAppStaffRole() {
            return mAppStaffRole;
        }

        private String mAppStaffRole;

        public int getSearchStatus() {
            return mSearchStatus;
        }

        private int mSearchStatus;
        public Integer mLanguageId;
    }

    /**
     * Paged list request. MutiPageRequester supplies the page and start tag through getPage and
     * getStartTag, which both serializers read each time arguments are built, so they follow
     * whatever page the superclass holds then.
     */
    public static class GetMultiMalfunctionList extends MutiPageRequester implements
            HttpRequestableV2 {

        private GetMalfunctionMultiListArg mArg;

        /**
         * Starts at page 1 with a fixed start tag and writes the language id into the shared
         * argument, which changes it for every request that uses the same argument.
         */
        public static MutiPageRequester getInstance(GetMalfunctionMultiListArg arg,
                                                            final Locale languageMode) {
            // Joined from literal pieces into one fixed date-time text, passed to the superclass
            // as the start tag.
            String startTagStr = "2015" + "-" + "08" + "-" + "01" + "T" + "00" + ":" + "00" + ":" + "00";
            arg.mLanguageId = getLanguageId(languageMode);
            return new GetMultiMalfunctionList(startTagStr, 1, arg);
        }

        /**
         * Passes page and start tag to MutiPageRequester in that order, the reverse of this
         * constructor's parameter order.
         */
        public GetMultiMalfunctionList(String startTagStr, int page,
                                       GetMalfunctionMultiListArg arg) {
            super(page, startTagStr);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<GetMalfunctionMultiListArg> normalSerializer =
                    new JsonSerializer<GetMalfunctionMultiListArg>() {
                        @Override
                        public JsonElement serialize(GetMalfunctionMultiListArg src, Type typeOfSrc,
                                                     JsonSerializationContext context) {

                            JsonObject jsonData = new JsonObject();

                            // The owner form spells this key CurrentServertime with a lower-case
                            // t; the staff form below spells it CurrentServerTime.
                            jsonData.addProperty("CurrentServertime", getStartTag());
                            jsonData.addProperty("page", getPage());
                            jsonData.addProperty("userId", src.mUser.getUserId());
                            jsonData.addProperty("UserToken", src.mUser.getUserToken());
                            jsonData.addProperty("ClientType", 2);
                            jsonData.addProperty("Language", src.mLanguageId);

                            return jsonData;
                        }
                    };
            JsonSerializer<GetMalfunctionMultiListArg> localStaffSerializer =
                    new JsonSerializer<GetMalfunctionMultiListArg>() {
                        @Override
                        public JsonElement serialize(GetMalfunctionMultiListArg src, Type typeOfSrc,
                                                     JsonSerializationContext context) {

                            JsonObject jsonData = new JsonObject();

                            jsonData.addProperty("MasterSecret",getMasterSecret());
                            jsonData.addProperty("Version","1.0.0");
                            jsonData.addProperty("DeviceInfo",getDeviceInfoStr());

                            jsonData.addProperty("CurrentServerTime", getStartTag());
                            jsonData.addProperty("page", getPage());
                            jsonData.addProperty("UserId", src.mUser.getUserId());
                            jsonData.addProperty("UserToken", src.mUser.getUserToken());
                            jsonData.addProperty("ClientType", 2);
                            jsonData.addProperty("Language", src.mLanguageId);
                            jsonData.addProperty("AppStaffRole", src.getAppStaffRole());
                            // SearchStatus is sent as set on the argument, 0 when never set;
                            // SearchType is sent as 0 whatever the argument holds.
                            jsonData.addProperty("SearchStatus", src.getSearchStatus());
                            jsonData.addProperty("SearchType",0);
                            return jsonData;
                        }
                    };
            // Chosen at each call, so the page and mode read here are those current when arguments
            // are built.
            JsonSerializer<GetMalfunctionMultiListArg> serializer = isOwnerSide() ?
                    normalSerializer : localStaffSerializer;

            final String jsonData =
                    new GsonBuilder().registerTypeAdapter(GetMalfunctionMultiListArg.class,
                            serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            RequestArg jsonDataArg = new RequestArg("JsonData", jsonData);

            RequestArg[] res = new RequestArg[]{jsonDataArg};

            return res;
        }

        @Override
        public String getMethodName() {

            return isOwnerSide() ? "GetMalfunctionList" : "StaffGetMalfunctionList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return !isOwnerSide()?"1、作用;  // 獲取报事列表\n" +
                    "\n" +
                    "2、参数;  //\n" +
                    "JsonData{\n" +
                    "MasterSecret;  //\n" +
                    "Version;  //\n" +
                    "DeviceInfo;  //\n" +
                    "ClientType;  //\n" +
                    "Language;  //\n" +
                    "UserId;  //\n" +
                    "UserToken;  //\n" +
                    "CurrentServerTime;  //\n" +
                    "page;  //\n" +
                    "AppStaffRole;  //long  1,Help Desk|2,T CRM|3,Patrol Staff|4,Building Attendant|5,Assistant Building Mgr|6,Building Admin|7,Junior Eng|8,Supervisor|9,Assistant Chief Eng\n" +
                    "SearchStatus;  //long 1.Submited 2.Assigned（1、4、5、6、7、9） 3.Processing（1、2、3、4、5、6、7、8、9）4.To check Pass（4、5、6、7、8、9） 5.To Follow up（1、2、3、4、5、6、7、8、9） 6.Completed（1、2、3、4、5、6、7、8、9） 7.Cancelled（1、3、4、5、6、9）\n" +
                    "SearchType;  //long 0.全部\n"
                    :"1、作用;  //获取报事申请列表\n" +
                            "\n" +
                            "2、参数;  //\n" +
                            "JsonData{\n" +
                            "CurrentServertime;  //datetime当前服务器时间，当page>1时此值为第一页第一条的返回值，第一页请传客户端当前时间\n" +
                            "page;  //long页数 从1开始\n" +
                            "userId;  //long用户ID\n" +
                            "UserToken;  //string密匙\n" +
                            "ClientType;  //\n" +
                            "Language;  // \n";
        }
    }

    /**
     * Uploads one file. On the owner side every value is a separate argument; on the staff side
     * the metadata goes into a JsonData object and the bytes are sent beside it as
     * currentFileBytes.
     */
    public static class UploadFileByUser extends MultiImageInterfaces.UploadImageRequestable implements
            HttpRequestableV2 {

        private UserInterface mUser;
        private Locale mLanguageMode;
        private int UploadType;

        /**
         * The file name and bytes go to the superclass and are read back through getImageFileName
         * and getImageFileBytes.
         */
        public UploadFileByUser(UserInterface user, int uploadType, String imageFileName,
                                byte[] imageFileBytes, Locale languageMode) {
            super(imageFileName, imageFileBytes);
            mUser = user;
            UploadType = uploadType;
            mLanguageMode = languageMode;
        }

        @Override
        public String getMethodName() {
            return isOwnerSide() ? "UploadFileByUser" : "StaffUploadFile";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            if (isOwnerSide()) {
                final RequestArg UploadTypeArg = new RequestArg("UploadType", UploadType);
                final RequestArg currentFileBytesArg = new RequestArg("currentFileBytes",
                        getImageFileBytes());
                final RequestArg currentFileNameArg = new RequestArg("currentFileName",
                        getImageFileName());
                final RequestArg userIdArg = new RequestArg("userId", mUser.getUserId());
                final RequestArg UserTokenArg = new RequestArg("UserToken", mUser.getUserToken());
                final RequestArg ClientTypeArg = new RequestArg("ClientType", 2);
                // The owner branch uses the Locale given to the constructor; the staff branch
                // below uses the module's current language instead.
                final RequestArg LanguageArg = new RequestArg("Language",
                        getLanguageId(mLanguageMode));
                final RequestArg[] res = new RequestArg[]{UploadTypeArg, currentFileBytesArg,
                        currentFileNameArg, userIdArg, UserTokenArg, ClientTypeArg, LanguageArg};

                return res;
            } else {
                // Registered for String and then fed an empty string, so Gson calls serialize once
                // and the output is only the object built here; the src value is not read.
                JsonSerializer<String> serializer = new JsonSerializer<String>() {
                    @Override
                    public JsonElement serialize(String src, Type typeOfSrc,
                                                 JsonSerializationContext context) {

                        JsonObject jsonData = new JsonObject();

                        jsonData.addProperty("MasterSecret", getMasterSecret());
                        jsonData.addProperty("Version", "1.0.0");
                        jsonData.addProperty("DeviceInfo", getDeviceInfoStr());
                        jsonData.addProperty("ClientType", 2);
                        jsonData.addProperty("Language", getLanguageId());

                        jsonData.addProperty("UserToken", mUser.getUserToken());
                        jsonData.addProperty("UserId", mUser.getUserId());
                        jsonData.addProperty("CurrentFileName", getImageFileName());
                        jsonData.addProperty("UploadType", UploadType);

                        return jsonData;
                    }
                };
                // The String adapter lives only on this one GsonBuilder, so serializing other
                // strings elsewhere is unaffected.
                final String jsonData =
                        new GsonBuilder().registerTypeAdapter(String.class, serializer)
                                .serializeNulls().disableHtmlEscaping().create().toJson("");

                RequestArg jsonDataArg = new RequestArg("JsonData", jsonData);
                // The bytes go as their own argument, not inside the JSON.
                RequestArg currentFileBytesArg = new RequestArg("currentFileBytes",
                        getImageFileBytes());
                RequestArg[] res = new RequestArg[]{jsonDataArg, currentFileBytesArg};

                return res;
            }
        }

        @Override
        public String getMethodDescription() {
            return null;
        }

        @Override
        public String getTypeTag() {

            return null;
        }
    }

    /**
     * Holds a cost submission for one malfunction: a list of materials, labor cost and amount, a
     * signature path, a DoType and the user. Charge serializes it; mUser must be set because the
     * serializer reads the token from it, while a DoType that was never set is sent as null.
     */
    public static class ChargeArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public ChargeArg(String malfunctionId) {
            mMalfunctionId = malfunctionId;
            mMaterialsBeen = new ArrayList<>();
        }

        public String getMalfunctionId() {
            return mMalfunctionId;
        }

        private String mMalfunctionId;

        private UserInterface mUser;

        private String mSignaturePath;

        private String mDoType;

        /**
         * Joins each material as WorkMaterialId|Price|Amount|OtherRemark, with an empty remark
         * replaced by N/A, and separates entries with commas. Two materials, ids 5 and 9, prices
         * 12.50 and 3, amounts 2 and 1, no remarks, give 5|12.50|2|N/A,9|3|1|N/A. A material
         * without a category bean throws NullPointerException.
         */
        public String getWorkMaterialIdList() {
            StringBuilder sb = new StringBuilder();
            String str = null;
            if (mMaterialsBeen != null) {
                for (int i = 0; i < mMaterialsBeen.size(); i++) {
                    MaterialsBean materialsBean = mMaterialsBeen.get(i);
                    MaterialsCategoryBean materialsCategoryBean =
                            materialsBean.getMaterialsCategoryBean();
                    sb.append(materialsCategoryBean.getWorkMaterialId());
                    sb.append("|");
                    sb.append(materialsCategoryBean.getPrice().toString());
                    sb.append("|");
                    sb.append(materialsBean.getAmount());
                    sb.append("|");
                    sb.append(TextUtils.isEmpty(materialsBean.getOtherRemark()) ? "N/A" :
                            materialsBean.getOtherRemark());
                    sb.append(",");
                }
                str = sb.toString();
            }

            // Drops the trailing comma only when something was appended; a null or empty result
            // becomes N/A, so an empty material list sends N/A.
            str = TextUtils.isEmpty(str) ? "N/A" : str.substring(0, str.length() - 1);
            return str;
        }

        /**
         * The placeholder Charge sends for each update field that a cost submission does not use.
         */
        private String mDefault = "N/A";

        public String getLaborCost() {
            return mLaborCost;
        }

        public void setLaborCost(String laborCost) {
            mLaborCost = laborCost;
        }

        public String getLaborCostAmount() {
            return LaborCostAmount;
        }

        public void setLaborCostAmount(String laborCostAmount) {
            LaborCostAmount = laborCostAmount;
        }

        /**
         * Both start as the text 0; Charge turns a labor cost of exactly 0.00 back into 0 before
         * sending.
         */
        private String mLaborCost = "0";
        private String LaborCostAmount = "0";

        public void setDoType(String doType) {
            mDoType = doType;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }

        /**
         * Returns null instead of throwing when position lies outside the list.
         */
        public MaterialsBean getMaterialsBean8Position(int position) {
            MaterialsBean materialsBean = null;
            try {
                materialsBean = mMaterialsBeen.get(position);
            } catch (Exception e) {
                // position out of range: no bean
            }

            return materialsBean;
        }

        public int getMaterialsBeanListSize() {
            return mMaterialsBeen.size();
        }

        /**
         * Created empty by the constructor and never replaced, so it is not null.
         */
        private ArrayList<MaterialsBean> mMaterialsBeen;

        public void addMaterials(MaterialsBean materialsBean) {
            mMaterialsBeen.add(materialsBean);
        }

        /**
         * Unlike getMaterialsBean8Position, an out-of-range position throws
         * IndexOutOfBoundsException here.
         */
        public void deleteMaterials(int position) {
            mMaterialsBeen.remove(position);
        }

        /**
         * Sums price times amount with BigDecimal, so nothing is rounded: prices 12.50 and 3 with
         * amounts 2 and 1 give 25.00 plus 3, which is 28.00. An empty list gives 0, and labor is
         * not included.
         */
        public BigDecimal getTotalMaterial() {
            BigDecimal decimal = new BigDecimal(0);
            for (MaterialsBean materialsBean : mMaterialsBeen) {
                decimal = decimal.add(
                        materialsBean.getMaterialsCategoryBean().getPrice().multiply(new BigDecimal(
                                materialsBean.getAmount())));
            }
            return decimal;
        }

        public void setSignaturePath(String signaturePath) {
            mSignaturePath = signaturePath;
        }

        public String getSignaturePath() {
            return mSignaturePath;
        }
    }

    /**
     * Sends a ChargeArg to StaffUpdateMalfunction in either mode. Every update field that a cost
     * submission leaves out is filled with N/A, and the material list, labor and signature come
     * from the argument.
     */
    public static class Charge implements HttpRequestable {

        private ChargeArg mArg;

        public Charge(ChargeArg arg) {

            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<ChargeArg> serializer = new JsonSerializer<ChargeArg>() {
                @Override
                public JsonElement serialize(ChargeArg src, Type typeOfSrc,
                                             JsonSerializationContext context) {

                    JsonObject jsonData = new JsonObject();

                    jsonData.addProperty("MasterSecret", getMasterSecret());

                    jsonData.addProperty("Version", "1.0.0");
                    jsonData.addProperty("DeviceInfo", getDeviceInfoStr());
                    jsonData.addProperty("ClientType", 2);
                    // Uses the module's current language, as this request keeps no Locale.
                    jsonData.addProperty("Language", getLanguageId());
                    jsonData.addProperty("UserToken", src.mUser.getUserToken());
                    jsonData.addProperty("UserId", src.mUser.getUserId());
                    jsonData.addProperty("MalfunctionId", src.mMalfunctionId);
                    jsonData.addProperty("DoType", src.mDoType);
                    jsonData.addProperty("Priority", src.mDefault);
                    jsonData.addProperty("RequestPosition", src.mDefault);
                    jsonData.addProperty("RequestSection", src.mDefault);
                    jsonData.addProperty("IssuedRemark", src.mDefault);
                    jsonData.addProperty("AssignmentUserId", src.mDefault);
                    jsonData.addProperty("ScoreClassIdList", src.mDefault);
                    jsonData.addProperty("ScoreDetails", src.mDefault);
                    jsonData.addProperty("FollowUpRemark", src.mDefault);
                    jsonData.addProperty("WorkRemark", src.mDefault);
                    jsonData.addProperty("CauseOfProblem", src.mDefault);
                    jsonData.addProperty("CorrectiveAction", src.mDefault);

                    jsonData.addProperty("InformedTenant", src.mDefault);
                    jsonData.addProperty("InformedTenantRemark", src.mDefault);
                    jsonData.addProperty("Description", src.mDefault);
                    jsonData.addProperty("ImageUrlList", src.mDefault);

                    jsonData.addProperty("BAttUserId", src.mDefault);

                    // ChargeItem is sent as 0 whatever the argument holds.
                    jsonData.addProperty("ChargeItem", 0);
                    jsonData.addProperty("WorkMaterialIdList", src.getWorkMaterialIdList());
                    // Only the exact text 0.00 is normalized, so forms such as 0.0 are sent as
                    // they are. The change is written back into the argument, so it remains after
                    // serialization.
                    if ("0.00".equals(src.getLaborCost())) {
                        src.setLaborCost("0");
                    }
                    jsonData.addProperty("LaborCost", src.getLaborCost());
                    jsonData.addProperty("LaborCostAmount", src.getLaborCostAmount());
                    // Same write-back: a null or empty signature path becomes N/A in the argument
                    // itself.
                    if (TextUtils.isEmpty(src.getSignaturePath())) {
                        src.setSignaturePath("N/A");
                    }
                    jsonData.addProperty("Signature", src.getSignaturePath());

                    return jsonData;
                }
            };

            final String jsonData =
                    new GsonBuilder().registerTypeAdapter(ChargeArg.class, serializer).
                            serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            RequestArg jsonDataArg = new RequestArg("JsonData", jsonData);
            RequestArg[] res = new RequestArg[]{jsonDataArg};

            return res;
        }

        @Override
        public String getMethodName() {

            return "StaffUpdateMalfunction";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Sends an UpdateMalfunctionArg to the owner or staff update method. The owner form sends only
     * the id, DoType and score fields; the staff form sends every field of the argument as it is
     * currently set.
     */
    public static class UpdateMalfunction implements HttpRequestableV2 {

        private UpdateMalfunctionArg mArg;

        public UpdateMalfunction(UpdateMalfunctionArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<UpdateMalfunctionArg> normalSerializer =
                    new JsonSerializer<UpdateMalfunctionArg>() {
                        @Override
                        public JsonElement serialize(UpdateMalfunctionArg src, Type typeOfSrc,
                                                     JsonSerializationContext context) {

                            JsonObject jsonData = new JsonObject();
                            jsonData.addProperty("MasterSecret", getMasterSecret());
                            jsonData.addProperty("Version", "1.0.0");
                            jsonData.addProperty("DeviceInfo", getDeviceInfoStr());
                            jsonData.addProperty("ClientType", 2);
                            jsonData.addProperty("Language", getLanguageId());
                            // Throws NullPointerException if setUser was never called; the staff
                            // form below has the same precondition.
                            jsonData.addProperty("UserToken", src.mUser.getUserToken());
                            jsonData.addProperty("UserId", src.mUser.getUserId());
                            jsonData.addProperty("MalfunctionId", src.MalfunctionId);
                            jsonData.addProperty("DoType", src.DoType);

                            // ScoreClassIdList has no default, so it is sent as null until
                            // setScoreClassIdList runs.
                            jsonData.addProperty("ScoreClassIdList", src.getScoreClassIdList());
                            jsonData.addProperty("ScoreDetails", src.ScoreDetails);


                            return jsonData;
                        }
                    };
            JsonSerializer<UpdateMalfunctionArg> localStaffSerializer =
                    new JsonSerializer<UpdateMalfunctionArg>() {
                        @Override
                        public JsonElement serialize(UpdateMalfunctionArg src, Type typeOfSrc,
                                                     JsonSerializationContext context) {

                            JsonObject jsonData = new JsonObject();
                            jsonData.addProperty("MasterSecret", getMasterSecret());
                            jsonData.addProperty("Version", "1.0.0");
                            jsonData.addProperty("DeviceInfo", getDeviceInfoStr());
                            jsonData.addProperty("ClientType", 2);
                            jsonData.addProperty("Language", getLanguageId());
                            jsonData.addProperty("UserToken", src.mUser.getUserToken());
                            jsonData.addProperty("UserId", src.mUser.getUserId());
                            jsonData.addProperty("MalfunctionId", src.MalfunctionId);
                            jsonData.addProperty("DoType", src.DoType);
                            jsonData.addProperty("Priority", src.Priority);
                            jsonData.addProperty("RequestPosition", src.RequestPosition);
                            jsonData.addProperty("RequestSection", src.RequestSection);
                            jsonData.addProperty("IssuedRemark", src.IssuedRemark);
                            jsonData.addProperty("AssignmentUserId", src.AssignmentUserId);
                            jsonData.addProperty("ScoreClassIdList", src.getScoreClassIdList());
                            jsonData.addProperty("ScoreDetails", src.ScoreDetails);
                            jsonData.addProperty("FollowUpRemark", src.FollowUpRemark);
                            jsonData.addProperty("WorkRemark", src.WorkRemark);
                            jsonData.addProperty("CauseOfProblem", src.CauseOfProblem);
                            jsonData.addProperty("CorrectiveAction", src.CorrectiveAction);

                            // ChargeItem has no default and is sent as null unless set; the fields
                            // that follow use their N/A or 0 defaults.
                            jsonData.addProperty("ChargeItem", src.ChargeItem);
                            jsonData.addProperty("WorkMaterialIdList", src.WorkMaterialIdList);
                            jsonData.addProperty("LaborCost", src.LaborCost);
                            jsonData.addProperty("LaborCostAmount", src.LaborCostAmount);
                            // Signature, not LocalSignature, is the value the server receives.
                            jsonData.addProperty("Signature", src.Signature);


                            // A primitive boolean, so this key holds true or false, never null.
                            jsonData.addProperty("InformedTenant", src.InformedTenant);
                            jsonData.addProperty("InformedTenantRemark", src.InformedTenantRemark);
                            jsonData.addProperty("Description", src.Description);
                            // Taken from mServerImagePathStr, which has no default and so is null
                            // until setServerImagePathStr runs; the local image list is not sent.
                            jsonData.addProperty("ImageUrlList", src.mServerImagePathStr);

                            jsonData.addProperty("OtherRemark", src.OtherRemark);
                            jsonData.addProperty("BAttUserId", src.BAttUserId);
                            return jsonData;
                        }
                    };

            // Chosen each time arguments are built, like the method name below.
            JsonSerializer<UpdateMalfunctionArg> serializer = isOwnerSide() ? normalSerializer :
                    localStaffSerializer;
            final String jsonData =
                    new GsonBuilder().registerTypeAdapter(UpdateMalfunctionArg.class, serializer)
                            .serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            RequestArg jsonDataArg = new RequestArg("JsonData", jsonData);
            RequestArg[] res = new RequestArg[]{jsonDataArg};

            return res;
        }

        /**
         * Reads isOwnerSide again; it matches the JSON only if the mode has not changed since
         * getHttpRequestArgs ran.
         */
        @Override
        public String getMethodName() {

            return isOwnerSide() ? "UpdateMalfunction" : "StaffUpdateMalfunction";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        /**
         * Chosen by isOwnerSide directly, unlike the upload, detail and list descriptions above,
         * which test its inverse.
         */
        @Override
        public String getMethodDescription() {
            return isOwnerSide()?"1、作用;  // 更新报事\n" +
                    "\n" +
                    "2、参数;  //\n" +
                    "JsonData{\n" +
                    "MasterSecret;  //\n" +
                    "Version;  //\n" +
                    "DeviceInfo;  //\n" +
                    "ClientType;  //\n" +
                    "Language;  //\n" +
                    "UserId\n" +
                    "UserToken\n" +
                    "DoType;  //long 1.取消报事 2.评价\n" +
                    "MalfunctionId;  //long 报事单ID\n" +
                    "ScoreClassIdList;  //string  ScoreClassId|Score,ScoreClassId|Score  当DoType=2必须\n" +
                    "ScoreDetails;  //string 评价内容 默认N/A 当DoType=2必须\n":
                    "1、作用;  // 更新报事单\n" +
                            "\n" +
                            "2、参数;  //\n" +
                            "JsonData{\n" +
                            "MasterSecret;  //\n" +
                            "Version;  //\n" +
                            "DeviceInfo;  //\n" +
                            "ClientType;  //\n" +
                            "Language;  //\n" +
                            "UserToken;  //\n" +
                            "UserId;  //\n" +
                            "MalfunctionId;  //long 报事单ID\n" +
                            "DoType;  //long 1.取消 2.HD/BA/JE派单（注意一线单派给BA时要取消当前单新开一张二线单） 3.撤回 4.HD回访成功 5.HD回访失败 6.处理（同时添加一条开始工单记录） 7.添加工单记录 8.继续工作 9.结束工作 10.提交费用（注意签名、一线单直接到已处理待评价） 11.Inform ABM 12.HD Remarks 13.Inform BA 14.Complete Inspection 15.Upload Info 16.Check Failed 17.Check Pass\n" +
                            "\n" +
                            "Priority;  //string 当DoType=2必须\n" +
                            "RequestPosition;  //string 当DoType=2必须\n" +
                            "RequestSection;  //string 当DoType=2必须\n" +
                            "IssuedRemark;  //string 接单人备注 当DoType=2必须\n" +
                            "AssignmentUserId;  //long 被指派人 当DoType=2必须\n" +
                            "\n" +
                            "ScoreClassIdList;  //string  ScoreClassId|Score,ScoreClassId|Score  当DoType=4必须\n" +
                            "ScoreDetails;  //string 评价内容 默认N/A 当DoType=4必须\n" +
                            "\n" +
                            "FollowUpRemark;  //string 回访失败原因当DoType=5必须\n" +
                            "\n" +
                            "WorkRemark;  //string 工作内容当DoType=7必须\n" +
                            "\n" +
                            "CauseOfProblem;  //string 当DoType=9必须\n" +
                            "CorrectiveAction;  //string 当DoType=9必须\n" +
                            "\n" +
                            "ChargeItem;  //long 1.Material 2.Labor ，当DoType=10必须\n" +
                            "WorkMaterialIdList;  //string 默认N/A WorkMaterialId|Price|Amount|OtherRemark 注意OtherRemark默认为N/A，当DoType=10必须\n" +
                            "LaborCost;  //decimal 人工费单价默认0 ，当DoType=10必须\n" +
                            "LaborCostAmount;  //int 数量默认0，当DoType=10必须\n" +
                            "Signature;  //string 签名 默认N/A，当DoType=10必须\n" +
                            "\n" +
                            "InformedTenant;  //bool 是否通知租户，当DoType=11必须\n" +
                            "InformedTenantRemark;  //string 备注，当DoType=11必须\n" +
                            "\n" +
                            "Description;  //string 说明，当DoType=15必须\n" +
                            "ImageUrlList;  //string 每一个以英文逗号隔开，当DoType=15必须\n";

        }
    }

    /**
     * Holds every field that an update action might need; callers set the ones their DoType uses.
     * UpdateMalfunction reads the private fields directly and sends them all, keeping nulls.
     */
    public static class UpdateMalfunctionArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        public UpdateMalfunctionArg(String malfunctionId) {
            MalfunctionId = malfunctionId;
        }

        private String MalfunctionId;

        public void setDoType(String doType) {
            DoType = doType;
        }

        private String DoType;

        public void setScoreClassIdList(String scoreClassIdList) {
            ScoreClassIdList = scoreClassIdList;
        }

        public void setScoreDetails(String scoreDetails) {
            ScoreDetails = scoreDetails;
        }

        public String getDoType() {

            return DoType;
        }

        public String getScoreClassIdList() {
            return ScoreClassIdList;
        }

        public String getScoreDetails() {
            return ScoreDetails;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        private UserInterface mUser;

        public String getMalfunctionId() {
            return MalfunctionId;
        }

        private String Priority;
        private String RequestPosition;
        private String RequestSection;
        private String IssuedRemark;
        private String AssignmentUserId;

        /**
         * Only ScoreDetails gets the N/A initializer; ScoreClassIdList starts as null.
         */
        private String ScoreClassIdList, ScoreDetails = "N/A";

        private String FollowUpRemark;

        private String WorkRemark;

        private String CauseOfProblem;
        private String CorrectiveAction;

        private String ChargeItem;
        /**
         * These defaults mean a request that never sets them still sends N/A, 0 and 0 instead of
         * null.
         */
        private String WorkMaterialIdList = "N/A";
        private String LaborCost = "0", LaborCostAmount = "0";
        private String Signature = "N/A";

        private boolean InformedTenant;
        private String InformedTenantRemark;

        private String Description;
        /**
         * Neither serializer reads this list; it is stored for the caller's own use.
         */
        private ArrayList<String> mLocalBitmapPathList;
        private String mServerImagePathStr;

        /**
         * Sent as N/A by the staff form unless setOtherRemark runs.
         */
        private String OtherRemark = "N/A";

        private String BAttUserId;

        public String getOtherRemark() {
            return OtherRemark;
        }

        public void setOtherRemark(String otherRemark) {
            OtherRemark = otherRemark;
        }

        public boolean isInformedTenant() {
            return InformedTenant;
        }

        public String getBAttUserId() {
            return BAttUserId;
        }

        public void setBAttUserId(String BAttUserId) {
            this.BAttUserId = BAttUserId;
        }

        public void setPriority(String priority) {
            Priority = priority;
        }

        public void setRequestPosition(String requestPosition) {
            RequestPosition = requestPosition;
        }

        public void setRequestSection(String requestSection) {
            RequestSection = requestSection;
        }

        public void setIssuedRemark(String issuedRemark) {
            IssuedRemark = issuedRemark;
        }

        public void setAssignmentUserId(String assignmentUserId) {
            AssignmentUserId = assignmentUserId;
        }

        public void setFollowUpRemark(String followUpRemark) {
            FollowUpRemark = followUpRemark;
        }

        public void setWorkRemark(String workRemark) {
            WorkRemark = workRemark;
        }

        public void setCauseOfProblem(String causeOfProblem) {
            CauseOfProblem = causeOfProblem;
        }

        public void setCorrectiveAction(String correctiveAction) {
            CorrectiveAction = correctiveAction;
        }

        public void setChargeItem(String chargeItem) {
            ChargeItem = chargeItem;
        }

        public void setWorkMaterialIdList(String workMaterialIdList) {
            WorkMaterialIdList = workMaterialIdList;
        }

        public void setLaborCost(String laborCost) {
            LaborCost = laborCost;
        }

        public void setLaborCostAmount(String laborCostAmount) {
            LaborCostAmount = laborCostAmount;
        }

        /**
         * Stores the local signature path only; setSignature sets the value that is sent.
         */
        public void setLocalSignature(String localSignature) {
            LocalSignature = localSignature;
        }

        public void setInformedTenant(boolean informedTenant) {
            InformedTenant = informedTenant;
        }

        public void setInformedTenantRemark(String informedTenantRemark) {
            InformedTenantRemark = informedTenantRemark;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public String getPriority() {
            return Priority;
        }

        public String getRequestPosition() {
            return RequestPosition;
        }

        public String getRequestSection() {
            return RequestSection;
        }

        public String getIssuedRemark() {
            return IssuedRemark;
        }

        public String getAssignmentUserId() {
            return AssignmentUserId;
        }

        public String getFollowUpRemark() {
            return FollowUpRemark;
        }

        public String getWorkRemark() {
            return WorkRemark;
        }

        public String getCauseOfProblem() {
            return CauseOfProblem;
        }

        public String getCorrectiveAction() {
            return CorrectiveAction;
        }

        public String getChargeItem() {
            return ChargeItem;
        }

        public String getWorkMaterialIdList() {
            return WorkMaterialIdList;
        }

        public String getLaborCost() {
            return LaborCost;
        }

        public String getLaborCostAmount() {
            return LaborCostAmount;
        }

        public String getLocalSignature() {
            return LocalSignature;
        }

        public void setSignature(String signature) {
            Signature = signature;
        }

        public boolean getInformedTenant() {
            return InformedTenant;
        }

        public String getInformedTenantRemark() {
            return InformedTenantRemark;
        }

        public String getDescription() {
            return Description;
        }

        private String LocalSignature;

        public void setLocalBitmapPathList(ArrayList<String> localBitmapPathList) {
            mLocalBitmapPathList = localBitmapPathList;
        }

        public ArrayList<String> getLocalBitmapPathList() {
            return mLocalBitmapPathList;
        }

        public void setServerImagePathStr(String serverImagePathStr) {
            mServerImagePathStr = serverImagePathStr;
        }
    }

    /**
     * Holds an assignment action for StaffUpdateMalfunction: priority, position and section
     * choices, remark details, a role id and three candidate assignees, of which EditMalfunction
     * sends exactly one.
     */
    public static class EditMalfunctionArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        public EditMalfunctionArg(String malfunctionId) {
            MalfunctionId = malfunctionId;
        }

        public String getUserId() {
            return mUserId;
        }

        public void setUserId(String userId) {
            mUserId = userId;
        }

        private String mUserId;
        /**
         * Sent as 2 by EditMalfunction; there is no setter.
         */
        private int DoType = 2;

        public String getUserToken() {
            return mUserToken;
        }

        public void setUserToken(String userToken) {
            mUserToken = userToken;
        }

        private String mUserToken;

        public void setRoleId(String roleId) {
            mRoleId = roleId;
        }

        /**
         * Decides which candidate assignee EditMalfunction sends.
         */
        private String mRoleId;

        public MalfunctionStaffBean getJuniorEng() {
            return mJuniorEng;
        }

        public void setJuniorEng(MalfunctionStaffBean juniorEng) {
            mJuniorEng = juniorEng;
        }

        private MalfunctionStaffBean mJuniorEng;

        public SearchTypeBean getPriority() {
            return mPriority;
        }

        public SearchTypeBean getRequestPosition() {
            return mRequestPosition;
        }

        public SearchTypeBean getRequestSection() {
            return mRequestSection;
        }

        public void setPriority(SearchTypeBean priority) {
            mPriority = priority;
        }

        public void setRequestPosition(SearchTypeBean requestPosition) {
            mRequestPosition = requestPosition;
        }

        public void setRequestSection(SearchTypeBean requestSection) {
            mRequestSection = requestSection;
        }

        public boolean isAssign2TechnicianInCrmOrNot() {
            return mAssign2TechnicianInCrmOrNot;
        }

        public void setAssign2TechnicianInCrmOrNot(boolean assign2TechnicianInCrmOrNot) {
            mAssign2TechnicianInCrmOrNot = assign2TechnicianInCrmOrNot;
        }

        public String getDetails() {
            return mDetails;
        }

        public void setDetails(String details) {
            mDetails = details;
        }

        /**
         * Starts as true, so unless the setter is called the technician bean is the one sent as
         * assignee.
         */
        private boolean mAssign2TechnicianInCrmOrNot = true;
        private String mDetails;

        public MalfunctionStaffBean getTechnicianInCrm() {
            return mTechnicianInCrm;
        }

        public MalfunctionStaffBean getBuildingAdmin() {
            return mBuildingAdmin;
        }

        public String getJuniorEngUserId() {
            return JuniorEngUserId;
        }

        public String getSupervisorUserId() {
            return SupervisorUserId;
        }

        public void setTechnicianInCrm(MalfunctionStaffBean technicianInCrm) {
            mTechnicianInCrm = technicianInCrm;
        }

        public void setBuildingAdmin(MalfunctionStaffBean buildingAdmin) {
            mBuildingAdmin = buildingAdmin;
        }

        private MalfunctionStaffBean mTechnicianInCrm, mBuildingAdmin;
        public String getMalfunctionId() {
            return MalfunctionId;
        }

        public void setJuniorEngUserId(String juniorEngUserId) {
            JuniorEngUserId = juniorEngUserId;
        }

        public void setSupervisorUserId(String supervisorUserId) {
            SupervisorUserId = supervisorUserId;
        }

        private String MalfunctionId;
        /**
         * EditMalfunction does not read these ids; the junior engineer id it sends comes from
         * mJuniorEng.
         */
        private String JuniorEngUserId;
        private String SupervisorUserId;
        /**
         * All three must be set, because EditMalfunction calls getStrKey on each.
         */
        private SearchTypeBean mPriority;
        private SearchTypeBean mRequestPosition;
        private SearchTypeBean mRequestSection;

        /**
         * The placeholder sent for every update field that this action does not use.
         */
        private String mDefault = "N/A";
    }

    /**
     * Sends an EditMalfunctionArg to StaffUpdateMalfunction, in either mode, filling every field
     * an assignment does not use with N/A.
     */
    public static class EditMalfunction implements HttpRequestableV2 {
        public EditMalfunction(EditMalfunctionArg arg) {
            mArg = arg;
        }

        private EditMalfunctionArg mArg;

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<EditMalfunctionArg> serializer = new JsonSerializer<EditMalfunctionArg>() {
                @Override
                public JsonElement serialize(EditMalfunctionArg src, Type typeOfSrc,
                    JsonSerializationContext context) {

                    JsonObject jsonData = new JsonObject();
                    jsonData.addProperty("MasterSecret", getMasterSecret());
                    jsonData.addProperty("Version", "1.0.0");
                    jsonData.addProperty("DeviceInfo", getDeviceInfoStr());
                    jsonData.addProperty("ClientType", 2);
                    jsonData.addProperty("Language", getLanguageId());
                    // Uses the token and id strings stored on the argument, not a UserInterface.
                    jsonData.addProperty("UserToken", src.getUserToken());
                    jsonData.addProperty("UserId", src.getUserId());
                    jsonData.addProperty("MalfunctionId", src.MalfunctionId);
                    jsonData.addProperty("DoType", src.DoType);
                    // Throws NullPointerException if any of the three SearchTypeBean choices is
                    // unset.
                    jsonData.addProperty("Priority", src.mPriority.getStrKey());
                    jsonData.addProperty("RequestPosition", src.mRequestPosition.getStrKey());
                    jsonData.addProperty("RequestSection", src.mRequestSection.getStrKey());
                    jsonData.addProperty("IssuedRemark", src.getDetails());
                    // When mRoleId is exactly 6 the junior engineer is sent; for any other role,
                    // or none, the flag picks the technician or the building admin. Role 6 with a
                    // junior engineer whose id is 42 sends AssignmentUserId 42; a null role with
                    // the flag left true sends the technician's id. The chosen bean must be set
                    // and its id must be numeric.
                    if (!TextUtils.isEmpty(src.mRoleId)) {
                        if ("6".equals(src.mRoleId)) {
                            jsonData.addProperty("AssignmentUserId", Integer.valueOf(src.mJuniorEng.getUserId()));
                        } else {
                            if (src.isAssign2TechnicianInCrmOrNot()) {
                                jsonData.addProperty("AssignmentUserId",
                                    Integer.valueOf(src.getTechnicianInCrm().getUserId()));
                            } else {
                                jsonData.addProperty("AssignmentUserId",
                                    Integer.valueOf(src.getBuildingAdmin().getUserId()));
                            }
                        }
                    } else {
                        // Same choice as the branch for non-6 roles above.
                        if (src.isAssign2TechnicianInCrmOrNot()) {
                            jsonData.addProperty("AssignmentUserId",
                                Integer.valueOf(src.getTechnicianInCrm().getUserId()));
                        } else {
                            jsonData.addProperty("AssignmentUserId",
                                Integer.valueOf(src.getBuildingAdmin().getUserId()));
                        }
                    }
                    jsonData.addProperty("ScoreClassIdList", src.mDefault);
                    jsonData.addProperty("ScoreDetails", src.mDefault);
                    jsonData.addProperty("FollowUpRemark", src.mDefault);
                    jsonData.addProperty("WorkRemark", src.mDefault);
                    jsonData.addProperty("CauseOfProblem", src.mDefault);
                    jsonData.addProperty("CorrectiveAction", src.mDefault);

                    // Unlike UpdateMalfunction's staff form, the charge fields go out as the text
                    // N/A rather than a null or 0 default.
                    jsonData.addProperty("ChargeItem", src.mDefault);
                    jsonData.addProperty("WorkMaterialIdList", src.mDefault);
                    jsonData.addProperty("LaborCost", src.mDefault);
                    jsonData.addProperty("LaborCostAmount", src.mDefault);
                    jsonData.addProperty("Signature", src.mDefault);

                    // InformedTenant is sent as the text N/A here, not as a boolean.
                    jsonData.addProperty("InformedTenant", src.mDefault);
                    jsonData.addProperty("InformedTenantRemark", src.mDefault);
                    jsonData.addProperty("Description", src.mDefault);
                    jsonData.addProperty("ImageUrlList", src.mDefault);

                    jsonData.addProperty("OtherRemark", src.mDefault);
                    jsonData.addProperty("BAttUserId", src.mDefault);

                    return jsonData;
                }
            };

            // Built on each call, so the master secret and language are read when the request's
            // arguments are requested.
            String jsonData = new GsonBuilder().registerTypeAdapter(EditMalfunctionArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            RequestArg jsonDataArg = new RequestArg("JsonData", jsonData);
            RequestArg[] res = new RequestArg[]{jsonDataArg};

            return res;
        }

        @Override
        public String getMethodName() {
            return "StaffUpdateMalfunction";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        /**
         * Fixed parameter text; it lists the assignment fields that DoType 2 requires.
         */
        @Override
        public String getMethodDescription() {
            return "1、作用： 更新报事单\n" + "\n" + "2、参数：\n" + "JsonData{\n" + "MasterSecret：\n" + "Version：\n" +
                    "DeviceInfo：\n" + "ClientType：\n" + "Language：\n" + "UserToken：\n" + "UserId：\n" +
                    "MalfunctionId：long 报事单ID\n" +
                    "DoType：long 1.取消 2.HD/BA/JE派单（注意一线单派给BA时要取消当前单新开一张二线单） 3.撤回 4.HD回访成功 5.HD回访失败 6.处理（同时添加一条开始工单记录） 7.添加工单记录 8.继续工作 9.结束工作 10.提交费用（注意签名、一线单直接到已处理待评价） 11.Inform ABM 12.HD Remarks 13.Inform BA 14.Complete Inspection 15.Upload Info 16.Check Failed 17.Check Pass\n" +
                    "\n" + "Priority：string 当DoType=2必须\n" + "RequestPosition：string 当DoType=2必须\n" +
                    "RequestSection：string 当DoType=2必须\n" + "IssuedRemark：string 接单人备注 当DoType=2必须\n" +
                    "AssignmentUserId：long 被指派人 当DoType=2必须\n";
        }
    }
}
