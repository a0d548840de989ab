/*
 * Shows the first step of a verification-code flow for the logged-in user: the email box is filled
 * from the stored login, and the next button asks MineGetVerifyCodePresenter for a code of type 3.
 * The presenter answers through the MineGetVerifyCodeView callbacks, and on success the page
 * passes the returned user name and email to MineActivity as JSON, which opens
 * Mine2UseValidateCodeFragment. Views are bound in onCreateView and set up in onViewCreated. The
 * toolbar title, email text and click listener are therefore only set once the layout is in place.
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
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.bright_way.fun.mine.presenter.MineGetVerifyCodePresenter;
import com.welbelia.bright_way.fun.mine.view.base.MineActivity;
import com.welbelia.bright_way.fun.mine.view.base.MineBaseFragment;
import com.welbelia.bright_way.fun.mine.view.base.MineFragmentBuilder;
import com.welbelia.bright_way.fun.mine.view.inter.MineGetVerifyCodeView;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class Mine1UseValidateCodeFragment extends MineBaseFragment<MineGetVerifyCodeView, MineGetVerifyCodePresenter> implements MineGetVerifyCodeView {
    public static final String PAGE_TAG = Mine1UseValidateCodeFragment.class.getSimpleName();
    /**
     * Filled in by the view binder, so both fields are null before binding and after
     * onDestroyView.
     */
    Button mNextBtn;
    EditText etEmail;

    @Override
    public void showGetVerifyCodeSucc(String userName, String email) {
        startMine2UseValidateCodeFragment(userName, email);
    }

    private void startMine2UseValidateCodeFragment(String userName, String email) {
        // The telephone is left empty and the type is fixed at 3, which
        // Mine2UseValidateCodeFragment treats as the reset-password path rather than registration.
        Mine2UseValidateCodeFragment.PageArg pageArg = new Mine2UseValidateCodeFragment.PageArg(email, userName, "", 3);
        MineActivity.startMine2UseValidateCodeFragment(getActivity(), pageArg.getJsonStr());
    }

    @Override
    public void showGetVerifyCodeFail(ErrorCodeException errorCodeException) {

    }

    @Override
    public void showGetVerifyCodeFail() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned root to the
        // container itself.
        View root = inflater.inflate(R.layout.mine_fragment_1_use_validate_code, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override public MineGetVerifyCodePresenter createPresenter() {
        return new MineGetVerifyCodePresenter();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references so the fragment no longer holds the destroyed layout.
        ButterKnife.unbind(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs on attach, before any view exists, so argument handling here must not touch views.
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
        uiAction();
    }

    void uiAction() {
        // getView() returns the root given back by onCreateView, so this binds the same layout.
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
        mToolBarManager.setTitle("CURRENT PASSWORD");
        try {
            // If no user is logged in, getUserLoginBean throws, and the email box keeps whatever
            // text the layout gave it.
            UserLoginBean userLoginBean = AppConfiguration.getInstance().getUserLoginBean();
            etEmail.setText(userLoginBean.getEmail());
        } catch (UserNotLoginException e) {

        }
    }

    private void setOnInteractListener() {

        mNextBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                try {
                    // Sends the email stored in the login, not the text in etEmail, together with
                    // an empty user name and type 3.
                    presenter.getVerifyCode(AppConfiguration.getInstance().getUserLoginBean().getEmail(), "", 3);
                } catch (UserNotLoginException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static class Builder extends MineFragmentBuilder<Mine1UseValidateCodeFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Mine1UseValidateCodeFragment create() {
            Mine1UseValidateCodeFragment fragment = new Mine1UseValidateCodeFragment();

            // The page takes no arguments, so the Bundle stays empty. Builder also writes nothing
            // to a Parcel and reads nothing back when rebuilt from one.
            Bundle args = new Bundle();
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
        }
    }
}
