/*
 * Shows a placeholder page whose only content is a title passed in through the Builder and a
 * return control that closes the host activity. The Builder stores the title under the "title"
 * argument, and initViews reads it back and shows it in the page's own title bar when a toolbar
 * manager is present. The page keeps the screen on between onResume and onDestroyView, and hides
 * its root view whenever its menu visibility is turned off.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;

import rx.Subscription;

public class EcardComingSoonFragment extends ECardBaseFragment {

    public static final String PAGE_TAG = EcardComingSoonFragment.class.getSimpleName();
    private Subscription mSubscription;
    private View iv_return;
    private View rv_title;
    private TextView titleTv_ecard_title_bar;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_coming_soon_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    /**
     * The host calls this with false for a page that is not current, and the root view then
     * becomes gone. Before onCreateView the view is null, so the guard skips it and only the
     * superclass records the flag.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The subscription is only released when one was set.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }

        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    void dataAction(){
        initArgs();
    }
    void uiAction(){
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        iv_return = view.findViewById(R.id.iv_return);
        rv_title = view.findViewById(R.id.rv_title);
        titleTv_ecard_title_bar = (TextView) view.findViewById(R.id.titleTv_ecard_title_bar);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {
        iv_return.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void initViews() {
        // Everything below depends on a toolbar manager existing; without one, the title bar keeps
        // its layout visibility and no title text is set.
        if(getToolBarManager()!=null){
            rv_title.setVisibility(View.VISIBLE);
            Bundle bundle = getArguments();
            // Reads the key written by Builder.create; the value is null if the Builder was given
            // a null title.
            String title = bundle.getString("title");
            // The host toolbar gets the same title and is then hidden, leaving the title to show
            // in this page's own bar.
            getToolBarManager().setTitle(title).dismissToolBarView();
            titleTv_ecard_title_bar.setText(title);
        }
    }


    private void initArgs() {

    }


    /**
     * Parcelable so the builder can be written to a Parcel and rebuilt through CREATOR with its
     * title.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardComingSoonFragment> implements Parcelable {

        private String title;


        public Builder(Context context,String title) {
            super(context);
            this.title = title;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public EcardComingSoonFragment create() {
            EcardComingSoonFragment fragment = new EcardComingSoonFragment();

            Bundle bundle = new Bundle();
            bundle.putString("title", title);

            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the title is written, and the Parcel constructor reads that single string back.
            dest.writeString(this.title);
        }

        protected Builder(Parcel in) {
            this.title = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(final Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(final int size) {
                return new Builder[size];
            }
        };
    }
}
