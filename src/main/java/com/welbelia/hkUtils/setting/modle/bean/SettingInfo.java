/*
 * Thin wrapper over SettingInfoBean that exposes only its tel value to hkUtils.
 */
package com.welbelia.hkUtils.setting.modle.bean;

import com.welbelia.thailand.cic_asp.fun.main.settingInfo.model.bean.SettingInfoBean;

/**
 * The estate's settings as hkUtils reads them: the property service phone.
 */
public class SettingInfo {

    /**
     * Kept as given; getPSPhone reads it afresh on every call.
     */
    private final SettingInfoBean mSettingInfoBean;

    public SettingInfo(SettingInfoBean settingInfoBean) {
        mSettingInfoBean = settingInfoBean;
    }

    /** The property service's phone number. */
    public String getPSPhone() {
        return mSettingInfoBean.getTel();
    }
}
