/*
 * Shows colour strings as round swatches in a RecyclerView and tracks one selected index. A tap
 * goes through setOnItemsClickListener, which first moves the selection and redraws, then passes
 * the position on.
 */
package com.bl.aixzd.xzui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bl.aixzd.R;
import com.bl.aixzd.api.ApiService.ItemsClickListener;
import com.bl.aixzd.chat.adapter.rv.RecyclerItemAdapter;

import java.util.Arrays;

/**
 * Colour swatches; the selected one is ringed, and a tap selects it and tells the listener.
 */
public class ColorAdapter extends RecyclerItemAdapter<String> {

    /**
     * Starts at 0, so the first swatch is ringed until another is chosen.
     */
    private int selected;

    public ColorAdapter(Context context) {
        super(context);
    }

    /**
     * The array is wrapped as a fixed-size list, not copied.
     */
    public void setColors(String[] colors) {
        setData(Arrays.asList(colors));
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public void setOnItemsClickListener(ItemsClickListener listener) {
        setOnItemClickListener((rv, itemView, position) -> {
            setSelected(position);
            listener.onItemsClick(position);
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorViewHolder();
    }

    private final class ColorViewHolder extends ViewHolder {
        private final View colorView;

        private ColorViewHolder() {
            super(R.layout.item_color);
            colorView = findViewById(R.id.color_view);
        }

        @Override
        public void bind(int position) {
            // A new drawable per bind keeps a recycled row from carrying the previous swatch's
            // fill or ring.
            GradientDrawable swatch = new GradientDrawable();
            swatch.setShape(GradientDrawable.OVAL);
            // Each entry must be a form Color.parseColor accepts, such as #RRGGBB; anything else
            // throws IllegalArgumentException.
            swatch.setColor(Color.parseColor(getItem(position)));
            // The selected swatch gets a 6 px stroke in the first colour, and every other swatch a
            // 1 px stroke in the second.
            swatch.setStroke(position == selected ? 6 : 1, Color.parseColor(position == selected ? "#4A6CF7" : "#888888"));
            colorView.setBackground(swatch);
        }
    }
}
