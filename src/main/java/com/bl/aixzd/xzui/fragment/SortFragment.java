/*
 * Lists creation categories for one tab and opens the matching screen when one is tapped. initData
 * picks the list by type. TYPE_COLLECT reads saved favourites from SPUtils, 0 takes every entry
 * parsed from "sort.data", and any other value keeps the entries whose isType matches. The same
 * sorts list drives the adapter, the empty placeholder and the click handler. A "refresh" RxBus
 * event tagged "COLLECT_DATA" reloads the favourites tab and redraws the others. Bus registration
 * runs from onCreateView to onDestroyView.
 */
package com.bl.aixzd.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.SortInfo;
import com.bl.aixzd.utils.FileUtil;
import com.bl.aixzd.utils.GsonUtils;
import com.bl.aixzd.utils.SPUtils;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.bl.aixzd.xzui.activity.AIDrawActivity;
import com.bl.aixzd.xzui.activity.AIDrawImageToTextActivity;
import com.bl.aixzd.xzui.activity.creater.CreaterActivity;
import com.bl.aixzd.chat.adapter.rv.SortAdapter;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.List;

public class SortFragment extends Fragment {
    @BindView(R.id.rv_create_sort)
    RecyclerView rvCreateSort;
    @BindView(R.id.empty_ll)
    LinearLayout mEmptyLl;
    /**
     * Tab selector taken from the "index" argument, defaulting to 0 when no arguments exist.
     */
    int type;
    /**
     * Marks the tab that lists collected entries rather than entries from "sort.data".
     */
    public static final int TYPE_COLLECT = 99;

    /**
     * A promptId of "-1" or "-2" opens one of the two drawing screens with no extras. Any other id
     * opens CreaterActivity with the entry's title, promptId and creaters.
     */
    private void onItemClick(RecyclerView v, View view, int position) {
        Intent intent = new Intent();
        // position indexes sorts, the list the adapter was given, so the clicked cell and the
        // entry match.
        SortInfo sortInfo = sorts.get(position);
        if ("-1".equals(sortInfo.promptId)) {
            intent.setClass(getActivity(), AIDrawActivity.class);
        } else if ("-2".equals(sortInfo.promptId)) {
            intent.setClass(getActivity(), AIDrawImageToTextActivity.class);
        } else {
            intent.setClass(getActivity(), CreaterActivity.class);
            intent.putExtra("title", sortInfo.title);
            intent.putExtra("promptId", sortInfo.promptId);
            intent.putExtra("creaters", sortInfo.creaters);
        }
        startActivity(intent);
    }

    public static SortFragment newInstance(int index) {
        SortFragment fragment = new SortFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sort, null);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView.
        RxBus.get().register(this);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        RxBus.get().unregister(this);
        super.onDestroyView();
    }

    SortAdapter adapter;
    /**
     * May be replaced outright by the parsed list when type is 0. Otherwise it is cleared and
     * refilled in place.
     */
    List<SortInfo> sorts = new ArrayList<>();

    private void initData() {
        if (getArguments() != null) {
            type = getArguments().getInt("index");
        }
        if (type == TYPE_COLLECT) {
            // The "[]" default gives an empty list when nothing has been saved yet.
            String json = (String) SPUtils.get("COLLECT_DATA", "[]");
            List<SortInfo> list = GsonUtils.jsonToList(json, SortInfo.class);
            sorts.clear();
            sorts.addAll(list);
        } else {
            SortInfo sortInfo = GsonUtils.jsonToBean(FileUtil.readJson(requireActivity(), "sort.data"), SortInfo.class);
            if (type == 0) {
                // The parsed list is used directly, so sorts can become null here if the parsed
                // object has no sorts.
                sorts = sortInfo.sorts;
            } else {
                sorts.clear();
                for (int i = 0; i < sortInfo.sorts.size(); i++) {
                    // The numeric type is turned into a string for isType. For example, type 2
                    // keeps entries for which isType("2") is true.
                    if (sortInfo.sorts.get(i).isType("" + type)) {
                        sorts.add(sortInfo.sorts.get(i));
                    }
                }
            }
        }
        // The placeholder is shown for both a null and an empty list, so the user sees it whenever
        // there is nothing to show.
        if (sorts == null || sorts.isEmpty()) {
            mEmptyLl.setVisibility(View.VISIBLE);
        } else {
            mEmptyLl.setVisibility(View.GONE);
        }
        adapter = new SortAdapter(getActivity());
        adapter.setData(sorts);
        adapter.setOnItemClickListener((v, view, position) -> onItemClick(v, view, position));
        rvCreateSort.setAdapter(adapter);
        // A grid with one column lays the entries out as a single vertical list.
        rvCreateSort.setLayoutManager(new GridLayoutManager(getContext(), 1));
    }

    @Subscribe(
            tags = {
                    @Tag("refresh")
            }
            ,
            thread = EventThread.MAIN_THREAD
    )
    public void onRefresh(RefreshEvent event) {
        // Only the favourites tab reloads from SPUtils. Other tabs keep their entries and just
        // redraw, which refreshes any collected markers on them.
        if (event.type.equals("COLLECT_DATA")) {
            if (type == TYPE_COLLECT) {
                sorts.clear();
                String json = (String) SPUtils.get("COLLECT_DATA", "[]");
                List<SortInfo> list = GsonUtils.jsonToList(json, SortInfo.class);
                sorts.addAll(list);
            }
            // Guards against an event that arrives before initData has created the adapter.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (sorts == null || sorts.isEmpty()) {
                mEmptyLl.setVisibility(View.VISIBLE);
            } else {
                mEmptyLl.setVisibility(View.GONE);
            }
        }
    }
}
