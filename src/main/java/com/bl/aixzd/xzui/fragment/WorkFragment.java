/*
 * Builds a work screen with a search field and two grids: a fixed list of four hot entries and a
 * list of sorts copied from SortInfoManager. Both grids open CreaterActivity with title, promptId
 * and creaters extras. The common list first checks two reserved promptIds, "-1" and "-2", which
 * open the drawing entrance and image-to-text screens instead. onCreateView must bind views
 * through ButterKnife before initViews runs, because initViews sets adapters on the bound
 * RecyclerView fields.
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
import butterknife.OnClick;

import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.SortInfo;
import com.bl.aixzd.network.requests.bean.TextBean;
import com.bl.aixzd.account.SortInfoManager;
import com.bl.aixzd.utils.GsonUtils;
import com.bl.aixzd.utils.UmengUtil;
import com.bl.aixzd.xzui.activity.AIDrawEntranceActivity;
import com.bl.aixzd.xzui.activity.AIDrawImageToTextActivity;
import com.bl.aixzd.xzui.activity.AggregateSearchActivity;
import com.bl.aixzd.xzui.activity.creater.CreaterActivity;
import com.bl.aixzd.chat.adapter.rv.WorkSortAdapter;
import com.bl.aixzd.chat.adapter.rv.MenuAdapter;
import com.bl.aixzd.xzui.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

import com.socks.library.KLog;

public class WorkFragment extends BaseFragment {


    /**
     * Filled by WorkFragment_ViewBinding when onCreateView calls ButterKnife.bind, so it is null
     * before that call.
     */
    @BindView(R.id.hot_rv)
    RecyclerView mHotRv;
    @BindView(R.id.in_common_use_rv)
    RecyclerView mInCommonUseRv;

    /**
     * Kept as a field so onHotItemClick can read the clicked TextBean's id by position.
     */
    private MenuAdapter hotAdapter;

    /**
     * Kept as a field so onCommonItemClick can fetch the clicked SortInfo by position.
     */
    private WorkSortAdapter commonUseAdapter;

    /**
     * Sets up the hot grid with four columns and the common grid with two, so the four hot items
     * fill a single row.
     */
    private void initViews(View view) {

        initToolbar(view.findViewById(R.id.home_tool_bar), false, false);

        hotAdapter = new MenuAdapter(requireContext(), R.layout.item_image_text2);
        hotAdapter.setData(buildHotItems());
        hotAdapter.setOnItemClickListener(this::onHotItemClick);
        mHotRv.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        mHotRv.setAdapter(hotAdapter);

        commonUseAdapter = new WorkSortAdapter();
        commonUseAdapter.setOnItemClickListener(this::onCommonItemClick);
        // The list comes from getCommonUseSorts, so the adapter holds its own copy rather than the
        // manager's list.
        commonUseAdapter.setNewInstance(getCommonUseSorts());
        mInCommonUseRv.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        mInCommonUseRv.setAdapter(commonUseAdapter);

    }

    /**
     * Each id is a prompt id that onHotItemClick looks up through SortInfoManager.getSortInfo.
     */
    private List<TextBean> buildHotItems() {
        List<TextBean> items = new ArrayList<>();
        items.add(new TextBean(151, "公文助手", R.mipmap.ic_work_gwzs));
        items.add(new TextBean(94, "日程计划", R.mipmap.ic_work_rcjh));
        items.add(new TextBean(93, "日报/周报", R.mipmap.ic_work_rbzb));
        items.add(new TextBean(208, "内容总结", R.mipmap.ic_work_nrzj));
        return items;
    }

    private void onCommonItemClick(BaseQuickAdapter adapter, View view, int position) {
        SortInfo item = commonUseAdapter.getItem(position);
        KLog.d(GsonUtils.beanToJson(item));
        Intent intent = new Intent();
        // The literal comes first so that a null promptId falls through to the CreaterActivity
        // branch instead of throwing.
        if ("-1".equals(item.promptId)) {
            // AI绘画
            intent.setClass(getActivity(), AIDrawEntranceActivity.class);
        } else if ("-2".equals(item.promptId)) {
            // 图生文
            intent.setClass(getActivity(), AIDrawImageToTextActivity.class);
        } else {
            // 跳转AI创作页面
            intent.setClass(getActivity(), CreaterActivity.class);
            intent.putExtra("title", item.title);
            intent.putExtra("promptId", item.promptId);
            intent.putExtra("creaters", item.creaters);
        }
        // 埋点事件
        UmengUtil.exportEvent("工作", item.title);
        // All three branches reach this shared start call, and every click records the analytics
        // event above before it.
        startActivity(intent);
    }

    /**
     * Copies the manager's sorts into a new ArrayList, so later changes the adapter makes touch
     * only this copy.
     */
    private List<SortInfo> getCommonUseSorts() {
        List<SortInfo> sorts = new ArrayList<>();
        sorts.addAll(SortInfoManager.getInstance().getSorts());
        return sorts;
    }

    /**
     * Sends the same three extras as the default branch of onCommonItemClick, so both grids open
     * CreaterActivity the same way.
     */
    private void openCreaterById(String promptId) {
        Intent intent = new Intent();
        SortInfo sort = SortInfoManager.getInstance().getSortInfo(promptId);
        // 跳转AI创作页面
        intent.setClass(getActivity(), CreaterActivity.class);
        intent.putExtra("title", sort.title);
        intent.putExtra("promptId", sort.promptId);
        intent.putExtra("creaters", sort.creaters);
        startActivity(intent);
    }

    private void onHotItemClick(RecyclerView recyclerView, View view, int position) {
        // The int id becomes the String promptId that getSortInfo expects, e.g. 151 becomes "151".
        String promptId = "" + hotAdapter.getItem(position).id;
        openCreaterById(promptId);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        initViews(view);
        return view;
    }

    /**
     * Only search_et is wired to this handler, so in practice the default branch never runs.
     */
    @OnClick(R.id.search_et)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_et:
                startActivity(new Intent(requireActivity(), AggregateSearchActivity.class));
                break;
            default:
                break;
        }
    }
}
