/*
 * Builds the request objects that the OT aircon screens hand to the server layer, plus the
 * argument holders those requests read from. Each request supplies a server method name and an
 * array of arguments. Most of them start from newJsonData, which adds the client type, language
 * and user credentials, then add their own fields and go through jsonDataArgs, which packs
 * everything into one JsonData string. Values are read from the argument holder only when
 * getHttpRequestArgs runs, so a holder can still be changed up to that call. For a signature, the
 * signature address must be set on UpdateOtStatusArg before the status request builds its
 * arguments.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.model;

import android.graphics.Bitmap;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.thailand.cic_asp.utils.otAircon.building.model.bean.BuildingBean;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Arguments and requests of the OT aircon requests. Each request sends its values in one
 * "JsonData" JSON string (the signature file goes as its own arguments, as every file upload).
 */
public class OtRequestServerInterface {

    /** The form the server reads and writes date-times in. */
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    /** 1 English, 2 Chinese. */
    private static Integer getLanguageId(Locale locale) {
        // LanguageHelper picks one of the four given values by the locale: the first three choices
        // all give 1 and the last gives 2. Which locale maps to which slot is decided inside the
        // helper.
        Integer enId = 1;
        return LanguageHelper.chooseContentAccordingToLanguageMode(locale, enId, enId, enId, 2);
    }

    /**
     * Common header for every JsonData request, with ClientType always 2. With a null user, userId
     * and UserToken are left out entirely rather than sent as null; the building list relies on
     * this to send no credentials.
     */
    private static JsonObject newJsonData(Locale languageMode, UserInterface user) {
        JsonObject js = new JsonObject();
        js.addProperty("ClientType", 2);
        js.addProperty("Language", getLanguageId(languageMode));
        if (user != null) {
            js.addProperty("userId", user.getUserId());
            js.addProperty("UserToken", user.getUserToken());
        }
        return js;
    }

    private static RequestArg[] jsonDataArgs(JsonObject js) {
        String jsonData = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(js);
        // The whole JSON object travels as a single string argument, so the server sees one field
        // and not one per value.
        return new RequestArg[]{new RequestArg("JsonData", jsonData)};
    }

    private static String format(DateTime dateTime) {
        // A null date-time becomes a JSON null. The pattern is all numeric with no zone or
        // milliseconds, so half past six in the evening prints its time part as T18:30:00 in the
        // DateTime's own zone.
        return dateTime == null ? null : dateTime.toString(DATE_TIME_PATTERN, Locale.UK);
    }

    // ------------------------------------------------------------------ the request form

    /**
     * The values of a new request, filled in by the two form pages.
     */
    public static class UploadDetailArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        /**
         * Every field starts null and this class checks none of them. Anything left unset is sent
         * as JSON null, except the user: a null user leaves the credentials out.
         */
        private BuildingBean mBuilding;
        private String mCompanyName;
        private String mUnit;
        private DateTime mStartDateTime;
        private DateTime mEndDateTime;
        private String mRemarks;
        private String mFullName;
        private String mPhone;
        /**
         * Supplies userId and UserToken through newJsonData.
         */
        private UserInterface mUser;
        /**
         * Sent as IpAddress in the JsonData body.
         */
        private String mIpAddress;

        public BuildingBean getBuilding() {
            return mBuilding;
        }

        public void setBuilding(BuildingBean building) {
            mBuilding = building;
        }

        public String getCompanyName() {
            return mCompanyName;
        }

        public void setCompanyName(String companyName) {
            mCompanyName = companyName;
        }

        public String getUnit() {
            return mUnit;
        }

        public void setUnit(String unit) {
            mUnit = unit;
        }

        public DateTime getStartDateTime() {
            return mStartDateTime;
        }

        public void setStartDateTime(DateTime startDateTime) {
            mStartDateTime = startDateTime;
        }

        public DateTime getEndDateTime() {
            return mEndDateTime;
        }

        public void setEndDateTime(DateTime endDateTime) {
            mEndDateTime = endDateTime;
        }

        public String getRemarks() {
            return mRemarks;
        }

        public void setRemarks(String remarks) {
            mRemarks = remarks;
        }

        public String getFullName() {
            return mFullName;
        }

        public void setFullName(String fullName) {
            mFullName = fullName;
        }

        public String getPhone() {
            return mPhone;
        }

        public void setPhone(String phone) {
            mPhone = phone;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public String getIpAddress() {
            return mIpAddress;
        }

        public void setIpAddress(String ipAddress) {
            mIpAddress = ipAddress;
        }
    }

    /**
     * Sends a new request ("SendOTAirconRequest").
     */
    public static class SendOTAirconRequest implements HttpRequestable {
        /**
         * Only the reference is kept, so setter calls made on the arg after construction still
         * reach the request if they happen before getHttpRequestArgs.
         */
        private final UploadDetailArg mArg;
        private final Locale mLanguageMode;

        /**
         * Same as the constructor, but typed as HttpRequestable for callers that only need the
         * interface.
         */
        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadDetailArg arg) {
            return new SendOTAirconRequest(languageMode, arg);
        }

        public SendOTAirconRequest(Locale languageMode, UploadDetailArg arg) {
            mArg = arg;
            mLanguageMode = languageMode;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject js = newJsonData(mLanguageMode, mArg.getUser());
            js.addProperty("IpAddress", mArg.getIpAddress());
            // A missing building is sent as a null BuildingId instead of failing here.
            js.addProperty("BuildingId", mArg.getBuilding() == null ? null : mArg.getBuilding().getBuildingId());
            js.addProperty("CompanyName", mArg.getCompanyName());
            js.addProperty("Unit", mArg.getUnit());
            // Both period ends go through format, so an unset end becomes null rather than
            // throwing.
            js.addProperty("StartDateTime", format(mArg.getStartDateTime()));
            js.addProperty("EndDateTime", format(mArg.getEndDateTime()));
            js.addProperty("FullName", mArg.getFullName());
            js.addProperty("Phone", mArg.getPhone());
            js.addProperty("Remarks", mArg.getRemarks());
            return jsonDataArgs(js);
        }

        @Override
        public String getMethodName() {
            return "SendOTAirconRequest";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    // ------------------------------------------------------------------ status changes

    /**
     * A status change of a request by its tenant: cancel (DoType 1) or sign the acceptance
     * (DoType 2, with the signature image).
     */
    public static class UpdateOtStatusArg {
        /**
         * DoType 1 marks a cancel. The value is sent to the server as is.
         */
        public static final int DO_TYPE_Cancel = 1;
        /**
         * DoType 2 marks a signed acceptance.
         */
        public static final int DO_TYPE_Sign = 2;

        private final UserInterface mUser;
        private final String mOtRequestId;
        private final int mDoType;
        /**
         * Null for a cancel. Nothing in this file sends the bitmap; only the address in mSignImage
         * reaches the server.
         */
        private final Bitmap mSignatureBitmap;
        /** The server address of the uploaded signature, once uploaded. */
        private String mSignImage;

        /**
         * Private so the factories below are the only way in, which keeps DoType and the bitmap
         * paired.
         */
        private UpdateOtStatusArg(UserInterface user, String otRequestId, int doType, Bitmap signatureBitmap) {
            mUser = user;
            mOtRequestId = otRequestId;
            mDoType = doType;
            mSignatureBitmap = signatureBitmap;
        }

        /**
         * A cancel carries no bitmap, and mSignImage stays null, so SignImage is sent as null.
         */
        public static UpdateOtStatusArg newCancelInstance(UserInterface user, String otRequestId) {
            return new UpdateOtStatusArg(user, otRequestId, DO_TYPE_Cancel, null);
        }

        /**
         * The bitmap is stored as given; it is not copied or checked.
         */
        public static UpdateOtStatusArg newSignatureInstance(UserInterface user, String otRequestId, Bitmap signatureBitmap) {
            return new UpdateOtStatusArg(user, otRequestId, DO_TYPE_Sign, signatureBitmap);
        }

        public UserInterface getUser() {
            return mUser;
        }

        public String getOtRequestId() {
            return mOtRequestId;
        }

        public int getDoType() {
            return mDoType;
        }

        public Bitmap getSignatureBitmap() {
            return mSignatureBitmap;
        }

        public String getSignImage() {
            return mSignImage;
        }

        /**
         * Must be called before UpdateOTAirconRequestStatus builds its arguments, because the
         * address is read only at that moment.
         */
        public void setSignImage(String signImage) {
            mSignImage = signImage;
        }
    }

    /**
     * Sends a cancel or a signature for one request. SignImage is whatever is on the arg when
     * getHttpRequestArgs runs, and null for a cancel.
     */
    public static class UpdateOTAirconRequestStatus implements HttpRequestable {
        private final UpdateOtStatusArg mArg;
        private final Locale mLanguageMode;

        public UpdateOTAirconRequestStatus(Locale languageMode, UpdateOtStatusArg arg) {
            mArg = arg;
            mLanguageMode = languageMode;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject js = newJsonData(mLanguageMode, mArg.getUser());
            js.addProperty("OTAirconRequestId", mArg.getOtRequestId());
            js.addProperty("DoType", mArg.getDoType());
            // With serializeNulls, an unset address still appears as "SignImage": null.
            js.addProperty("SignImage", mArg.getSignImage());
            return jsonDataArgs(js);
        }

        @Override
        public String getMethodName() {
            return "UpdateOTAirconRequestStatus";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Uploads the signature image (UploadType 1, an image) as the app uploads every file.
     */
    public static class UploadFileByUser implements HttpRequestable {
        /**
         * getHttpRequestArgs calls this directly, so unlike newJsonData it needs a non-null user.
         */
        private final UserInterface mUser;
        private final String mFileName;
        /**
         * The array is stored by reference, so changes made to it before the request is built are
         * sent.
         */
        private final byte[] mFileBytes;
        private final Locale mLanguageMode;

        public UploadFileByUser(UserInterface user, String fileName, byte[] fileBytes, Locale languageMode) {
            mUser = user;
            mFileName = fileName;
            mFileBytes = fileBytes;
            mLanguageMode = languageMode;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Uses plain arguments, one per value, instead of a JsonData string, so the bytes and
            // file name go as separate fields beside the credentials.
            return new RequestArg[]{
                    new RequestArg("UploadType", 1),
                    new RequestArg("currentFileBytes", mFileBytes),
                    new RequestArg("currentFileName", mFileName),
                    new RequestArg("userId", mUser.getUserId()),
                    new RequestArg("UserToken", mUser.getUserToken()),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", getLanguageId(mLanguageMode)),
            };
        }

        @Override
        public String getMethodName() {
            return "UploadFileByUser";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    // ------------------------------------------------------------------ list and detail

    /**
     * The user's requests in one status (0: all), page by page.
     */
    public static class GetOtRequestMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        /**
         * Every page request for this arg sends the same user and status; only the page changes.
         */
        private final UserInterface mUser;
        private final int mStatus;

        public GetOtRequestMultiListArg(UserInterface user, int status) {
            mUser = user;
            mStatus = status;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public int getStatus() {
            return mStatus;
        }
    }

    /**
     * One page of the user's requests for a status. CurrentServerTime carries the start tag
     * MutiPageRequester was given in the constructor, and getInstance always passes the same fixed
     * tag.
     */
    public static class GetMultiOtRequestList extends MutiPageRequester {
        private final GetOtRequestMultiListArg mArg;
        private final Locale mLanguageMode;

        public static MutiPageRequester getInstance(GetOtRequestMultiListArg arg, int page, Locale languageMode) {
            return new GetMultiOtRequestList("2015-08-01T00:00:00", page, arg, languageMode);
        }

        public GetMultiOtRequestList(String timeStamp, int page, GetOtRequestMultiListArg arg, Locale languageMode) {
            super(page, timeStamp);
            mArg = arg;
            mLanguageMode = languageMode;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject js = newJsonData(mLanguageMode, mArg.getUser());
            // The start tag sent back tells the server which listing the page belongs to.
            js.addProperty("CurrentServerTime", getStartTag());
            // The page number given to the constructor, as kept by MutiPageRequester.
            js.addProperty("page", getPage());
            js.addProperty("Status", mArg.getStatus());
            return jsonDataArgs(js);
        }

        @Override
        public String getMethodName() {
            return "GetOTAirconRequestList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * getIdStr returns the request id, which the detail request sends as OTAirconRequestId.
     */
    public static class GetOtRequestDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final UserInterface mUser;
        private final String mOtRequestId;

        public GetOtRequestDetailArg(UserInterface user, String otRequestId) {
            mUser = user;
            mOtRequestId = otRequestId;
        }

        public UserInterface getUser() {
            return mUser;
        }

        @Override
        public String getIdStr() {
            return mOtRequestId;
        }
    }

    /**
     * Fetches one request by the id in its arg, sending the user's credentials with it.
     */
    public static class GetOtRequestDetail implements HttpRequestable {
        private final GetOtRequestDetailArg mArg;
        private final Locale mLanguageMode;

        public GetOtRequestDetail(Locale languageMode, GetOtRequestDetailArg arg) {
            mArg = arg;
            mLanguageMode = languageMode;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject js = newJsonData(mLanguageMode, mArg.getUser());
            js.addProperty("OTAirconRequestId", mArg.getIdStr());
            return jsonDataArgs(js);
        }

        @Override
        public String getMethodName() {
            return "GetOTAirconRequestDetail";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    // ------------------------------------------------------------------ buildings

    /**
     * The buildings an OT aircon request can be made for.
     */
    public static class GetOTAirconBuildingList implements HttpRequestable {
        private final Locale mLanguageMode;

        public GetOTAirconBuildingList(Locale languageMode) {
            mLanguageMode = languageMode;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Passing null sends only ClientType and Language, with no user credentials.
            return jsonDataArgs(newJsonData(mLanguageMode, null));
        }

        @Override
        public String getMethodName() {
            return "GetOTAirconBuildingList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
