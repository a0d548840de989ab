package com.welbelia.mainland.publibs.imagemodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.mainland.publibs.imagemodule.view.ImagePickActivity;
import com.welbelia.mainland.publibs.imagemodule.view.ImagePreviewActivity;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

/**
 * The app's image pieces: picking one image from the device, showing images full screen, and
 * uploading image files through the app's own server requests.
 * <p>
 * The preview settings (setLongClickEnable, showImgPagerIndicator, setShowOriginalImage) apply to
 * the next showMultiImagePreviewPage call only; after it they return to their defaults.
 */
public class ImageModule {

    private static ImageModule sInstance;

    /** Long press on an image offers to save it. Default true. */
    private boolean mLongClickEnable = true;
    /** Shows "n/total" under the images. Default false. */
    private boolean mShowImgPagerIndicator = false;
    /** Loads images at their own size instead of the screen's. Default false. */
    private boolean mShowOriginalImage = false;
    /** Titles of the next preview's images, shown with the indicator. Default none. */
    private ArrayList<String> mImgTitleList;

    private final SparseArray<SingleImgPicker> mPickers = new SparseArray<>();
    private int mNextPickId = 1;

    public static synchronized ImageModule getInstance() {
        if (sInstance == null) {
            sInstance = new ImageModule();
        }
        return sInstance;
    }

    private ImageModule() {
    }

    // ---------------------------------------------------------------- pick

    /**
     * Told each picked image: a file Uri of a copy in the app's cache.
     */
    public interface SingleImgPicker {
        void onSingleImgPickSucc(Uri imageUri);
    }

    /**
     * Also told when nothing was picked (cancelled or unreadable).
     */
    public interface SingleImgPicker1 extends SingleImgPicker {
        void onSingleImgPickFail();
    }

    public SingleImgPickerBuilder createSingleImgPickerBuilder(Activity activity, SingleImgPicker singleImgPicker) {
        return new SingleImgPickerBuilder(activity, singleImgPicker);
    }

    /**
     * Sets up one pick. Of setSingleChooseMode and setSingleChooseAndCutMode the last one called
     * holds; the cut mode crops the picked image to its centre square.
     */
    public class SingleImgPickerBuilder {
        private final Activity mActivity;
        private final SingleImgPicker mPicker;
        private int mSelectCount = 1;
        private boolean mCut = false;

        SingleImgPickerBuilder(Activity activity, SingleImgPicker picker) {
            mActivity = activity;
            mPicker = picker;
        }

        /** How many images the picker may select; each one selected is handed on in turn. */
        public SingleImgPickerBuilder setSelectCount(int selectCount) {
            mSelectCount = Math.max(1, selectCount);
            return this;
        }

        public SingleImgPickerBuilder setSingleChooseAndCutMode() {
            mCut = true;
            return this;
        }

        public SingleImgPickerBuilder setSingleChooseMode() {
            mCut = false;
            return this;
        }

        public void startPick() {
            int pickId;
            synchronized (mPickers) {
                pickId = mNextPickId++;
                mPickers.put(pickId, mPicker);
            }
            Intent intent = new Intent(mActivity, ImagePickActivity.class);
            intent.putExtra(ImagePickActivity.EXTRA_PICK_ID, pickId);
            intent.putExtra(ImagePickActivity.EXTRA_CUT, mCut);
            intent.putExtra(ImagePickActivity.EXTRA_SELECT_COUNT, mSelectCount);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Called by the pick screen when it ends; imageUris null means nothing was picked.
     */
    public void onPickFinished(int pickId, List<Uri> imageUris) {
        SingleImgPicker picker;
        synchronized (mPickers) {
            picker = mPickers.get(pickId);
            mPickers.remove(pickId);
        }
        if (picker == null) {
            return;
        }
        if (imageUris != null) {
            for (Uri imageUri : imageUris) {
                picker.onSingleImgPickSucc(imageUri);
            }
        } else if (picker instanceof SingleImgPicker1) {
            ((SingleImgPicker1) picker).onSingleImgPickFail();
        }
    }

    // ---------------------------------------------------------------- preview

    public ImageModule setLongClickEnable(boolean longClickEnable) {
        mLongClickEnable = longClickEnable;
        return this;
    }

    public ImageModule showImgPagerIndicator(boolean show) {
        mShowImgPagerIndicator = show;
        return this;
    }

    /**
     * Titles for the next preview, one per image in the same order.
     */
    public ImageModule setImgTitleList(ArrayList<String> imgTitleList) {
        mImgTitleList = imgTitleList;
        return this;
    }

    public ImageModule setShowOriginalImage(boolean showOriginalImage) {
        mShowOriginalImage = showOriginalImage;
        return this;
    }

    /**
     * Shows the images (web addresses or local file paths) full screen, starting at one of them.
     */
    public void showMultiImagePreviewPage(Context context, List<String> imageUrls, int position) {
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> titles = mImgTitleList == null ? null : new ArrayList<String>();
        if (imageUrls != null) {
            for (int i = 0; i < imageUrls.size(); i++) {
                String url = imageUrls.get(i);
                if (!TextUtils.isEmpty(url)) {
                    urls.add(url);
                    if (titles != null) {
                        titles.add(i < mImgTitleList.size() ? mImgTitleList.get(i) : null);
                    }
                }
            }
        }
        boolean longClickEnable = mLongClickEnable;
        boolean showIndicator = mShowImgPagerIndicator;
        boolean showOriginal = mShowOriginalImage;
        resetPreviewSettings();
        if (urls.isEmpty()) {
            return;
        }
        if (position < 0 || position >= urls.size()) {
            position = 0;
        }
        ImagePreviewActivity.start(context, urls, titles, position, longClickEnable, showIndicator, showOriginal);
    }

    /**
     * Shows the images of a list given as text: a JSON array of addresses
     * (["http://a/1.jpg","http://a/2.jpg"]) or addresses separated by commas.
     */
    public void showMultiImagePreviewPage(Context context, String imageListStr) {
        showMultiImagePreviewPage(context, parseImageList(imageListStr), 0);
    }

    private void resetPreviewSettings() {
        mLongClickEnable = true;
        mShowImgPagerIndicator = false;
        mShowOriginalImage = false;
        mImgTitleList = null;
    }

    private static List<String> parseImageList(String imageListStr) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(imageListStr)) {
            return list;
        }
        String str = imageListStr.trim();
        if (str.startsWith("[")) {
            try {
                JSONArray array = new JSONArray(str);
                for (int i = 0; i < array.length(); i++) {
                    String url = array.optString(i, null);
                    if (!TextUtils.isEmpty(url)) {
                        list.add(url.trim());
                    }
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (String url : str.split(",")) {
            if (!TextUtils.isEmpty(url.trim())) {
                list.add(url.trim());
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- upload

    /**
     * Uploads the image files one request each (the callback makes the request for each file) and
     * gives the parsed answers in the order of the files. No files give an empty list; any failed
     * upload fails the whole.
     */
    public <T> Observable<ArrayList<T>> uploadMutilImages(final Context context,
                                                          final ServerOption serverOption,
                                                          final UploadMultiImageCallback callback,
                                                          ArrayList<String> localImagePaths,
                                                          final Func1<String, T> resultParser) {
        if (localImagePaths == null || localImagePaths.isEmpty()) {
            return Observable.just(new ArrayList<T>());
        }
        final Context appContext = context.getApplicationContext();
        List<Observable<T>> uploads = new ArrayList<>();
        for (final String path : localImagePaths) {
            Observable<T> upload = Observable.fromCallable(new Callable<HttpRequestable>() {
                @Override
                public HttpRequestable call() throws Exception {
                    File file = new File(path);
                    byte[] bytes = readFile(file);
                    return (HttpRequestable) callback.createUploadImageRequestable(file.getName(), bytes);
                }
            }).flatMap(new Func1<HttpRequestable, Observable<String>>() {
                @Override
                public Observable<String> call(HttpRequestable requestable) {
                    return uploadOne(appContext, serverOption, requestable);
                }
            }).map(resultParser)
                    .subscribeOn(Schedulers.io());
            uploads.add(upload);
        }
        return Observable.zip(uploads, new FuncN<ArrayList<T>>() {
            @Override
            @SuppressWarnings("unchecked")
            public ArrayList<T> call(Object... args) {
                ArrayList<T> results = new ArrayList<>();
                for (Object arg : args) {
                    results.add((T) arg);
                }
                return results;
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    private static Observable<String> uploadOne(Context context, ServerOption serverOption, HttpRequestable requestable) {
        return new ModelSource<String>(context, serverOption, requestable, new Func1<String, String>() {
            @Override
            public String call(String s) {
                return s;
            }
        }).setIsDataValidFun(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return !TextUtils.isEmpty(s);
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, false)
                .setMode(2)
                .Observable();
    }

    private static byte[] readFile(File file) throws IOException {
        if (!file.isFile()) {
            throw new IOException("no image file " + file);
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            if (off != bytes.length) {
                throw new IOException("short read of " + file);
            }
            return bytes;
        } finally {
            in.close();
        }
    }
}
