/*
 * Callbacks through which the door-opening presenter drives its screen. It pulls the user, runs
 * the action animation, shows log text and the prize outcome, and reports how each kind of open
 * ended.
 */
package com.welbelia.access_control.fun.accessControl.view;

import com.welbelia.access_control.fun.accessControl.model.bean.OpenDoorUserBean;
import com.welbelia.access_control.fun.accessControl.model.bean.RewardBean;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * The screen that opens doors (OpenDoorPresenter): the door action animation, the door log, the
 * prize dialogs and the outcome of a tap, a shake or an auto-open.
 */
public interface OpenDoorView extends BaseView {

    /** The user the doors are opened for. */
    Observable<OpenDoorUserBean> getOpenDoorUser();

    /**
     * Paired with stopDoorActionAnimation, which ends what this starts.
     */
    void showDoorActionAnimation();

    void stopDoorActionAnimation();

    void showDoorLog(String log);

    /** The open-door record's answer carried a prize (points or cash). */
    void createPrizeDialog(RewardBean rewardBean);

    /** The open-door record's answer carried no prize. */
    void createNoPrizeDialog(RewardBean rewardBean);

    /**
     * The outcome callbacks are split by trigger (tap, shake or auto-feel) and by where the open
     * failed: searching for a door or opening it.
     */
    void onShakeOpenFail();

    void onAutoFeelOrShakeOpenSucc();

    void onClickOpenSucc();

    void onClickOrShakeSearchFail();

    void onClickOpenDoorFail();

    void onAutoFeelOpenFail();
}
