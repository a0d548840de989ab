/*
 * Shows the signed-in user's account page: avatar, name, level and app version, with actions for
 * the e-card QR code, password reset, logout and the disclaimer text. Three presenters work side
 * by side: the base avatar presenter, an ECardInfoPresenter for setting info, and a
 * MineGetVerifyCodePresenter for the reset flow. All three are attached in onViewCreated before
 * the click listeners are installed, and each answers through the view callbacks this class
 * implements. User data is kept in the shared AppConfiguration, and every refresh reads the parsed
 * user back from there.
 */
package com.welbelia.thailand.cic_asp.fun.personalCenter.view.page;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.bright_way.fun.mine.presenter.MineGetVerifyCodePresenter;
import com.welbelia.bright_way.fun.mine.view.base.MineActivity;
import com.welbelia.bright_way.fun.mine.view.inter.MineGetVerifyCodeView;
import com.welbelia.bright_way.fun.mine.view.page.Mine2UseValidateCodeFragment;
import com.welbelia.fun.ecard.model.bean.SettingInfoBean;
import com.welbelia.fun.ecard.presenter.ECardInfoPresenter;
import com.welbelia.fun.ecard.view.inter.ECardInfoView;
import com.welbelia.hkUtils.pc_hk.inter.PersonalCenterView;
import com.welbelia.hkUtils.pc_hk.presenter.EditUserAvatarPresenter;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.thailand.cic_asp.fun.login.view.base.LoginActivity;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.base.PersonalCenterBaseFragment;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.base.PersonalCenterFragmentBuilder;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.thailand.cic_asp.pub.pushMsg.model.AppJpushManager;
import com.welbelia.utils.Tools;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.permissions.PermissionsManager;
import com.welbelia.utils.permissions.PermissionsResultAction;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * The generic arguments tie the base class to PersonalCenterView and EditUserAvatarPresenter, so
 * the inherited presenter field is an EditUserAvatarPresenter. The two other view interfaces are
 * served by presenters that this class creates itself.
 */
public class PersonalCenterFragment extends PersonalCenterBaseFragment<PersonalCenterView,
        EditUserAvatarPresenter> implements PersonalCenterView, ECardInfoView,
        MineGetVerifyCodeView {

    /**
     * Simple class name of this fragment, returned by Builder.getPageTag to identify the page.
     */
    public static final String PAGE_TAG = PersonalCenterFragment.class.getSimpleName();

    /**
     * The eight view fields below are package-private so the ViewBinder in this package can fill
     * them during onCreateView. They are null before that and again after unbinding.
     */
    TextView mUserName;

    TextView mLevelType;

    ImageView mUserPicture;

    TextView mMyQrCode;

    TextView mResetPassord;

    TextView mLogout;

    TextView mdisclaimerPrivacyPolicy;

    TextView mVersionString;

    /**
     * 退出登录的弹窗
     */
    private AlertDialog mLogoutDialog;
    /**
     * Created anew in every onViewCreated and detached in onDetach. The disclaimer click listener
     * uses it.
     */
    private ECardInfoPresenter mECardInfoPresenter;
    /**
     * Created in onViewCreated and detached in onDestroyView, so it serves the reset-password
     * click only while the view exists.
     */
    private MineGetVerifyCodePresenter mMineGetVerifyCodePresenter;

    @Override
    public EditUserAvatarPresenter createPresenter() {
        return new EditUserAvatarPresenter();
    }

    /**
     * Refreshes the avatar, name and level from the given user. The avatar click listener captures
     * this userInfo, so a later call replaces it with a listener bound to the newer data. A click
     * previews the avatar URL as a one-image gallery starting at index 0, and does nothing when
     * the URL is empty or null.
     */
    private void updateUi(final UserLoginBean userInfo) {
        MainActivity.setUserImage(mUserPicture);
        mUserPicture.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                String imgUrl = userInfo.getAvatar();
                if (!TextUtils.isEmpty(imgUrl)) {
                    ArrayList<String> imgUrls = new ArrayList<>();
                    imgUrls.add(imgUrl);
                    ImageModule.getInstance().showMultiImagePreviewPage(getActivity(),
                            imgUrls, 0);
                }
            }
        });
        mUserName.setText(userInfo.getUserName());
        mLevelType.setText(userInfo.getLevelTypeName());
    }

    /**
     * 获取用户信息成功
     */
    @Override
    public void doAfterGetUserInfo(String strUserInfo) {
        // The raw string is saved first and then read back as a parsed bean, so the page shows
        // what was stored. If reading it back throws UserNotLoginException, the stack trace is
        // printed and the views keep their old values.
        AppConfiguration.getInstance().setUserLoginBeanStr(strUserInfo).commitSave();
        //更新显示
        try {
            updateUi(AppConfiguration.getInstance().getUserLoginBean());
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void successGetSettingInfo(SettingInfoBean infoBean) {
        // Opens the HTML from the setting info in the container under a fixed English title.
        String disclaimerPrivacyPolicy = infoBean.getDisclaimerAndPrivacyPolicy();
        String title = "Disclaimer & Privacy Policy";
        getContainerView().openHtmlContent(disclaimerPrivacyPolicy, title);
    }

    @Override
    public void showGetVerifyCodeFail() {

    }

    ///////////////////////////// 生命周期///////////////////////////////

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    private void dataAction() {
        initArgs();
    }

    private void initArgs() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout without attaching it to the container, then ButterKnife.bind fills
        // the view fields through the ViewBinder. The listeners installed in onViewCreated need
        // those fields to be set.
        View vRoot = inflater.inflate(com.welbelia.awc.awcconnext.R.layout.personal_center_fragment_main, container,
                false);
        ButterKnife.bind(this, vRoot);
        return vRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenters are attached before uiAction, so they are ready when the listeners it
        // installs are clicked.
        presenter.attachView(this);
        mECardInfoPresenter = new ECardInfoPresenter();
        mECardInfoPresenter.attachView(this);

        initMineGetVerifyCodePresenter();

        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the verify-code presenter is released here. The other two stay attached until
        // onDetach.
        detachMineGetVerifyCodePresenter();
    }

    //////////////////////////////页面动作//////////////////////////////

    void uiAction() {
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title bar comes from the base class and may be absent, hence the null check.
        if (mTitleBarView != null) {
            mTitleBarView.init().setTitle("ACCOUNT");
        }
        MainActivity.setUserImage(mUserPicture);

        //更新显示
        UserLoginBean userLoginBean;
        // With no logged-in user the method returns early, so name, level and version string all
        // keep what the layout defines.
        try {
            userLoginBean = AppConfiguration.getInstance().getUserLoginBean();
        } catch (UserNotLoginException e) {
            return;
        }
        String displayUserName = userLoginBean.getUserName();
        mUserName.setText(displayUserName);
        mLevelType.setText(userLoginBean.getLevelTypeName());
        mVersionString.setText(Tools.getVersionName(getContext()));
    }

    private void setOnInteractListener() {
        // The QR entry opens the e-card detail page, passing an empty string as the argument.
        mMyQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳至ecard页面
                getContainerView().goECardDetailPage("");
            }
        });
        mResetPassord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a verify code for the logged-in user's email. On success
                // showGetVerifyCodeSucc opens the password page, and the trailing 3 is passed on
                // again at that point. With no logged-in user the exception is only printed and
                // nothing else happens.
                try {
                    mMineGetVerifyCodePresenter.getVerifyCode(
                            AppConfiguration.getInstance().getUserLoginBean().getEmail(), "",3);
                } catch (UserNotLoginException e) {
                    e.printStackTrace();
                }
            }
        });
        mLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user gets a confirmation dialog; otherwise the click opens the login
                // screen.
                if (AppConfiguration.getInstance().ifIsLogin()) {
                    showDialog4Logout(getActivity());
                } else {
                    LoginActivity.start(getActivity());
                }
            }
        });
        mdisclaimerPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the setting info. The result arrives in successGetSettingInfo, which
                // opens the disclaimer page.
                mECardInfoPresenter.getSettingInfo();
            }
        });
    }

    private void showDialog4Logout(Context context) {
        // The dialog is built once and reused on later clicks, always with the context from the
        // first call. Only the positive button runs code; the negative button just closes the
        // dialog.
        if (mLogoutDialog == null) {
            mLogoutDialog = new AlertDialog.Builder(context)
                    .setTitle(com.welbelia.pc_hk.R.string.personCenter_Confirm_Logout)
                    .setPositiveButton(com.welbelia.pay.R.string.util_text_yes,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    rea2ConfirmLogout();
                                }
                            })
                    .setNegativeButton(com.welbelia.utils.pdf.R.string.util_text_cancel,
                            null)
                    .create();

        }
        mLogoutDialog.show();
    }

    /**
     * The stored user is cleared and saved before MainActivity starts. The push manager is then
     * registered again, and the current activity is finished, so MainActivity is left as the
     * visible screen.
     */
    private void rea2ConfirmLogout() {
        //清空
        AppConfiguration.getInstance()
                .setUserLoginBean(null)
                .commitSave();
        AppJpushManager.registerJpushManager();
        //回到主页面
        MainActivity.start(getActivity());
        getActivity().finish();
    }

    /**
     * Asks for the camera permission and both storage permissions. Only when they are granted does
     * it open a picker limited to one image; if any is denied, a toast is shown instead.
     */
    private void getCameraPermission() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(PersonalCenterFragment.this,
                new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {

                        ImageModule.SingleImgPicker singleImgPicker = new ImageModule.
                                SingleImgPicker() {
                            @Override
                            public void onSingleImgPickSucc(Uri imageUri) {
                                // Decodes the picked file from the URI's path and re-encodes it in
                                // memory as JPEG at quality 100. It logs the byte count, then
                                // uploads the bytes.
                                BitmapDrawable bitmapDrawable = (BitmapDrawable) BitmapDrawable.createFromPath(imageUri.getPath());
                                ByteArrayOutputStream baos= new ByteArrayOutputStream();
                                bitmapDrawable.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                byte[] imgFileBytes=baos.toByteArray();
                                String extFilePath = imgFileBytes.length + "";
                                Log.i("image", extFilePath);
                                UpdateAppUserAvator(imgFileBytes);
                            }
                        };
                        ImageModule.getInstance()
                                .createSingleImgPickerBuilder(getActivity(), singleImgPicker)
                                .setSelectCount(1)
                                .setSingleChooseAndCutMode()
                                .setSingleChooseMode()
                                .startPick();
                    }

                    @Override
                    public void onDenied(String permission) {
                        Toast.Short(getActivity(), "亲，我们需要这些权限来为您提供更好的体验哟~");
                    }
                });
    }

    /**
     * Builds an upload name from the user name and the current time; for example, user "user1" at
     * millis 123 gives "user1123.jpg". It then shows the loading dialog and hands the bytes to the
     * presenter, and showAfterEditUserAvatar closes the dialog afterwards. With no logged-in user
     * it returns before showing anything.
     */
    private void UpdateAppUserAvator(byte[] imgFile) {

        UserLoginBean userLoginBean;
        try {
            userLoginBean = AppConfiguration.getInstance().getUserLoginBean();
        } catch (UserNotLoginException e) {
            return;
        }
        String userName = userLoginBean.getUserName();
        String extFilePath = userName + System.currentTimeMillis() + ".jpg";
        showLoadingDialog(true);
        presenter.editUserAvatar(getActivity(), imgFile, extFilePath);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Each presenter is detached only while it is still attached, so a repeated call, or a
        // presenter that was never attached, is skipped.
        if (presenter != null && presenter.isViewAttached()) {
            presenter.detachView(false);
        }
        if (mECardInfoPresenter != null && mECardInfoPresenter.isViewAttached()) {
            mECardInfoPresenter.detachView(false);
        }
    }

    @Override
    public void showAfterEditUserAvatar(String strUserInfo) {
        // Closes the loading dialog opened by UpdateAppUserAvator, then stores and redisplays the
        // returned user in the same way as doAfterGetUserInfo.
        dismissLoadingDialog();
        AppConfiguration.getInstance().setUserLoginBeanStr(strUserInfo).commitSave();
        //更新显示
        try {
            updateUi(AppConfiguration.getInstance().getUserLoginBean());
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化 MineGetVerifyCodePresenter
     */
    private void initMineGetVerifyCodePresenter() {
        mMineGetVerifyCodePresenter = new MineGetVerifyCodePresenter();
        mMineGetVerifyCodePresenter.attachView(this);
    }

    /**
     * 释放 MineGetVerifyCodePresenter
     */
    private void detachMineGetVerifyCodePresenter() {
        mMineGetVerifyCodePresenter.detachView(false);
    }

    @Override
    public void showGetVerifyCodeSucc(String verifyCode, String account) {
        // Forwards the code and account from the presenter unchanged to the password page.
        startMine2UseValidateCodeFragment(verifyCode, account);
    }

    /**
     * Packs the account, the verify code, an empty string and the same 3 used in the request into
     * a JSON argument for MineActivity.
     */
    private void startMine2UseValidateCodeFragment(String verifyCode, String account) {
        //启动修改密码页面
        MineActivity.startMine2UseValidateCodeFragment(getActivity(),
                new Mine2UseValidateCodeFragment.PageArg(account, verifyCode,"",3).getJsonStr());
    }

    @Override
    public void showGetVerifyCodeFail(ErrorCodeException e) {

    }

    @Override
    public void showFailECardInfoUi() {

    }

    @Override
    public void showECardInfoUi() {

    }

    @Override
    public void showLoadingECardInfoUi() {

    }

    @Override
    public void showEmptyECardInfoUi() {

    }

    /**
     * 创建本Fragment页面的Builder
     */
    public static class Builder extends PersonalCenterFragmentBuilder<PersonalCenterFragment> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public PersonalCenterFragment create() {
            // Each build returns a new fragment with an empty arguments Bundle, which no code in
            // this class reads.
            PersonalCenterFragment fragment = new PersonalCenterFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

}
