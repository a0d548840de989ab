/*
 * Holds a name and a code for a selectable entry plus two default flags. Three constructors set
 * progressively more of these fields.
 */
package com.welbelia.fun.ecard.model.bean;

public class NumberSelectBean {
    public boolean isDefaultDefault() {
        return isDefaultDefault;
    }

    private boolean isDefaultDefault;

    /**
     * The only constructor that sets isDefaultDefault; no setter exists for it.
     */
    public NumberSelectBean(String name, String nameCode, boolean isDefaultFloor, boolean isDefaultDefault) {
        this.name = name;
        this.nameCode = nameCode;
        this.IsDefaultFloor = isDefaultFloor;
        this.isDefaultDefault = isDefaultDefault;
    }

    private String name;

    private String nameCode;
    private boolean IsDefaultFloor;

    public NumberSelectBean(String name, String nameCode, boolean IsDefaultFloor) {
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
     * Leaves both flags false, the Java default, and the three-argument form still leaves
     * isDefaultDefault false. IsDefaultFloor is the only field that can be changed after
     * construction.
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
