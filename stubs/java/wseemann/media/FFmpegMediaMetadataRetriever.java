/*
 * Stand-in for FFmpegMediaMetadataRetriever (wseemann.media.FFmpegMediaMetadataRetriever). The real
 * one is served but native (FFmpeg through JNI), so it cannot load on the JVM. This one reads the
 * same metadata keys with Android's own MediaMetadataRetriever, from a local path or an http(s) URL.
 */
package wseemann.media;

import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.util.HashMap;

public class FFmpegMediaMetadataRetriever {

    public static final String METADATA_KEY_ALBUM = "album";
    public static final String METADATA_KEY_ARTIST = "artist";
    public static final String METADATA_KEY_DURATION = "duration";

    private MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();

    public void setDataSource(String path) throws IllegalArgumentException {
        if (path == null) {
            throw new IllegalArgumentException("path is null");
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            mRetriever.setDataSource(path, new HashMap<String, String>());
        } else {
            mRetriever.setDataSource(path);
        }
    }

    /** The value for one of the METADATA_KEY_ names, or null if the file has none. */
    public String extractMetadata(String key) {
        int androidKey;
        if (METADATA_KEY_ALBUM.equals(key)) {
            androidKey = MediaMetadataRetriever.METADATA_KEY_ALBUM;
        } else if (METADATA_KEY_ARTIST.equals(key)) {
            androidKey = MediaMetadataRetriever.METADATA_KEY_ARTIST;
        } else if (METADATA_KEY_DURATION.equals(key)) {
            androidKey = MediaMetadataRetriever.METADATA_KEY_DURATION;
        } else {
            // Any key other than these three gives null in this stub, while the real retriever
            // hands any key to FFmpeg and can answer the many other METADATA_KEY_ names it
            // defines.
            return null;
        }
        return mRetriever.extractMetadata(androidKey);
    }

    public void release() {
        if (mRetriever != null) {
            try {
                mRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mRetriever = null;
        }
    }
}
