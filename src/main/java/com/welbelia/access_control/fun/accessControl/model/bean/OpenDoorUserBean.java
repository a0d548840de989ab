/*
 * Serializable session of one user for door opening: id, token, mobile, the doors they may use and
 * whether anti-passback is ignored. The estate id is set afterwards through setEstateId, and
 * getUserAccessStrArr turns the door list into access names.
 */
package com.welbelia.access_control.fun.accessControl.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OpenDoorUserBean implements Serializable {

    private String mUserId;
    private String mUserToken;
    private String mUserMobile;
    private String mEstateId;
    private final boolean mIsIngornAntipassback;
    private ArrayList<OpenDoorInfoBean> mDoorBeen;


    /**
     * The caller's list is stored as given, not copied, so later changes to it show through
     * getDoorBeen.
     */
    public OpenDoorUserBean(String userId, String userToken, String userMobile, ArrayList<OpenDoorInfoBean> doorBeen, boolean ingornAntipassback) {
        mUserId = userId;
        mUserToken = userToken;
        mUserMobile = userMobile;
        mDoorBeen = doorBeen;
        mIsIngornAntipassback = ingornAntipassback;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUserToken() {
        return mUserToken;
    }

    public String getEstateId() {
        return mEstateId;
    }

    public String getUserMobile() {
        return mUserMobile;
    }

    /**
     * Keeps list order, e.g. doors with access names A and B give {"A", "B"}; an empty list gives
     * a zero-length array.
     */
    public String[] getUserAccessStrArr() {
        String[] strings = new String[mDoorBeen.size()];
        for (int i = 0; i < mDoorBeen.size(); i++) {
            strings[i] = mDoorBeen.get(i).getAccessName();
        }
        return strings;
    }

    public ArrayList<OpenDoorInfoBean> getDoorBeen() {
        return mDoorBeen;
    }

    public void setEstateId(String estateId) {
        mEstateId = estateId;
    }

    public void setDoorBeen(ArrayList<OpenDoorInfoBean> doorBeen) {
        mDoorBeen = doorBeen;
    }

    public boolean isIngornAntipassback() {
        return mIsIngornAntipassback;
    }
}
