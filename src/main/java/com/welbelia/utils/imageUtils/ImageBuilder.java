/*
 * Chained setters collect display options in fields; display() then initialises the shared
 * ImageLoader with defaults if that has not happened, builds DisplayImageOptions from those fields
 * and starts the load, turning the loader's callbacks into OnLoadingListener calls. The
 * placeholder comes from the builder or else the static global default. The shape options exclude
 * each other, and a circle or rounded corners wins over the fade-in, so animate() has no effect on
 * a rounded or circular image.
 */
package com.welbelia.utils.imageUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Loads an image from a URL (or a local path) into an ImageView with Universal Image Loader,
 * cached in memory and on disk. Options chain: a placeholder shown while loading and on failure,
 * rounded corners or a circle, a fade-in, the view's scale type and a loading listener.
 */
public class ImageBuilder {

    /** Corner radius of setDefaultRoundedCorner, in dp. */
    public static final int DEFAULT_CORNER_RADIUS_DP = 5;
    private static final int FADE_IN_MILLIS = 300;

    /**
     * Static, so it applies to every builder, including ones made before it is set; 0 means no
     * placeholder.
     */
    private static int sGlobalDefaultImgRes;

    public interface OnLoadingListener {
        /** Download progress, 0..100. */
        void loading(int percent);

        void loadSucc();

        void loadFail();
    }

    /**
     * 0 means fall back to sGlobalDefaultImgRes.
     */
    private int mDefaultImageRes;
    private int mCornerRadiusPixels;
    private boolean mDefaultRoundedCorner;
    private boolean mRoundedCircle;
    private boolean mAnimate;
    private ImageView.ScaleType mScaleType;
    private OnLoadingListener mOnLoadingListener;

    public ImageBuilder() {
    }

    /** The placeholder every ImageBuilder uses unless it sets its own. */
    public static void setGlobalDefaultImgRes(int drawableRes) {
        sGlobalDefaultImgRes = drawableRes;
    }

    public ImageBuilder setDefaultImageRes(int drawableRes) {
        mDefaultImageRes = drawableRes;
        return this;
    }

    /**
     * Each of the three shape setters clears the state of the others, so the last one called
     * decides the shape.
     */
    public ImageBuilder setCornerRadiusPixels(int cornerRadiusPixels) {
        mCornerRadiusPixels = cornerRadiusPixels;
        mDefaultRoundedCorner = false;
        mRoundedCircle = false;
        return this;
    }

    public ImageBuilder setDefaultRoundedCorner() {
        mDefaultRoundedCorner = true;
        mRoundedCircle = false;
        return this;
    }

    public ImageBuilder setRoundedCircle() {
        mRoundedCircle = true;
        mDefaultRoundedCorner = false;
        mCornerRadiusPixels = 0;
        return this;
    }

    /** Fades the image in once loaded. */
    public ImageBuilder animate() {
        mAnimate = true;
        return this;
    }

    public ImageBuilder setImageScaleType(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
        return this;
    }

    public ImageBuilder setOnLoadingListener(OnLoadingListener onLoadingListener) {
        mOnLoadingListener = onLoadingListener;
        return this;
    }

    /**
     * Shows a drawable resource of the app in imageView.
     */
    public void display(ImageView imageView, int drawableRes) {
        display(imageView, "drawable://" + drawableRes);
    }

    /**
     * Loads url into imageView. A local path ("/sdcard/..") is read from the file; an empty url
     * shows the placeholder and counts as a failed load.
     */
    public void display(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        Context context = imageView.getContext();
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            // Uses the application context so the global loader does not hold on to an activity.
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        if (mScaleType != null) {
            imageView.setScaleType(mScaleType);
        }
        // Options are built on each call from the builder's current fields, so a builder can be
        // changed and reused.
        DisplayImageOptions options = createOptions(context);
        String uri = toUri(url);
        if (uri == null) {
            int placeholder = placeholder();
            if (placeholder != 0) {
                imageView.setImageResource(placeholder);
            } else {
                imageView.setImageDrawable(null);
            }
            // Cancels any earlier load into this view so it cannot later replace the placeholder.
            loader.cancelDisplayTask(imageView);
            if (mOnLoadingListener != null) {
                mOnLoadingListener.loadFail();
            }
            return;
        }
        loader.displayImage(uri, new ImageViewAware(imageView), options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (mOnLoadingListener != null) {
                    // Sends 0 at the start and 100 on completion, so the listener sees both ends
                    // even if no progress update arrives.
                    mOnLoadingListener.loading(0);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (mOnLoadingListener != null) {
                    mOnLoadingListener.loadFail();
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (mOnLoadingListener != null) {
                    mOnLoadingListener.loading(100);
                    mOnLoadingListener.loadSucc();
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                if (mOnLoadingListener != null && total > 0) {
                    // Multiplying as a long avoids int overflow for big files: e.g. 30,000,000 of
                    // 40,000,000 bytes gives 75; an unknown total of 0 is skipped.
                    mOnLoadingListener.loading((int) (current * 100L / total));
                }
            }
        });
    }

    private int placeholder() {
        return mDefaultImageRes != 0 ? mDefaultImageRes : sGlobalDefaultImgRes;
    }

    private DisplayImageOptions createOptions(Context context) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        int placeholder = placeholder();
        if (placeholder != 0) {
            // One resource serves for loading, for an empty Uri and for a failed load alike.
            builder.showImageOnLoading(placeholder)
                    .showImageForEmptyUri(placeholder)
                    .showImageOnFail(placeholder);
        }
        builder.displayer(createDisplayer(context));
        return builder.build();
    }

    private BitmapDisplayer createDisplayer(Context context) {
        if (mRoundedCircle) {
            return new CircleBitmapDisplayer();
        }
        int radius = mCornerRadiusPixels;
        if (mDefaultRoundedCorner) {
            // Converts dp to pixels: e.g. density 3.0 gives a 15 px radius.
            radius = Math.round(DEFAULT_CORNER_RADIUS_DP * context.getResources().getDisplayMetrics().density);
        }
        // A radius of 0 or less means square corners.
        if (radius > 0) {
            return new RoundedBitmapDisplayer(radius);
        }
        if (mAnimate) {
            return new FadeInBitmapDisplayer(FADE_IN_MILLIS);
        }
        return new SimpleBitmapDisplayer();
    }

    private static String toUri(String url) {
        // Null, empty and whitespace-only urls give null, which display() treats as a failed load.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
            return null;
        }
        String u = url.trim();
        if (u.startsWith("/")) {
            return "file://" + u;
        }
        return u;
    }
}
