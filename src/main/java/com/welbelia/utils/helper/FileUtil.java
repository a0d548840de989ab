/*
 * Measures the app's cache folders and formats byte counts for the settings screen, and maps a
 * download URL to a stable file in the cache folder. The same URL always gives the same file name,
 * from its MD5, so a file already there can be found again. The extension comes from the URL, or
 * else from the folder name.
 */
package com.welbelia.utils.helper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/**
 * File helpers of the settings and download screens: the size of the app's caches, sizes as
 * text, and the cache file a downloaded URL is kept in. The image-file copies are those of
 * com.welbelia.utils.FileUtil.
 */
public class FileUtil extends com.welbelia.utils.FileUtil {

    /** The size of the app's internal and external cache folders, as text (see getFormatFileSize). */
    public static String getCacheFileSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // The external cache folder can be null when shared storage is unavailable; getFolderSize
        // counts null as 0.
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatFileSize(size);
    }

    /** The total size of the files under a folder (0 for null or a missing folder). */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null when the folder can't be read, which then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Recursive: subfolders at every depth add their sizes in.
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * A byte count as text with two decimals in the largest fitting unit: 0 gives "0.00KB",
     * 1536 gives "1.50KB", 3145728 gives "3.00MB".
     */
    public static String getFormatFileSize(double size) {
        // Below 1024 KB the size stays in KB even when small, e.g. 512 gives "0.50KB"; Locale.US
        // keeps the decimal point a dot on every device.
        double kb = size / 1024;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        double gb = mb / 1024;
        if (gb < 1024) {
            return String.format(Locale.US, "%.2fGB", gb);
        }
        // TB is the last unit, so larger sizes show as 1024.00TB or more.
        return String.format(Locale.US, "%.2fTB", gb / 1024);
    }

    /**
     * The file in the app's cache folder dirName that holds the download of url: named by the
     * MD5 of the URL, with the URL's own extension (e.g. ".pdf"). The folder is created; the file
     * itself may not exist yet.
     */
    public static File getUrlFile(Context context, String dirName, String url) {
        File root = context.getExternalCacheDir();
        if (root == null) {
            // Falls back to the internal cache when the external one is unavailable.
            root = context.getCacheDir();
        }
        File dir = TextUtils.isEmpty(dirName) ? root : new File(root, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A null URL is hashed as empty text, so null and empty URLs in one folder share a single
        // file.
        String name = Helper_MD5.encryptToMD5(url == null ? "" : url);
        String extension = "";
        if (!TextUtils.isEmpty(url)) {
            String last = Uri.parse(url).getLastPathSegment();
            if (last != null) {
                int dot = last.lastIndexOf('.');
                // Takes the text from the last dot only if something follows the dot and the whole
                // is at most 6 characters with the dot: "manual.pdf" gives ".pdf", while
                // "a.backup1" gives none.
                if (dot >= 0 && dot < last.length() - 1 && last.length() - dot <= 6) {
                    extension = last.substring(dot).toLowerCase(Locale.US);
                }
            }
        }
        if (TextUtils.isEmpty(extension) && !TextUtils.isEmpty(dirName)) {
            // Without such an extension the folder name is used: dirName "apk" and a URL ending in
            // "download" give the MD5 name plus ".apk".
            extension = "." + dirName;
        }
        return new File(dir, name + extension);
    }
}
