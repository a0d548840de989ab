/*
 * Performs simple HTTP requests with HttpURLConnection and copies a response stream to disk.
 * getInputStream encodes the parameter map, sends it as a query string or a form body, and hands
 * back the open body stream only on HTTP 200. DownloadFile then drains that stream into a file and
 * closes it. The two are meant to be chained, and DownloadFile accepts the null that
 * getInputStream returns on failure, answering false.
 */
package com.welbelia.utils.other;

import com.welbelia.utils.resource.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HTTP downloads: opens a URL (GET, or POST with form parameters) and saves a stream to a
 * file.
 */
public class ConnectUtil {

    /**
     * Any method value other than METHOD_POST, including 0 or an unknown number, is sent as GET.
     */
    public static final int METHOD_GET = 1;
    public static final int METHOD_POST = 2;

    public static final int CONNECT_TIMEOUT_MILLIS = 10000;
    public static final int READ_TIMEOUT_MILLIS = 30000;

    /**
     * The body of the answer to url, or null when the server doesn't answer 200 or can't be
     * reached. With GET the parameters go in the query string, with POST as a form body.
     */
    public static InputStream getInputStream(String url, Map<String, String> params, int method) {
        HttpURLConnection conn = null;
        try {
            String query = encode(params);
            String target = url;
            if (method != METHOD_POST && query.length() > 0) {
                target = url + (url.contains("?") ? "&" : "?") + query;
            }
            conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MILLIS);
            conn.setReadTimeout(READ_TIMEOUT_MILLIS);
            conn.setInstanceFollowRedirects(true);
            if (method == METHOD_POST) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // The body is written and its stream closed before the response code is asked for,
                // since reading the response is what completes the request.
                OutputStream os = conn.getOutputStream();
                os.write(query.getBytes("UTF-8"));
                os.close();
            } else {
                conn.setRequestMethod("GET");
            }
            // On 200 the connection is left open, because the returned stream reads from it;
            // DownloadFile is what closes that stream.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return conn.getInputStream();
            }
            L.e("ConnectUtil", "HTTP " + conn.getResponseCode() + " for " + url);
            conn.disconnect();
        } catch (IOException | RuntimeException e) {
            // Malformed URLs, timeouts and network failures all end here and yield null, the same
            // result as a non-200 answer.
            L.e("ConnectUtil", e);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /** Copies the stream into file (replacing it) and closes the stream; true when complete. */
    public static boolean DownloadFile(InputStream is, File file) {
        // A null stream, such as getInputStream's failure result, returns false without creating
        // any file.
        if (is == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            os.flush();
            return true;
        } catch (IOException e) {
            L.e("ConnectUtil", e);
            // A partial copy is removed, so a failed download leaves no truncated file.
            file.delete();
            return false;
        } finally {
            // The stream is closed on both success and failure, so the caller must not read from
            // it afterwards.
            try {
                is.close();
            } catch (IOException ignored) {
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String encode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }
}
