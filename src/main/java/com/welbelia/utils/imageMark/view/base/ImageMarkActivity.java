/*
 * Loads the image named by the EXTRA_IMAGE_PATH extra, downsampled and turned upright, into an
 * ImageMarkCanvasView and wires the undo, clear and save buttons to it. save() either writes the
 * canvas's marked bitmap as a JPEG in the cache's "imageMark" folder or, with no marks, reports an
 * unmarked result. sendResult sets the activity result and pushes the same object to a static
 * subject; onDestroy reports an unmarked result when the page closes any other way, so each
 * finished page reports once.
 */
package com.welbelia.utils.imageMark.view.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.welbelia.utils.R;
import com.welbelia.utils.imageMark.model.bean.ImageMarkResultObj;
import com.welbelia.utils.imageMark.view.widget.ImageMarkCanvasView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The marking page: shows one image, lets the user draw marks on it and saves the marked image as
 * a new JPEG file beside the app's cache. The outcome (an ImageMarkResultObj) is the activity's
 * result (extra EXTRA_RESULT) and is also emitted to observeNextResult().
 */
public class ImageMarkActivity extends AppCompatActivity {

    /**
     * Extras: the path of the image file to open, and the ImageMarkResultObj handed back.
     */
    public static final String EXTRA_IMAGE_PATH = "ImageMark_imagePath";
    public static final String EXTRA_RESULT = "ImageMark_result";

    /** The longest side the image is loaded at. */
    private static final int MAX_SIDE = 2048;

    /**
     * Shared by every instance, and a PublishSubject replays nothing, so a subscriber only sees
     * results emitted after it subscribes.
     */
    private static final PublishSubject<ImageMarkResultObj> sResults = PublishSubject.create();

    private ImageMarkCanvasView mCanvasView;
    private String mImagePath;
    /**
     * Set by sendResult so onDestroy does not report a second time.
     */
    private boolean mResultSent;

    /**
     * Launched with startActivity, so this caller gets the outcome through observeNextResult
     * rather than onActivityResult.
     */
    public static void start(Activity activity, String imagePath) {
        Intent intent = new Intent(activity, ImageMarkActivity.class);
        intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
        activity.startActivity(intent);
    }

    /**
     * The outcome of the next marking page to close: marked when the user saved, not marked when
     * the user left without saving.
     */
    public static Observable<ImageMarkResultObj> observeNextResult() {
        // first() completes after one emission, so each returned Observable follows one page.
        return sResults.first();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.utils_activity_image_mark);
        setTitle(R.string.utils_image_mark_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // May be null; loadBitmap then returns null and the page closes.
        mImagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        mCanvasView = (ImageMarkCanvasView) findViewById(R.id.canvasV_utils_image_mark);
        Button undoBtn = (Button) findViewById(R.id.undoBtn_utils_image_mark);
        Button clearBtn = (Button) findViewById(R.id.clearBtn_utils_image_mark);
        Button saveBtn = (Button) findViewById(R.id.saveBtn_utils_image_mark);

        Bitmap bitmap = loadBitmap(mImagePath);
        if (bitmap == null) {
            Toast.makeText(this, R.string.utils_image_mark_load_failed, Toast.LENGTH_SHORT).show();
            // Finishing here leaves mResultSent false, so onDestroy still reports an unmarked
            // result for this path.
            finish();
            return;
        }
        mCanvasView.setImageBitmap(bitmap);

        undoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCanvasView.undo();
            }
        });
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCanvasView.clear();
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // With nothing drawn, saving counts as leaving unchanged and writes no file.
        if (!mCanvasView.hasMarks()) {
            sendResult(new ImageMarkResultObj(mImagePath, null));
            finish();
            return;
        }
        Bitmap marked = mCanvasView.createMarkedBitmap();
        File dir = new File(getCacheDir(), "imageMark");
        // A timestamped name gives each save its own file; the original image is left as it was.
        File file = new File(dir, "mark_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            // A directory that cannot be made becomes an IOException so both failures take the
            // same toast path.
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            out = new FileOutputStream(file);
            // compress returns false instead of throwing when it cannot write; 90 is the JPEG
            // quality out of 100.
            if (!marked.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("cannot write " + file);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.utils_image_mark_save_failed, Toast.LENGTH_SHORT).show();
            // On failure the page stays open with its marks so the user can try again, and nothing
            // is reported.
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached only after finally has closed the stream, so the file is complete when its path
        // is handed out.
        sendResult(new ImageMarkResultObj(mImagePath, file.getAbsolutePath()));
        finish();
    }

    private void sendResult(ImageMarkResultObj result) {
        mResultSent = true;
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, result);
        // RESULT_OK only for a saved marked image; the data always carries the result object.
        setResult(result.isMarked() ? RESULT_OK : RESULT_CANCELED, data);
        // Emitted after setResult, so the subject and the activity result carry the same object.
        sResults.onNext(result);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes without saving; onDestroy then reports the unmarked result.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the activity is destroyed only to be recreated, as on
        // rotation, so no result is sent then.
        if (isFinishing() && !mResultSent) {
            sendResult(new ImageMarkResultObj(mImagePath, null));
        }
    }

    /**
     * Loads the image no larger than MAX_SIDE, turned upright as its EXIF data says.
     */
    private static Bitmap loadBitmap(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This first decode reads only the size, without allocating pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // Doubles the sample until the longer side fits: e.g. 5000x3000 gives 5000/2 = 2500, still
        // over 2048, so sample 4 and about 1250x750.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Only the three pure rotations are handled; any other orientation value leaves the image
        // as decoded.
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // For 90 and 270 the rotated copy swaps width and height; the last argument filters it
            // smoothly.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }
}
