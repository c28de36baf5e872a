/*
 * Shows TextBean size options with icon imgId and title, and tracks the choice through each bean's
 * selected flag. selectRatio and selectByResolution rewrite every flag and redraw all rows, and
 * getSelectedBean reads the flags back, so the host can restore a saved size and read the current
 * one.
 */
package com.bl.aixzd.chat.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.TextBean;

/**
 * The picture sizes of a drawing, one selected; each item's text is its size "WxH".
 */
public class RatioListAdapter extends RecyclerItemAdapter<TextBean> {

    public RatioListAdapter(Context context) {
        super(context);
    }

    /**
     * Leaves exactly one item selected when position is in range, and none when it is not.
     */
    public void selectRatio(int position) {
        for (int i = 0; i < getItemCount(); i++) {
            getItem(i).selected = i == position;
        }
        notifyDataSetChanged();
    }

    /** Selects the size given as "W:H". */
    public void selectByResolution(String resolution) {
        // Text "1024x768" becomes "1024:768" and matches resolution "1024:768". Every "x" is
        // replaced, a bean with null text throws, and several equal sizes would all be selected.
        for (TextBean bean : getData()) {
            bean.selected = bean.text.replace("x", ":").equals(resolution);
        }
        notifyDataSetChanged();
    }

    /** The selected size, or the first one when none is selected. */
    public TextBean getSelectedBean() {
        for (TextBean bean : getData()) {
            if (bean.selected) {
                return bean;
            }
        }
        return getItem(0);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RatioViewHolder();
    }

    private final class RatioViewHolder extends ViewHolder {
        private final ImageView imageView;
        private final TextView titleView;

        private RatioViewHolder() {
            super(R.layout.item_ratio);
            imageView = findViewById(R.id.iv);
            titleView = findViewById(R.id.title_tv);
        }

        @Override
        public void bind(int position) {
            TextBean bean = getItem(position);
            imageView.setImageResource(bean.imgId);
            titleView.setText(bean.title);
            itemView.setSelected(bean.selected);
        }
    }
}
