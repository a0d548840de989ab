/*
 * Stand-in for Tencent MMKV (com.tencent.mmkv.MMKV). The real library is served but native (it
 * maps its files through JNI), so it cannot load on the JVM. This is a key-value store per id,
 * kept in memory and written through to one file per id under <files dir>/mmkv, with the calls
 * utils/mmkv/MMKVHelper makes. In MULTI_PROCESS_MODE a read first reloads the file if another
 * process changed it.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MMKV {

    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static File sRootDir;
    private static final Map<String, MMKV> sInstances = new HashMap<String, MMKV>();

    /** Sets the root folder (<files dir>/mmkv) and returns its path. */
    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        synchronized (sInstances) {
            if (!root.equals(sRootDir)) {
                sInstances.clear();
            }
            sRootDir = root;
        }
        root.mkdirs();
        return root.getAbsolutePath();
    }

    public static MMKV mmkvWithID(String mmapID, int mode) {
        synchronized (sInstances) {
            if (sRootDir == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            MMKV kv = sInstances.get(mmapID);
            if (kv == null) {
                kv = new MMKV(new File(sRootDir, mmapID), mode);
                sInstances.put(mmapID, kv);
            }
            return kv;
        }
    }

    private final File mFile;
    private final int mMode;
    private final Properties mValues = new Properties();
    private long mLoadedStamp = -1;

    private MMKV(File file, int mode) {
        mFile = file;
        mMode = mode;
        load();
    }

    public synchronized String getString(String key, String defaultValue) {
        refresh();
        return mValues.getProperty(key, defaultValue);
    }

    /**
     * Every value is held as text in a Properties file, so any getter that can parse the stored
     * string reads it back. Real MMKV instead keeps typed binary values in a memory-mapped file,
     * handled by native code.
     */
    public synchronized boolean putString(String key, String value) {
        refresh();
        if (value == null) {
            mValues.remove(key);
        } else {
            mValues.setProperty(key, value);
        }
        return save();
    }

    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        refresh();
        String v = mValues.getProperty(key);
        return v == null ? defaultValue : Boolean.parseBoolean(v);
    }

    public synchronized boolean putBoolean(String key, boolean value) {
        refresh();
        mValues.setProperty(key, String.valueOf(value));
        return save();
    }

    public synchronized int getInt(String key, int defaultValue) {
        refresh();
        String v = mValues.getProperty(key);
        if (v == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public synchronized boolean putInt(String key, int value) {
        refresh();
        mValues.setProperty(key, String.valueOf(value));
        return save();
    }

    /**
     * Changes from other processes are noticed only by comparing the file's modification time and
     * length on each access. Real MMKV coordinates processes through file locks in its native
     * code.
     */
    private void refresh() {
        if (mMode == MULTI_PROCESS_MODE && stamp() != mLoadedStamp) {
            load();
        }
    }

    private long stamp() {
        return mFile.exists() ? mFile.lastModified() ^ (mFile.length() << 32) : -1;
    }

    private void load() {
        mValues.clear();
        if (mFile.exists()) {
            InputStream in = null;
            try {
                in = new FileInputStream(mFile);
                mValues.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                close(in);
            }
        }
        mLoadedStamp = stamp();
    }

    private boolean save() {
        File dir = mFile.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        File tmp = new File(mFile.getPath() + ".tmp");
        OutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            mValues.store(out, null);
            out.close();
            out = null;
            if (!tmp.renameTo(mFile)) {
                mFile.delete();
                if (!tmp.renameTo(mFile)) {
                    return false;
                }
            }
            mLoadedStamp = stamp();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
