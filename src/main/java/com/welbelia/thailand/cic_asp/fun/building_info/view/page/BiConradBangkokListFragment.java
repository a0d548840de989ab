/*
 * Shows the entries listed under one building id and opens a detail page when a row is tapped.
 * Builder.create stores the id in the arguments. onViewCreated binds the views, sets up a vertical
 * list and asks the presenter for the list with that id. The presenter drives a ViewAnimator
 * through four callbacks, which pick child 0 for the list, 1 for loading, 2 for empty and 3 for
 * failure; the success callback also installs a new adapter. Each row passes the building id and
 * its own index to BiConradBangkokDetailFragment.Builder.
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

public class BiConradBangkokListFragment extends CompanyBaseFragment<BiConradBangkokListView, BiConradBangkokListPresenter>
        implements BiConradBangkokListView {

    public final static String PAGE_TAG = BiConradBangkokListFragment.class.getSimpleName();
    private static final String EXTRA_BUILDING_INFORMATION_ID = "EXTRA_BUILDING_INFORMATION_ID";

    /**
     * Bound by the generated ViewBinder and nulled in onDestroyView by ButterKnife.unbind.
     */
    RecyclerView mBiHomeListRv;
    ViewAnimator mBiHomeListVa;

    private LinearLayoutManager mLinearLayoutManager;

    public BiConradBangkokListFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.welbelia.awc.awcconnext.R.layout.bi_home_list_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public BiConradBangkokListPresenter createPresenter() {
        return new BiConradBangkokListPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page label goes to onPageStart here and to onPageEnd in onPause, so the
        // analytics start and end pair up.
        MobclickAgent.onPageStart("Building Information-Conrad Bangkok List");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Building Information-Conrad Bangkok List");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * 数据处理
     */
    void dataAction() {
        initArgs();

    }

    private long getBuildingInformationId() {
        // The id is read from the arguments on each call instead of being cached, so
        // Builder.create must have set them; a missing key yields 0.
        return getArguments().getLong(EXTRA_BUILDING_INFORMATION_ID);
    }

    private void initArgs() {

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();

        // The request is made after uiAction, so the list and the animator are bound when the
        // presenter's callbacks arrive.
        presenter.getBiConradBangkokList(getBuildingInformationId());
    }

    void uiAction() {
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
        // The title comes from a string resource, not from the loaded data.
        getToolBarManager().setTitle(getString(com.welbelia.awc.awcconnext.R.string.bi_ConradBangkok_title));
        // A LinearLayoutManager built from only a context lays the rows out vertically.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mBiHomeListRv.setLayoutManager(mLinearLayoutManager);
        // With nested scrolling off, the list does not pass nested scroll events to an enclosing
        // scrolling parent.
        mBiHomeListRv.setNestedScrollingEnabled(false);

    }

    private void setOnInteractListener() {
    }


    @Override
    public void showConradBangkokListSucc(ArrayList<BiHomeListBean> list) {
        // The child indices here and in the three callbacks below must follow the order of the
        // animator's children in the layout.
        mBiHomeListVa.setDisplayedChild(0);
        // Each result gets a new adapter that replaces the previous one, so repeated results do
        // not append rows.
        BiHomeListAdapter homeListAdapter = new BiHomeListAdapter(list);
        mBiHomeListRv.setAdapter(homeListAdapter);
    }

    @Override
    public void showLoadingConradBangkokListUi() {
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

    /**
     * Renders each bean as a row with its logo and name, holding the list it was given; row i
     * shows list element i.
     */
    public class BiHomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<BiHomeListBean> mListBeans;

        public BiHomeListAdapter(ArrayList<BiHomeListBean> listBeans) {
            mListBeans = listBeans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.welbelia.awc.awcconnext.R.layout.bi_item_home_list, parent, false);
            return new BiHomeListVh(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder only creates BiHomeListVh.
            BiHomeListVh biHomeListVh = (BiHomeListVh) holder;
            final BiHomeListBean biHomeListBean = mListBeans.get(position);

            // 数据
            ImageBuilder imageBuilder = new ImageBuilder().setDefaultImageRes(com.welbelia.pay.R.drawable.loading_bg_cn_2_1);
            // A new ImageBuilder per bind loads the logo into the row image, with the same
            // placeholder the detail banner uses.
            imageBuilder.display(biHomeListVh.mClassImg, biHomeListBean.getLogo());

            biHomeListVh.mClassNameTv.setText(biHomeListBean.getName());


            // The listener is replaced on each bind and captures the position at bind time; for
            // example, tapping the third row opens the detail with position 2.
            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    // The list's building id travels with the row position, so the detail page can
                    // decide whether to show its booking button.
                    new BiConradBangkokDetailFragment.Builder(getActivity(), getBuildingInformationId(), position).displayInActivity(getActivity());

                }
            });
        }

        @Override
        public int getItemCount() {
            return mListBeans.size();
        }

        /**
         * The constructor fills the holder's view fields through ButterKnife and the generated
         * holder binder.
         */
        public class BiHomeListVh extends RecyclerView.ViewHolder {
            ImageView mClassImg;
            TextView mClassNameTv;

            public BiHomeListVh(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Carries only the building id; as a Parcelable it writes and restores that single long value.
     */
    public static class Builder extends BiFragmentBuilder<BiConradBangkokListFragment> implements Parcelable {
        // 根据需求自行获取外部参数
        private long mBuildingInformationId;

        public Builder(Context ctx, long buildingInformationId) {
            super(ctx);
            // 賦值
            mBuildingInformationId = buildingInformationId;
        }

        @Override
        public BiConradBangkokListFragment create() {
            BiConradBangkokListFragment biConradBangkokListFragment = new BiConradBangkokListFragment();
            Bundle args = new Bundle();
            args.putLong(EXTRA_BUILDING_INFORMATION_ID, mBuildingInformationId);
            biConradBangkokListFragment.setArguments(args);
            return biConradBangkokListFragment;
        }

        @Override
        public String getPageTag() {
            // 应与PAGE_TAG 保持一致
            return PAGE_TAG;
        }

        public void displayInactivity(Context context) {
            // Starts BiActivity with this builder registered under PAGE_TAG.
            new BiActivity.ABuilder(context, PAGE_TAG)
                    .setBiConradBangkokListFragmentBuilder(this).startActivity();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The single long written here is read back in Builder(Parcel), so both sides must
            // change together.
            dest.writeLong(this.mBuildingInformationId);
        }

        protected Builder(Parcel in) {
            this.mBuildingInformationId = in.readLong();
        }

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
