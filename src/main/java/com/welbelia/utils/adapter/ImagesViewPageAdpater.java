/*
 * Shows one full-size ImageView per URL in a ViewPager, creating and removing views as the pager
 * asks and using the view itself as each page's key. The scale type applies to every page, and
 * changing it rebuilds all pages.
 */
package com.welbelia.utils.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.utils.imageUtils.ImageBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of images loaded from URLs with the given ImageBuilder; a tap on a page calls the
 * listener with the page's ImageView and position.
 */
public class ImagesViewPageAdpater extends PagerAdapter {

    public interface OnImageClickListener {
        void onItemClick(ImageView imageView, int position);
    }

    private final Context mContext;
    private final List<String> mImgUrls;
    private final ImageBuilder mImageBuilder;
    private final OnImageClickListener mOnImageClickListener;
    /**
     * FIT_CENTER until setImageScaleType gives another.
     */
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;

    public ImagesViewPageAdpater(Context context, List<String> imgUrls, ImageBuilder imageBuilder,
                                 OnImageClickListener onImageClickListener) {
        mContext = context;
        // A null list becomes an empty one, so getCount gives 0; a given list is kept rather than
        // copied, so later changes to it need notifyDataSetChanged.
        mImgUrls = imgUrls == null ? new ArrayList<String>() : imgUrls;
        mImageBuilder = imageBuilder == null ? new ImageBuilder() : imageBuilder;
        mOnImageClickListener = onImageClickListener;
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != null) {
            mScaleType = scaleType;
            // Null is ignored; notifyDataSetChanged then rebuilds the existing pages, see
            // getItemPosition.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mImgUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(mScaleType);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnImageClickListener != null) {
                    // The position is the one this page was built for, captured when it was
                    // instantiated.
                    mOnImageClickListener.onItemClick(imageView, position);
                }
            }
        });
        // The view is added before the image is requested, and it is returned as the page key that
        // isViewFromObject compares.
        container.addView(imageView);
        mImageBuilder.display(imageView, mImgUrls.get(position));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Without POSITION_NONE the pager would keep existing pages after notifyDataSetChanged,
        // and they would hold their old scale type.
        return POSITION_NONE;
    }
}
