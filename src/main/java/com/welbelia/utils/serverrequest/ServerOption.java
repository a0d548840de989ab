/*
 * Carries the endpoint address, the interface name and the secret as one value. It has no setters,
 * so nothing changes after it is built.
 */
package com.welbelia.utils.serverrequest;

import java.io.Serializable;

/**
 * Where the requests go: the web service's address, its remote interface (the contract name in
 * the SOAPAction) and the master secret the requests carry. Kept as Gson JSON in MMKV, so the
 * field names are part of the stored form.
 */
public class ServerOption implements Serializable {

    private String mWebserviceUrl;
    private String mRemoteInterface;
    private String mMasterSecret;

    public ServerOption(String webserviceUrl, String remoteInterface) {
        // The two-argument form leaves the master secret null.
        this(webserviceUrl, remoteInterface, null);
    }

    public ServerOption(String webserviceUrl, String remoteInterface, String masterSecret) {
        mWebserviceUrl = webserviceUrl;
        mRemoteInterface = remoteInterface;
        mMasterSecret = masterSecret;
    }

    public String getWebserviceUrl() {
        return mWebserviceUrl;
    }

    public String getRemoteInterface() {
        return mRemoteInterface;
    }

    public String getMasterSecret() {
        return mMasterSecret;
    }

    @Override
    public String toString() {
        // Prints only the address and the interface, so toString leaves the secret out of logs.
        return "ServerOption{" + mWebserviceUrl + ", " + mRemoteInterface + "}";
    }
}
