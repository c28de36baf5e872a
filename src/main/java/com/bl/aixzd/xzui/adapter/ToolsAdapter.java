/*
 * Binds TextBean tools into grid tiles built from item_image_text, reusing recycled views; setData
 * swaps the list and refreshes.
 */
package com.bl.aixzd.xzui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.TextBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The tiles of a tool grid: icon and title.
 */
public class ToolsAdapter extends BaseAdapter {

    private final Activity activity;
    private List<TextBean> data = new ArrayList<>();

    public ToolsAdapter(Activity activity) {
        this.activity = activity;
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
        // Positions serve as ids, so an item's id changes when the list does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout must hold an ImageView iv and a TextView title_tv, both of which each bind
        // sets.
        View view = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.item_image_text, parent, false);
        TextBean bean = getItem(position);
        ((ImageView) view.findViewById(R.id.iv)).setImageResource(bean.imgId);
        ((TextView) view.findViewById(R.id.title_tv)).setText(bean.title);
        return view;
    }
}
