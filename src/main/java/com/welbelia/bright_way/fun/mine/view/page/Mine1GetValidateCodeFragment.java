/*
 * Verification-code request page. The send button is enabled only while both the trimmed email and
 * the user name are non-empty. A click, throttled to one per second, passes the email, the user
 * name and 1 to MineGetVerifyCodePresenter.getVerifyCode. On success it reads the email, user name
 * and telephone fields into a Mine2UseValidateCodeFragment argument and hands its JSON to
 * MineActivity; failures show a toast. The login tip goes back a page, and Builder supplies a JSON
 * string through the fragment's arguments.
 */
package com.welbelia.bright_way.fun.mine.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.bright_way.fun.mine.presenter.MineGetVerifyCodePresenter;
import com.welbelia.bright_way.fun.mine.view.base.MineActivity;
import com.welbelia.bright_way.fun.mine.view.base.MineBaseFragment;
import com.welbelia.bright_way.fun.mine.view.base.MineFragmentBuilder;
import com.welbelia.bright_way.fun.mine.view.inter.MineGetVerifyCodeView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * The class implements MineGetVerifyCodeView itself, matching the view type parameter it gives
 * MineBaseFragment.
 */
public class Mine1GetValidateCodeFragment extends
        MineBaseFragment<MineGetVerifyCodeView, MineGetVerifyCodePresenter> implements MineGetVerifyCodeView {

    public final static String ARG_Email = "ARG_Email";
    public static final String PAGE_TAG = Mine1GetValidateCodeFragment.class.getSimpleName();

    /**
     * These fields are bound in onCreateView and nulled in onDestroyView, and the listeners below
     * read them, so the listeners only work while the view exists.
     */
    EditText mEmailEt;
    EditText mUserNameEt;
    Button mSendEmailBtn;
    View mLoginTipsTv;
    /**
     * Its text goes only into the next page's argument; it is not checked before sending.
     */
    EditText mTelephoneTv;

    @Override
    public MineGetVerifyCodePresenter createPresenter() {
        return new MineGetVerifyCodePresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears all five view fields through the binder after the base class teardown.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.mine_fragment_1get_validate_code, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This runs at attach time, before onCreateView, so only work that needs no view belongs
        // in dataAction.
        dataAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() returns the view from onCreateView, so this binds the same widgets again.
        findViews(getView());
        initUI();
    }

    private void initArgs() {

    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        setOnInteractListener();
        initViews();
    }

    private void initViews() {
        // The title string comes from the com.welbelia.pc_hk R class, not this app's R.
        mToolBarManager.setTitle(getString(com.welbelia.pc_hk.R.string.login_forget_password));
        mToolBarManager.dismissToolBarView();
    }

    private void setOnInteractListener() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String email = mEmailEt.getText().toString().trim();
                String userName = mUserNameEt.getText().toString().trim();
                if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(userName)) {
                    mSendEmailBtn.setEnabled(true);
                } else {
                    mSendEmailBtn.setEnabled(false);
                }
            }
        };
        mEmailEt.addTextChangedListener(textWatcher);
        // It is registered on both fields so that editing either one reruns the check.
        mUserNameEt.addTextChangedListener(textWatcher);

        //jump to login page
        mLoginTipsTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Goes back through the container's pageBack instead of starting a login page.
                getContainerView().pageBack();
            }
        });

        //send email get validate code
        RxView.clicks(mSendEmailBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(
                new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String email = mEmailEt.getText().toString().trim();
                        String userName = mUserNameEt.getText().toString().trim();
                        String telePhone = mTelephoneTv.getText().toString().trim();
                        // A blank email shows a prompt toast; a blank user name returns without
                        // any message.
                        if (TextUtils.isEmpty(email)) {
                            Toast.Short(getActivity(), getString(R.string.register_please_input_email_address_string));
                            return;
                        } else {
                            if (TextUtils.isEmpty(userName)) {
                                return;
                            } else {
                                // This 1 matches the 1 placed in the next page's PageArg; the
                                // forgot-password page uses 2 in both places.
                                presenter.getVerifyCode(email,userName,1);
                            }
                        }



                    }
                }
        );
    }

    @Override
    public void showGetVerifyCodeFail() {
        Toast.Short(getActivity(), getString(R.string.register_page1_send_verify_code_fail));
    }

    @Override
    public void showGetVerifyCodeFail(ErrorCodeException e) {
        // Status code 2002 gets the register_forget_email_not_register_yet message; any other code
        // gets the generic send-failure text.
        if (2002 == e.getRequestStatus().getStateCode()) {
            Toast.Short(getActivity(), getString(R.string.register_forget_email_not_register_yet));
        }else {
            Toast.Short(getActivity(), getString(R.string.register_page1_send_verify_code_fail));
        }
    }

    @Override
    public void showGetVerifyCodeSucc(String mEmail, String userName) {
        startMine2UseValidateCodeFragment();
    }

    private void createAlertDialog(String msg, String title, String button) {
        // Shows msg in a dialog that cannot be cancelled; confirming continues to the
        // validate-code page.
        new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setMessage(msg)
                .setPositiveButton(com.welbelia.pay.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startMine2UseValidateCodeFragment();
                    }
                }).create().show();

    }

    private void startMine2UseValidateCodeFragment() {
        // Packs the email, user name, telephone and 1 into the next page's argument in that order,
        // then passes its JSON to MineActivity.
        String email = mEmailEt.getText().toString().trim();
        String userName = mUserNameEt.getText().toString().trim();
        String mPhone = mTelephoneTv.getText().toString().trim();
        String temp = new Mine2UseValidateCodeFragment.PageArg(email,userName,mPhone,1).getJsonStr();
        MineActivity.startMine2UseValidateCodeFragment(getActivity(),temp);
    }



    /**
     * page arg
     */
    public static class PageArg {

        /**
         * Bundle key under which Builder.create stores the JSON and getPageArg reads it back.
         */
        private final static String ARG_JsonStr = "ARG_JsonStr";

        //----------可用于fragment之间传值----------
        private String mEmail;

        public PageArg(String mEmail) {
            this.mEmail = mEmail;
        }

        public static PageArg getPageArg(Bundle args) {
            String jsonStr = args.getString(ARG_JsonStr);
            PageArg pageArg = new Gson().fromJson(jsonStr, PageArg.class);
            return pageArg;
        }

        public String getJsonStr() {
            return new Gson().toJson(this);
        }
    }

    private PageArg getPageArg() {
        return PageArg.getPageArg(getArguments());
    }

    /**
     * page builder
     */
    public static class Builder extends MineFragmentBuilder<Mine1GetValidateCodeFragment> implements Parcelable {
        /**
         * The raw JSON page argument, and the only state this builder writes to a Parcel.
         */
        private String mJsonStr;

        /**
         * builder init
         */
        public Builder(Context context, String jsonStr) {
            super(context);
            this.mJsonStr = jsonStr;
        }

        /**
         * This constructor leaves mJsonStr null, so create would store a null string.
         */
        public Builder() {
        }

        @Override
        public Mine1GetValidateCodeFragment create() {
            // Each call builds a fresh fragment whose arguments hold the JSON under
            // PageArg.ARG_JsonStr.
            Mine1GetValidateCodeFragment fragment = new Mine1GetValidateCodeFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            args.putString(PageArg.ARG_JsonStr, mJsonStr);
            return fragment;
        }

        //标签
        @Override
        public String getPageTag() {
            // The tag is the simple class name, "Mine1GetValidateCodeFragment".
            return PAGE_TAG;
        }


        ////////////////////////以下是Parcelable所需///////////////////////
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only mJsonStr is written; the Parcel constructor reads it back in the same position.
            dest.writeString(this.mJsonStr);
        }

        /**
         * Parcelable requires this creator; createFromParcel delegates to the protected Parcel
         * constructor.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        /**
         * This implicitly calls the superclass no-argument constructor, so a restored Builder
         * carries only the JSON string.
         */
        protected Builder(Parcel in) {
            this.mJsonStr = in.readString();
        }
    }
}
