/*
 * Shows the details of one history entry, identified by a long registration id. Builder.create
 * puts the id into the fragment's arguments, and initArgs copies it into mActivityRegId during
 * onAttach. onViewCreated then binds the views, hands the id to the presenter and asks it to
 * update. showNaHistoryDetailUi pulls the bean from the presenter and copies its fields into the
 * bound TextViews. onResume and onPause report the page to Umeng analytics.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.fun.ecard.utils.Ecard_Helper_Date;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.bean.NaHistoryBean;
import com.welbelia.thailand.cic_asp.fun.news_activity.presenter.NaHistoryDetailPresenter;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.base.NaActivity;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.base.NaBaseFragment;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.base.NaFragmentBuilder;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.inter.NaHistoryDetailView;
import com.umeng.analytics.MobclickAgent;

/**
 * Implement {@link NaHistoryDetailView}
 */
public class NaHistoryDetailFragment extends NaBaseFragment<NaHistoryDetailView, NaHistoryDetailPresenter> implements NaHistoryDetailView {

    /**
     * ARGS
     */
    private static final String EXTRA_activity_reg_id = "EXTRA_activity_reg_id";
    /**
     * Registration id read from the arguments. It stays 0 when the fragment has no arguments or
     * the key is missing, and that 0 is what the presenter then receives.
     */
    private long mActivityRegId;


    /// Page Tag 頁面Tag
    public static final String PAGE_TAG = NaHistoryDetailFragment.class.getSimpleName();
    @Override
    public void showLoadingNaHistoryDetailUi() {
    }

    @Override
    public void showFailNaHistoryDetailUi() {
    }

    @Override
    public void showEmptyNaHistoryDetailUi() {
    }


    /**
     * Releases the ButterKnife bindings after the base class tears down the view, so no TextView
     * outlives its layout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.na_fragment_history_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be bound before the presenter is asked to update, because
        // showNaHistoryDetailUi writes straight into the TextView fields.
        uiAction();
        //    load data from View arg
        presenter.setActivityRegId(mActivityRegId);
        presenter.updateNaHistoryDetail();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }


    private void findViews(View rootView) {
        ///find all views here
        ButterKnife.bind(this, rootView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }



    private void initViews() {
        // Placeholder title that stays until showNaHistoryDetailUi replaces it with the bean's
        // title.
        mToolBarManager.setTitle("Title of Activity");
    }


    @Override
    public void showNaHistoryDetailUi() {
        // When the presenter has no bean yet, nothing on screen changes, so the placeholder title
        // and unfilled fields remain.
        NaHistoryBean naHistoryBean = presenter.getNaHistoryBean();
        if ( null != naHistoryBean ){
            mToolBarManager.setTitle(naHistoryBean.getTitle());
            mSubmitDateTimeTv.setText(Ecard_Helper_Date.Date_Transform_ToDateTime(naHistoryBean.getAddTime()));
            mFirstNameTv.setText(naHistoryBean.getFirstName());
            mLastNameTv.setText(naHistoryBean.getLastName());
            mContactNumberTv.setText(naHistoryBean.getContactNumber());
            mEmailTv.setText(naHistoryBean.getEmail());
            mNumberOfParticipantsTv.setText(naHistoryBean.getNumberOfParticipantsStr());
            mCompanyNameTv.setText(naHistoryBean.getCompanyName());
            mMembershipCardNumberTv.setText(naHistoryBean.getMembershipCardNumber());
            mRemarksTv.setText(naHistoryBean.getRemarks());
        }

    }


    private void setOnInteractListener() {


    }

    @Override
    public NaHistoryDetailPresenter createPresenter() {
        return new NaHistoryDetailPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reading the arguments at attach time means mActivityRegId is set before onViewCreated
        // passes it to the presenter, since attach precedes view creation.
        dataAction();
    }

    TextView mSubmitDateTimeTv;

    TextView mFirstNameTv;

    TextView mLastNameTv;

    TextView mContactNumberTv;

    TextView mEmailTv;

    TextView mNumberOfParticipantsTv;

    TextView mCompanyNameTv;

    TextView mMembershipCardNumberTv;

    TextView mRemarksTv;


    @Override
    public void onResume() {
        super.onResume();
        //將統計應用啟動資料推送至友盟服務器
        MobclickAgent.onPageStart("News & Activities-History Detail");  //統計頁面
        MobclickAgent.onResume(getActivity());        //統計時長
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("News & Activities-History Detail"); // 保證 onPageEnd 在onPause 之前調用
        MobclickAgent.onPause(getActivity());
    }

    void dataAction() {
        initArgs();
    }


    ///To Start New Fragment or New Activity with this Fragment
    public static class Builder extends NaFragmentBuilder<NaHistoryDetailFragment> implements Parcelable {

        /**
         * Registration id to place in the new fragment's arguments. It is also the only state
         * written to a Parcel.
         */
        private long mActivityRegId;
        /**
         * Shows the fragment in a new NaActivity instead of the current one, passing PAGE_TAG and
         * this builder to NaActivity.ABuilder.
         */
        public void displayInActivity(Context context) {
            /// new Activity with this Fragment
            new NaActivity.ABuilder(context, NaHistoryDetailFragment.PAGE_TAG).setNaHistoryDetailFragmentBuilder(this).displayActivity();
        }

        public Builder(Context context, long activityRegId) {
            super(context);
            mActivityRegId = activityRegId;
        }



        @Override
        public NaHistoryDetailFragment create() {
            // The id reaches the new instance only through its arguments Bundle. The system keeps
            // that Bundle when it recreates the fragment, and initArgs reads the id back under the
            // same key.
            NaHistoryDetailFragment fragment = new NaHistoryDetailFragment();
            Bundle args = new Bundle();
            args.putLong(EXTRA_activity_reg_id, mActivityRegId);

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
            // The write order must match what the Parcel constructor reads, which is exactly this
            // one long.
            dest.writeLong(this.mActivityRegId);
        }

        /**
         * Rebuilds a builder from a Parcel; only mActivityRegId is restored.
         */
        protected Builder(Parcel in) {
            this.mActivityRegId = in.readLong();
        }

        /**
         * Lets the builder travel inside Intents or Bundles as a Parcelable.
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

    private void initArgs(){
        // Bundle.getLong returns 0 for an absent key, so a Bundle without the id also yields 0.
        Bundle args = getArguments();
        if (null != args) {
            mActivityRegId = args.getLong(EXTRA_activity_reg_id);
        }
    }
}
