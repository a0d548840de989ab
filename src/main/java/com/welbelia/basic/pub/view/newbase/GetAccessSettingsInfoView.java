package com.welbelia.basic.pub.view.newbase;

import com.welbelia.utils.mvp.BaseView;

/**
 * The view that shows the access (door) settings the server gives the user.
 */
public interface GetAccessSettingsInfoView extends BaseView {
}
