/*
 * Stand-in for the DH Bluetooth door-lock SDK (com.dh.bluelock.pub.BlueLockPub), a device's SDK that
 * is not rebuilt here. This plain stand-in lets the door-opening code run: a scan reports the doors
 * that a setting lists as in range, connecting to one of them succeeds, and opening it succeeds
 * (each opening is appended to <files dir>/dh_bluelock_opened.log). Results go to the
 * BlueLockPubCallBack on the main thread, as the app expects.
 *
 * The setting: the system property "dh.bluelock.doors", else the file <files dir>/dh_bluelock_doors.txt;
 * doors separated by ';' or new lines, each "name,address[,rssi[,deviceId]]" (rssi defaults to -60,
 * deviceId to the name). Nothing listed means no door in range.
 */
package com.dh.bluelock.pub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.object.LEDevice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BlueLockPub {

    public static final String DOORS_PROPERTY = "dh.bluelock.doors";
    public static final String DOORS_FILE = "dh_bluelock_doors.txt";
    public static final String OPENED_LOG_FILE = "dh_bluelock_opened.log";

    private static final String TAG = "BlueLockPub";
    private static final int FOUND_DELAY_MS = 100;
    private static final int STEP_DELAY_MS = 50;
    private static BlueLockPub sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Object mScanToken = new Object();
    private BlueLockPubCallBack mCallBack;
    private LEDevice mConnected;

    public static synchronized BlueLockPub bleLockInit(Context context) {
        if (sInstance == null) {
            sInstance = new BlueLockPub(context.getApplicationContext());
        }
        return sInstance;
    }

    public static synchronized void bleLockUnInit() {
        if (sInstance != null) {
            sInstance.mHandler.removeCallbacksAndMessages(null);
            sInstance.mConnected = null;
            sInstance = null;
        }
    }

    private BlueLockPub(Context context) {
        mContext = context;
    }

    public void setResultCallBack(BlueLockPubCallBack callBack) {
        mCallBack = callBack;
    }

    /** Reports each door in range, then the end of the scan after timeoutMillis. */
    public void scanDevice(int timeoutMillis) {
        stopScanDevice();
        final List<LEDevice> doors = doorsInRange();
        long now = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < doors.size(); i++) {
            final LEDevice door = doors.get(i);
            mHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    if (mCallBack != null) mCallBack.scanDeviceCallBack(door, 0, door.getRssi());
                }
            }, mScanToken, now + FOUND_DELAY_MS + i);
        }
        mHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) mCallBack.scanDeviceEndCallBack(0);
            }
        }, mScanToken, now + Math.max(timeoutMillis, FOUND_DELAY_MS + doors.size()));
    }

    public void stopScanDevice() {
        mHandler.removeCallbacksAndMessages(mScanToken);
    }

    /** Connects to a door in range: reports connecting, then the services found (1, then 2). */
    public void connectDevice(final LEDevice device) {
        final boolean inRange = device != null && find(device) != null;
        post(new Runnable() {
            @Override
            public void run() {
                if (mCallBack == null) return;
                if (!inRange) {
                    mCallBack.connectDeviceCallBack(1, 1);
                    return;
                }
                mConnected = device;
                mCallBack.connectingDeviceCallBack(0);
            }
        }, 0);
        if (inRange) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mCallBack != null && mConnected == device) mCallBack.servicefoundCallBack(0, 1);
                }
            }, STEP_DELAY_MS);
            post(new Runnable() {
                @Override
                public void run() {
                    if (mCallBack != null && mConnected == device) mCallBack.servicefoundCallBack(0, 2);
                }
            }, 2 * STEP_DELAY_MS);
        }
    }

    /** Opens the connected door: reports "opening" (11), then success (0); anything else fails (1). */
    public void openDevice(final LEDevice device, final String deviceId, final String password) {
        final boolean ok = device != null && mConnected == device && find(device) != null;
        post(new Runnable() {
            @Override
            public void run() {
                if (mCallBack == null) return;
                if (!ok) {
                    mCallBack.openCloseDeviceCallBack(1, 0);
                    return;
                }
                mCallBack.openCloseDeviceCallBack(11, 0);
            }
        }, 0);
        if (ok) {
            post(new Runnable() {
                @Override
                public void run() {
                    recordOpening(device, deviceId);
                    if (mCallBack != null) mCallBack.openCloseDeviceCallBack(0, 0);
                }
            }, STEP_DELAY_MS);
        }
    }

    /** Drops the connection: reports the disconnection, then the connection state 0 (closed). */
    public void disconnectDevice(final LEDevice device) {
        post(new Runnable() {
            @Override
            public void run() {
                boolean wasConnected = mConnected != null && mConnected == device;
                if (wasConnected) {
                    mConnected = null;
                }
                if (mCallBack == null) return;
                mCallBack.disconnectDeviceCallBack(wasConnected ? 0 : 1, 0);
                if (wasConnected) {
                    mCallBack.connectDeviceCallBack(0, 0);
                }
            }
        }, 0);
    }

    private void post(Runnable r, long delay) {
        mHandler.postDelayed(r, delay);
    }

    private LEDevice find(LEDevice device) {
        for (LEDevice door : doorsInRange()) {
            if (door.getDeviceAddr() != null && door.getDeviceAddr().equals(device.getDeviceAddr())) {
                return door;
            }
        }
        return null;
    }

    private void recordOpening(LEDevice device, String deviceId) {
        String line = new Date() + "\t" + device.getDeviceName() + "\t" + device.getDeviceAddr() + "\t" + deviceId;
        Log.i(TAG, "opened " + line);
        FileWriter w = null;
        try {
            w = new FileWriter(new File(mContext.getFilesDir(), OPENED_LOG_FILE), true);
            w.write(line + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (w != null) {
                try {
                    w.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private List<LEDevice> doorsInRange() {
        String setting = System.getProperty(DOORS_PROPERTY);
        if (setting == null) {
            setting = readFile(new File(mContext.getFilesDir(), DOORS_FILE));
        }
        List<LEDevice> doors = new ArrayList<LEDevice>();
        if (setting == null) {
            return doors;
        }
        for (String entry : setting.split("[;\\n]")) {
            String[] f = entry.trim().split(",");
            if (f.length < 2 || f[0].trim().isEmpty()) {
                continue;
            }
            String name = f[0].trim();
            String addr = f[1].trim();
            int rssi = -60;
            if (f.length > 2) {
                try {
                    rssi = Integer.parseInt(f[2].trim());
                } catch (NumberFormatException ignored) {
                }
            }
            String id = f.length > 3 && !f[3].trim().isEmpty() ? f[3].trim() : name;
            doors.add(new LEDevice(name, addr, id, rssi));
        }
        return doors;
    }

    private static String readFile(File file) {
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buf = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < buf.length && (n = in.read(buf, off, buf.length - off)) > 0) {
                off += n;
            }
            return new String(buf, 0, off, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
