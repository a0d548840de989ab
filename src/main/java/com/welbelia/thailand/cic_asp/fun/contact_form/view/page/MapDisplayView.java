package com.welbelia.thailand.cic_asp.fun.contact_form.view.page;

/**
 * Shows a single titled point on a map; ContactUsFragment uses it with coordinates parsed from the
 * settings.
 */
public interface MapDisplayView {
    /**
     * 在地图上显示一个带标题的点
     * @param title
     * @param lat
     * @param lng
     */
    public void showPointInMap(String title, double lat, double lng);
}
