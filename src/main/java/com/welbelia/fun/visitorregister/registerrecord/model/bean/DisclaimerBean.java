/*
 * Carries one disclaimer string on top of whatever ResultBean holds, read and set directly.
 */
package com.welbelia.fun.visitorregister.registerrecord.model.bean;

public class DisclaimerBean extends ResultBean{

    private String Disclaimer;

    public String getDisclaimer() {
        return Disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        Disclaimer = disclaimer;
    }
}
