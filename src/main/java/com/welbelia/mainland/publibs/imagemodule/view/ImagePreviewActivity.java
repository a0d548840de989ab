/*
 * Full-screen image viewer that starts through start and reads its settings back in onCreate.
 * start packs the URL list, the start page, optional titles and the display switches into intent
 * extras, and onCreate fills in defaults for any that are missing. A ViewPager adapter builds one
 * ImageView per URL on demand, and Glide loads the image either at view size or at source size.
 * The indicator text is refreshed on every page change and once for the start page. When long
 * press is enabled, it opens a save dialog that converts the shown drawable to a bitmap and
 * inserts it into the media store.
 */
package com.welbelia.mainland.publibs.imagemodule.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.welbelia.awc.awcconnext.R;

import java.util.ArrayList;

/**
 * Shows images full screen, one page each; a tap closes it.
 */
public class ImagePreviewActivity extends AppCompatActivity {

    /**
     * start writes these keys and onCreate reads them; if the two sides used different keys, every
     * value would fall back to onCreate's defaults.
     */
    private static final String EXTRA_URLS = "ImagePreview_urls";
    private static final String EXTRA_POSITION = "ImagePreview_position";
    private static final String EXTRA_LONG_CLICK = "ImagePreview_longClick";
    private static final String EXTRA_INDICATOR = "ImagePreview_indicator";
    private static final String EXTRA_ORIGINAL = "ImagePreview_original";
    private static final String EXTRA_TITLES = "ImagePreview_titles";

    private ArrayList<String> mUrls;
    private boolean mLongClickEnable;
    private boolean mShowOriginal;
    private TextView mIndicatorTv;
    private ArrayList<String> mTitles;

    /**
     * Overload without titles, so the indicator shows only the counter.
     */
    public static void start(Context context, ArrayList<String> urls, int position,
                             boolean longClickEnable, boolean showIndicator, boolean showOriginal) {
        start(context, urls, null, position, longClickEnable, showIndicator, showOriginal);
    }

    /**
     * @param titles one title per image, shown with the indicator; null for none
     */
    public static void start(Context context, ArrayList<String> urls, ArrayList<String> titles, int position,
                             boolean longClickEnable, boolean showIndicator, boolean showOriginal) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putStringArrayListExtra(EXTRA_URLS, urls);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_LONG_CLICK, longClickEnable);
        intent.putExtra(EXTRA_INDICATOR, showIndicator);
        intent.putExtra(EXTRA_ORIGINAL, showOriginal);
        // titles may be null; onCreate then reads null and showIndicator leaves out the title
        // part.
        intent.putStringArrayListExtra(EXTRA_TITLES, titles);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.utils_activity_image_preview);

        mUrls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        // A missing URL list becomes an empty one, so getCount and the indicator can always read
        // its size.
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }
        // Long press defaults to on when the extra is absent, while original size and the
        // indicator default to off.
        mLongClickEnable = getIntent().getBooleanExtra(EXTRA_LONG_CLICK, true);
        mShowOriginal = getIntent().getBooleanExtra(EXTRA_ORIGINAL, false);
        boolean showIndicator = getIntent().getBooleanExtra(EXTRA_INDICATOR, false);
        mTitles = getIntent().getStringArrayListExtra(EXTRA_TITLES);

        ViewPager pager = (ViewPager) findViewById(R.id.pagerVp_utils_image_preview);
        mIndicatorTv = (TextView) findViewById(R.id.indicatorTv_utils_image_preview);
        // The indicator stays hidden when it was not requested or there is nothing to count;
        // showIndicator still sets its text.
        mIndicatorTv.setVisibility(showIndicator && mUrls.size() > 0 ? View.VISIBLE : View.GONE);

        pager.setAdapter(new PreviewAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        pager.setCurrentItem(position, false);
        // Called directly because the jump above is not relied on to reach onPageSelected, and the
        // counter must be right for the start page.
        showIndicator(position);
    }

    private void showIndicator(int position) {
        // Titles match pages by index; a null list, a shorter list or an empty entry gives no
        // title. Example: titles ["A"] and 3 URLs gives "A  1/3" at position 0 and "2/3" at
        // position 1.
        String title = mTitles != null && position < mTitles.size() ? mTitles.get(position) : null;
        mIndicatorTv.setText((TextUtils.isEmpty(title) ? "" : title + "  ") + (position + 1) + "/" + mUrls.size());
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is built in code and fills the pager; FIT_CENTER keeps the whole image
            // visible.
            final ImageView imageView = new ImageView(container.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The listener captures this page's ImageView, so the image saved is the one that was
            // pressed.
            if (mLongClickEnable) {
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        askSaveImage(imageView);
                        // Returning true consumes the press, so the tap listener does not also
                        // fire and close the viewer.
                        return true;
                    }
                });
            }
            if (mShowOriginal) {
                // SIZE_ORIGINAL on both sides makes Glide decode at source dimensions instead of
                // view size, which uses more memory for large images.
                Glide.with(ImagePreviewActivity.this).load(mUrls.get(position))
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .into(imageView);
            } else {
                Glide.with(ImagePreviewActivity.this).load(mUrls.get(position)).into(imageView);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Clearing first cancels a load that is still running for a page that has scrolled
            // away, before its view leaves the container.
            Glide.clear(view);
            container.removeView(view);
        }
    }

    /**
     * Shows a one-item list; choosing the item saves the image.
     */
    private void askSaveImage(final ImageView imageView) {
        new AlertDialog.Builder(this)
                .setItems(new CharSequence[]{getString(R.string.utils_image_save_image)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveImage(imageView);
                            }
                        })
                .show();
    }

    /**
     * Adds the image shown to the device's pictures.
     */
    private void saveImage(ImageView imageView) {
        // Saves the pixels already on screen instead of downloading the URL again; while a page is
        // still empty the drawable is null and the failure toast shows.
        Bitmap bitmap = bitmapOf(imageView.getDrawable());
        String saved = null;
        if (bitmap != null) {
            try {
                // insertImage returns the new entry's URI string, or null when it fails. A
                // RuntimeException also leaves saved null, so both failure paths end in the same
                // toast.
                saved = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,
                        "image_" + System.currentTimeMillis(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        Toast.makeText(this, saved != null ? R.string.utils_image_save_image_succ : R.string.utils_image_save_image_failed,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Bitmap-backed drawables hand back their own bitmap. Any other drawable is drawn into a new
     * ARGB_8888 bitmap at its intrinsic size.
     */
    private static Bitmap bitmapOf(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable instanceof com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable) {
            return ((com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size, such as a ColorDrawable reporting -1, cannot size a
        // bitmap.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        // The bounds cover the whole canvas, so the drawable fills the bitmap; a 400×300 drawable
        // gives a 400×300 bitmap drawn from (0,0).
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
