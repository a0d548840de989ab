/*
 * Shows a change-password page with fields for the current password, a new password and its
 * confirmation, each with a clear icon and a weak, medium or strong indicator. The arguments are a
 * JSON string built by Builder and parsed back into PageArg, which supplies the email address and
 * verification code for the request. Every edit re-runs the strength check for all three fields
 * and enables submit only when none of them is empty. Submit checks that the two new entries match
 * and fit the password rule, then calls MineResetPwdPresenter.resetPwd, and success opens a dialog
 * that navigates back. A second presenter for the lost-password flow is attached in onViewCreated
 * and detached in onDestroyView.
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

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.bright_way.fun.mine.model.MineServerInterface;
import com.welbelia.bright_way.fun.mine.model.bean.ResultBean;
import com.welbelia.bright_way.fun.mine.presenter.MineLostLoginPasswordPresenter;
import com.welbelia.bright_way.fun.mine.presenter.MineResetPwdPresenter;
import com.welbelia.bright_way.fun.mine.view.base.MineActivity;
import com.welbelia.bright_way.fun.mine.view.base.MineBaseFragment;
import com.welbelia.bright_way.fun.mine.view.base.MineFragmentBuilder;
import com.welbelia.bright_way.fun.mine.view.inter.MineLostLoginPasswordView;
import com.welbelia.bright_way.fun.mine.view.inter.MineResetPwdView;
import com.welbelia.fun.ecard.dialog.ECardResetPwdOKDialog;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;

/**
 * Acts as the view for two presenters: the base-class presenter from createPresenter, which
 * handles the reset request, and a separately held MineLostLoginPasswordPresenter, whose success
 * callback leads to the forgot-password result page.
 */
public class Mine3ResetPwdFragment extends MineBaseFragment<MineResetPwdView, MineResetPwdPresenter> implements MineResetPwdView, MineLostLoginPasswordView {

    public static final String PAGE_TAG = Mine3ResetPwdFragment.class.getSimpleName();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching relies on onViewCreated having created this presenter; the unbind that follows
        // nulls every bound view field, so view fields must not be read after this point.
        detachMineLostLoginPasswordPresenter();
        ButterKnife.unbind(this);
    }
    private MineLostLoginPasswordPresenter mMineLostLoginPasswordPresenter;

    /**
     * Parses the JSON arguments again on every call, so each call returns a new PageArg object.
     */
    private PageArg getPageArg(){
        return PageArg.getPageArg(getArguments());
    }
    //=============abs=========================
    public static class PageArg{
        private String userName;
        private String verificationCode;
        private String mEmailAccount;
        private int mVerificationType;
        public PageArg(String userName, String verificationCode, String email,int mVerificationType) {
            this.userName = userName;
            this.verificationCode = verificationCode;
            mEmailAccount=email;
            this.mVerificationType =mVerificationType;
        }

        //===========region:bundle args=========================
        private final static String ARG_JsonStr = "ARG_JsonStr";

        //pageArg
        public static PageArg getPageArg(Bundle arg) {
            // The bundle has to hold the string that Builder.create stored under ARG_JsonStr.
            String jsonStr = arg.getString(ARG_JsonStr);
            Gson gson = new Gson();
            return gson.fromJson(jsonStr, PageArg.class);
        }

        public String getJsonStr(){
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
    /**
     * Holds only the JSON string so that it can be parcelled; create() builds a new fragment whose
     * arguments carry that string.
     */
    public static class Builder extends MineFragmentBuilder<Mine3ResetPwdFragment> implements Parcelable {

        private String mJsonStr;
        public Builder(Context context, String jsonStr) {
            super(context);
            mJsonStr = jsonStr;
        }

        public Builder(String jsonStr){
            mJsonStr = jsonStr;
        }

        @Override
        public Mine3ResetPwdFragment create() {
            Mine3ResetPwdFragment fragment = new Mine3ResetPwdFragment();
            Bundle bundle = new Bundle();
            bundle.putString(PageArg.ARG_JsonStr, mJsonStr);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only the JSON string; the Parcel constructor below reads it back, so both
            // sides must stay in the same order.
            dest.writeString(mJsonStr);
        }

        protected Builder(Parcel in) {
            mJsonStr = in.readString();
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

        @Override
        public int describeContents() {
            return 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself; binding here
        // fills the @Bind fields before onViewCreated runs.
        View view = inflater.inflate(R.layout.mine_fragment_3reset_pwd, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public MineResetPwdPresenter createPresenter() {
        return new MineResetPwdPresenter();
    }

    //=============end abs=========================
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
        // The presenter is created before uiAction so that it exists for its callbacks and for the
        // detach in onDestroyView.
        initMineLostLoginPasswordPresenter();
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }
    private void findViews(View fragmentView){
        // Binds the same fields again against getView(), which is the view that onCreateView
        // returned.
        ButterKnife.bind(this, fragmentView);
    }
    @Bind(R.id.mOldPwdEt_register_fragment_3_reset_pwd)
    EditText mOldPwdEt;
    @Bind(R.id.StrongLl_register_fragment_3_reset_pwd)
    LinearLayout mStrongLl;
    @Bind(R.id.MediumLl_register_fragment_3_reset_pwd)
    LinearLayout mMediumLl;
    @Bind(R.id.WeakLl_register_fragment_3_reset_pwd)
    LinearLayout mWeakLl;
    @Bind(R.id.StrongLl1_register_fragment_3_reset_pwd)
    LinearLayout mStrongLl1;
    @Bind(R.id.MediumLl1_register_fragment_3_reset_pwd)
    LinearLayout mMediumLl1;
    @Bind(R.id.WeakLl1_register_fragment_3_reset_pwd)
    LinearLayout mWeakLl1;
    @Bind(R.id.StrongLl2_register_fragment_3_reset_pwd)
    LinearLayout mStrongLl2;
    @Bind(R.id.MediumLl2_register_fragment_3_reset_pwd)
    LinearLayout mMediumLl2;
    @Bind(R.id.WeakLl2_register_fragment_3_reset_pwd)
    LinearLayout mWeakLl2;
    @Bind(R.id.clearPwdIv_register_fragment_3_reset_pwd)
    ImageView mClearPwdIv;
    @Bind(R.id.clearPwdIv1_register_fragment_3_reset_pwd)
    ImageView mClearPwdIv1;
    @Bind(R.id.mNewPwdAgainEt_register_fragment_3_reset_pwd)
    EditText mNewPwdAgainEt;
    @Bind(R.id.clearPwdIv2_register_fragment_3_reset_pwd)
    ImageView mClearPwdIv2;
    private void initUI(){
        initViews();
        setOnInteractListener();
    }
    private void initViews(){
        // initAllPwdStatus runs once here so the indicators, clear icons and submit button match
        // the fields' initial text before any edit happens.
        mToolBarManager.setTitle("CHANGE PASSWORD");
        initAllPwdStatus();
    }

    @Bind(R.id.register_reset_pwd_new_pwd_et)
    EditText mNewPwdEt;
    @Bind(R.id.register_reset_pwd_submit_btn)
    Button mSubmitBtn;
    private void setOnInteractListener(){
        // One watcher is shared by all three fields, and any change re-evaluates all three, not
        // only the field that was edited.
        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initAllPwdStatus();
            }
        };
        mNewPwdEt.addTextChangedListener(mTextWatcher);
        mNewPwdAgainEt.addTextChangedListener(mTextWatcher);
        mOldPwdEt.addTextChangedListener(mTextWatcher);

        // mClearPwdIv empties the new-password field, mClearPwdIv1 the current-password field and
        // mClearPwdIv2 the confirmation field.
        mClearPwdIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                SysRes.resetEtText(mNewPwdEt,"");
            }
        });
        mClearPwdIv1.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                SysRes.resetEtText(mOldPwdEt,"");
            }
        });
        mClearPwdIv2.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                SysRes.resetEtText(mNewPwdAgainEt,"");
            }
        });
        mSubmitBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // oldPwd holds the new password and loginPwd the current one, so these variable
                // names do not follow the field names.
                String oldPwd = mNewPwdEt.getText().toString().trim();
                String loginPwd = mOldPwdEt.getText().toString().trim();
                String confirmPwd = mNewPwdAgainEt.getText().toString().trim();
                PageArg pageArg = getPageArg();
                // The match is checked before the format, so two different entries get the
                // mismatch message even when both also break the rule.
                if(!oldPwd.equals(confirmPwd)){
                    Toast.Short(getActivity(),"The two passwords you typed do not match");
                    return;
                }
                // The pattern needs 8 to 20 characters, at least one letter or digit, at least one
                // letter or non-word character, and at least one digit or non-word character. For
                // example "abcdefgh" fails because it has no digit or symbol, "12345678" fails
                // because it has no letter or symbol, and "abcd1234" passes. Underscore counts as
                // a word character, so it does not satisfy the symbol alternatives.
                if(!oldPwd.matches("^(?=.*[a-zA-Z0-9].*)(?=.*[a-zA-Z\\W].*)(?=.*[0-9\\W].*).{8,20}$")
                        || !confirmPwd.matches("^(?=.*[a-zA-Z0-9].*)(?=.*[a-zA-Z\\W].*)(?=.*[0-9\\W].*).{8,20}$")){
                    showInfo(R.string.password_is_sensitive);//密码规则提示
                    return;
                }
                try {
                    // Arguments go in this order: email, new password, current password,
                    // verification code, user, with the email and code taken from the page
                    // arguments. If UserNotLoginException is thrown, the catch only prints the
                    // stack trace.
                    presenter.resetPwd(pageArg.mEmailAccount,oldPwd,loginPwd,pageArg.verificationCode,getUser_2());
                }catch (UserNotLoginException e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Trimmed text is used, so a field that holds only spaces counts as empty and keeps submit
     * disabled.
     */
    private void initAllPwdStatus(){
        String oldPwd = mNewPwdEt.getText().toString().trim();
        String pwdStatus = initPwdStatusUI(oldPwd,mStrongLl,mMediumLl,mWeakLl,mClearPwdIv);
        String confirmPwd = mNewPwdAgainEt.getText().toString().trim();
        String pwdStatus2 = initPwdStatusUI(confirmPwd,mStrongLl2,mMediumLl2,mWeakLl2,mClearPwdIv2);
        String loginPwd = mOldPwdEt.getText().toString().trim();
        String pwdStatus1 = initPwdStatusUI(loginPwd,mStrongLl1,mMediumLl1,mWeakLl1,mClearPwdIv1);

        boolean enable = !TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(loginPwd) && !TextUtils.isEmpty(confirmPwd);
        mSubmitBtn.setEnabled(enable);
    }
    /**
     * Shared by all three fields: the caller passes in the indicator rows and the clear icon that
     * belong to the text being checked.
     */
    private String initPwdStatusUI(String oldPwd,LinearLayout mStrongLl,LinearLayout mMediumLl,
                                   LinearLayout mWeakLl,ImageView mClearPwdIv){
        SysRes.setVisibleOrGone(mClearPwdIv,!TextUtils.isEmpty(oldPwd));//打开
        String pwdStatus = "Gone";
        // Both lookaheads reject text made only of digits or only of letters. For example
        // "abc12345" (8 chars) is Weak, "abc123456" (9) is Medium, "abcdefghijk" stays Gone, and
        // any text under 8 or over 20 characters is Gone. The three length ranges do not overlap,
        // so at most one of these patterns can match.
        if(oldPwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$).{8}+$")){//8位为弱，9-10位为中，11-20位为强
            pwdStatus = "Weak";
        }
        if(oldPwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$).{9,10}+$")){
            pwdStatus = "Medium";
        }
        if(oldPwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$).{11,20}+$")){
            pwdStatus = "Strong";
        }
        // Each status shows exactly one indicator row and hides the other two, and Gone hides all
        // three.
        if("Gone".equals(pwdStatus)){
            SysRes.setVisibleOrGone(mStrongLl,false);
            SysRes.setVisibleOrGone(mMediumLl,false);
            SysRes.setVisibleOrGone(mWeakLl,false);
        }
        if("Strong".equals(pwdStatus)){
            SysRes.setVisibleOrGone(mStrongLl,true);
            SysRes.setVisibleOrGone(mMediumLl,false);
            SysRes.setVisibleOrGone(mWeakLl,false);
        }
        if("Medium".equals(pwdStatus)){
            SysRes.setVisibleOrGone(mStrongLl,false);
            SysRes.setVisibleOrGone(mMediumLl,true);
            SysRes.setVisibleOrGone(mWeakLl,false);
        }
        if("Weak".equals(pwdStatus)){
            SysRes.setVisibleOrGone(mStrongLl,false);
            SysRes.setVisibleOrGone(mMediumLl,false);
            SysRes.setVisibleOrGone(mWeakLl,true);
        }
        return pwdStatus;
    }

    private void initArgs(){
    }

    //====================================
    @Override
    public boolean onBackPressed() {
        // Navigates the container back first, then lets the base class report whether the press
        // was handled.
        getContainerView().pageBack();
        return super.onBackPressed();
    }

    /**
     * 密码修改成功
     */
    @Override
    public void showResetPwdSucc() {
        // Clicking the dialog item goes back through the container with goBackPage(3), whatever
        // position the click reports.
        final ECardResetPwdOKDialog eCardResetPwdOKDialog = new ECardResetPwdOKDialog(getActivity());
        eCardResetPwdOKDialog.OnClick(new OnClickItemListener() {
            @Override
            public void OnClickItem(int position) {
                getContainerView().goBackPage(3);
            }
        });
        eCardResetPwdOKDialog.show();

    }

    @Override
    public void showResetPwdFail() {

    }
    private void succ2close(){
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
        MainActivity.start(getActivity());
    }
    private void initMineLostLoginPasswordPresenter(){
        // attachView(this) makes this fragment receive the lost-password callbacks defined below.
        mMineLostLoginPasswordPresenter = new MineLostLoginPasswordPresenter();
        mMineLostLoginPasswordPresenter.attachView(this);
    }

    private void detachMineLostLoginPasswordPresenter(){
        mMineLostLoginPasswordPresenter.detachView(false);
    }
    @Override
    public void showMineLostLoginPasswordFailUi() {

    }

    /**
     * 找回密码请求成功后跳转结果页
     */
    @Override
    public void showMineLostLoginPasswordSuccUi(MineServerInterface.LostLoginPasswordArg lostLoginPasswordArg, ResultBean data) {
        // Opens the forgot-password result page, passing only the email from this page's arguments
        // as that page's JSON.
        MineActivity.startMine4ForgetPwdResultFragment(getActivity(),new Mine4ForgetPwdResultFragment.PageArg(getPageArg().mEmailAccount).getJsonStr());
    }
}
