/*
 * A personal-center page that takes an ID card number and submits it as a user-info edit.
 * onCreateView inflates the layout and binds the text field and Next button. onViewCreated
 * attaches four presenters before it wires the button: the base avatar presenter, the e-card
 * presenter, the current-user presenter and the verify-code presenter. A click on Next sends the
 * typed number through the current-user presenter. When the edit callback reports result type 1,
 * the host activity is finished. Presenter teardown is split between onDestroyView and onDetach,
 * so each attach in onViewCreated must keep its matching detach.
 */
package com.welbelia.thailand.cic_asp.fun.personalCenter.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.bright_way.fun.mine.presenter.MineGetVerifyCodePresenter;
import com.welbelia.bright_way.fun.mine.view.inter.MineGetVerifyCodeView;
import com.welbelia.fun.asp.other.model.OtherServerInterface;
import com.welbelia.fun.asp.other.model.bean.ResultBean;
import com.welbelia.fun.asp.other.presenter.CurrentUserPresenter;
import com.welbelia.fun.asp.other.view.inter.CurrentUserView;
import com.welbelia.fun.ecard.model.bean.SettingInfoBean;
import com.welbelia.fun.ecard.presenter.ECardInfoPresenter;
import com.welbelia.fun.ecard.view.inter.ECardInfoView;
import com.welbelia.hkUtils.pc_hk.inter.PersonalCenterView;
import com.welbelia.hkUtils.pc_hk.presenter.EditUserAvatarPresenter;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.base.PersonalCenterBaseFragment;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.base.PersonalCenterFragmentBuilder;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;

public class PersonalVerificationIDcardFragment extends PersonalCenterBaseFragment<PersonalCenterView, EditUserAvatarPresenter> implements PersonalCenterView, ECardInfoView, MineGetVerifyCodeView,CurrentUserView {
    /**
     * Used as the page tag through Builder.getPageTag, and equal to the class's simple name.
     */
    public static final String PAGE_TAG = PersonalVerificationIDcardFragment.class.getSimpleName();
    public static class Builder extends PersonalCenterFragmentBuilder<PersonalVerificationIDcardFragment> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public PersonalVerificationIDcardFragment create() {
            PersonalVerificationIDcardFragment fragment = new PersonalVerificationIDcardFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
    /**
     * Assigned by the view binder in onCreateView and set to null by ButterKnife.unbind in
     * onDestroyView. These fields are valid only while the view exists.
     */
    EditText etCardIdName;
    Button btNext;
    private ECardInfoPresenter mECardInfoPresenter;
    private MineGetVerifyCodePresenter mMineGetVerifyCodePresenter;
    /**
     * Recreated in every onViewCreated and detached in onDestroyView. The Next click handler reads
     * it, so it must be set before the listener is installed.
     */
    private CurrentUserPresenter currentUserPresenter;
    boolean is_save=false;
    @Override
    public EditUserAvatarPresenter createPresenter() {
        return new EditUserAvatarPresenter();
    }

    @Override
    public void showEditUserInfoVJViewSuccUi(ResultBean mResultBean) {
        // Only result type 1 closes the host activity. Any other value leaves the page open with
        // the entered text intact.
        if(mResultBean.getResultType()==1){
            getActivity().finish();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so the work it starts must not touch bound widgets.
        dataAction();
    }

    private void dataAction() {
        initArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_account_verification_id_card_fragment, container, false);
        // Must run before onViewCreated, because setOnInteractListener dereferences btNext.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All presenters are attached before uiAction installs the click listener, so a click can
        // never reach a null currentUserPresenter.
        presenter.attachView(PersonalVerificationIDcardFragment.this);
        mECardInfoPresenter = new ECardInfoPresenter();
        mECardInfoPresenter.attachView(this);
        currentUserPresenter = new CurrentUserPresenter();
        currentUserPresenter.attachView(PersonalVerificationIDcardFragment.this);
        initMineGetVerifyCodePresenter();
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The verify-code and current-user presenters are detached with the view and recreated in
        // onViewCreated. The base presenter and the e-card presenter stay attached until onDetach.
        detachMineGetVerifyCodePresenter();
        if (currentUserPresenter != null && currentUserPresenter.isViewAttached()) {
            currentUserPresenter.detachView(false);
        }
        // Runs after the presenters are detached. It clears etCardIdName and btNext through the
        // binder's unbind.
        ButterKnife.unbind(this);
    }

    void uiAction() {
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title is set only when the base fragment has supplied a title bar.
        if (mTitleBarView != null) {
            mTitleBarView.init().setTitle("MY ACCOUNT");
        }
    }

    private void setOnInteractListener() {
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card number is read when the button is clicked and passed as typed. This
                // fragment does no trimming or empty check, so an empty field sends an empty
                // string.
                OtherServerInterface.EditUserInfoVJArg args=new OtherServerInterface.EditUserInfoVJArg();
                args.setIdCardNo(etCardIdName.getText().toString());
                currentUserPresenter.EditUserInfoVJ(args);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The isViewAttached guard skips a presenter that was never attached or is already
        // detached, so detachView is not called twice.
        if (presenter != null && presenter.isViewAttached()) {
            presenter.detachView(false);
        }
        if (mECardInfoPresenter != null && mECardInfoPresenter.isViewAttached()) {
            mECardInfoPresenter.detachView(false);
        }
    }


    @Override
    public void showAfterEditUserAvatar(String userLoginStr) {
        // Hides the loading dialog, saves and commits the returned login string, then reads it
        // back as a bean for updateUi. A UserNotLoginException from the read-back is printed and
        // not rethrown.
        dismissLoadingDialog();
        AppConfiguration.getInstance().setUserLoginBeanStr(userLoginStr).commitSave();
        try {
            updateUi(AppConfiguration.getInstance().getUserLoginBean());
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    private void initMineGetVerifyCodePresenter() {
        // A new presenter is created on each view creation. It is paired with
        // detachMineGetVerifyCodePresenter in onDestroyView, which expects this to have run first.
        mMineGetVerifyCodePresenter = new MineGetVerifyCodePresenter();
        mMineGetVerifyCodePresenter.attachView(PersonalVerificationIDcardFragment.this);
    }

    private void detachMineGetVerifyCodePresenter() {
        mMineGetVerifyCodePresenter.detachView(false);
    }


    @Override
    public void showGetVerifyCodeSucc(String verificationCodeId, String mobile) {
        startMine2UseValidateCodeFragment(verificationCodeId, mobile);
    }

    private void initArgs() {

    }

    private void startMine2UseValidateCodeFragment(String verificationCodeId, String mobile) {

    }

    private void updateUi(UserLoginBean userLoginBean) {

    }

    @Override
    public void doAfterGetUserInfo(String userInfoBeanStr) {

    }

    @Override
    public void showGetVerifyCodeFail(ErrorCodeException e) {
    }

    @Override
    public void showECardInfoUi() {

    }

    @Override
    public void showEmptyECardInfoUi() {

    }

    @Override
    public void showFailECardInfoUi() {

    }

    @Override
    public void showLoadingECardInfoUi() {

    }

    @Override
    public void showGetCurrentUserInfoViewSuccUi(String uerLoginBeanStr) {

    }

    @Override
    public void successGetSettingInfo(SettingInfoBean settingInfo) {

    }

    @Override
    public void showGetVerifyCodeFail() {
    }

    @Override
    public void showGetPagedPromotionsFailUi(boolean isLoadingNewData) {
    }

}
