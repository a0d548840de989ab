/*
 * Wraps the fragment in a full page whose head sets UTF-8, a device-width viewport and CSS that
 * caps images and tables at the screen width and breaks long words; the fragment itself goes into
 * the body unchanged.
 */
package com.welbelia.utils.helper;

/**
 * Makes an HTML fragment from the server fit a phone screen: a page with a device-width viewport
 * whose images and tables shrink to the screen width and whose long words wrap.
 */
public class Helper_WebView {

    public static String getDealedContent(String htmlContent) {
        // A null fragment gives an empty body, so the result is always a complete page.
        String body = htmlContent == null ? "" : htmlContent;
        return "<!DOCTYPE html><html><head>"
                + "<meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
                + "<style>"
                + "img{max-width:100% !important;height:auto !important;}"
                + "table{max-width:100% !important;}"
                + "body{word-wrap:break-word;word-break:break-word;margin:8px;}"
                + "</style></head><body>"
                + body
                + "</body></html>";
    }
}
