/*
 * Pages through a list of user coupons, building one page per coupon that shows its level name,
 * barcode text and validity date range. Each page view is inflated fresh in instantiateItem, added
 * to the pager's container and returned as its own key. That lets isViewFromObject match by
 * identity and destroyItem remove the view directly.
 */
package com.welbelia.fun.ecard.view.page.booking.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbelia.fun.asp.other.model.bean.UserCouponBean;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.utils.Ecard_Helper_Date;

import java.util.List;

public class MyBookingDetailsAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Held by reference; the page count follows this list's size, so changes to it must be
     * followed by a notify call on the adapter.
     */
    private List<UserCouponBean> list;

    public MyBookingDetailsAdapter(Context context, List<UserCouponBean> list) {
        mContext = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View inflate = View.inflate(mContext, R.layout.ecard_my_booking_details_iten, null);
        TextView tvLabel = inflate.findViewById(R.id.tv_label);
        TextView tvTime = inflate.findViewById(R.id.tv_time);
        TextView tvBarCode = inflate.findViewById(R.id.tv_bar_code);

        UserCouponBean bean = list.get(position);
        // A zero flag hides the date range with INVISIBLE rather than GONE, so the row keeps its
        // space; the text is still filled in below either way.
        if (bean.getValidityTrue() == 0) {
            tvTime.setVisibility(View.INVISIBLE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
        }
        tvLabel.setText(bean.getLevelTypeName());
        // Both ends are formatted with the same pattern and joined with " - " into one range line.
        tvTime.setText(Ecard_Helper_Date.Date_Transform_ToDateTime(bean.getValidityStart(),
                "dd MMM YY") + " - " + Ecard_Helper_Date.Date_Transform_ToDateTime(bean.getValidityEnd
                (), "dd MMM YY"));
        tvBarCode.setText(bean.getBarCode());

        container.addView(inflate);

        return inflate;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
