/*
 * Pairs a display name with a payload of any type and a flag; name and payload are fixed at
 * construction, and only the flag can change afterwards.
 */
package com.welbelia.fun.visitorsregisterthemeawc.other.model.bean;

public class GeneralOptionsBean {
    private String name;
    private boolean isDefaultDefault;
    private Object object;

    public String getName() {
        return name;
    }

    /**
     * Returns the payload as Object; callers cast it to the type they stored.
     */
    public Object getObject() {
        return object;
    }

    public GeneralOptionsBean(String name, boolean isDefaultDefault,Object object) {
        this.name = name;
        this.isDefaultDefault = isDefaultDefault;
        this.object = object;
    }

    public void setDefaultDefault(boolean defaultDefault) {
        isDefaultDefault = defaultDefault;
    }

    public boolean isDefaultDefault() {
        return isDefaultDefault;
    }
}
