/*
 * Collects a full name and a phone number for an OT aircon request and submits them through an
 * OtOpsTenantApplyPresenter. Once the view exists, ButterKnife binds the fields, the toolbar and
 * listeners are set up, and the presenter is asked to refresh the editor. Each text change copies
 * the field into the presenter's upload argument and recomputes whether submit is enabled. The
 * presenter answers through OtOpsTenantApplyView callbacks, of which only showOtRequestArgUiAction
 * and closePage act here, and Builder creates the fragment with a request id in its arguments.
 */
package com.welbelia.thailand.cic_asp.fun.otAircon.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.fun.otAircon.view.base.OtRequestActivity;
import com.welbelia.thailand.cic_asp.fun.otAircon.view.base.OtRequestEditorBaseFragment;
import com.welbelia.thailand.cic_asp.utils.otAircon.building.model.bean.BuildingBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.OtRequestServerInterface;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter.OtOpsTenantApplyPresenter;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.base.OtRequestFragmentBuilder;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtOpsTenantApplyView;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

public class OtRequestEditorDetail2Fragment extends OtRequestEditorBaseFragment<OtOpsTenantApplyView, OtOpsTenantApplyPresenter>
        implements OtOpsTenantApplyView {

    /**
     * Simple class name, returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = OtRequestEditorDetail2Fragment.class.getSimpleName();

    /**
     * Assigned by the $$ViewBinder during findViews and reset to null in onDestroyView;
     * package-private so that binder, in the same package, can write them.
     */
    EditText mFullNameEt;
    EditText mPhoneEt;
    Button mSubmitBtn;

    public OtRequestEditorDetail2Fragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the three view fields so they no longer reference the destroyed view
        // tree; any use of them after this point throws.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        return inflater.inflate(R.layout.ot_request_fragment_editor_apply2, container, false);
    }

    @Override
    public OtOpsTenantApplyPresenter createPresenter() {
        return new OtOpsTenantApplyPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach, before onCreateView, so nothing reached from here may touch the bound
        // view fields.
        dataAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one given to onPageEnd in onPause so the analytics library
        // pairs the two calls into one page visit.
        MobclickAgent.onPageStart("Online Application-OT Aircon Request Submit Detail");
        MobclickAgent.onResume(this.getActivity()); // 统计时长
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Online Application-OT Aircon Request Submit Detail");
        MobclickAgent.onPause(this.getActivity());
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() already returns the onCreateView result here, because the framework stores it
        // before calling onViewCreated.
        uiAction();
    }

    /**
     * Order matters: fields are bound before initUI adds listeners to them, and the watchers exist
     * before the presenter refresh, so text pushed in through showOtRequestArgUiAction is seen by
     * them.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        this.presenter.updateOtRequestEditor();// 刷新界面
    }


    private void findViews(View view) {
        // Bind the views of this fragment.
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews(){
        // Configures the base fragment's toolbar for this page and sets the OT aircon title.
        getToolBarView().showApplication(false)
                .setTitle(R.string.OtAircon_title);
    }

    private void setOnInteractListener() {
        // Submission is left entirely to the presenter, which uploads the argument object that the
        // two text watchers keep in sync with the fields.
        mSubmitBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                presenter.uploadEditedOtRequest();
            }
        });

        mFullNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The upload argument is written before validation so isDownPageValid judges the
                // text just typed rather than the previous value; the button state is recomputed
                // on every change.
                presenter.getUploadBuzObjArg().setFullName(s.toString());
                boolean valid = presenter.isDownPageValid();
                mSubmitBtn.setEnabled(valid);
            }
        });

        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern as the name field, so after either field changes the button
                // reflects the latest values of both.
                presenter.getUploadBuzObjArg().setPhone(s.toString());
                boolean valid = presenter.isDownPageValid();
                mSubmitBtn.setEnabled(valid);
            }
        });

    }

    private void req2ConfirmExist(){
        // 退出当前页面
        OtRequestEditorDetail2Fragment.this.getContainerView().pageBack();
    }

    private void initArgs() {

    }

    /**
     * These building-list callbacks belong to OtOpsTenantApplyView, but this page has no building
     * views, so they do nothing.
     */
    @Override
    public void showBuildingListUi() {

    }

    @Override
    public void showEmptyBuildingListUi() {

    }

    @Override
    public void showFailBuildingListUi() {

    }

    @Override
    public void showLoadingBuildingListUi() {

    }

    @Override
    public void showSelectedBuildingUiAction(BuildingBean buildingBean) {

    }

    @Override
    public void showOtRequestArgUiAction(OtRequestServerInterface.UploadDetailArg buzObjArg) {
        // setText fires the watchers added in setOnInteractListener, so the values are written
        // back into the upload argument and the submit button state is recomputed without user
        // input.
        mFullNameEt.setText(buzObjArg.getFullName());
        mPhoneEt.setText(buzObjArg.getPhone());
    }

    @Override
    public void closePage() {
        // Starts the OT home screen, then calls pageBack twice, stepping back two pages in the
        // container.
        OtRequestActivity.startOtHome(this.getActivity());
        // 退出到列表界面
        OtRequestEditorDetail2Fragment.this.getContainerView().pageBack();
        OtRequestEditorDetail2Fragment.this.getContainerView().pageBack();
    }

    /**
     * Creates this fragment for OtRequestFragmentBuilder navigation and can be parcelled; the only
     * value carried is the request id, stored under ARG_OtRequestId.
     */
    public static class Builder extends OtRequestFragmentBuilder<OtRequestEditorDetail2Fragment>
            implements Parcelable {

        public static final String ARG_OtRequestId = "ARG_OtRequestId";

        private String mOtRequestId;

        public Builder(Context context, String OtRequestId) {
            super(context);
            mOtRequestId = OtRequestId;
        }

        public static Builder newAdditionInstance() {
            // With one null argument this resolves to the protected Builder(Parcel) constructor,
            // which ignores its input, so mOtRequestId stays null and create() stores null under
            // ARG_OtRequestId.
            return new Builder(null);
        }

        @Override
        public OtRequestEditorDetail2Fragment create() {
            OtRequestEditorDetail2Fragment fragment = new OtRequestEditorDetail2Fragment();
            Bundle args = new Bundle();
            args.putString(ARG_OtRequestId, mOtRequestId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return OtRequestEditorDetail2Fragment.PAGE_TAG;
        }

        /**
         * Implicitly calls the superclass no-arg constructor and reads nothing from the parcel.
         */
        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * Required by the Parcelable contract; createFromParcel delegates to the protected Parcel
         * constructor.
         */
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

}
