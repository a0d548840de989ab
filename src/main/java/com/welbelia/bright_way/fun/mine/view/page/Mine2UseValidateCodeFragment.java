/*
 * Runs the step where the user types the code sent to an email, and then either submits it or asks
 * for a new one. The arguments arrive as one JSON string of PageArg, which Builder writes and
 * which is parsed again on every getPageArg call. Two presenters serve the page. The base
 * MineUseValidateCodePresenter takes the code, and on showUseVerifyCodeSucc the page opens the
 * reset-password page for type 3 or the registration page otherwise. A second
 * MineGetVerifyCodePresenter, attached in onViewCreated and detached in onDestroyView, asks for a
 * new code, and its success restarts a 60-second lock on the resend button.
 */
package com.welbelia.bright_way.fun.mine.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.bright_way.fun.mine.model.bean.ResultBean;
import com.welbelia.bright_way.fun.mine.presenter.MineGetVerifyCodePresenter;
import com.welbelia.bright_way.fun.mine.presenter.MineUseValidateCodePresenter;
import com.welbelia.bright_way.fun.mine.view.base.MineActivity;
import com.welbelia.bright_way.fun.mine.view.base.MineBaseFragment;
import com.welbelia.bright_way.fun.mine.view.base.MineFragmentBuilder;
import com.welbelia.bright_way.fun.mine.view.inter.MineGetVerifyCodeView;
import com.welbelia.bright_way.fun.mine.view.inter.MineUseValidateCodeView;
import com.welbelia.bright_way.fun.mine.view.widget.MineBottomPopDialog;
import com.welbelia.bright_way.fun.mine.view.widget.PasswordInput;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class Mine2UseValidateCodeFragment extends MineBaseFragment<MineUseValidateCodeView, MineUseValidateCodePresenter> implements MineUseValidateCodeView, MineGetVerifyCodeView {
    public static final String PAGE_TAG = Mine2UseValidateCodeFragment.class.getSimpleName();
    Button mNextBtn;
    Button mResendBtn;
    TextView mVerificatioCodeTipsTv;
    PasswordInput mPasswordInput;
    /**
     * Holds the running resend countdown and is replaced each time the countdown restarts.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Handles resend requests and reports through the MineGetVerifyCodeView callbacks below. It is
     * only set between onViewCreated and onDestroyView.
     */
    private MineGetVerifyCodePresenter mMineGetVerifyCodePresenter;

    private PageArg getPageArg() {
        // Parses the arguments Bundle on every call, so each caller gets a fresh PageArg. This
        // relies on Builder.create having stored the JSON string.
        return PageArg.getPageArg(getArguments());
    }

    @Override
    public void showUseVerifyCodeSucc(ResultBean resultBean) {
        // Type 3 leads to the reset-password page; any other type leads to registration, which
        // also receives the telephone. Both pages get the user name, the typed code and the email.
        if (getPageArg().mVerificationType == 3) {
            PageArg pageArg = getPageArg();
            Mine3ResetPwdFragment.PageArg mPageArg = new Mine3ResetPwdFragment.PageArg(pageArg.userName, mPasswordInput.getText().toString(), pageArg.mEmail, pageArg.mVerificationType);
            MineActivity.startMineResetPwdFragment(getActivity(), mPageArg.getJsonStr());
        } else {
            PageArg pageArg = getPageArg();
            Mine3UserRegisterFragment.PageArg mPageArg = new Mine3UserRegisterFragment.PageArg(pageArg.userName, mPasswordInput.getText().toString(), pageArg.mEmail, pageArg.mTelephone, pageArg.mVerificationType);
            MineActivity.startMineUserRegisterFragment(getActivity(), mPageArg.getJsonStr());
        }
    }

    @Override
    public void showGetVerifyCodeSucc(String userName, String email) {
        // A successful resend restarts the 60-second lock on the resend button.
        startCountDownTime();
    }

    @Override
    public void showGetVerifyCodeFail(ErrorCodeException errorCodeException) {

    }

    @Override
    public void showGetVerifyCodeFail() {

    }

    @Override
    public void showUseVerifyCodeFail() {

    }

    /**
     * Travels between pages as JSON, with Gson reading and writing the four fields by their field
     * names.
     */
    public static class PageArg {

        private static final String ARG_JsonStr = "ARG_JsonStr";

        private String mEmail;
        private String userName;
        private String mTelephone;
        /**
         * 3 selects the reset-password path and the OTP wording; any other value selects
         * registration.
         */
        public int mVerificationType;

        public PageArg(String email, String userName, String telephone, int verificationType) {
            mEmail = email;
            this.userName = userName;
            mTelephone = telephone;
            mVerificationType = verificationType;
        }

        public static PageArg getPageArg(Bundle args){
            String jsonStr = args.getString(ARG_JsonStr);

            return new Gson().fromJson(jsonStr, Mine2UseValidateCodeFragment.PageArg.class);
        }

        public String getJsonStr(){
            return new Gson().toJson(this);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed by returning true, and the page only closes when the dialog's
        // leave button is pressed.
        MineBottomPopDialog dialog = new MineBottomPopDialog(getActivity());

        dialog.setListener(new MineBottomPopDialog.Listener() {

            @Override
            public void onLeaveBtnClick() {
                getContainerView().pageBack();
            }
        }).show();

        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mine_fragment_2_use_validate_code, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override public MineUseValidateCodePresenter createPresenter() {
        return new MineUseValidateCodePresenter();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Stops the resend presenter and the countdown together with the view, so neither calls
        // back into widgets that unbind has just released.
        detachMineGetVerifyCodePresenter();
        mCountDownTimer.cancel();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    private void initArgs() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The resend presenter must exist before uiAction, because initCountDownTime wires the
        // resend button to it.
        initMineGetVerifyCodePresenter();

        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View root) {
        ButterKnife.bind(this, root);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle(getString(R.string.register_use_validate_code_toast_enter_code));
        // Any type other than 3 gets the email-verification wording, and type 3 gets the OTP
        // wording; both insert the email from the arguments.
        if (getPageArg().mVerificationType != 3){
            String enterVerifyCodeTips = String.format("To secure your account, we just sent a verification code to %s \nPlease enter the code to verify your email.", getPageArg().mEmail);
            mVerificatioCodeTipsTv.setText(enterVerifyCodeTips);
        } else {
            String enterVerifyCodeTips = String.format("Enter the 6-digit OTP verification code we sent to %s", getPageArg().mEmail);
            mVerificatioCodeTipsTv.setText(enterVerifyCodeTips);
        }
    }

    private void setOnInteractListener() {

        mPasswordInput.setTextLenChangeListener(new PasswordInput.TextLenChangeListener() {
            @Override
            public void onTextLenChange(CharSequence s, int passwordLength) {
                // Next is enabled only once the input holds at least six characters, so after five
                // typed characters it stays disabled.
                mNextBtn.setEnabled(passwordLength >= 6);
            }
        });

        // throttleFirst lets the first click through and drops any further clicks within the
        // following second, so a quick double tap sends one request.
        RxView.clicks(mNextBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String code = mPasswordInput.getText().toString().trim();
                        // A blank code, including one made only of spaces, shows a hint instead of
                        // reaching the presenter.
                        if (TextUtils.isEmpty(code)){
                            Toast.Short(getActivity(), R.string.register_use_validate_code_please_input_code_hint);
                            return;
                        }
                        presenter.useValidateCode(getPageArg().mEmail, code, getPageArg().mVerificationType);
                    }
                });

        SysRes.showSoftInputOrNot(mPasswordInput, true);

        initCountDownTime();
    }

    private void initCountDownTime() {
        // The first countdown starts as soon as the page is set up, so the resend button begins
        // locked for 60 seconds.
        startCountDownTime();
        mResendBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                PageArg pageArg = getPageArg();
                // Asks again with the same email, user name and type this page was opened with. A
                // success reported through showGetVerifyCodeSucc restarts the countdown.
                mMineGetVerifyCodePresenter.getVerifyCode(pageArg.mEmail, pageArg.userName, pageArg.mVerificationType);
            }
        });
    }

    private void startCountDownTime() {
        // Cancelling any earlier timer keeps two countdowns from writing to the button at once.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mResendBtn.setEnabled(false);
        // The timer runs for 60000 ms in 1000 ms steps. onTick receives the milliseconds left, so
        // 42500 shows as 42s through integer division.
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                mResendBtn.setText(String.format("Resend available in %ss.", l / 1000));
            }

            @Override
            public void onFinish() {
                // This is the only place resend is enabled again, after the full minute has run.
                mResendBtn.setText("RESEND");
                mResendBtn.setEnabled(true);
            }
        }.start();
    }

    private void initMineGetVerifyCodePresenter() {
        mMineGetVerifyCodePresenter = new MineGetVerifyCodePresenter();
        mMineGetVerifyCodePresenter.attachView(this);
    }

    private void detachMineGetVerifyCodePresenter(){
        mMineGetVerifyCodePresenter.detachView(false);
    }

    public static class Builder extends MineFragmentBuilder<Mine2UseValidateCodeFragment> implements Parcelable {

        /**
         * Holds the JSON of a Mine2UseValidateCodeFragment.PageArg, passed unchanged into the
         * fragment's arguments.
         */
        private String mJsonStr;

        public Builder(Context context, String jsonStr) {
            super(context);
            mJsonStr = jsonStr;
        }

        @Override
        public Mine2UseValidateCodeFragment create() {
            Mine2UseValidateCodeFragment fragment = new Mine2UseValidateCodeFragment();

            Bundle args = new Bundle();
            args.putString(PageArg.ARG_JsonStr, mJsonStr);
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
            // The one string written here is read back by the Parcel constructor in the same
            // order.
            dest.writeString(mJsonStr);
        }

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

        protected Builder(Parcel in) {
            mJsonStr = in.readString();
        }
    }
}
