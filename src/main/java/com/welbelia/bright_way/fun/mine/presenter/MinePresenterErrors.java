/*
 * Keeps the Mine presenters' failure toasts in one place so every page checks errors in the same
 * order. show handles thrown errors and showResultMessage handles replies whose ResultType is not
 * 1; each shows exactly one message.
 */
package com.welbelia.bright_way.fun.mine.presenter;

import android.text.TextUtils;

import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.pdf.R;

/**
 * What the Mine presenters show for a failed request: the common network and format errors as
 * ModelSourceExceptionUtils does, a server state with its message, anything else as a failed
 * request.
 */
class MinePresenterErrors {

    static void show(Throwable throwable, BaseView view) {
        // An error the common handler claims is shown by it alone, and this method returns without
        // a second toast.
        if (ModelSourceExceptionUtils.dealCommonException(throwable, view)) {
            return;
        }
        if (throwable instanceof ErrorCodeException) {
            String stateMsg = ((ErrorCodeException) throwable).getRequestStatus().getStateMsg();
            int code = ((ErrorCodeException) throwable).getRequestStatus().getStateCode();
            // An empty state message falls back to the code, e.g. state 500 with no message shows
            // "System Error (500)".
            view.showInfo(TextUtils.isEmpty(stateMsg) ? "System Error (" + code + ")" : stateMsg);
            return;
        }
        throwable.printStackTrace();
        // Anything neither handler knows has its stack trace printed and shows the generic
        // failed-to-get-data text.
        view.showInfo(view.getResourceString(R.string.util_toast_failed_get_data));
    }

    /** A server answer that came back with a ResultType other than success (1). */
    static void showResultMessage(String resultMessage, BaseView view) {
        // A null or empty message, both caught by TextUtils.isEmpty, shows the generic
        // failed-to-get-data text instead.
        view.showInfo(TextUtils.isEmpty(resultMessage)
                ? view.getResourceString(R.string.util_toast_failed_get_data) : resultMessage);
    }
}
