/*
 * Shows a list of draw styles where each row holds one TextBean and may also show a nested second
 * bean (mTextBean), each with its own selected flag. selectStyle and selectByStyleId first clear
 * every flag on all rows and nested beans, then set the new ones. bind reads those flags to draw a
 * white stroke behind the chosen image. getSelectedBean walks the same flags in row order to
 * report the current choice.
 */
package com.bl.aixzd.chat.adapter.rv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.TextBean;
import com.bl.aixzd.utils.StringUtil;
import com.my.baseutils.image.GlideUtils;

public class AiDrawStyleAdapter extends RecyclerItemAdapter<TextBean> {

    public AiDrawStyleAdapter(Context context) {
        super(context);
    }

    /**
     * position indexes a row, and tag 2 selects that row's nested bean while any other tag selects
     * the row's own bean. With tag 2 the row must have a nested bean, because it is dereferenced
     * without a null check.
     */
    public void selectStyle(int position, int tag) {

        int num = getData().size();
        for (int i = 0; i < num; i++) {
            TextBean bean = getData().get(i);
            if (bean.selected) {
                bean.selected = false;
                // Only rows whose flags actually changed are refreshed here; a row whose own and
                // nested beans were both selected is notified twice.
                notifyItemChanged(i);
            }
            if (bean.mTextBean != null && bean.mTextBean.selected) {
                bean.mTextBean.selected = false;
                notifyItemChanged(i);
            }
        }

        // tag 2 selects the nested bean instead of the item itself
        if (tag == 2) {
            getData().get(position).mTextBean.selected = true;
        } else {
            getData().get(position).selected = true;
        }

        // The cleared rows were already notified inside the loop, so only the newly selected row
        // is refreshed here.
        notifyItemChanged(position);
    }

    /**
     * Clears and matches in one pass. The row's own styleId is checked before the nested one, so
     * when both match only the row bean is selected. Every matching row is selected, so duplicate
     * ids give several selections. If nothing matches, nothing stays selected. styleId must be
     * non-null because equals is called on it.
     */
    public void selectByStyleId(String styleId) {

        int num = getData().size();
        for (int i = 0; i < num; i++) {
            TextBean bean = getData().get(i);
            if (bean.selected) {
                bean.selected = false;
                notifyItemChanged(i);
            }
            if (bean.mTextBean != null && bean.mTextBean.selected) {
                bean.mTextBean.selected = false;
                notifyItemChanged(i);
            }

            if (styleId.equals(bean.styleId)) {
                bean.selected = true;
            } else if (bean.mTextBean != null && styleId.equals(bean.mTextBean.styleId)) {
                bean.mTextBean.selected = true;
            }

        }

        // A full refresh is needed because rows selected in the loop were not notified one by one.
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StyleViewHolder();
    }

    /**
     * Inflates item_ai_draw_style. The second* views display the row's nested bean.
     */
    private final class StyleViewHolder extends ViewHolder {
        private final TextView titleView;
        private final ImageView imageView;
        private final View secondView;
        private final TextView secondTitleView;
        private final ImageView secondImageView;

        private StyleViewHolder() {
            super(R.layout.item_ai_draw_style);
            this.titleView = findViewById(R.id.content_tv);
            this.imageView = findViewById(R.id.iv);
            this.secondView = findViewById(R.id.ll2);
            this.secondTitleView = findViewById(R.id.content_tv2);
            this.secondImageView = findViewById(R.id.iv2);
        }

        @Override
        public void bind(int position) {
            TextBean bean = getItem(position);
            titleView.setText(bean.title);
            // With no image URL the local resource imgId is shown. Otherwise Glide loads the URL
            // with rounded corners, passing ic_ai_draw_example as its two drawable arguments.
            if (StringUtil.isEmpty(bean.imgUrl)){
                imageView.setImageResource(bean.imgId);
            }else{
                //圆角
                GlideUtils.with(getContext())
                        .loadImageWithCustomCenterCrop(R.mipmap.ic_ai_draw_example,R.mipmap.ic_ai_draw_example,"")
                        .loadRoundedImage(bean.imgUrl).into(imageView);
            }
            if (bean.selected) {
                imageView.setBackgroundResource(R.drawable.stroke_white_1);
            } else {
                // Resource 0 removes the background, so a recycled view does not keep the stroke
                // from an earlier selected item.
                imageView.setBackgroundResource(0);
            }
            // The second cell is hidden for rows without a nested bean.
            secondView.setVisibility(bean.mTextBean != null ? View.VISIBLE : View.GONE);
            if (bean.mTextBean != null) {
                secondTitleView.setText(bean.mTextBean.title);
                if (!StringUtil.isEmpty(bean.mTextBean.imgUrl)){
                    GlideUtils.with(getContext())
                            .loadImageWithCustomCenterCrop(R.mipmap.ic_ai_draw_example,R.mipmap.ic_ai_draw_example,"")
                            .loadRoundedImage(bean.mTextBean.imgUrl).into(secondImageView);
                }
               secondImageView.setBackgroundResource(bean.mTextBean.selected ? R.drawable.stroke_white_1 : 0);
            }

        }
    }

    /**
     * Returns the first selected bean in row order, checking each row bean before its nested bean.
     * If nothing is selected it falls back to the first row's bean, so the list must not be empty.
     */
    public TextBean getSelectedBean(){
        int num = getData().size();
        for (int i = 0; i < num; i++) {
            TextBean bean = getData().get(i);
            if (bean.selected) {
                return bean;
            }
            if (bean.mTextBean != null && bean.mTextBean.selected) {
                return bean.mTextBean;
            }
        }
        return getData().get(0);
    }
}
