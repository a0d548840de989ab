/*
 * Lets a request form ask its host for the starting values of a new request.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter;

import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean.OtInitInfoBean;

/**
 * Gives the values a new request form starts with; null when there are none.
 */
public interface OtGetInitInfoView {
    OtInitInfoBean getInitInfo();
}
