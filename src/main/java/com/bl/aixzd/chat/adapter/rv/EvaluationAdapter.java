/*
 * Shows TextBean reviews in a layout chosen by the caller, which must contain iv, title_tv and
 * content_tv. The picture is the local resource imgId, the name is title and the review is text.
 */
package com.bl.aixzd.chat.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.TextBean;

/**
 * Users' reviews: the reviewer's picture and name over the review.
 */
public class EvaluationAdapter extends RecyclerItemAdapter<TextBean> {

    /**
     * Passed to every holder's super(...), so all rows of one adapter share this layout.
     */
    private final int layoutId;

    public EvaluationAdapter(Context context, @LayoutRes int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EvaluationViewHolder();
    }

    private final class EvaluationViewHolder extends ViewHolder {
        private final ImageView imageView;
        private final TextView titleView;
        private final TextView contentView;

        private EvaluationViewHolder() {
            super(layoutId);
            imageView = findViewById(R.id.iv);
            titleView = findViewById(R.id.title_tv);
            contentView = findViewById(R.id.content_tv);
        }

        /**
         * All three views are set on each bind, so a recycled row shows only the current review.
         */
        @Override
        public void bind(int position) {
            TextBean bean = getItem(position);
            imageView.setImageResource(bean.imgId);
            titleView.setText(bean.title);
            contentView.setText(bean.text);
        }
    }
}
