/*
 * Downloads a PDF to a local file and opens it in PdfViewerActivity, or hands its address to
 * another app. showPdf is the entry point: it checks the address, tells the listener before and
 * after, and either fires an ACTION_VIEW chooser or subscribes to downloadPdf on the io scheduler,
 * taking the result back on the main thread. downloadPdf wraps the blocking download, which writes
 * to a .part file and renames it into place under a name built from the address's MD5 hash.
 * Because of that name, the same address always maps to the same file and a later download
 * replaces it. PdfViewerActivity reuses downloadPdf and getDefaultDir for its own retries.
 */
package com.welbelia.utils.pdfViewer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.welbelia.utils.R;
import com.welbelia.utils.pdfViewer.view.base.PdfViewerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import gui.NoticeDetailBean;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Fetches a PDF from its address and shows it in PdfViewerActivity.
 */
public class PdfViewerHelper {

    /**
     * Used for both the connect and the read timeout, so a transfer that receives nothing for 30
     * seconds fails with an IOException.
     */
    private static final int TIMEOUT_MS = 30 * 1000;

    /**
     * Told before the download starts and after it ends.
     */
    public interface OnShowPdfListener {
        /**
         * In the openByOtherApp path both callbacks run straight away on the calling thread; with
         * a download, onAfterDownLoadPdf runs on the main thread once it ends.
         */
        void onPreDownLoadPdf();

        void onAfterDownLoadPdf(boolean isSuccess);
    }

    /**
     * Downloads the PDF, then shows it under the notice's title.
     *
     * @param activity       the screen to start from
     * @param noticeDetailBean the notice the PDF belongs to (its title is shown)
     * @param pdfUrl         the address of the PDF
     * @param listener       told before and after the download; may be null
     * @param downloadDir    where to keep the file; null for the app's cache
     * @param openByOtherApp true to hand the address to another app (a browser or PDF reader)
     *                       instead of the app's own viewer
     */
    public static void showPdf(final Activity activity, NoticeDetailBean noticeDetailBean, final String pdfUrl,
                               final OnShowPdfListener listener, File downloadDir, boolean openByOtherApp) {
        // A null notice gives a null title, which both the chooser and the viewer accept; the
        // viewer then shows its default title.
        final String title = noticeDetailBean == null ? null : noticeDetailBean.getTitle();

        // An empty address is rejected before the listener is told anything, so neither callback
        // runs for it.
        if (TextUtils.isEmpty(pdfUrl)) {
            android.widget.Toast.makeText(activity, R.string.utils_pdf_viewer_no_file, android.widget.Toast.LENGTH_SHORT).show();
            return;
        }

        if (openByOtherApp) {
            if (listener != null) {
                listener.onPreDownLoadPdf();
            }
            boolean opened = true;
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfUrl));
                // When no app handles the address, ActivityNotFoundException reports false to the
                // listener instead of crashing.
                activity.startActivity(Intent.createChooser(intent, title));
            } catch (ActivityNotFoundException e) {
                opened = false;
            }
            if (listener != null) {
                listener.onAfterDownLoadPdf(opened);
            }
            return;
        }

        if (listener != null) {
            listener.onPreDownLoadPdf();
        }
        // Example: with downloadDir null the file lands in <cacheDir>/pdf/<32 hex digits>.pdf.
        final File dir = downloadDir != null ? downloadDir : getDefaultDir(activity);
        downloadPdf(pdfUrl, dir)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        if (listener != null) {
                            listener.onAfterDownLoadPdf(true);
                        }
                        // The download may finish after the screen was closed; the listener is
                        // still told, but no viewer is started.
                        if (!activity.isFinishing()) {
                            // The viewer gets the address along with the local path, so it can
                            // fetch the file again if it disappears.
                            PdfViewerActivity.start4LocalFile(activity, title, pdfUrl, file.getAbsolutePath());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (listener != null) {
                            listener.onAfterDownLoadPdf(false);
                        }
                        if (!activity.isFinishing()) {
                            android.widget.Toast.makeText(activity, R.string.utils_pdf_viewer_download_failed, android.widget.Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The folder PDFs are kept in when the caller names none.
     */
    public static File getDefaultDir(Context context) {
        return new File(context.getCacheDir(), "pdf");
    }

    /**
     * Downloads the address into the folder (one file per address) when subscribed; emits the
     * file.
     */
    public static Observable<File> downloadPdf(final String pdfUrl, final File dir) {
        // Nothing happens until subscription, and every subscription runs a fresh download. The
        // isUnsubscribed checks only drop the result; they do not stop a transfer that is already
        // running.
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                try {
                    File file = download(pdfUrl, dir);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(file);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        });
    }

    private static File download(String pdfUrl, File dir) throws IOException {
        // exists() is checked first because mkdirs returns false for a folder that already exists.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, fileNameOf(pdfUrl));
        // Bytes go to a .part file, so the target name only appears once a download is complete; a
        // failed run leaves only the .part file, which the next run overwrites.
        File part = new File(dir, target.getName() + ".part");

        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            URL url = new URL(pdfUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setInstanceFollowRedirects(true);
            // Any final status other than 200, such as 404, aborts with an IOException before any
            // file is opened.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + pdfUrl);
            }
            in = connection.getInputStream();
            out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            int n;
            long total = 0;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                total += n;
            }
            out.flush();
            // A zero-byte body counts as a failure, so an empty file is never renamed into place.
            if (total == 0) {
                throw new IOException("empty file from " + pdfUrl);
            }
        } finally {
            // Streams and the connection are released on every path before the rename, so the
            // .part file is closed when it is moved.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        // The old file is removed first because File.renameTo may fail on some platforms when the
        // target already exists.
        if (target.exists()) {
            target.delete();
        }
        if (!part.renameTo(target)) {
            throw new IOException("cannot write " + target);
        }
        return target;
    }

    private static String fileNameOf(String pdfUrl) {
        try {
            // The name is the MD5 of the address's UTF-8 bytes as 32 lowercase hex digits, so
            // equal addresses share a file; a byte of -1 prints as ff because %02x formats a byte
            // as its unsigned value.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(pdfUrl.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString() + ".pdf";
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Java requires every platform to support MD5 and UTF-8, so this fallback, a hex
            // String.hashCode name, is not normally reached.
            return Integer.toHexString(pdfUrl.hashCode()) + ".pdf";
        }
    }
}
