/*
 * Serializable holder of a single keyword string, set once by the constructor and read through its
 * getter.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model.bean;

import java.io.Serializable;

public class InputRecordBean implements Serializable {
    private String Keyword;
    public InputRecordBean(String keyword) {
        Keyword = keyword;
    }

    public String getKeyword() {
        return Keyword;
    }
}
