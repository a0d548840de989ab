/*
 * Lets a presenter send one analytics event per call through whatever screen implements it.
 */
package com.welbelia.userDataTracker.view;

import com.welbelia.utils.mvp.BaseView;

/**
 * A screen that passes user-action events on to the analytics service (Google Analytics event
 * hits: category, action, label, value).
 */
public interface GoogleAnalyticsView extends BaseView {

    void sendTracker(String category, String action, String label, int value);
}
