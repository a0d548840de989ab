/*
 * Holds one door opening in the shape the server's DoOpenDoorRecord method reads. Gson maps each
 * field by its own name, so the capitalized field names are the JSON keys. toJson and fromJson
 * turn a record into that JSON and back, and save hands the record to AccessControlDataManager.
 */
package com.welbelia.access_control.fun.accessControl.model;

import com.google.gson.Gson;

/**
 * One door opening, as uploaded by DoOpenDoorRecord; the field names are the server's. A record
 * whose upload failed is kept locally (save) and sent again later
 * (AccessControlDataManager.uploadMultiLocalDoOpenDoorRecord).
 */
public class DoOpenDoorRecordArg {

    /**
     * Renaming any of these fields changes the key toJson writes and the key fromJson looks for,
     * so JSON written before a rename no longer fills that field.
     */
    private String MasterSecret;
    private String Version;
    private String DeviceInfo;
    private int ClientType;
    private long Language;
    private String UserId;
    private String UserToken;
    private boolean IsSuccess;
    private String AccessName;
    private String Rssi;
    private String OpenResult;
    private String StartTime;
    private String EndTime;
    private String Remark;
    private String AppVersion;
    private String DeviceType;
    private String DeviceVersion;
    private String NetWorkType;
    private String UploadMobile;

    public DoOpenDoorRecordArg(String masterSecret, String version, String deviceInfo, int clientType,
                               long language, String userId, String userToken, boolean isSuccess,
                               String accessName, String rssi, String openResult, String startTime,
                               String endTime, String remark, String appVersion, String deviceType,
                               String deviceVersion, String netWorkType, String uploadMobile) {
        MasterSecret = masterSecret;
        Version = version;
        DeviceInfo = deviceInfo;
        ClientType = clientType;
        Language = language;
        UserId = userId;
        UserToken = userToken;
        IsSuccess = isSuccess;
        AccessName = accessName;
        Rssi = rssi;
        OpenResult = openResult;
        StartTime = startTime;
        EndTime = endTime;
        Remark = remark;
        AppVersion = appVersion;
        DeviceType = deviceType;
        DeviceVersion = deviceVersion;
        NetWorkType = netWorkType;
        UploadMobile = uploadMobile;
    }

    public String getAccessName() {
        return AccessName;
    }

    public String getStartTime() {
        return StartTime;
    }

    /**
     * A default Gson leaves null fields out of the output and escapes HTML characters such as <
     * and >. The result is what DoOpenDoorRecord sends as JsonData.
     */
    String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Gson builds the object without running the constructor, so a key missing from the JSON
     * leaves its field null, 0 or false.
     */
    static DoOpenDoorRecordArg fromJson(String json) {
        return new Gson().fromJson(json, DoOpenDoorRecordArg.class);
    }

    /**
     * Keeps the record locally, to be uploaded again later.
     */
    public void save() {
        // Only delegates; what is stored, and when it is sent again, is decided by
        // AccessControlDataManager.
        AccessControlDataManager.saveLocalDoOpenDoorRecord(this);
    }
}
