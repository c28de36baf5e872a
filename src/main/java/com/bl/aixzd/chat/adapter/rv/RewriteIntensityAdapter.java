/*
 * Lists rewrite-intensity options and shows each one's integer value as text. The selected option
 * gets a highlight text color and background, and the others get gray text on a darker background.
 * Selection is stored on each RewriteIntensityInfo and the adapter only reads isSelect, so the
 * caller has to update the flags and notify for the highlight to move.
 */
package com.bl.aixzd.chat.adapter.rv;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.RewriteIntensityInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class RewriteIntensityAdapter extends BaseQuickAdapter<RewriteIntensityInfo, RewriteIntensityAdapter.IntensityViewHolder> {
    public RewriteIntensityAdapter() {
        super(R.layout.adapter_original_strength_function);
    }

    @Override
    protected void convert(@NonNull IntensityViewHolder holder, RewriteIntensityInfo rewriteIntensityInfo) {
        LinearLayout original_ll = holder.getView(R.id.original_ll);
        TextView original_text = holder.getView(R.id.original_text);
        Log.d("convert", "convert: "+ rewriteIntensityInfo.getRewriteIntensity());
        // The value is converted to a String because setText(int) would treat the number as a
        // string resource id.
        original_text.setText(Integer.toString(rewriteIntensityInfo.getRewriteIntensity()));
        // Both branches set the color and the background, so a recycled view never keeps the other
        // state's styling.
        if (rewriteIntensityInfo.isSelect()) {
            original_text.setTextColor(getContext().getResources().getColor(R.color.color9BADFF));
            original_ll.setBackgroundResource(R.drawable.rect_3d496d_9);
        } else {
            original_text.setTextColor(getContext().getResources().getColor(R.color.color_cccccc));
            original_ll.setBackgroundResource(R.drawable.rect_27314d_9);
        }
    }


    static class IntensityViewHolder extends BaseViewHolder {
        public IntensityViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
