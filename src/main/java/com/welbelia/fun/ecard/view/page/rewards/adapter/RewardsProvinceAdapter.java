/*
 * Draws a row of indicator dots, one per CouponTypeBannerBean in the list, and highlights the dot
 * whose index equals item_position. Only the list size matters; the beans' contents are never
 * read. Both setList and setItem_position rebind every dot.
 */
package com.welbelia.fun.ecard.view.page.rewards.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.rewards.other.model.bean.CouponTypeBannerBean;

import java.util.List;

public class RewardsProvinceAdapter extends RecyclerView.Adapter<RewardsProvinceAdapter.ViewHolder>{
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<CouponTypeBannerBean> list;
    /**
     * Index of the highlighted dot, starting at 0; being public, a direct write skips the rebind
     * that setItem_position performs.
     */
    public int item_position=0;

    public RewardsProvinceAdapter(Context mContext) {
        this.mContext = mContext;
        layoutInflater=LayoutInflater.from(mContext);
    }
    public void setList(List<CouponTypeBannerBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }
    public void setItem_position(int item_position) {
        this.item_position = item_position;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.my_rewards_vp_point,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RewardsProvinceAdapter.ViewHolder holder, int position) {
        // One dot gets the true drawable when item_position is in range, e.g. 2 with five items
        // marks the third; an out-of-range value leaves every dot in the false style.
        if (position != item_position) {
            holder.view.setBackgroundResource(R.drawable.my_card_red_point_false_v2);
        } else {
            holder.view.setBackgroundResource(R.drawable.my_card_red_point_true);
        }

    }

    @Override
    public int getItemCount() {
        if (list==null){

            return 0;
        }
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view=itemView.findViewById(R.id.view);
        }
    }


}
