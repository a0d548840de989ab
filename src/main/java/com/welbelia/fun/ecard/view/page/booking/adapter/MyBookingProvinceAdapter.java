/*
 * Draws one indicator dot per coupon in a RecyclerView, giving the dot at item_position a
 * different background from the rest. Calling setItem_position moves the highlight and rebinds
 * every row. Until it is called, the field keeps its default of 0, so the first dot is the
 * highlighted one.
 */
package com.welbelia.fun.ecard.view.page.booking.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.fun.asp.other.model.bean.UserCouponBean;
import com.welbelia.fun.ecard.impl.R;

import java.util.List;

public class MyBookingProvinceAdapter extends RecyclerView.Adapter<MyBookingProvinceAdapter.ViewHolder> {

    private       List<UserCouponBean> list;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    private int item_position;

    public void setItem_position(int position) {
        item_position = position;
        // The whole set is rebound, since both the previously highlighted row and the new one must
        // change background.
        notifyDataSetChanged();
    }

    public MyBookingProvinceAdapter(Context context, List<UserCouponBean> list) {

        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder viewHolder = new ViewHolder(mLayoutInflater.inflate(R.layout.my_rewards_vp_point, parent,
                false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holer, int position) {

        // Both branches set a background, so a recycled holder never keeps the look of the row it
        // showed before.
        if (position != item_position) {

            holer.view.setBackgroundResource(R.drawable.my_card_red_point_false_v2);

        } else {
            holer.view.setBackgroundResource(R.drawable.my_card_red_point_false);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view);
        }
    }
}
