/*
 * Builds the server options the app starts with, and the fallback estate bean. Both server getters
 * pass the built option through overrideUrl, which swaps only the address when the system property
 * is set. The default estate is made anew on each call from the constants below.
 */
package com.welbelia.basic.pub.model;

import android.text.TextUtils;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.thailand.cic_asp.pub.model.bean.EstateBean;
import com.welbelia.utils.serverrequest.ServerOption;

/**
 * The app's server and its default estate.
 * <p>
 * The server is the one of {@link ServerOptionConstants} for the build type; the Java system
 * property {@value #PROPERTY_SERVER_URL} (e.g. http://127.0.0.1:PORT/MerchantService.svc), when
 * set, takes the place of its address (the remote interface and master secret stay).
 */
public class ServerUtil {

    public static final String PROPERTY_SERVER_URL = "awc.server.url";

    /*
     * 默认社区
     */
    public static final String DEFAULT_APP_MERCHANT_ID = "1";
    public static final String DEFAULT_APP_ESTATE_ID = "1";
    public static final String DEFAULT_ESTATE_NAME = "AWC Tower";
    public static final String DEFAULT_ESTATE_ID = "1";
    public static final String DEFAULT_ESTATE_CODE = "AWC01";
    public static final String DEFAULT_APP_CODE = "AWCCONNEXT";
    public static final String DEFAULT_ESTATE_CSS = "";

    /**
     * @return the server of the build type (see {@link ServerOptionConstants.IotBackground})
     */
    public static ServerOption getBgServerOption() {
        // Global HTTPS instance of the IotBackground option, used as it stands unless the property
        // overrides the address.
        return overrideUrl(ServerOptionConstants.IotBackground.getGlobalServerOptionHttpsInstance());
    }

    /**
     * @return the test (debug) server
     */
    public static ServerOption getTestBgServerOption() {
        // Draws on HardwareBackground with the debug build type, not on IotBackground like
        // getBgServerOption.
        return overrideUrl(ServerOptionConstants.HardwareBackground
                .newServerOptionHttpsInstance8BuildType(ServerOptionConstants.BUILD_TYPE_Debug));
    }

    public static EstateBean getDefaultSelectedEstate() {
        // A new bean is built on each call, so a caller that changes it leaves later callers
        // unaffected.
        return new EstateBean(DEFAULT_APP_MERCHANT_ID, DEFAULT_APP_ESTATE_ID, DEFAULT_ESTATE_NAME,
                DEFAULT_ESTATE_ID, DEFAULT_ESTATE_CODE, DEFAULT_APP_CODE, DEFAULT_ESTATE_CSS);
    }

    private static ServerOption overrideUrl(ServerOption serverOption) {
        String url = System.getProperty(PROPERTY_SERVER_URL);
        // TextUtils.isEmpty covers both an unset property (null) and an empty one; either way the
        // given option comes back unchanged.
        if (TextUtils.isEmpty(url)) {
            return serverOption;
        }
        // Builds a new ServerOption; the option passed in is not modified.
        return new ServerOption(url, serverOption.getRemoteInterface(), serverOption.getMasterSecret());
    }
}
