/*
 * Picks the web service address, remote interface name and master secret for each backend, and
 * packs them into a ServerOption. A build type is an int (release 0, UAT 1, debug 2, pre 3), and
 * getObj8BuildType maps it to one of several candidate values. Each nested class passes its own
 * address constants to that mapping. Most factories first read the build type stored through
 * MMKVHelper and fall back to a passed-in value, or to the release address, if that read throws. A
 * process-wide build type set with setGlobalBuildType feeds the getGlobalServerOptionHttpsInstance
 * factories.
 */
package com.welbelia.Module.HkProject.serverRequestUtils;

import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

public class ServerOptionConstants {

    /**
     * These values match the switch cases in getObj8BuildType, and any int outside these four
     * selects the release candidate.
     */
    public static final int BUILD_TYPE_Debug = 2;
    public static final int BUILD_TYPE_Release = 0;
    public static final int BUILD_TYPE_UAT = 1;
    public static final int BUILD_TYPE_PRE = 3;

    /**
     * Shared by every nested class, and it stays release until setGlobalBuildType is called, so
     * global factories that run earlier get the release type.
     */
    private static int sGlobalBuildType = BUILD_TYPE_Release;
    public static void setGlobalBuildType(int globalBuildType) {
        sGlobalBuildType = globalBuildType;
    }

    /**
     * Only release or debug can come from here, and UAT or pre need the int overloads; for
     * example, false gives 2, which picks the debug candidate.
     */
    public static int getBuildType8releaseBoolean(boolean isRelease){
        return isRelease ? BUILD_TYPE_Release : BUILD_TYPE_Debug;
    }

    /**
     * In this three-way variant pre (3) has no case, so it falls into default and returns
     * objRelease, the same as any unknown value such as -1.
     */
    public static <T> T getObj8BuildType(int buildType, T objRelease, T objUAT, T objDebug) {
        T obj;
        switch (buildType) {
            case ServerOptionConstants.BUILD_TYPE_UAT:
                obj = objUAT;
                break;
            case ServerOptionConstants.BUILD_TYPE_Debug:
                obj = objDebug;
                break;
            case ServerOptionConstants.BUILD_TYPE_Release:
            default:
                obj = objRelease;
        }
        return obj;
    }

    /**
     * Same mapping with a pre candidate: buildType 3 returns objPre, while 5 returns objRelease.
     */
    public static <T> T getObj8BuildType(int buildType, T objRelease, T objUAT, T objDebug, T objPre) {
        T obj;
        switch (buildType) {
            case ServerOptionConstants.BUILD_TYPE_UAT:
                obj = objUAT;
                break;
            case ServerOptionConstants.BUILD_TYPE_Debug:
                obj = objDebug;
                break;
            case ServerOptionConstants.BUILD_TYPE_PRE:
                obj = objPre;
                break;
            case ServerOptionConstants.BUILD_TYPE_Release:
            default:
                obj = objRelease;
        }
        return obj;
    }

    /**
     * Builds options for the service named by the IoT address constants, signing with
     * IotBackground.MASTER_SECRET because this class declares no secret of its own.
     */
    public static class HardwareBackground {
        public static final String WEBSERVICE_URL_IoT_HTTPS = "https://settingmobile.prodhost.example/MerchantService.svc";
        public static final String WEBSERVICE_URL_IoT_UAT = "https://settingmobileuat.prodhost.example/MerchantService.svc";
        public static final String WEBSERVICE_URL_IoT_DEBUG = "http://settingmobile.testhost.example/MerchantService.svc";
        public static final String WEBSERVICE_URL_IoT_PRE = "https://settingmobilepre.prodhost.example/MerchantService.svc";
        public static final String REMOTE_INTERFACE_IoT = "IMerchantService";

        /**
         * Turns the flag into release or debug and hands it to the int overload, where the stored
         * build type still takes precedence when it can be read.
         */
        public static ServerOption newServerOptionHttpsInstance(boolean isRelease) {
            int buildType = getBuildType8releaseBoolean(isRelease);
            return newServerOptionHttpsInstance(buildType);
        }

        @Deprecated
        public static ServerOption newServerOptionHttpsInstance(int buildType) {
            // The stored build type replaces the parameter whenever it can be read
            try {
                buildType = MMKVHelper.getBuildType();
            } catch (Exception e) {
                // A failed read is only logged, and the method goes on with the caller's build
                // type.
                e.printStackTrace();
            }
            String webServiceAddress = getObj8BuildType(buildType, WEBSERVICE_URL_IoT_HTTPS, WEBSERVICE_URL_IoT_UAT, WEBSERVICE_URL_IoT_DEBUG, WEBSERVICE_URL_IoT_PRE);
            String masterSecret = IotBackground.MASTER_SECRET;
            return new ServerOption(webServiceAddress, REMOTE_INTERFACE_IoT, masterSecret);
        }

        /**
         * Uses the given build type as it is, with no stored-type lookup, so a caller can pin a
         * specific backend such as pre (3) whatever is stored.
         */
        public static ServerOption newServerOptionHttpsInstance8BuildType(int buildType) {
            String webServiceAddress = getObj8BuildType(buildType, WEBSERVICE_URL_IoT_HTTPS, WEBSERVICE_URL_IoT_UAT, WEBSERVICE_URL_IoT_DEBUG, WEBSERVICE_URL_IoT_PRE);
            String masterSecret = IotBackground.MASTER_SECRET;
            return new ServerOption(webServiceAddress, REMOTE_INTERFACE_IoT, masterSecret);
        }


        /**
         * Builds the option from the stored build type, falling back to the release address.
         */
        public static ServerOption newServerOptionHttpsInstance(){
            // The defaults are set before the try so that a throwing read leaves both at release,
            // because the address is only reassigned after getBuildType returns.
            int buildType = BUILD_TYPE_Release;
            String webServiceAddress = WEBSERVICE_URL_IoT_HTTPS;
            try {
                buildType = MMKVHelper.getBuildType();
                webServiceAddress = getObj8BuildType(buildType, WEBSERVICE_URL_IoT_HTTPS, WEBSERVICE_URL_IoT_UAT, WEBSERVICE_URL_IoT_DEBUG, WEBSERVICE_URL_IoT_PRE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String masterSecret = IotBackground.MASTER_SECRET;
            return new ServerOption(webServiceAddress, REMOTE_INTERFACE_IoT, masterSecret);
        }
    }

    /**
     * Builds options for the service named by the GO_SHOP constants here, which hold the same four
     * hosts as HardwareBackground.
     */
    public static class IotBackground {
        public static final String WEBSERVICE_URL_GO_SHOP_HTTPS = "https://settingmobile.prodhost.example/MerchantService.svc";
        public static final String WEBSERVICE_URL_GO_SHOP_UAT = "https://settingmobileuat.prodhost.example/MerchantService.svc";
        public static final String WEBSERVICE_URL_GO_SHOP_DEBUG = "http://settingmobile.testhost.example/MerchantService.svc";
        public static final String WEBSERVICE_URL_PRE = "https://settingmobilepre.prodhost.example/MerchantService.svc";
        public static final String REMOTE_INTERFACE_GO_SHOP = "IMerchantService";
        public static final String MASTER_SECRET = "YOUR_MASTER_SECRET";

        @Deprecated
        public static ServerOption newServerOptionInstance(boolean isRelease) {
            // The address comes from the no-argument getWebserviceUrl, so it follows the stored
            // build type or falls back to release.
            String webServiceAddress = getWebserviceUrl();
            String remoteInterface = REMOTE_INTERFACE_GO_SHOP;
            String masterSecret = IotBackground.MASTER_SECRET;
            ServerOption serverOption = new ServerOption(webServiceAddress, remoteInterface, masterSecret);
            return serverOption;
        }

        public static ServerOption newServerOptionHttpsInstance(boolean isRelease) {
            int buildType = getBuildType8releaseBoolean(isRelease);
            return newServerOptionHttpsInstance(buildType);
        }


        /**
         * When the flag is set the shared sGlobalBuildType is passed on; otherwise debug (2) is
         * passed, from getBuildType8releaseBoolean(false). Either value only decides the address
         * when the stored build type cannot be read, since getWebserviceUrl(int) tries that first.
         */
        public static ServerOption getGlobalServerOptionHttpsInstance(boolean fromForcePreActivity){
            if(fromForcePreActivity){
                return newServerOptionHttpsInstance(sGlobalBuildType);
            }
            return newServerOptionHttpsInstance(false);
        }

        public static ServerOption getGlobalServerOptionHttpsInstance() {
            return newServerOptionHttpsInstance(sGlobalBuildType);
        }

        /**
         * Every build type shares the same interface name and master secret, and only the address
         * varies.
         */
        public static ServerOption newServerOptionHttpsInstance(int buildType) {
            String webServiceAddress = getWebserviceUrl(buildType);
            String remoteInterface = REMOTE_INTERFACE_GO_SHOP;
            String masterSecret = IotBackground.MASTER_SECRET;
            ServerOption serverOption = new ServerOption(webServiceAddress, remoteInterface, masterSecret);
            return serverOption;
        }

        @Deprecated
        public static String getWebserviceUrl(int buildType) {
            // The parameter is only used when the stored build type cannot be read
            try {
                buildType = MMKVHelper.getBuildType();
                return getObj8BuildType(buildType, WEBSERVICE_URL_GO_SHOP_HTTPS, WEBSERVICE_URL_GO_SHOP_UAT, WEBSERVICE_URL_GO_SHOP_DEBUG, WEBSERVICE_URL_PRE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only after getBuildType threw, so buildType still holds the caller's value
            // at this point.
            return getObj8BuildType(buildType, WEBSERVICE_URL_GO_SHOP_HTTPS, WEBSERVICE_URL_GO_SHOP_UAT, WEBSERVICE_URL_GO_SHOP_DEBUG, WEBSERVICE_URL_PRE);
        }

        /**
         * Unlike the int overload, a failed read goes straight to the release address rather than
         * to a caller-chosen type.
         */
        public static String getWebserviceUrl() {
            try {
                return getObj8BuildType(MMKVHelper.getBuildType(), WEBSERVICE_URL_GO_SHOP_HTTPS, WEBSERVICE_URL_GO_SHOP_UAT, WEBSERVICE_URL_GO_SHOP_DEBUG, WEBSERVICE_URL_PRE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return WEBSERVICE_URL_GO_SHOP_HTTPS;
        }

        public static String getRemoteInterface(int buildType) {
            String remoteInterface = REMOTE_INTERFACE_GO_SHOP;
            return remoteInterface;
        }
    }

    /**
     * Options for a second host family with its own master secret; it has no pre address, so every
     * lookup uses the three-way getObj8BuildType.
     */
    public static class GoShopBackground {

        @Deprecated
        public static final String WEBSERVICE_URL_GO_SHOP = "http://mmobile.prodhost.example/MerchantService.svc";
        public static final String WEBSERVICE_URL_GO_SHOP_HTTPS = "https://mmobilessl.prodhost.example/MerchantService.svc";
        public static final String WEBSERVICE_URL_GO_SHOP_UAT = "https://mmobileuat.prodhost.example/MerchantService.svc";
        public static final String WEBSERVICE_URL_GO_SHOP_DEBUG = "http://mmobile.region.testhost.example/MerchantService.svc";
        public static final String REMOTE_INTERFACE_GO_SHOP = "IMerchantService";
        public static final String MASTER_SECRET = "YOUR_MASTER_SECRET";

        @Deprecated
        public static ServerOption newServerOptionInstance(boolean isRelease) {
            // Takes the same path as newServerOptionHttpsInstance(boolean): release or debug
            // first, then the int overload.
            int buildType = getBuildType8releaseBoolean(isRelease);
            return newServerOptionHttpsInstance(buildType);
        }

        public static ServerOption newServerOptionHttpsInstance(boolean isRelease) {
            int buildType = getBuildType8releaseBoolean(isRelease);
            return newServerOptionHttpsInstance(buildType);
        }

        /**
         * Mirrors IotBackground: the flag chooses between sGlobalBuildType and debug (2) as the
         * type passed on.
         */
        public static ServerOption getGlobalServerOptionHttpsInstance(boolean fromForcePreActivity){
            if(fromForcePreActivity){
                return newServerOptionHttpsInstance(sGlobalBuildType);
            }
            return newServerOptionHttpsInstance(false);
        }

        public static ServerOption getGlobalServerOptionHttpsInstance() {
            return newServerOptionHttpsInstance(sGlobalBuildType);
        }

        public static ServerOption newServerOptionHttpsInstance(int buildType) {
            String webServiceAddress = getWebserviceUrl(buildType);
            String remoteInterface = REMOTE_INTERFACE_GO_SHOP;
            // Uses this class's own MASTER_SECRET, while the other two service classes both use
            // IotBackground's.
            String masterSecret = GoShopBackground.MASTER_SECRET;
            ServerOption serverOption = new ServerOption(webServiceAddress, remoteInterface, masterSecret);
            return serverOption;
        }

        @Deprecated
        public static String getWebserviceUrl(int buildType) {
            // The parameter is only used when the stored build type cannot be read
            try {
                buildType = MMKVHelper.getBuildType();
                // A stored pre value (3) has no matching case in the three-way mapping and yields
                // the release HTTPS address.
                return getObj8BuildType(buildType, WEBSERVICE_URL_GO_SHOP_HTTPS, WEBSERVICE_URL_GO_SHOP_UAT, WEBSERVICE_URL_GO_SHOP_DEBUG);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return getObj8BuildType(buildType, WEBSERVICE_URL_GO_SHOP_HTTPS, WEBSERVICE_URL_GO_SHOP_UAT, WEBSERVICE_URL_GO_SHOP_DEBUG);
        }

        public static String getWebserviceUrl() {
            try {
                return getObj8BuildType(MMKVHelper.getBuildType(), WEBSERVICE_URL_GO_SHOP_HTTPS, WEBSERVICE_URL_GO_SHOP_UAT, WEBSERVICE_URL_GO_SHOP_DEBUG);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when getBuildType throws.
            return WEBSERVICE_URL_GO_SHOP_HTTPS;
        }

        public static String getRemoteInterface(int buildType) {
            String remoteInterface = REMOTE_INTERFACE_GO_SHOP;
            return remoteInterface;
        }
    }

    /**
     * Chooses between a fixed release address and a fixed debug address by the flag alone, with no
     * stored build type and no UAT or pre, and uses its own interface name and secret.
     */
    public static class HkMerchantBackground {
        public static final String WEBSERVICE_URL_RELEASE = "http://merchantmobile.prodhost.example/ShopOrderSystemService";
        public static final String WEBSERVICE_URL_DEBUG = "http://merchantmobile.testhost.example/ShopOrderSystemService";
        public static final String REMOTE_INTERFACE = "IShopOrderSystem_RemoteInterface";
        public static final String MERCHANT_MASTER_SECRET = "YOUR_MASTER_SECRET";

        public static ServerOption newServerOptionInstance(boolean isRelease) {
            String webServiceAddress = isRelease ? WEBSERVICE_URL_RELEASE : WEBSERVICE_URL_DEBUG;
            String remoteInterface = REMOTE_INTERFACE;
            String masterSecret = MERCHANT_MASTER_SECRET;
            ServerOption serverOption = new ServerOption(webServiceAddress, remoteInterface, masterSecret);
            return serverOption;
        }
    }

}
