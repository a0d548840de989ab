/*
 * Screen that renders a local PDF into a vertical list of page images. onCreate reads the title,
 * address and optional local path from the intent, shows the file directly when it exists and
 * otherwise downloads it through PdfViewerHelper. A ViewAnimator switches between the page list, a
 * loading view and a failure text, and tapping the failure text retries the download. The
 * PdfRenderer and its file descriptor are the shared state: showPdf opens them, the adapter
 * renders pages from them on demand, and closeRenderer releases them before any reopen and in
 * onDestroy.
 */
package com.welbelia.utils.pdfViewer.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.utils.R;
import com.welbelia.utils.pdfViewer.PdfViewerHelper;

import java.io.File;
import java.io.IOException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Shows a PDF page by page. Started with an address it downloads the file first; the pages are
 * drawn by the platform's PdfRenderer, each as wide as the list.
 */
public class PdfViewerActivity extends AppCompatActivity {

    public static final String EXTRA_TITLE = "PdfViewer_title";
    public static final String EXTRA_URL = "PdfViewer_url";
    public static final String EXTRA_LOCAL_PATH = "PdfViewer_localPath";

    // ViewAnimator children
    private static final int CHILD_PAGES = 0;
    /**
     * These indices must match the order of the ViewAnimator's children in the layout: the page
     * list first, then loading, then failure.
     */
    private static final int CHILD_LOADING = 1;
    private static final int CHILD_FAIL = 2;

    private ViewAnimator mViewAnimator;
    private RecyclerView mPagesRv;
    private TextView mFailTv;

    private String mUrl;
    /**
     * Kept so that a retry can cancel the previous download's delivery and onDestroy can drop a
     * pending one.
     */
    private Subscription mDownloadSubscription;

    /**
     * Opened together and owned by this screen; mPdfRenderer reads through mFileDescriptor, so
     * both stay open while the adapter may render pages and are closed together by closeRenderer.
     */
    private ParcelFileDescriptor mFileDescriptor;
    private PdfRenderer mPdfRenderer;

    /**
     * Downloads the PDF at the address and shows it.
     */
    public static void start(Context context, String title, String pdfUrl) {
        Intent intent = new Intent(context, PdfViewerActivity.class);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, pdfUrl);
        context.startActivity(intent);
    }

    /**
     * Shows a PDF already downloaded from the address.
     */
    public static void start4LocalFile(Context context, String title, String pdfUrl, String localPath) {
        // The address travels with the path so the screen can download again when the file no
        // longer exists or a retry is tapped.
        Intent intent = new Intent(context, PdfViewerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, pdfUrl);
        intent.putExtra(EXTRA_LOCAL_PATH, localPath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.utils_activity_pdf_viewer);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // An empty or missing title falls back to the utils_pdf_viewer_title string.
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.utils_pdf_viewer_title) : title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mViewAnimator = (ViewAnimator) findViewById(R.id.viewAnimator_utils_pdf_viewer);
        mPagesRv = (RecyclerView) findViewById(R.id.pagesRv_utils_pdf_viewer);
        mFailTv = (TextView) findViewById(R.id.failTv_utils_pdf_viewer);
        mPagesRv.setLayoutManager(new LinearLayoutManager(this));

        mUrl = getIntent().getStringExtra(EXTRA_URL);
        // The failure text doubles as a retry button; every failure, including a file that cannot
        // be opened, retries the download from mUrl.
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });

        String localPath = getIntent().getStringExtra(EXTRA_LOCAL_PATH);
        // A path whose file was deleted, for example when the cache was cleared, falls back to
        // downloading from the address.
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            showPdf(new File(localPath));
        } else {
            download();
        }
    }

    private void download() {
        // Without an address nothing can be fetched, so the failure view shows at once, and
        // tapping it leads back here.
        if (TextUtils.isEmpty(mUrl)) {
            showFail(getString(R.string.utils_pdf_viewer_no_file));
            return;
        }
        mViewAnimator.setDisplayedChild(CHILD_LOADING);
        // A running download is unsubscribed before a new one starts, so only the latest result
        // can reach showPdf; the earlier transfer itself keeps running in the background.
        if (mDownloadSubscription != null) {
            mDownloadSubscription.unsubscribe();
        }
        // Downloads here always go to the default cache folder, not to a folder a caller of
        // PdfViewerHelper.showPdf may have chosen.
        mDownloadSubscription = PdfViewerHelper.downloadPdf(mUrl, PdfViewerHelper.getDefaultDir(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        showPdf(file);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        showFail(getString(R.string.utils_pdf_viewer_download_failed));
                    }
                });
    }

    private void showPdf(File file) {
        // Any previously shown document is released first, so a second showPdf after a retry does
        // not keep the old descriptor open.
        closeRenderer();
        try {
            mFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            mPdfRenderer = new PdfRenderer(mFileDescriptor);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            closeRenderer();
            showFail(getString(R.string.utils_pdf_viewer_open_failed));
            return;
        }
        // A document with no pages shows the open-failed text; the renderer stays open until the
        // next showPdf or onDestroy.
        if (mPdfRenderer.getPageCount() == 0) {
            showFail(getString(R.string.utils_pdf_viewer_open_failed));
            return;
        }
        // A fresh adapter makes the list rebuild all rows for the new renderer.
        mPagesRv.setAdapter(new PageAdapter());
        mViewAnimator.setDisplayedChild(CHILD_PAGES);
    }

    private void showFail(String msg) {
        mFailTv.setText(msg);
        mViewAnimator.setDisplayedChild(CHILD_FAIL);
    }

    /**
     * Draws one page as wide as the list, keeping its proportions.
     */
    private Bitmap renderPage(int index, int width) {
        // A PdfRenderer allows only one open page at a time, so the page is closed in finally even
        // when creating the bitmap fails.
        PdfRenderer.Page page = mPdfRenderer.openPage(index);
        try {
            int w = width > 0 ? width : page.getWidth();
            // Height scales with the width: a 612×792 page drawn 1080 pixels wide gets
            // 792*1080/612 = 1397 pixels. The long product avoids int overflow, and the two max(1,
            // ...) guards keep a zero page width from dividing by zero and a zero height from
            // making an empty bitmap.
            int h = Math.max(1, (int) ((long) page.getHeight() * w / Math.max(1, page.getWidth())));
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // PDF pages may leave their background transparent, so the bitmap is filled with white
            // before rendering.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } finally {
            page.close();
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<PageVh> {

        @Override
        public PageVh onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is a plain ImageView spanning the list's width; adjustViewBounds lets its
            // height follow the bitmap's proportions, and the bottom margin puts 4dp between
            // pages.
            ImageView imageView = new ImageView(parent.getContext());
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = (int) (4 * parent.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(lp);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new PageVh(imageView);
        }

        @Override
        public void onBindViewHolder(PageVh holder, int position) {
            // The renderer is null after closeRenderer, so any row bound at that point stays
            // empty.
            if (mPdfRenderer == null) {
                return;
            }
            // Before the first layout the list's width is 0, so the screen width is used instead.
            int width = mPagesRv.getWidth();
            if (width <= 0) {
                width = getResources().getDisplayMetrics().widthPixels;
            }
            // Pages are rendered on the main thread at every bind and no bitmap is cached, so
            // scrolling back renders a page again.
            holder.mPageIv.setImageBitmap(renderPage(position, width));
            // Describes the row by page number and total, for example the first of 12 pages as 1
            // and 12 filled into utils_pdf_viewer_page.
            holder.mPageIv.setContentDescription(getString(R.string.utils_pdf_viewer_page, position + 1, getItemCount()));
        }

        @Override
        public int getItemCount() {
            return mPdfRenderer == null ? 0 : mPdfRenderer.getPageCount();
        }
    }

    private static class PageVh extends RecyclerView.ViewHolder {
        final ImageView mPageIv;

        PageVh(ImageView itemView) {
            super(itemView);
            mPageIv = itemView;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow, enabled in onCreate, closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void closeRenderer() {
        // The renderer is closed before the descriptor it reads from; both are set to null, so a
        // second call does nothing.
        if (mPdfRenderer != null) {
            mPdfRenderer.close();
            mPdfRenderer = null;
        }
        if (mFileDescriptor != null) {
            try {
                mFileDescriptor.close();
            } catch (IOException ignored) {
            }
            mFileDescriptor = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a late download from calling showPdf on a destroyed screen.
        if (mDownloadSubscription != null) {
            mDownloadSubscription.unsubscribe();
        }
        // Removing the adapter before closing stops any further bind from reaching the renderer.
        mPagesRv.setAdapter(null);
        closeRenderer();
        super.onDestroy();
    }
}
