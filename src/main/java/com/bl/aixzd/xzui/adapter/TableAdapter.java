/*
 * Shows a string array as TextView cells in a grid and marks one cell through the view's selected
 * state. It also sets the grid's column count from setColumns whenever cells are bound.
 */
package com.bl.aixzd.xzui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bl.aixzd.R;

/**
 * A grid of text options; the option at selectedPosition is marked.
 */
public class TableAdapter extends BaseAdapter {
    private final Context context;
    private String[] data = new String[0];
    /**
     * 0 leaves the GridView's own column count alone.
     */
    private int columns;
    /**
     * A change shows only after the cells are rebound; the default 0 marks the first option.
     */
    public int selectedPosition;

    public TableAdapter(Context context) {
        this.context = context;
    }

    public void setData(String[] data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** The number of columns of the grid that shows the options. */
    public void setColumns(int columns) {
        this.columns = columns;
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public String getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Applied on every bind, and only when the parent really is a GridView.
        if (columns > 0 && parent instanceof GridView) {
            ((GridView) parent).setNumColumns(columns);
        }
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_table, parent, false));
        view.setText(data[position]);
        view.setSelected(position == selectedPosition);
        return view;
    }
}
