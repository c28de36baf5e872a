/*
 * Shows one tab's AI drawing entries as a two-column grid and opens a detail screen when one is
 * tapped. newInstance packs the entry list and tab index into arguments, and onCreateView binds
 * views, registers with RxBus and reads them back through loadArguments. Tab 0 builds its grid at
 * once, while the other tabs wait for a "refresh_draw" event that carries their index.
 * onDestroyView clears mLoaded and unregisters, so a view that is made again is rebuilt on the
 * next matching event.
 */
package com.bl.aixzd.xzui.fragment;

import android.content.Intent;
import android.graphics.Rect;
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
import com.bl.aixzd.network.requests.bean.AiDrawInfo;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.bl.aixzd.xzui.BaseFragment;
import com.bl.aixzd.xzui.activity.AIDrawInfoActivity;
import com.bl.aixzd.chat.adapter.rv.AiDrawListAdapter;
import com.bl.aixzd.chat.adapter.rv.RecyclerItemAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AIDrawListFragment extends BaseFragment {
    @BindView(R.id.ai_draw_rv)
    RecyclerView mAiDrawRv;
    @BindView(R.id.draw_list_refresh_layout)
    SmartRefreshLayout mRefreshlayout;
    /**
     * Holds the entries the grid shows; item clicks index into this list by adapter position, so
     * it must stay in step with the data handed to the adapter.
     */
    private List<AiDrawInfo.ListDTO> mDtoList = new ArrayList<>();
    private AiDrawListAdapter mAdapter;
    /**
     * Makes loadData run at most once per view. Each run adds another item decoration, so a second
     * run would double the gaps between items; a view made again starts without the list.
     */
    boolean mLoaded = false;
    /**
     * Holds this page's tab position from the "index" argument and is compared with the index of
     * each incoming refresh event.
     */
    int mIndex = 0;

    public static AIDrawListFragment newInstance(int index, List<AiDrawInfo.ListDTO> dtoList) {
        Bundle bundle = new Bundle();
        // The raw cast needs the caller to pass an ArrayList of parcelable entries; any other List
        // type throws ClassCastException here.
        bundle.putParcelableArrayList("key", (ArrayList) dtoList);
        bundle.putInt("index", index);
        AIDrawListFragment fragment = new AIDrawListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadData() {
        mLoaded = true;
        // The refresh layout is kept only for its scroll bounce; no refresh or load-more handler
        // is set up.
        mRefreshlayout.setEnablePureScrollMode(true);
        mRefreshlayout.setEnableLoadMore(false);

        mAdapter = new AiDrawListAdapter(requireContext());
        mAdapter.setOnItemClickListener(new RecyclerItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                // The position comes straight from the adapter, and the whole chosen entry is sent
                // as the "key" extra for AIDrawInfoActivity to read.
                AiDrawInfo.ListDTO dto = mDtoList.get(position);
                Intent intent = new Intent(requireActivity(), AIDrawInfoActivity.class);
                intent.putExtra("key", dto);
                startActivity(intent);
            }
        });
        mAdapter.setData(mDtoList);
        mAiDrawRv.setAdapter(mAdapter);
        mAiDrawRv.setItemAnimator(null);
        mAiDrawRv.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        mAiDrawRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each cell gets 9dp of space on its right and bottom, so in the two-column grid
                // both columns keep a 9dp gap to their right.
                outRect.set(0, 0, Utils.dip2px(requireContext(), 9), Utils.dip2px(requireContext(), 9));
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_draw_list, null);
        ButterKnife.bind(this, view);
        // Registration here pairs with the unregister in onDestroyView, so events arrive only
        // while a view exists and the bound views can be used.
        RxBus.get().register(this);
        loadArguments();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLoaded = false;
        RxBus.get().unregister(this);
    }

    // 非首页的列表在收到对应页的刷新事件时才初始化
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("refresh")
    })
    public void onRefresh(RefreshEvent event) {
        // For example, selecting pager position 2 posts type "refresh_draw" with index 2; only the
        // page whose mIndex is 2 loads, and only if its current view has not loaded yet.
        if (event.type.equals("refresh_draw") && event.index == mIndex) {
            if (!mLoaded) {
                loadData();
            }
        }
    }

    protected void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mDtoList.clear();
            // Earlier entries are dropped first, so a view that is created again does not show the
            // list twice.
            mDtoList.addAll(arguments.getParcelableArrayList("key"));
            mIndex = arguments.getInt("index");
            // The first tab is shown without a page change, so it cannot wait for a selection
            // event and loads right away.
            if (mIndex == 0) {
                loadData();
            }
        }
    }

    public void updateList(List<AiDrawInfo.ListDTO> dtoList) {
        // Replaces the list that clicks read from; if loadData has not run yet there is no
        // adapter, and loadData later shows this list.
        mDtoList = dtoList;
        if (mAdapter != null) {
            mAdapter.setData(dtoList);
        }
    }
}
