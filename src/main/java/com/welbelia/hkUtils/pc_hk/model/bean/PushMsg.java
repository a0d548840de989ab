/*
 * Holds the MsgId, ClassId, Title and Content of one message under the answer's own field names,
 * so Gson can fill it by reflection; the values can only be read, through getters.
 */
package com.welbelia.hkUtils.pc_hk.model.bean;

/**
 * A push message as the server keeps it, fetched by its id.
 */
public class PushMsg {

    private long MsgId;
    private int ClassId;
    private String Title;
    private String Content;

    public long getMsgId() {
        return MsgId;
    }

    public int getClassId() {
        return ClassId;
    }

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }
}
