/*
 * Shows a list of malfunction items, each rated with a star bar, plus a details box limited to 500
 * bytes and a confirm button that submits the ratings. Two presenters share the work. The base
 * class's list presenter holds the beans that the adapter reads and that rating changes write
 * into. The update presenter is built in createPresenter from the malfunction id, attached in
 * uiAction and detached in onDestroyView, and it sends or stores the review. The Builder puts the
 * id and title into the arguments that both presenters' setup depends on.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean.ResultBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.presenter.MalfunctionReviewListPresenter;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.presenter.MalfunctionUpdateMalfunctionPresenter;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter.MalfunctionMultiListView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter.MalfunctionUpdateMalfunctionView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.List;

public class MalfunctionReviewListFragment extends MalfunctionBaseFragment<MalfunctionMultiListView, MalfunctionReviewListPresenter>
        implements MalfunctionMultiListView, MalfunctionUpdateMalfunctionView {
    /**
     * Returned by Builder.getPageTag, so it equals the simple class name.
     */
    public static final String PAGE_TAG = MalfunctionReviewListFragment.class.getSimpleName();

    /**
     * These views are bound in findViews, so they stay null until onViewCreated has run uiAction.
     */
    Button mConfirmBtn;

    EditTextByBytes mDetailsEt;

    TextView mDetailsCountTv;

    RecyclerView mReviewRv;

    ViewAnimator mViewAnimator;

    TextView mEmptyTv;

    TextView mFailTv;

    /**
     * Created lazily in showMalfunctionListUi the first time list data is shown.
     */
    private MalfunctionListAdapter mMalfunctionListAdapter;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Set in initViews and used by the adapter to inflate rows, so rows can only be created after
     * uiAction has run.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * Assigned in createPresenter; uiAction and onDestroyView both dereference it, so
     * createPresenter must have run before the view is created.
     */
    private MalfunctionUpdateMalfunctionPresenter mUpdateMalfunctionPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.repair_request_fragment_review, container, false);
    }

    @Override
    public MalfunctionReviewListPresenter createPresenter() {
        // Reads the id that Builder.create stored, so the fragment needs arguments set through the
        // Builder.
        String id = getArguments().getString(Builder.ARG_MalfunctionId);
        mUpdateMalfunctionPresenter = new MalfunctionUpdateMalfunctionPresenter(id);
        return new MalfunctionReviewListPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // dataAction only calls initArgs, whose body is empty, so attaching does nothing more than
        // the base class.
        dataAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUpdateMalfunctionPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    private void initArgs() {
    }

    /**
     * findViews must come before initUI because initViews configures mDetailsEt and mReviewRv. The
     * view is attached before updateArgUi so that a showArgUi callback can reach this fragment.
     * The first page loads last, after the RecyclerView has its layout manager.
     */
    void uiAction() {
        findViews(getView());

        initUI();

        mUpdateMalfunctionPresenter.attachView(this);
        mUpdateMalfunctionPresenter.updateArgUi();

        presenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Asks the list presenter to check for a refresh on every resume, not only the first.
        presenter.checkRefresh();
    }

    // -------------------------------------------------------------------------------

    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionReviewListFragment> implements Parcelable {
        /**
         * Bundle keys shared by Builder.create and the fragment's getArguments reads.
         */
        public static final String ARG_MalfunctionId = "ARG_MalfunctionId";
        public static final String ARG_Title = "ARG_Title";

        private String mMalfunctionId;
        private String mTitle;

        /**
         * Holds the id and title until create copies them into a new arguments bundle.
         */
        public Builder(Context context, String malfunctionId, String title) {
            super(context);
            mMalfunctionId = malfunctionId;
            mTitle = title;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public MalfunctionReviewListFragment create() {
            MalfunctionReviewListFragment fragment = new MalfunctionReviewListFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_MalfunctionId, mMalfunctionId);
            bundle.putString(ARG_Title, mTitle);

            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order, id then title, must match the read order in Builder(Parcel), or the
            // two values swap.
            dest.writeString(this.mMalfunctionId);
            dest.writeString(this.mTitle);
        }

        /**
         * Restores the fields in the same order that writeToParcel wrote them.
         */
        protected Builder(Parcel in) {
            this.mMalfunctionId = in.readString();
            this.mTitle = in.readString();
        }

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

    // --------------------------------------------View Holder--------------------------------------------
    public class MalfunctionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return MalfunctionVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final MalfunctionVh viewHolder = (MalfunctionVh) holder;
            // The listener below captures this bean and position, so a rating change updates the
            // row that was bound here.
            final MalfunctionBean malfunctionBean = presenter.getMalfunctionBean8Position(position);

            viewHolder.mNameTv.setText(malfunctionBean.getName());
            viewHolder.mScoreRb.setNumStars(malfunctionBean.getMaxScore());
            // The old listener is cleared before setRating. Otherwise, binding a recycled holder
            // would fire the previous row's listener and write this score into another bean.
            viewHolder.mScoreRb.setOnRatingBarChangeListener(null);
            viewHolder.mScoreRb.setRating(malfunctionBean.getSelectedScore());
            viewHolder.mScoreRb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // The bar's rating is truncated to an int, so 3.5 stars is stored as 3.
                    int score = (int) viewHolder.mScoreRb.getRating();
                    malfunctionBean.setSelectedScore(score);

                    // Reports the change to the list presenter by adapter position.
                    presenter.selectMalfunction(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the presenter, so the adapter always reflects the presenter's
            // current list.
            return presenter.getMalfunctionBeanListSize();
        }
    }

    public static class MalfunctionVh extends RecyclerView.ViewHolder {
        TextView mNameTv;
        RatingBar mScoreRb;

        /**
         * Inflates with the parent for layout params but does not attach, because RecyclerView
         * adds the row itself.
         */
        private static MalfunctionVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.repair_request_fragment_review_info_item, parent, false);
            return new MalfunctionVh(view);
        }

        public MalfunctionVh(View itemView) {
            super(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.nameTv_report_repair_fragment_review_item);
            mScoreRb = (RatingBar) itemView.findViewById(R.id.scoreRb_report_request_fragment_review_item);
        }

        public void bindTo(MalfunctionBean topic) {
        }
    }

    // --------------------------------------------init--------------------------------------------
    private void findViews(final View view) {
        mConfirmBtn = (Button) view.findViewById(R.id.confirmBtn_report_request_fragment_review);
        mDetailsEt = (EditTextByBytes) view.findViewById(R.id.otherEt_repair_request_fragment_review);
        mDetailsCountTv = (TextView) view.findViewById(R.id.contentCountTv_repair_request_fragment_review);
        mReviewRv = (RecyclerView) view.findViewById(R.id.reviewRv_report_repair_fragment_review);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_repair_request_fragment_review);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_repair_request_fragment_review);
        mFailTv = (TextView) view.findViewById(R.id.failTv_repair_request_fragment_review);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * The title shown in the toolbar is the one passed to the Builder.
     */
    private void initViews() {
        String title = getArguments().getString(Builder.ARG_Title);
        getToolBarView().setTitle(title);
        // The 500-byte limit matches the "/500" shown by the counter listener.
        mDetailsEt.setMode2CalculateStringLength().setBytesLimit(500);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());

        // The layout manager is set here, before the adapter is created in showMalfunctionListUi.
        mReviewRv.setLayoutManager(mLinearLayoutManager);

        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // The empty and fail views both act as retry buttons that reload the first page.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });

        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog cannot be cancelled, so only Yes or No closes it; only Yes submits.
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.alert_dialog_content_submit)
                        .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Submits the title, the encoded score list and the trimmed
                                // details text.
                                String scoreClassIdList = getScoreClassIdList();

                                mUpdateMalfunctionPresenter.reviewData(getArguments().getString(Builder.ARG_Title),
                                        scoreClassIdList, mDetailsEt.getText().toString().trim());

                                dialog.dismiss();
                            }
                        })
                        .setCancelable(false)
                        .setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        mDetailsEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int length) {
                // Shows the length reported by EditTextByBytes over the fixed limit of 500.
                mDetailsCountTv.setText(length + "/500");
            }
        });
    }

    /**
     * Encodes every bean as scoreClassId|selectedScore joined by commas, with no trailing comma.
     * For example, ids 7 and 9 with scores 4 and 2 give "7|4,9|2". An empty list gives "", and
     * unrated beans are included with score 0.
     */
    private String getScoreClassIdList() {
        List<MalfunctionBean> list = presenter.getMalfunctionBeanList();

        String result = "";
        for (int j = 0; j < list.size(); j++) {
            String splitText = "";
            if (j != list.size() - 1) {
                splitText = ",";
            }

            MalfunctionBean malfunctionBean = list.get(j);
            String scoreClassId = String.valueOf(malfunctionBean.getScoreClassId());
            int selectedScore = malfunctionBean.getSelectedScore();
            result += (scoreClassId + "|" + selectedScore + splitText);
        }

        return result;
    }

    // --------------------------------------------MalfunctionMultiListView--------------------------------------------
    @Override
    public void showMalfunctionListUi() {
        // The adapter field outlives the view. After the view is recreated, the new RecyclerView
        // has no adapter, so a fresh one is attached; otherwise the existing adapter is just
        // notified.
        if (mMalfunctionListAdapter == null || mReviewRv.getAdapter() == null) {
            mMalfunctionListAdapter = new MalfunctionListAdapter();
            mReviewRv.setAdapter(mMalfunctionListAdapter);
            mReviewRv.setScrollContainer(false);
        } else {
            mMalfunctionListAdapter.notifyDataSetChanged();
        }

        // Child indexes follow the ViewAnimator's layout order: 0 list, 1 loading, 2 empty, 3
        // fail.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingMalfunctionListUi(boolean pullToRefresh, boolean silentLoading, boolean rolling) {
        // Only pull-to-refresh loading switches to the loading child; other loads keep the current
        // child visible.
        if (pullToRefresh) {
            mViewAnimator.setDisplayedChild(1);
        }
    }

    @Override
    public void showEmptyMalfunctionListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailMalfunctionListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedMalfunctionUiAction(MalfunctionBean malfunctionBean) {
        List<MalfunctionBean> list = presenter.getMalfunctionBeanList();

        // The result ends true only if every bean has a nonzero score, because the loop stops at
        // the first zero. For example, scores 3, 0, 5 stop at the second bean with false. An empty
        // list leaves false, so the confirm button is disabled.
        boolean isAllSelected = false;
        for (MalfunctionBean bean : list) {
            int selectedScore = bean.getSelectedScore();

            if (selectedScore != 0) {
                isAllSelected = true;
            } else {
                isAllSelected = false;
            }

            if (!isAllSelected) {
                break;
            }
        }

        mConfirmBtn.setEnabled(isAllSelected);
    }

    // --------------------------------------------MalfunctionUpdateMalfunctionView--------------------------------------------
    @Override
    public void showUpdateMalfunctionSuccUi(MalfunctionServerInterface.UpdateMalfunctionArg args, ResultBean result) {
        // Sets RESULT_OK on the host activity before leaving the page, so the caller sees that the
        // review was submitted.
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().pageBack();
    }

    @Override
    public void showUpdateMalfunctionFailUi(MalfunctionServerInterface.UpdateMalfunctionArg args) {
    }

    @Override
    public void showArgUi(MalfunctionServerInterface.UpdateMalfunctionArg args) {
        // A null argument leaves the details box unchanged.
        if (args == null) {
            return;
        }

        String scoreDetails = args.getScoreDetails();
        // Restores saved details only when they are non-empty and not "N/A".
        if (!TextUtils.isEmpty(scoreDetails) && !"N/A".equals(scoreDetails)) {
            mDetailsEt.setText(scoreDetails);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Hides the keyboard, then hands the current ratings and details to the update presenter
        // before the base class handles back.
        SysRes.showSoftInputOrNot(mDetailsEt, false);

        String scoreIdList = getScoreClassIdList();
        mUpdateMalfunctionPresenter.saveReviewDataArg(getArguments().getString(Builder.ARG_Title),
                scoreIdList, mDetailsEt.getText().toString().trim());

        return super.onBackPressed();
    }

    /**
     * 报修事项评分——页面操作
     */
    private void actFromDetailPage() {
        presenter.reLoadFirstPage();
    }
}
