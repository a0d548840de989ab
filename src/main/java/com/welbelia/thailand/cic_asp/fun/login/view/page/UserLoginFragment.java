/*
 * Shows the login screen, keeps the login button enabled only while both username and password
 * hold non-blank text, and hands login requests to UserLoginPresenter. The presenter reports back
 * through the UserLoginView callbacks. On success the fragment persists the login argument,
 * account and configuration, registers push, then opens the main activity and finishes its host.
 * The view fields are bound in onCreateView and bound again in onViewCreated, before the listeners
 * are attached, and are unbound in onDestroyView. The nested Builder creates the fragment with an
 * empty arguments Bundle and supplies its page tag.
 */
package com.welbelia.thailand.cic_asp.fun.login.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.welbelia.basic.fun.main.view.base.MainActivityV2;
import com.welbelia.bright_way.fun.mine.view.base.MineActivity;
import com.welbelia.bright_way.fun.mine.view.page.Mine1ForgetPwdFragment;
import com.welbelia.bright_way.fun.mine.view.page.Mine1GetValidateCodeFragment;
import com.welbelia.hkUtils.pc_hk.view.inter.ForgetPasswordView;
import com.welbelia.thailand.cic_asp.fun.login.model.UserDataManager;
import com.welbelia.thailand.cic_asp.fun.login.model.UserServerInterface;
import com.welbelia.thailand.cic_asp.fun.login.presenter.UserLoginPresenter;
import com.welbelia.thailand.cic_asp.fun.login.view.base.LoginBaseFragment;
import com.welbelia.thailand.cic_asp.fun.login.view.base.LoginFragmentBuilder;
import com.welbelia.thailand.cic_asp.fun.login.view.inter.UserLoginView;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.thailand.cic_asp.pub.pushMsg.model.AppJpushManager;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

public class UserLoginFragment extends LoginBaseFragment<UserLoginView, UserLoginPresenter> implements UserLoginView, ForgetPasswordView {
    /**
     * Simple class name, returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = UserLoginFragment.class.getSimpleName();

    // Bound by UserLoginFragment$$ViewBinder
    EditText mUserNameEt;
    EditText mPasswordEt;
    Button mLoginBtn;
    ImageView mCloseIv;
    TextView mForgetPassword;
    CheckBox mRememberUserName;
    CheckBox mRememberPassWord;
    TextView mLoginTipsTv;
    View mRegisterTv;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass teardown and nulls every bound view through the generated
        // binder.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.welbelia.awc.awcconnext.R.layout.login_fragment_main, container, false);
        // Fields are usable from here on; uiAction binds the same root view again before wiring
        // listeners.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public UserLoginPresenter createPresenter() {
        JPushInterface.getRegistrationID(getActivity());
        return new UserLoginPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    /**
     * Order matters here. Views must be bound before initUI attaches listeners, and listeners
     * exist before the presenter is asked to update the login argument, which may lead to
     * showLoginArgUi filling in the username.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        presenter.updateLoginArg();
    }

    private void initArgs() {
    }

    private void findViews(final View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The login page is shown without the shared toolbar.
        mPubToolBarManager.removeToolBarManager();
    }

    private void setOnInteractListener() {
        // combineLatest emits only once both sources have emitted. RxTextView.textChanges emits
        // the current text on subscribe, so the button state is set right away and then again on
        // every edit. The combiner reads the fields directly and trims them. For example, username
        // "  " with password "abc" gives false, and the button is disabled.
        Observable.combineLatest(RxTextView.textChanges(mUserNameEt), RxTextView.textChanges(mPasswordEt), new Func2<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence charSequence, CharSequence charSequence2) {
                return !TextUtils.isEmpty(mUserNameEt.getText().toString().trim()) && !TextUtils.isEmpty(mPasswordEt.getText().toString().trim());
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Clickability and background change together, so a disabled-looking button also
                // ignores taps.
                if (aBoolean) {
                    mLoginBtn.setClickable(true);
                    mLoginBtn.setBackgroundResource(com.welbelia.awc.awcconnext.R.drawable.login_btn_click_shape);
                } else {
                    mLoginBtn.setClickable(false);
                    mLoginBtn.setBackgroundResource(com.welbelia.awc.awcconnext.R.drawable.login_btn_click_shape_disable);
                }
            }
        });
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = mUserNameEt.getText().toString();
                String password = mPasswordEt.getText().toString();
                // Repeats the blank check because the click handler can still run whatever the
                // button's clickable state. The untrimmed text is what reaches the presenter.
                if (TextUtils.isEmpty(userName.trim()) || TextUtils.isEmpty(password.trim())) {
                    return;
                }
                presenter.login(userName, password);
            }
        });
        mForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forgot-password page is opened with an empty-string argument, serialized to
                // JSON for the activity.
                final Mine1ForgetPwdFragment.PageArg pageArg = new Mine1ForgetPwdFragment.PageArg("");
                MineActivity.startMine1ForgetPwdFragment(getActivity(), pageArg.getJsonStr());
            }
        });
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Debounced so rapid repeat taps open the page only once. The trimmed username is
        // forwarded as the page argument so the next screen can prefill it.
        mRegisterTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                String userName = mUserNameEt.getText().toString().trim();

                MineActivity.startMineForgetPwdFragment(getActivity(), new Mine1GetValidateCodeFragment.PageArg(userName).getJsonStr());
            }
        });
    }

    /**
     * The title is the localized dial prompt followed by the number. "Yes" dials psPhone, and the
     * null listener on "No" simply dismisses the dialog.
     */
    private void showCallPhoneDialog(final String psPhone) {
        showDialog(new AlertDialog.Builder(getActivity())
                .setTitle(getResourceString(com.welbelia.pay.R.string.util_toast_dialornot) + psPhone)
                .setPositiveButton(com.welbelia.pay.R.string.util_text_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        callPhone(psPhone);
                    }
                }).setNegativeButton(com.welbelia.pay.R.string.util_text_no, null));
    }

    /**
     * Called by the presenter after a successful login. The login argument, local account and
     * configuration are all saved, and push registration is done, before succ2close finishes the
     * activity.
     */
    @Override
    public void showLoginSuccUi(UserServerInterface.UserLoginArg psLoginArg, UserLoginBean psUserBean) {
        Toast.Short(getActivity(), com.welbelia.pc_hk.R.string.login_success);
        UserDataManager.saveUserLoginArg(psLoginArg);
        UserDataManager.sUserDataModel.saveLocalAccount(psUserBean);
        // commitSave persists the configuration that now carries the user bean.
        AppConfiguration.getInstance().setUserLoginBean(psUserBean).commitSave();
        AppJpushManager.registerJpushManager();
        succ2close();
    }

    private void succ2close() {
        // Opens MainActivityV2, marks the host activity's result as RESULT_OK for any caller
        // awaiting it, then finishes the host so the login screen leaves the back stack.
        Intent intent = new Intent(getActivity(), MainActivityV2.class);
        if (!(getActivity() instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showLoginFailUi(UserServerInterface.UserLoginArg psErrorLoginArg) {

    }

    @Override
    public void showLoginArgUi(UserServerInterface.UserLoginArg psLoginArg) {
        mUserNameEt.setText(psLoginArg.getUserAccount());
    }

    @Override
    public void showFindPassword8EmailUiAction() {
        // Displays the email password-recovery page inside this fragment's container view.
        new FindPassword8EmailFragment.Builder(mContainerView).display();
    }

    private void showUserRegisterPage() {
    }

    /**
     * Creates the fragment for the login flow and is Parcelable so it can travel in a Bundle or
     * Intent.
     */
    public static class Builder extends LoginFragmentBuilder<UserLoginFragment> implements Parcelable {
        public Builder(Context ipContext) {
            super(ipContext);
        }

        @Override
        public UserLoginFragment create() {
            // Each call returns a new fragment with an empty arguments Bundle, so getArguments()
            // is non-null.
            UserLoginFragment loFragment = new UserLoginFragment();
            loFragment.setArguments(new Bundle());
            return loFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Nothing is read from the parcel, and writeToParcel writes nothing, so a builder rebuilt
         * from a parcel has a null context.
         */
        protected Builder(Parcel in) {
            super((Context) null);
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            public UserLoginFragment.Builder createFromParcel(Parcel source) {
                return new UserLoginFragment.Builder(source);
            }

            public UserLoginFragment.Builder[] newArray(int size) {
                return new UserLoginFragment.Builder[size];
            }
        };
    }
}
