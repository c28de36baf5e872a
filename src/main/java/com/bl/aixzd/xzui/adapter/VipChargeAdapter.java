/*
 * Shows ChargeInfo plans in a grid, each cell showing the promotion price as the price paid and
 * the regular price struck through. One cell has the selected background. setData swaps the list
 * and refreshes; selectedPosition is a plain field read at bind time.
 */
package com.bl.aixzd.xzui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bl.aixzd.R;
import com.bl.aixzd.manager.bean.ChargeInfo;
import com.bl.aixzd.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP plans as grid cells: name, price paid and struck-through list price; the cell at
 * selectedPosition is highlighted.
 */
public class VipChargeAdapter extends BaseAdapter {

    private final Context context;
    private List<ChargeInfo> data = new ArrayList<>();
    /**
     * Starts at 0, so the first plan is highlighted by default; a new value shows only after the
     * cells are rebound.
     */
    public int selectedPosition = 0;

    public VipChargeAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ChargeInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ChargeInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_vip_charge, parent, false);
        ChargeInfo info = data.get(position);
        ((TextView) view.findViewById(R.id.name_tv)).setText(info.name);
        ((TextView) view.findViewById(R.id.price_tv)).setText("￥" + Utils.setFormat("#.##", info.getPromotionPrice()));
        TextView old = view.findViewById(R.id.old_price_tv);
        old.setText("￥" + Utils.setFormat("#.##", info.getPrice()));
        // setFlags replaces all paint flags, so anti-aliasing is listed alongside the
        // strike-through to keep it on.
        old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Both branches set a background, so a recycled cell never keeps the previous cell's
        // highlight.
        view.setBackgroundResource(position == selectedPosition ? R.drawable.bg_vip_selected : R.drawable.bg_vip_normal);
        return view;
    }
}
