/*
 * Page fragment whose nested Builder stores a title in the arguments bundle, and which inflates
 * the smart pass layout. On attach it runs the data step, and once the view exists it runs the UI
 * step, which reads the title back from the arguments. While resumed it keeps the screen on
 * through the activity window, and clears that flag when its view is destroyed. When menu
 * visibility changes it shows or hides its root view. The Builder is Parcelable, carrying only the
 * title, so it can be saved and rebuilt.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;

public class ECardBuildingSelectFragment extends ECardBaseFragment {

    //attribute-----------
    public static final String PAGE_TAG = ECardBuildingSelectFragment.class.getSimpleName();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so the data step cannot touch views.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ecard_smart_pass_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here because getView() is non-null only after onCreateView has returned.
        uiAction();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // This can be called while no view exists, before creation or after destruction; the check
        // skips the visibility change then.
        if (getView() == null) {
            return;
        }
        // GONE also frees the layout space, not just hiding the pixels.
        getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the flag added in onResume; the flag belongs to the whole activity window, so
        // leaving it would keep other screens awake too.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-added on every resume; only cleared in onDestroyView, not in onPause.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // data action Start---------------------------------------------------------------------------

    void dataAction() {
        initArgs();
    }

    private void initArgs() {
    }

    // data action End-----------------------------------------------------------------------------

    // ui action Start-----------------------------------------------------------------------------

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(final View view) {
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Reads the value that Builder.create stored under the same "title" key.
        final String title = getArguments().getString("title");
    }

    private void setOnInteractListener() {
    }

    // ui action end-------------------------------------------------------------------------------

    public static class Builder extends ECardBaseFragmentBuilder<ECardBuildingSelectFragment> implements Parcelable {
        /**
         * Only state of the Builder, and the only value written to its parcel.
         */
        private String title;

        public Builder(@NonNull final Context context, String title) {
            super(context);
            this.title = title;
        }

        @Override
        public ECardBuildingSelectFragment create() {
            final ECardBuildingSelectFragment fragment = new ECardBuildingSelectFragment();
            final Bundle args = new Bundle();
            // The key must match the one read in initViews.
            args.putString("title", title);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the read order in the parcel constructor; here a single
            // string.
            dest.writeString(this.title);
        }

        /**
         * Rebuilds from a parcel without a Context; only the title is restored.
         */
        protected Builder(Parcel in) {
            this.title = in.readString();
        }

        /**
         * Required by Parcelable to recreate Builders through the protected parcel constructor.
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

        @Override
        public int describeContents() {
            // The parcel holds no file descriptors, so no content flags.
            return 0;
        }
    }

}
