/*
 * Logs the outcome of JPush tag, tag-check, alias and mobile-number requests. Each handler treats
 * error code 0 as success and logs the returned value at debug level; any other code is logged at
 * error level together with the code. The tag and alias lines include the request's sequence
 * number, so a log line can be matched to the JpushManager call that sent it. Nothing is retried
 * or stored.
 */
package com.welbelia.utils.thirdParty.jpushdemo;

import android.content.Context;

import com.welbelia.utils.resource.L;

import cn.jpush.android.api.JPushMessage;

/**
 * Takes the results of the tag, alias and mobile-number operations PushMessageReceiver is told of,
 * and logs them.
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "JIGUANG_TagAliasHelper";

    /**
     * Created lazily on the first getInstance call; the class holds no other state.
     */
    private static TagAliasOperatorHelper sInstance;

    private TagAliasOperatorHelper() {
    }

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (sInstance == null) {
            sInstance = new TagAliasOperatorHelper();
        }
        return sInstance;
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // Every handler reads the error code first, because the payload getters are only logged on
        // success.
        if (jPushMessage.getErrorCode() == 0) {
            L.d(TAG, "tags set, sequence " + jPushMessage.getSequence() + ": " + jPushMessage.getTags());
        } else {
            L.e(TAG, "tag operation failed, sequence " + jPushMessage.getSequence() + ", errorCode " + jPushMessage.getErrorCode());
        }
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        if (jPushMessage.getErrorCode() == 0) {
            L.d(TAG, "tag " + jPushMessage.getCheckTag() + " bound: " + jPushMessage.getTagCheckStateResult());
        } else {
            L.e(TAG, "tag check failed, errorCode " + jPushMessage.getErrorCode());
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        if (jPushMessage.getErrorCode() == 0) {
            L.d(TAG, "alias set, sequence " + jPushMessage.getSequence() + ": " + jPushMessage.getAlias());
        } else {
            L.e(TAG, "alias operation failed, sequence " + jPushMessage.getSequence() + ", errorCode " + jPushMessage.getErrorCode());
        }
    }

    /**
     * Mobile-number results are logged without a sequence number, so they can't be matched to a
     * request by it.
     */
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        if (jPushMessage.getErrorCode() == 0) {
            L.d(TAG, "mobile number set: " + jPushMessage.getMobileNumber());
        } else {
            L.e(TAG, "mobile number operation failed, errorCode " + jPushMessage.getErrorCode());
        }
    }
}
