/*
 * Shows a searchable list of SortInfo entries with a title, a description and an image looked up
 * by promptId. setNewInstance keeps a separate full copy in items. filter rebuilds the displayed
 * list from that copy, so items removed by a search come back when the query widens.
 * setNewInstance must be called before filter, or the search runs against an empty copy.
 */
package com.bl.aixzd.chat.adapter.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.SortInfo;
import com.bl.aixzd.utils.StringUtil;
import com.bl.aixzd.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.baseutils.image.GlideUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class WorkSortAdapter extends BaseQuickAdapter<SortInfo, WorkSortAdapter.WorkSortViewHolder> {
    /**
     * This is the master copy that filter searches. It is refilled only by setNewInstance.
     */
    List<SortInfo> items = new ArrayList<>();

    public WorkSortAdapter() {
        super(R.layout.item_sort_work);
    }

    public void filter(String query) {
        // Backslashes are stripped from non-empty queries, so "a\b" becomes "ab".
        if (!StringUtil.isEmpty(query)){
            query = query.replaceAll("\\\\", "");
        }
        getData().clear();
        // the search text is matched literally, case-insensitive
        Pattern pattern = Pattern.compile("(?i)" + Pattern.quote(String.valueOf(query)));
        for (int i = 0; i < items.size(); i++) {
            // find() matches anywhere in the title, so the query "outline" matches "Essay
            // Outline".
            if (pattern.matcher(items.get(i).title).find()) {
                getData().add(items.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void setNewInstance(@Nullable List<SortInfo> data) {
        // The parent stores the list first, then the master copy is replaced. A null list leaves
        // the copy empty.
        super.setNewInstance(data);
        items.clear();
        if (data != null) items.addAll(data);
    }

    @Override
    protected void convert(@NonNull WorkSortViewHolder holder, SortInfo sortInfo) {
        holder.titleView.setText(sortInfo.title);
        holder.descView.setText(sortInfo.content);
        GlideUtils.with(getContext())
                .placeholder(R.mipmap.ic_create_zhi)
                .loadRoundedImage(Utils.getWorkSortMap().get(sortInfo.promptId))
                .into(holder.imageView);
    }



    static class WorkSortViewHolder extends BaseViewHolder {
        private final TextView titleView;
        private final TextView descView;
        private final ImageView imageView;

        public WorkSortViewHolder(@NonNull View view) {
            super(view);
            titleView = findView(R.id.title_tv);
            descView = findView(R.id.desc_tv);
            imageView = findView(R.id.iv);
        }
    }
}
