/*
 * Binds coupon types into home-screen cards with a rounded image, the type name and the points
 * price, and reports taps by position to a listener. It works like the grid adapter, but it uses
 * the ecard_hotel_home_item layout and dp_60 spacing. It also sets the card container to the image
 * width, and it shows no more than six items. setList keeps the caller's list by reference and
 * refreshes all rows.
 */
package com.welbelia.fun.ecard.view.page.rewards.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.List;

public class RewardsCouponHomeAdapter extends RecyclerView.Adapter<RewardsCouponHomeAdapter.RewardVh> {

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    /**
     * Stored by reference; only its first six entries are ever bound.
     */
    private List<CouponTypeBean> list;
    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public RewardsCouponHomeAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public void setList(List<CouponTypeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RewardVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RewardVh(mLayoutInflater.inflate(R.layout.ecard_hotel_home_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RewardVh holder, final int position) {

        // A new ImageBuilder with a dp_10 corner radius is built on each bind.
        ImageBuilder imgBuilder = new ImageBuilder().setCornerRadiusPixels(mContext.getResources().getDimensionPixelSize(R.dimen.dp_10));
        imgBuilder.display(holder.iv, list.get(position).getCouponImg());

        holder.tvName.setText(list.get(position).getTypeName());

        holder.tv_sell_money.setText(list.get(position).getSellIntegral() + " Points");

        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // The width is half the screen minus dp_60, and the height follows 230/310 of it. With a
        // 1080 px screen and dp_60 at 180 px, 540 − 180 = 360, and 360 × 230 / 310 = 267 after
        // integer division.
        int imgHeadW = (screenWidth / 2) - mContext.getResources().getDimensionPixelSize(R.dimen.dp_60);
        int imgH = 230;
        int imgW = 310;
        int imgHead_Height = imgHeadW * imgH / imgW;
        // The cast needs the image's parent in ecard_hotel_home_item to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.iv.getLayoutParams();
        params.height = imgHead_Height;
        holder.iv.setLayoutParams(params);


        // The card container gets the same width as the image, 360 px in the example above, so the
        // text under it lines up with the picture; its parent must also be a LinearLayout.
        LinearLayout.LayoutParams params_ll = (LinearLayout.LayoutParams) holder.ll_view.getLayoutParams();
        params_ll.width = imgHeadW;
        holder.ll_view.setLayoutParams(params_ll);


        holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // With no listener set, taps are ignored; otherwise the position captured at bind
                // time is reported.
                if (onClickItemListener != null) {
                    onClickItemListener.OnClickItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the count at six. A list of 10 shows 6, a list of 4 shows 4, and null shows 0; the
        // entries after the sixth stay in the list but are never bound.
        int size = 0;
        if (list == null) {
            size = 0;
        } else if (list.size() < 6) {
            size = list.size();
        } else {
            size = 6;
        }
        return size;
    }

    class RewardVh extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tvName;
        TextView tv_sell_money;
        LinearLayout ll_view;

        public RewardVh(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tvName = itemView.findViewById(R.id.tv_name);
            tv_sell_money = itemView.findViewById(R.id.tv_sell_money);
            ll_view = itemView.findViewById(R.id.ll_view);
        }
    }
}
