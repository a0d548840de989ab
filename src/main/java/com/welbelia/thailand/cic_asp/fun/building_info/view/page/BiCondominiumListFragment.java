/*
 * Lists the condominiums of one building-information entry and opens a detail page when a row is
 * tapped. The Builder stores a building id in the arguments; onAttach reads it, and onViewCreated
 * binds the views, sets the toolbar title and a vertical list layout, then asks the presenter for
 * the list with that id. The presenter drives a ViewAnimator through four callbacks, each picking
 * one child: list, loading, empty or failure. On success a new BiHomeListAdapter is set over the
 * data, and each row shows a logo and a name.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.fun.companyList.view.base.BiFragmentBuilder;
import com.welbelia.fun.companyList.view.base.CompanyBaseFragment;
import com.welbelia.thailand.cic_asp.fun.building_info.model.bean.BiHomeListBean;
import com.welbelia.thailand.cic_asp.fun.building_info.presenter.BiCondominiumListPresenter;
import com.welbelia.thailand.cic_asp.fun.building_info.view.base.BiActivity;
import com.welbelia.thailand.cic_asp.fun.building_info.view.inter.BiCondominiumListView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BiCondominiumListFragment extends CompanyBaseFragment<BiCondominiumListView,BiCondominiumListPresenter>
        implements BiCondominiumListView {
    public static final String PAGE_TAG = BiCondominiumListFragment.class.getSimpleName();
    /**
     * Bundle key shared by Builder.create and initArgs for the building id.
     */
    private static final  String EXTRA_BUILDING_INFORMATION_ID = "EXTRA_BUILDING_INFORMATION_ID";
    RecyclerView mBiHomeListRv;
    ViewAnimator mBiHomeListVa;

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Building id from the arguments, read in onAttach and sent to the presenter in onViewCreated.
     */
    private long mBuildingInformationId;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bi_home_list_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view hierarchy is destroyed, so no stale views are
        // kept.
        ButterKnife.unbind(this);
    }

    @Override
    public BiCondominiumListPresenter createPresenter() {
        return new BiCondominiumListPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Building Information-Condominium List");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Building Information-Condominium List");
        MobclickAgent.onPause(getActivity());
    }


    void dataAction() {
        initArgs();
    }

    private void initArgs() {
        // A missing key yields 0, and a fragment with no arguments bundle has nothing to read
        // here, so it is expected to come from Builder.create.
        mBuildingInformationId = getArguments().getLong(EXTRA_BUILDING_INFORMATION_ID);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // Runs after the views exist, because every presenter callback writes to the ViewAnimator
        // or the RecyclerView.
        presenter.getBiCondominiumList(mBuildingInformationId);
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void  findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(getString(R.string.bi_Condominium_title));
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mBiHomeListRv.setLayoutManager(mLinearLayoutManager);
        // With nested scrolling off, the RecyclerView does not dispatch nested scroll events to a
        // scrolling parent.
        mBiHomeListRv.setNestedScrollingEnabled(false);
    }

    private void setOnInteractListener() {}

    @Override
    public void showCondominiumListSucc(ArrayList<BiHomeListBean> data) {
        // The child indices 0 to 3 used by the four callbacks must follow the order of the
        // ViewAnimator's children in the layout.
        mBiHomeListVa.setDisplayedChild(0);
        // Each success replaces the adapter with a new one, which keeps a reference to the given
        // list rather than a copy.
        BiHomeListAdapter adapter = new BiHomeListAdapter(data);
        mBiHomeListRv.setAdapter(adapter);
    }

    @Override
    public void showLoadingCondominiumListUi() {
        mBiHomeListVa.setDisplayedChild(1);
    }

    @Override
    public void showCondominiumListEmpty() {
        mBiHomeListVa.setDisplayedChild(2);
    }

    @Override
    public void showCondominiumListFail() {
        mBiHomeListVa.setDisplayedChild(3);
    }

    public class BiHomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<BiHomeListBean> mListBeans;

        public BiHomeListAdapter(ArrayList<BiHomeListBean> listBeans) {
            mListBeans = listBeans;
        }

        @Override
        public int getItemCount() {
            // Requires a non-null list; the count follows the list handed in at construction.
            return mListBeans.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View itemView = LayoutInflater.from(context).inflate(R.layout.bi_item_home_list, parent, false);
            return new BiHomeListVh(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from onCreateViewHolder as a BiHomeListVh, so this cast holds.
            BiHomeListVh ViewHolder = (BiHomeListVh)holder;
            final BiHomeListBean bean = mListBeans.get(position);
            // Sets a default drawable, then displays the bean's logo URL in the row image.
            new ImageBuilder()
                    .setDefaultImageRes(com.welbelia.pay.R.drawable.loading_bg_cn_2_1)
                    .display(ViewHolder.mClassImg, bean.getLogo());
            ViewHolder.mClassNameTv.setText(bean.getName());
            // A final copy of the position at bind time becomes the detail page's position; for
            // example, tapping the third row opens the detail page with position 2.
            final int position1 = position;
            ViewHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View clickView) {
                    super.showMethodPathInLogCat();
                    new BiCondominiumDetailFragment.Builder(getActivity(), position1)
                            .displayInActivity(getActivity());
                }
            });
        }

        /**
         * Row holder whose two views are looked up by ButterKnife once, when the holder is
         * created.
         */
        public class BiHomeListVh extends RecyclerView.ViewHolder{
            ImageView mClassImg;
            TextView mClassNameTv;
            public BiHomeListVh(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Carries the building id for a new list fragment and can be parcelled, so BiActivity.ABuilder
     * can hold it.
     */
    public static class Builder extends BiFragmentBuilder<BiCondominiumListFragment> implements Parcelable {
        public Builder(@NonNull Context context, long buildingInformationId) {
            super(context);
            mBuildingInformationId = buildingInformationId;
        }

        private long mBuildingInformationId;

        @Override
        public BiCondominiumListFragment create() {
            // Puts the building id into a fresh argument bundle, which the fragment reads back in
            // onAttach.
            BiCondominiumListFragment fragment = new BiCondominiumListFragment();
            Bundle bundle = new Bundle();
            bundle.putLong(EXTRA_BUILDING_INFORMATION_ID, mBuildingInformationId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        public void displayInactivity(Context context) {
            new BiActivity.ABuilder(context, PAGE_TAG)
                    .setBiCondominiumListFragmentBuilder(this)
                    .startActivity();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The id is the only field written, and the Parcel constructor reads it back in the
            // same order.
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
