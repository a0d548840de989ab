/*
 * Callbacks the contact form screen implements so that its presenter can report whether a
 * submission succeeded or failed.
 */
package com.welbelia.thailand.cic_asp.fun.contact_form.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface CfContactFormView extends BaseView {
    public void showSubmitContactFormSucc();

    public void showSubmitContactFormFail();
}
