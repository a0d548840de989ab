/*
 * Adds the owning merchant's id to an estate and lets the estate part be read or replaced as a
 * whole.
 */
package com.welbelia.Module.bean;

/**
 * An estate together with the merchant (the app's owner at the server) it belongs to.
 */
public interface AppMerchantEstateInterface extends EstateInterface {

    String getAppMerchantId();

    void setAppMerchantId(String appMerchantId);

    EstateInterface getEstateInterface();

    void setEstateInterface(EstateInterface estate);
}
