/*
 * Immutable pairing of a user message type code with the string resource shown for it; the two
 * factory methods fix which resource goes with MESSAGE_TYPE_排队 and which with
 * MESSAGE_TYPE_NOT_FOUNT.
 */
package com.welbelia.access_control.fun.accessControl.model.bean;

import com.welbelia.access_control.R;

public class AcUserMessage {


    public static final int MESSAGE_TYPE_排队 = 1;
    public static final int MESSAGE_TYPE_NOT_FOUNT = 2;

    private final int mMessageType;
    private final int mMessageContentResId;


    public static AcUserMessage newInLineInstance(){
        return new AcUserMessage(MESSAGE_TYPE_排队, R.string.ac_tips_in_line);
    }

    public static AcUserMessage newNotFountInstance(){
        return new AcUserMessage(MESSAGE_TYPE_NOT_FOUNT, R.string.disconnect_tips);
    }

    /**
     * Any int pair is accepted here; nothing checks the type against the two constants.
     */
    public AcUserMessage(int messageType, int messageContentResId) {
        mMessageType = messageType;
        mMessageContentResId = messageContentResId;
    }

    public int getMessageType() {
        return mMessageType;
    }

    public int getMessageContentResId() {
        return mMessageContentResId;
    }
}
