/*
 * Stand-in for the JPush Android client (cn.jpush.android.api.CustomMessage): a custom (in-app)
 * push message. JPush's Android client is not served; see JPushInterface.
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class CustomMessage implements Serializable {
    public String messageId;
    public String title;
    public String message;
    public String contentType;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', title='" + title + "', message='" + message
                + "', contentType='" + contentType + "', extra='" + extra + "'}";
    }
}
