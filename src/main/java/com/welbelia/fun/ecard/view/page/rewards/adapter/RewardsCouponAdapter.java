/*
 * Binds coupon types into grid cells that show a rounded coupon image, the type name and the
 * points price, and reports taps by position to a listener. The list is held by reference and
 * replaced through setList, which refreshes every row; a null list counts as zero rows.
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

public class RewardsCouponAdapter extends RecyclerView.Adapter<RewardsCouponAdapter.RewardVh> {

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    /**
     * Stored by reference, so changes the caller makes to the same list appear after
     * notifyDataSetChanged.
     */
    private List<CouponTypeBean> list;
    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public RewardsCouponAdapter(Context context) {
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
        return new RewardVh(mLayoutInflater.inflate(R.layout.ecard_hotel_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RewardVh holder, final int position) {

        // Each bind builds a new ImageBuilder with a dp_10 corner radius before loading the coupon
        // image.
        ImageBuilder imgBuilder = new ImageBuilder().setCornerRadiusPixels(mContext.getResources().getDimensionPixelSize(R.dimen.dp_10));
        imgBuilder.display(holder.iv, list.get(position).getCouponImg());

        holder.tvName.setText(list.get(position).getTypeName());

        holder.tv_sell_money.setText(list.get(position).getSellIntegral() + " Points");

        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // The image height keeps a 310:230 width-to-height ratio on half the screen width minus
        // dp_65. With a 1080 px screen and dp_65 at 195 px, 540 − 195 = 345, and 345 × 230 / 310 =
        // 255 after integer division.
        int imgHeadW = (screenWidth / 2) - mContext.getResources().getDimensionPixelSize(R.dimen.dp_65);
        int imgH = 230;
        int imgW = 310;
        int imgHead_Height = imgHeadW * imgH / imgW;
        // The cast needs the image's parent in ecard_hotel_item to be a LinearLayout, or a
        // ClassCastException is thrown.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.iv.getLayoutParams();
        params.height = imgHead_Height;
        holder.iv.setLayoutParams(params);

        holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // With no listener set, taps are ignored.
                if (onClickItemListener != null) {
                    // Reports the position captured when this row was bound.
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
