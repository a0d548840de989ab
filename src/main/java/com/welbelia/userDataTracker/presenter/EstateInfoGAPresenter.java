/*
 * Turns the entry into one estate's information item list into an analytics event and hands it to
 * the attached view.
 */
package com.welbelia.userDataTracker.presenter;

import com.welbelia.userDataTracker.view.GoogleAnalyticsView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * Builds the analytics events of the estate information pages of one estate and sends them
 * through the attached view.
 */
public class EstateInfoGAPresenter extends BasePresenter<GoogleAnalyticsView> {

    public static final String CATEGORY_EstateInfo = "EstateInfo";
    public static final String ACTION_Itemlist_Enter = "Itemlist_Enter";

    /**
     * Fixed at construction; every label starts with it.
     */
    private final String mEstateId;

    public EstateInfoGAPresenter(String estateId) {
        mEstateId = estateId;
    }

    /**
     * The user opened the item list of one information class.
     * The label is "estateId|classId|className", e.g. "12|3|Events".
     */
    public void sendEstateInfoTracker_Itemlist_Enter(String classId, String className) {
        // With no attached view the event is dropped, not kept for later.
        if (!isViewAttached()) {
            return;
        }
        // Null parts come out as the text null, e.g. "12|null|Events".
        String label = mEstateId + "|" + classId + "|" + className;
        // The event value is always 1.
        getView().sendTracker(CATEGORY_EstateInfo, ACTION_Itemlist_Enter, label, 1);
    }
}
