/*
 * Shows call-service categories as a three-column grid and opens the screen that each tapped
 * entry's template selects. onAttach creates an empty list, and onViewCreated hands that same list
 * to the adapter before the presenter is asked for data. When the load succeeds, showHomeListSucc
 * refills the list in place. Taps go from the adapter to the presenter's clickItem. onDestroy
 * empties the list and the shared CsDataManager cache, and the Parcelable Builder creates
 * instances with empty arguments under PAGE_TAG.
 */
package com.welbelia.thailand.cic_asp.fun.call_service.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.fun.call_service.model.CsDataManager;
import com.welbelia.thailand.cic_asp.fun.call_service.model.bean.CsHomeBean;
import com.welbelia.thailand.cic_asp.fun.call_service.presenter.CsHomePresenter;
import com.welbelia.thailand.cic_asp.fun.call_service.view.base.CsActivity;
import com.welbelia.thailand.cic_asp.fun.call_service.view.base.CsBaseFragment;
import com.welbelia.thailand.cic_asp.fun.call_service.view.base.CsFragmentBuilder;
import com.welbelia.thailand.cic_asp.fun.call_service.view.inter.CsHomeView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 功能简述：其他客栈列表
 */
public class CsHomeFragment extends CsBaseFragment<CsHomeView, CsHomePresenter> implements CsHomeView {
    /**
     * The simple class name, which Builder.getPageTag returns as this page's tag.
     */
    public static final String PAGE_TAG = CsHomeFragment.class.getSimpleName();
    RecyclerView mGridRv;

    /**
     * Shared with the adapter by reference, so clearing or filling the adapter's mListBeans
     * changes this list as well.
     */
    private ArrayList<CsHomeBean> mCsHomeBeen;
    private CsHomeGridRvAdapter mCsHomeGridRvAdapter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields that were bound in onCreateView and again in findViews.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cs_home_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set in onAttach, so it is non-null here for an attached fragment; clearing it also
        // empties the adapter's list.
        mCsHomeBeen.clear();
        CsDataManager.sCsDataModel.destroyCsDataCache();

    }

    @Override
    public CsHomePresenter createPresenter() {
        return new CsHomePresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //holder, context, activity等构造方法设置的对象都必须在此之后被实例化
        dataAction();
    }

    /**
     * 功能简述：处理数据相关业务
     */
    void dataAction() {
        // Runs before onCreateView, so the list already exists when initViews passes it to the
        // adapter.
        initArgs();//（view未创建）
    }

    /**
     * 功能简述：初始化列表数据
     */
    private void initArgs() {
        mCsHomeBeen = new ArrayList<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        uiAction();
        // Must come after uiAction, so that showHomeListSucc finds the adapter already installed.
        this.presenter.getCsHomeClassList();

    }

    @Override
    public void onResume() {
        super.onResume();
        // 友盟统计
        MobclickAgent.onPageStart("Other Services List");
        // The page start and end calls are paired with onResume and onPause, so the analytics time
        // for the page covers only the visible period.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Other Services List");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * 功能简述：处理ui操作
     */
    void uiAction() {
        // Runs from onViewCreated, so getView returns the view that onCreateView inflated.
        findViews(getView());//holder未创建
        initUI();
    }

    /**
     * 功能简述：查找ui组件
     */
    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * 功能简述：ui初始化
     */
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * 功能简述：初始化View
     */
    private void initViews() {
        mToolBarManager.setTitle(getString(R.string.cs_home_title_string));
        // Three columns per row: with 7 beans the grid shows rows of 3, 3 and 1.
        mGridRv.setLayoutManager(new GridLayoutManager(getActivity(),3));
        // The adapter wraps mCsHomeBeen itself, so the two always hold the same contents.
        mCsHomeGridRvAdapter = new CsHomeGridRvAdapter(mCsHomeBeen);
        mGridRv.setAdapter(mCsHomeGridRvAdapter);
    }

    /**
     * 功能简述：设置监听事件
     */
    private void setOnInteractListener(){

    }

    @Override
    public void showHomeListSucc(ArrayList<CsHomeBean> listBeans) {
        // Replaces the existing rows and redraws the whole grid.
        if(null != mCsHomeGridRvAdapter){
            // Because mListBeans is mCsHomeBeen, the fragment's list is emptied and refilled too:
            // with 4 old beans and 6 new ones, getItemCount goes from 4 to 6.
            mCsHomeGridRvAdapter.mListBeans.clear();
            mCsHomeGridRvAdapter.addListBeans(listBeans);
            mCsHomeGridRvAdapter.notifyDataSetChanged();
        }else {
            mCsHomeGridRvAdapter = new CsHomeGridRvAdapter(mCsHomeBeen);
            mGridRv.setAdapter(mCsHomeGridRvAdapter);
        }
    }

    @Override
    public void showHomeListFail() {

    }

    @Override
    public void clickItem(CsHomeBean bean,int position) {
        // Template 2 opens the shop list with the whole bean and template 1 opens the detail for
        // its shop id; any other value opens nothing.
        if(2 == bean.getTemplate()){
            CsActivity.startShopList(getActivity(), bean);
        }
        if(1 == bean.getTemplate()){
            CsActivity.startShopDetail(getActivity(), bean.getShopId());
        }
    }


    /**
     * A non-static inner class, so item clicks can reach the fragment's presenter.
     */
    public class CsHomeGridRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        ArrayList<CsHomeBean> mListBeans;

        public CsHomeGridRvAdapter(ArrayList<CsHomeBean> listBeans) {
            this.mListBeans = listBeans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cs_item_home_grid_rv_list, parent, false);
            RecyclerView.ViewHolder viewHolder = new CsHomeGridRvVh(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            CsHomeGridRvVh lCsHomeGridRvVh = (CsHomeGridRvVh)holder;
            final CsHomeBean lCsHomeBean = mListBeans.get(position);
            new ImageBuilder().display(lCsHomeGridRvVh.mImageView,lCsHomeBean.getLogo());
            lCsHomeGridRvVh.mTitleTv.setText(lCsHomeBean.getName());
            // Each bind replaces the row's listener, so a recycled row reports the bean it now
            // shows together with the position given at bind time.
            lCsHomeGridRvVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    presenter.clickItem(lCsHomeBean, position);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so it reflects any change made through mCsHomeBeen.
            return mListBeans.size();
        }

        public class CsHomeGridRvVh extends RecyclerView.ViewHolder{
            ImageView mImageView;

            TextView mTitleTv;

            public CsHomeGridRvVh(View view) {
                super(view);
                // Fills mImageView and mTitleTv here, before onBindViewHolder reads them.
                ButterKnife.bind(this,view);
            }
        }

        /**
         * 功能简述： Adapter 追加数据
         */
        public void addListBeans(ArrayList<CsHomeBean> listBeans) {
            // Appends without clearing or notifying; showHomeListSucc clears the list first and
            // calls notifyDataSetChanged afterwards.
            this.mListBeans.addAll(listBeans);
        }
    }

    /**
     * Creates the fragment with an empty argument Bundle and reports PAGE_TAG. It carries no
     * state, so writing it to a Parcel stores nothing and reading it back builds an equivalent
     * instance.
     */
    public static class Builder extends CsFragmentBuilder<CsHomeFragment> implements Parcelable{

        @Override
        public CsHomeFragment create() {
            CsHomeFragment lCsHomeFragment = new CsHomeFragment();
            lCsHomeFragment.setArguments(new Bundle());
            return lCsHomeFragment;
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

        public Builder(Context context) {
            super(context);
        }

        public Builder() {

        }

        protected Builder(Parcel in) {
        }

        /**
         * Required by the Parcelable contract; the Parcel constructor reads nothing, so the result
         * equals one built with the no-argument constructor.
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
