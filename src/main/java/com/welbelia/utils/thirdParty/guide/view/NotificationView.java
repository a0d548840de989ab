/*
 * Lets a presenter ask its screen to open a web link.
 */
package com.welbelia.utils.thirdParty.guide.view;

import com.welbelia.utils.mvp.BaseView;

public interface NotificationView extends BaseView {
	void startWeb(String passWebLink);
}
