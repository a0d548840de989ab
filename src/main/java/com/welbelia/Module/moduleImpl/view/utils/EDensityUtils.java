/*
 * Overrides an activity's display density so layouts render as if at a fixed 2.0 density (320
 * dpi), but only while the global flag is on and the screen's height-to-width ratio is below 1.4.
 * setDensity captures the application's original density and font scale on its first run, keeps
 * the font scale current through a configuration listener, and writes the derived values into the
 * activity's DisplayMetrics. isSetDensity repeats the same size and ratio test without the flag,
 * so callers can tell whether the override would apply.
 */
package com.welbelia.Module.moduleImpl.view.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.welbelia.utils.resource.L;

/**
 * 屏幕密度适配工具
 */
public class EDensityUtils {
    private static final float WIDTH = 960;
    private static float appDensity;
    private static float appScaleDensity;
    /**
     * Global switch read by setDensity; while it is false, setDensity returns before touching any
     * metrics.
     */
    private static boolean isEDensity;

    public static boolean isEDensity() {
        return isEDensity;
    }

    public static void setIsEDensity(boolean isEDensity) {
        EDensityUtils.isEDensity = isEDensity;
    }

    private EDensityUtils() {
        throw new UnsupportedOperationException("you can't instantiate EDensityUtils...");
    }

    /**
     * 设置分辨率
     *
     * @param application
     * @param activity
     */
    public static void setDensity(Application application, Activity activity) {
        if (!isEDensity()) {
            return;
        }

        //获取当前app的屏幕显示信息
        final DisplayMetrics dm = application.getResources().getDisplayMetrics();
        DisplayMetrics Edm = activity.getResources().getDisplayMetrics();

        L.e("---->1111", "heightPixels:".concat(String.valueOf(Edm.heightPixels)));
        L.e("---->1111", "widthPixels:".concat(String.valueOf(Edm.widthPixels)));

        double heightPixels = Edm.heightPixels;
        double widthPixels = Edm.widthPixels;

        // For example a 1920x1080 landscape screen gives 1080/1920 = 0.5625 and is adjusted, while
        // a 1080x1920 portrait screen gives about 1.78 and is left untouched.
        double rate = heightPixels / widthPixels;

        L.e("---->1111", "dm.heightPixels/dm.widthPixels:".concat(String.valueOf(rate)));
        if (heightPixels == 0 || widthPixels == 0) {
            return;
        } else if (rate >= 1.4) {
            return;
        }

        // A zero appDensity marks the first call, so the original values are captured and the font
        // listener is registered then and not on later calls.
        if (appDensity == 0) {
            //初始化的时候赋值
            appDensity = dm.density;
            appScaleDensity = dm.scaledDensity;

            //添加字体变化的监听
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    //字体改变后，将appScaleDensity重新赋值
                    if (newConfig != null && newConfig.fontScale > 0) {
                        // Reads the application's current scaledDensity so later calls keep
                        // honouring a changed system font size.
                        appScaleDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }

        //计算出目标分辨率的scaledDensity
        float targetScaleDensity = appScaleDensity / appDensity * 2;

        //计算出目标分辨率的density
        float targetDensity = 2;

        //设置新的density或者densityDpi
        final int defaultDensitydpi = 320;

        if (Edm.heightPixels / Edm.widthPixels < 1.4) {
            L.e("---->1111", "density:".concat(String.valueOf(Edm.density)));
            L.e("---->1111", "scaledDensity:".concat(String.valueOf(Edm.scaledDensity)));
            L.e("---->1111", "densityDpi:".concat(String.valueOf(Edm.densityDpi)));

            Edm.density = targetDensity;
            Edm.scaledDensity = targetScaleDensity;
            // 320 dpi divided by the 160 dpi baseline equals the 2.0 density set above, so the
            // density and dpi values stay consistent.
            Edm.densityDpi = defaultDensitydpi;
        }

    }

    public static boolean isSetDensity(Activity activity) {
        DisplayMetrics Edm = activity.getResources().getDisplayMetrics();

        double heightPixels = Edm.heightPixels;
        double widthPixels = Edm.widthPixels;

        if (heightPixels != 0 && widthPixels != 0) {

            double rate = heightPixels / widthPixels;

            if (rate >= 1.4) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }
}
