/*
 * Delegates dialPhone to callPhone of the same-named class in com.welbelia.utils.resource, passing
 * context and number unchanged.
 */
package com.welbelia.utils.helper;

import android.content.Context;

/**
 * Opens the dialer with the number filled in (see the resource PhoneHelper).
 */
public class PhoneHelper {

    public static void dialPhone(Context context, String phoneNumber) {
        com.welbelia.utils.resource.PhoneHelper.callPhone(context, phoneNumber);
    }
}
