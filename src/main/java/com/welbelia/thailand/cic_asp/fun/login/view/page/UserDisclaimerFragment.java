/*
 * Shows the disclaimer and privacy text in a WebView inside a four-state ViewAnimator.
 * onViewCreated reads the read-only flag from the arguments, hides the shared toolbar, sets the
 * agree button to stay disabled and asks the presenter to load. The presenter answers through the
 * SettingInfoDetailView callbacks, which switch the animator and enable the button once the text
 * is shown. Builder puts the read-only flag into the fragment arguments and parcels it, so it can
 * travel inside an intent.
 */
package com.welbelia.thailand.cic_asp.fun.login.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.fun.login.view.base.LoginBaseFragment;
import com.welbelia.thailand.cic_asp.fun.login.view.base.LoginFragmentBuilder;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.model.bean.SettingInfoBean;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.presenter.SettingInfoDetailPresenter;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.view.inter.SettingInfoDetailView;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.utils.helper.Helper_WebView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * Disclaimer and privacy policy page (GetSettingInfo). Accepting it clears AppConfiguration's
 * first-warning flag and goes on to the login page; read-only, it only shows the text.
 */
public class UserDisclaimerFragment extends LoginBaseFragment<SettingInfoDetailView, SettingInfoDetailPresenter> implements SettingInfoDetailView {
    /**
     * The class's simple name; getPageTag returns it so the host can identify this page.
     */
    public static final String PAGE_TAG = UserDisclaimerFragment.class.getSimpleName();

    /**
     * Written by Builder.create and read in onViewCreated.
     */
    public static final String ARGS_IS_READ_ONLY = "ARGS_IS_READ_ONLY";

    /**
     * Children in order: 0 the text, 1 loading, 2 empty, 3 failure.
     */
    private ViewAnimator mViewAnimator;
    private WebView mContentWv;
    private TextView mAgreeBtn;

    /**
     * Missing arguments count as not read-only, so the agree button is shown.
     */
    private boolean mIsReadOnly;

    @Override
    public SettingInfoDetailPresenter createPresenter() {
        return new SettingInfoDetailPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.start_login_fragment_disclaimer, container, false);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_start_login_fragment_disclaimer);
        mContentWv = (WebView) view.findViewById(R.id.contentWv_start_login_fragment_disclaimer);
        mAgreeBtn = (TextView) view.findViewById(R.id.agreeBtn_start_login_fragment_disclaimer);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsReadOnly = getArguments() != null && getArguments().getBoolean(ARGS_IS_READ_ONLY, false);
        mPubToolBarManager.removeToolBarManager();

        // The agree button is hidden in read-only mode, which leaves the page for reading only.
        SysRes.setVisibleOrGone(mAgreeBtn, !mIsReadOnly);
        // Stays disabled until showSettingInfoDetailUi, so the text cannot be accepted before it
        // has loaded; it stays disabled on the empty and failure screens.
        mAgreeBtn.setEnabled(false);
        mAgreeBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                agree();
            }
        });
        // Tapping the failure view retries the same load.
        view.findViewById(R.id.failTv_start_login_fragment_disclaimer).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.updateSettingInfoDetail();
            }
        });

        presenter.updateSettingInfoDetail();
    }

    private void agree() {
        // The flag is saved before login starts and the host finishes, so it is already stored
        // when the next page opens.
        AppConfiguration.getInstance().setFirstWarning(false).commitSave();
        mContainerView.startLogin(getActivity());
        getActivity().finish();
    }

    // ---------- SettingInfoDetailView ----------

    @Override
    public void showLoadingSettingInfoDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showSettingInfoDetailUi() {
        SettingInfoBean info = presenter.getSettingInfoBean();
        // The raw HTML is processed by Helper_WebView first; loadDataWithBaseURL with "utf-8"
        // renders non-ASCII text correctly.
        String content = Helper_WebView.getDealedContent(info.getDisclaimerAndPrivacyPolicy());
        mContentWv.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        mViewAnimator.setDisplayedChild(0);
        mAgreeBtn.setEnabled(true);
    }

    @Override
    public void showEmptySettingInfoDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailSettingInfoDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    // ---------- Builder ----------

    public static class Builder extends LoginFragmentBuilder<UserDisclaimerFragment> implements Parcelable {
        /**
         * The only state that is parceled; the Context given to super is not.
         */
        private boolean mIsReadOnly;

        public Builder(Context context, boolean isReadOnly) {
            super(context);
            mIsReadOnly = isReadOnly;
        }

        @Override
        public UserDisclaimerFragment create() {
            UserDisclaimerFragment fragment = new UserDisclaimerFragment();
            Bundle args = new Bundle();
            args.putBoolean(ARGS_IS_READ_ONLY, mIsReadOnly);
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
            // One byte, 1 for read-only and 0 otherwise; the Parcel constructor reads it back in
            // the same order.
            dest.writeByte(mIsReadOnly ? (byte) 1 : (byte) 0);
        }

        protected Builder(Parcel in) {
            // A builder restored from a parcel has no context until one is supplied again.
            super((Context) null);
            mIsReadOnly = in.readByte() != 0;
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
