/*
 * Holds two lists: items is the full set, and data is the part that matches the last filter and
 * backs the grid. setData replaces items and then filters with an empty string, which every name
 * contains, so all items show. add appends to both lists at once, so the new entry shows even if
 * it does not match the current filter, until filter runs again.
 */
package com.bl.aixzd.xzui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.OfficeDTO;
import com.my.baseutils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of office templates, each its picture over its name. filter narrows the shown ones by
 * name, always from the full set.
 */
public class ImageAdapter extends BaseAdapter {

    private final Context context;
    private final int layoutId;
    private final List<OfficeDTO> items = new ArrayList<>();
    /**
     * This is the live list the grid reads; getData returns this same instance.
     */
    private final List<OfficeDTO> data = new ArrayList<>();

    public ImageAdapter(Context context) {
        this(context, R.layout.adapter_image);
    }

    public ImageAdapter(Context context, @LayoutRes int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public void add(OfficeDTO dto) {
        items.add(dto);
        data.add(dto);
        notifyDataSetChanged();
    }

    public void setData(List<OfficeDTO> list) {
        items.clear();
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list do not reach it.
        items.addAll(list);
        filter("");
    }

    public List<OfficeDTO> getData() {
        return data;
    }

    public void filter(String text) {
        data.clear();
        for (OfficeDTO dto : items) {
            // This is a case-insensitive substring test: the text "rep" keeps a name like "Weekly
            // Report".
            if (dto.getName().toLowerCase().contains(text.toLowerCase())) {
                data.add(dto);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public OfficeDTO getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        OfficeDTO dto = data.get(position);
        ((TextView) view.findViewById(R.id.title_tv)).setText(dto.getName());
        ImageLoader.with(context).centerCrop().load(dto.getImg()).into(view.findViewById(R.id.iv));
        return view;
    }
}
