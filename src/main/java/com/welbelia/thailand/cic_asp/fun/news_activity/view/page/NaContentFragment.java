/*
 * Shows one notice's content image in a fragment and opens that notice's detail page when the
 * image is tapped. The nested Builder holds a NaPagerBean and is itself Parcelable; its create()
 * places the bean in a new fragment's arguments. onAttach reads the bean back, and onViewCreated
 * binds the image view, turns on the history button and loads the image. If the bean is absent at
 * attach time, no image is loaded and no click handler is set.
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
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.bean.NaPagerBean;
import com.welbelia.thailand.cic_asp.fun.news_activity.presenter.NaContentPresenter;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.base.NaBaseFragment;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.base.NaFragmentBuilder;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.inter.NaContentView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class NaContentFragment extends NaBaseFragment<NaContentView, NaContentPresenter>
        implements NaContentView {
    /**
     * Returned by Builder.getPageTag; it comes from the simple class name, so renaming the class
     * changes the tag.
     */
    public static final String PAGE_TAG = NaContentFragment.class.getSimpleName();
    /**
     * Bundle key shared by Builder.create, which writes the bean, and initArgs, which reads it.
     */
    private static final String EXTRA_NA_CONTENT_BEAN = "EXTRA_NA_CONTENT_BEAN";

    @Bind(R.id.na_content_img)
    ImageView mNaContentImg;

    /**
     * Stays null if the fragment has no arguments or no bean under the key; updateViews then does
     * nothing.
     */
    NaPagerBean mNaContentBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.na_content_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound ImageView reference through the generated binder's unbind once the
        // view is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public NaContentPresenter createPresenter() {
        return new NaContentPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reading the arguments at attach time sets mNaContentBean before onCreateView and
        // onViewCreated run.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    private void initArgs() {
        Bundle bd = getArguments();
        if (bd != null) {
            // Builder.create stored the value with putSerializable, so it casts back to
            // NaPagerBean; a stored null stays null.
            mNaContentBean = (NaPagerBean) bd.getSerializable(EXTRA_NA_CONTENT_BEAN);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView, used inside uiAction, returns the view that onCreateView produced, so the image
        // view can be reached from here on.
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        updateViews();
    }

    private void findViews(View view) {
        // Binds the same view that onCreateView already bound, because getView returns that view.
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // mToolBarManager is inherited from NaBaseFragment; the history button is turned on
        // whether or not a bean was passed.
        mToolBarManager.showHistory(true);

    }

    private void updateViews() {
        // Without a bean there is no image source or notice id, so the image stays empty and gets
        // no click listener.
        if (mNaContentBean != null) {
            ImageBuilder builder = new ImageBuilder();
            // FIT_CENTER fits the whole image inside the view and keeps its aspect ratio;
            // getContentImage supplies the source given to display.
            builder.setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                    .animate().display(mNaContentImg, mNaContentBean.getContentImage());
            // The listener reads mNaContentBean when the tap happens to get the notice id for the
            // detail page.
            mNaContentImg.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The detail page is built from the notice id alone and shown in the activity
                    // that hosts this fragment.
                    NaDetailFragment.Builder builder = new NaDetailFragment.Builder(getActivity(),
                            mNaContentBean.getNoticeId());
                    builder.displayInActivity(getActivity());

                }
            });
        }
    }

    /**
     * Left empty; the only interaction, the image click, is wired in updateViews.
     */
    private void setOnInteractListener() {

    }

    /**
     * 内容页
     */
    public static class Builder extends NaFragmentBuilder<NaContentFragment> implements Parcelable {
        /**
         * Rebuilds a Builder through the protected Parcel constructor, so a Builder can travel
         * inside an Intent or Bundle.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel parcel) {
                return new Builder(parcel);
            }

            @Override
            public Builder[] newArray(int i) {
                return new Builder[i];
            }
        };
        NaPagerBean mNaContentBean;

        /**
         * Holds the bean until create() puts it in a fragment's arguments; each call to create
         * builds a new fragment carrying this bean.
         */
        public Builder(Context context, NaPagerBean naContentBean) {
            super(context);
            mNaContentBean = naContentBean;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public NaContentFragment create() {
            NaContentFragment fragment = new NaContentFragment();
            Bundle bd = new Bundle();
            // A null bean is stored as null, and the resulting fragment then shows nothing.
            bd.putSerializable(EXTRA_NA_CONTENT_BEAN, mNaContentBean);
            fragment.setArguments(bd);
            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Writes only the bean, and the Parcel constructor below reads back exactly that one
            // value.
            parcel.writeSerializable(mNaContentBean);
        }

        /**
         * Uses the implicit no-argument super constructor, so anything the Context constructor
         * sets up is not restored here.
         */
        protected Builder(Parcel parcel) {
            mNaContentBean = (NaPagerBean) parcel.readSerializable();
        }
    }
}
