/*
 * Shows one announcement in full. onViewCreated binds the views and hands the id from the
 * arguments to the presenter, whose callbacks pick one of the show...Ui methods by content format,
 * or the loading or no-announcement state. Every content method first runs showCommon, which sets
 * title and date, hides the picture and link, clears the text and shows the content page, then
 * turns on only what its format needs. The ViewAnimator children are used as 0 for content, 1 for
 * loading and 2 for no announcement. The Builder carries the id as a string through both the
 * arguments and a Parcel.
 */
package com.welbelia.fun.universalAnnounce.view.page;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.universalAnnounce.R;
import com.welbelia.fun.universalAnnounce.model.AnnounceDataManager;
import com.welbelia.fun.universalAnnounce.model.bean.AnnounceBean;
import com.welbelia.fun.universalAnnounce.presenter.AnnounceDetailPresenter;
import com.welbelia.fun.universalAnnounce.view.base.AnnounceBaseFragment;
import com.welbelia.fun.universalAnnounce.view.base.AnnounceFragmentBuilder;
import com.welbelia.fun.universalAnnounce.view.inter.AnnounceDetailView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * 公告详情：按内容格式显示富文本、图片、PDF（下载后打开）或网页链接
 */
public class AnnounceDetailFragment extends AnnounceBaseFragment<AnnounceDetailView, AnnounceDetailPresenter<AnnounceDetailView>>
        implements AnnounceDetailView {

    /**
     * Tag returned by the Builder for this page.
     */
    public static final String PAGE_TAG = AnnounceDetailFragment.class.getSimpleName();
    private static final String ARG_ANNOUNCE_ID = "announce_id";

    /**
     * Switches among the content, loading and no-announcement pages by child index.
     */
    private ViewAnimator mViewAnimator;
    private TextView mTitleTv;
    private TextView mDateTv;
    private ImageView mPictureIv;
    private TextView mContentTv;
    private TextView mLinkTv;

    @Override
    protected AnnounceDetailPresenter<AnnounceDetailView> createPresenter() {
        return new AnnounceDetailPresenter<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p6_announce_detail_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_p6_announce_detail);
        mTitleTv = (TextView) view.findViewById(R.id.titleTv_p6_announce_detail);
        mDateTv = (TextView) view.findViewById(R.id.dateTv_p6_announce_detail);
        mPictureIv = (ImageView) view.findViewById(R.id.pictureIv_p6_announce_detail);
        mContentTv = (TextView) view.findViewById(R.id.contentTv_p6_announce_detail);
        mLinkTv = (TextView) view.findViewById(R.id.linkTv_p6_announce_detail);
        // The id string must parse as a long; a null or non-numeric id from the Builder throws
        // NumberFormatException here. This runs after the views are bound, so any show method
        // reached from here finds them set.
        presenter.checkAndSelectAnnounceItem(Long.parseLong(getArguments().getString(ARG_ANNOUNCE_ID)));
    }

    /**
     * Resets shared state before a format-specific method adds its part, so switching formats
     * leaves no picture, link or text from an earlier call.
     */
    private void showCommon(AnnounceBean announceBean) {
        showAnnounceDetailTitle(announceBean.getTitle());
        mDateTv.setText(AnnounceDataManager.generateTimeTip4Style_of_time_003(getActivity(), announceBean.getPubDate()));
        mPictureIv.setVisibility(View.GONE);
        mLinkTv.setVisibility(View.GONE);
        mContentTv.setText("");
        // Child 0 is the content page; loading is 1 and no-announcement is 2.
        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * The intent is captured once and started again on every tap of the link.
     */
    private void showLink(int textRes, final Intent intent) {
        mLinkTv.setVisibility(View.VISIBLE);
        mLinkTv.setText(textRes);
        mLinkTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                startActivity(intent);
            }
        });
    }

    @Override
    public void showAnnounceDetailTitle(String title) {
        mTitleTv.setText(title);
        // The toolbar manager can be null; then only the in-page title changes.
        if (getToolBarManager() != null) {
            getToolBarManager().setTitle(title);
        }
    }

    @Override
    public void showAnnounceHtmlUi(final AnnounceBean announceBean) {
        showCommon(announceBean);
        mLinkTv.setVisibility(View.VISIBLE);
        mLinkTv.setText(R.string.p6_announce_open_link);
        mLinkTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                startWebPage(Uri.parse(announceBean.getMobileContent()));
            }
        });
    }

    @Override
    public void showAnnouncePictureUi(AnnounceBean announceBean) {
        showCommon(announceBean);
        mPictureIv.setVisibility(View.VISIBLE);
        // For pictures the mobile content is used as the image address passed to ImageBuilder.
        new ImageBuilder().display(mPictureIv, announceBean.getMobileContent());
    }

    @Override
    public void showAnnounceRichTextUi(AnnounceBean announceBean) {
        showCommon(announceBean);
        String content = announceBean.getMobileContent();
        // A null content shows empty text instead of passing null to Html.fromHtml.
        mContentTv.setText(content == null ? "" : Html.fromHtml(content));
    }

    @Override
    public void showAnnouncePdfUi(AnnounceBean announceBean) {
        showCommon(announceBean);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The data is the downloaded file URI from the bean; whichever app handles the PDF MIME
        // type opens it.
        intent.setDataAndType(announceBean.getDownloadPdfFilePath(), "application/pdf");
        // Grants read access so the receiving viewer can open a content URI that belongs to this
        // app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        showLink(R.string.p6_announce_open_pdf, intent);
    }

    @Override
    public void showLoadingAnnounceDetailUi() {
        // Shows the loading page; the content views keep whatever an earlier call set.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showNoAnnounceUi(long announceId) {
        // The id is not used; the empty page looks the same for every id.
        mViewAnimator.setDisplayedChild(2);
    }

    /**
     * Builds the fragment with the announcement id as a string argument; Parcelable so the builder
     * can be stored in a Bundle.
     */
    public static class Builder extends AnnounceFragmentBuilder<AnnounceDetailFragment> implements Parcelable {
        private String mAnnounceId;

        public Builder(Context context, String announceId) {
            super(context);
            mAnnounceId = announceId;
        }

        @Override
        public AnnounceDetailFragment create() {
            AnnounceDetailFragment fragment = new AnnounceDetailFragment();
            Bundle args = new Bundle();
            // Stored as a string and parsed to a long in onViewCreated.
            args.putString(ARG_ANNOUNCE_ID, mAnnounceId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Restores only the id and runs the base builder's no-argument constructor, so no context
         * is passed to it.
         */
        protected Builder(Parcel in) {
            mAnnounceId = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mAnnounceId);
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
    }
}
