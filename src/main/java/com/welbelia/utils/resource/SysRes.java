/*
 * Gathers unrelated static helpers that guard against null input and return quietly or with an
 * empty string instead of throwing. The helpers that start intents add FLAG_ACTIVITY_NEW_TASK so
 * any context can call them, and they log an ActivityNotFoundException instead of passing it on.
 * Language choices go through LanguageHelper's slots, and caller logging goes through L.callerOf.
 */
package com.welbelia.utils.resource;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.welbelia.leethink.badger.SystemLauncherAppIconBadgeUtil;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small system and view helpers used across the screens: visibility, soft keyboard, device and
 * app information, e-mail and app launching, and the language-mode choice.
 */
public class SysRes {

    private static final String TAG = "SysRes";

    private static final Pattern EMAIL_PATTERN = Pattern.compile(
            "^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)*\\.[A-Za-z]{2,}$");

    //<editor-fold desc="views">
    public static void setVisibleOrGone(View view, boolean visible) {
        if (view != null) {
            // GONE frees the view's layout space; setVisibleOrInvisible below keeps it.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setVisibleOrInvisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Shows (and focuses) or hides the soft keyboard for the given view.
     */
    public static void showSoftInputOrNot(View view, boolean show) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (show) {
            // The view takes focus before the keyboard is requested for it. Hiding uses the window
            // token, so it works whichever view in that window has focus.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Sets the text and puts the cursor at its end. */
    public static void resetEtText(EditText editText, String text) {
        if (editText == null) {
            return;
        }
        editText.setText(text);
        // The cursor goes to the end of the new text; a null text leaves an empty field with the
        // cursor at 0.
        editText.setSelection(text == null ? 0 : editText.getText().length());
    }

    /**
     * Moves the pager to its next page every intervalMillis, wrapping round after the last page,
     * for as long as the pager stays attached to a window.
     */
    public static void startSwitchViewPager(final ViewPager viewPager, final long intervalMillis) {
        if (viewPager == null || intervalMillis <= 0) {
            return;
        }
        // The main looper makes every switch run on the UI thread, whoever calls this. Each call
        // starts its own independent loop.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PagerAdapter adapter = viewPager.getAdapter();
                // Returning here posts nothing, so the loop ends for good, even if the adapter
                // later gains pages.
                if (adapter == null || adapter.getCount() <= 1) {
                    return;
                }
                if (viewPager.getWindowToken() == null && !viewPager.isShown()) {
                    // the pager has left the screen: stop switching
                    return;
                }
                // The modulo wraps back to the start: with 3 pages and current item 2, next is
                // (2+1)%3 = 0.
                int next = (viewPager.getCurrentItem() + 1) % adapter.getCount();
                viewPager.setCurrentItem(next, true);
                // The runnable reposts itself, so the cycle continues one interval at a time.
                handler.postDelayed(this, intervalMillis);
            }
        }, intervalMillis);
    }
    //</editor-fold>

    //<editor-fold desc="strings">
    /**
     * True when the text carries a value: not null, not blank, and not a "N/A" / "NA" / "null"
     * placeholder.
     */
    public static boolean isNotNAstring(String text) {
        if (text == null) {
            return false;
        }
        // Checks run on trimmed text and ignore case, so " n/a " and "NULL" both give false.
        String t = text.trim();
        return t.length() > 0
                && !"N/A".equalsIgnoreCase(t)
                && !"NA".equalsIgnoreCase(t)
                && !"null".equalsIgnoreCase(t);
    }

    public static boolean isEmailStrValid(String email) {
        return email != null && EMAIL_PATTERN.matcher(email.trim()).matches();
    }

    /**
     * Picks one of three values by language mode: simplified Chinese, traditional Chinese,
     * English (English for any other locale).
     */
    public static <T> T chooseContentAccordingToLanguageMode(Locale locale, T simplifiedChinese,
                                                             T traditionalChinese, T english) {
        // Thai falls to the default branch, so a Thai locale gets the English value here.
        switch (LanguageHelper.getLanguageSlot(locale)) {
            case LanguageHelper.MODE_SIMPLIFIED_CHINESE:
                return simplifiedChinese;
            case LanguageHelper.MODE_TRADITIONAL_CHINESE:
                return traditionalChinese;
            default:
                return english;
        }
    }
    //</editor-fold>

    //<editor-fold desc="log">
    /**
     * Logs the method that called this one, with its file and line, under the given label.
     * With printStack the whole call stack is logged as well.
     */
    public static void showMethodPathInLogCat(String label, boolean printStack) {
        if (!L.isDebug) {
            return;
        }
        // Naming SysRes makes callerOf skip this method's own frame, so the logged frame is the
        // code that called showMethodPathInLogCat.
        StackTraceElement caller = L.callerOf(SysRes.class.getName());
        if (caller != null) {
            L.d(label, caller.getClassName() + "." + caller.getMethodName()
                    + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")");
        }
        if (printStack) {
            // The Throwable is created only to capture the current stack, with the label as its
            // message.
            L.d(label, android.util.Log.getStackTraceString(new Throwable(label)));
        }
    }
    //</editor-fold>

    //<editor-fold desc="device and app">
    /**
     * The device description sent with requests, for example
     * "Google Pixel 7; Android 14 (API 34); 1080x2400".
     */
    public static String getDeviceInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append("; Android ").append(Build.VERSION.RELEASE)
                .append(" (API ").append(Build.VERSION.SDK_INT).append(')');
        // The screen size comes from the context's display metrics, so it is left off when the
        // context is null.
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            sb.append("; ").append(dm.widthPixels).append('x').append(dm.heightPixels);
        }
        return sb.toString();
    }

    /** The Android id of the device for this app's signing key, or "" when unavailable. */
    public static String getDeviceUniqueID(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing id comes back as "" rather than null.
        return id == null ? "" : id;
    }

    /**
     * The first non-loopback address of the device, IPv4 or IPv6 as asked; "" when none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            // Any failure while listing interfaces, including a null enumeration, is caught below
            // and gives "".
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (addr.isLoopbackAddress()) {
                        continue;
                    }
                    String sAddr = addr.getHostAddress();
                    // The first match in enumeration order wins, so the result depends on
                    // interface order.
                    if (useIPv4 && addr instanceof Inet4Address) {
                        return sAddr;
                    }
                    if (!useIPv4 && addr instanceof Inet6Address) {
                        // A scope suffix is cut off and the rest upper-cased: "fe80::1%wlan0"
                        // becomes "FE80::1".
                        int zone = sAddr.indexOf('%');
                        return zone < 0 ? sAddr.toUpperCase(Locale.US)
                                : sAddr.substring(0, zone).toUpperCase(Locale.US);
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return "";
    }

    public static String getApplicationName(Context context) {
        if (context == null) {
            return "";
        }
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info == null ? null : pm.getApplicationLabel(info);
        // Falls back to the package name when no label resolves.
        return label == null ? context.getPackageName() : label.toString();
    }

    /** The app's versionName, or "" when it can't be read. */
    public static String getAppVersionString(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null versionName is returned as "", the same as a missing package.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            L.e(TAG, e);
            return "";
        }
    }

    /**
     * Opens an e-mail composer addressed to the given address, with subject and body; cc is
     * added when not empty.
     */
    public static void sendEmail(Context context, String address, String title, String body, String cc) {
        if (context == null) {
            return;
        }
        // ACTION_SENDTO with bare mailto: data limits handlers to e-mail apps; the addresses
        // travel in the extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        if (!TextUtils.isEmpty(address)) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        }
        if (!TextUtils.isEmpty(cc)) {
            intent.putExtra(Intent.EXTRA_CC, new String[]{cc});
        }
        // A null subject or body is sent as an empty string.
        intent.putExtra(Intent.EXTRA_SUBJECT, title == null ? "" : title);
        intent.putExtra(Intent.EXTRA_TEXT, body == null ? "" : body);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // The chooser is the intent actually started, so it needs its own NEW_TASK flag for a
            // non-activity context.
            context.startActivity(Intent.createChooser(intent, null)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            L.e(TAG, e);
        }
    }

    /**
     * Starts the launcher activity of another installed app; when it isn't installed, opens its
     * store page.
     */
    public static void openAppByPackageName(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            L.e(TAG, e);
        }
    }

    /** Shows count on the launcher icon; launcherClassName may be empty (the app's launcher). */
    public static void setSystemLauncherAppIconBadge(Context context, int count, String launcherClassName) {
        // Passes the arguments through unchanged; how the badge is shown is left to
        // SystemLauncherAppIconBadgeUtil.
        SystemLauncherAppIconBadgeUtil.setSystemLauncherAppIconBadge(context, count, launcherClassName);
    }
    //</editor-fold>
}
