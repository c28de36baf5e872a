/*
 * Shows a load-more-capable history of AI drawings, where each row is one rounded image loaded
 * from the record's URL. The holder caches its image view so that convert only has to start the
 * image load.
 */
package com.bl.aixzd.chat.adapter.rv;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.RecordAIDrawResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.baseutils.image.GlideUtils;

public class HistoryAiDrawAdapter extends BaseQuickAdapter<RecordAIDrawResult.DataDTO, HistoryAiDrawAdapter.RoundImageViewHolder> implements LoadMoreModule {
    public HistoryAiDrawAdapter() {
        super(R.layout.item_history_records_ai_draw);
    }


    @Override
    protected void convert(@NonNull RoundImageViewHolder holder, RecordAIDrawResult.DataDTO dataDTO) {
        GlideUtils.with(getContext()).defaultOptions().loadRoundedImage(dataDTO.getUrl()).into(holder.roundImageView);
    }

    static class RoundImageViewHolder extends BaseViewHolder{
        private final ImageView roundImageView;
        public RoundImageViewHolder(@NonNull View view) {
            super(view);
            // The view is looked up once per holder, so recycled rows reuse the reference instead
            // of searching the view tree on every bind.
            roundImageView = findView(R.id.round_image_view);
        }
    }
}
