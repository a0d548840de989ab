/*
 * Stand-in for the JPush Android client (cn.jpush.android.api.CmdMessage): the result of a command
 * sent to the push service. JPush's Android client is not served; see JPushInterface.
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class CmdMessage implements Serializable {
    public int cmd;
    public int errorCode;
    public String msg;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg='" + msg + "'}";
    }
}
