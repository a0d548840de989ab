/*
 * Adds no state or behaviour of its own: it passes the estate or the Parcel straight to
 * BaseAppConfiguration, serving as a shared base for further configurations.
 */
package com.welbelia.Module.moduleImpl.model;

import android.os.Parcel;

import com.welbelia.Module.bean.EstateInterface;

/**
 * The configuration of the CIC apps (tc/pub/model/AppConfiguration extends it).
 */
public abstract class BaseCicAppConfiguration extends BaseAppConfiguration {

    protected BaseCicAppConfiguration(EstateInterface estate) {
        super(estate);
    }

    protected BaseCicAppConfiguration(Parcel in) {
        super(in);
    }
}
