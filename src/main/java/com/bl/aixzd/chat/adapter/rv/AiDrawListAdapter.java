/*
 * Binds a list of AiDrawInfo.ListDTO entries to item_ai_draw_wall rows, drawing each entry's
 * picture from its URL, center-cropped, with its prompt beneath. The item list, inflation and
 * click handling come from RecyclerItemAdapter.
 */
package com.bl.aixzd.chat.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.AiDrawInfo;
import com.my.baseutils.image.ImageLoader;

/**
 * The drawings of a wall tab: the picture and its prompt.
 */
public class AiDrawListAdapter extends RecyclerItemAdapter<AiDrawInfo.ListDTO> {

    public AiDrawListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WallViewHolder();
    }

    private final class WallViewHolder extends ViewHolder {
        private final ImageView imageView;
        private final TextView promptView;

        private WallViewHolder() {
            super(R.layout.item_ai_draw_wall);
            imageView = findViewById(R.id.iv);
            promptView = findViewById(R.id.content_tv);
        }

        /**
         * Both views are set on every bind, so a recycled row never keeps the previous entry's
         * picture or prompt.
         */
        @Override
        public void bind(int position) {
            AiDrawInfo.ListDTO dto = getItem(position);
            ImageLoader.with(getContext()).centerCrop().load(dto.getUrl()).into(imageView);
            promptView.setText(dto.getPrompt());
        }
    }
}
