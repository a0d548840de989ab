/*
 * Holds the parsed reply of a QR code check. Gson fills it from the server's JSON by matching
 * these capitalised field names, and the presenter reads it to choose success or failure handling.
 * The string getters return an empty string instead of null.
 */
package com.welbelia.thailand.cic_asp.fun.qrScanner.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {

    private int CodeNum;
    private String CodeType;
    private String FileUrl;
    /**
     * The presenter treats 1 as success and every other value as failure.
     */
    private int ResultType;
    private String ResultMessage;

    public int getCodeNum() {
        return CodeNum;
    }

    public void setCodeNum(int codeNum) {
        CodeNum = codeNum;
    }

    public String getCodeType() {
        return CodeType == null ? "" : CodeType;
    }

    public void setCodeType(String codeType) {
        CodeType = codeType;
    }

    public String getFileUrl() {
        return FileUrl == null ? "" : FileUrl;
    }

    public void setFileUrl(String fileUrl) {
        FileUrl = fileUrl;
    }

    public int getResultType() {
        return ResultType;
    }

    public void setResultType(int resultType) {
        ResultType = resultType;
    }

    public String getResultMessage() {
        return ResultMessage == null ? "" : ResultMessage;
    }

    public void setResultMessage(String resultMessage) {
        ResultMessage = resultMessage;
    }
}
