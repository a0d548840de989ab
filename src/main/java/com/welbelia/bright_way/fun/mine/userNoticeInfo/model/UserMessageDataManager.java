/*
 * Holds two shared user-message models, one for the common list and one for the info activity, so
 * each keeps its own caches.
 */
package com.welbelia.bright_way.fun.mine.userNoticeInfo.model;

public class UserMessageDataManager {

    public static UserMessageDataModel sUserMessageDataModel_Common = new UserMessageDataModel();
    public static UserMessageDataModel sUserMessageDataModel_InfoActivity = new UserMessageDataModel();
}
