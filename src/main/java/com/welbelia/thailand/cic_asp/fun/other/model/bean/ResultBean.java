/*
 * Holds a server result: a message and type read through the BaseBuzObjDataManager.ResultType
 * interface, plus a name and web URL whose getters turn null into an empty string.
 */
package com.welbelia.thailand.cic_asp.fun.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    private String ResultMessage;
    private int ResultType;
    private String Name;
    private String WebUrl;

    /**
     * Callers get "" rather than null, so string calls on the result need no null check.
     */
    public String getWebUrl() {

        return WebUrl == null ? "" : WebUrl;
    }

    public void setWebUrl(String webUrl) {
        WebUrl = webUrl;
    }

    public String getName() {

        return Name == null ? "" : Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getResultType() {
        return this.ResultType;
    }

    public String getResultMessage() {
        return this.ResultMessage;
    }
}
