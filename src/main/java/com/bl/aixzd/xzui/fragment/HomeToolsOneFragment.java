/*
 * Shows a grid of eight writing tools and, when one is tapped, opens the screen for that tool and
 * records an analytics event. onCreateView inflates the layout, binds mToolsGv, registers with
 * RxBus and fills the grid. A tap arrives at OnToolsItemClick, which reads the tapped item's id.
 * Id 0 opens AIContinueActivity directly. Ids 1 to 7 each pass a fixed sort key to startCreater,
 * which looks up a SortInfo and opens CreaterActivity with its title, prompt id and creaters.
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
import com.bl.aixzd.xzui.activity.home.AIContinueActivity;
import com.bl.aixzd.xzui.adapter.ToolsAdapter;
import com.hwangjr.rxbus.RxBus;
import com.my.baseutils.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class HomeToolsOneFragment extends BaseFragment {
    @BindView(R.id.m_tools_gv)
    GridViewForScrollView mToolsGv;

    /**
     * Created in initToolsGrid. OnToolsItemClick reads items back from it, so it must be set
     * before the grid receives any taps.
     */
    ToolsAdapter adapter;

    /**
     * Ids run from 0 to 7 in list order, so each item's id equals its grid position. The switch in
     * OnToolsItemClick matches on these ids.
     */
    private List<TextBean> createToolItems() {
        List<TextBean> toolItems = new ArrayList<TextBean>();
        toolItems.add(new TextBean(0, "文章扩写", "", R.mipmap.home_tools_wzkx));
        toolItems.add(new TextBean(1, "新媒体写作", "", R.mipmap.home_tools_xmtxz));
        toolItems.add(new TextBean(2, "学生作文", "", R.mipmap.home_tools_xszw));
        toolItems.add(new TextBean(3, "种草文案", "", R.mipmap.home_tools_xhs));
        toolItems.add(new TextBean(4, "工作总结", "", R.mipmap.home_tools_gzzj));
        toolItems.add(new TextBean(5, "万能翻译", "", R.mipmap.home_tools_wnfy));
        toolItems.add(new TextBean(6, "心得体会", "", R.mipmap.home_tools_xdth));
        toolItems.add(new TextBean(7, "实践报告", "", R.mipmap.home_tools_sjbg));
        return toolItems;
    }
    /**
     * Fills the grid with a fresh adapter holding the eight items. It must run after binding,
     * because it uses mToolsGv.
     */
    private void initToolsGrid() {
        adapter=new ToolsAdapter(getActivity());
        adapter.setData(createToolItems());
        mToolsGv.setAdapter(adapter);
    }


    /**
     * Reuses the caller's intent, pointing it at CreaterActivity and adding the title, promptId
     * and creaters from the SortInfo stored under sortId.
     */
    private void startCreater(Intent intent, String sortId){
        SortInfo sortInfo = SortInfoManager.getInstance().getSortInfo(sortId);
        // If the key has no SortInfo, nothing starts, but the caller still exports its analytics
        // event afterwards.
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
        // Switches on the item id rather than on the raw position. With the list as built, tapping
        // position 3 gives id 3, which calls startCreater with key "91". An id outside 0 to 7
        // matches no case, so nothing happens.
        switch (adapter.getItem(position).id){
            case 0:
                // This is the only case that skips SortInfoManager, so it opens even when no sort
                // data is loaded.
                intent.setClass(getActivity(), AIContinueActivity.class);
                startActivity(intent);
                UmengUtil.exportEvent("首页","文章扩写");
                break;
            case 1:

                startCreater(intent,"78");
                UmengUtil.exportEvent("首页","新媒体写作");
                break;
            case 2:
                startCreater(intent,"108");
                UmengUtil.exportEvent("首页","学生作文");
                break;
            case 3:
                startCreater(intent,"91");
                UmengUtil.exportEvent("首页","种草文案");
                break;
            case 4:
                startCreater(intent,"186");
                UmengUtil.exportEvent("首页","工作总结");
                break;
            case 5:
                startCreater(intent,"118");
                UmengUtil.exportEvent("首页","万能翻译");
                break;
            case 6:
                startCreater(intent,"185");
                UmengUtil.exportEvent("首页","心得体会");
                break;
            case 7:
                startCreater(intent,"141");
                UmengUtil.exportEvent("首页","实践报告");
                break;
        }

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_tools, null);
        ButterKnife.bind(this,view);
        // Registers this fragment on the shared RxBus instance each time a view is created.
        RxBus.get().register(this);
        // Runs after ButterKnife.bind, because initToolsGrid sets the adapter on the bound
        // mToolsGv.
        initToolsGrid();
        return view;
    }
}
