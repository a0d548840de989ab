/*
 * Shows a list of shop classes in a vertical RecyclerView, plus a floor-plan text that opens an
 * image preview. Two presenters work side by side. The base class's presenter loads the class list
 * and answers through the showShopClassList callbacks, which pick the ViewAnimator child: 0 for
 * the list, 1 for empty, 2 for failure. The floor-plan presenter is created in createPresenter,
 * attached in onViewCreated and detached in onDestroyView. Views are looked up in onViewCreated,
 * before either request is sent, so the callbacks find them set.
 */
package com.welbelia.fun.cbMerchant.impl.page;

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
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.cbMerchant.impl.R;
import com.welbelia.fun.cbMerchant.model.bean.FloorPlanListBean;
import com.welbelia.fun.cbMerchant.model.bean.ShopClassListBean;
import com.welbelia.fun.cbMerchant.presenter.RcFloorPlanListPresenter;
import com.welbelia.fun.cbMerchant.presenter.RcShopClassListPresenter;
import com.welbelia.fun.cbMerchant.view.base.RcBaseFragment;
import com.welbelia.fun.cbMerchant.view.base.RcFragmentBuilder;
import com.welbelia.fun.cbMerchant.view.inter.RcFloorPlanView;
import com.welbelia.fun.cbMerchant.view.inter.RcShopClassListView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class RcShopClassListFragment extends RcBaseFragment<RcShopClassListView, RcShopClassListPresenter> implements RcShopClassListView, RcFloorPlanView{

    RecyclerView mShopClassRv;
    ViewAnimator mShopClassifyViewAnimator;
    TextView mFloorPlanTv;

    /**
     * Made in createPresenter rather than by the base class, so this fragment attaches and
     * detaches it itself around the view's lifetime.
     */
    private RcFloorPlanListPresenter mRcFloorPlanListPresenter;
    public static final String PAGE_TAG = RcShopClassListFragment.class.getSimpleName();


    /**
     * The Builder holds no state, so its parcel form writes and reads nothing and create always
     * yields a fragment with an empty argument bundle.
     */
    public static class Builder extends RcFragmentBuilder<RcShopClassListFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        protected Builder(Parcel in) {

        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        @Override
        public RcShopClassListFragment create() {
            RcShopClassListFragment shopListFragment = new RcShopClassListFragment();
            Bundle args = new Bundle();
            shopListFragment.setArguments(args);
            return shopListFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View lRootView = inflater.inflate(R.layout.rc_fragment_shop_class_list, container, false);
        // Bound here and unbound in onDestroyView; the fields used below are still assigned by
        // hand in findViews.
        ButterKnife.bind(this, lRootView);
        return lRootView;
    }

    @Override
    public RcShopClassListPresenter createPresenter() {
        // Assigning the floor-plan presenter here means onViewCreated depends on the base class
        // having called createPresenter first.
        mRcFloorPlanListPresenter = new RcFloorPlanListPresenter();
        return new RcShopClassListPresenter(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause, so the analytics start
        // and end events pair up.
        MobclickAgent.onPageStart("Retail Center - Shops List");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Retail Center - Shops List");
        MobclickAgent.onPause(getActivity());
    }

    @SuppressWarnings({"WeakerAccess", "Convert2Diamond"})
    void dataAction(){
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the requests below, so the RecyclerView, animator and floor-plan text are
        // set before any callback touches them.
        uiAction();

        presenter.getShopClassList();

        // Attaching comes before getFloorPlan so that the result has a view to call back into.
        mRcFloorPlanListPresenter.attachView(this);
        mRcFloorPlanListPresenter.getFloorPlan();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        mRcFloorPlanListPresenter.detachView(false);
    }

    @SuppressWarnings({"WeakerAccess", "Convert2Diamond"})
    void uiAction(){
        initUI();
    }

    private void initArgs() {

    }

    //region init UI method
    private void initUI() {
        // getView() is only non-null after onCreateView has returned, which is why this chain
        // starts from onViewCreated.
        findViews(getView());
        initViews();
        setOnInteractListener();
    }
    private void findViews(View view) {
        mShopClassRv = (RecyclerView) view.findViewById(R.id.rc_shop_class_list_rv);
        mShopClassifyViewAnimator = (ViewAnimator) view.findViewById(R.id.rc_shop_class_list_classify_va);
        mFloorPlanTv = (TextView) view.findViewById(R.id.rc_shop_multi_list_floor_plan_tv);
    }

    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mShopClassRv.setLayoutManager(linearLayoutManager);
    }


    private void setOnInteractListener() {

    }
    //endregion

    @Override
    public void showShopClassListSucc(ArrayList<ShopClassListBean> shopClassListBeen) {
        // 切换界面
        mShopClassifyViewAnimator.setDisplayedChild(0);

        // Each successful load builds a fresh adapter, which replaces any earlier one rather than
        // updating it. The presenter is handed to the adapter as well.
        ShopClassListAdapter lShopClassListAdapter = new ShopClassListAdapter(presenter, shopClassListBeen);
        mShopClassRv.setAdapter(lShopClassListAdapter);

    }

    @Override
    public void showShopClassListFail() {
        // 切换界面
        mShopClassifyViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showShopClassListEmpty() {
        // 切换界面
        mShopClassifyViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void jumpToShopListFragment(ShopClassListBean shopClassListBean) {
        // The class name becomes the next page's title and its id selects the shops; the false
        // flag is passed through unchanged.
        String pageTitle = shopClassListBean.getName();
        long shopClassId = shopClassListBean.getShopClassId();
        getContainerView().showRcShopList(getActivity(), RcShopClassListFragment.this, pageTitle, false, shopClassId);
    }

    @Override
    public void showFloorPlanSucc(final ArrayList<FloorPlanListBean> floorPlanListBeen) {

        // The listener is set only on success, so until a load succeeds this code leaves the
        // floor-plan text with no click action.
        mFloorPlanTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // Both lists are filled from the same bean in the same order, so titles line up
                // with images: plans A and B give urls [uA, uB] and names [A, B]. The preview
                // always opens at index 0.
                ArrayList<String> lImgUrls = new ArrayList<>();
                ArrayList<String> lImgNames = new ArrayList<>();
                for (FloorPlanListBean lFloorPlanListBean : floorPlanListBeen) {
                    lImgUrls.add(lFloorPlanListBean.getImageUrl());
                    lImgNames.add(lFloorPlanListBean.getName());
                }

                ImageModule.getInstance().setLongClickEnable(false)
                        .showImgPagerIndicator(true)
                        .setImgTitleList(lImgNames)
                        .showMultiImagePreviewPage(getActivity(), lImgUrls, 0);
            }
        });
    }

    /**
     * On failure nothing changes, so the floor-plan text keeps whatever click behaviour it had.
     */
    @Override
    public void showFloorPlanFail() {

    }


}
