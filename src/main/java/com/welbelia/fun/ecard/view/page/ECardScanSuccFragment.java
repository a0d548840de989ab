/*
 * Shows a scan-success page. Its Builder stores a message string in the fragment arguments and can
 * itself be written to a Parcel. Once the view is created, uiAction hides the ECard element in the
 * toolbar and sets the title from the scan-success string resource.
 */
package com.welbelia.fun.ecard.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;

/**
 * ECard扫描成功页面的Fragment
 *
 */
public class ECardScanSuccFragment extends ECardBaseFragment {


    /**
     * Page tag is the simple class name, returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = ECardScanSuccFragment.class.getSimpleName();



    /**
     * Holds a single message string, which is written to the fragment arguments and to a Parcel in
     * the same way.
     */
    public static class Builder extends ECardBaseFragmentBuilder<ECardScanSuccFragment> implements Parcelable {

        String msg;
        public Builder(Context context, String msg) {
            super(context);
            this.msg=msg;

        }

        @Override
        public ECardScanSuccFragment create() {
            ECardScanSuccFragment f = new ECardScanSuccFragment();
            Bundle bundle = new Bundle();
            // Stored under "arg_msg"; a null message is stored as a null value under that key.
            bundle.putString("arg_msg", msg);
            f.setArguments(bundle);
            return f;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Restores the message written by writeToParcel; a message written as null reads back as
         * null.
         */
        protected Builder(Parcel in) {
            msg=in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(msg);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ecard_fragment_scan_succ, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();

    }

    /**
     * Uses getView(), so it must run after onCreateView, which is why it is called from
     * onViewCreated.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View v) {

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title comes from a string resource rather than from the message argument.
        getToolBarManager().showECard(false);
        getToolBarManager().setTitle(R.string.ecard_scan_succ);
    }

    private void setOnInteractListener(){

    }
}
