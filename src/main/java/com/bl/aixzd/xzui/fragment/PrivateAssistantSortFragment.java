/*
 * Shows one category of assistant tools as a two-column grid. newInstance stores the category
 * index in the arguments. onCreateView binds views and calls initView, which reads that index and
 * fills tools through loadData from the tools list held by SortInfoManager. Tapping an item opens
 * ChatActivity for that tool. Tapping its collect icon toggles the tool's selected flag and adds
 * or removes it in the manager's collection.
 */
package com.bl.aixzd.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.TextBean;
import com.bl.aixzd.network.requests.bean.ToolsBean;
import com.bl.aixzd.account.SortInfoManager;
import com.bl.aixzd.utils.UmengUtil;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.xzui.activity.creater.ChatActivity;
import com.bl.aixzd.chat.adapter.rv.AssistantToolAdapter;
import com.bl.aixzd.chat.adapter.rv.RecyclerItemAdapter;
import com.bl.aixzd.xzui.BaseFragment;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

public class PrivateAssistantSortFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private List<ToolsBean> tools = new ArrayList<>();
    private AssistantToolAdapter adapter;
    /**
     * Category selector read from the arguments. -1 means hot tools, 0 means all tools, and any
     * other value matches ToolsBean.type. It stays 0 when no arguments are set.
     */
    int index;

    public static PrivateAssistantSortFragment newInstance(int index) {
        PrivateAssistantSortFragment fragment = new PrivateAssistantSortFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params from the XML are not applied
        // against container.
        View view = inflater.inflate(R.layout.fragment_private_assistant_sort, null);
        ButterKnife.bind(this, view);
        // Registers this fragment with the shared RxBus instance.
        RxBus.get().register(this);
        initView();
        return view;
    }

    /**
     * Rebuilds tools from scratch on every call. When the manager has no tools, tools is left
     * empty and the grid shows nothing.
     */
    private void loadData() {
        tools.clear();
        List<ToolsBean> allTools = SortInfoManager.getInstance().getTools();
        if (allTools == null || allTools.isEmpty()) return;
        // The "jlad" channel does not offer the medical adviser tool
        if ("jlad".equals(Utils.getAppChannel())) {
            // Only the first tool with that title is removed. The break also keeps the loop from
            // using the old size after the list has shrunk.
            int size = allTools.size();
            for (int i = 0; i < size; i++) {
                if (allTools.get(i).title.equals("医疗顾问")) {
                    allTools.remove(i);
                    break;
                }
            }
        }
        // -1 shows the hot tools, 0 shows all tools, anything else filters by type
        if (index == -1) {
            int size = allTools.size();
            for (int i = 0; i < size; i++) {
                if (allTools.get(i).hotType) {
                    tools.add(allTools.get(i));
                }
            }
        } else {
            if (index == 0) {
                tools.addAll(allTools);
            } else {
                int size = allTools.size();
                for (int i = 0; i < size; i++) {
                    // For example, with index 3 only tools whose type is 3 are kept, in their
                    // original order.
                    if (index == allTools.get(i).type) {
                        tools.add(allTools.get(i));
                    }
                }
            }
        }
    }

    private void initView() {
        // getInt returns 0 for a missing key, so a fragment created without newInstance shows all
        // tools.
        if (getArguments() != null) {
            index = getArguments().getInt("index");
        }
        loadData();
        adapter = new AssistantToolAdapter(requireContext());
        // The adapter receives the same list object that loadData fills.
        adapter.setData(tools);
        adapter.setOnItemClickListener(new RecyclerItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                // The adapter is filled from tools, so every item is a ToolsBean.
                TextBean textBean = adapter.getItem(position);
                Intent intent = new Intent(requireActivity(), ChatActivity.class);
                intent.putExtra("TITLE", textBean.title);
                intent.putExtra("TEXT", textBean);
                startActivity(intent);
                // Logs a usage event with the tool's title under a fixed category label.
                UmengUtil.exportEvent("生活", textBean.title);
            }
        });
        adapter.setOnChildClickListener(R.id.collect_iv, new RecyclerItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(RecyclerView recyclerView, View view, int position) {
                // Flips the selected flag on the item itself and mirrors the change in the
                // manager's collection by id. Tapping twice returns the item to its original
                // state.
                TextBean textBean = adapter.getItem(position);
                if (textBean.selected) {
                    textBean.selected = false;
                    SortInfoManager.getInstance().removeCollect(textBean.id);
                } else {
                    textBean.selected = true;
                    SortInfoManager.getInstance().addCollect(textBean.id);

                }
                // Redraws only the tapped cell, so the collect icon reflects the new flag.
                adapter.notifyItemChanged(position);
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

    }

}
