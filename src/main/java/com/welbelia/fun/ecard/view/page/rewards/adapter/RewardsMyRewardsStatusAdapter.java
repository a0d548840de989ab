/*
 * Binds a RecyclerView list of coupon types, one row per CouponTypeBean given to setList, which
 * also rebinds every row. onBindViewHolder picks the row's texts from the bean's status and coupon
 * count. It uses one icon and color set for status 1 and another for every other status, and
 * forwards taps with the row position to the listener from setOnClickItemListener.
 */
package com.welbelia.fun.ecard.view.page.rewards.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.utils.Ecard_Helper_Date;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.List;

public class RewardsMyRewardsStatusAdapter extends RecyclerView.Adapter<RewardsMyRewardsStatusAdapter.RewardVh> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Null until setList is called; getItemCount then returns 0, so no row is bound.
     */
    private List<CouponTypeBean> list;
    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public RewardsMyRewardsStatusAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setList(List<CouponTypeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RewardVh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RewardVh(mLayoutInflater.inflate(R.layout.ecard_my_rewards_status_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RewardVh holder, int position) {
        CouponTypeBean bean = list.get(position);
        holder.tvName.setText(bean.getTypeName());
        // Statuses 2, 3 and 4 all show the validity end date after "Expired on" and differ only in
        // the action label; a value outside 1 to 4 sets neither text.
        switch (bean.getStatus()) {
            case 1:
                // Only a count above 1 gets a remaining line, e.g. a count of 3 gives "3 Coupon(s)
                // Remaining"; a count of 0 or 1 clears the text.
                if (bean.getCouponCount() > 1) {
                    holder.tv_expiration_time.setText(list.get(position).getCouponCount() + " Coupon(s) Remaining");
                } else {
                    holder.tv_expiration_time.setText("");
                }

                holder.tv_use_now.setText("Use Now");
                break;
            case 2:
                holder.tv_expiration_time.setText("Expired on "+Ecard_Helper_Date.Date_Transform_ToDateTime(bean.getValidityEnd(), "dd MMM YYYY"));
                holder.tv_use_now.setText("Expired");
                break;
            case 3:
                holder.tv_expiration_time.setText("Expired on "+Ecard_Helper_Date.Date_Transform_ToDateTime(bean.getValidityEnd(), "dd MMM YYYY"));
                holder.tv_use_now.setText("Used");
                break;
            case 4:
                holder.tv_expiration_time.setText("Expired on "+Ecard_Helper_Date.Date_Transform_ToDateTime(bean.getValidityEnd(), "dd MMM YYYY"));
                holder.tv_use_now.setText("Invalid");
                break;
        }
        // A count above 1 always shows the line; otherwise a validityTrue of 0 hides it, and
        // INVISIBLE keeps its space in the layout.
        if (bean.getCouponCount() > 1) {
            holder.tv_expiration_time.setVisibility(View.VISIBLE);
        } else {
            if (bean.getValidityTrue() == 0) {
                holder.tv_expiration_time.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_expiration_time.setVisibility(View.VISIBLE);
            }

        }
        // Status 1 gets the main icon and one color per text; every other status gets the
        // alternate icon and one shared color for all three texts. The color strings are parsed on
        // every bind.
        if (bean.getStatus() == 1) {
            holder.iv_src.setImageResource(R.drawable.rewards_my_rewards_all);
            holder.tvName.setTextColor(Color.parseColor("#0D0D0D"));
            holder.tv_expiration_time.setTextColor(Color.parseColor("#A32035"));
            holder.tv_use_now.setTextColor(Color.parseColor("#A32035"));
        } else {
            holder.iv_src.setImageResource(R.drawable.rewards_my_rewards_all_black);
            holder.tvName.setTextColor(Color.parseColor("#B5B5B5"));
            holder.tv_expiration_time.setTextColor(Color.parseColor("#B5B5B5"));
            holder.tv_use_now.setTextColor(Color.parseColor("#B5B5B5"));
        }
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
     * Looks up the row's four views once per holder, so a bind does not search the view tree
     * again.
     */
    class RewardVh extends RecyclerView.ViewHolder {
        ImageView iv_src;
        TextView tvName;
        TextView tv_expiration_time;
        TextView tv_use_now;

        public RewardVh(View itemView) {
            super(itemView);
            iv_src = itemView.findViewById(R.id.iv_src);
            tvName = itemView.findViewById(R.id.tv_name);
            tv_expiration_time = itemView.findViewById(R.id.tv_expiration_time);
            tv_use_now = itemView.findViewById(R.id.tv_use_now);

        }
    }

}
