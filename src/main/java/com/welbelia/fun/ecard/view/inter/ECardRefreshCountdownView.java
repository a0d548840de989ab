/*
 * Screen callback receiving a refresh countdown's maximum, current value and success flag.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface ECardRefreshCountdownView extends BaseView {

    void countdownRefresh(int max, int value, boolean isSuccess);

}
