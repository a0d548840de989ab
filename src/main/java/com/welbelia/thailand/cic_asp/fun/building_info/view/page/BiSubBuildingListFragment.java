/*
 * Lists the sub-buildings of one building record and opens a detail page for the tapped row. The
 * Builder stores the building id and the title in the fragment's arguments. onViewCreated sets up
 * the RecyclerView and then asks the presenter for the list using that id. The presenter's
 * callbacks switch a ViewAnimator between list, loading, empty and fail children, and a successful
 * load installs a new adapter whose rows open BiConradBangkokDetailFragment.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.companyList.view.base.BiFragmentBuilder;
import com.welbelia.fun.companyList.view.base.CompanyBaseFragment;
import com.welbelia.thailand.cic_asp.fun.building_info.model.bean.BiHomeListBean;
import com.welbelia.thailand.cic_asp.fun.building_info.presenter.BiConradBangkokListPresenter;
import com.welbelia.thailand.cic_asp.fun.building_info.view.base.BiActivity;
import com.welbelia.thailand.cic_asp.fun.building_info.view.inter.BiConradBangkokListView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BiSubBuildingListFragment extends CompanyBaseFragment<BiConradBangkokListView, BiConradBangkokListPresenter> implements BiConradBangkokListView {

    /**
     * Argument key for the toolbar title. EXTRA_BUILDING_INFORMATION_ID is the key for the id that
     * is sent to the presenter and passed on to the detail page.
     */
    public static final String ARG_Title = "ARG_Title";

    public static final String PAGE_TAG = BiSubBuildingListFragment.class.getSimpleName();
    private static final String EXTRA_BUILDING_INFORMATION_ID = "EXTRA_BUILDING_INFORMATION_ID";
    /**
     * binding views
     **/
    RecyclerView mBiHomeListRv;
    ViewAnimator mBiHomeListVa;

    /**
     * Holds the id and the title until create puts them into the arguments. It is Parcelable so
     * BiActivity can carry it.
     */
    public static class Builder extends BiFragmentBuilder<BiSubBuildingListFragment>
            implements Parcelable {
        private long mBuildingInformationId;
        private String mTitle;

        public Builder(Context context, long mBuildingInformationId, String title) {
            super(context);
            this.mBuildingInformationId = mBuildingInformationId;
            this.mTitle = title;
        }

        @Override
        public BiSubBuildingListFragment create() {
            BiSubBuildingListFragment fragment = new BiSubBuildingListFragment();
            Bundle args = new Bundle();
            args.putLong(EXTRA_BUILDING_INFORMATION_ID, mBuildingInformationId);
            args.putString(ARG_Title, mTitle);

            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Passes this builder to BiActivity.ABuilder under PAGE_TAG, and that builder starts the
         * hosting activity.
         */
        public void displayInactivity(Context context) {
            new BiActivity.ABuilder(context, PAGE_TAG)
                    .setBiSubBuildingListFragmentBuilder(this)
                    .startActivity();
        }

        /**
         * The Parcelable implementation *********
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            // The write order (the long, then the string) must match the read order in the Parcel
            // constructor.
            dest.writeLong(this.mBuildingInformationId);
            dest.writeString(this.mTitle);

        }

        protected Builder(Parcel in) {

            this.mBuildingInformationId = in.readLong();
            this.mTitle = in.readString();

        }

        public static final Parcelable.Creator<Builder> CREATOR =
                new Parcelable.Creator<Builder>() {
                    public Builder createFromParcel(Parcel source) {
                        return new Builder(source);
                    }

                    public Builder[] newArray(int size) {
                        return new Builder[size];
                    }
                };
    }

    /**
     * This is an inner class rather than a static one so the row click handler can reach the
     * fragment's getActivity and getBuildingInformationId.
     */
    public class BiHomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<BiHomeListBean> mListBeans;

        public BiHomeListAdapter(ArrayList<BiHomeListBean> listBeans) {
            this.mListBeans = listBeans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(com.welbelia.awc.awcconnext.R.layout.bi_item_home_list, viewGroup, false);
            RecyclerView.ViewHolder vh = new BiHomeListVh(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            BiHomeListVh vh = (BiHomeListVh) holder;
            BiHomeListBean classListBean = mListBeans.get(position);
            // The drawable set on the builder is the default image for the logo view.
            new ImageBuilder().setDefaultImageRes(com.welbelia.pay.R.drawable.loading_bg_cn_2_1)
                    .display(vh.mClassImg, classListBean.getLogo());

            vh.mClassNameTv.setText(classListBean.getName());
            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The detail page receives the building id and the row index, not the bean
                    // itself; for example, tapping the third row passes position 2.
                    new BiConradBangkokDetailFragment.Builder(getActivity(), getBuildingInformationId(), position)
                            .displayInActivity(getActivity());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mListBeans.size();
        }

        public class BiHomeListVh extends RecyclerView.ViewHolder {
            ImageView mClassImg;
            TextView mClassNameTv;

            public BiHomeListVh(View itemView) {
                super(itemView);
                // Binding here fills mClassImg and mClassNameTv for this row only.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    private LinearLayoutManager mLinearLayoutManager;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.welbelia.awc.awcconnext.R.layout.bi_home_list_fragment, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public BiConradBangkokListPresenter createPresenter() {
        return new BiConradBangkokListPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so dataAction must not touch the bound fields.
        dataAction();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Building Information-Conrad Bangkok List");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Building Information-Conrad Bangkok List");
        MobclickAgent.onPause(getActivity());
    }

    void dataAction() {
        initArgs();
    }

    private long getBuildingInformationId() {
        // Reads the id that Builder.create stored. Bundle.getLong returns 0 if the key is absent,
        // so the fragment must be made through the Builder for a real id.
        return getArguments().getLong(EXTRA_BUILDING_INFORMATION_ID);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // uiAction runs first so the RecyclerView has its layout manager before a result adapter
        // is attached.
        presenter.getBiConradBangkokList(getBuildingInformationId());
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Returns null when no title was put into the arguments.
        String title = getArguments().getString(ARG_Title);
        getToolBarManager().setTitle(title);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mBiHomeListRv.setLayoutManager(mLinearLayoutManager);
        // With nested scrolling off, the RecyclerView does not take part in a scrolling parent's
        // nested scroll handling.
        mBiHomeListRv.setNestedScrollingEnabled(false);
    }

    private void initArgs() {

    }

    private void setOnInteractListener() {

    }

    /**
     * Child 0 holds the list. Each success installs a fresh adapter over the given list and
     * replaces any earlier rows.
     */
    @Override
    public void showConradBangkokListSucc(ArrayList<BiHomeListBean> beans) {
        mBiHomeListVa.setDisplayedChild(0);
        BiHomeListAdapter biHomeListAdapter = new BiHomeListAdapter(beans);
        mBiHomeListRv.setAdapter(biHomeListAdapter);
    }

    @Override
    public void showLoadingConradBangkokListUi() {
        // The child indexes used here (1 loading, 2 empty, 3 fail) must match the order of the
        // ViewAnimator's children in bi_home_list_fragment.
        mBiHomeListVa.setDisplayedChild(1);
    }

    @Override
    public void showConradBangkokListEmpty() {
        mBiHomeListVa.setDisplayedChild(2);
    }

    @Override
    public void showConradBangkokListFail() {
        mBiHomeListVa.setDisplayedChild(3);

    }
}
