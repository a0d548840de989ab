/*
 * Supplies ViewPager pages that each show one banner image from a list of CouponTypeBannerBean and
 * report taps by position to a listener. Rounded corners at dp_10 are chosen once, by which
 * constructor is used. Each page's view is its own key object, so instantiateItem, destroyItem and
 * isViewFromObject agree by identity.
 */
package com.welbelia.fun.ecard.view.page.rewards.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.fun.rewards.other.model.bean.CouponTypeBannerBean;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.List;

public class RewardsManyPictureAdapter extends PagerAdapter {

    private List<CouponTypeBannerBean> list;
    private OnClickItemListener onClickItemListener;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Fixed at construction; the one-argument constructor leaves it false, so images are shown
     * without rounding.
     */
    private boolean isCornerRadiusPixels = false;

    public RewardsManyPictureAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);

    }

    public RewardsManyPictureAdapter(Context context,boolean isCornerRadiusPixels) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.isCornerRadiusPixels = isCornerRadiusPixels;

    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * Replacing the list rebuilds every page, because getItemPosition reports every page as gone.
     */
    public void setList(List<CouponTypeBannerBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and re-create all pages on notifyDataSetChanged
        // instead of keeping views that show old images.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Inflated without a parent and then added to the container below; the view itself is
        // returned as the page's key object.
        View view = layoutInflater.inflate(R.layout.ecard_booking_management_vp_item, null);

        ImageView ivSrc = view.findViewById(R.id.iv_src);
        if (isCornerRadiusPixels) {
            ImageBuilder imgBuilder = new ImageBuilder().setCornerRadiusPixels(context.getResources().getDimensionPixelSize(R.dimen.dp_10));
            imgBuilder.display(ivSrc, list.get(position).getImageUrl());
        } else {
            ImageBuilder imgBuilder = new ImageBuilder();
            imgBuilder.display(ivSrc, list.get(position).getImageUrl());
        }
        container.addView(view);

        view.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // With no listener set, taps are ignored; otherwise the page's position is
                // reported.
                if (onClickItemListener != null) {
                    onClickItemListener.OnClickItem(position);
                }
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view itself, so it can be removed from the container
        // directly.
        container.removeView((View) object);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity match is enough because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }
}
