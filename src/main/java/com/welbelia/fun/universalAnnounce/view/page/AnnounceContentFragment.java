/*
 * Shows one announcement as a pager page. onViewCreated reads an AnnounceBean from the fragment
 * arguments, shows the content image when one is set, and renders rich-text content as HTML,
 * falling back to the title for other formats. A debounced "more" link asks the host activity to
 * open the detail page by notice id. The nested Builder is the only shown way to put the bean into
 * the arguments; it is Parcelable, writing the same bean as a Serializable, so the builder can
 * itself be carried in a Bundle.
 */
package com.welbelia.fun.universalAnnounce.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.fun.universalAnnounce.R;
import com.welbelia.fun.universalAnnounce.model.bean.AnnounceBean;
import com.welbelia.fun.universalAnnounce.presenter.AnnounceContentPresenter;
import com.welbelia.fun.universalAnnounce.view.base.AnnounceFragmentBuilder;
import com.welbelia.fun.universalAnnounce.view.inter.AnnounceContentView;
import com.welbelia.fun.universalAnnounce.view.inter.AnnouncePageStarterView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * 公告水平轮播中的一页：显示一则公告的图片与内容摘要，点击"更多"进入公告详情页。
 * A page of AnnounceHorizontalPagerFragment's pager, so it leaves the host's title bar alone.
 */
public class AnnounceContentFragment extends CaBaseMvpFragment<AnnounceContentView, AnnounceContentPresenter>
        implements AnnounceContentView {

    /**
     * Tag the Builder reports for this page; being the simple class name, it is the same for every
     * instance of this fragment.
     */
    public static final String PAGE_TAG = AnnounceContentFragment.class.getSimpleName();
    /**
     * Argument key shared by Builder.create, which writes the bean, and onViewCreated, which reads
     * it back.
     */
    private static final String ARG_ANNOUNCE_BEAN = "announce_bean";

    /**
     * Set from the arguments each time the view is created and null before that, so
     * getAnnounceBean returns null until onViewCreated has run.
     */
    private AnnounceBean mAnnounceBean;

    @Override
    protected AnnounceContentPresenter createPresenter() {
        return new AnnounceContentPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p6_announce_content_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be built through
        // Builder.create or otherwise given arguments; a missing key gives a null bean, which is
        // handled below.
        mAnnounceBean = (AnnounceBean) getArguments().getSerializable(ARG_ANNOUNCE_BEAN);
        ImageView imageIv = (ImageView) view.findViewById(R.id.imageIv_p6_announce_content);
        TextView contentTv = (TextView) view.findViewById(R.id.contentTv_p6_announce_content);
        TextView moreTv = (TextView) view.findViewById(R.id.moreTv_p6_announce_content);
        // With no bean the views stay as inflated: no text, no image and no click handler on the
        // more link.
        if (mAnnounceBean == null) {
            return;
        }
        String image = mAnnounceBean.getContentImage();
        // The image view is only ever made visible here, so it keeps its layout visibility when
        // the bean has no content image.
        if (!TextUtils.isEmpty(image)) {
            imageIv.setVisibility(View.VISIBLE);
            new ImageBuilder().display(imageIv, image);
        }
        // Rich text is shown in place; the other formats (picture, PDF, web link) are links, so
        // only the detail page can show them.
        String content = mAnnounceBean.getMobileContent();
        // The constant comes first in equals, so a null content format falls to the title branch;
        // a rich-text bean with null content also shows the title.
        if (AnnounceBean.CONTENT_FORMAT_RichText.equals(mAnnounceBean.getContentFormat()) && content != null) {
            contentTv.setText(Html.fromHtml(content));
        } else {
            contentTv.setText(mAnnounceBean.getTitle());
        }
        moreTv.setText(R.string.p6_announce_read_more);
        moreTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The tap does nothing unless the host activity implements
                // AnnouncePageStarterView. The notice id goes over as a string;
                // AnnounceDetailFragment parses such an id back with Long.parseLong.
                if (getActivity() instanceof AnnouncePageStarterView) {
                    ((AnnouncePageStarterView) getActivity()).showAnnounceDetailPage(getActivity(),
                            String.valueOf(mAnnounceBean.getNoticeId()));
                }
            }
        });
    }

    /**
     * Returns the bean read in onViewCreated, or null before the view exists or when the arguments
     * held none.
     */
    public AnnounceBean getAnnounceBean() {
        return mAnnounceBean;
    }

    /**
     * Holds the bean until create builds the fragment; the Parcelable side lets the builder be
     * stored in a Bundle or Intent.
     */
    public static class Builder extends AnnounceFragmentBuilder<AnnounceContentFragment> implements Parcelable {
        private AnnounceBean mAnnounceBean;

        public Builder(Context context, AnnounceBean announceBean) {
            super(context);
            mAnnounceBean = announceBean;
        }

        @Override
        public AnnounceContentFragment create() {
            AnnounceContentFragment fragment = new AnnounceContentFragment();
            Bundle args = new Bundle();
            // The bean is stored as a Serializable, so AnnounceBean must be serializable both here
            // and in writeToParcel.
            args.putSerializable(ARG_ANNOUNCE_BEAN, mAnnounceBean);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Restores only the bean and runs the base builder's no-argument constructor, so no
         * context is passed to it.
         */
        protected Builder(Parcel in) {
            mAnnounceBean = (AnnounceBean) in.readSerializable();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only the bean, matching what the Parcel constructor reads back.
            dest.writeSerializable(mAnnounceBean);
        }

        /**
         * Factory Android uses to rebuild builders from a Parcel.
         */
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
