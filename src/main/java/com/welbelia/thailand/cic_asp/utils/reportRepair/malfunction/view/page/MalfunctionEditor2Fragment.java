/*
 * Runs the second, contact-details page of the repair report, where the user enters company, first
 * name, last name and contact number before submitting. Once the view exists, the fields are
 * bound, the listeners are attached, and the presenter is asked to refresh the page. Each text
 * edit is copied into the presenter's upload argument, and the presenter's validity check decides
 * whether Submit is enabled. Submitting or pressing Back stores all four fields through
 * saveDownPage. closePage uses the role id from the fragment arguments to choose between showing
 * the history page and only leaving the module.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.presenter.MalfunctionEditorPresenter;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter.MalfunctionEditorView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model.bean.MalfunctionClassBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model.bean.MalfunctionTypeBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model.bean.MalfunctionRequestorBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.model.bean.MaterialClassBean;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

public class MalfunctionEditor2Fragment extends MalfunctionBaseFragment<MalfunctionEditorView, MalfunctionEditorPresenter> implements MalfunctionEditorView {
    public static final String PAGE_TAG = MalfunctionEditor2Fragment.class.getSimpleName();

    /**
     * Creates the fragment and carries the role id into it. The role id is the only state the
     * builder holds, and it is the only value written to and read from a Parcel.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionEditor2Fragment> implements Parcelable {
        public final static String ARG_RoleId = "ARG_RoleId";

        private String mRoleId; // role id type:String [S]

        /**
         * Creates a builder with no context and a null role id; closePage would then throw on
         * roleId.equals.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null, null);
        }

        public Builder(Context context, String mRoleId) {
            super(context);
            this.mRoleId = mRoleId;
        }


        @Override
        public MalfunctionEditor2Fragment create() {
            MalfunctionEditor2Fragment fragment = new MalfunctionEditor2Fragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_RoleId, mRoleId);
            // closePage reads ARG_RoleId back from these arguments, so the role id given to the
            // builder decides where the page goes after an upload.
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mRoleId);
        }

        protected Builder(Parcel in) {
            this.mRoleId = in.readString();
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }


    /*UI start*/
    EditText mCompanyEt;
    EditText mFirstNameEt;
    EditText mLastNameEt;
    EditText mYourContactNumberEt;
    Button mSubmitBtn;

    private void findViews(View pageView) {
        mCompanyEt = (EditText) pageView.findViewById(R.id.CompanyEt_repair_request_fragment_editor2);
        mFirstNameEt = (EditText) pageView.findViewById(R.id.FirstNameEt_repair_request_fragment_editor2);
        mLastNameEt = (EditText) pageView.findViewById(R.id.LastNameEt_repair_request_fragment_editor2);
        mYourContactNumberEt = (EditText) pageView.findViewById(R.id.YourContactNumberEt_repair_request_fragment_editor2);
        mSubmitBtn = (Button) pageView.findViewById(R.id.SubmitBtn_repair_request_fragment_editor2);
    }

    /*UI end*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.repair_request_fragment_editor2, container, false);
        return v;
    }

    @Override
    public MalfunctionEditorPresenter createPresenter() {
        return new MalfunctionEditorPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name here must match the one passed to onPageEnd in onPause, so that the start
        // and end events pair up for this screen.
        MobclickAgent.onPageStart("Report Repair Submit");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Report Repair Submit");
        MobclickAgent.onPause(getActivity());
    }

    void dataAction() {
        initArgs();
    }

    private void initArgs() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    void uiAction() {
        // getView() returns the layout inflated in onCreateView, because onViewCreated runs only
        // after that view exists. findViews has to come first because initViews and the listeners
        // use the EditText and Button fields.
        findViews(getView());
        initUI();
        // step 2
        presenter.updateMalfunctionDownPage();
    }


    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * Sets the toolbar and pre-fills the contact number from the current user's mobile phone. This
     * runs before setOnInteractListener, so the pre-filled number does not fire a watcher; it
     * reaches the presenter only through a later edit or saveDownPage.
     */
    private void initViews() {
        getToolBarView()
                .showHistory(false)
                .setTitle(R.string.repair_title);

        //contact
        try {
            UserInterface user_2 = getUser_2();
            // "N/A" is shown as an empty field rather than as literal text. For example, a stored
            // phone of "N/A" gives "", and "0812345678" is shown as it is.
            if ("N/A".equals(user_2.getMobilePhone())) {
                mYourContactNumberEt.setText("");
            } else {
                mYourContactNumberEt.setText(user_2.getMobilePhone());
            }
        } catch (Exception e) {
            // Any failure while reading the user is printed and then ignored, so the page still
            // opens with the contact field left empty.
            e.printStackTrace();
        }
    }

    private void setOnInteractListener() {

        mSubmitBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The dialog asks for confirmation before uploading. With setCancelable(false), it
                // can be closed only through Yes or No.
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.alert_dialog_content_submit)
                        .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // step 8 save down page data
                                saveDownPage();
                                // step 9 upload data
                                presenter.uploadEditedMalfunction();
                                dialog.dismiss();
                            }
                        })
                        .setCancelable(false)
                        .setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        mCompanyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // step 3 onTextChangedAction
                presenter.getUploadBuzObjArg().setCompanyName(s.toString());
                boolean isDownPageValid = presenter.isDownPageValid();
                mSubmitBtn.setEnabled(isDownPageValid);

            }
        });
        mFirstNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // step 3 onTextChangedAction
                presenter.getUploadBuzObjArg().setFirstName(s.toString());
                boolean isDownPageValid = presenter.isDownPageValid();
                mSubmitBtn.setEnabled(isDownPageValid);

            }
        });
        mLastNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // step 3 onTextChangedAction
                presenter.getUploadBuzObjArg().setLastName(s.toString());
                showBtnEnable();
            }
        });
        mYourContactNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // step 3 onTextChangedAction
                presenter.getUploadBuzObjArg().setContactNumber(s.toString());
                showBtnEnable();
            }
        });

    }

    private void req2ConfirmExist() {
        getContainerView().pageBack();
    }

    @Override
    public void showMalfunctionArgUiAction(MalfunctionServerInterface.UploadMalfunctionArg uploadMalfunctionArg) {
        mFirstNameEt.setText(uploadMalfunctionArg.getFirstName());
        mCompanyEt.setText(uploadMalfunctionArg.getCompanyName());
        mLastNameEt.setText(uploadMalfunctionArg.getLastName());
        if ("N/A".equals(uploadMalfunctionArg.getContactNumber())) {
            mYourContactNumberEt.setText("");
        } else {
            mYourContactNumberEt.setText(uploadMalfunctionArg.getContactNumber());
        }
    }

    @Override
    public void showBtnEnable() {
        boolean isDownPageValid = presenter.isDownPageValid();
        mSubmitBtn.setEnabled(isDownPageValid);
    }

    @Override
    public boolean onBackPressed() {
        // The fields are stored before the page closes, so text entered here is kept in the
        // presenter when the user goes back.
        saveDownPage();
        return super.onBackPressed();
    }

    /**
     * Reads all four fields as they are on screen and hands them to the presenter in one call.
     * Submit and Back both use it.
     */
    private void saveDownPage() {
        String companyName = mCompanyEt.getText().toString();
        String firstName = mFirstNameEt.getText().toString();
        String lastName = mLastNameEt.getText().toString();
        String contactNumber = mYourContactNumberEt.getText().toString();

        presenter.saveDownPage(companyName, firstName, lastName, contactNumber);
    }

    @Override
    public void closePage() {
        // The role id is the string placed in the arguments by Builder.create.
        String roleId = getArguments().getString(Builder.ARG_RoleId);

        // Roles "3" and "0" first open the repair home history page, and the returned observable
        // must be subscribed for that to run. Every role then exits the module; for example, a
        // role of "1" only exits.
        if (roleId.equals("3") || roleId.equals("0")) {
            getContainerView().showRepairHomeHistoryPage(getActivity(), this, roleId).subscribe();
        }
        getContainerView().exitRepairReportModule();
    }

    /**
     * These list and selection callbacks come from MalfunctionEditorView and have no effect on
     * this page, which shows only the contact fields.
     */
    @Override
    public void showLoadingMalfunctionRequestorListUi() {

    }

    @Override
    public void showMalfunctionRequestorListUi() {

    }

    @Override
    public void showEmptyMalfunctionRequestorListUi() {

    }


    @Override
    public void showFailMalfunctionRequestorListUi() {

    }

    @Override
    public void showSelectedMalfunctionRequestorUiAction(MalfunctionRequestorBean malfunctionRequestorBean) {

    }

    @Override
    public void showLoadingMalfunctionTypeListUi() {
    }

    @Override
    public void showMalfunctionTypeListUi() {
    }

    @Override
    public void showEmptyMalfunctionTypeListUi() {
    }


    @Override
    public void showFailMalfunctionTypeListUi() {
    }

    @Override
    public void showSelectedMalfunctionTypeUiAction(int position, MalfunctionTypeBean malfunctionTypeBean) {
    }

    @Override
    public void showMalfunctionTypeClassListUi() {

    }

    @Override
    public void showLoadingMaterialClassListUi() {

    }

    @Override
    public void showMaterialClassListUi() {

    }

    @Override
    public void showEmptyMaterialClassListUi() {

    }

    @Override
    public void showFailMaterialClassListUi() {

    }

    @Override
    public void showSelectedMalfunctionClassUiAction(int position, MalfunctionClassBean malfunctionClassBean) {

    }

    @Override
    public void showSelectedMaterialClassUiAction(int position, MaterialClassBean materialClassBean) {

    }

}
