/*
 * Shows a list of image paths or URLs, each loaded center-cropped into the iv of a layout the
 * caller picks. Removing an image is left to the host, for example through a child click listener
 * on a view in that layout, followed by setData or a change to the list the adapter shares.
 */
package com.bl.aixzd.chat.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.bl.aixzd.R;
import com.my.baseutils.image.ImageLoader;

/**
 * The photos taken or picked so far, each with a button that removes it.
 */
public class ImageAdapter2 extends RecyclerItemAdapter<String> {

    private final int layoutId;

    public ImageAdapter2(Context context, @LayoutRes int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder();
    }

    private final class ImageViewHolder extends ViewHolder {
        private final ImageView imageView;

        private ImageViewHolder() {
            super(layoutId);
            imageView = findViewById(R.id.iv);
        }

        @Override
        public void bind(int position) {
            ImageLoader.with(getContext()).centerCrop().load(getItem(position)).into(imageView);
        }
    }
}
