/*
 * Shows a user's bookings as cards in a RecyclerView: record number, coupon type, used count, full
 * name, date, time span, coupon image and a status marker. The list starts empty and is replaced
 * whole by setList, which rebinds every row. Each bind first resets the status views to their icon
 * layout, then lets the status code pick either a text label or an icon image. Clicks are passed
 * on by position to an optional listener that may be set at any time.
 */
package com.welbelia.fun.ecard.view.page.booking.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.fun.ecard.view.page.booking.other.model.bean.BookingGetListBean;
import com.welbelia.utils.imageUtils.ImageBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class MyBookingsListAdapter extends RecyclerView.Adapter<MyBookingsListAdapter.SelectCouponsVh> {

    /**
     * Starts as an empty list so getItemCount returns 0 before setList is first called.
     */
    private       List<BookingGetListBean> list = new ArrayList<>();
    private final Context mContext;
    private       OnClickItemListener      onClickItemListener;
    private final LayoutInflater           mLayoutInflater;

    public MyBookingsListAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;

    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to it show only after another
     * notify call.
     */
    public void setList(List<BookingGetListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SelectCouponsVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SelectCouponsVh selectCouponsVh = new SelectCouponsVh(mLayoutInflater.inflate(R.layout
                .ecard_my_bookings_list_item, parent,
                false));
        return selectCouponsVh;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectCouponsVh vh, int position) {
        vh.tvCouponBookingRecordNo.setText("ID:" + list.get(position).getCouponBookingRecordNo());
        vh.tvCouponTypeName.setText(list.get(position).getCouponTypeName());
        vh.tvUseCount.setText("No of Coupon Used : " + list.get(position).getUseCount());
        vh.tvName.setText(list.get(position).getSurname() + " " + list.get(position).getName());
        // Start time is formatted with Joda-Time in the UK locale as a day number, abbreviated
        // month name and two-digit year.
        vh.tvDate.setText(new DateTime(list.get(position).getStartTime()).toString("dd MMM yy", Locale.UK));
        // Both ends use a 12-hour clock with the locale's AM/PM marker, so a start at 14:30 shows
        // as 02:30 followed by the PM marker.
        vh.tvTime.setText(new DateTime(list.get(position).getStartTime()).toString("hh:mm a", Locale.UK) + " - " + new DateTime(list.get(position).getEndTime()).toString("hh:mm a", Locale.UK));

        // Holders are recycled, so the icon layout is restored before the switch; otherwise a row
        // once bound with status 0 or 2 would keep its hidden icon and visible label.
        vh.ivType.setVisibility(View.VISIBLE);
        vh.viewType.setVisibility(View.VISIBLE);
        vh.tvType.setVisibility(View.GONE);


        // Statuses 0 and 2 swap the icon for a text label with its own background, while 1, 3, 4
        // and 5 keep the icon and only change its image. For example, status 3 leaves tvType gone
        // and shows the cancelled drawable in ivType.
        switch (list.get(position).getStatus()) {
            case 0:
                vh.tvType.setText("Pending Request");
                vh.tvType.setVisibility(View.VISIBLE);
                vh.ivType.setVisibility(View.INVISIBLE);
                vh.viewType.setVisibility(View.INVISIBLE);
                vh.tvType.setBackgroundResource(R.drawable.card_my_coupons_label_bg_v2);
                break;
            case 1:
                vh.ivType.setImageResource(R.drawable.my_coupons_qrcode_used);
                break;
            case 2:
                vh.tvType.setText("Confirmed");
                vh.tvType.setVisibility(View.VISIBLE);
                vh.ivType.setVisibility(View.INVISIBLE);
                vh.viewType.setVisibility(View.INVISIBLE);
                vh.ivType.setImageResource(R.drawable.my_coupons_qrcode_expired);
                vh.tvType.setBackgroundResource(R.drawable.card_my_coupons_label_bg_v3);
                break;
            case 3:
                vh.ivType.setImageResource(R.drawable.booking_my_bookings_list_cancelled);
                break;
            case 4:
//已过期
                vh.ivType.setImageResource(R.drawable.my_coupons_qrcode_expired);
                break;
            case 5:
                vh.ivType.setImageResource(R.drawable.booking_my_bookings_list_rejected);
                break;
        }

        // The corner radius comes from a dimension resource converted to whole pixels for the
        // current display, then the coupon image is loaded into iv.
        new ImageBuilder().setCornerRadiusPixels(mContext.getResources().getDimensionPixelSize(R.dimen.dp_10))
                .display(vh.iv, list.get(position).getCouponImg());

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so one set after binding still
                // receives it; the index passed is the position this row had when it was bound.
                if (onClickItemListener != null) {
                    onClickItemListener.OnClickItem(position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each child view once per holder, so binding only sets values and does no view
     * searches.
     */
    class SelectCouponsVh extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView  tvCouponBookingRecordNo;
        TextView  tvCouponTypeName;
        TextView  tvUseCount;
        TextView  tvName;
        TextView  tvDate;
        TextView  tvTime;
        TextView  tvType;
        ImageView ivType;
        View      viewType;

        public SelectCouponsVh(View itemView) {
            super(itemView);

            iv = itemView.findViewById(R.id.iv);
            tvCouponBookingRecordNo = itemView.findViewById(R.id.tvCouponBookingRecordNo);
            tvCouponTypeName = itemView.findViewById(R.id.tvCouponTypeName);
            tvUseCount = itemView.findViewById(R.id.tvUseCount);
            tvName = itemView.findViewById(R.id.tvName);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvType = itemView.findViewById(R.id.tvType);
            ivType = itemView.findViewById(R.id.ivType);
            viewType = itemView.findViewById(R.id.viewType);
        }
    }
}
