/*
 * Fragment that passes a sample id to a SampleCreatorPresenter. Builder.create puts the id into
 * the arguments bundle, and createPresenter reads it back. Once the view exists, the fragment
 * binds views, titles the toolbar and asks the presenter to update the editor. The Builder is
 * Parcelable, carrying just the sample id.
 */
package com.welbelia.thailand.cic_asp.fun.sample.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.fun.sample.model.SampleServerInterface;
import com.welbelia.thailand.cic_asp.fun.sample.model.bean.ResultBean;
import com.welbelia.thailand.cic_asp.fun.sample.presenter.SampleCreatorPresenter;
import com.welbelia.thailand.cic_asp.fun.sample.view.base.SampleBaseFragment;
import com.welbelia.thailand.cic_asp.fun.sample.view.base.SampleFragmentBuilder;
import com.welbelia.thailand.cic_asp.fun.sample.view.inter.SampleCreatorView;

public class SampleCreatorFragment extends
    SampleBaseFragment<SampleCreatorView, SampleCreatorPresenter>
    implements SampleCreatorView {

//====== static data and consts ======

    public final static String PAGE_TAG = SampleCreatorFragment.class.getSimpleName();

//====== life cycle ======

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sample_item_list, container, false);
    }

    @Override
    public SampleCreatorPresenter createPresenter() {
        // getArguments() is null unless a bundle was set, so the fragment must come from
        // Builder.create before the presenter is built, and a missing key yields a null id.
        String mSampleId = getArguments().getString(Builder.ARG_SampleId);
        return new SampleCreatorPresenter(mSampleId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This setup runs at attach time, before onCreateView, so it must not touch any views.
        dataAction();
    }

    void dataAction(){
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction(){
        // getView() returns the view from onCreateView, which is already set by the time
        // onViewCreated calls uiAction.
        findViews(getView());
        initUI();
        // Called last, after binding and setting the toolbar title, so the presenter starts only
        // once the page is set up.
        presenter.updateSampleEditor();
    }

    private void findViews(View view){
        ButterKnife.bind(this, view);
    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    private void initViews(){
        getToolBarManager().setTitle("Test");
    }

    private void initArgs(){

    }

    private void setOnInteractListener(){

    }

//====== interface implement ======

    @Override
    public void showSampleEditorUI(SampleServerInterface.UploadSampleArg waitUploadEditSampleArg) {

    }

    @Override
    public void showUploadEditedSampleFailUi(SampleServerInterface.UploadSampleArg waitUploadEditSampleArg) {

    }

    @Override
    public void showUploadEditedSampleSuccUi(SampleServerInterface.UploadSampleArg waitUploadEditSampleArg, ResultBean resultBean) {

    }

//====== inner class ======

    public static class Builder extends SampleFragmentBuilder<SampleCreatorFragment> implements Parcelable {

        public static final String ARG_SampleId = "ARG_SampleId";
        private String mSampleId;

        /**
         * new Builder(null) matches the one-argument Parcel constructor, whose null check leaves
         * mSampleId null, so create then stores a null id in the bundle.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null);
        }

        public Builder(Context ctx, String sampleId) {
            super(ctx);
            mSampleId = sampleId;
        }

        @Override
        public SampleCreatorFragment create(){
            SampleCreatorFragment sampleCreatorFragment = new SampleCreatorFragment();
            // The id goes into the arguments bundle rather than a field, because fragment
            // arguments are restored when the system recreates the fragment.
            Bundle bundle = new Bundle();
            bundle.putString(ARG_SampleId, mSampleId);
            sampleCreatorFragment.setArguments(bundle);
            return sampleCreatorFragment;
        }

        @Override
        public String getPageTag() {
            // Returns the fragment's PAGE_TAG, its simple class name, so the builder and the
            // fragment agree on the tag.
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            // Nothing special such as file descriptors is written, so this returns 0.
            return 0;
        }

        /**
         * Writes mSampleId, so a builder restored from a parcel keeps the same sample id.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mSampleId);
        }

        /**
         * Reads the sample id written by writeToParcel; a null parcel leaves it null.
         */
        protected Builder(Parcel in) {
            if (in != null) {
                mSampleId = in.readString();
            }
        }

        /**
         * Parcelable requires this static CREATOR; createFromParcel rebuilds through the Parcel
         * constructor, and newArray allocates an empty array of the given size.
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
