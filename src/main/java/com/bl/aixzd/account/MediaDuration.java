package com.bl.aixzd.account;

import android.media.MediaMetadataRetriever;

/**
 * Reads the length of an audio or video file.
 */
public class MediaDuration {

    /** In milliseconds; 0 when the file has none that can be read. */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
