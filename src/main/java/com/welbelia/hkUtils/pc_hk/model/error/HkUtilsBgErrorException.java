/*
 * Marks request failures that carry no service error code, and decides through
 * dealBgErrorException who shows a given throwable. A service error code goes back to the caller,
 * this type's own message goes to the view, and any other throwable goes to the common handler.
 */
package com.welbelia.hkUtils.pc_hk.model.error;

import android.content.Context;

import com.welbelia.utils.mvp.BaseView;

/**
 * A failure of a personal-center request that is no error code of the service (network,
 * certificate, answer format).
 */
public class HkUtilsBgErrorException extends Exception {

    public HkUtilsBgErrorException(String message) {
        super(message);
    }

    /**
     * Tells the user of such a failure through the view.
     *
     * @return true when the failure was one of them and has been shown, false to let the caller
     * handle it (e.g. an {@link HkUtilsErrorCodeException})
     */
    public static boolean dealBgErrorException(Context context, Throwable throwable, BaseView view) {
        if (throwable instanceof HkUtilsErrorCodeException) {
            return false;
        }
        if (throwable instanceof HkUtilsBgErrorException) {
            // A null view still counts as handled, so the caller does nothing more.
            if (view != null) {
                view.showInfo(throwable.getMessage());
            }
            return true;
        }
        // For any other throwable, the common handler's own true or false result decides.
        return ModelSourceExceptionUtils.dealCommonException(throwable, view);
    }
}
