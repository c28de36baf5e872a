/*
 * Base for the app's list adapters. A subclass supplies a ViewHolder whose constructor inflates a
 * layout and whose bind fills it, while this class owns the item list and wires click listeners on
 * every bind. The attached RecyclerView serves as the inflation parent and as the first argument
 * of click callbacks.
 */
package com.bl.aixzd.chat.adapter.rv;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's lists: holds the data, inflates the rows' layouts and hands item and child
 * clicks to the host as (RecyclerView, View, position).
 */
public abstract class RecyclerItemAdapter<T> extends RecyclerView.Adapter<RecyclerItemAdapter<T>.ViewHolder> {

    private final Context context;
    private RecyclerView recyclerView;
    private List<T> data = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    /**
     * Keyed by view id, so registering a second listener for the same id replaces the first.
     */
    private final SparseArray<OnItemChildClickListener> childClickListeners = new SparseArray<>();

    public RecyclerItemAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public List<T> getData() {
        return data;
    }

    /** Shows the caller's list itself, so the caller's later changes reach the adapter. */
    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnChildClickListener(@IdRes int viewId, OnItemChildClickListener listener) {
        childClickListeners.put(viewId, listener);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    /**
     * Final so subclasses cannot skip the listener wiring; they fill rows in ViewHolder.bind
     * instead. Listeners registered later reach only the rows bound afterwards.
     */
    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position);
        if (itemClickListener != null) {
            // The position is read at click time, not at bind time, so a row that moved since
            // binding reports its current position. The lambda also reads itemClickListener when
            // clicked, so replacing the listener affects rows that are already bound.
            holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(recyclerView, v, holder.getLayoutPosition()));
        }
        for (int i = 0; i < childClickListeners.size(); i++) {
            // An id missing from this row's layout is skipped, so one set of child listeners can
            // serve rows with different layouts.
            View child = holder.findViewById(childClickListeners.keyAt(i));
            OnItemChildClickListener listener = childClickListeners.valueAt(i);
            if (child != null) {
                child.setOnClickListener(v -> listener.onItemChildClick(recyclerView, v, holder.getLayoutPosition()));
            }
        }
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        protected ViewHolder(@LayoutRes int layoutId) {
            // recyclerView, set in onAttachedToRecyclerView, is the parent against which the row
            // root's layout parameters are resolved. attachToRoot is false because RecyclerView
            // adds the view itself.
            super(LayoutInflater.from(context).inflate(layoutId, recyclerView, false));
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }

        public abstract void bind(int position);
    }

    /** A row was clicked. */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView rv, View itemView, int position);
    }

    /** A view inside a row was clicked. */
    public interface OnItemChildClickListener {
        void onItemChildClick(RecyclerView rv, View childView, int position);
    }
}
