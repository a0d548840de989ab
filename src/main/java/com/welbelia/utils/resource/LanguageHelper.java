/*
 * Maps a Locale to one of four slot constants and uses that slot to pick among the values passed
 * in; SysRes reuses the same slot for its three-value choice.
 */
package com.welbelia.utils.resource;

import java.util.Locale;

/**
 * Picks one of four values by the app's language mode, in the order simplified Chinese,
 * traditional Chinese (Taiwan or Hong Kong), English, Thai. Any other locale gets the English
 * value.
 */
public class LanguageHelper {

    public static final int MODE_SIMPLIFIED_CHINESE = 0;
    public static final int MODE_TRADITIONAL_CHINESE = 1;
    public static final int MODE_ENGLISH = 2;
    public static final int MODE_THAI = 3;

    /** Which of the four slots a locale falls in. */
    public static int getLanguageSlot(Locale locale) {
        // A null locale is treated like any unmatched language.
        if (locale == null) {
            return MODE_ENGLISH;
        }
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            String script = locale.getScript();
            // Chinese counts as traditional when the region is Taiwan, Hong Kong or Macau or the
            // script is Hant, and as simplified otherwise. zh_TW and zh-Hant-CN give slot 1; zh_CN
            // and a bare zh give slot 0.
            if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)
                    || "Hant".equals(script)) {
                return MODE_TRADITIONAL_CHINESE;
            }
            return MODE_SIMPLIFIED_CHINESE;
        }
        if ("th".equals(language)) {
            return MODE_THAI;
        }
        return MODE_ENGLISH;
    }

    public static <T> T chooseContentAccordingToLanguageMode(Locale locale, T simplifiedChinese,
                                                             T traditionalChinese, T english, T thai) {
        switch (getLanguageSlot(locale)) {
            case MODE_SIMPLIFIED_CHINESE:
                return simplifiedChinese;
            case MODE_TRADITIONAL_CHINESE:
                return traditionalChinese;
            case MODE_THAI:
                return thai;
            default:
                return english;
        }
    }
}
