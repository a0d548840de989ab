/*
 * Describes one contact entry as a String id, a title, a context text, a remark and an integer
 * contact type, and is the element type of BuildingInformationBean's lists. Each String getter
 * returns "" when its field is null.
 */
package com.welbelia.fun.asp.other.model.bean;

public class ContactListBean {
    private String ContactId,Title, Context, Remark;
    /**
     * A plain int, so an entry that never received a type reads as 0.
     */
    private int ContactType;

    public String getContactId() {
        return ContactId == null ? "" : ContactId;
    }

    public void setContactId(String contactId) {
        ContactId = contactId;
    }

    public int getContactType() {
        return ContactType;
    }

    public void setContactType(int contactType) {
        ContactType = contactType;
    }

    public String getTitle() {
        return Title == null ? "" : Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContext() {
        return Context == null ? "" : Context;
    }

    public void setContext(String context) {
        Context = context;
    }

    public String getRemark() {
        return Remark == null ? "" : Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

}
