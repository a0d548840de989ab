/*
 * Shows the same label rows in a home-screen strip: each row has an image and name from a
 * CouponTypeLabelBean. A tap reports the row position to the optional listener. Unlike the plain
 * label adapter, every bind sets the row container's width to a quarter of the screen width, so
 * four items fit across the screen.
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

public class RewardsTypeLabelHomeAdapter extends RecyclerView.Adapter<RewardsTypeLabelHomeAdapter.RewardVh> {

    private List<CouponTypeLabelBean> list;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public RewardsTypeLabelHomeAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setList(List<CouponTypeLabelBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RewardVh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RewardVh(mLayoutInflater.inflate(R.layout.ecard_home_type_label, parent, false));
    }

    @Override
    public void onBindViewHolder(RewardVh holder, int position) {
        new ImageBuilder().display(holder.iv, list.get(position).getImageUrl());
        holder.tvName.setText(list.get(position).getLabelName());
        // Integer division truncates: a 1080-pixel-wide display gives 270, and so does 1082.
        int wh = mContext.getResources().getDisplayMetrics().widthPixels / 4;
        // The cast needs ll_item_type_label to carry RecyclerView.LayoutParams, which holds when
        // it is the row root inflated into the parent; setting the params again makes the new
        // width take effect.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.item.getLayoutParams();
        layoutParams.width = wh;
        holder.item.setLayoutParams(layoutParams);
        holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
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

    class RewardVh extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView iv;
        /**
         * Row container whose width is set on each bind, found apart from itemView.
         */
        View   item;

        public RewardVh(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv_src);
            item=itemView.findViewById(R.id.ll_item_type_label);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

}
