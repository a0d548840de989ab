/*
 * Read-only pair of a web page URL and its display name. Both getters can return null.
 */
package com.welbelia.fun.rewards.other.model.bean;

public class GetWebUrlBean {

    /**
     * Name : 兑兑乐活动
     */

    private String WebUrl;
    private String Name;

    public String getWebUrl() {
        return WebUrl;
    }


    public String getName() {
        return Name;
    }


}
