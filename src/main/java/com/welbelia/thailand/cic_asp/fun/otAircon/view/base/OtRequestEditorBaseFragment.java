/*
 * Gives the request editor fragments a shared OtGetInitInfoView implementation that pre-fills
 * their form from the logged-in user's profile, and leaves the MVP view and presenter types to
 * subclasses.
 */
package com.welbelia.thailand.cic_asp.fun.otAircon.view.base;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean.OtInitInfoBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.base.OtRequestBaseFragment;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtGetInitInfoView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

public abstract class OtRequestEditorBaseFragment<T extends BaseView, T1 extends BasePresenter<T>> extends OtRequestBaseFragment<T,T1> implements OtGetInitInfoView {
/*--------------------------------------------------------------------------------------------*\
 * method
\*--------------------------------------------------------------------------------------------*/

    /** Prefills the editor from the logged-in user; null when nobody is logged in. */
    @Override
    public OtInitInfoBean getInitInfo() {
        try {
            UserLoginBean userLoginBean = AppConfiguration.getInstance().getUserLoginBean();
            // The arguments go in the order unit, floor, company name, first name, last name,
            // telephone, and the bean constructor's parameters must match that order.
            return new OtInitInfoBean(userLoginBean.getUnit(), userLoginBean.getFloor(),
                    userLoginBean.getCompanyName(), userLoginBean.getFirstName(),userLoginBean.getLastName(), userLoginBean.getTel());

        } catch (UserNotLoginException e) {
            // The exception is swallowed, so callers see only the null and must check for it
            // before reading any field.
            return null;
        }
    }
}
