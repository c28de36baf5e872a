/*
 * Binds a list of paragraphs into rows built from item_article, reusing recycled rows. The owner
 * supplies the list, the page index, the highlighted position and the listener through setters.
 * None of these setters refreshes the view, so their effect shows only at the next rebind. Each
 * row's two buttons either open ReParagraphActivity with that paragraph or report the row's
 * position to the listener.
 */
package com.bl.aixzd.xzui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bl.aixzd.R;
import com.bl.aixzd.api.ApiService.ItemsClickListener;
import com.bl.aixzd.manager.bean.ParagraphInfo;
import com.bl.aixzd.xzui.activity.home.ReParagraphActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The paragraphs of the essay on page index: each can be rewritten (ReParagraphActivity) or set to
 * one of its versions (the listener hears its position); the highlighted one is marked.
 */
public class ArticleAdapter extends BaseAdapter {

    private final Activity activity;
    private List<ParagraphInfo> paragraphs = new ArrayList<>();
    private int index;
    /**
     * -1 matches no position, so no row is marked until setHighlightedPosition is called.
     */
    private int highlighted = -1;
    private ItemsClickListener listener;

    public ArticleAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItemClickListener(ItemsClickListener listener) {
        this.listener = listener;
    }

    public void setParagraphs(List<ParagraphInfo> paragraphs) {
        this.paragraphs = paragraphs;
    }

    public void setHighlightedPosition(int position) {
        highlighted = position;
    }

    @Override
    public int getCount() {
        return paragraphs.size();
    }

    @Override
    public ParagraphInfo getItem(int position) {
        return paragraphs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_article, parent, false);
        }
        ParagraphInfo paragraph = paragraphs.get(position);
        TextView text = view.findViewById(R.id.paragraph_tv);
        text.setText(paragraph.paragraph);
        // Resource 0 removes the background, so a recycled row that was highlighted loses the
        // mark.
        text.setBackgroundResource(position == highlighted ? R.drawable.rect_3d496d_9 : 0);
        // index is read from the field at tap time, while the paragraph is the one bound here; the
        // extras carry its id, its text as input and the page index.
        view.findViewById(R.id.paragraph_rewrite_tv).setOnClickListener(v -> activity.startActivity(new Intent(activity, ReParagraphActivity.class)
                .putExtra("id", paragraph.id).putExtra("input", paragraph.paragraph).putExtra("index", index)));
        view.findViewById(R.id.paragraph_record_tv).setOnClickListener(v -> listener.onItemsClick(position));
        return view;
    }
}
