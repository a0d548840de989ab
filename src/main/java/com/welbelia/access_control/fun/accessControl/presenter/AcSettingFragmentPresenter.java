/*
 * Presenter for the access-control settings screen: it reads the auto-open, shake-open and
 * show-in-homepage flags from AccessControlDataManager into the view's toggles and writes changes
 * back. Changing either open-door flag also calls OpenDoorPresenter.reRegister for the given
 * estate, while the homepage flag is only stored.
 */
package com.welbelia.access_control.fun.accessControl.presenter;

import android.content.Context;

import com.welbelia.access_control.fun.accessControl.model.AccessControlDataManager;
import com.welbelia.access_control.fun.accessControl.view.AcSettingView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

public class AcSettingFragmentPresenter extends BasePresenter<AcSettingView> {
    ArrayList<String> mDatas;
    int mArgs;

    public void updateUI() {

        final boolean autoOpenDoor = AccessControlDataManager.isAutoOpenDoor();
        final boolean shakeOpenDoor = AccessControlDataManager.isShakeOpenDoor();
        // The two open-door flags are read even when no view is attached; the homepage flag and
        // the view update happen only when one is.
        if (isViewAttached()) {
            final boolean showInHomepage = AccessControlDataManager.isShowInHomepage();
            getView().updateToggleButtons(autoOpenDoor, shakeOpenDoor, showInHomepage);
        }
    }

    public void setAutoOpenDoor(Context context, String estateId, boolean isOn) {
        AccessControlDataManager.setAutoOpenDoor(isOn);
        OpenDoorPresenter.getInstance().reRegister(context, estateId);
    }

    public void setShakeOpenDoor(Context context, String estateId, boolean isShakeOpenDoor) {
        AccessControlDataManager.setShakeOpenDoor(isShakeOpenDoor);
        OpenDoorPresenter.getInstance().reRegister(context, estateId);
    }

    public void setShowInHomepage(boolean isShow) {
        AccessControlDataManager.setShowInHomepage(isShow);
    }

}
