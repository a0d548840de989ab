/*
 * The screen that ImageModule's picker builder opens. onCreate reads the pick id and cut flag and
 * opens the system chooser for ACTION_GET_CONTENT images. onActivityResult takes the first image
 * Uri, and a CopyTask copies it into the app's cache off the main thread, cropping it in cut mode.
 * Every way out goes through report, which tells ImageModule.onPickFinished at most once and
 * finishes the screen. The mReported flag ties report and onDestroy together, so a screen closed
 * without a result still reports "nothing picked" exactly once.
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

/**
 * The pick screen ImageModule opens: it asks the system's image picker for one image, copies it
 * into the app's cache (cropped to its centre square in cut mode) and tells ImageModule the copy.
 */
public class ImagePickActivity extends Activity {

    /**
     * Extra keys shared with ImageModule's builder, which fills them.
     */
    public static final String EXTRA_PICK_ID = "ImagePick_pickId";
    public static final String EXTRA_CUT = "ImagePick_cut";
    public static final String EXTRA_SELECT_COUNT = "ImagePick_selectCount";

    /**
     * Matches the chooser's result in onActivityResult.
     */
    private static final int REQUEST_PICK = 7301;
    /** The longest side of a cropped image. */
    private static final int MAX_CUT_SIDE = 1024;

    private int mPickId;
    private boolean mCut;
    /**
     * Set by the first report so that later reports, including the one in onDestroy, are ignored.
     */
    private boolean mReported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing id reads as 0, which ImageModule never hands out, so the report for it is
        // dropped.
        mPickId = getIntent().getIntExtra(EXTRA_PICK_ID, 0);
        mCut = getIntent().getBooleanExtra(EXTRA_CUT, false);
        // When the activity is re-created, the chooser is already showing; starting another would
        // open a second picker. Its result still comes to this new instance.
        if (savedInstanceState != null) {
            return; // the system picker is already open
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection only widens what the system picker allows; only the first image is
        // used below.
        if (getIntent().getIntExtra(EXTRA_SELECT_COUNT, 1) > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(Intent.createChooser(pick, getString(R.string.utils_image_pick_title)), REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.utils_image_pick_no_app, Toast.LENGTH_SHORT).show();
            report(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        Uri picked = null;
        // A cancel or a result without data leaves picked null.
        if (resultCode == RESULT_OK && data != null) {
            picked = data.getData();
            // With multiple selection, images come in ClipData and getData can be null, so the
            // first clip item is used.
            if (picked == null && data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                picked = data.getClipData().getItemAt(0).getUri();
            }
        }
        if (picked == null) {
            report(null);
            return;
        }
        // Copying and cropping can be slow, so they run off the main thread.
        new CopyTask().execute(picked);
    }

    private class CopyTask extends AsyncTask<Uri, Void, File> {
        @Override
        protected File doInBackground(Uri... uris) {
            try {
                return copyToCache(uris[0]);
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            // On failure the user gets a toast and the picker hears "nothing picked".
            if (file == null) {
                Toast.makeText(ImagePickActivity.this, R.string.utils_image_pick_failed, Toast.LENGTH_SHORT).show();
            }
            // The picker receives a file Uri of the cached copy, not the original content Uri.
            report(file == null ? null : Uri.fromFile(file));
        }
    }

    private File copyToCache(Uri source) throws IOException {
        // The copy sits inside getCacheDir, so SettingPresenter.clearCache deletes it as well.
        File dir = new File(getCacheDir(), "imagemodule");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The name always ends in .jpg; without cut mode the bytes are copied unchanged, whatever
        // their format.
        File target = new File(dir, "pick_" + System.currentTimeMillis() + ".jpg");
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
        // Cut mode overwrites the copied file in place with the cropped JPEG.
        if (mCut) {
            cutToCentreSquare(target);
        }
        return target;
    }

    /**
     * A bounds-only decode reads the size without loading pixels. The sample then doubles until
     * the shorter side fits within 2 × MAX_CUT_SIDE. Example: a 6000×4000 image has side 4000,
     * which gives sample 2 and a 3000×2000 decode. The centre 2000×2000 square starts at x = 500,
     * y = 0 and is scaled down to 1024×1024. The result is saved as JPEG at quality 90.
     */
    private static void cutToCentreSquare(File file) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        int side = Math.min(bounds.outWidth, bounds.outHeight);
        // A failed bounds decode leaves non-positive sizes, so the file is treated as not an
        // image.
        if (side <= 0) {
            throw new IOException("not an image: " + file);
        }
        int sample = 1;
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
        // Squares no larger than MAX_CUT_SIDE keep their own size.
        if (s > MAX_CUT_SIDE) {
            square = Bitmap.createScaledBitmap(square, MAX_CUT_SIDE, MAX_CUT_SIDE, true);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    /**
     * Only the first call notifies ImageModule, but every call finishes the screen.
     */
    private void report(Uri imageUri) {
        if (!mReported) {
            mReported = true;
            ImageModule.getInstance().onPickFinished(mPickId, imageUri);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing separates a real exit, such as leaving without a pick, from a configuration
        // change. Only a real exit reports nothing picked.
        if (isFinishing() && !mReported) {
            mReported = true;
            ImageModule.getInstance().onPickFinished(mPickId, null);
        }
    }
}
