/*
 * Binds OriginalExtraInfo items through BaseQuickAdapter, one adapter_original_extra_function cell
 * each. Text and icon come from the item, and isSelect() picks one of two text colors and
 * background drawables. The adapter only reads the flag, so whoever changes the selection must
 * update the items and refresh.
 */
package com.bl.aixzd.chat.adapter.rv;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.OriginalExtraInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * One cell per rewrite level (icon and name); the selected cell gets its own text color and
 * background, as in RewriteIntensityAdapter.
 */
public class OriginalExtraAdapter extends BaseQuickAdapter<OriginalExtraInfo, BaseViewHolder> {
    public OriginalExtraAdapter() {
        super(R.layout.adapter_original_extra_function);
    }

    /**
     * Both branches set the color and the background, so a recycled cell drops the look of the
     * item it showed before.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, OriginalExtraInfo info) {
        LinearLayout originalLl = holder.getView(R.id.original_ll);
        TextView originalText = holder.getView(R.id.original_text);
        ImageView originalImg = holder.getView(R.id.original_img);
        originalText.setText(info.getExtraText());
        originalImg.setImageResource(info.getExtraImg());
        if (info.isSelect()) {
            originalText.setTextColor(getContext().getResources().getColor(R.color.color9BADFF));
            originalLl.setBackgroundResource(R.drawable.rect_3d496d_9);
        } else {
            originalText.setTextColor(getContext().getResources().getColor(R.color.color_cccccc));
            originalLl.setBackgroundResource(R.drawable.rect_27314d_9);
        }
    }
}
