/*
 * Lists coupon type labels; each row shows an image loaded from the bean's URL through
 * ImageBuilder, plus the label name. setList replaces the data and rebinds all rows. A tap on a
 * row passes its position to the listener from setOnClickItemListener, which is optional.
 */
package com.welbelia.fun.ecard.view.page.rewards.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.fun.rewards.other.model.bean.CouponTypeLabelBean;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.List;

public class RewardsTypeLabelAdapter extends RecyclerView.Adapter<RewardsTypeLabelAdapter.RewardVh> {

    /**
     * Null until setList is called; getItemCount treats that as zero rows.
     */
    private List<CouponTypeLabelBean> list;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public RewardsTypeLabelAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setList(List<CouponTypeLabelBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RewardVh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RewardVh(mLayoutInflater.inflate(R.layout.ecard_my_rewards_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RewardVh holder, int position) {
        // A new ImageBuilder is made on each bind and given the URL unchanged, so how an empty or
        // failing URL is shown is left to that helper.
        new ImageBuilder().display(holder.iv, list.get(position).getImageUrl());
        holder.tvName.setText(list.get(position).getLabelName());
        holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // No listener means taps are ignored; the position passed is the one captured at
                // this bind.
                if (onClickItemListener != null) {
                    onClickItemListener.OnClickItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Caches the image and name views found in ecard_my_rewards_item, so each bind skips the
     * lookup.
     */
    class RewardVh extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView iv;

        public RewardVh(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

}
