/*
 * A fragment that shows the review of one malfunction: a list of scored criteria drawn as star
 * ratings, plus a text section whose label, content and visibility depend on the staff role id and
 * the follow-up result. The Builder puts the malfunction id and the role id into the arguments.
 * createPresenter uses the id to build the presenter, and onViewCreated binds the views and then
 * starts the load. The presenter answers with one of the show methods, which switches the
 * ViewAnimator child, and the adapter reads each score from the presenter by position. Tapping the
 * empty or fail text reloads the detail.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.presenter.MalfunctionDetailPresenter;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.base.MalfunctionDetailBaseFragment;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter.MalfunctionDetailView;
import com.welbelia.utils.resource.SysRes;

/**
 * Extends the detail base fragment and implements MalfunctionDetailView, so the presenter drives
 * its four display states through the show methods.
 */
public class MalfunctionReviewInfoFragment extends MalfunctionDetailBaseFragment<MalfunctionDetailView, MalfunctionDetailPresenter> implements MalfunctionDetailView {
    public static final String PAGE_TAG = MalfunctionReviewInfoFragment.class.getSimpleName();

    TextView mOtherTv;
    LinearLayout mOtherLl;
    RecyclerView mReviewInfoRv;
    TextView mEmptyTv;
    TextView mFailTv;
    ViewAnimator mViewAnimator;
    TextView mFailedTv;
    TextView mDetailsOtherTv;
    TextView mNoReviewIfoTv;

    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    private MalfunctionReviewInfoAdapter mMalfunctionReviewInfoAdapter;

    /*--------------------------------------------life cycle------------------------------------------------*/
    public static MalfunctionReviewInfoFragment newInstance(FragmentActivity activity, String malfunctionId, String staffRoleId) {
        // A shortcut that gives the same fragment as building a Builder with these ids and calling
        // create.
        return new Builder(activity, malfunctionId, staffRoleId).create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.repair_request_fragment_review_info, container, false);
    }

    @Override
    public MalfunctionDetailPresenter createPresenter() {
        // The arguments must already be set when the presenter is created; Builder.create sets
        // them before the fragment is used.
        final String malfunctionId = getArguments().getString(Builder.ARG_MalfunctionId);
        return new MalfunctionDetailPresenter(malfunctionId);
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
        // The load starts after uiAction so that any callback from the presenter finds the view
        // fields and the toolbar already set up.
        presenter.updateMalfunctionDetail();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mOtherTv = (TextView) view.findViewById(R.id.otherTv_report_repair_fragment_review_info);
        mOtherLl = (LinearLayout) view.findViewById(R.id.otherLl_report_repair_fragment_review_info);
        // The recycler id uses a slightly different suffix from its siblings, so it must be kept
        // in step with the layout separately.
        mReviewInfoRv = (RecyclerView) view.findViewById(R.id.reviewRv_report_repair_fragment_review);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_report_repair_fragment_review_info);
        mFailTv = (TextView) view.findViewById(R.id.failTv_report_repair_fragment_review_info);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_report_repair_fragment_review_info);
        mFailedTv = (TextView) view.findViewById(R.id.failedTv_report_repair_fragment_review_info);
        mDetailsOtherTv = (TextView) view.findViewById(R.id.detailsOther_report_repair_fragment_review_info);
        mNoReviewIfoTv = (TextView) view.findViewById(R.id.noReviewInfoTv_report_repair_fragment_review_info);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarView().setTitle(R.string.report_details_review_info_title);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mReviewInfoRv.setLayoutManager(mLinearLayoutManager);

        // Kept for the adapter, which inflates each score row with it.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {

        // A tap on the empty or fail text reruns the same detail load that onViewCreated started.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.updateMalfunctionDetail();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.updateMalfunctionDetail();
            }
        });
    }

    @Override
    public void showMalfunctionDetailUi() {
        // Child 0 is the content; the methods below use 1, 2 and 3 for loading, empty and fail, so
        // the layout's child order must follow.
        mViewAnimator.setDisplayedChild(0);
        // update list view
        if (mMalfunctionReviewInfoAdapter != null && mReviewInfoRv.getAdapter() != null) {
            mMalfunctionReviewInfoAdapter.notifyDataSetChanged();
        } else {
            mMalfunctionReviewInfoAdapter = new MalfunctionReviewInfoAdapter();
            mReviewInfoRv.setAdapter(mMalfunctionReviewInfoAdapter);
            // Stops the list from registering as a scroll container, which the window uses to
            // decide whether to resize or pan when a soft input area opens.
            mReviewInfoRv.setScrollContainer(false);
        }

        MalfunctionBean malfunctionBean = presenter.getMalfunctionBean();
        String staffRoleId = getArguments().getString(Builder.ARG_StaffRoleId);
        // detailsOtherEmpty is true for both a null and an empty score-details string.
        boolean detailsOtherEmpty = TextUtils.isEmpty(malfunctionBean.getScoreDetails());
        // Written as a constant-first equals so that a null follow-up result simply gives false.
        boolean isFail = "2".equals(malfunctionBean.getFollowUpResult());

        // Score details are the default text; the branch below can overwrite it with the follow-up
        // remark.
        mOtherTv.setText(malfunctionBean.getScoreDetails());
        // For role "2", the no-review notice appears only on a failed follow-up, and the other
        // section only when score details exist; for example, result "2" with empty details shows
        // the notice and hides the section.
        if (staffRoleId.equals("2")) {
            SysRes.setVisibleOrGone(mNoReviewIfoTv, isFail);
            SysRes.setVisibleOrGone(mOtherLl, !detailsOtherEmpty);
        } else {
            // For other roles, a failed follow-up relabels the section as review reasons, replaces
            // its text with the follow-up remark and shows the failed label; otherwise nothing
            // here changes visibility.
            if (isFail) {
                mDetailsOtherTv.setText(R.string.report_details_review_reasons);
                mOtherTv.setText(malfunctionBean.getFollowUpRemark());
                SysRes.setVisibleOrGone(mFailedTv, true);
            }
        }
    }

    @Override
    public void showLoadingMalfunctionDetailUi() {
        // Unlike the search list, this page has no refresh spinner, so the state methods only
        // switch the animator child.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyMalfunctionDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailMalfunctionDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }
    /*--------------------------------------private action--------------------------------------------*/

    @Override
    public void updatePage() {

    }

    private void initArgs() {
    }

    /*-------------------------------------inner class---------------------------------------------*/
    private class MalfunctionReviewInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // All rows share one view type, so viewType is unused.
            return MalfunctionReviewInfoVH.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MalfunctionReviewInfoVH lHolder = (MalfunctionReviewInfoVH) holder;
            // Each score is looked up from the presenter by adapter position.
            MalfunctionBean.MalfunctionScore score = presenter.getMalfunctionScoreBean(position);
            lHolder.mNameTv.setText(score.getName());
            // Makes the bar display-only, so a touch cannot change the rating.
            lHolder.mScoreRb.setIsIndicator(true);
            // The star count and the rating are both the parsed score, so a score of "4" draws
            // four filled stars and no empty ones; the score string must parse as an integer.
            lHolder.mScoreRb.setNumStars(Integer.valueOf(score.getScore()));
            lHolder.mScoreRb.setRating(Integer.valueOf(score.getScore()));
        }

        @Override
        public int getItemCount() {
            // The count comes from the same presenter that supplies the scores, so the two stay in
            // step after notifyDataSetChanged.
            return presenter.getMalfuctionScoreListSize();
        }
    }

    /**
     * Row holder with the criterion name and its rating bar.
     */
    public static class MalfunctionReviewInfoVH extends RecyclerView.ViewHolder {

        TextView mNameTv;
        RatingBar mScoreRb;

        private static MalfunctionReviewInfoVH newHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            return new MalfunctionReviewInfoVH(inflater.inflate(R.layout.repair_request_fragment_review_info_item, parent, false));
        }

        public MalfunctionReviewInfoVH(View itemView) {
            super(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.nameTv_report_repair_fragment_review_item);
            mScoreRb = (RatingBar) itemView.findViewById(R.id.scoreRb_report_request_fragment_review_item);
        }
    }

    /**
     * Carries the malfunction id and the staff role id into a new fragment, and can be parcelled
     * and rebuilt through CREATOR.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionReviewInfoFragment> implements Parcelable {
        /**
         * Keys shared by create, createPresenter and showMalfunctionDetailUi; renaming one breaks
         * the lookups.
         */
        public static final String ARG_MalfunctionId = "ARG_MalfunctionId";
        public static final String ARG_StaffRoleId = "ARG_StaffRoleId";
        private String mMalfunctionId;
        private String mStaffRoleId;

        /**
         * create() on the returned builder stores null under both argument keys.
         */
        public static Builder newAdditionInstance() {
            // This calls the Parcel constructor with null, which leaves both ids unset.
            return new Builder((Parcel) null);
        }


        /**
         * The context is passed to the superclass; the two ids are kept only for create and
         * parcelling.
         */
        public Builder(Context context, String malfunctionId, String staffRoleId) {
            super(context);
            mMalfunctionId = malfunctionId;
            mStaffRoleId = staffRoleId;
        }

        @Override
        public MalfunctionReviewInfoFragment create() {
            MalfunctionReviewInfoFragment fragment = new MalfunctionReviewInfoFragment();
            Bundle arg = new Bundle();
            arg.putString(ARG_MalfunctionId, mMalfunctionId);
            arg.putString(ARG_StaffRoleId, mStaffRoleId);
            fragment.setArguments(arg);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /*------------------------------------------- handle paracel -------------------------------------------*/
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The malfunction id is written before the role id, and the Parcel constructor reads
            // them back in that order.
            dest.writeString(this.mMalfunctionId);
            dest.writeString(this.mStaffRoleId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected Builder(Parcel in) {
            // This null check is what allows newAdditionInstance to reuse this constructor without
            // a Parcel.
            if (in == null) {
                return;
            }
            this.mMalfunctionId = in.readString();
            this.mStaffRoleId = in.readString();
        }

        /**
         * Rebuilds a Builder from a Parcel and allocates arrays of Builders for the Parcelable
         * machinery.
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
