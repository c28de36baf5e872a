/*
 * Shows a second grid of five writing tools and, when one is tapped, opens the screen for that
 * tool and records an analytics event. onCreateView inflates the shared tools layout, binds
 * mToolsGv, registers with RxBus and fills the grid. OnToolsItemClick switches on the tapped
 * item's id. Id 1 opens CompareActivity directly. Ids 0, 2, 3 and 4 pass fixed sort keys to
 * startCreater, which opens CreaterActivity only when SortInfoManager holds a SortInfo for that
 * key.
 */
package com.bl.aixzd.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.bl.aixzd.R;
import com.bl.aixzd.account.SortInfoManager;
import com.bl.aixzd.network.requests.bean.SortInfo;
import com.bl.aixzd.network.requests.bean.TextBean;
import com.bl.aixzd.utils.UmengUtil;
import com.bl.aixzd.xzui.BaseFragment;
import com.bl.aixzd.xzui.activity.creater.CreaterActivity;
import com.bl.aixzd.xzui.activity.home.CompareActivity;
import com.bl.aixzd.xzui.adapter.ToolsAdapter;
import com.hwangjr.rxbus.RxBus;
import com.my.baseutils.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class HomeToolsTwoFragment extends BaseFragment {
    @BindView(R.id.m_tools_gv)
    GridViewForScrollView mToolsGv;

    /**
     * Set in initToolsGrid. OnToolsItemClick looks up tapped items through it, so it must exist
     * before any tap.
     */
    ToolsAdapter adapter;

    /**
     * Ids run from 0 to 4 in list order, so each item's id equals its grid position, and these ids
     * select the case in OnToolsItemClick.
     */
    private List<TextBean> createToolItems() {
        List<TextBean> toolItems = new ArrayList<TextBean>();
        toolItems.add(new TextBean(0, "短视频脚本", "", R.mipmap.home_tools_dsp));
        toolItems.add(new TextBean(1, "AI文本比较", "", R.mipmap.home_tools_wbbj));
        toolItems.add(new TextBean(2, "短视频文案", "", R.mipmap.home_tools_dspwa));
        toolItems.add(new TextBean(3, "合同模板", "", R.mipmap.home_tools_htbm));
        toolItems.add(new TextBean(4, "节日祝福", "", R.mipmap.home_tools_jrzf));
        return toolItems;
    }

    private void initToolsGrid() {
        adapter=new ToolsAdapter(getActivity());
        adapter.setData(createToolItems());
        mToolsGv.setAdapter(adapter);
    }

    /**
     * Reuses the caller's intent, pointing it at CreaterActivity and adding the title, promptId
     * and creaters from the SortInfo for sortId.
     */
    private void startCreater(Intent intent, String sortId){
        SortInfo sortInfo = SortInfoManager.getInstance().getSortInfo(sortId);
        // An unknown key starts nothing, but the caller still exports its analytics event.
        if(sortInfo==null) return;
        intent.setClass(getActivity(), CreaterActivity.class);
        intent.putExtra("title",sortInfo.title);
        intent.putExtra("promptId",sortInfo.promptId);
        intent.putExtra("creaters", sortInfo.creaters);
        startActivity(intent);
    }

    @OnItemClick(R.id.m_tools_gv)
    public void OnToolsItemClick(int position) {
        Intent intent = new Intent();
        // The switch uses the item id, not the position. Tapping position 4 gives id 4, which
        // calls startCreater with key "260". Any other id matches no case, so nothing happens.
        switch (adapter.getItem(position).id){
            case 0:
                startCreater(intent,"119");
                UmengUtil.exportEvent("首页","短视频脚本");
                break;
            case 1:
                // This is the only case here that skips SortInfoManager, so it opens even without
                // sort data.
                intent.setClass(getActivity(), CompareActivity.class);
                startActivity(intent);
                UmengUtil.exportEvent("首页","AI文本比较");
                break;
            case 2:
                startCreater(intent,"95");
                UmengUtil.exportEvent("首页","短视频文案");
                break;
            case 3:
                startCreater(intent,"120");
                UmengUtil.exportEvent("首页","合同模板");
                break;
            case 4:
                startCreater(intent,"260");
                UmengUtil.exportEvent("首页","节日祝福");
                break;

        }

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This is the same layout the other tools fragment inflates, so both bind a view with id
        // m_tools_gv.
        View view = inflater.inflate(R.layout.fragment_home_tools, null);
        ButterKnife.bind(this,view);
        // Registers this fragment on the shared RxBus instance each time a view is created.
        RxBus.get().register(this);
        initToolsGrid();
        return view;
    }
}
