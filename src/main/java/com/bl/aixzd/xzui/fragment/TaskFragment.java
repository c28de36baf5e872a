/*
 * Runs a task screen whose title bar reads "任务" with no back icon, and whose membership row shows
 * only to non-members. Tapping a row opens the charge, media or earn-cash screen, or shows a
 * follow tip. onCreateView inflates and binds the views, registers the fragment on the event bus,
 * then sets up the title bar and membership row. onDestroy unregisters from the bus. While
 * registered, a "refresh" event of type "userinfo" re-checks membership, so the row updates after
 * the user's info changes.
 */
package com.bl.aixzd.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bl.aixzd.R;
import com.bl.aixzd.account.VipHelper;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.bl.aixzd.xzui.activity.mine.ChargeActivity;
import com.bl.aixzd.xzui.activity.task.EarnCashActivity;
import com.bl.aixzd.xzui.activity.task.MediaActivity;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

@Deprecated
public class TaskFragment extends Fragment {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_back_iv)
    ImageView mBackIv;
    @BindView(R.id.m_video_tip_tv)
    TextView mVideoTipTv;
    @BindView(R.id.m_vip_ll)
    LinearLayout mVipLl;

    /**
     * Each listed row routes here by view id; the empty Intent gets a target class only in the
     * branches that launch a screen.
     */
    @OnClick({R.id.m_vip_ll, R.id.m_share_ll, R.id.m_video_ll, R.id.m_earn_ll, R.id.m_follow_ll})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.m_vip_ll:
                intent.setClass(getActivity(), ChargeActivity.class);
                startActivity(intent);
                break;
            case R.id.m_video_ll:
                intent.setClass(getActivity(), MediaActivity.class);
                startActivity(intent);
                break;
            case R.id.m_earn_ll:
                intent.setClass(getActivity(), EarnCashActivity.class);
                startActivity(intent);
                break;
            case R.id.m_follow_ll:
                // Shows a dialog in the theme colour with the follow text and a dismiss label,
                // instead of launching a screen.
                Utils.showTip2(getActivity(), null, "关注微信公众号：示例账号", "我知道了", 0, R.color.theme_color, null);
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root element's layout attributes are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_task, null);
        // Binding must come before initViews, which reads the bound fields.
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroy; until then the fragment receives bus events.
        RxBus.get().register(this);

        initViews();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    private void initViews(){
        Utils.setStatusBar(getActivity(), mRootLl);//沉浸式状态栏
        mTitleTv.setText("任务");
        mBackIv.setVisibility(View.GONE);
        refreshVipState();
    }

    /**
     * Reads membership from the VipHelper singleton at setup and again on each matching refresh
     * event.
     */
    private void refreshVipState(){
        boolean isVip = VipHelper.getInstance().isVip();
        if(isVip){
            mVipLl.setVisibility(View.GONE);
        }else{
            mVipLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delivered on the main thread because the handler changes view visibility; events of any
     * other type are ignored.
     */
    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("refresh")
            }
    )
    public void onRefresh(RefreshEvent event) {
        if(event.type.equals("userinfo")){
            refreshVipState();
        }
    }
}
