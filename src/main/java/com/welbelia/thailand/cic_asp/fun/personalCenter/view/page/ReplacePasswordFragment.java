/*
 * A personal-center page for changing the signed-in user's password. onAttach caches the stored
 * login bean. onCreateView inflates the layout and binds the three password fields and the submit
 * button, and onViewCreated sets the title and the submit listener. Submit hands the old, new and
 * repeated passwords, together with the activity, to the replace-password presenter. Success leads
 * back to the previous page through the container view. The soft keyboard is hidden for every
 * field on pause, and the presenter is detached before the view is destroyed.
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
import com.welbelia.hkUtils.pc_hk.inter.ReplacePasswordView;
import com.welbelia.hkUtils.pc_hk.presenter.ReplacePasswordPresenter;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.base.PersonalCenterBaseFragment;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.base.PersonalCenterFragmentBuilder;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.inter.PcTitleBarView;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.utils.resource.SysRes;

public class ReplacePasswordFragment extends PersonalCenterBaseFragment<ReplacePasswordView, ReplacePasswordPresenter> implements ReplacePasswordView {
    public static final String PAGE_TAG = ReplacePasswordFragment.class.getSimpleName();

    public static class Builder extends PersonalCenterFragmentBuilder<ReplacePasswordFragment> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public ReplacePasswordFragment create() {
            // Returns a new fragment with an empty argument Bundle each time. The page reads no
            // arguments.
            ReplacePasswordFragment fragment = new ReplacePasswordFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    @Override
    public ReplacePasswordPresenter createPresenter() {
        return new ReplacePasswordPresenter();
    }

    @Override
    public void doAfterRequestSucc(String userLoginStr) {
        // The returned login string is ignored here; success only navigates back one page.
        getContainerView().pageBack();
    }

    @Override
    public void doAfterGetUserInfo(String userInfoBeanStr) {
        // Saves and commits the user-info string, then parses it back through getUserLoginBean.
        // The parsed bean is not kept, and a UserNotLoginException is swallowed silently.
        AppConfiguration.getInstance().setUserLoginBeanStr(userInfoBeanStr).commitSave();
        try {
            AppConfiguration.getInstance().getUserLoginBean();
        } catch (UserNotLoginException ignore) {
        }
    }


    /**
     * Bound in onCreateView by the view binder and cleared on unbind. They are read only inside
     * the submit click and in onPause.
     */
    EditText mUserPassword;

    EditText mNewPassword;

    EditText mNewPasswordAgain;

    Button mSubmitBtn;

    private UserLoginBean mUserLoginBean;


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
            // Stays null when no user is logged in, because the exception is only printed.
            mUserLoginBean = AppConfiguration.getInstance().getUserLoginBean();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal_center_fragment_replace_password, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title is set only when a title bar exists. init's result is cast to PcTitleBarView
        // so the title can be set from a string resource in the pc_hk module.
        if (getTitleBarView() != null) {
            ((PcTitleBarView) getTitleBarView().init()).setTitle(com.welbelia.pc_hk.R.string.hkUtils_pc_replace_password);
        }
    }

    private void setOnInteractListener() {
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPassword = mNewPassword.getText().toString();
                String userPassword = mUserPassword.getText().toString();
                String newPasswordAgain = mNewPasswordAgain.getText().toString();

                // Argument order is old password, then new, then repeated, which differs from the
                // order the locals are read above.
                presenter.editPassword(getActivity(),userPassword, newPassword,newPasswordAgain);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard for each of the three fields, so it does not stay open once the page
        // is no longer in front.
        SysRes.showSoftInputOrNot(mUserPassword, false);
        SysRes.showSoftInputOrNot(mNewPassword, false);
        SysRes.showSoftInputOrNot(mNewPasswordAgain, false);
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before super.onDestroyView, so no presenter callback can reach
        // widgets that are being torn down.
        if (presenter != null && presenter.isViewAttached()) {
            presenter.detachView(false);
        }
        super.onDestroyView();
    }
}
