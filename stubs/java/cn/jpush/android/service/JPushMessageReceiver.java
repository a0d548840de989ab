/*
 * Stand-in for the JPush Android client (cn.jpush.android.service.JPushMessageReceiver): the base of
 * the app's push receiver. It turns the stand-in's broadcasts (see JPushInterface) into the
 * callbacks the app overrides; every callback does nothing by default.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String callback = intent.getStringExtra(JPushInterface.EXTRA_CALLBACK);
        Serializable payload = intent.getSerializableExtra(JPushInterface.EXTRA_PAYLOAD);
        if (callback == null) {
            return;
        }
        // Only these seven callbacks are dispatched. onMultiActionClicked, onNotifyMessageDismiss,
        // onCommandResult, onCheckTagOperatorResult, onMobileNumberOperatorResult and
        // onNotificationSettingsCheck are never called by this stub, unlike the real client, which
        // calls each on its event.
        switch (callback) {
            case JPushInterface.CALLBACK_REGISTER:
                onRegister(context, (String) payload);
                break;
            case JPushInterface.CALLBACK_CONNECTED:
                onConnected(context, Boolean.TRUE.equals(payload));
                break;
            case JPushInterface.CALLBACK_MESSAGE:
                onMessage(context, (CustomMessage) payload);
                break;
            case JPushInterface.CALLBACK_NOTIFICATION_ARRIVED:
                onNotifyMessageArrived(context, (NotificationMessage) payload);
                break;
            case JPushInterface.CALLBACK_NOTIFICATION_OPENED:
                onNotifyMessageOpened(context, (NotificationMessage) payload);
                break;
            case JPushInterface.CALLBACK_TAG:
                onTagOperatorResult(context, (JPushMessage) payload);
                break;
            case JPushInterface.CALLBACK_ALIAS:
                onAliasOperatorResult(context, (JPushMessage) payload);
                break;
            default:
                break;
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }
}
