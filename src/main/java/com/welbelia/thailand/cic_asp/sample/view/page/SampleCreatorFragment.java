/*
 * Creator page for a sample. The Builder packs a sample id into the fragment's arguments, and
 * createPresenter reads it back to build SampleCreatorPresenter. onAttach runs dataAction first.
 * Later onViewCreated runs uiAction, which binds views, sets the toolbar title and then asks the
 * presenter to update the editor. The Builder is Parcelable and carries only the sample id.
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

import com.welbelia.thailand.cic_asp.sample.model.SampleServerInterface;
import com.welbelia.thailand.cic_asp.sample.model.bean.ResultBean;
import com.welbelia.thailand.cic_asp.sample.presenter.SampleCreatorPresenter;
import com.welbelia.thailand.cic_asp.sample.view.base.SampleBaseFragment;
import com.welbelia.thailand.cic_asp.sample.view.base.SampleFragmentBuilder;
import com.welbelia.thailand.cic_asp.sample.view.inter.SampleCreatorView;

public class SampleCreatorFragment
        extends SampleBaseFragment<SampleCreatorView, SampleCreatorPresenter>
        implements SampleCreatorView {

    /**
     * Simple class name, returned by Builder.getPageTag as this page's tag.
     */
    public static final String PAGE_TAG = SampleCreatorFragment.class.getSimpleName();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(com.welbelia.awc.awcconnext.R.layout.sample_item_list, container, false);
    }

    @Override
    public SampleCreatorPresenter createPresenter() {
        // Arguments come from Builder.create; without them getArguments returns null and this line
        // throws. A null id, as from newAdditionInstance, is passed on unchanged.
        String sampleId = getArguments().getString(Builder.ARG_SampleId);
        return new SampleCreatorPresenter(
                sampleId
        );
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs on attach, before onViewCreated, so argument setup always precedes view work.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        // getView is already set when onViewCreated runs, so this binds the layout inflated in
        // onCreateView.
        findViews(getView());
        initUI();

        // Called last, so the presenter works against views that are bound and a title that is
        // set.
        presenter.updateSampleEditor();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // A non-null title also makes the title view visible, per SampleTitleBarManager.setTitle.
        getToolBarManager().setTitle("Test");
    }

    private void initArgs() {

    }

    private void setOnInteractListener() {

    }


    // ========== SampleCreatorView部分的UI显示函数 ==========

    @Override
    public void showSampleEditorUI(SampleServerInterface.UploadSampleArg arg) {

    }

    @Override
    public void showUploadEditedSampleSuccUi(SampleServerInterface.UploadSampleArg arg, ResultBean resultBean) {

    }

    @Override
    public void showUploadEditedSampleFailUi(SampleServerInterface.UploadSampleArg arg) {

    }


    public static class Builder
            extends SampleFragmentBuilder<SampleCreatorFragment>
            implements Parcelable {

        public static final String ARG_SampleId="ARG_SampleId";
        private String mSampleId;

        public static Builder newAdditionInstance(){
            // A single null argument matches only the Parcel constructor, whose null check leaves
            // mSampleId null. The fragment this Builder creates therefore carries a null sample
            // id.
            return new Builder(null);
        }

        public Builder(Context context, String sampleId) {
            super(context);
            mSampleId = sampleId;
        }

        @Override
        public SampleCreatorFragment create() {
            SampleCreatorFragment fragment = new SampleCreatorFragment();
            Bundle argsBundle = new Bundle();
            // Stored under ARG_SampleId, the same key createPresenter reads.
            argsBundle.putString(ARG_SampleId, mSampleId);
            fragment.setArguments(argsBundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        @Override
        public int describeContents() {
            // 0 because the parcel holds only a string and no file descriptors.
            return 0;
        }

        /**
         * Writes mSampleId, so a Builder rebuilt from a Parcel keeps the same sample id.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mSampleId);
        }

        protected Builder(Parcel in) {
            // Needed for newAdditionInstance, which passes null here.
            if (in != null) {
                mSampleId = in.readString();
            }
        }

        /**
         * Rebuilds a Builder through the Parcel constructor, reading back the one string
         * writeToParcel wrote.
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
