/*
 * View contract for audio playback: it takes a playing flag and a duration string for the play
 * button, plus user authority callbacks.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface AudioPlayerView extends BaseView,UserBadAuthorityView<UserInterface> {

    void setPlayBtnUi(boolean isPlaying,String duration);
}
