/*
 * Shows TextBean menu entries, each drawing its local imgId into iv and its title into title_tv.
 * The one-argument constructor uses item_image_text. The other accepts any layout holding those
 * two ids, so the same entries can be shown in different cell shapes.
 */
package com.bl.aixzd.chat.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.TextBean;

/**
 * A grid of menu entries, each an icon over its title.
 */
public class MenuAdapter extends RecyclerItemAdapter<TextBean> {

    private final int layoutId;

    /**
     * Delegates to the two-argument constructor, so layoutId is assigned on one path only.
     */
    public MenuAdapter(Context context) {
        this(context, R.layout.item_image_text);
    }

    public MenuAdapter(Context context, @LayoutRes int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuViewHolder();
    }

    private final class MenuViewHolder extends ViewHolder {
        private final ImageView imageView;
        private final TextView titleView;

        private MenuViewHolder() {
            super(layoutId);
            imageView = findViewById(R.id.iv);
            titleView = findViewById(R.id.title_tv);
        }

        @Override
        public void bind(int position) {
            TextBean bean = getItem(position);
            imageView.setImageResource(bean.imgId);
            titleView.setText(bean.title);
        }
    }
}
