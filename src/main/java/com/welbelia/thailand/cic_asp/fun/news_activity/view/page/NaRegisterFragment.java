/*
 * Shows a sign-up form for one news or activity item and sends the entered values to a presenter.
 * The item's detail bean travels through the fragment arguments under one key, and createPresenter
 * hands it to the presenter. Once the view exists, the title is filled from that bean and most
 * fields are prefilled from the logged-in user's profile. Submit is enabled only while both
 * contact number and number of participants are non-blank, and clicks are throttled. When the
 * presenter reports success, the history list is opened and this page is popped. The nested
 * Builder is Parcelable so the hosting activity can carry it and create the fragment with its
 * arguments.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.view.page;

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
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.bean.NaDetailBean;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.bean.NaRegisterResultBean;
import com.welbelia.thailand.cic_asp.fun.news_activity.presenter.NaRegisterPresenter;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.base.NaActivity;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.base.NaBaseFragment;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.base.NaFragmentBuilder;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.inter.NaRegisterView;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.utils.view.EditTextByBytes;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

public class NaRegisterFragment extends NaBaseFragment<NaRegisterView, NaRegisterPresenter> implements NaRegisterView {

    /**
     * Used both as the Builder's page tag and as the key that tells the hosting activity which
     * page to show.
     */
    public static final String PAGE_TAG = NaRegisterFragment.class.getSimpleName();
    /**
     * Builder.create writes the detail bean under this key and createPresenter reads it back, so
     * both sides must use this same constant.
     */
    private static final String EXTRA_NA_PAGER_BEAN = "EXTRA_NA_PAGER_BEAN";

    /*views are bound by NaRegisterFragment$$ViewBinder*/
    TextView mTitleOfActivityTv;

    EditText mFirstNameEt;

    EditText mLastNameEt;

    EditText mContactNumberEt;

    EditText mEmailEt;

    EditText mNumberOfParticipantsEt;

    EditText mCompanyNameEt;

    EditText mMembershipCardNumberEt;

    EditTextByBytes mRemarksEt;

    TextView mRemarkLimitCntTv;

    Button mSubmitBtn;


    /**
     * When set and still active, it is unsubscribed in onDestroyView.
     */
    private Subscription mShowLoginSubscribe;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so no view field may be used after this point.
        ButterKnife.unbind(this);
        if (mShowLoginSubscribe != null && !mShowLoginSubscribe.isUnsubscribed()) {
            mShowLoginSubscribe.unsubscribe();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.na_fragment_register, container, false);
        /*1.bind views*/
        ButterKnife.bind(this, view);
        return view;
    }

    /*2.bind presenter*/
    @Override
    public NaRegisterPresenter createPresenter() {
        // Reads the Bundle that Builder.create puts on the fragment. The bean inside can be null
        // if the Builder got null, and initViews checks for that.
        NaDetailBean naDetailBean = (NaDetailBean) getArguments().getSerializable(EXTRA_NA_PAGER_BEAN);
        return new NaRegisterPresenter(naDetailBean);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page name here must equal the one in onPause so each page-start call is paired with
        // a page-end call in the analytics.
        MobclickAgent.onPageStart("News & Activities-Register Detail");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("News & Activities-Register Detail");
        MobclickAgent.onPause(getActivity());
    }

    /*3.data action 1.init parameters */
    void dataAction() {
        initArgs();
    }


    @Override

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /*4.ui action 1.init ui*/
        uiAction();
    }

    /**
     * init ui
     */
    void uiAction() {
        /*1.find views*/
        findViews(getView());
        /*2.init ui*/
        initUI();
    }

    /**
     * find views
     *
     * @param view
     */
    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        /*1.init views*/
        initViews();
        /*2.update views*/
        updateViews();
        /*3.set Interact listener*/
        setOnInteractListener();
    }


    private void initViews() {
        /*1.set title*/
        mToolBarManager.setTitle(R.string.na_register_title);
        // The presenter holds the bean from createPresenter. When it is null, the title text view
        // is left unchanged.
        NaDetailBean naDetailBean = presenter.getNaDetailBean();
        if (naDetailBean!= null){
            mTitleOfActivityTv.setText(naDetailBean.getTitle());
        }
    }

    private void updateViews() {
        try {
            // getUserLoginBean throws UserNotLoginException when no user is logged in. The
            // exception is only printed, so the remaining fields stay as they are and the button
            // check below is skipped.
            UserLoginBean userLoginBean = AppConfiguration.getInstance().getUserLoginBean();
            mFirstNameEt.setText(userLoginBean.getFirstName());
            mLastNameEt.setText(userLoginBean.getLastName());
            mContactNumberEt.setText(userLoginBean.getTel());
            mEmailEt.setText(userLoginBean.getEmail());
            mCompanyNameEt.setText(userLoginBean.getCompanyName());
            mMembershipCardNumberEt.setText(userLoginBean.getMemberShipCardNumber());
            // This runs before setOnInteractListener adds the text watcher, so the setText calls
            // above do not trigger it, and the button state has to be computed once here.
            checkAndSetSubmitBtnStatus();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }

    }

    private void setOnInteractListener() {
        // A single watcher is shared by the two fields that decide the button state. Only
        // afterTextChanged does anything: it rechecks both fields on every edit.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkAndSetSubmitBtnStatus();
            }
        };
        mContactNumberEt.addTextChangedListener(watcher);
        mNumberOfParticipantsEt.addTextChangedListener(watcher);


        // Limits remarks by bytes rather than characters. The listener turns the reported size
        // into the counter text, so 37 bytes shows "37/100".
        mRemarksEt.setBytesLimit(100);
        mRemarksEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int byteSize) {
                String remarkLimitCntStr = byteSize + "/100";
                mRemarkLimitCntTv.setText(remarkLimitCntStr);
            }
        });
        //noinspection unchecked
        RxView.clicks(mSubmitBtn).throttleFirst(5, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Every value is trimmed before submit. Only contact number and participants are
                // guaranteed non-blank, by the enabled state; the others may be empty strings.
                String firstName = mFirstNameEt.getText().toString().trim();
                String lastName = mLastNameEt.getText().toString().trim();
                String contactNumber = mContactNumberEt.getText().toString().trim();
                String email = mEmailEt.getText().toString().trim();
                String numberOfParticipants = mNumberOfParticipantsEt.getText().toString().trim();
                String companyName = mCompanyNameEt.getText().toString().trim();
                String membershipCardNumber = mMembershipCardNumberEt.getText().toString().trim();
                String remarks = mRemarksEt.getText().toString().trim();
                presenter.submit(firstName, lastName, contactNumber,
                        email, numberOfParticipants, companyName, membershipCardNumber
                        , remarks);
            }
        });
    }


    /*     RULES
    1. Contact number and Number of participants data both can not be empty, otherwise the ‘Submit’ button will be disabled*/
    private void checkAndSetSubmitBtnStatus() {
        String contactNumber = mContactNumberEt.getText().toString().trim();
        String numberOfParticipants = mNumberOfParticipantsEt.getText().toString().trim();
        // Trimming makes a whitespace-only entry count as empty: a contact number of "  " becomes
        // "", which disables the button.
        boolean btnStatus = !TextUtils.isEmpty(contactNumber) && !TextUtils.isEmpty(numberOfParticipants);
        mSubmitBtn.setEnabled(btnStatus);
    }


    @Override
    public void uploadRegisterInfoSucc(NaRegisterResultBean naRegisterResultBean) {
        // Opens the history list through its Builder first, then pageBack removes this register
        // page from the container.
        new NaHistoryMultiListFragment.Builder(getActivity())
                .displayInActivity(getActivity());
        getContainerView().pageBack();
    }

    /*5.arguments action*/
    private void initArgs() {

    }

    /**
     * Carries the detail bean needed to create the fragment. Because it is Parcelable, NaActivity
     * can receive it and build the page later.
     */
    public static class Builder extends NaFragmentBuilder<NaRegisterFragment> implements Parcelable {
        private NaDetailBean mNaDetailBean;

        public void displayInActivity(Context activityOrContext) {
            // PAGE_TAG selects this page in the activity builder, and this Builder is attached so
            // the activity can call create with the same bean.
            NaActivity.ABuilder naActivityABuilder = new NaActivity.ABuilder(activityOrContext, PAGE_TAG);
            naActivityABuilder.setNaRegisterFragmentBuilder(this)
                    .displayActivity();
        }

        public Builder(Context activityOrContext,NaDetailBean NaDetailBean) {
            super(activityOrContext);
            this.mNaDetailBean = NaDetailBean;
        }

        @Override
        public NaRegisterFragment create() {
            NaRegisterFragment naRegisterFragment = new NaRegisterFragment();
            /*set argument*/
            Bundle args = new Bundle();
            // Stores the bean in the arguments instead of a field, so createPresenter can read it
            // back from the fragment's Bundle.
            args.putSerializable(EXTRA_NA_PAGER_BEAN, mNaDetailBean);
            naRegisterFragment.setArguments(args);
            return naRegisterFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only mNaDetailBean is written to the parcel; the context given to the public
            // constructor is not. The Parcel constructor below reads that single value back.
            dest.writeSerializable(this.mNaDetailBean);
        }
        protected Builder(Parcel in) {
            this.mNaDetailBean = (NaDetailBean) in.readSerializable();
        }
        @Override
        public int describeContents() {
            return 0;
        }
        /**
         * Required by Parcelable; it rebuilds a Builder through the protected Parcel constructor.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };


    }
}
