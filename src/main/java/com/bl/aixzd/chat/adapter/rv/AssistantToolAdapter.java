/*
 * Fills item_assistant_tool rows from ToolsBean items. The icon is loaded from imgUrl with
 * ic_create_zhi as placeholder, the title is set, and collect_iv shows one of two strings chosen
 * by selected. The adapter never changes selected itself, so the host must flip it and refresh the
 * row.
 */
package com.bl.aixzd.chat.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.ToolsBean;
import com.my.baseutils.image.ImageLoader;

/**
 * The assistant tools, each its icon, title and whether it is collected (collect_iv).
 */
public class AssistantToolAdapter extends RecyclerItemAdapter<ToolsBean> {

    public AssistantToolAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ToolViewHolder();
    }

    private final class ToolViewHolder extends ViewHolder {
        /**
         * These initializers run after super(...) has inflated itemView, so findViewById already
         * finds the children of the new row.
         */
        private final ImageView imageView = findViewById(R.id.iv);
        private final TextView titleView = findViewById(R.id.title_tv);
        private final TextView collectView = findViewById(R.id.collect_iv);

        private ToolViewHolder() {
            super(R.layout.item_assistant_tool);
        }

        @Override
        public void bind(int position) {
            ToolsBean tool = getItem(position);
            ImageLoader.with(getContext()).placeholder(R.mipmap.ic_create_zhi).load(tool.imgUrl).into(imageView);
            titleView.setText(tool.title);
            collectView.setText(tool.selected ? R.string.tool_collected : R.string.tool_collect);
        }
    }
}
