/*
 * Feeds TextBean examples into a grid, one TextView per item; setData swaps the list and
 * refreshes, and getView reuses recycled views.
 */
package com.bl.aixzd.xzui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.TextBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Example prompts of a grid: icon, title and the prompt text.
 */
public class ExampleAdapter extends BaseAdapter {
    private final Context context;
    private List<TextBean> data = new ArrayList<>();

    public ExampleAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TextBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public TextBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids do not stay stable across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of item_ai_example must itself be a TextView, or this cast throws
        // ClassCastException.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_ai_example, parent, false));
        TextBean bean = data.get(position);
        // Title and prompt share one TextView, split by a line break.
        view.setText(bean.title + "\n" + bean.text);
        // The icon sits left of the text; an imgId of 0 shows none.
        view.setCompoundDrawablesWithIntrinsicBounds(bean.imgId, 0, 0, 0);
        return view;
    }
}
