/*
 * Holds a rewards user's numeric id and token, both changeable through setters.
 */
package com.welbelia.fun.rewards.other.model.bean;

public class RewardsUserBean {
    private int UserId;
    private String UserToken;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    /**
     * Returns "" rather than null when no token was set, so callers can use the result without a
     * null check.
     */
    public String getUserToken() {
        if (UserToken == null) {
            return "";
        }
        return UserToken;
    }

    public void setUserToken(String userToken) {
        UserToken = userToken;
    }
}
