/*
 * Holds a user token and a user id as strings. Both getters return "" in place of null, so callers
 * never get null from them.
 */
package com.welbelia.fun.ecard.model.bean;

public class EcardUserBean {
    String UserToken;
    public String getUserToken() {
        return UserToken==null?"":UserToken;
    }

    public void setUserToken(String userToken) {
        UserToken = userToken;
    }
    String UserId;
    public String getUserId() {
        return UserId==null?"":UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
