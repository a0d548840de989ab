/*
 * Adds the device's current local time, as text for the server, to the inherited display helpers.
 */
package com.welbelia.utils.helper;

import org.joda.time.DateTime;

import java.util.Locale;

/**
 * Date helpers of the request layer. The display forms (Date_Transform_ToDateTime,
 * Date_Transform_SlashDate) are those of the news-activity Helper_Date; this adds the device's
 * current time in the form the server takes.
 */
public class Helper_Date extends com.welbelia.thailand.cic_asp.fun.news_activity.model.Helper_Date {

    /** The device's current local time as "yyyy-MM-ddTHH:mm:ss", e.g. "2015-08-01T09:30:00". */
    public static String getSystemCurrentDateTime() {
        // No offset or zone is written, so the server gets local wall time; the quoted T is a
        // literal separator.
        return DateTime.now().toString("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
    }
}
