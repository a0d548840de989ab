/*
 * Marker view contract for message deletion; it adds nothing to BaseView.
 */
package com.welbelia.bright_way.fun.mine.userNoticeInfo.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface UserMessageDeleteView extends BaseView {
}
