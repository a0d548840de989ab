/*
 * Fragment that passes a sample id to a SampleDetailPresenter. Its Builder puts the id into the
 * arguments bundle, and createPresenter reads it back. onViewCreated binds views and titles the
 * toolbar before asking the presenter to update the detail. The Parcelable Builder carries only
 * the sample id.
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
import com.welbelia.thailand.cic_asp.fun.sample.presenter.SampleDetailPresenter;
import com.welbelia.thailand.cic_asp.fun.sample.view.base.SampleBaseFragment;
import com.welbelia.thailand.cic_asp.fun.sample.view.base.SampleFragmentBuilder;
import com.welbelia.thailand.cic_asp.fun.sample.view.inter.SampleDetailView;

public class SampleDetailFragment extends
    SampleBaseFragment<SampleDetailView, SampleDetailPresenter>
    implements SampleDetailView {

//====== static data and consts ======

    public final static String PAGE_TAG = SampleDetailFragment.class.getSimpleName();

    /**
     * Bundle key shared by Builder.create and createPresenter, with the same text as the creator
     * page's key.
     */
    public static final String ARG_SampleId = "ARG_SampleId";

//====== life cycle ======

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sample_item_list, container, false);
    }

    @Override
    public SampleDetailPresenter createPresenter() {
        // Requires the bundle set by Builder.create, because without arguments getArguments() is
        // null and this call throws.
        String mSampleId = getArguments().getString(ARG_SampleId);
        return new SampleDetailPresenter(mSampleId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction(){
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // Here the presenter call follows uiAction instead of sitting inside it, but the order is
        // the same: views are bound and the title is set first.
        presenter.updateSampleDetail();
    }

    void uiAction(){
        findViews(getView());
        initUI();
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
    public void showLoadingSampleDetailUi() {

    }

    @Override
    public void showFailSampleDetailUi() {

    }

    @Override
    public void showEmptySampleDetailUi() {

    }

    @Override
    public void showSampleDetailUi() {

    }

//====== inner class ======

    public static class Builder extends SampleFragmentBuilder<SampleDetailFragment> implements Parcelable {

        private String mSampleId;


        public Builder(Context ctx, String sampleId) {
            super(ctx);
            mSampleId = sampleId;
        }

        @Override
        public SampleDetailFragment create(){
            // Fragment arguments survive recreation, so the id is stored here rather than in a
            // field.
            SampleDetailFragment sampleCreatorFragment = new SampleDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_SampleId, mSampleId);
            sampleCreatorFragment.setArguments(bundle);
            return sampleCreatorFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only mSampleId is written, and the Parcel constructor must read the values back in
            // this same order.
            dest.writeString(mSampleId);
        }

        protected Builder(Parcel in) {
            // Reads back the single string that writeToParcel wrote.
            mSampleId=in.readString();
        }

        /**
         * createFromParcel delegates to the Parcel constructor, and newArray returns an array of
         * nulls of the given size.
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
