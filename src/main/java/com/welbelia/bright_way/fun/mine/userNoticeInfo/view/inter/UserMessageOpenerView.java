/*
 * View contract for opening a tapped message at its target: an info item, an activity, an activity
 * order, a club application, a circle message, plain text or a system message, each given the key
 * it needs; it also inherits the delete view contract.
 */
package com.welbelia.bright_way.fun.mine.userNoticeInfo.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface UserMessageOpenerView extends BaseView, UserMessageDeleteView {

    void showBrightWayInfoDetail(long brightWayInfoId);

    void showBrightWayActivityDetail(long brightWayActivityId);

    void showBrightWayActivityOrderDetail(String orderId);

    void showBrightWayClubApplicationDetail();

    void showCircleMessageDetail(long circledMessageId);

    void showPureMessageDetail(String pureMessageTextContent);

    void showSystemMessage(String pureMessageTextContent);
}
