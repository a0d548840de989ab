/*
 * Lets the logged-in user view and edit the nickname, mobile phone and email. The user is read
 * from AppConfiguration once at attach and written into the fields when the view is created.
 * Pressing save sends the three edited texts to PersonalInformationPresenter. On success the
 * returned user string is stored, the keyboard is closed and the page is popped, while a fresh
 * user-info result instead refreshes the fields in place.
 */
package com.welbelia.thailand.cic_asp.fun.personalCenter.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.hkUtils.pc_hk.inter.PersonalInformationView;
import com.welbelia.thailand.cic_asp.fun.personalCenter.presenter.PersonalInformationPresenter;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.base.PersonalCenterBaseFragment;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.base.PersonalCenterFragmentBuilder;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class PersonalInformationFragment extends PersonalCenterBaseFragment<PersonalInformationView,
        PersonalInformationPresenter> implements PersonalInformationView {

    public static final String PAGE_TAG = PersonalInformationFragment.class.getSimpleName();
    /**
     * Static and public, so it is shared by all instances. Each updateUserInfoUi call overwrites
     * it with the token of the user just shown.
     */
    public static String UserToken;
    /**
     * Snapshot used only by initViews. Later refreshes use a bean freshly read from
     * AppConfiguration instead.
     */
    private UserLoginBean mUserLoginBean;
    TextView mUserAccount;
    TextView mUserName;
    EditText mNickNameEt;

    EditText mMobilePhone;
    EditText mEmail;
    Button mSaveBtn;

    @Override
    public PersonalInformationPresenter createPresenter() {
        return new PersonalInformationPresenter();
    }

    @Override
    public void doAfterRequestSucc(String strUserInfo) {
        //面板消失
        AppConfiguration.getInstance().setUserLoginBeanStr1(strUserInfo).commitSave();
        SysRes.showSoftInputOrNot(mNickNameEt, false);
        SysRes.showSoftInputOrNot(mMobilePhone, false);
        SysRes.showSoftInputOrNot(mEmail, false);
        //回退
        getContainerView().pageBack();
    }

    @Override
    public void doAfterGetUserInfo(String strUserInfo) {
        // Saves the string and redisplays the parsed user. If no user is logged in, the exception
        // is swallowed and the fields keep their current text.
        AppConfiguration.getInstance().setUserLoginBeanStr(strUserInfo).commitSave();
        try {
            updateUserInfoUi(AppConfiguration.getInstance().getUserLoginBean());
        } catch (UserNotLoginException e) { }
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
        try {
            // Read once at attach. If no user is logged in the field stays null, and initViews
            // then leaves the user info fields unfilled.
            mUserLoginBean = AppConfiguration.getInstance().getUserLoginBean();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vRoot = inflater.inflate(com.welbelia.awc.awcconnext.R.layout.personal_center_fragment_information,
                container, false);
        ButterKnife.bind(this, vRoot);
        return vRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        uiAction();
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
        if (mTitleBarView != null) {
            mTitleBarView.init()
                    .showSave(false)
                    .setTitle(com.welbelia.pc_hk.R.string.hkUtils_pc_personal_information);
        }
        if (mUserLoginBean != null) {
            updateUserInfoUi(mUserLoginBean);
        }
    }

    /**
     * The header label shows the nickname and falls back to the user name when the nickname is
     * empty; for example, nickname "" with user name "user1" shows "user1". The nickname field
     * gets the raw nickname, and the phone field is left untouched when the stored phone is the
     * literal "N/A".
     */
    private void updateUserInfoUi(UserLoginBean userInfoBean) {
        UserToken  = userInfoBean.getUserToken();
        String nickName = userInfoBean.getNickName();
        if (TextUtils.isEmpty(nickName)) {
            nickName = userInfoBean.getUserName();
        }
        mUserAccount.setText(nickName);

        mUserName.setText(userInfoBean.getUserDisplayName());
        mNickNameEt.setText(userInfoBean.getNickName());
        if (!"N/A".equals(userInfoBean.getMobilePhone())) {
            mMobilePhone.setText(userInfoBean.getMobilePhone());
        }
        mEmail.setText(userInfoBean.getEmail());
    }

    private void setOnInteractListener() {
        // The three texts go to the presenter exactly as typed, with no checking in this class.
        OnDebouncedClickListener listner = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                String mobilePhoneString =
                        mMobilePhone.getText().toString();
                String emailString = mEmail.getText().toString();
                String nickNameString = mNickNameEt.getText().toString();

                presenter.editUserInfo(getActivity(), mobilePhoneString, emailString,nickNameString);
            }
        };

        mSaveBtn.setOnClickListener(listner);
    }

    @Override
    public void onPause() {
        super.onPause();
        //面板消失
        SysRes.showSoftInputOrNot(mMobilePhone, false);
        SysRes.showSoftInputOrNot(mEmail, false);
        SysRes.showSoftInputOrNot(mNickNameEt, false);
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter before the base class tears down the view, and only while it is
        // still attached.
        if (presenter != null && presenter.isViewAttached()) {
            presenter.detachView(false);
        }
        super.onDestroyView();
    }

    /**
     * 创建本Fragment页面的Builder
     */
    public static class Builder extends PersonalCenterFragmentBuilder<PersonalInformationFragment> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public PersonalInformationFragment create() {
            // Returns a new fragment with an empty Bundle; the user data comes from
            // AppConfiguration, not from the arguments.
            PersonalInformationFragment fragment = new PersonalInformationFragment();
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
