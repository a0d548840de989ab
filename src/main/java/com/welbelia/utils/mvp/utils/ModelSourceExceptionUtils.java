/*
 * Turns common request failures into a message shown on the given view and tells the caller
 * whether it did so. Network, unknown-host, untrusted-certificate and malformed-server-result
 * errors are each logged and shown, and the method returns true. A timeout is only logged and
 * returns false, as does any other throwable, so the caller must still handle those.
 */
package com.welbelia.utils.mvp.utils;

import com.welbelia.utils.R;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;
import com.welbelia.utils.resource.L;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

public class ModelSourceExceptionUtils {

    /**
     * @return 返回 true ， 说明该异常已经被处理了， 可直接退出方法， false ： 该异常未被处理
     */
    public static boolean dealCommonException(Throwable throwable, BaseView theView) {

        // Without a view, nothing is logged or shown and the caller must handle the error itself.
        if (theView == null) {

            return false;
        }

        if (throwable instanceof ModelSource.NetworkException) {

            // 如果请求的参数中包含emoji表情
            if ("Illegal character (d83d)".equals(((ModelSource.NetworkException) throwable).getMessage())) {

                L.e(theView.getClass().getSimpleName(), "本次请求参数中包含Emoji表情");

                theView.showInfo(theView.getResourceString(R.string.util_toast_failed_because_emoji));
            } else {

                L.e(theView.getClass().getSimpleName(), "本次请求网络异常");

                theView.showInfo(theView.getResourceString(R.string.util_toast_network_fail));
            }

            return true;
        } else if (throwable instanceof UnknownHostException) {

            L.e(theView.getClass().getSimpleName(), "本次请求网络异常");

            theView.showInfo(theView.getResourceString(R.string.util_toast_network_fail));

            return true;
        } else if (throwable instanceof SSLHandshakeException
                && "Trust anchor for certification path not found".equals(throwable.getMessage())) {

            L.e(theView.getClass().getSimpleName(), "本次請求發現接口地址證書不在信任列表中。\n即因安全原因安卓正式版本無法在代理下訪問。\n此問題在正式apk會出現，可能原因是手機開了代理，或当前网络被代理存在中间人攻击问题。");

            theView.showInfo(theView.getResourceString(R.string.util_toast_failed_CertPathValidatorException));

            return true;
        } else if (throwable instanceof ServerResultFormatException) {

            L.e("ModelSourceExceptionUtils", "ServerResultFormatException:后台格式错误");

            L.e(theView.getClass().getSimpleName(), "本次请求后台数据结构错误");

            theView.showInfo(theView.getResourceString(R.string.util_toast_failed_get_data));

            return true;
        }else if (throwable instanceof SocketTimeoutException){
            // The timeout is logged but not shown, and false is returned, so the caller decides
            // what the user sees.
            L.e(theView.getClass().getSimpleName(), "本次请求超时，可能网络环境较差");
        }

        return false;
    }
}
