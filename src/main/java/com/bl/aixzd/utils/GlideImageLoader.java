/*
 * Adapts the customer-service SDK's image requests to Glide. Each loadImage call decodes the uri
 * into a Bitmap at the requested size, then passes either the bitmap or a failure that names the
 * uri to the SDK's listener.
 */
package com.bl.aixzd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * Loads the customer-service SDK's images through Glide.
 */
public class GlideImageLoader implements UnicornImageLoader {

    private final Context context;

    public GlideImageLoader(Context context) {
        // Keeps the application context, so Glide ties these requests to the app's lifetime rather
        // than to a screen's.
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadImage(String uri, int width, int height, ImageLoaderListener listener) {
        // A width or height of 0 or less becomes SIZE_ORIGINAL, which loads that side at the
        // image's own size; for example, (0, 200) asks for the original width and a height of 200.
        Glide.with(context).asBitmap().load(uri).into(new CustomTarget<Bitmap>(width > 0 ? width : Target.SIZE_ORIGINAL,
                height > 0 ? height : Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                listener.onLoadComplete(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onLoadFailed(new IllegalStateException("image not loaded: " + uri));
            }

            // The target keeps no reference to the bitmap, so there is nothing to release here.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
