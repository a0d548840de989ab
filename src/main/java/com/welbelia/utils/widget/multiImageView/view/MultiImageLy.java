/*
 * Keeps the chosen image files in mLocalPaths, the one list that both the grid and
 * getLocalBitmapPathList read, and shows it through a RecyclerView with a GridLayoutManager built
 * in init. Adding, removing, replacing and setting edit that list, then notify the adapter and the
 * count listener. The adapter derives its cells from the list and mMaxCount, appending an add cell
 * while there is room; its click listeners call onAddImageClick, removeImage and onImageClick,
 * which subclasses may override, and onImageAdded is the hook that runs after a picked image is in
 * the list.
 */
package com.welbelia.utils.widget.multiImageView.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welbelia.mainland.publibs.imagemodule.ImageModule;

import java.io.File;
import java.util.ArrayList;

/**
 * A grid of local images the user adds (up to a maximum) and removes: each image has a remove
 * badge, a tap on it opens the preview, and an add cell after the last image opens the image
 * picker. The list of image files is what the screen uploads.
 */
public class MultiImageLy extends FrameLayout {

    /**
     * Receives the new number of images after each add, remove, replace or set; a replace reports
     * an unchanged count.
     */
    public interface onImageCntChangeListener {
        void onImageCntChange(int newImageCnt);
    }

    /**
     * Order here is both grid order and the order getLocalBitmapPathList returns; after any public
     * change its size is at most mMaxCount.
     */
    private final ArrayList<String> mLocalPaths = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private final ImageAdapter mAdapter = new ImageAdapter();
    private int mSpanCount = 3;
    private int mMaxCount = 9;
    private int mAddImgResId = android.R.drawable.ic_input_add;
    private onImageCntChangeListener mOnImageCntChangeListener;

    public MultiImageLy(Context context) {
        super(context);
        init(context);
    }

    public MultiImageLy(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiImageLy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new GridLayoutManager(context, mSpanCount);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Images per row and the most images the user may add. */
    public void initView(int spanCount, int maxCount) {
        // Clamps: a span below 1 becomes 1 and a negative maximum 0; lowering the maximum drops
        // images from the end, so 5 images with maxCount 3 keep the first 3.
        mSpanCount = Math.max(1, spanCount);
        mMaxCount = Math.max(0, maxCount);
        mLayoutManager.setSpanCount(mSpanCount);
        while (mLocalPaths.size() > mMaxCount) {
            mLocalPaths.remove(mLocalPaths.size() - 1);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setAddImgResId(int addImgResId) {
        mAddImgResId = addImgResId;
        mAdapter.notifyDataSetChanged();
    }

    public void setOnImageCntChangeListener(onImageCntChangeListener listener) {
        mOnImageCntChangeListener = listener;
    }

    /** Redraws the grid (after the image files changed, e.g. on returning to the screen). */
    public void updateRv() {
        mAdapter.notifyDataSetChanged();
    }

    /** The image files shown, in order (a copy). */
    public ArrayList<String> getLocalBitmapPathList() {
        return new ArrayList<>(mLocalPaths);
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    /** Shows these image files instead of the current ones. */
    public void setLocalBitmapPathList(ArrayList<String> paths) {
        mLocalPaths.clear();
        if (paths != null) {
            for (String p : paths) {
                // Paths beyond the maximum are dropped: 12 paths with maxCount 9 keep the first 9;
                // null entries are copied as given.
                if (mLocalPaths.size() < mMaxCount) mLocalPaths.add(p);
            }
        }
        mAdapter.notifyDataSetChanged();
        notifyCntChange();
    }

    public boolean addImage(String localPath) {
        // Refuses null and a full grid with false, leaving the list and the listener untouched;
        // onAddImageClick relies on that result to decide whether onImageAdded runs.
        if (localPath == null || mLocalPaths.size() >= mMaxCount) {
            return false;
        }
        mLocalPaths.add(localPath);
        mAdapter.notifyDataSetChanged();
        notifyCntChange();
        return true;
    }

    public void removeImage(int position) {
        // Out-of-range positions are ignored, including the -1 a holder reports while it has no
        // adapter position.
        if (position < 0 || position >= mLocalPaths.size()) {
            return;
        }
        mLocalPaths.remove(position);
        mAdapter.notifyDataSetChanged();
        notifyCntChange();
    }

    /** Puts newPath where oldPath is shown; false when oldPath isn't in the grid. */
    protected boolean replaceImage(String oldPath, String newPath) {
        // Only the first occurrence is replaced when a path appears twice, and a null newPath is
        // refused, so no null enters the list through here.
        int index = mLocalPaths.indexOf(oldPath);
        if (index < 0 || newPath == null) {
            return false;
        }
        mLocalPaths.set(index, newPath);
        // Only that cell is rebound, since the number of cells is unchanged.
        mAdapter.notifyItemChanged(index);
        notifyCntChange();
        return true;
    }

    private void notifyCntChange() {
        if (mOnImageCntChangeListener != null) {
            mOnImageCntChangeListener.onImageCntChange(mLocalPaths.size());
        }
    }

    /** The add cell was tapped: picks one image and adds it. */
    protected void onAddImageClick() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Asks the picker for one image; its callback takes the Uri's path and adds it, and a
        // refused add (the grid filled meanwhile) skips onImageAdded.
        ImageModule.getInstance().createSingleImgPickerBuilder(activity, new ImageModule.SingleImgPicker() {
            @Override
            public void onSingleImgPickSucc(Uri imageUri) {
                String path = imageUri == null ? null : imageUri.getPath();
                if (path != null && addImage(path)) {
                    onImageAdded(path);
                }
            }
        }).setSelectCount(1).setSingleChooseMode().startPick();
    }

    /** An image picked by the user was added to the grid. */
    protected void onImageAdded(String localPath) {
    }

    /** An image was tapped: shows the images in the preview, at that one. */
    protected void onImageClick(int position) {
        Activity activity = getActivity();
        if (activity != null) {
            ImageModule.getInstance().showMultiImagePreviewPage(activity, toFileUris(mLocalPaths), position);
        }
    }

    private static ArrayList<String> toFileUris(ArrayList<String> paths) {
        ArrayList<String> uris = new ArrayList<>();
        for (String p : paths) {
            uris.add(p != null && p.startsWith("/") ? Uri.fromFile(new File(p)).toString() : p);
        }
        return uris;
    }

    protected Activity getActivity() {
        Context context = getContext();
        // Walks the ContextWrapper chain, since a view's Context can wrap the Activity; returns
        // null when none is found, and the callers then do nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A thumbnail of the image file about size pixels wide, or null when it can't be read. */
    private static Bitmap loadThumbnail(String path, int size) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The first decode reads only the size, without pixels, to choose the sample.
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        int target = Math.max(size, 64);
        // Doubles the sample while both sides would stay at least target: a 4000x3000 file with
        // target 300 reaches sample 8 (500x375), because 16 would give 250x187. Target is at least
        // 64, so a grid not yet laid out (width 0) still shrinks large files.
        while (bounds.outWidth / (sample * 2) >= target && bounds.outHeight / (sample * 2) >= target) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        // Returns null for a file that can't be decoded, which leaves the cell showing only its
        // background.
        return BitmapFactory.decodeFile(path, options);
    }

    /** A cell as tall as it is wide. */
    private static class SquareFrameLayout extends FrameLayout {
        SquareFrameLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measuring with the width spec as both specs makes each cell square, so a row's
            // height follows the column width.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    private static class CellVh extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView remove;

        CellVh(SquareFrameLayout cell, ImageView image, ImageView remove) {
            super(cell);
            this.image = image;
            this.remove = remove;
        }
    }

    private class ImageAdapter extends RecyclerView.Adapter<CellVh> {

        private boolean showsAddCell() {
            // Keeps an add cell while below the maximum: maxCount 9 with 3 images gives 4 cells,
            // and with 9 images 9 cells and no add cell.
            return mLocalPaths.size() < mMaxCount;
        }

        @Override
        public int getItemCount() {
            return mLocalPaths.size() + (showsAddCell() ? 1 : 0);
        }

        @Override
        public CellVh onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // 4 dp of padding here and a 22 dp remove badge below, both converted to pixels with
            // the screen density.
            int pad = Math.round(4 * context.getResources().getDisplayMetrics().density);
            SquareFrameLayout cell = new SquareFrameLayout(context);
            cell.setPadding(pad, pad, pad, pad);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView remove = new ImageView(context);
            remove.setImageResource(android.R.drawable.ic_delete);
            int badge = Math.round(22 * context.getResources().getDisplayMetrics().density);
            cell.addView(remove, new LayoutParams(badge, badge, Gravity.TOP | Gravity.END));
            return new CellVh(cell, image, remove);
        }

        @Override
        public void onBindViewHolder(final CellVh holder, int position) {
            // A holder can be reused between the add cell and an image cell, so both branches set
            // scale type, background, image, badge visibility and the cell's click listener anew.
            if (position >= mLocalPaths.size()) {
                holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.image.setBackgroundColor(Color.TRANSPARENT);
                holder.image.setImageResource(mAddImgResId);
                holder.remove.setVisibility(GONE);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAddImageClick();
                    }
                });
                return;
            }
            String path = mLocalPaths.get(position);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.image.setBackgroundColor(Color.LTGRAY);
            // Before the first layout the width is 0, and loadThumbnail's minimum of 64 pixels
            // then sets the decode size.
            int cellWidth = mRecyclerView.getWidth() / Math.max(1, mSpanCount);
            holder.image.setImageBitmap(loadThumbnail(path, cellWidth));
            holder.remove.setVisibility(VISIBLE);
            holder.remove.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time rather than the bound one, so after the list
                    // changed it removes the image actually tapped.
                    removeImage(holder.getAdapterPosition());
                }
            });
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = holder.getAdapterPosition();
                    // The range check keeps a holder that has lost its position, or the add cell,
                    // from opening the preview.
                    if (p >= 0 && p < mLocalPaths.size()) {
                        onImageClick(p);
                    }
                }
            });
        }
    }
}
