/*
 * Shows the details of one repair report, identified by a role id taken from the fragment
 * arguments. It fills the page from the bean held by the detail presenter and shows or hides the
 * action buttons and time rows according to the report's status string. createPresenter builds the
 * detail presenter, an audio-player presenter and an update presenter, all sharing that id.
 * onViewCreated binds the views, asks the detail presenter to load, then attaches the other two;
 * all three report back through the view interfaces this class implements. A ViewAnimator switches
 * between content, loading, empty and failure. A successful review or cancel returns to the
 * previous page, and the nested Builder creates the fragment with its argument.
 */
package com.welbelia.thailand.cic_asp.fun.reportRepair.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.thailand.cic_asp.clerk.fun.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean.ResultBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.presenter.AudioPlayerPresenter;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.presenter.MalfunctionDetailPresenter;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.presenter.MalfunctionUpdateMalfunctionPresenter;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter.AudioPlayerView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter.MalfunctionDetailView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter.MalfunctionUpdateMalfunctionView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Locale;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Serves as the view for three presenters at once: MalfunctionDetailView for loading,
 * AudioPlayerView for the voice note, and MalfunctionUpdateMalfunctionView for cancelling.
 */
public class MalfunctionDetailsFragment
         extends MalfunctionBaseFragment<MalfunctionDetailView, MalfunctionDetailPresenter>
         implements MalfunctionDetailView, AudioPlayerView, MalfunctionUpdateMalfunctionView {

    /**
     * Bundle key that Builder.create writes the role id under and createPresenter reads back, so
     * both sides must use this same constant.
     */
    public static final String ARG_MalfunctionRoleId = "ARG_MalfunctionRoleId";


    /**
     * Children are addressed by index in the show*Ui methods: 0 details, 1 loading, 2 empty, 3
     * failure, so the layout's child order must match.
     */
    ViewAnimator mViewAnimator;
    TextView mReportingTypeTv;
    TextView mFloorTv;
    TextView mReportingCategoryTv;
    TextView mMaterialClassTv;
    LinearLayout mApplicationDetailsLl;
    LinearLayout mFloorLl;
    RecyclerView mPicturesRv;
    LinearLayout mPicturesLl;
    Button mVoiceBtn;
    LinearLayout mVoiceLl;
    TextView mReportingDetailsTv;
    LinearLayout mReportingDetailsLl;
    LinearLayout mInfoLl;
    LinearLayout mDetailsLl;
    Button mReviewBtn;
    Button mCancelBtn;
    TextView mNameTv;
    TextView mContactNumberTv;
    TextView mCompanyTv;
    LinearLayout mContactInfoLl;
    TextView mNCRTv;
    TextView mSubmissionTimeTv;
    LinearLayout mOrderDetailLl;

    ImageView mInfoIv;
    ImageView mDetailsIv;
    ImageView mReportingIv;
    LinearLayout mBtnsLl;
    LinearLayout mProcessingLl;
    LinearLayout mProcessingByLl;
    TextView mProcessingTv;
    TextView mProcessingByTv;
    LinearLayout mReviewingTimeLl;
    TextView mReviewingTimeTv;
    LinearLayout mCancellationTimeLl;
    TextView mCancellationTimeTv;
    LinearLayout mCompletionTimeLl;
    TextView mCompletionTimeTv;

    TextView mAreaTypeTv;
    TextView mStateTv;
    NestedScrollView mNestedScrollView;

    /**
     * Created in createPresenter, attached in onViewCreated and detached in onDestroyView; plays
     * the voice URL that showMalfunctionDetailUi hands it.
     */
    private AudioPlayerPresenter mAudioPlayerPresenter;
    /**
     * Cached in initViews and passed to each PictureAdapter to inflate grid items.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Built with the same role id as the detail presenter; its cancel request ends in
     * showUpdateMalfunctionSuccUi or showUpdateMalfunctionFailUi.
     */
    private MalfunctionUpdateMalfunctionPresenter mUpdateMalfunctionPresenter;
    TextView mFailTv;
    TextView mEmptyTv;


    /**
     * Android recreates fragments through this no-argument constructor, so the role id travels in
     * the arguments Bundle set by Builder.create rather than through a constructor.
     */
    public MalfunctionDetailsFragment() {
        // Required empty public constructor
    }


    /**
     * Every show*Ui callback and click listener uses these fields without null checks, so this
     * must run before the presenter is asked to load.
     */
    private void findViews(View root) {
        mEmptyTv = root.findViewById(R.id.emptyTv_repair_request_fragment_detail);
        mFailTv = root.findViewById(R.id.failTv_repair_request_fragment_detail);
        mViewAnimator = root.findViewById(R.id.viewAnimator_repair_request_fragment_detail);
        mReportingTypeTv = root.findViewById(R.id.ReportingTypeTv_repair_request_fragment_detail);
        mFloorTv = root.findViewById(R.id.FloorTv_repair_request_fragment_detail);
        mFloorLl = root.findViewById(R.id.FloorLl_repair_request_fragment_detail);
        mReportingCategoryTv = root.findViewById(R.id.ReportingCategoryTv_repair_request_fragment_detail);
        mMaterialClassTv = root.findViewById(R.id.MaterialClassTv_repair_request_fragment_detail);
        mApplicationDetailsLl = root.findViewById(R.id.ApplicationDetailsLl_repair_request_fragment_detail);
        mPicturesRv = root.findViewById(R.id.PicturesRv_repair_request_fragment_detail);
        mPicturesLl = root.findViewById(R.id.PicturesLl_repair_request_fragment_detail);
        mVoiceBtn = root.findViewById(R.id.VoiceBtn_repair_request_fragment_detail);
        mVoiceLl = root.findViewById(R.id.VoiceLl_repair_request_fragment_detail);
        mReportingDetailsTv = root.findViewById(R.id.ReportingDetailsTv_repair_request_fragment_detail);
        mReportingDetailsLl = root.findViewById(R.id.ReportingDetailsLl_repair_request_fragment_detail);
        mInfoLl = root.findViewById(R.id.infoLl_repair_request_fragment_detail);
        mDetailsLl = root.findViewById(R.id.detailsLl_repair_request_fragment_detail);
        mReviewBtn = root.findViewById(R.id.reviewBtn_repair_request_fragment_detail);
        mCancelBtn = root.findViewById(R.id.cancelBtn_repair_request_fragment_detail);
        mContactInfoLl = root.findViewById(R.id.contactInfoLl_repair_request_fragment_detail);
        mNameTv = root.findViewById(R.id.nameTv_repair_request_fragment_detail);
        mContactNumberTv = root.findViewById(R.id.contactNumberTv_repair_request_fragment_detail);
        mCompanyTv = root.findViewById(R.id.companyTv_repair_request_fragment_detail);
        mOrderDetailLl = root.findViewById(R.id.orderDetailsLl_repair_request_fragment_detail);
        mNCRTv = root.findViewById(R.id.NCRTv_repair_request_fragment_detail);
        mSubmissionTimeTv = root.findViewById(R.id.submissionTv_repair_request_fragment_detail);
        mInfoIv = root.findViewById(R.id.infoIv_repair_request_fragment_detail);
        mDetailsIv = root.findViewById(R.id.detailsIv_repair_request_fragment_detail);
        mReportingIv = root.findViewById(R.id.reportingDetailsIv_repair_request_fragment_detail);
        mBtnsLl = root.findViewById(R.id.btnsLl_repair_request_fragment_detail);
        mProcessingLl = root.findViewById(R.id.processingLl_report_repair_fragment_detail);
        mProcessingByLl = root.findViewById(R.id.processingByLl_repair_request_fragment_detail);
        mProcessingTv = root.findViewById(R.id.processingTimeTv_repair_request_fragment_detail);
        mProcessingByTv = root.findViewById(R.id.processingByTv_repair_request_fragment_detail);
        mReviewingTimeLl = root.findViewById(R.id.reviewingTimeLl_report_repair_fragment_detail);
        mReviewingTimeTv = root.findViewById(R.id.reviewingTimeTv_repair_request_fragment_detail);
        mCancellationTimeLl = root.findViewById(R.id.cancellationTimeLl_report_repair_fragment_detail);
        mCancellationTimeTv = root.findViewById(R.id.cancellationTimeTv_repair_request_fragment_detail);
        mCompletionTimeLl = root.findViewById(R.id.completionTimeLl_report_repair_fragment_detail);
        mCompletionTimeTv = root.findViewById(R.id.completionTimeTv_repair_request_fragment_detail);
        mAreaTypeTv=root.findViewById(R.id.areaTypeTv_repair_request_fragment_detail);
        mStateTv=root.findViewById(R.id.stateTv_repair_request_fragment_detail);
        mNestedScrollView=root.findViewById(R.id.nestedScrollView_repair_request_fragment_detail);

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.repair_request_fragment_detail, container, false);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attachView calls in onViewCreated so that later presenter callbacks do
        // not reach views that are gone; the main presenter is not detached here.
        mAudioPlayerPresenter.detachView(false);
        mUpdateMalfunctionPresenter.detachView(false);
    }

    @Override
    public MalfunctionDetailPresenter createPresenter() {

        // getArguments() is null unless the fragment came from Builder.create or had arguments
        // set, and this line would then throw a NullPointerException.
        String malfunctionRoleId = getArguments().getString(ARG_MalfunctionRoleId);
        mAudioPlayerPresenter = new AudioPlayerPresenter();
        mUpdateMalfunctionPresenter = new MalfunctionUpdateMalfunctionPresenter(malfunctionRoleId);
        return new MalfunctionDetailPresenter(malfunctionRoleId);
    }

    @Override
    public void onAttach(Activity activity) {
        // Runs before onCreateView, so only argument handling belongs in dataAction; no view
        // exists yet.
        super.onAttach(activity);
        dataAction();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Umeng page timing: onPageStart here must pair with onPageEnd in onPause under the
        // identical page name for the visit to be recorded.
        MobclickAgent.onPageStart("Report Repair - Reporting Details");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Report Repair - Reporting Details");
        MobclickAgent.onPause(getActivity());
    }

    void dataAction() {
        initArgs();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views must be found before the load request below, because the presenter may call
        // showLoadingMalfunctionDetailUi straight away, and that uses mViewAnimator.
        uiAction();

        presenter.updateMalfunctionDetail();
        // setPlayBtnUi callbacks only arrive once this presenter is attached; the audio URL itself
        // is set later, when the detail data arrives.
        mAudioPlayerPresenter.attachView(this);
        mUpdateMalfunctionPresenter.attachView(this);
        mUpdateMalfunctionPresenter.updateArgUi();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void initArgs() {

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }


    private void initViews() {
        // The toolbar comes from the base fragment.
        getToolBarView().setTitle(getString(R.string.repair_Report_Details));

        //RecyclerView
        int spanCount = 3;
        mPicturesRv.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        mPicturesRv.setNestedScrollingEnabled(false);

        mLayoutInflater = LayoutInflater.from(getActivity());
    }


    private void setOnInteractListener() {
        //点击播放
        mVoiceBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                mAudioPlayerPresenter.playVoice();
            }
        });
        mInfoLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is true only when the view and all its ancestors are visible and
                // attached, so the toggle follows what is actually on screen.
                if (mContactInfoLl.isShown()) {
                    mContactInfoLl.setVisibility(View.GONE);
                    mInfoIv.setImageResource(R.drawable.retail_center_ic_arrow);
                } else {
                    mContactInfoLl.setVisibility(View.VISIBLE);
                    mInfoIv.setImageResource(R.mipmap.retail_center_ic_arrow2);
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            mNestedScrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    };
                    // The scroll is delayed 100 ms so the newly visible section is laid out first;
                    // scrolling at once would use the old content height and stop short of the new
                    // bottom.
                    mNestedScrollView.postDelayed(runnable,100);
                }
            }
        });
        mDetailsLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same expand-and-scroll pattern as the contact section, applied to the order
                // details block.
                if (mOrderDetailLl.isShown()) {
                    mOrderDetailLl.setVisibility(View.GONE);
                    mDetailsIv.setImageResource(R.drawable.retail_center_ic_arrow);
                } else {
                    mOrderDetailLl.setVisibility(View.VISIBLE);
                    mDetailsIv.setImageResource(R.mipmap.retail_center_ic_arrow2);
                    //处理滑动
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            mNestedScrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    };
                    mNestedScrollView.postDelayed(runnable,100);
                }
            }
        });
        mReviewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id comes from the loaded bean, so this relies on showMalfunctionDetailUi
                // having run; the button sits inside the details child of the animator.
                String malfunctionId = presenter.getMalfunctionBean().getMalfunctionId();
                int reviewTitleId = R.string.report_details_review_title;
                getContainerView()
                         .showMalfunctionReviewList(getActivity(), MalfunctionDetailsFragment.this, malfunctionId, getString(reviewTitleId))
                         .subscribe(new Action1<Result<MalfunctionDetailsFragment>>() {
                             @Override
                             public void call(Result<MalfunctionDetailsFragment> reviewFragmentResult) {
                                 // Only RESULT_OK leaves the page; any other result code keeps the
                                 // details page open as it is.
                                 if (reviewFragmentResult.resultCode() == Activity.RESULT_OK) {
                                     getContainerView().pageBack();//提交评论成功，刷新本页面（回上一页）
                                 }
                             }
                         }, new Action1<Throwable>() {
                             @Override
                             public void call(Throwable throwable) {

                             }
                         });
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outcome arrives asynchronously: success pages back in
                // showUpdateMalfunctionSuccUi, and failure leaves the page unchanged.
                mUpdateMalfunctionPresenter.updateOrder_Cancel();
            }
        });
        mReportingDetailsLl.setOnClickListener(new View.OnClickListener() {
            // Per-listener state: true means the remark is collapsed. Each click flips between the
            // full text (no ellipsis, unlimited lines) and two lines ending in an ellipsis.
            Boolean lFlag = true;

            @Override
            public void onClick(View v) {
                // The arrow is visible only when the pre-draw check found more than two lines, so
                // short remarks ignore clicks.
                if (mReportingIv.isShown()) {
                    if (lFlag) {
                        lFlag = false;
                        mReportingDetailsTv.setEllipsize(null);
                        mReportingDetailsTv.setMaxLines(Integer.MAX_VALUE);
                        mReportingIv.setImageResource(R.mipmap.retail_center_ic_arrow2);
                    } else {
                        lFlag = true;
                        mReportingDetailsTv.setEllipsize(TextUtils.TruncateAt.END);
                        mReportingDetailsTv.setLines(2);
                        mReportingIv.setImageResource(R.mipmap.report_repair_ic_arrow);
                    }
                }
            }
        });
        //点击电话
        mContactNumberTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials whatever text the field holds and ignores the tap when it is empty;
                // callPhone comes from the base fragment.
                String phoneNo = mContactNumberTv.getText().toString();
                if (!TextUtils.isEmpty(phoneNo)) {
                    callPhone(phoneNo);
                }
            }
        });
    }



    //*******   MalfunctionDetailView | ViewState | Start

    @Override
    public void showMalfunctionDetailUi() {
        // Switches to the content child before filling it. Status strings map as follows: "0"
        // cancelled, which hides both buttons and shows the cancel time; "1" submitted, which
        // keeps only Cancel; "2" acknowledged, which hides both buttons one by one; "3" to "5"
        // processing; "6" awaiting review, which keeps only Review; "7" completed. Any other value
        // matches no case and leaves the state label and the rows as they were. A null status
        // throws, because a switch on a null String throws NullPointerException.
        mViewAnimator.setDisplayedChild(0);
        MalfunctionBean bean = presenter.getMalfunctionBean();
        switch (bean.getStatus()) {
            case "0": {
                mStateTv.setText(R.string.repair_history_cancelled);
                mStateTv.setTextColor(getResources().getColor(R.color.malfunction_multi_list_item_cancelled));
                // Each case only changes the rows it names; rows not named in a case keep whatever
                // visibility they already had.
                SysRes.setVisibleOrGone(mCancellationTimeLl, true);
                SysRes.setVisibleOrGone(mBtnsLl, false);
            }
            break;
            case "1": {
                mStateTv.setText(R.string.repair_history_submitted);
                mStateTv.setTextColor(getResources().getColor(R.color.malfunction_multi_list_item_submitted));
                SysRes.setVisibleOrGone(mReviewBtn, false);
            }
            break;
            case "2": {
                mStateTv.setText(R.string.repair_history_acknowledged);
                mStateTv.setTextColor(getResources().getColor(R.color.malfunction_multi_list_item_submitted));
                SysRes.setVisibleOrGone(mCancelBtn, false);
                SysRes.setVisibleOrGone(mReviewBtn, false);
            }
            break;
            case "3":
            case "4":
            case "5": {
                mStateTv.setText(R.string.repair_history_processing);
                mStateTv.setTextColor(getResources().getColor(R.color.malfunction_multi_list_item_submitted));
                SysRes.setVisibleOrGone(mBtnsLl, false);
                SysRes.setVisibleOrGone(mProcessingLl, true);
                SysRes.setVisibleOrGone(mProcessingByLl, true);
            }
            break;
            case "6": {
                mStateTv.setText(R.string.repair_history_waiting_for_review);
                mStateTv.setTextColor(getResources().getColor(R.color.malfunction_multi_list_item_submitted));
                SysRes.setVisibleOrGone(mCancelBtn, false);
                SysRes.setVisibleOrGone(mProcessingLl, true);
                SysRes.setVisibleOrGone(mProcessingByLl, true);
                SysRes.setVisibleOrGone(mCompletionTimeLl, true);
            }
            break;
            case "7": {
                mStateTv.setText(R.string.repair_history_completed);
                mStateTv.setTextColor(getResources().getColor(R.color.malfunction_multi_list_item_completed));
                SysRes.setVisibleOrGone(mBtnsLl, false);
                SysRes.setVisibleOrGone(mProcessingLl, true);
                SysRes.setVisibleOrGone(mProcessingByLl, true);
                SysRes.setVisibleOrGone(mCompletionTimeLl, true);
                SysRes.setVisibleOrGone(mReviewingTimeLl, true);
            }
            break;
        }
        mAreaTypeTv.setText(bean.getPropertyCode());
        mReportingTypeTv.setText(bean.getMalfunctionTypeName());
        mFloorTv.setText(bean.getFloorName());
        // The floor row appears only when the area type is exactly 2.
        SysRes.setVisibleOrGone(mFloorLl, bean.getAreaType() == 2);
        mReportingCategoryTv.setText(bean.getMalfunctionClassName());
        mMaterialClassTv.setText(bean.getMaterialClassName());
        mReportingDetailsTv.setText(bean.getRemark());

        // Collapse long remarks to two lines and show the expand arrow
        mReportingDetailsTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mReportingDetailsTv.getViewTreeObserver().removeOnPreDrawListener(this);
                boolean isEllipsize = mReportingDetailsTv.getLineCount() > 2;
                if (isEllipsize) {
                    mReportingDetailsTv.setLines(2);//设置两行
                }
                SysRes.setVisibleOrGone(mReportingIv, isEllipsize);
                return false;
            }
        });


        // First and last names are joined with one space; a null part is printed as "null" by
        // string concatenation.
        mNameTv.setText(bean.getFirstName()+" "+bean.getLastName());
        mContactNumberTv.setText(bean.getContactNumber());
        mCompanyTv.setText(bean.getCompanyName());
        mNCRTv.setText(bean.getMalfunctionNo());
        // Every timestamp is formatted as "dd/MM/yyyy  HH:mm" (two spaces) with the UK locale,
        // even for rows hidden by the status switch. Each time getter must therefore return a
        // non-null value, or this block throws.
        mSubmissionTimeTv.setText(bean.getAddTime().toString("dd/MM/yyyy  HH:mm",Locale.UK));
        mProcessingTv.setText(bean.getProcessingTime().toString("dd/MM/yyyy  HH:mm",Locale.UK));
        mProcessingByTv.setText(bean.getWorkUserFirstName()+" "+bean.getWorkUserLastName());
        mReviewingTimeTv.setText(bean.getReviewingTime().toString("dd/MM/yyyy  HH:mm",Locale.UK));
        mCancellationTimeTv.setText(bean.getCancelTime().toString("dd/MM/yyyy  HH:mm",Locale.UK));
        mCompletionTimeTv.setText(bean.getCompletionTime().toString("dd/MM/yyyy  HH:mm",Locale.UK));


        // The picture section shows only when there is at least one URL, and a new adapter is set
        // on every bind. A null list would throw at size().
        ArrayList<String> imgUrls = bean.getImageUrls();
        boolean isShowPicLl = imgUrls.size() > 0;
        SysRes.setVisibleOrGone(mPicturesLl, isShowPicLl);
        if (isShowPicLl) {
            PictureAdapter sAdapter = new PictureAdapter(getActivity(), imgUrls, mLayoutInflater);
            mPicturesRv.setAdapter(sAdapter);
        }

        // The voice row is hidden for a null or empty URL, but the presenter is given the URL
        // either way.
        boolean isShowVoice = !TextUtils.isEmpty(bean.getMalfunctionVoice());
        SysRes.setVisibleOrGone(mVoiceLl, isShowVoice);
        mAudioPlayerPresenter.setAudioUrlPath(bean.getMalfunctionVoice());
    }

    /**
     * Static, so it holds no reference to the fragment. It keeps the very list it was given rather
     * than a copy, so later changes to that list need a notify call to show.
     */
    public static class PictureAdapter extends RecyclerView.Adapter {
        private final ArrayList<String> mImageUrls;
        private Context mContext;
        private LayoutInflater mLayoutInflater;

        public PictureAdapter(Context context, ArrayList<String> imageUrls,
                 LayoutInflater inflater) {
            this.mContext = context;
            this.mImageUrls = imageUrls;
            mLayoutInflater = inflater;
        }

        public static class PictureVh extends RecyclerView.ViewHolder {
            ImageView lImageView;
            public PictureVh(View itemView) {
                super(itemView);
                lImageView = itemView.findViewById(R.id.iv_repair_item_picture);
            }

            /**
             * Inflates with the parent for layout params but without attaching, as RecyclerView
             * requires of created holders.
             */
            public static RecyclerView.ViewHolder newInstance(
                     LayoutInflater inflater, ViewGroup parent){
                View view = inflater.inflate(R.layout.repair_item_picture, parent, false);
                return new PictureVh(view);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PictureVh.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The image load and the click listener are both set again on every bind, so a
            // recycled holder shows and opens the URL for its new position.
            String imgUrl = mImageUrls.get(position);
            final PictureVh lHolder = (PictureVh) holder;
            new ImageBuilder().display(lHolder.lImageView, imgUrl);
            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read at click time, not captured at bind, so it stays
                    // correct if items shift. It is RecyclerView.NO_POSITION (-1) if the item was
                    // removed. The preview opens the whole list starting at the tapped image.
                    final int position = lHolder.getAdapterPosition();
                    ImageModule.getInstance().showMultiImagePreviewPage(mContext,
                             mImageUrls, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mImageUrls.size();
        }
    }

    /**
     * Indices 1, 2 and 3 below must match the ViewAnimator child order described at the field.
     */
    @Override
    public void showLoadingMalfunctionDetailUi() {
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

    /**
     * Called by AudioPlayerPresenter to show the playback state on the single voice button.
     */
    @Override
    public void setPlayBtnUi(boolean isEnabled, String btnText) {
        mVoiceBtn.setEnabled(isEnabled);
        mVoiceBtn.setText(btnText);
    }


    //*******   MalfunctionDetailView | ViewState | End

    @Override
    public void showArgUi(MalfunctionServerInterface.UpdateMalfunctionArg arg) {

    }

    @Override
    public void showUpdateMalfunctionFailUi(MalfunctionServerInterface.UpdateMalfunctionArg arg) {
    }


    /**
     * A successful cancel returns to the previous page instead of refreshing in place, as with a
     * successful review.
     */
    @Override
    public void showUpdateMalfunctionSuccUi(MalfunctionServerInterface.UpdateMalfunctionArg arg,
             ResultBean result) {
        getContainerView().pageBack();//取消维修成功，刷新本页面（回上一页）
    }

    //PageState | Start

    public static final String PAGE_TAG = MalfunctionDetailsFragment.class.getSimpleName();

    /**
     * Carries only the role id. It is Parcelable so it can be kept in a Bundle, but only
     * mMalfunctionRoleId is written; the Context given to the public constructor is not written.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionDetailsFragment> implements Parcelable {

        private String mMalfunctionRoleId;

        public Builder(Context context, String malfunctionRoleId) {
            super(context);
            mMalfunctionRoleId = malfunctionRoleId;
        }

        @Override
        public MalfunctionDetailsFragment create() {
            MalfunctionDetailsFragment frag = new MalfunctionDetailsFragment();
            Bundle arguments = new Bundle();
            // Stored under ARG_MalfunctionRoleId, where createPresenter reads it back after any
            // recreation.
            arguments.putString(ARG_MalfunctionRoleId, mMalfunctionRoleId);
            frag.setArguments(arguments);
            return frag;
        }

        @Override
        public String getPageTag() {
            // The class's simple name serves as the tag for this page.
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            // 0 because the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the read order in the Parcel constructor; any new
            // field must be added in the same position on both sides.
            dest.writeString(this.mMalfunctionRoleId);
        }

        /**
         * Restores the single string written by writeToParcel. This path does not call the Context
         * constructor.
         */
        protected Builder(Parcel in) {
            this.mMalfunctionRoleId = in.readString();
        }

        /**
         * The static CREATOR field is required by Android to rebuild a Parcelable from a Parcel.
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
    }

    //PageState | End

}
