/*
 * Fills one page of three text views for one of six publishing platforms, picked by an integer
 * page index. A caller creates the page with newInstance, which stores the index in the arguments
 * bundle. onCreateView inflates the layout, binds the views, registers with RxBus and calls
 * setupTabContent. That method reads the index back and writes the platform title, the posting
 * rules and the reward text. The views must be bound before setupTabContent runs, because it
 * writes to them directly.
 */
package com.bl.aixzd.xzui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.aixzd.R;
import com.hwangjr.rxbus.RxBus;

public class PlatformFragment extends Fragment {

    @BindView(R.id.activity_title_tv)
    TextView activityTitleTv;
    @BindView(R.id.activity_play_tv)
    TextView activityPlayTv;
    @BindView(R.id.bonus_content)
    TextView bonusContent;

    /**
     * Platform selector read from the arguments; it stays 0, the first platform, when no arguments
     * were set.
     */
    int pageIndex;

    /**
     * Passes the page index through the arguments bundle under the key "index", so the value is
     * restored along with the fragment if the system recreates it.
     */
    public static PlatformFragment newInstance(int page) {
        PlatformFragment fragment = new PlatformFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", page);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each branch from 0 to 5 sets all three views, so whatever the layout or the line below put
     * there is replaced for those six indices.
     */
    private void setupTabContent() {
        if (getArguments() != null) {
            pageIndex = getArguments().getInt("index");
        }
        // Default text for the bonus view, overwritten by every branch below. It remains only when
        // the index falls outside 0 to 5, for example 6; in that case the title and rule views
        // keep whatever the layout supplies.
        bonusContent.setText("2、携带话题任意选择两个以上话题) :#AI写作，#AI智能，#人工智能，#写论文，#AI写作神器#写作机器人，#AI对话，#智能改写，#AI机器人，#文章生成器，#文案生成器，#办公，#职场，#AI文案，#AI写文案，#自媒体，#写作，#公文写作，#AI");

        // Indices 0 and 2 set the permanent reward at 500 likes and the other four at 200. The
        // 3-day opening grant and the extra day per like are the same for all six.
        if (pageIndex == 0) {
            activityTitleTv.setText("抖音：");
            String playDes = "1、抖音制作一段含有AI写作鹅使用教程或AI写作鹅详细介绍的视频，视频时长30秒以上。\n2、携带话题任意选择两个以上话题) :#AI写作，#AI智能，#人工智能，#写论文，#AI写作神器#写作机器人，#AI对话，#智能改写，#AI机器人，#文章生成器，#文案生成器，#办公，#职场，#AI文案，#AI写文案，#自媒体，#写作，#公文写作，#AI";
            activityPlayTv.setText(playDes);
            String bonus = "1.发视频即送 3 天无限次数会员;\n2.每获得1个点赞，额外增加 1天;\n3.累积 500 个点赞，就送永久无限次会员;";
            bonusContent.setText(bonus);
        } else if (pageIndex == 1) {
            activityTitleTv.setText("小红书：");
            String playDes = "1、小红书发文，配图3张以上（其中放一张AI写作鹅小程序截图）+推荐内容30字以上，推荐内容需含AI写作鹅字样。\n2、携带话题任意选择两个以上话题) :#AI写作，#AI智能，#人工智能，#写论文，#AI写作神器#写作机器人，#AI对话，#智能改写，#AI机器人，#文章生成器，#文案生成器，#办公，#职场，#AI文案，#AI写文案，#自媒体，#写作，#公文写作，#AI";
            activityPlayTv.setText(playDes);
            String bonus = "1.发文即送 3 天无限次数会员;\n2.每获得1个点赞，额外增加 1天;\n3.累积 200 个点赞，就送永久无限次会员;";
            bonusContent.setText(bonus);
        } else if (pageIndex == 2) {
            activityTitleTv.setText("哔哩哔哩：");
            String playDes = "1、哔哩哔哩制作一段含有AI写作鹅使用教程或AI写作鹅详细介绍的视频，视频时长30秒以上。\n2、携带话题任意选择两个以上话题) :#AI写作，#AI智能，#人工智能，#写论文，#AI写作神器#写作机器人，#AI对话，#智能改写，#AI机器人，#文章生成器，#文案生成器，#办公，#职场，#AI文案，#AI写文案，#自媒体，#写作，#公文写作，#AI";
            activityPlayTv.setText(playDes);
            String bonus = "1.发视频即送 3 天无限次数会员;\n2.每获得1个点赞，额外增加 1天;\n3.累积 500 个点赞，就送永久无限次会员;";
            bonusContent.setText(bonus);
        } else if (pageIndex == 3){
            activityTitleTv.setText("微博：");
            String playDes = "1、微博制作一段含有AI写作鹅使用教程或AI写作鹅详细介绍的视频，视频时长30秒以上。\n2、携带话题任意选择两个以上话题) :#AI写作，#AI智能，#人工智能，#写论文，#AI写作神器#写作机器人，#AI对话，#智能改写，#AI机器人，#文章生成器，#文案生成器，#办公，#职场，#AI文案，#AI写文案，#自媒体，#写作，#公文写作，#AI";
            activityPlayTv.setText(playDes);
            String bonus = "1.发视频即送 3 天无限次数会员;\n2.每获得1个点赞，额外增加 1天;\n3.累积 200 个点赞，就送永久无限次会员;";
            bonusContent.setText(bonus);
        } else if (pageIndex == 4){
            activityTitleTv.setText("头条：");
            String playDes = "1、发布一篇有关于AI写作鹅使用教程的内容（图文教程3张以上，视频30秒以上）。\n2、携带话题任意选择两个以上话题) :#AI写作，#AI智能，#人工智能，#写论文，#AI写作神器#写作机器人，#AI对话，#智能改写，#AI机器人，#文章生成器，#文案生成器，#办公，#职场，#AI文案，#AI写文案，#自媒体，#写作，#公文写作，#AI";
            activityPlayTv.setText(playDes);
            String bonus = "1.发视频即送 3 天无限次数会员;\n2.每获得1个点赞，额外增加 1天;\n3.累积 200 个点赞，就送永久无限次会员;";
            bonusContent.setText(bonus);
        } else if (pageIndex == 5){
            activityTitleTv.setText("快手：");
            String playDes = "1、发布一篇有关于AI写作鹅使用教程的内容（图文教程3张以上，视频30秒以上）。\n2、携带话题任意选择两个以上话题) :#AI写作，#AI智能，#人工智能，#写论文，#AI写作神器#写作机器人，#AI对话，#智能改写，#AI机器人，#文章生成器，#文案生成器，#办公，#职场，#AI文案，#AI写文案，#自媒体，#写作，#公文写作，#AI";
            activityPlayTv.setText(playDes);
            String bonus = "1.发视频即送 3 天无限次数会员;\n2.每获得1个点赞，额外增加 1天;\n3.累积 200 个点赞，就送永久无限次会员;";
            bonusContent.setText(bonus);

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, then bound, so the three TextView fields are set before
        // setupTabContent writes to them.
        View view = inflater.inflate(R.layout.fragment_platform, null);
        ButterKnife.bind(this, view);
        // This instance is registered with the shared RxBus on every view creation.
        RxBus.get().register(this);
        setupTabContent();
        return view;
    }

}
