/*
 * Stores a display name and a code, plus two flags that the shorter constructors leave false; only
 * IsDefaultFloor can be changed after construction.
 */
package com.welbelia.fun.visitorsregisterthemeawc.other.model.bean;

public class NumberSelectBean {
    private String name;
    private String nameCode;
    private boolean IsDefaultFloor;
    private boolean isDefaultDefault;

    public boolean isDefaultDefault() {
        return isDefaultDefault;
    }

    public NumberSelectBean(String name, String nameCode,boolean IsDefaultFloor, boolean isDefaultDefault) {
        this.name = name;
        this.nameCode = nameCode;
        this.IsDefaultFloor = IsDefaultFloor;
        this.isDefaultDefault = isDefaultDefault;
    }

    /**
     * Leaves isDefaultDefault false: new NumberSelectBean("3F","03",true) gives isDefaultFloor()
     * true and isDefaultDefault() false.
     */
    public NumberSelectBean(String name, String nameCode,boolean IsDefaultFloor) {
        this.name = name;
        this.nameCode = nameCode;
        this.IsDefaultFloor = IsDefaultFloor;
    }

    public void setDefaultFloor(boolean defaultFloor) {
        IsDefaultFloor = defaultFloor;
    }

    public boolean isDefaultFloor() {
        return IsDefaultFloor;
    }

    /**
     * Both flags stay false.
     */
    public NumberSelectBean(String name, String nameCode) {
        this.name = name;
        this.nameCode = nameCode;
    }

    public String getName() {
        return name;
    }

    public String getNameCode() {
        return nameCode;
    }
}
