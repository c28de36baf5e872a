package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

/** Stand-in for the Qiyu customer-service SDK's image loader hook (not served here). */
public interface UnicornImageLoader {

    /** Loads the image at uri at about the given size and hands the bitmap (or null) to the listener. */
    void loadImage(String uri, int width, int height, ImageLoaderListener listener);

    interface ImageLoaderListener {
        void onLoadComplete(Bitmap bitmap);

        void onLoadFailed(Throwable e);
    }
}
