/*
 * Shows a notifications page: a vertical RecyclerView of ten rows built from
 * ecard_notifications_item, plus a return view that finishes the hosting activity. The Builder
 * creates the fragment with an empty argument Bundle and is found by PAGE_TAG. Setup follows the
 * lifecycle. onAttach calls dataAction, and onViewCreated calls uiAction, which finds the views,
 * hides the toolbar, attaches the adapter and wires the click. The window is kept awake from
 * onResume until onDestroyView clears the flag.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class EcardNotificationsFragment extends ECardBaseFragment {
    /**
     * Returned by Builder.getPageTag; it is the class's simple name, "EcardNotificationsFragment".
     */
    public static final String PAGE_TAG = EcardNotificationsFragment.class.getSimpleName();
    View iv_return;
    RecyclerView rvView;
    ProvinceAdapter listAdapter;
    List<Integer> list = new ArrayList<>();

    private Subscription mSubscription;

    /**
     * Creates the fragment with an empty argument Bundle. As a Parcelable it carries no fields, so
     * writeToParcel writes nothing and the Parcel constructor reads nothing, which keeps both
     * sides in step.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardNotificationsFragment> implements Parcelable {
        public Builder(Context context) {
            super(context);
        }


        @Override
        public EcardNotificationsFragment create() {
            EcardNotificationsFragment fragment = new EcardNotificationsFragment();
            Bundle bundle = new Bundle();

            fragment.setArguments(bundle);
            return fragment;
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

        }

        protected Builder(Parcel in) {

        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ecard_notifications_fragment, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mSubscription != null) mSubscription.unsubscribe();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 修改app亮度  -1==系统的,brightness取值范围 0-1
     */
    private void setWindowBrightness(float brightness) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    private void initArgs() {
    }


    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // findViews must run before initUI, since initViews and setOnInteractListener use rvView
        // and iv_return.
        findViews(getView());
        initUI();
    }


    private void findViews(View view) {
        iv_return = view.findViewById(R.id.iv_return);
        rvView = (RecyclerView) view.findViewById(R.id.rv_view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().dismissToolBarView();

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvView.setLayoutManager(manager);
        listAdapter = new ProvinceAdapter();
        rvView.setAdapter(listAdapter);
    }

    private void setOnInteractListener() {
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }


    /**
     * Binds a fixed set of rows with no backing data; only each row's position decides what is
     * shown.
     */
    public class ProvinceAdapter extends RecyclerView.Adapter<ECardCouponsVh> {

        @Override
        public ECardCouponsVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return ECardCouponsVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(ECardCouponsVh holder, int position) {
            holder.view.setVisibility(View.VISIBLE);
            holder.tvTitle.setVisibility(View.GONE);
            if (position == 0) {
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.view.setVisibility(View.GONE);
            }
            if (position == 1)
                holder.tvTitle.setVisibility(View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            // The row count is fixed at ten, so positions run from 0 to 9.
            return 10;
        }
    }

    /**
     * Holds the tv_title and view children of one row. newHolder inflates without attaching, so
     * the RecyclerView adds the row itself.
     */
    static class ECardCouponsVh extends RecyclerView.ViewHolder {
        View view;
        View tvTitle;

        public ECardCouponsVh(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            view = itemView.findViewById(R.id.view);
        }

        private static ECardCouponsVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new ECardCouponsVh(inflater.inflate(R.layout.ecard_notifications_item, parent, false));
        }
    }
}
