package com.my.baseutils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Stand-in for the vendor util library's image loader facade (not served here): a builder that
 * hands the request on to Glide.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static Builder with(Context context) {
        return new Builder(Glide.with(context));
    }

    public static final class Builder {
        private final RequestManager manager;
        private RequestBuilder<?> request;
        private RequestOptions options = new RequestOptions();
        private String url;

        private Builder(RequestManager manager) {
            this.manager = manager;
            request = manager.asDrawable();
        }

        /** Decodes the image as a bitmap. */
        public Builder asBitmap() {
            request = manager.asBitmap();
            return this;
        }

        public Builder placeholder(int resId) {
            options = options.placeholder(resId);
            return this;
        }

        public Builder centerCrop() {
            options = options.centerCrop();
            return this;
        }

        public Builder load(String url) {
            this.url = url;
            return this;
        }

        public void into(ImageView view) {
            request.load(url).apply(options).into(view);
        }
    }
}
