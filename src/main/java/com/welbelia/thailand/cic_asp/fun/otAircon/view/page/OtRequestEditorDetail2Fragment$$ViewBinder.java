/*
 * Looks up the three views of the OtRequestEditorDetail2Fragment layout by ID, assigns them to the
 * fragment's package-private fields, and clears them again on unbind; the fragment's
 * ButterKnife.bind and ButterKnife.unbind calls drive both steps.
 */
package com.welbelia.thailand.cic_asp.fun.otAircon.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class OtRequestEditorDetail2Fragment$$ViewBinder<T extends OtRequestEditorDetail2Fragment>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// findRequiredView fails when an ID is absent from the inflated layout, naming the quoted
		// field in its message, and castView checks the view's type, so a changed layout fails
		// here at bind time.
		target.mFullNameEt = (EditText) finder.castView((View) finder.findRequiredView(source,
				R.id.FullNameEt_ot_request_fragment_editor_application2, "field 'mFullNameEt'"),
				R.id.FullNameEt_ot_request_fragment_editor_application2, "field 'mFullNameEt'");
		target.mPhoneEt = (EditText) finder.castView((View) finder.findRequiredView(source,
				R.id.PhoneEt_ot_request_fragment_editor_application2, "field 'mPhoneEt'"),
				R.id.PhoneEt_ot_request_fragment_editor_application2, "field 'mPhoneEt'");
		target.mSubmitBtn = (Button) finder.castView((View) finder.findRequiredView(source,
				R.id.SubmitBtn_ot_request_fragment_editor_application2, "field 'mSubmitBtn'"),
				R.id.SubmitBtn_ot_request_fragment_editor_application2, "field 'mSubmitBtn'");
	}

	@Override
	public void unbind(T target) {
		target.mFullNameEt = null;
		target.mPhoneEt = null;
		target.mSubmitBtn = null;
	}
}
