/*
 * Runs one pick for ImageModule. It reads the pick id, cut flag and select count from its intent,
 * opens the system chooser for image content, and copies what comes back into a cache folder on a
 * background task. The copies, or null when nothing usable came back, go to
 * ImageModule.onPickFinished once, through report or onDestroy. mReported keeps those two paths
 * from both reporting.
 */
package com.welbelia.mainland.publibs.imagemodule.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The pick screen ImageModule opens: it asks the system's image picker for images (up to the select
 * count), copies each into the app's cache (cropped to its centre square in cut mode) and tells
 * ImageModule the copies.
 */
public class ImagePickActivity extends Activity {

    public static final String EXTRA_PICK_ID = "ImagePick_pickId";
    public static final String EXTRA_CUT = "ImagePick_cut";
    public static final String EXTRA_SELECT_COUNT = "ImagePick_selectCount";

    private static final int REQUEST_PICK = 7301;
    /** The longest side of a cropped image. */
    private static final int MAX_CUT_SIDE = 1024;

    private int mPickId;
    private boolean mCut;
    private int mSelectCount;
    /**
     * Set once the result has been sent, so whichever of report and onDestroy comes later does not
     * send it again.
     */
    private boolean mReported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read in every onCreate, a recreated one included, so the result still
        // reaches the right picker. A missing id reads as 0, which ImageModule never hands out
        // because its ids start at 1.
        mPickId = getIntent().getIntExtra(EXTRA_PICK_ID, 0);
        mCut = getIntent().getBooleanExtra(EXTRA_CUT, false);
        mSelectCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 1);
        if (savedInstanceState != null) {
            return; // the system picker is already open
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is asked for only when more than one image is wanted. The picker may
        // still return more than the count, and onActivityResult trims them.
        if (mSelectCount > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(Intent.createChooser(pick, getString(R.string.utils_image_pick_title)), REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.utils_image_pick_no_app, Toast.LENGTH_SHORT).show();
            // With no app able to pick, the pick ends at once as a failure.
            report(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        List<Uri> picked = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            if (data.getClipData() != null) {
                // Several images arrive as clip data, and only the first mSelectCount are kept.
                // With a count of 2 and 5 images chosen, items 0 and 1 are copied.
                for (int i = 0; i < data.getClipData().getItemCount() && picked.size() < mSelectCount; i++) {
                    picked.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
        }
        // A cancelled chooser or an empty result ends the pick as a failure without starting the
        // copy.
        if (picked.isEmpty()) {
            report(null);
            return;
        }
        new CopyTask().execute(picked.toArray(new Uri[0]));
    }

    private class CopyTask extends AsyncTask<Uri, Void, List<Uri>> {
        @Override
        protected List<Uri> doInBackground(Uri... uris) {
            List<Uri> copies = new ArrayList<>();
            for (Uri uri : uris) {
                try {
                    // An image that cannot be copied is skipped. The index passed is the number of
                    // copies so far, so file names stay numbered 0, 1, 2 without gaps.
                    copies.add(Uri.fromFile(copyToCache(uri, copies.size())));
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
            }
            return copies;
        }

        @Override
        protected void onPostExecute(List<Uri> copies) {
            // The pick is a failure only when every image failed; a partial success reports just
            // the copies made.
            if (copies.isEmpty()) {
                Toast.makeText(ImagePickActivity.this, R.string.utils_image_pick_failed, Toast.LENGTH_SHORT).show();
            }
            report(copies.isEmpty() ? null : copies);
        }
    }

    private File copyToCache(Uri source, int index) throws IOException {
        File dir = new File(getCacheDir(), "imagemodule");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, "pick_" + System.currentTimeMillis() + "_" + index + ".jpg");
        InputStream in = getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("cannot read " + source);
        }
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        if (mCut) {
            cutToCentreSquare(target);
        }
        return target;
    }

    private static void cutToCentreSquare(File file) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        int side = Math.min(bounds.outWidth, bounds.outHeight);
        if (side <= 0) {
            throw new IOException("not an image: " + file);
        }
        int sample = 1;
        // Doubles the sample size until the short side is at most twice MAX_CUT_SIDE. A 5000 pixel
        // short side goes 5000, 2500, 1250, ending with sample 4.
        while (side / sample > MAX_CUT_SIDE * 2) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + file);
        }
        int s = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - s) / 2, (bitmap.getHeight() - s) / 2, s, s);
        if (s > MAX_CUT_SIDE) {
            square = Bitmap.createScaledBitmap(square, MAX_CUT_SIDE, MAX_CUT_SIDE, true);
        }
        // The square is written back over the copied file as JPEG at quality 90, so the returned
        // Uri points at the cropped image.
        OutputStream out = new FileOutputStream(file);
        try {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    private void report(List<Uri> imageUris) {
        if (!mReported) {
            mReported = true;
            ImageModule.getInstance().onPickFinished(mPickId, imageUris);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers a screen that finishes before any report, such as one closed while the copy runs.
        // The copy's later report then only calls finish.
        if (isFinishing() && !mReported) {
            mReported = true;
            ImageModule.getInstance().onPickFinished(mPickId, null);
        }
    }
}
