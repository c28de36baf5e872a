/*
 * Hosts a chat screen: it reads a title and a ToolsBean from the launching Intent, hands them to a
 * ChatFragment, and shows a free-use counter for users who are not VIP. The counter is redrawn on
 * startup and again whenever an RxBus "refresh" event of type "free_num" arrives. The bus
 * registration made in initView is released in onDestroy. A picked-media result is forwarded to
 * CropActivity, and both the back key and the back icon simply finish the screen.
 */
package com.bl.aixzd.xzui.activity.creater;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.ToolsBean;
import com.bl.aixzd.account.ImageLimitHelper;
import com.bl.aixzd.account.VipHelper;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.bl.aixzd.xzui.BaseActivity;
import com.bl.aixzd.xzui.activity.CropActivity;
import com.bl.aixzd.xzui.fragment.ChatFragment;
import com.dmcbig.mediapicker.entity.Media;
import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;

public class ChatActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_free_num)
    TextView mFreeNum;
    /**
     * Kept so refreshChatFragment can reach the fragment placed in initView; it stays null until
     * initView runs.
     */
    private ChatFragment chatFragment;
    ArrayList<Media> selectedMedia;
    String imagePath;

    private void closePage() {
        this.finish();
    }

    @Override
    protected void initView() {
        // Without this registration onRefresh never receives events; it must be matched by the
        // unregister in onDestroy.
        RxBus.get().register(this);
        // Pads the top bar below the status bar, uses light status-bar and navigation-bar icons,
        // and resizes the window when the soft keyboard opens.
        ImmersionBar.with(this).titleBar(mRootLl).statusBarDarkFont(false).navigationBarDarkIcon(false).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        Intent intent = getIntent();
        String title = intent.getStringExtra("TITLE");
        // May be null if the launcher sent no "TEXT" extra; it is passed to the fragment
        // unchanged.
        ToolsBean toolsBean = intent.getParcelableExtra("TEXT");
        initTitle(title);
        updateFreeNum();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reuse the fragment restored by the system, if any
        chatFragment = (ChatFragment) fragmentManager.findFragmentByTag("ChatFragment");
        if (chatFragment == null) {
            chatFragment = ChatFragment.newInstance(title, toolsBean);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The tag must match the one looked up above so the same fragment is found again, and
        // replace keeps only one fragment in content_fl.
        transaction.replace(R.id.content_fl, chatFragment, "ChatFragment");
        transaction.commit();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 66 is handled; every other result is ignored.
        switch (requestCode) {
            case 66:
                if (data != null) {
                    selectedMedia = data.getParcelableArrayListExtra("select_result");
                    // Only the first selected item's path is used, and CropActivity is started
                    // without expecting a result back here.
                    if (selectedMedia.size() > 0) {
                        imagePath = selectedMedia.get(0).path;
                        Intent intent = new Intent();
                        intent.setClass(this, CropActivity.class);
                        intent.putExtra("imagePath", imagePath);
                        this.startActivity(intent);
                    }
                } else {
                    // Shown when no result Intent comes back.
                    showToast("视频文件出错，请重新选择文件！");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back behaves exactly like the back icon.
        closePage();
    }

    @OnClick({R.id.m_back_iv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.m_back_iv) {
            closePage();
        }
    }

    /**
     * Does nothing if called before initView has created the fragment.
     */
    public void refreshChatFragment(){
        if (chatFragment!=null){
            chatFragment.resetChat();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /** The free count's answers (ImageLimitHelper) redraw the label. */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    public void onRefresh(RefreshEvent event) {
        // Other event types on the same tag are ignored.
        if ("free_num".equals(event.type)) {
            updateFreeNum();
        }
    }

    // Shows the remaining free uses only for non-VIP users
    public void updateFreeNum() {
        // Example: a non-VIP user with 3 remaining sees "免费次数3"; a VIP user sees no label.
        if (!VipHelper.getInstance().isVip()) {
            mFreeNum.setText("免费次数" + ImageLimitHelper.getInstance().getRemaining());
            mFreeNum.setVisibility(View.VISIBLE);
        } else {
            mFreeNum.setVisibility(View.GONE);
        }
    }

}
