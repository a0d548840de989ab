/*
 * Describes one consent purpose with an id, a name and the user's consent flag. All three are
 * settable so a screen can record a change.
 */
package com.welbelia.fun.rewards.other.model.bean;

public class PurposeBean {
    /**
     * id :
     * name :
     * consentStatus : false
     */

    private String id;
    private String name;
    private boolean consentStatus;

    /**
     * Extra display flag, not among the fields listed above. It stays false until setMore(true) is
     * called.
     */
    private boolean isMore = false;

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    /**
     * Unlike getName, this returns null when no id was set.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        if (name == null) {
            return "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isConsentStatus() {
        return consentStatus;
    }

    public void setConsentStatus(boolean consentStatus) {
        this.consentStatus = consentStatus;
    }
}
