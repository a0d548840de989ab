/*
 * Lists shop classes from a list handed in by the caller, showing each name and passing the tapped
 * entry to the presenter's selectShopClass.
 */
package com.welbelia.fun.cbMerchant.impl.page;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbelia.fun.cbMerchant.impl.R;
import com.welbelia.fun.cbMerchant.model.bean.ShopClassListBean;
import com.welbelia.fun.cbMerchant.presenter.RcShopClassListPresenter;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class ShopClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RcShopClassListPresenter mPresenter;
    /**
     * Held by reference, not copied: changes the caller makes to this list show up after a notify
     * call, and a null list makes getItemCount throw.
     */
    ArrayList<ShopClassListBean> mShopClassListBeen;

    public ShopClassListAdapter(RcShopClassListPresenter mPresenter, ArrayList<ShopClassListBean> mShopClassListBeen) {
        this.mPresenter = mPresenter;
        this.mShopClassListBeen = mShopClassListBeen;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent's context and attachToRoot false gives the row layout params
        // from the RecyclerView without adding it to the parent a second time.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rc_item_shop_class_list, parent, false);
        return new ShopClassListVh(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ShopClassListVh vh = (ShopClassListVh) holder;
        // The bean is captured at bind time, so a tap reports the entry last bound to this row,
        // not one looked up by position at click time.
        final ShopClassListBean bean = mShopClassListBeen.get(position);
        String nameStr = bean.getName();
        vh.mShopClassListNameTv.setText(nameStr);
        vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                mPresenter.selectShopClass(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mShopClassListBeen.size();
    }

    public class ShopClassListVh extends RecyclerView.ViewHolder {

        TextView mShopClassListNameTv;

        public ShopClassListVh(View view) {
            super(view);
            mShopClassListNameTv = (TextView) view.findViewById(R.id.rc_item_shop_class_list_name_tv);
        }
    }
}
