/*
 * Shows SortInfo templates with title and content text. The icon URL is not stored in SortInfo but
 * looked up in Utils.getWorkSortMap() by promptId, with ic_create_zhi as placeholder.
 */
package com.bl.aixzd.chat.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.SortInfo;
import com.bl.aixzd.utils.Utils;
import com.my.baseutils.image.ImageLoader;

/**
 * The creation templates of one category, each its icon, title and description.
 */
public class SortAdapter extends RecyclerItemAdapter<SortInfo> {

    public SortAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SortViewHolder();
    }

    private final class SortViewHolder extends ViewHolder {
        /**
         * These initializers run after super(...) has inflated itemView, so the views are found in
         * the new row.
         */
        private final ImageView imageView = findViewById(R.id.iv);
        private final TextView titleView = findViewById(R.id.title_tv);
        private final TextView descView = findViewById(R.id.desc_tv);

        private SortViewHolder() {
            super(R.layout.item_sort_work);
        }

        @Override
        public void bind(int position) {
            SortInfo sort = getItem(position);
            // A promptId missing from the map yields null here, and that null is what gets passed
            // to load.
            ImageLoader.with(getContext()).placeholder(R.mipmap.ic_create_zhi).load(Utils.getWorkSortMap().get(sort.promptId)).into(imageView);
            titleView.setText(sort.title);
            descView.setText(sort.content);
        }
    }
}
