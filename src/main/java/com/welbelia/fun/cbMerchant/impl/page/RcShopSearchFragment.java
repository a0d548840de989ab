/*
 * Lets the user type a keyword, asks the presenter for matching shop classes and lists them, and
 * opens a shop list when one is tapped. ButterKnife binds the view fields in onCreateView,
 * findViews sets the same ids again in onViewCreated, and onDestroyView unbinds them. The
 * presenter reports through three callbacks that switch the ViewAnimator to list, empty or fail,
 * and a success builds a new adapter over the list it passes in. A row tap hands that bean back to
 * the presenter, and jumpToShopListFragment opens the shop list for it with promotion off. The
 * Builder makes the fragment with an empty Bundle.
 */
package com.welbelia.fun.cbMerchant.impl.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.fun.cbMerchant.impl.R;
import com.welbelia.fun.cbMerchant.model.bean.ShopClassListBean;
import com.welbelia.fun.cbMerchant.presenter.RcShopSearchPresenter;
import com.welbelia.fun.cbMerchant.view.base.RcBaseFragment;
import com.welbelia.fun.cbMerchant.view.base.RcFragmentBuilder;
import com.welbelia.fun.cbMerchant.view.inter.RcShopSearchView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

/**
 * A class which is search page.
 */
@Deprecated
public class RcShopSearchFragment extends RcBaseFragment<RcShopSearchView, RcShopSearchPresenter>
        implements RcShopSearchView {

    /**
     * Returned by Builder.getPageTag; it is the simple class name.
     */
    public final static String PAGE_TAG = RcShopSearchFragment.class.getSimpleName();

    @Bind(R.id.rc_shop_search_search_et)
    EditText mSearchEt;
    @Bind(R.id.rc_shop_search_search_btn)
    Button mSearchBtn;
    @Bind(R.id.rc_shop_search_rv)
    RecyclerView mShopClassRv;
    @Bind(R.id.rc_shop_search_classify_va)
    ViewAnimator mShopClassifyViewAnimator;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed lets ButterKnife reset the bound view fields.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rc_fragment_shop_search, container, false);
        // Binding happens here, before onViewCreated reaches findViews.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    private void initArgs() {
    }

    @Override
    public RcShopSearchPresenter createPresenter() {
        return new RcShopSearchPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        initUI();
    }

    /**
     * Views are found first, then the toolbar title and layout manager are set, then the click
     * listener.
     */
    private void initUI() {
        findViews(getView());
        initViews();
        setOnInteractListener();
    }

    private void findViews(View view) {
        mSearchEt = (EditText) view.findViewById(R.id.rc_shop_search_search_et);
        mSearchBtn = (Button) view.findViewById(R.id.rc_shop_search_search_btn);
        mShopClassRv = (RecyclerView) view.findViewById(R.id.rc_shop_search_rv);
        mShopClassifyViewAnimator = (ViewAnimator) view.findViewById(R.id.rc_shop_search_classify_va);
    }

    private void initViews() {
        mToolBarManager.setTitle(R.string.rc_Shop_Search);
        // Only the layout manager is set here; an adapter comes later from showShopClassListSucc.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mShopClassRv.setLayoutManager(linearLayoutManager);
    }

    private void setOnInteractListener() {
        mSearchBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // The text is trimmed, so input of only spaces counts as empty and shows a prompt
                // instead of sending a request.
                String searchStr = mSearchEt.getText().toString().trim();
                if (TextUtils.isEmpty(searchStr)) {
                    showInfo(getString(R.string.rc_Please_input_search_keyword));
                    return;
                }
                presenter.getShopClassList(searchStr);
                // The keyboard is hidden only after a request is sent; on empty input the early
                // return leaves it open.
                SysRes.showSoftInputOrNot(mSearchEt, false);
            }
        });
    }

    /**
     * Child 0 is the list. Each success swaps in a new adapter over the given list, which replaces
     * any earlier results.
     */
    @Override
    public void showShopClassListSucc(ArrayList<ShopClassListBean> shopClassListBeen) {
        mShopClassifyViewAnimator.setDisplayedChild(0);
        ShopClassListAdapter shopClassListAdapter = new ShopClassListAdapter(shopClassListBeen);
        mShopClassRv.setAdapter(shopClassListAdapter);
    }

    @Override
    public void showShopClassListEmpty() {
        // Child 1 is the empty view.
        mShopClassifyViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showShopClassListFail() {
        // Child 2 is the fail view.
        mShopClassifyViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void jumpToShopListFragment(ShopClassListBean shopClassBean) {
        String title = shopClassBean.getName();
        long shopClassId = shopClassBean.getShopClassId();
        // Pages opened from search never filter by promotion; the title and id come from the bean.
        boolean isPromotion = false;
        getContainerView().showRcShopList(getActivity(), this, title, isPromotion, shopClassId);
    }


    /**
     * Unlike the multi-list adapter, this one holds its own list, and getItemCount and the rows
     * come from that list.
     */
    public class ShopClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<ShopClassListBean> mShopClassListBeen;

        public ShopClassListAdapter(ArrayList<ShopClassListBean> shopClassListBeen) {
            mShopClassListBeen = shopClassListBeen;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.rc_item_shop_search, parent, false);
            return new ShopClassListVh(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ShopClassListVh shopClassListVh = (ShopClassListVh) holder;
            // The bean is captured as final so the click listener sends the bean bound to this
            // row.
            final ShopClassListBean shopClassBean = mShopClassListBeen.get(position);
            String name = shopClassBean.getName();

            shopClassListVh.mShopClassListNameTv.setText(name);

            shopClassListVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    presenter.selectShopClass(shopClassBean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mShopClassListBeen.size();
        }

        public class ShopClassListVh extends RecyclerView.ViewHolder {

            TextView mShopClassListNameTv;

            public ShopClassListVh(View itemView) {
                super(itemView);
                mShopClassListNameTv = (TextView) itemView.findViewById(R.id.rc_item_shop_search_name_tv);
            }
        }
    }

    /**
     * Has no fields, so it writes nothing to a Parcel and reads nothing back. create still calls
     * setArguments with an empty Bundle, so getArguments is not null.
     */
    public static class Builder extends RcFragmentBuilder<RcShopSearchFragment>
            implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public RcShopSearchFragment create() {
            RcShopSearchFragment fragment = new RcShopSearchFragment();
            Bundle args = new Bundle();

            fragment.setArguments(args);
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
