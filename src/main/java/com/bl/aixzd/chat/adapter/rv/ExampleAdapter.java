/*
 * Shows a list of plain strings, one per item_example row, as the text of content_tv. A tap on a
 * prompt reaches the host through RecyclerItemAdapter's listeners with the row's position.
 */
package com.bl.aixzd.chat.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.aixzd.R;

/**
 * Example prompts for a drawing, one per cell.
 */
public class ExampleAdapter extends RecyclerItemAdapter<String> {

    public ExampleAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExampleViewHolder();
    }

    private final class ExampleViewHolder extends ViewHolder {
        private final TextView textView;

        private ExampleViewHolder() {
            super(R.layout.item_example);
            textView = findViewById(R.id.content_tv);
        }

        @Override
        public void bind(int position) {
            // getItem throws for a position outside the list.
            textView.setText(getItem(position));
        }
    }
}
