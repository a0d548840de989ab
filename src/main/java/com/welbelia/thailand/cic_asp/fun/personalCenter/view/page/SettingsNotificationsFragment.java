/*
 * A settings page with a single toggle that turns push notifications on or off. initViews reads
 * the stored push flag from AppConfiguration, shows the on or off image and installs a click
 * listener. Each click reads the stored flag again, inverts it, redraws the image, saves and
 * commits the new value, then re-registers push through AppJpushManager. The saved configuration,
 * not the image, is the source of truth for the toggle's state. Presenter lifecycle works as on
 * the other personal-center pages. The base and e-card presenters are attached in onViewCreated
 * and detached in onDetach, while the verify-code presenter is attached in onViewCreated and
 * detached in onDestroyView.
 */
package com.welbelia.thailand.cic_asp.fun.personalCenter.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.bright_way.fun.mine.presenter.MineGetVerifyCodePresenter;
import com.welbelia.bright_way.fun.mine.view.inter.MineGetVerifyCodeView;
import com.welbelia.fun.ecard.model.bean.SettingInfoBean;
import com.welbelia.fun.ecard.presenter.ECardInfoPresenter;
import com.welbelia.fun.ecard.view.inter.ECardInfoView;
import com.welbelia.hkUtils.pc_hk.inter.PersonalCenterView;
import com.welbelia.hkUtils.pc_hk.presenter.EditUserAvatarPresenter;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.base.PersonalCenterBaseFragment;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.base.PersonalCenterFragmentBuilder;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.thailand.cic_asp.pub.pushMsg.model.AppJpushManager;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;

public class SettingsNotificationsFragment extends PersonalCenterBaseFragment<PersonalCenterView, EditUserAvatarPresenter> implements PersonalCenterView, ECardInfoView, MineGetVerifyCodeView {
    /**
     * The page tag returned by Builder.getPageTag, taken from the class's simple name.
     */
    public static final String PAGE_TAG = SettingsNotificationsFragment.class.getSimpleName();
    public static class Builder extends PersonalCenterFragmentBuilder<SettingsNotificationsFragment> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public SettingsNotificationsFragment create() {
            // Every build gives a new fragment with an empty argument Bundle, so getArguments is
            // never null for pages made this way.
            SettingsNotificationsFragment fragment = new SettingsNotificationsFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    @Override
    public EditUserAvatarPresenter createPresenter() {
        return new EditUserAvatarPresenter();
    }


    @Override
    public void doAfterGetUserInfo(String userInfoBeanStr) {
        // Commits the user-info string first, then parses it back and passes the bean to updateUi.
        // A UserNotLoginException from parsing is printed and not rethrown.
        AppConfiguration.getInstance().setUserLoginBeanStr(userInfoBeanStr).commitSave();
        try {
            updateUi(AppConfiguration.getInstance().getUserLoginBean());
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }


    private void updateUi(UserLoginBean userLoginBean) {

    }

    /**
     * Looked up by id in initViews instead of through the binder, and reassigned on each view
     * creation.
     */
    ImageView iv;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    private void dataAction() {
        initArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_notifications_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Presenters are attached before uiAction, so listeners installed there see attached
        // presenters.
        presenter.attachView(SettingsNotificationsFragment.this);
        mECardInfoPresenter = new ECardInfoPresenter();
        mECardInfoPresenter.attachView(SettingsNotificationsFragment.this);
        initMineGetVerifyCodePresenter();
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the verify-code presenter is released with the view. The base and e-card presenters
        // stay attached until onDetach.
        detachMineGetVerifyCodePresenter();
    }

    void uiAction() {
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        if (mTitleBarView != null) {
            mTitleBarView.init().setTitle("NOTIFICATIONS");
        }
        // The initial image follows the saved setting: true shows setting_pressed_on, false shows
        // setting_pressed_off.
        boolean flag= AppConfiguration.getInstance().isOpenJpushNotification();
        // getView is non-null here because initViews runs from onViewCreated, after onCreateView
        // has returned the inflated view.
        iv = (ImageView) getView().findViewById(R.id.iv);
        if(flag){
            iv.setImageResource(R.drawable.setting_pressed_on);
        }else {
            iv.setImageResource(R.drawable.setting_pressed_off);
        }
        // Toggle the push notification setting, save it and re-register push
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value is read again on each click instead of being cached. For
                // example, a stored true becomes false: the off image is shown, false is saved,
                // and push is re-registered.
                boolean flag= AppConfiguration.getInstance().isOpenJpushNotification();
                flag=!flag;
                if(flag){
                    iv.setImageResource(R.drawable.setting_pressed_on);
                }else {
                    iv.setImageResource(R.drawable.setting_pressed_off);
                }
                AppConfiguration appConfiguration=AppConfiguration.getInstance();
                appConfiguration.setOpenJpushNotification(flag);
                // The new value is committed before registerJpushManager is called, so the saved
                // setting is already updated when push registration is redone.
                appConfiguration.commitSave();
                AppJpushManager.registerJpushManager();
            }
        });
    }

    private void setOnInteractListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Each detach is guarded by isViewAttached, so a presenter that was never attached or is
        // already detached is skipped.
        if (presenter != null && presenter.isViewAttached()) {
            presenter.detachView(false);
        }
        if (mECardInfoPresenter != null && mECardInfoPresenter.isViewAttached()) {
            mECardInfoPresenter.detachView(false);
        }
    }

    private void rea2ConfirmLogout() {

    }


    private void initArgs() {

    }
    /**
     * Set in onViewCreated and released in onDetach. It is declared here, after its first use in
     * the class body.
     */
    private ECardInfoPresenter mECardInfoPresenter;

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
    public void showAfterEditUserAvatar(String userLoginStr) {
        // Hides the loading dialog, saves the returned login string, then reads it back into
        // updateUi. A missing login is printed and ignored.
        dismissLoadingDialog();
        AppConfiguration.getInstance().setUserLoginBeanStr(userLoginStr).commitSave();
        try {
            updateUi(AppConfiguration.getInstance().getUserLoginBean());
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    private void initMineGetVerifyCodePresenter() {
        // A new instance is created on each view creation and released by
        // detachMineGetVerifyCodePresenter in onDestroyView, which expects this to have run first.
        mMineGetVerifyCodePresenter = new MineGetVerifyCodePresenter();
        mMineGetVerifyCodePresenter.attachView(SettingsNotificationsFragment.this);
    }

    private void detachMineGetVerifyCodePresenter() {
        mMineGetVerifyCodePresenter.detachView(false);
    }


    @Override
    public void showGetVerifyCodeSucc(String verificationCodeId, String mobile) {
        // Forwards the code id and mobile number unchanged to the navigation helper.
        startMine2UseValidateCodeFragment(verificationCodeId, mobile);
    }

    private void startMine2UseValidateCodeFragment(String verificationCodeId, String mobile) {

    }

    /**
     * Assigned in initMineGetVerifyCodePresenter and detached in onDestroyView, so its lifetime
     * follows the fragment's view.
     */
    private MineGetVerifyCodePresenter mMineGetVerifyCodePresenter;

    @Override
    public void showGetVerifyCodeFail() {
    }

    @Override
    public void showGetVerifyCodeFail(ErrorCodeException e) {
    }

    @Override
    public void successGetSettingInfo(SettingInfoBean settingInfo) {

    }
}
