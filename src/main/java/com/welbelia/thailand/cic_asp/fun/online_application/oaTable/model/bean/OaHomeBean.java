/*
 * Holds one list entry, with Gson filling Name and Website from matching JSON keys; the name-only
 * constructor leaves Website null.
 */
package com.welbelia.thailand.cic_asp.fun.online_application.oaTable.model.bean;

import java.io.Serializable;

public class OaHomeBean implements Serializable {
    String Name;
    String Website;

    public OaHomeBean(String name) {
        Name = name;
    }

    public String getName() {
        return Name;
    }

    public String getWebsite() {
        return Website;
    }
}
