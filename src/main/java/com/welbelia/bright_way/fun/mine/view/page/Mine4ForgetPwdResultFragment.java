/*
 * Shows the page reached after a password reset. It has one button that leaves the module, and it
 * dismisses its toolbar. Its arguments travel as a JSON string holding the email, which Builder
 * puts in place and PageArg reads back. The verify-code presenter comes from createPresenter, and
 * its failure callbacks show toasts, with state code 2002 given its own message.
 */
package com.welbelia.bright_way.fun.mine.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.bright_way.fun.mine.presenter.MineGetVerifyCodePresenter;
import com.welbelia.bright_way.fun.mine.view.base.MineBaseFragment;
import com.welbelia.bright_way.fun.mine.view.base.MineFragmentBuilder;
import com.welbelia.bright_way.fun.mine.view.inter.MineGetVerifyCodeView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;

public class Mine4ForgetPwdResultFragment extends MineBaseFragment<MineGetVerifyCodeView, MineGetVerifyCodePresenter> implements MineGetVerifyCodeView {
    public static final String ARG_Email = "ARG_Email";
    public static final String PAGE_TAG = Mine4ForgetPwdResultFragment.class.getSimpleName();


    @Bind(R.id.nextBtn_register_fragment_4forget_pwd_result)
    Button mNextBtn;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private PageArg getPageArg() {
        return PageArg.getPageArg(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_fragment_4forget_pwd_result, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public MineGetVerifyCodePresenter createPresenter() {
        return new MineGetVerifyCodePresenter();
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

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        setOnInteractListener();
        initViews();
    }

    private void initViews() {
        mToolBarManager.setTitle("FORGET PASSWORD?");
        mToolBarManager.dismissToolBarView();
    }

    private void setOnInteractListener() {
        mNextBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Calls existModule rather than pageBack, the call used by the new-password page's
                // leave dialog.
                getContainerView().existModule();
            }
        });
    }

    private void initArgs() {

    }

    /**
     * Returns true with no other action, so the back key does not run pageBack here; the next
     * button is the exit this class provides.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void showGetVerifyCodeSucc(String email, String verifyCode) {
    }

    @Override
    public void showGetVerifyCodeFail() {
        Toast.Short(getActivity(), getString(R.string.register_page1_send_verify_code_fail));
    }

    /**
     * State code 2002 gets the not-registered message. Any other code, such as 500, falls back to
     * the same generic send-failure text as the no-argument overload.
     */
    @Override
    public void showGetVerifyCodeFail(ErrorCodeException e) {
        // 2002: 邮箱尚未注册
        if (2002 == e.getRequestStatus().getStateCode()) {
            Toast.Short(getActivity(), getString(R.string.register_forget_email_not_register_yet));
        } else {
            Toast.Short(getActivity(), getString(R.string.register_page1_send_verify_code_fail));
        }
    }

    /**
     * Gson serialises mEmail under its field name, so the JSON built in
     * Mine3UserRegisterFragment's success callback must come from this same class for getPageArg
     * to read it.
     */
    public static class PageArg {
        private static final String ARG_JsonStr = "ARG_JsonStr";

        private String mEmail;

        public PageArg(String email) {
            this.mEmail = email;
        }


        /**
         * Throws if args is null. A missing key gives a null string, for which Gson returns null.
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
     * Creates the page with the JSON string under PageArg.ARG_JsonStr, and parcels only that
     * string.
     */
    public static class Builder extends MineFragmentBuilder<Mine4ForgetPwdResultFragment> implements Parcelable {
        private String mJsonStr;

        public Builder(Context context, String jsonStr) {
            super(context);
            this.mJsonStr = jsonStr;
        }

        /**
         * Leaves mJsonStr null, so a page built this way gets a null argument string.
         */
        public Builder() {
        }

        @Override
        public Mine4ForgetPwdResultFragment create() {
            Mine4ForgetPwdResultFragment fragment = new Mine4ForgetPwdResultFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            args.putString(PageArg.ARG_JsonStr, mJsonStr);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return Mine4ForgetPwdResultFragment.PAGE_TAG;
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
         * Restores only mJsonStr; the base class gets its no-argument constructor rather than a
         * Context.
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
