/*
 * Shows the top-level list of building-information categories and opens a different screen for
 * each row. onAttach runs dataAction, which currently does nothing; onCreateView inflates and
 * binds the layout; onViewCreated sets up the toolbar, RecyclerView and retry listeners and then
 * asks the presenter for the list. The presenter's result comes back through the show* view
 * methods, which switch a ViewAnimator between the list, loading, empty and failed children. A tap
 * on a row routes by its position to a sub-list fragment hosted in BiActivity, and leaving the
 * activity clears the shared BiDataManager cache.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.fun.companyList.view.base.BiFragmentBuilder;
import com.welbelia.fun.companyList.view.base.CompanyBaseFragment;
import com.welbelia.thailand.cic_asp.fun.building_info.model.BiDataManager;
import com.welbelia.thailand.cic_asp.fun.building_info.model.bean.BiHomeListBean;
import com.welbelia.thailand.cic_asp.fun.building_info.presenter.BiHomeListPresenter;
import com.welbelia.thailand.cic_asp.fun.building_info.view.base.BiActivity;
import com.welbelia.thailand.cic_asp.fun.building_info.view.inter.BiHomeListView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BiHomeListFragment extends CompanyBaseFragment<BiHomeListView, BiHomeListPresenter> implements BiHomeListView {

    /**
     * Serves as the key that Builder.getPageTag returns and that displayInactivity passes to
     * BiActivity.ABuilder.
     */
    public static final String PAGE_TAG = BiHomeListFragment.class.getSimpleName();
    @Bind(R.id.bi_home_list_rv)
    RecyclerView mBiHomeListRv;
    @Bind(R.id.bi_home_list_va)
    ViewAnimator mBiHomeListVa;
    @Bind(R.id.emptyTv_bi_home_list_fragment)
    TextView mEmptyTv;
    @Bind(R.id.failTv_bi_home_list_fragment)
    TextView mFailTv;
    /**
     * Created in initViews and used only as the RecyclerView's vertical layout manager.
     */
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Carries no arguments: writeToParcel writes nothing and the Parcel constructor reads nothing,
     * so parcelling this builder keeps no fields of its own.
     */
    public static class Builder extends BiFragmentBuilder<BiHomeListFragment> implements Parcelable {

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

        /**
         * Passes this builder and PAGE_TAG to BiActivity.ABuilder and starts that activity to host
         * the page.
         */
        public void displayInactivity(Context context) {
            new BiActivity.ABuilder(context, PAGE_TAG)
                    .setBiHomeListFragmentBuilder(this)
                    .startActivity();
        }

        public Builder(Context context) {
            super(context);
        }

        protected Builder(Parcel in) {
        }

        @Override
        public BiHomeListFragment create() {
            BiHomeListFragment fragment = new BiHomeListFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding after super clears the view fields so that stray callbacks cannot reach views
        // from a destroyed hierarchy.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.bi_home_list_fragment, container, false);
        // The same fields are bound again in findViews from getView(), which returns this view, so
        // both bindings assign the same views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the static BiDataManager cache when the fragment leaves its activity, so the next
        // time this page is shown the data must be fetched again.
        BiDataManager.sBiDataModel.destroyBiDataCache();
    }

    @NonNull
    @Override
    public BiHomeListPresenter createPresenter() {
        return new BiHomeListPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so nothing reached from dataAction may touch the bound
        // fields.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // uiAction must run before the load because the result callbacks use mBiHomeListVa and
        // mBiHomeListRv.
        uiAction();
        updateBiHomeList();
    }

    private void updateBiHomeList() {
        // Passes 0L to the presenter; the outcome is shown through showLoadingHomeListUi,
        // showHomeListSucc, showHomeListEmpty or showHomeListFail.
        presenter.getBiHomeList(0L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page names given to onPageStart and onPageEnd must match exactly for the analytics to
        // pair the two calls.
        MobclickAgent.onPageStart("Building Information List");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Building Information List");
        MobclickAgent.onPause(getActivity());
    }

    void uiAction() {
        // getView() is non-null here because onViewCreated is called after onCreateView has
        // returned the root.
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
        getToolBarManager().setTitle(getString(R.string.bi_building_info_title));
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mBiHomeListRv.setLayoutManager(mLinearLayoutManager);
        // Stops the list from passing nested scroll events to a scrolling parent.
        mBiHomeListRv.setNestedScrollingEnabled(false);
    }

    private void setOnInteractListener() {
        // The empty and failed texts both act as retry buttons and reload the whole list; the
        // debounced listener guards against rapid repeat taps.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                updateBiHomeList();
            }
        });

        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                updateBiHomeList();
            }
        });
    }

    @Override
    public void showHomeListSucc(ArrayList<BiHomeListBean> biHomeListBeen) {
        // The child indexes 0 to 3 (list, loading, empty, failed) follow the order of the
        // ViewAnimator's children in the layout, so reordering them there breaks these four
        // methods. Every success installs a new adapter instead of updating the old one.
        mBiHomeListVa.setDisplayedChild(0);
        BiHomeListAdapter biHomeListAdapter = new BiHomeListAdapter(biHomeListBeen);
        mBiHomeListRv.setAdapter(biHomeListAdapter);
    }

    @Override
    public void showLoadingHomeListUi() {
        mBiHomeListVa.setDisplayedChild(1);
    }

    @Override
    public void showHomeListEmpty() {
        mBiHomeListVa.setDisplayedChild(2);
    }

    @Override
    public void showHomeListFail() {
        mBiHomeListVa.setDisplayedChild(3);
    }

    private void initArgs() {

    }


    /**
     * Declared as an inner class, not static, because it calls the fragment's getActivity and
     * getString.
     */
    public class BiHomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<BiHomeListBean> mListBeans;

        public BiHomeListAdapter(ArrayList<BiHomeListBean> listBeans) {
            mListBeans = listBeans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bi_item_home_list, parent, false);
            BiHomeListVh biHomeListVh = new BiHomeListVh(view);
            return biHomeListVh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final BiHomeListVh biHomeListVh = (BiHomeListVh) holder;
            // The row reads the list it was given at construction, so mListBeans must not change
            // size while the adapter is attached.
            final BiHomeListBean biHomeListBean = mListBeans.get(position);

            // image height is half the screen width
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            // The display width is read on every bind; on a screen 1080 pixels wide the image
            // height becomes 540 pixels.
            int width = wm.getDefaultDisplay().getWidth();
            biHomeListVh.mClassImg.getLayoutParams().height = width / 2;
            // requestLayout is needed because changing the LayoutParams height alone does not
            // trigger a new measure.
            biHomeListVh.mClassImg.requestLayout();

            // set image
            new ImageBuilder()
                    .setDefaultImageRes(com.welbelia.pay.R.drawable.loading_bg_cn_2_1)
                    .display(biHomeListVh.mClassImg, biHomeListBean.getLogo());

            // set name
            biHomeListVh.mClassNameTv.setText(biHomeListBean.getName());
            // position is captured when the row is bound, so the click handler uses the index from
            // that bind.
            biHomeListVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    final long buildingInformationId = biHomeListBean.getBuildingInformationId();
                    // Routes by row index, not by bean content: rows 0 and 1 both open
                    // BiSubBuildingListFragment, with a localized title and the literal "Retail
                    // Center" respectively, row 2 opens BiCondominiumListFragment, row 3 opens
                    // BiConradBangkokListFragment, and a tap on any later row does nothing. Only
                    // the bean's id is passed along.
                    switch (position) {
                        case 0:
                            String title_name = getString(R.string.company_retail_center_title);
                            BiSubBuildingListFragment.Builder builder = new BiSubBuildingListFragment.Builder(getActivity(), buildingInformationId, title_name);
                            builder.displayInactivity(getActivity());
                            break;
                        case 1:
                            BiSubBuildingListFragment.Builder biFragmentBuilder = new BiSubBuildingListFragment.Builder(getActivity(), buildingInformationId, "Retail Center");
                            biFragmentBuilder.displayInactivity(getActivity());
                            break;
                        case 2:
                            new BiCondominiumListFragment.Builder(getActivity(), buildingInformationId).displayInactivity(getActivity());
                            break;
                        case 3:
                            new BiConradBangkokListFragment.Builder(getActivity(), buildingInformationId).displayInactivity(getActivity());
                            break;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mListBeans.size();
        }

        /**
         * Binds its views once in the constructor, so onBindViewHolder only fills in content for
         * each reused row.
         */
        public class BiHomeListVh extends RecyclerView.ViewHolder {

            @Bind(R.id.bi_home_list_item_ry)
            RelativeLayout mRelativeLayout;
            @Bind(R.id.bi_item_home_list_class_img)
            ImageView mClassImg;
            @Bind(R.id.bi_item_home_list_class_name_tv)
            TextView mClassNameTv;

            public BiHomeListVh(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
