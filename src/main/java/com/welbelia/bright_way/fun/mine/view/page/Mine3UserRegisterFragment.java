/*
 * Shows the step where the user types a new password, rates its strength while it is typed, and
 * submits it either to finish a registration or to reset a forgotten password. Arguments arrive as
 * one JSON string in the fragment Bundle; Builder puts it there and PageArg parses it on each
 * getPageArg call. The verification type inside it picks which of two presenters receives the
 * submit. The registration presenter comes from createPresenter. The reset presenter is created in
 * onViewCreated and detached in onDestroyView, so it lives only as long as the view. The success
 * callbacks either log the new account in and return to the main screen, or open the reset-result
 * page.
 */
package com.welbelia.bright_way.fun.mine.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.bright_way.fun.mine.model.MineServerInterface;
import com.welbelia.bright_way.fun.mine.model.bean.ResultBean;
import com.welbelia.bright_way.fun.mine.presenter.MineLostLoginPasswordPresenter;
import com.welbelia.bright_way.fun.mine.presenter.MineUserRegisterPresenter;
import com.welbelia.bright_way.fun.mine.view.base.MineActivity;
import com.welbelia.bright_way.fun.mine.view.base.MineBaseFragment;
import com.welbelia.bright_way.fun.mine.view.base.MineFragmentBuilder;
import com.welbelia.bright_way.fun.mine.view.inter.MineLostLoginPasswordView;
import com.welbelia.bright_way.fun.mine.view.inter.MineUserRegisterView;
import com.welbelia.bright_way.fun.mine.view.widget.MineBottomPopDialog;
import com.welbelia.thailand.cic_asp.fun.login.model.UserDataManager;
import com.welbelia.thailand.cic_asp.fun.login.view.page.LoginFragment;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.thailand.cic_asp.pub.model.data.MPSharePreference;
import com.welbelia.thailand.cic_asp.pub.pushMsg.model.AppJpushManager;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;

public class Mine3UserRegisterFragment extends MineBaseFragment<MineUserRegisterView, MineUserRegisterPresenter>
        implements MineUserRegisterView, MineLostLoginPasswordView {
    public static final String PAGE_TAG = Mine3UserRegisterFragment.class.getSimpleName();
    @Bind(R.id.register_reset_pwd_new_pwd_et)
    EditText mNewPwdEt;
    @Bind(R.id.register_reset_pwd_submit_btn)
    Button mSubmitBtn;
    @Bind(R.id.StrongLl_register_fragment_3user_register)
    LinearLayout mStrongLl;
    @Bind(R.id.MediumLl_register_fragment_3user_register)
    LinearLayout mMediumLl;
    @Bind(R.id.WeakLl_register_fragment_3user_register)
    LinearLayout mWeakLl;
    @Bind(R.id.clearPwdIv_register_fragment_3user_register)
    ImageView mClearPwdIv;
    /**
     * Presenter for the reset flow. It stays null until onViewCreated, and the submit button uses
     * it when the verification type is 2.
     */
    private MineLostLoginPasswordPresenter mMineLostLoginPasswordPresenter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view link set up in initMineLostLoginPasswordPresenter; the next
        // onViewCreated creates a new presenter.
        detachMineLostLoginPasswordPresenter();
        ButterKnife.unbind(this);
    }

    /**
     * Re-reads and re-parses the JSON argument on every call, so each call returns a fresh PageArg
     * and nothing is cached.
     */
    private PageArg getPageArg() {
        return PageArg.getPageArg(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_fragment_3user_register, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public MineUserRegisterPresenter createPresenter() {
        return new MineUserRegisterPresenter();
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
        // The reset presenter must exist before uiAction installs the submit listener that may
        // call it.
        initMineLostLoginPasswordPresenter();
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle("ENTER NEW PASSWORD");
        // Called with an empty string, so the page starts with the clear icon hidden, all strength
        // rows hidden and the submit button disabled.
        initPwdStatusUI("");
    }

    private void setOnInteractListener() {
        TextWatcher newPwdEtTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the field again rather than the Editable, and trims it, so leading and
                // trailing spaces never count toward strength; ' abc12345 ' rates as 8 characters,
                // Weak.
                String pwd = mNewPwdEt.getText().toString().trim();
                initPwdStatusUI(pwd);
            }
        };
        mNewPwdEt.addTextChangedListener(newPwdEtTextWatcher);

        mClearPwdIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                SysRes.resetEtText(mNewPwdEt, "");
            }
        });

        mSubmitBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Submission needs 8 to 20 characters after trimming, not all digits and not all
                // letters. 'abcd1234' passes, while '12345678', 'abcdefgh' and 'ab1' stop here
                // with the sensitive-password message.
                String pwd = mNewPwdEt.getText().toString().trim();
                PageArg pageArg = getPageArg();

                // 判断密码是否也敏感
                if (!pwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$).{8,20}+$")) {
                    showInfo(R.string.password_is_sensitive);
                    return;
                }
                // Type 1 registers using all PageArg fields, and type 2 resets using the email,
                // code and new password; any other value makes the click do nothing. getPageArg()
                // parses the arguments again here and gives the same values as pageArg.
                switch (getPageArg().mVerificationType) {
                    case 1:// 注册
                        presenter.userRegister(
                                pageArg.mEmailAccount,
                                pwd,
                                pageArg.userName,
                                pageArg.mTelephone,
                                pageArg.verificationCode);
                        break;
                    case 2:// 忘记密码
                        mMineLostLoginPasswordPresenter.lostLoginPassword(
                                pageArg.mEmailAccount,
                                pageArg.verificationCode,
                                pwd
                        );
                        break;
                }
            }
        });
    }

    private void initArgs() {

    }


    /**
     * Derives the UI from the text alone. The clear icon and the submit button follow whether pwd
     * has text, and exactly one strength row shows only when pwd is a mixed password of 8 to 20
     * characters.
     */
    private void initPwdStatusUI(String pwd) {//初始化密码强度状态
        // Despite its name, isEmpty is true when pwd has text.
        boolean isEmpty = !TextUtils.isEmpty(pwd) ? true : false;

        // 显示清空密码框
        SysRes.setVisibleOrGone(mClearPwdIv, isEmpty);

        //状态分别展示
        String status = "Gone";
        // The length ranges 8, 9-10 and 11-20 do not overlap, so at most one pattern matches, and
        // each applies the same not-all-digits, not-all-letters test. For example, 'abc123456' (9
        // characters) gives Medium, 'abcdef123456' (12) gives Strong, and a 7- or 21-character
        // text stays Gone.
        if (pwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$).{8}+$"))//支持大小写和特殊符号
            status = "Weak";
        if (pwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$).{9,10}+$"))//支持大小写和特殊符号
            status = "Medium";
        if (pwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$).{11,20}+$"))//支持大小写和特殊符号
            status = "Strong";

        // Gone hides all three rows, so text that fails the rule shows no rating while submit can
        // still be enabled.
        if ("Gone".equals(status)) {
            SysRes.setVisibleOrGone(mStrongLl, false);
            SysRes.setVisibleOrGone(mMediumLl, false);
            SysRes.setVisibleOrGone(mWeakLl, false);

        }
        if ("Strong".equals(status)) {
            SysRes.setVisibleOrGone(mStrongLl, true);
            SysRes.setVisibleOrGone(mMediumLl, false);
            SysRes.setVisibleOrGone(mWeakLl, false);
        }
        if ("Medium".equals(status)) {
            SysRes.setVisibleOrGone(mStrongLl, false);
            SysRes.setVisibleOrGone(mMediumLl, true);
            SysRes.setVisibleOrGone(mWeakLl, false);
        }
        if ("Weak".equals(status)) {
            SysRes.setVisibleOrGone(mStrongLl, false);
            SysRes.setVisibleOrGone(mMediumLl, false);
            SysRes.setVisibleOrGone(mWeakLl, true);
        }

        // Submit is enabled for any non-empty text, valid or not; the click handler applies the
        // full rule.
        if (isEmpty)
            mSubmitBtn.setEnabled(true);
        else
            mSubmitBtn.setEnabled(false);
    }

    @Override
    public void showUserRegisterSucc(ResultBean bean) {
        // Only the registration flow acts on success; for any other type this callback does
        // nothing.
        if (getPageArg().mVerificationType == 1)// 注册用
        {
            // The email becomes the remembered user name with an empty stored password, and both
            // remember flags are set to true.
            LoginFragment.setAccountPsd(getPageArg().mEmailAccount, "");// 设置帐号密码
            MPSharePreference.saveUsername(getActivity(), getPageArg().mEmailAccount);//设置用户名
            MPSharePreference.saveUsernameState(getActivity(), true);
            MPSharePreference.savePassword(getActivity(), "");
            MPSharePreference.savePasswordState(getActivity(), true);

            getContainerView().existModule();// 页面返回
            Toast.Short(getActivity(), com.welbelia.pc_hk.R.string.login_success); // 提示登录成功
            // The returned user info is saved through both UserDataManager and AppConfiguration
            // before push registration and closing.
            UserLoginBean userLoginBean = bean.getUserInfo();
            UserDataManager.sUserDataModel.saveLocalAccount(userLoginBean);
            AppConfiguration.getInstance().setUserLoginBean(userLoginBean).commitSave();
            AppJpushManager.registerJpushManager();
            succ2close();
        }
    }

    /**
     * Reports RESULT_OK to whoever started the hosting activity, finishes that activity, then
     * starts MainActivity using it as the context.
     */
    private void succ2close() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
        MainActivity.start(getActivity());
    }

    @Override
    public void showUserRegisterFail() {

    }

    /**
     * Returns true after only showing a dialog; the page goes back only when the dialog's leave
     * button is clicked.
     */
    @Override
    public boolean onBackPressed() {
        new MineBottomPopDialog(getActivity()).setListener(new MineBottomPopDialog.Listener() {
            @Override
            public void onLeaveBtnClick() {
                getContainerView().pageBack();
            }
        }).show();
        return true;
    }

    private void initMineLostLoginPasswordPresenter() {
        mMineLostLoginPasswordPresenter = new MineLostLoginPasswordPresenter();
        mMineLostLoginPasswordPresenter.attachView(this);
    }

    private void detachMineLostLoginPasswordPresenter() {
        mMineLostLoginPasswordPresenter.detachView(false);
    }

    @Override
    public void showMineLostLoginPasswordSuccUi(MineServerInterface.LostLoginPasswordArg arg, ResultBean bean) {
        // Passes only the email on, serialised as the result page's own PageArg JSON.
        MineActivity.startMine4ForgetPwdResultFragment(getActivity(), new Mine4ForgetPwdResultFragment.PageArg(getPageArg().mEmailAccount).getJsonStr());
    }

    @Override
    public void showMineLostLoginPasswordFailUi() {

    }

    /**
     * Gson writes these private fields under their own names. Renaming a field therefore changes
     * the JSON key that the strings handed to Builder and getPageArg must agree on.
     */
    public static class PageArg {
        private static final String ARG_JsonStr = "ARG_JsonStr";

        private String userName; // 用户名
        private String verificationCode; // 验证码
        private String mTelephone;//手机号
        private String mEmailAccount; // 邮箱 account
        /**
         * In the submit handler, 1 selects registration and 2 selects password reset; the success
         * callback acts only on 1. Any other value is accepted but does nothing.
         */
        private int mVerificationType;

        public PageArg(String userName, String verificationCode, String emailAddress, String telephone, int verificationType) {
            this.userName = userName;
            this.verificationCode = verificationCode;
            this.mTelephone = telephone;
            this.mEmailAccount = emailAddress;
            this.mVerificationType = verificationType;
        }

        /**
         * args must be non-null. If the key is missing, getString yields null and Gson returns
         * null instead of a PageArg.
         */
        public static PageArg getPageArg(Bundle args) {
            String jsonStr = args.getString(ARG_JsonStr);
            return new Gson().fromJson(jsonStr, PageArg.class);
        }

        public String getJsonStr() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }

    /**
     * Parcelable by writing and reading only mJsonStr, so the Context given to the first
     * constructor is not carried across a parcel.
     */
    public static class Builder extends MineFragmentBuilder<Mine3UserRegisterFragment> implements Parcelable {
        private String mJsonStr;

        public Builder(Context context, String jsonStr) {
            super(context);
            this.mJsonStr = jsonStr;
        }

        public Builder(String jsonStr) {
            this.mJsonStr = jsonStr;
        }

        @Override
        public Mine3UserRegisterFragment create() {
            Mine3UserRegisterFragment fragment = new Mine3UserRegisterFragment();
            Bundle args = new Bundle();
            // The string is stored unparsed; PageArg.getPageArg parses it later under this same
            // key.
            args.putString(PageArg.ARG_JsonStr, mJsonStr);

            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return Mine3UserRegisterFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mJsonStr);
        }

        /**
         * Reads fields in the order writeToParcel wrote them. Any new field must be added at the
         * same position in both methods.
         */
        protected Builder(Parcel in) {
            this.mJsonStr = in.readString();
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
