/*
 * Names the active network's kind for request headers. It uses ConnectivityManager's connection
 * type and, on mobile, maps the TelephonyManager subtype to a generation. Every failure path ends
 * in "NONE": no context, no manager, a missing permission or no connection.
 */
package com.welbelia.utils.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The kind of network the device is on, as sent in request headers: "WIFI", "2G", "3G", "4G",
 * "5G", "MOBILE" (a mobile network of unknown generation), "ETHERNET", "OTHER", or "NONE".
 */
public class Helper_NetWork {

    @SuppressWarnings("deprecation")
    public static String getAPNTypeName(Context context) {
        if (context == null) {
            return "NONE";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info;
        try {
            // getActiveNetworkInfo needs the network-state permission; without it the
            // SecurityException is treated as no network.
            info = cm == null ? null : cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return "NONE";
        }
        // A network that is present but still connecting also counts as "NONE".
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            case ConnectivityManager.TYPE_MOBILE:
                return mobileGeneration(info.getSubtype());
            // Every other connection type, e.g. Bluetooth or VPN, gives "OTHER".
            default:
                return "OTHER";
        }
    }

    private static String mobileGeneration(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            // Subtypes not listed above, including NETWORK_TYPE_UNKNOWN, give "MOBILE".
            default:
                return "MOBILE";
        }
    }
}
