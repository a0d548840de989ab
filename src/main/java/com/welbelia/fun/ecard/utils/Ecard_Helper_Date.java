/*
 * Formats date-time text for display: Joda-Time's DateTime constructor parses the ISO-8601 input
 * in the default time zone, and the result is printed with UK month names, either as day, short
 * month and four-digit year or with a caller-supplied pattern.
 */
package com.welbelia.fun.ecard.utils;

import android.text.TextUtils;

import java.util.Locale;

import org.joda.time.DateTime;

/**
 * @description 时间转换助手类
 */
public class Ecard_Helper_Date {

    /**
     * 时间转换
     */
    public static String Date_Transform_ToDateTime(String time) {
        // Blank input and the literal text "null" both give an empty string without any parsing.
        if (!TextUtils.isEmpty(time) && time != null && !time.equals("null")) {
            try {
                DateTime dateTime = new DateTime(time);
                return dateTime.toString("dd MMM yyyy", Locale.UK);
            } catch (Exception e) {
                e.printStackTrace();
                // Text that cannot be parsed is returned unchanged, so callers may get the raw
                // input back.
                return time;
            }
        }
        return "";
    }

    public static String Date_Transform_ToDateTime(String time, String pattern) {
        if (!TextUtils.isEmpty(time) && time != null && !time.equals("null")) {
            try {
                DateTime dateTime = new DateTime(time);
                return dateTime.toString(pattern, Locale.UK);
            } catch (Exception e) {
                e.printStackTrace();
                return time;
            }
        }
        return "";
    }

}
