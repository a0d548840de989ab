/*
 * Holds the data for a consent screen: header and footer text, a list of purposes, and whether a
 * submit is needed.
 */
package com.welbelia.fun.rewards.other.model.bean;

import java.util.ArrayList;
import java.util.List;

public class PdpaGetActivePurposeBean {
    private String DescHead;
    private String DescFoot;
    private List<PurposeBean> Purposes;

    private boolean isNeedSubmit;

    public boolean isNeedSubmit() {
        return isNeedSubmit;
    }

    public String getDescHead() {
        if (DescHead == null) {
            return "";
        }
        return DescHead;
    }

    public String getDescFoot() {
        if (DescFoot == null) {
            return "";
        }
        return DescFoot;
    }


    /**
     * A missing list yields a new empty ArrayList on each call, so items added to that result are
     * not kept. A set list is returned as the field itself.
     */
    public List<PurposeBean> getPurposes() {
        if (Purposes == null) {
            return new ArrayList<>();
        }
        return Purposes;
    }
}
