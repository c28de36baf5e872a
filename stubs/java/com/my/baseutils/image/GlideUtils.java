package com.my.baseutils.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Stand-in for the vendor util library's Glide helper (not served here): collects request
 * options, then loads through Glide.
 */
public final class GlideUtils {

    /** Corner radius, in dp, of a rounded image. */
    private static final int CORNER_DP = 8;

    private final Context context;
    private RequestOptions options = new RequestOptions();

    private GlideUtils(Context context) {
        this.context = context;
    }

    public static GlideUtils with(Context context) {
        return new GlideUtils(context);
    }

    /** Keeps both the source and the transformed image in the disk cache. */
    public GlideUtils defaultOptions() {
        options = options.diskCacheStrategy(DiskCacheStrategy.ALL);
        return this;
    }

    public GlideUtils placeholder(int resId) {
        options = options.placeholder(resId);
        return this;
    }

    /** Centre-cropped, with the given placeholder and error images; a non-empty url is preloaded. */
    public GlideUtils loadImageWithCustomCenterCrop(int placeholderId, int errorId, String url) {
        options = options.placeholder(placeholderId).error(errorId).centerCrop();
        if (url != null && !url.isEmpty()) {
            Glide.with(context).load(url).apply(options).preload();
        }
        return this;
    }

    /** The image at url, cropped to fill and with rounded corners; call into(ImageView). */
    public RequestBuilder<Drawable> loadRoundedImage(String url) {
        int radius = Math.round(CORNER_DP * context.getResources().getDisplayMetrics().density);
        return Glide.with(context).load(url).apply(options).transform(new CenterCrop(), new RoundedCorners(radius));
    }
}
