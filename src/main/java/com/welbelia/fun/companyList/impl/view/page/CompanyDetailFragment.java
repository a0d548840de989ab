/*
 * Shows one company's details by id: the id reaches the fragment through its argument Bundle,
 * which Builder fills and createPresenter reads. onViewCreated sets the title, wires the retry and
 * dial taps, then starts the first load. loadDetail switches to the loading child and asks the
 * presenter. The presenter answers through showBiCompanyDetailSucc or showBiCompanyDetailFail,
 * which pick the child to show. Builder is Parcelable, so a pending page can be passed around
 * while carrying only the id.
 */
package com.welbelia.fun.companyList.impl.view.page;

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
import android.widget.ViewAnimator;

import com.welbelia.fun.companyList.impl.R;
import com.welbelia.fun.companyList.model.bean.CompanyDetailBean;
import com.welbelia.fun.companyList.presenter.CompanyDetailPresenter;
import com.welbelia.fun.companyList.view.base.BiFragmentBuilder;
import com.welbelia.fun.companyList.view.base.CompanyBaseFragment;
import com.welbelia.fun.companyList.view.inter.CompanyDetailView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * One company of the directory: logo, name, phone (tap dials), e-mail, website, address and the
 * HTML introduction. The ViewAnimator shows the content (child 0), loading (child 1) or the
 * failure view (child 2, tap to retry).
 */
public class CompanyDetailFragment extends CompanyBaseFragment<CompanyDetailView, CompanyDetailPresenter>
        implements CompanyDetailView {

    /**
     * Simple class name, handed out by Builder.getPageTag.
     */
    public static final String PAGE_TAG = CompanyDetailFragment.class.getSimpleName();
    /**
     * Argument key that Builder.create writes and createPresenter reads back.
     */
    private static final String EXTRA_COMPANY_ID = "EXTRA_COMPANY_ID";

    private ViewAnimator mViewAnimator;
    private ImageView mLogoIv;
    private TextView mNameTv;
    private TextView mTelTv;
    private TextView mEmailTv;
    private TextView mWebsiteTv;
    private TextView mAddressTv;
    private TextView mIntroductionTv;
    private TextView mFailTv;

    /**
     * Stays 0 when the fragment has no arguments, because createPresenter only assigns it from a
     * non-null Bundle.
     */
    private long mCompanyId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.company_fragment_detail, container, false);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_company_detail_fragment);
        mLogoIv = (ImageView) view.findViewById(R.id.logoIv_company_detail_fragment);
        mNameTv = (TextView) view.findViewById(R.id.nameTv_company_detail_fragment);
        mTelTv = (TextView) view.findViewById(R.id.telTv_company_detail_fragment);
        mEmailTv = (TextView) view.findViewById(R.id.emailTv_company_detail_fragment);
        mWebsiteTv = (TextView) view.findViewById(R.id.websiteTv_company_detail_fragment);
        mAddressTv = (TextView) view.findViewById(R.id.addressTv_company_detail_fragment);
        mIntroductionTv = (TextView) view.findViewById(R.id.introductionTv_company_detail_fragment);
        mFailTv = (TextView) view.findViewById(R.id.failTv_company_detail_fragment);
        return view;
    }

    @Override
    protected CompanyDetailPresenter createPresenter() {
        // The id is read here, not in onCreateView, so it is set before loadDetail first uses it.
        // A Bundle without the key also gives 0.
        Bundle bd = getArguments();
        if (bd != null) {
            mCompanyId = bd.getLong(EXTRA_COMPANY_ID);
        }
        return new CompanyDetailPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter field must already exist when loadDetail runs at the end of this method.
        super.onViewCreated(view, savedInstanceState);
        mToolBarManager.setTitle(R.string.company_detail_title);
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Retry goes through loadDetail, so the loading child shows again before the new
                // request.
                super.showMethodPathInLogCat();
                loadDetail();
            }
        });
        mTelTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Dials whatever text showText put in the view, so the number on screen is the one
                // called.
                callPhone(mTelTv.getText().toString());
            }
        });
        loadDetail();
    }

    private void loadDetail() {
        // Loading is shown before the request, not after. A callback that arrives during
        // getShopDetail would otherwise be covered by the loading child.
        mViewAnimator.setDisplayedChild(1);
        presenter.getShopDetail(mCompanyId);
    }

    @Override
    public void showBiCompanyDetailSucc(CompanyDetailBean bean) {
        // The answer can arrive after the view is gone, while the fields still point at the old
        // views, so nothing is touched then.
        if (getView() == null) {
            return;
        }
        mViewAnimator.setDisplayedChild(0);
        new ImageBuilder().setImageScaleType(ImageView.ScaleType.FIT_CENTER).display(mLogoIv, bean.getLogo());
        // The name is set as it is and never hidden; the optional fields below go through
        // showText.
        mNameTv.setText(bean.getName());
        showText(mTelTv, bean.getTel());
        showText(mEmailTv, bean.getEmail());
        showText(mWebsiteTv, bean.getWebsite());
        showText(mAddressTv, bean.getDetailedAddress());
        String introduction = bean.getIntroduction();
        // Null or empty gives an empty text, so Html.fromHtml only ever gets real markup.
        mIntroductionTv.setText(TextUtils.isEmpty(introduction) ? ""
                : Html.fromHtml(introduction));
    }

    private static void showText(TextView textView, String text) {
        // The text is set even when it is about to be hidden, so the view never keeps an older
        // value.
        textView.setText(text);
        SysRes.setVisibleOrGone(textView, !TextUtils.isEmpty(text));
    }

    @Override
    public void showBiCompanyDetailFail() {
        // Same guard as on success, for answers that come after the view is destroyed.
        if (getView() == null) {
            return;
        }
        // Child 2 holds mFailTv, whose tap calls loadDetail again.
        mViewAnimator.setDisplayedChild(2);
    }

    public static class Builder extends BiFragmentBuilder<CompanyDetailFragment> implements Parcelable {

        /**
         * The only state that is written to the Parcel.
         */
        private long mCompanyId;

        public Builder(Context context, long companyId) {
            super(context);
            mCompanyId = companyId;
        }

        @Override
        public CompanyDetailFragment create() {
            // Each call builds a new fragment. The id goes through the arguments, which the
            // framework restores if the fragment is recreated.
            CompanyDetailFragment fragment = new CompanyDetailFragment();
            Bundle bd = new Bundle();
            bd.putLong(EXTRA_COMPANY_ID, mCompanyId);
            fragment.setArguments(bd);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must match the read in the Parcel constructor field for field and in the same order.
            dest.writeLong(mCompanyId);
        }

        /**
         * The base part is built here through its no-argument constructor; only the id comes back
         * from the Parcel.
         */
        protected Builder(Parcel in) {
            mCompanyId = in.readLong();
        }

        @Override
        public int describeContents() {
            // No file descriptors are parceled.
            return 0;
        }

        /**
         * Required by Parcelable to rebuild a Builder from the Parcel constructor.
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
