/*
 * Turns a ViewPager into a self-advancing banner: setImgUrlArrayList installs an image adapter and
 * picks a clamped start page, and a single Runnable, posted on the view's own message queue, moves
 * one page forward and reposts itself every SWITCH_INTERVAL_MILLIS while mSwitching is true. A
 * page-change listener keeps the optional indicator on the selected page, and setIndicator brings
 * an indicator attached later into step. Touches, detaching and re-attaching only remove and
 * repost that Runnable, while mSwitching alone records whether switching is wanted, so it outlasts
 * all three.
 */
package com.welbelia.utils.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.imageUtils.ImageBuilder;

import java.util.ArrayList;

/**
 * A banner: a pager of images loaded from URLs that moves on by itself every few seconds,
 * wrapping round after the last image, and keeps an ImageCarouselIndicator in step. Touching it
 * pauses the switching until the finger is lifted.
 */
public class ImageCarouselViewPager extends ViewPager {

    public static final long SWITCH_INTERVAL_MILLIS = 3000;

    private ImageCarouselIndicator mIndicator;
    /**
     * True between startSwitchBanner and stopSwitchBanner; the Runnable and the touch and attach
     * handlers check it before they reschedule.
     */
    private boolean mSwitching;

    private final Runnable mSwitchRunnable = new Runnable() {
        @Override
        public void run() {
            // A run already taken from the queue when stopSwitchBanner cleared the flag ends here
            // without moving or reposting.
            if (!mSwitching) {
                return;
            }
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) {
                // Wraps after the last page: with 3 pages, from page 2 it goes to (2 + 1) % 3 = 0;
                // with 0 or 1 page it only reposts.
                setCurrentItem((getCurrentItem() + 1) % count, true);
            }
            postDelayed(this, SWITCH_INTERVAL_MILLIS);
        }
    };

    public ImageCarouselViewPager(Context context) {
        super(context);
        init();
    }

    public ImageCarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mIndicator != null) {
                    mIndicator.setCurrent(position);
                }
            }
        });
    }

    /**
     * Shows the images, starting at startIndex; a tap on an image calls the listener with its
     * position.
     */
    public void setImgUrlArrayList(ArrayList<String> imgUrls, int startIndex,
                                   ImagesViewPageAdpater.OnImageClickListener onImageClickListener,
                                   ImageView.ScaleType scaleType) {
        ArrayList<String> urls = imgUrls == null ? new ArrayList<String>() : imgUrls;
        ImageBuilder builder = new ImageBuilder().setImageScaleType(scaleType);
        ImagesViewPageAdpater adapter = new ImagesViewPageAdpater(getContext(), urls, builder,
                onImageClickListener);
        adapter.setImageScaleType(scaleType);
        setAdapter(adapter);
        // Clamps the start into the list: with 3 URLs, 5 becomes 2 and -1 becomes 0, and an empty
        // list starts at 0.
        int start = urls.isEmpty() ? 0 : Math.max(0, Math.min(startIndex, urls.size() - 1));
        setCurrentItem(start, false);
        if (mIndicator != null) {
            mIndicator.setCount(urls.size());
            mIndicator.setCurrent(start);
        }
    }

    public void setIndicator(ImageCarouselIndicator indicator) {
        mIndicator = indicator;
        if (indicator != null) {
            indicator.setCount(getAdapter() == null ? 0 : getAdapter().getCount());
            indicator.setCurrent(getCurrentItem());
        }
    }

    public void startSwitchBanner() {
        // Removing first keeps a second call from queuing a second Runnable, which would make the
        // pages switch twice as often.
        removeCallbacks(mSwitchRunnable);
        mSwitching = true;
        postDelayed(mSwitchRunnable, SWITCH_INTERVAL_MILLIS);
    }

    public void stopSwitchBanner() {
        mSwitching = false;
        removeCallbacks(mSwitchRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSwitching) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // While a finger is down nothing is queued, so the page can't move under it;
                // lifting or cancelling starts a full interval again from that moment.
                removeCallbacks(mSwitchRunnable);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(mSwitchRunnable);
                postDelayed(mSwitchRunnable, SWITCH_INTERVAL_MILLIS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mSwitchRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mSwitching) {
            removeCallbacks(mSwitchRunnable);
            postDelayed(mSwitchRunnable, SWITCH_INTERVAL_MILLIS);
        }
    }
}
