/*
 * Shows the first page of an overtime aircon request form: building, company, unit, start and end
 * time, and remarks. Each text edit is copied into the presenter's upload argument, and the Next
 * button is re-enabled only when presenter.isUpPageValid agrees. In onViewCreated, uiAction binds
 * views, sets up the toolbar and listeners, and then calls presenter.updateOtRequestEditor; the
 * presenter reaches the view through the OtOpsTenantApplyView callbacks at the end. The scroll
 * offset is kept in the fragment's own arguments Bundle: it is written in onDestroyView and read
 * in showOtRequestArgUiAction. Leaving the page always clears the presenter cache, and back needs
 * confirmation when remarks are non-empty.
 */
package com.welbelia.thailand.cic_asp.fun.otAircon.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.fun.otAircon.view.base.OtRequestActivity;
import com.welbelia.thailand.cic_asp.fun.otAircon.view.base.OtRequestEditorBaseFragment;
import com.welbelia.thailand.cic_asp.utils.otAircon.building.model.bean.BuildingBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.OtRequestServerInterface;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter.OtOpsTenantApplyPresenter;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.base.OtRequestFragmentBuilder;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtOpsTenantApplyView;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class OtRequestEditorDetail1Fragment extends OtRequestEditorBaseFragment<OtOpsTenantApplyView
        , OtOpsTenantApplyPresenter> implements OtOpsTenantApplyView {

    /**
     * The key under which the NestedScrollView offset is stored in getArguments(), so the offset
     * survives view recreation for as long as this fragment instance lives.
     */
    public static final String KEY_NestedScrollViewScrollY = "KEY_NestedScrollViewScrollY";

    /**
     * These view fields are filled by the ViewBinder and set to null by ButterKnife.unbind, so
     * they are only usable between onCreateView and onDestroyView.
     */
    android.widget.Spinner mBuildingTypeSpinner;

    EditTextByBytes mRemarksEt;

    TextView mRemarksTipsTv;

    android.widget.Button mNextBtn;

    NestedScrollView mNestedScrollView;

    TextView mCompanyEt;

    EditText mUnitEt;

    TextView mStartTimeEt;

    TextView mEndTimeEt;

    /**
     * Built on the first back press that finds non-empty remarks, and reused after that.
     */
    private android.support.v7.app.AlertDialog mExistDialog;

    public static final String PAGE_TAG = OtRequestEditorDetail1Fragment.class.getSimpleName();

    //新建fragment
    public static class Builder extends OtRequestFragmentBuilder<OtRequestEditorDetail1Fragment>
            implements Parcelable {

        /**
         * Written to and read from the Parcel in the same order, by writeToParcel and the Parcel
         * constructor.
         */
        private String mOtRequestId;

        public Builder(Context context) {
            super(context);
        }

        @Override
        public OtRequestEditorDetail1Fragment create() {
            // An arguments Bundle is always attached, even an empty one, because onDestroyView and
            // showOtRequestArgUiAction call getArguments() without a null check.
            OtRequestEditorDetail1Fragment fragment = new OtRequestEditorDetail1Fragment();

            Bundle args = new Bundle();

            fragment.setArguments(args);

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
            dest.writeString(this.mOtRequestId);
        }

        /**
         * The fields must be read in the order writeToParcel wrote them.
         */
        protected Builder(Parcel in) {
            this.mOtRequestId = in.readString();
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ot_request_fragment_editor_apply1, container, false);
        // The views are bound here, and again with the same root in findViews during
        // onViewCreated; the second bind only reassigns the same views.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public OtOpsTenantApplyPresenter createPresenter() {
        return new OtOpsTenantApplyPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // initArgs is called here through dataAction.
        dataAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This page name must match the one passed to onPageEnd in onPause, so that the Umeng page
        // statistics pair up.
        MobclickAgent.onPageStart("Online Application-OT Aircon Request Main Detail");
        MobclickAgent.onResume(getActivity());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Online Application-OT Aircon Request Main Detail");
        MobclickAgent.onPause(getActivity());
    }
    void dataAction() {
        this.initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        //保存nestScrollView 的Y轴滑动位置
        getArguments().putInt(KEY_NestedScrollViewScrollY, mNestedScrollView.getScrollY());
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    void uiAction() {
        this.findViews(getView());
        this.initUI();

        // The listeners are registered before this call. If the presenter answers with
        // showOtRequestArgUiAction, its setText calls pass through the watchers, which refill the
        // upload argument and update whether Next is enabled.
        presenter.updateOtRequestEditor();
    }
    private void findViews(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    private void initUI() {
        this.initViews();
        this.setOnInteractListener();
    }

    private void initViews() {
        getToolBarView()
                .showApplication(true)
                .clickApplilcation(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        super.showMethodPathInLogCat();

                        OtRequestActivity.startOtHome(getActivity());
                    }
                }).setTitle(R.string.OtAircon_title);

        // The 500 limit must stay in step with the "/500" counter text built in
        // setOnInteractListener.
        mRemarksEt.setMode2CalculateStringLength();
        mRemarksEt.setBytesLimit(500);
    }

    private void setOnInteractListener() {
        mNextBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                String remark = mRemarksEt.getText().toString();
                // The remark is saved before the second page opens, so that page works from the
                // presenter's current state.
                presenter.saveUpPage(remark);

                new OtRequestEditorDetail2Fragment.Builder(getActivity(), "")
                        .display();
            }
        });

        mRemarksEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int currentTextLength) {
                // For example, 37 counted characters show "37/500".
                String remarksTipsStr = currentTextLength + "/500";
                mRemarksTipsTv.setText(remarksTipsStr);
            }
        });

        mRemarksEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is copied into the upload argument before isUpPageValid runs, so
                // validation sees the edited value; swapping these two steps would validate the
                // previous text. The same holds for the company and unit watchers.
                presenter.getUploadBuzObjArg().setRemarks(s.toString());
                boolean enable = presenter.isUpPageValid();
                mNextBtn.setEnabled(enable);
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
                // mCompanyEt is a TextView, so this watcher fires on programmatic setText, for
                // example in showOtRequestArgUiAction.
                presenter.getUploadBuzObjArg().setCompanyName(s.toString());
                boolean enable = presenter.isUpPageValid();
                mNextBtn.setEnabled(enable);
            }
        });

        mUnitEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.getUploadBuzObjArg().setUnit(s.toString());
                boolean enable = presenter.isUpPageValid();
                mNextBtn.setEnabled(enable);
            }
        });

        // Times are not typed in; a click hands over to the presenter's picker. The chosen value
        // comes back as text through showOtRequestArgUiAction.
        mStartTimeEt.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                presenter.pickStartDateTime();
            }
        });

        mEndTimeEt.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                presenter.pickEndDateTime();
            }
        });
    }

    @Override
    public void showOtRequestArgUiAction(OtRequestServerInterface.UploadDetailArg uploadArg) {
        // Bundle.getInt returns 0 when no offset was saved, so the page starts at the top the
        // first time.
        mNestedScrollView.scrollTo(0, getArguments().getInt(KEY_NestedScrollViewScrollY));

        mUnitEt.setText(uploadArg.getUnit());
        mCompanyEt.setText(uploadArg.getCompanyName());

        DateTime startDateTime = uploadArg.getStartDateTime();
        // A null time leaves the field's current text or hint as it is.
        if(startDateTime != null) {
            // The pattern gives day/month/four-digit year, a space and a line break, then 24-hour
            // hour:minute, so the value shows on two lines.
            String startDateTimeStr = startDateTime.toString("dd/MM/yyyy \nHH:mm", Locale.UK);
            mStartTimeEt.setText(startDateTimeStr);
        }
        DateTime endDateTime = uploadArg.getEndDateTime();
        if(endDateTime != null) {
            String endDateTimeStr = endDateTime.toString("dd/MM/yyyy \nHH:mm", Locale.UK);
            mEndTimeEt.setText(endDateTimeStr);
        }
    }

    @Override
    public void closePage() {
        // A close asked for by the presenter skips the confirmation dialog and leaves at once.
        req2ConfirmExist();
    }

    @Override
    public boolean onBackPressed() {
        // The soft keyboard is hidden first, so it is not left open over the dialog or the
        // previous page.
        SysRes.showSoftInputOrNot(mRemarksEt, false);

        // Only the trimmed remarks decide whether to confirm. With blank remarks the page leaves
        // without a prompt, even if company or unit were filled. Returning true consumes the back
        // press while the dialog is showing.
        if(TextUtils.isEmpty(getDescription())) {
            presenter.clearCache();
            return super.onBackPressed();
        } else {
            showDialog4Exist();
            return true;
        }
    }
    private String getDescription() {
        return mRemarksEt.getText().toString().trim();
    }

    private void showDialog4Exist() {
        if(mExistDialog == null) {
            mExistDialog = new android.support.v7.app.AlertDialog.Builder(getContext())
                    .setTitle(com.welbelia.pay.R.string.utils_Quit_this_edit)
                    .setPositiveButton(com.welbelia.pay.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            req2ConfirmExist();
                        }
                    })
                    .setNegativeButton(com.welbelia.utils.pdf.R.string.util_text_cancel, null)
                    .create();
        }
        mExistDialog.show();
    }

    private void req2ConfirmExist() {
        // The cache is cleared before pageBack, so an editor opened later does not start from
        // stale input.
        presenter.clearCache();
        getContainerView().pageBack();
    }

    private void initArgs(){
    }


    @Override
    public void showLoadingBuildingListUi() {

    }

    @Override
    public void showEmptyBuildingListUi() {

    }

    @Override
    public void showFailBuildingListUi() {

    }

    @Override
    public void showBuildingListUi() {
        // A new adapter is built on each call, replacing whatever list the spinner showed before.
        List<BuildingBean> beanList = presenter.getBuildingListPresenter().getBuildingBeanList();

        SimpleArrayAdapter<BuildingBean> adapter = new SimpleArrayAdapter<BuildingBean>(getActivity()
                , R.layout.ot_request_item_spinner, R.layout.pub_item_spinner_dropdown1) {
            @Override
            protected void convert(ViewHolder viewHolder, BuildingBean item, int position) {
                viewHolder.setText(R.id.tv_ot_request_item_spinner, item.getName());
            }
            @Override
            protected void convert4DropDown(ViewHolder viewHolder, BuildingBean item, int position) {
                viewHolder.setText(R.id.tv_pub_item_spinner_dropdown1, item.getName());
            }
        };
        adapter.addAll(beanList);

        mBuildingTypeSpinner.setAdapter(adapter);
        // The listener is attached after setAdapter. A Spinner may report its initial selection on
        // layout, which would call selectBuilding(0).
        mBuildingTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                presenter.getBuildingListPresenter().selectBuilding(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void showSelectedBuildingUiAction(BuildingBean data) {
        // The presenter's stored position is pushed to the spinner. If it differs from the current
        // selection, the listener fires and calls selectBuilding with the same position again.
        int position = presenter.getBuildingListPresenter().getSelectBuildingPosition();
        mBuildingTypeSpinner.setSelection(position);
    }
}
