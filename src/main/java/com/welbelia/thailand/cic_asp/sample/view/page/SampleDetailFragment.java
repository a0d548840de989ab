/*
 * Detail page for one sample. The Builder stores a sample id in the arguments under ARG_SampleId,
 * and createPresenter passes it to SampleDetailPresenter. After the view is created, the fragment
 * binds views and sets the toolbar title, then asks the presenter to update the detail. The
 * Builder can be parcelled and carries just that id.
 */
package com.welbelia.thailand.cic_asp.sample.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.thailand.cic_asp.sample.presenter.SampleDetailPresenter;
import com.welbelia.thailand.cic_asp.sample.view.base.SampleBaseFragment;
import com.welbelia.thailand.cic_asp.sample.view.base.SampleFragmentBuilder;
import com.welbelia.thailand.cic_asp.sample.view.inter.SampleDetailView;

public class SampleDetailFragment
        extends SampleBaseFragment<SampleDetailView, SampleDetailPresenter>
        implements SampleDetailView {

    public static final String PAGE_TAG = SampleDetailFragment.class.getSimpleName();
    /**
     * Key shared by Builder.create and createPresenter; here it sits on the fragment, while the
     * creator page keeps its key on its Builder.
     */
    public  static final String ARG_SampleId ="ARG_SampleId";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container.
        return inflater.inflate(com.welbelia.awc.awcconnext.R.layout.sample_item_list, container, false);
    }

    @Override
    public SampleDetailPresenter createPresenter() {
        // Throws if the fragment has no arguments; the id is null if the Builder was given null.
        String sampleId = getArguments().getString(ARG_SampleId);
        return new SampleDetailPresenter(sampleId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attach precedes onViewCreated, so argument setup runs before any view work.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // Runs after uiAction, so the detail request starts only once views are bound and the
        // title is set.
        presenter.updateSampleDetail();
    }

    void uiAction() {
        // getView already returns the inflated layout here, because onViewCreated runs after it is
        // set.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle("Test");
    }

    private void initArgs() {

    }

    private void setOnInteractListener() {

    }


    // ========== SampleDetailView部分的UI显示函数 ==========
    @Override
    public void showLoadingSampleDetailUi() {

    }

    @Override
    public void showEmptySampleDetailUi() {

    }

    @Override
    public void showFailSampleDetailUi() {

    }

    @Override
    public void showSampleDetailUi() {

    }




    public static class Builder extends SampleFragmentBuilder<SampleDetailFragment>
            implements Parcelable {

        private String mSampleId;

        public Builder(Context context, String sampleId) {
            super(context);
            mSampleId = sampleId;
        }

        @Override
        public SampleDetailFragment create() {
            SampleDetailFragment fragment = new SampleDetailFragment();
            Bundle argsBundle = new Bundle();
            // Written under ARG_SampleId, the key createPresenter reads back.
            argsBundle.putString(ARG_SampleId, mSampleId);
            fragment.setArguments(argsBundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mSampleId);
        }

        protected Builder(Parcel in) {
            // Reads the single string writeToParcel wrote; the Parcel must not be null.
            mSampleId = in.readString();
        }

        @Override
        public int describeContents() {
            // 0 because the parcel carries only a string and no file descriptors.
            return 0;
        }

        /**
         * Parcelable factory that rebuilds a Builder from the id written by writeToParcel.
         */
        public static final Creator<Builder> CREATOR =
                new Creator<Builder>() {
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
