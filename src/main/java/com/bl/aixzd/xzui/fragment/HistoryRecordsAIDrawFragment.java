/*
 * Shows the past drawing records for one aiType in a two-column grid and swaps to an empty image
 * when there is nothing to show. The records come from the "1133" endpoint with case "get-list".
 * initViews reads aiType from the arguments, starts the first load, then builds the adapter, grid
 * and spacing. Later loads run when an RxBus "refresh" event of type "refresh_drawing_record"
 * arrives, and the fragment listens from onCreateView until onDestroyView. Tapping a cell opens
 * AIDrawResultActivity for that record.
 */
package com.bl.aixzd.xzui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.RecordAIDrawResult;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.utils.GsonUtils;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.bl.aixzd.xzui.activity.AIDrawResultActivity;
import com.bl.aixzd.chat.adapter.rv.HistoryAiDrawAdapter;
import com.bl.aixzd.xzui.BaseFragment;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.socks.library.KLog;

public class HistoryRecordsAIDrawFragment extends BaseFragment {
    @BindView(R.id.ai_draw_rv)
    RecyclerView mAiDrawRv;
    @BindView(R.id.draw_list_refresh_layout)
    SmartRefreshLayout mRefreshlayout;
    @BindView(R.id.empty_iv)
    ImageView mEmptyIv;
    private HistoryAiDrawAdapter adapter;
    private final List<RecordAIDrawResult.DataDTO> dataList = new ArrayList<>();
    /**
     * This value is kept only when the fragment has no arguments; otherwise initViews overwrites
     * it, with "1" if "key" holds no string.
     */
    private String aiType="0";

    /**
     * Stores aiType under "key", which is the key initViews reads it back from.
     */
    public static HistoryRecordsAIDrawFragment newInstance(String aiType) {
        Bundle args = new Bundle();
        args.putString("key", aiType);
        HistoryRecordsAIDrawFragment fragment = new HistoryRecordsAIDrawFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * After each call exactly one of the empty image and the grid is visible.
     */
    private void showEmptyView(boolean empty) {
        if (empty) {
            mEmptyIv.setVisibility(View.VISIBLE);
            mAiDrawRv.setVisibility(View.GONE);
        } else {
            mEmptyIv.setVisibility(View.GONE);
            mAiDrawRv.setVisibility(View.VISIBLE);
        }
    }

    private void loadRecords(){
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("aiType", aiType);
        requestData.put("case", "get-list");

        // The map is sent as a JSON body such as aiType "1" with case "get-list", and the reply is
        // handled in the callback.
        ApiClient.request(requireContext(), "1133", GsonUtils.beanToJson(requestData),
                new ApiCallback() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onSuccess(@NonNull String response) {
                        try {
                            RecordAIDrawResult recordAiDrawResult = GsonUtils.jsonToBean(response, RecordAIDrawResult.class);
                            // Only status "0" counts as success; any other status, a null or empty
                            // list, or an exception while parsing shows the empty image.
                            if ("0".equals(recordAiDrawResult.getStatus())) {
                                if (recordAiDrawResult.getData() == null || recordAiDrawResult.getData().isEmpty()) {
                                    showEmptyView(true);
                                } else {
                                    // Clearing first makes each successful load replace the shown
                                    // records rather than append to them, so repeated refreshes
                                    // add no duplicates.
                                    adapter.getData().clear();
                                    adapter.addData(recordAiDrawResult.getData());
                                    adapter.notifyDataSetChanged();
                                    KLog.d(GsonUtils.beanToJson(adapter.getData()));
                                    showEmptyView(false);
                                }
                            } else {
                                showEmptyView(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showEmptyView(true);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // A failure keeps the adapter's current records but hides them behind the
                        // empty image.
                        showEmptyView(true);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // This only defers to the interface default and leaves both views as they
                        // were.
                        ApiCallback.super.onError(code, msg);
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.fragment_history_records_ai_draw_list, null);
        ButterKnife.bind(this, view);
        // Stays subscribed from view creation until onDestroyView, so refresh events reach this
        // fragment between those two points.
        RxBus.get().register(this);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {
            @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent refreshEvent){
        // Events on the same tag with any other type leave the list untouched.
        if (refreshEvent.type.equals("refresh_drawing_record")){
            loadRecords();
        }
    }

    protected void initViews() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            aiType = arguments.getString("key", "1");
        }

        loadRecords();
        // Pure scroll mode keeps the over-scroll bounce without a pull-to-refresh action, so
        // reloads come from the initial load and the RxBus event.
        mRefreshlayout.setEnablePureScrollMode(true);

        adapter = new HistoryAiDrawAdapter();

        // Position indexes the adapter's current data, so all three extras come from the tapped
        // record: its url as "TITLE", description as "TEXT" and id as "key".
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            Intent intent = new Intent(requireActivity(), AIDrawResultActivity.class);
            intent.putExtra("TITLE", adapter.getItem(position).getUrl());
            intent.putExtra("TEXT", adapter.getItem(position).getDescription());
            intent.putExtra("key", adapter.getItem(position).getId());
            startActivity(intent);
        });

        adapter.setNewInstance(dataList);
        mAiDrawRv.setAdapter(adapter);
        // With no item animator, the full-list change notifications redraw the grid without
        // animating cells.
        mAiDrawRv.setItemAnimator(null);
        mAiDrawRv.setLayoutManager(new GridLayoutManager(requireContext(), 2));

        mAiDrawRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each cell gets 9 dp of space on its right and bottom while left and top stay 0.
                // In the two-column grid this means the right column also carries a right gap.
                outRect.set(0, 0, Utils.dip2px(requireContext(), 9), Utils.dip2px(requireContext(), 9));
            }
        });
    }
}
