/*
 * Shows one notice or activity loaded by its id. The Builder parcels the notice id into
 * NaActivity's intent, and create puts it into the fragment arguments. createPresenter reads it
 * back, and onViewCreated sets the title, wires the retry, like and register clicks, and starts
 * loading. The presenter answers through showNoticeDetailSucc or showNoticeDetailFail, and like
 * requests come back through likeNoticeSucc, unLikedSucc, likeNoticeFail or userNotLogin, which
 * update the presenter's cached bean and the like checkbox.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.fun.ecard.utils.Ecard_Helper_Date;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.bean.NaDetailBean;
import com.welbelia.thailand.cic_asp.fun.news_activity.presenter.NaDetailPresenter;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.base.NaActivity;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.base.NaBaseFragment;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.base.NaFragmentBuilder;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.inter.NaDetailView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * Detail of one notice or activity: image, title, date, views and likes (like/unlike needs a
 * login), contact number and e-mail; an activity that is not full can be registered for.
 * The ViewAnimator shows the content (child 0), loading (child 1) or the failure view (child 2).
 */
public class NaDetailFragment extends NaBaseFragment<NaDetailView, NaDetailPresenter> implements NaDetailView {

    /**
     * NaActivity.showFragmentUi matches the intent's page tag against this to pick the detail
     * builder extra.
     */
    public static final String PAGE_TAG = NaDetailFragment.class.getSimpleName();
    private static final String EXTRA_NOTICE_ID = "EXTRA_NOTICE_ID";

    ViewAnimator mViewAnimator;
    ImageView mContentImg;
    TextView mTitleTv;
    TextView mDateTv;
    TextView mClicksTv;
    CheckBox mLikeCb;
    TextView mContactNumberTv;
    TextView mEmailTv;
    Button mRegisterBtn;
    TextView mFailTv;

    /**
     * Stays 0 when the fragment has no arguments.
     */
    private long mNoticeId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.na_fragment_detail, container, false);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_na_detail_fragment);
        mContentImg = (ImageView) view.findViewById(R.id.na_detail_img);
        mTitleTv = (TextView) view.findViewById(R.id.na_detail_title_tv);
        mDateTv = (TextView) view.findViewById(R.id.na_detail_date_tv);
        mClicksTv = (TextView) view.findViewById(R.id.na_detail_clicks_tv);
        mLikeCb = (CheckBox) view.findViewById(R.id.na_detail_like_cb);
        mContactNumberTv = (TextView) view.findViewById(R.id.na_detail_contact_number_tv);
        mEmailTv = (TextView) view.findViewById(R.id.na_detail_email_tv);
        mRegisterBtn = (Button) view.findViewById(R.id.na_detail_register_btn);
        mFailTv = (TextView) view.findViewById(R.id.na_detail_fail_tv);
        return view;
    }

    @Override
    public NaDetailPresenter createPresenter() {
        Bundle bd = getArguments();
        if (bd != null) {
            mNoticeId = bd.getLong(EXTRA_NOTICE_ID);
        }
        return new NaDetailPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolBarManager.setTitle(R.string.na_detail_title);
        setOnInteractListener();
        loadDetail();
    }

    /**
     * Switches to the loading child before the request, so a retry from the failure view also
     * shows loading until one of the result callbacks switches again.
     */
    private void loadDetail() {
        mViewAnimator.setDisplayedChild(1);
        presenter.getNaDetail(mNoticeId);
    }

    private void setOnInteractListener() {
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                loadDetail();
            }
        });
        mLikeCb.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The checkbox has already toggled when the click arrives, so isChecked is the
                // requested state; with no detail loaded yet it is unchecked again and nothing is
                // sent.
                NaDetailBean bean = presenter.getNaDetailBean();
                if (bean == null) {
                    mLikeCb.setChecked(false);
                    return;
                }
                // The new checked state is passed as the wanted state, and a failing result uses
                // it to roll the checkbox back.
                presenter.getNaLikeNoticePresenter().likeNotice(bean, mLikeCb.isChecked());
            }
        });
        mRegisterBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                NaDetailBean bean = presenter.getNaDetailBean();
                if (bean == null) {
                    return;
                }
                // Registration opens through its own NaActivity launch with the loaded bean,
                // rather than inside this fragment's container.
                new NaRegisterFragment.Builder(getActivity(), bean).displayInActivity(getActivity());
            }
        });
    }

    @Override
    public void showNoticeDetailSucc(NaDetailBean naDetailBean) {
        // The result can arrive after the view is destroyed; it is then dropped, because the view
        // fields would point at detached views.
        if (getView() == null) {
            return;
        }
        mViewAnimator.setDisplayedChild(0);
        new ImageBuilder().setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .animate().display(mContentImg, naDetailBean.getContentImage());
        mTitleTv.setText(naDetailBean.getTitle());
        mDateTv.setText(Ecard_Helper_Date.Date_Transform_ToDateTime(naDetailBean.getPubDate()));
        // The count is formatted into the na_detail_clicks string resource.
        mClicksTv.setText(getString(R.string.na_detail_clicks, naDetailBean.getClicks()));
        showLikes(naDetailBean.isHasLikes(), naDetailBean.getLikes());

        mContactNumberTv.setText(naDetailBean.getContactNumber());
        SysRes.setVisibleOrGone(mContactNumberTv, !TextUtils.isEmpty(naDetailBean.getContactNumber()));
        mEmailTv.setText(naDetailBean.getEmailAddress());
        SysRes.setVisibleOrGone(mEmailTv, !TextUtils.isEmpty(naDetailBean.getEmailAddress()));

        // Only an activity takes registrations, and only while it is not full.
        SysRes.setVisibleOrGone(mRegisterBtn, naDetailBean.getType() == NaDetailBean.TYPE_2_ACTIVITY);
        mRegisterBtn.setEnabled(!naDetailBean.isFull());
    }

    /**
     * Keeps the checked state and the count text in step, since both are always set together from
     * the same bean.
     */
    private void showLikes(boolean hasLikes, long likes) {
        mLikeCb.setChecked(hasLikes);
        mLikeCb.setText(getString(R.string.na_detail_likes, likes));
    }

    @Override
    public void showNoticeDetailFail() {
        if (getView() == null) {
            return;
        }
        mViewAnimator.setDisplayedChild(2);
    }

    /**
     * @param likes the like count before this like
     */
    @Override
    public void likeNoticeSucc(boolean setSelected, long likes) {
        // A like can only be sent when a bean was loaded, so the cached bean is present here.
        // Example: likes 5 gives 6, shown checked.
        NaDetailBean bean = presenter.getNaDetailBean();
        bean.setHasLikes(true);
        bean.setLikes(likes + 1);
        showLikes(true, bean.getLikes());
    }

    /**
     * @param likes the like count before this unlike
     */
    @Override
    public void unLikedSucc(long likes) {
        NaDetailBean bean = presenter.getNaDetailBean();
        bean.setHasLikes(false);
        // Clamped at zero: likes 3 gives 2, while likes 0 stays 0 instead of going negative.
        bean.setLikes(likes > 0 ? likes - 1 : 0);
        showLikes(false, bean.getLikes());
    }

    @Override
    public void likeNoticeFail(boolean setSelected, long likes) {
        // setSelected is the state that was requested, so its opposite restores the checkbox: a
        // failed like with true leaves it unchecked.
        mLikeCb.setChecked(!setSelected);
        showInfo(getString(R.string.na_detail_like_fail));
    }

    @Override
    public void userNotLogin(boolean setSelected, long likes) {
        // Rolls the checkbox back the same way as a failure, but without a message.
        mLikeCb.setChecked(!setSelected);
    }

    /**
     * Opens the detail of one notice in NaActivity.
     */
    public static class Builder extends NaFragmentBuilder<NaDetailFragment> implements Parcelable {

        /**
         * Only this id is parcelled; the context is not, so after unparcelling NaActivity supplies
         * it through setContext.
         */
        private long mNoticeId;

        public Builder(Context context, long noticeId) {
            super(context);
            mNoticeId = noticeId;
        }

        public void displayInActivity(Context context) {
            new NaActivity.ABuilder(context, PAGE_TAG).setNaDetailFragmentBuilder(this).displayActivity();
        }

        @Override
        public NaDetailFragment create() {
            NaDetailFragment fragment = new NaDetailFragment();
            Bundle bd = new Bundle();
            bd.putLong(EXTRA_NOTICE_ID, mNoticeId);
            fragment.setArguments(bd);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(mNoticeId);
        }

        /**
         * Must read values in the same order writeToParcel writes them; it uses the no-argument
         * super constructor, so the builder has no context until one is set.
         */
        protected Builder(Parcel in) {
            mNoticeId = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Required by Parcelable so NaActivity can rebuild this builder with getParcelableExtra.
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
