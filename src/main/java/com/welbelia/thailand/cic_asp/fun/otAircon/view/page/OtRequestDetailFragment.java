/*
 * Shows one OT aircon request in full and lets the tenant cancel it or sign for it.
 * createPresenter reads the request id from the fragment arguments, which Builder.create puts
 * there, and builds both the detail presenter and a separate cancel presenter with that id. After
 * the view is inflated and bound, onViewCreated wires the listeners, asks the detail presenter to
 * load and attaches the cancel presenter. The presenter answers through the show...Ui callbacks,
 * which flip a ViewAnimator between content, loading, empty and fail. Pull to refresh, retry taps,
 * a finished cancel and a return from the signature page all reload through updateOtRequestDetail.
 */
package com.welbelia.thailand.cic_asp.fun.otAircon.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean.OtRequestBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter.OtOpsTenantCancelPresenter;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter.OtRequestDetailPresenter;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.base.OtRequestBaseFragment;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.base.OtRequestFragmentBuilder;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtOpsTenantCancelView;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtRequestDetailView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class OtRequestDetailFragment extends OtRequestBaseFragment<OtRequestDetailView, OtRequestDetailPresenter>
        implements OtRequestDetailView, OtOpsTenantCancelView {
    /**
     * Returned by Builder.getPageTag, so the page tag is always this class's simple name.
     */
    public static final String PAGE_TAG = OtRequestDetailFragment.class.getSimpleName();
    /**
     * Bundle key shared by Builder.create, which writes the request id, and createPresenter, which
     * reads it; both sides must use this constant.
     */
    public static final String ARG_OtRequestId = "ARG_OtRequestId";
    @Bind(R.id.emptyTv_ot_request_fragment_detail)
    TextView mEmptyTv;
    @Bind(R.id.failTv_ot_request_fragment_detail)
    TextView mFailTv;
    @Bind(R.id.viewAnimator_ot_request_fragment_detail)
    ViewAnimator mViewAnimator;
    @Bind(R.id.SwipeRefreshLayout_ot_request_fragment_detail)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.StatusTv_ot_request_fragment_detail)
    TextView mStatusTv;
    @Bind(R.id.TimeOfReceiptReceivedTv_ot_request_fragment_detail)
    TextView mTimeOfReceiptReceivedTv;
    @Bind(R.id.ReceivedAndArrangedByTechnician_ot_request_fragment_detail)
    TextView mReceivedAndArrangedByTechnician;
    /**
     * Visible only for status 3, which showOtRequestDetailUi decides itself rather than through a
     * presenter flag.
     */
    @Bind(R.id.AcknownledgedLl_ot_request_fragment_detail)
    LinearLayout mAcknownledgedLl;
    @Bind(R.id.ApplicationDetailsLl_ot_request_fragment_detail)
    LinearLayout mApplicationDetailsLl;
    @Bind(R.id.NoTv_ot_request_fragment_detail)
    TextView mNoTv;
    @Bind(R.id.TimeTitleTv_ot_request_fragment_detail)
    TextView mTimeTitleTv;
    @Bind(R.id.TimeOfApplicationTv_ot_request_fragment_detail)
    TextView mTimeOfApplicationTv;
    @Bind(R.id.BuildingTv_ot_request_fragment_detail)
    TextView mBuildingTv;
    @Bind(R.id.CompanyTv_ot_request_fragment_detail)
    TextView mCompanyTv;
    @Bind(R.id.UnitNoFloorTv_ot_request_fragment_detail)
    TextView mUnitNoFloorTv;
    @Bind(R.id.DateHourPeriodTv_ot_request_fragment_detail)
    TextView mDateHourPeriodTv;
    @Bind(R.id.FullNameTv_ot_request_fragment_detail)
    TextView mFullNameTv;
    @Bind(R.id.PhoneTv_ot_request_fragment_detail)
    TextView mPhoneTv;
    @Bind(R.id.RemarkTv_ot_request_fragment_detail)
    TextView mRemarkTv;
    @Bind(R.id.ActionLl_ot_request_fragment_detail)
    LinearLayout mActionLl;
    @Bind(R.id.TimeOfReceiptTv_ot_request_fragment_detail)
    TextView mTimeOfReceiptTv;
    @Bind(R.id.ReceivedAndArranged_ot_request_fragment_detail)
    TextView mReceivedAndArranged;
    @Bind(R.id.ActualOtAirHourPeriod_ot_request_fragment_detail)
    TextView mActualOtAirHourPeriod;
    @Bind(R.id.ActionTotalServiceHour_ot_request_fragment_detail)
    TextView mTotalServiceHour;
    @Bind(R.id.AcceptanceLl_ot_request_fragment_detail)
    LinearLayout mAcceptanceLl;
    @Bind(R.id.AcceptanceTotalServiceHourTv_ot_request_fragment_detail)
    TextView mTotalServiceHourTv;
    @Bind(R.id.TotalServiceArea_ot_request_fragment_detail)
    TextView mTotalServiceArea;
    @Bind(R.id.HourlyCharge_ot_request_fragment_detail)
    TextView mHourlyCharge;
    @Bind(R.id.MinimumHourlyCharge_ot_request_fragment_detail)
    TextView mMinimumHourlyCharge;
    @Bind(R.id.TotalOtAirCharge_ot_request_fragment_detail)
    TextView mTotalOtAirCharge;
    @Bind(R.id.SignatureOfApplicantLl_ot_request_fragment_detail)
    LinearLayout mSignatureOfApplicantLl;
    @Bind(R.id.Iv_ot_request_fragment_detail)
    ImageView mIv;
    @Bind(R.id.ReasonForRejectionLl_ot_request_fragment_detail)
    LinearLayout mReasonForRejectionLl;
    @Bind(R.id.ReasonForRejectionTv_ot_request_fragment_detail)
    TextView mReasonForRejectionTv;
    @Bind(R.id.TimeOfReceiptLl_ot_request_fragment_detail)
    LinearLayout TimeOfReceiptLl;
    @Bind(R.id.TimeOfRejectTv_ot_request_fragment_detail)
    TextView mTimeOfRejectTv;
    @Bind(R.id.RejectedByTechnician_ot_request_fragment_detail)
    TextView mRejectedByTechnicianTv;
    @Bind(R.id.TenantCancelBtn_ot_request_fragment_detail)
    Button mTenantCancelBtn;
    @Bind(R.id.SignBtn_ot_request_fragment_detail)
    Button mSignBtn;
    /**
     * Second presenter, for the cancel action, kept beside the base class's presenter. It is
     * created in createPresenter, attached in onViewCreated and detached in onDestroyView, so it
     * must be non-null before either of those runs.
     */
    private OtOpsTenantCancelPresenter mOtOpsTenantCancelPresenter;

    public OtRequestDetailFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed to onPageStart here must equal the one passed to onPageEnd in
        // onPause, so the analytics library can pair the two.
        MobclickAgent.onPageStart("Online Application-OT Aircon Applications Detail");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Online Application-OT Aircon Applications Detail");
        MobclickAgent.onPause(getActivity());
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onDestroyView() {
        // The cancel presenter is detached before the base teardown, mirroring attachView in
        // onViewCreated. ButterKnife.unbind then nulls every bound view field, so nothing may
        // touch those fields after this point.
        mOtOpsTenantCancelPresenter.detachView(false);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.ot_request_fragment_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public OtRequestDetailPresenter createPresenter() {
        // getArguments() must be non-null here, which holds for fragments made by Builder.create;
        // a fragment created with the bare constructor would throw on this line. Both presenters
        // receive the same id.
        String otRequestId = getArguments().getString(ARG_OtRequestId);
        mOtOpsTenantCancelPresenter = new OtOpsTenantCancelPresenter(otRequestId);
        return new OtRequestDetailPresenter(otRequestId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // uiAction runs before the load request so the toolbar title and listeners are in place
        // before any presenter callback arrives; the cancel presenter is attached last.
        uiAction();
        presenter.updateOtRequestDetail();
        mOtOpsTenantCancelPresenter.attachView(this);
    }

    /**
     * Binds again against getView(), the same root returned from onCreateView, then sets the
     * toolbar title and listeners.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * <p>查找属性对象</p>
     */
    private void findViews(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    /**
     * 初始化界面元素状态
     */
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarView().setTitle(R.string.otRequest_ApplicationDetails);
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is dropped at once; progress is shown instead by the loading child
                // of mViewAnimator, which showLoadingOtRequestDetailUi selects.
                mSwipeRefreshLayout.setRefreshing(false);
                OtRequestDetailFragment.this.presenter.updateOtRequestDetail();
            }
        });

        mTenantCancelBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Cancel only sends the request; the outcome reaches this fragment through
                // showCancelledDetailUiAction, which reloads the detail.
                mOtOpsTenantCancelPresenter.cancel();
            }
        });

        mSignBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Reads the id from the loaded bean; this button only becomes visible inside
                // showOtRequestDetailUi, after a bean has been shown.
                SignatureActivity.start(getActivity(), OtRequestDetailFragment.this.presenter.getOtRequestBean().getOtRequestId());
            }
        });

        // One listener serves both the empty and fail views, so tapping either one retries the
        // same load.
        OnDebouncedClickListener onDebouncedClickListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                OtRequestDetailFragment.this.presenter.updateOtRequestDetail();
            }
        };
        mEmptyTv.setOnClickListener(onDebouncedClickListener);
        mFailTv.setOnClickListener(onDebouncedClickListener);
        mIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Wraps the signature image string in a one-item list and opens the preview at
                // index 0. Any exception while reading the bean or opening the preview is caught
                // and ignored, so the tap then does nothing.
                try {
                    String s = OtRequestDetailFragment.this.presenter.getOtRequestBean().getSignImage();
                    ArrayList<String> list = new ArrayList<>();
                    list.add(s);
                    ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), list, 0);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Selects child 0 and fills the page from the presenter's current bean. Each optional block is
     * shown or hidden first and only filled when shown, so a hidden block keeps whatever text an
     * earlier call left in it. Example: for status 3 the acknowledged block appears with the
     * receipt time and technician, while the action, acceptance, signature and rejection blocks
     * follow the presenter's isShow flags.
     */
    @Override
    public void showOtRequestDetailUi() {
        mViewAnimator.setDisplayedChild(0);
        OtRequestBean otRequestBean = presenter.getOtRequestBean();
        mStatusTv.setText(presenter.getRequestStateStr());
        initApplicationDetails(otRequestBean);
        boolean showAcknownledged = otRequestBean.getStatus() == 3;
        SysRes.setVisibleOrGone(mAcknownledgedLl, showAcknownledged);
        if (showAcknownledged) {
            mTimeOfReceiptReceivedTv.setText(otRequestBean.getTimeOfReceiptStr());
            mReceivedAndArrangedByTechnician.setText(otRequestBean.getByTechnician());
        }
        boolean showAction = presenter.isShowAction();
        SysRes.setVisibleOrGone(mActionLl, showAction);
        if (showAction) {
            initAction(otRequestBean);
        }
        boolean showAcceptance = presenter.isShowAcceptance();
        SysRes.setVisibleOrGone(mAcceptanceLl, showAcceptance);
        if (showAcceptance) {
            initAcceptance(otRequestBean);
        }
        boolean showSignature = presenter.isShowSignature();
        SysRes.setVisibleOrGone(mSignatureOfApplicantLl, showSignature);
        if (showSignature) {
            initSignature(otRequestBean);
        }
        boolean showReasonForRejection = presenter.isShowReasonForRejection();
        SysRes.setVisibleOrGone(mReasonForRejectionLl, showReasonForRejection);
        if (showReasonForRejection) {
            initReasonForRejection(otRequestBean);
        }

        // Button visibility comes only from presenter flags; the click handlers themselves do not
        // check the status again.
        boolean showBtn_TenantCancel = presenter.isShowBtn_TenantCancel();
        SysRes.setVisibleOrGone(mTenantCancelBtn, showBtn_TenantCancel);

        boolean show_Btn_TenantSign = presenter.isShowBtn_TenantSign();
        SysRes.setVisibleOrGone(mSignBtn, show_Btn_TenantSign);
    }

    private void initApplicationDetails(OtRequestBean otRequestBean) {
        mNoTv.setText(otRequestBean.getFormNo());
        // Statuses 1 and 4 switch the time row to cancellation. For status 4 the title becomes
        // otRequest_CancellationTime and the value getCancelTimeStr(). Any other status, such as
        // 3, shows otRequest_TimeOfApplication with getAddTimeStr().
        boolean otApplication = otRequestBean.getStatus() == 1 || otRequestBean.getStatus() == 4;
        int titleStrId;
        if (otApplication) {
            titleStrId = R.string.otRequest_CancellationTime;
        } else {
            titleStrId = R.string.otRequest_TimeOfApplication;
        }
        mTimeTitleTv.setText(titleStrId);
        String timeStr;
        if (otApplication) {
            timeStr = otRequestBean.getCancelTimeStr();
        } else {
            timeStr = otRequestBean.getAddTimeStr();
        }
        mTimeOfApplicationTv.setText(timeStr);
        mBuildingTv.setText(otRequestBean.getBuildingName());
        mCompanyTv.setText(otRequestBean.getCompanyName());
        mUnitNoFloorTv.setText(otRequestBean.getUnitNoAndFloor());
        mDateHourPeriodTv.setText(otRequestBean.getDateHourPeriodStr());
        mFullNameTv.setText(otRequestBean.getFullName());
        mPhoneTv.setText(otRequestBean.getPhone());
        mRemarkTv.setText(otRequestBean.getRemarks());
    }

    /**
     * Total service hours come from the presenter, not the bean, and initAcceptance reuses the
     * same string.
     */
    private void initAction(OtRequestBean otRequestBean) {
        mTimeOfReceiptTv.setText(otRequestBean.getTimeOfReceiptStr());
        mReceivedAndArranged.setText(otRequestBean.getByTechnician());
        mActualOtAirHourPeriod.setText(otRequestBean.getActualOtAirHourPeriod());
        mTotalServiceHour.setText(presenter.getActionTotalServiceHourStr());
    }

    /**
     * The acceptance total repeats the action total from the presenter; the other values are shown
     * as the bean formats them.
     */
    private void initAcceptance(OtRequestBean otRequestBean) {
        mTotalServiceHourTv.setText(presenter.getActionTotalServiceHourStr());
        mTotalServiceArea.setText(otRequestBean.getTotalServiceAreaStr());
        mHourlyCharge.setText(otRequestBean.getHourlyCharge());
        mMinimumHourlyCharge.setText(otRequestBean.getMinimumHourlyChargeStr());
        mTotalOtAirCharge.setText(otRequestBean.getTotalOTAirCharge());
    }

    /**
     * ImageBuilder loads the signature image into mIv; the mIv click handler previews the same
     * string.
     */
    private void initSignature(OtRequestBean otRequestBean) {
        String signImage = otRequestBean.getSignImage();
        new ImageBuilder().display(mIv, signImage);
    }

    /**
     * The technician name uses getByTechnician, the same getter the acknowledged and action blocks
     * use.
     */
    private void initReasonForRejection(OtRequestBean otRequestBean) {
        mReasonForRejectionTv.setText(otRequestBean.getRejectMessage());
        mTimeOfRejectTv.setText(otRequestBean.getRejectTimeStr());
        mRejectedByTechnicianTv.setText(otRequestBean.getByTechnician());
    }

    /**
     * Child indexes follow the ViewAnimator's order in the layout: 0 content, 1 loading, 2 empty,
     * 3 fail. Reordering the layout children means changing these four numbers together.
     */
    @Override
    public void showLoadingOtRequestDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyOtRequestDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailOtRequestDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 reloads the detail whatever resultCode says; every other code goes to the
        // base class.
        switch (requestCode) {
            // result of the signature page
            case 1:
                presenter.updateOtRequestDetail();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Callback from the cancel presenter through OtOpsTenantCancelView; reloading lets the new
     * status reset which blocks and buttons are visible.
     */
    @Override
    public void showCancelledDetailUiAction() {
        presenter.updateOtRequestDetail();
    }

    private void initArgs() {

    }

    /**
     * Carries only the request id across a Parcel. The Context passed to the public constructor
     * goes to the base class and is not written to the Parcel.
     */
    public static class Builder extends OtRequestFragmentBuilder<OtRequestDetailFragment> implements Parcelable {

        private String mOtRequestId;

        public Builder(Context context, String otRequestId) {
            super(context);
            this.mOtRequestId = otRequestId;
        }

        protected Builder(Parcel in) {
            // Reads the single string in the same order writeToParcel writes it.
            mOtRequestId = in.readString();
        }

        @Override
        public OtRequestDetailFragment create() {
            OtRequestDetailFragment fragment = new OtRequestDetailFragment();
            Bundle args = new Bundle();
            args.putString(ARG_OtRequestId, mOtRequestId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcelled state is one string and holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mOtRequestId);
        }

        /**
         * Android requires this static CREATOR to rebuild the Builder from a Parcel; newArray only
         * allocates an empty array of the given size.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
