/*
 * Carries one building's details (name, address, image URL, contact number, a view flag, the
 * server time and the building id) plus three lists of ContactListBean entries. Each String getter
 * returns "" and each List getter returns a new empty ArrayList when its field is null, so readers
 * need no null checks. Setters store whatever they are given, null included.
 */
package com.welbelia.fun.asp.other.model.bean;

import java.util.ArrayList;
import java.util.List;

public class BuildingInformationBean {
    /**
     * Read through is_view() and written through setIs_view; it is false until set.
     */
    boolean Is_view;

    String CurrentServerTime, ImageUrl, Address, Name, ContactNo;
    long BuildingInformationId;

    List<ContactListBean> SocialMedia,
            Website,
            ContactList;


    /**
     * On null, the new list is handed out without being stored, so items added to it are lost;
     * attach a list with setSocialMedia instead. getContactList and getWebsite behave the same
     * way.
     */
    public List<ContactListBean> getSocialMedia() {
        return SocialMedia == null ? new ArrayList<>() : SocialMedia;
    }

    public List<ContactListBean> getContactList() {
        return ContactList == null ? new ArrayList<>() : ContactList;
    }

    public void setContactList(List<ContactListBean> contactList) {
        ContactList = contactList;
    }

    public boolean is_view() {
        return Is_view;
    }

    public void setIs_view(boolean is_view) {
        Is_view = is_view;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime == null ? "" : CurrentServerTime;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }

    public long getBuildingInformationId() {
        return BuildingInformationId;
    }

    public void setBuildingInformationId(long buildingInformationId) {
        BuildingInformationId = buildingInformationId;
    }

    public String getAddress() {
        return Address == null ? "" : Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getContactNo() {
        return ContactNo == null ? "" : ContactNo;
    }

    public void setContactNo(String contactNo) {
        ContactNo = contactNo;
    }

    public List<ContactListBean> getWebsite() {
        return Website == null ? new ArrayList<>() : Website;
    }

    public void setWebsite(List<ContactListBean> website) {
        Website = website;
    }

    public void setSocialMedia(List<ContactListBean> socialMedia) {
        SocialMedia = socialMedia;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImageUrl() {
        return ImageUrl == null ? "" : ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

}
