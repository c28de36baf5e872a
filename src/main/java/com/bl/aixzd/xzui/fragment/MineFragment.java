/*
 * Shows the account page: user name, ID, avatar, VIP expiry line, ban badge, remaining free quota
 * and a grid menu of account actions. onCreateView binds the views, registers with RxBus and
 * builds the menu through initMenu, which ends in refreshUserInfo. Later RxBus "refresh" events
 * become delayed handler messages that show or dismiss a login dialog and rerun refreshUserInfo.
 * Login, profile, VIP, quota and ban data are read from shared singletons such as AppDataStore,
 * VipHelper, CommonSetting and BanManager; the fragment itself keeps only the menu list, the login
 * dialog and the countdown timer.
 */
package com.bl.aixzd.xzui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bl.aixzd.AppConfig;
import com.bl.aixzd.R;
import com.bl.aixzd.account.AuthConfig;
import com.bl.aixzd.account.BanManager;
import com.bl.aixzd.account.DetailsRequest;
import com.bl.aixzd.account.ImageLimitHelper;
import com.bl.aixzd.account.VipHelper;
import com.bl.aixzd.manager.bean.BanInfo;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.network.requests.bean.BanBean;
import com.bl.aixzd.network.requests.bean.TextBean;
import com.bl.aixzd.api.ApiService;
import com.bl.aixzd.api.request.BanStatusRequest;
import com.bl.aixzd.utils.CommonSetting;
import com.bl.aixzd.utils.CountdownTimerWrapper;
import com.bl.aixzd.utils.GsonUtils;
import com.bl.aixzd.utils.ImageUtil;
import com.bl.aixzd.utils.StringUtil;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.bl.aixzd.xzui.activity.HistoryRecordsActivity;
import com.bl.aixzd.xzui.activity.mine.AboutActivity;
import com.bl.aixzd.xzui.activity.mine.BillsActivity;
import com.bl.aixzd.xzui.activity.mine.ChargeActivity;
import com.bl.aixzd.xzui.activity.mine.FeedBackActivity;
import com.bl.aixzd.xzui.activity.mine.FeedBackTypeActivity;
import com.bl.aixzd.xzui.activity.mine.SetActivity;
import com.bl.aixzd.xzui.activity.mine.UserInfoActivity;
import com.bl.aixzd.xzui.activity.mine.WeChatServiceActivity;
import com.bl.aixzd.chat.adapter.rv.MenuAdapter;
import com.bl.aixzd.xzui.dialog.LoadingDialog;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.mingyang.jni.curl.utils.CryptographicUtils;
import com.my.baseutils.image.ImageLoader;
import com.my.baseutils.util.DateUtils;
import com.my.baseutils.widget.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MineFragment extends Fragment {
    /**
     * Message codes for uiHandler; handleMessage only compares them for equality, so they must
     * stay distinct but need no order.
     */
    private static final int MSG_REFRESH_USERINFO = 2;
    private static final int MSG_LOGIN_COMPLETE = 5;
    private static final int MSG_SHOW_LOGINING = 4;
    private static final int MSG_HIDE_LOGINING = 6;
    @BindView(R.id.free_num)
    TextView freeNum;
    @BindView(R.id.free_text)
    TextView freeText;
    @BindView(R.id.infinite_num)
    TextView infiniteNum;
    @BindView(R.id.limited_num)
    LinearLayout limitedNum;
    @BindView(R.id.m_head_iv)
    CircleImageView mHeadIv;
    @BindView(R.id.m_userinfo_tv)
    TextView mUserinfoTv;
    @BindView(R.id.m_name_tv)
    TextView mNameTv;
    @BindView(R.id.m_ban_iv)
    TextView mBanTv;
    @BindView(R.id.m_details_tv)
    TextView mDetailsTv;
    @BindView(R.id.m_viptime_tv)
    TextView mVipTimeTv;
    @BindView(R.id.charge_rv)
    RecyclerView mChargeRv;

    /**
     * Created on the first details tap and reused for every later tap.
     */
    CountdownTimerWrapper detailsTimer;
    /**
     * Non-null from a show message until a dismissal; the dismissing cases null it, so the next
     * show builds a fresh dialog.
     */
    LoadingDialog loginDialog;
    /**
     * Copy of CommonSetting's VIP status, read again on each refreshUserInfo call.
     */
    String vipStatus;
    /**
     * One shared instance, so the contains check in refreshUserInfo can recognise the item that
     * initMenu already added and does not add it twice.
     */
    TextBean feedBackItem;
	
	/**
	 * Starts empty and is replaced in initMenu.
	 */
	private List<TextBean> menuItems = new ArrayList<>();
    /**
     * Set true when the login dialog is shown and false when either dismissal path closes it.
     */
    private boolean isLogining = false;
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_USERINFO:
                    Utils.createDirectory();
                    refreshUserInfo();
                    break;

                case MSG_HIDE_LOGINING: {
                    // Dismisses only a dialog that is showing; a dialog that exists but is not
                    // showing is kept, and isLogining is left unchanged.
                    if (loginDialog != null && loginDialog.isShowing()) {
                        loginDialog.dismiss();
                        isLogining = false;
                        loginDialog = null;
                    }
                }
                break;

                case MSG_SHOW_LOGINING: {
                    isLogining = true;
                    // Reuses a dialog left from an earlier show, so repeated show messages display
                    // a single dialog.
                    if (loginDialog == null) {
                        loginDialog = new LoadingDialog(getActivity(),"登录中...");
                        loginDialog.setCanceledOnTouchOutside(false);
                    }

                    loginDialog.showLoading();
                }
                break;

                case MSG_LOGIN_COMPLETE:
                    // Same dismissal as the hide case, followed by a user-info refresh so the page
                    // reflects the finished login.
                    if (loginDialog != null && loginDialog.isShowing()) {
                        loginDialog.dismiss();
                        isLogining = false;
                        loginDialog = null;
                    }
                    refreshUserInfo();
                    break;

                default:
                    break;
            }
        }
    };

    @OnClick({R.id.m_charge_iv, R.id.m_charge_ll, R.id.m_head_iv, R.id.m_userinfo_ll, R.id.m_details_tv})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.m_userinfo_ll:
            case R.id.m_head_iv:
                // Opening the profile needs a login; logged-out taps go to the login flow instead.
                if (AppDataStore.getInstance().isLoggedIn()) {
                    intent.setClass(getActivity(), UserInfoActivity.class);
                    startActivity(intent);
                } else {
                    Utils.goLogin(getActivity());
                }
                break;
            case R.id.m_charge_iv:
            case R.id.m_charge_ll:
                intent.setClass(getActivity(), ChargeActivity.class);
                startActivity(intent);
                break;

            case R.id.m_details_tv:
                // Tapping is disabled until onCountdownEnd turns it back on, so the details
                // refresh cannot be repeated while the countdown runs.
                mDetailsTv.setClickable(false);
                if (detailsTimer == null) {
                    detailsTimer = new CountdownTimerWrapper(10000, 1000);
                }
                detailsTimer.startTimer(new CountdownTimerWrapper.CountdownListener() {
                    @Override
                    public void onCountdownEnd() {
                        // When the countdown ends, the text is cleared and the refresh icon is
                        // shown again as the background.
                        mDetailsTv.setBackgroundResource(R.mipmap.refresh);
                        mDetailsTv.setText("");
                        mDetailsTv.setClickable(true);
                    }

                    @Override
                    public void onProgress(long millisUntilFinished) {
                        mDetailsTv.setBackground(null);
						// Shows whole seconds left by integer division; for example, 7400 ms
						// remaining gives 已刷新(7s).
						mDetailsTv.setText("已刷新(" + millisUntilFinished / 1000+"s)");
                    }
                }, "refresh_vip");
                // Requests fresh account details at the same time as the countdown starts.
                DetailsRequest.getInstance(requireActivity()).fetch("", null);
                // 获取ban信息
                if (BanManager.getInstance().hasBans()) {
                    // Ban status is checked with the server only when a ban is stored locally.
                    BanStatusRequest api = new BanStatusRequest();
                    api.request(new ApiService.ApiCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // 成功获取到用户信息
                            BanBean bean = GsonUtils.jsonToBean(response, BanBean.class);
                            // Reads the first entry of the users list, so this assumes the
                            // response holds at least one user. The badge is not changed here; it
                            // follows at the next refreshUserInfo call, which reads BanManager
                            // again.
                            String status = bean.getUsers().get(0).getStatus();
                            // 用户未被封禁
                            if ("0".equals(status)) {
                                // 清除封禁信息
                                BanManager.getInstance().removeBanInfo(AppDataStore.getInstance().userId);
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so container plays no part in sizing the root. Binding must
        // come before initMenu, because initMenu writes to the bound views.
        View view = inflater.inflate(R.layout.fragment_mine, null);
        ButterKnife.bind(this, view);
        // Registration here is paired with the unregister in onDestroyView.
        RxBus.get().register(this);
        initMenu();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Messages still waiting out their one-second delay would run on a fragment that is gone.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD, // 此方法将在主线程执行
            tags = {
                    @com.hwangjr.rxbus.annotation.Tag("refresh")
            }
    )//接收
    public void onRefresh(RefreshEvent data) {
        // data.type must be non-null, because equals is called on it.
        String type = data.type;
        if (type.equals("userinfo")) {
            // Both messages share the 1000 ms delay and run in the order posted. First the dialog
            // is dismissed and the info refreshed; then the directory is created and the info is
            // refreshed a second time.
            uiHandler.sendEmptyMessageDelayed(MSG_LOGIN_COMPLETE, 1000);
            uiHandler.sendEmptyMessageDelayed(MSG_REFRESH_USERINFO, 1000);
        } else if (type.equals("logining")) {
            // Login-state events go through the handler with a one-second delay; only free_num
            // updates the view at once.
            uiHandler.sendEmptyMessageDelayed(MSG_SHOW_LOGINING, 1000);
        } else if (type.equals("login_complete")) {
            uiHandler.sendEmptyMessageDelayed(MSG_LOGIN_COMPLETE, 1000);
        } else if (type.equals("hide_logining")) {
            uiHandler.sendEmptyMessageDelayed(MSG_HIDE_LOGINING, 1000);
        } else if (type.equals("free_num")) {
            updateQuotaView();
        }
    }
	
	//构建个人界面菜单项
    private List<TextBean> buildMenuItems() {
        // Ids 0 to 4 are the values onMenuItemClick switches on, independent of each item's
        // position in the list.
        List<TextBean> menuItems = new ArrayList<>();
        menuItems.add(new TextBean(0, "消费记录", R.mipmap.icon_mine_xfjl));
        menuItems.add(new TextBean(1, "写作记录", R.mipmap.icon_mine_xzjl));
        menuItems.add(new TextBean(2, "联系客服", R.mipmap.icon_mine_nxkf));
        menuItems.add(new TextBean(3, "关于我们", R.mipmap.icon_mine_about));
        menuItems.add(new TextBean(4, "设置", R.mipmap.icon_mine_set));
        return menuItems;
    }

	//菜单项
    private void initMenu(){
        updateQuotaView();
		// 初始化"我的"界面列表数据并加载到RecyclerView中，然后刷新用户的个人信息和用户的点数限额、会员状态等信息。
        menuItems = buildMenuItems();
        // Id 5 is the feedback entry. It is added when the setting enables it or when the channel
        // name contains oppo or vivo.
        feedBackItem = new TextBean(5, "举报反馈", R.mipmap.icon_mine_feed);
        if (CommonSetting.instance().getIsShowFeedBack()) {
            menuItems.add(feedBackItem);
        } else if (AppConfig.channel.contains("oppo") || AppConfig.channel.contains("vivo")) {
            menuItems.add(feedBackItem);
        }

        MenuAdapter adapter = new MenuAdapter(requireContext());
        adapter.setData(menuItems);
		//设置列表菜单项点击事件
        adapter.setOnItemClickListener((rv, view, position) -> onMenuItemClick(adapter, rv, view, position));
        mChargeRv.setAdapter(adapter);
        // Four columns: with the feedback entry, the six items fill one row of four and a second
        // row of two; without it, a row of four and a row of one.
        mChargeRv.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        // Runs after the menu list is built, so the feedback check in refreshUserInfo sees the
        // list made here.
        refreshUserInfo();
    }
	
	//列表菜单项点击事件响应
    private void onMenuItemClick(MenuAdapter adapter, RecyclerView rv, View view, int position) {
        TextBean textBean = adapter.getItem(position);
        Intent intent = new Intent();
        switch (textBean.id) {
            // 消费记录
            case 0:
                intent.setClass(getActivity(), BillsActivity.class);
                startActivity(intent);
                break;
            // 写作记录
            case 1:
                startActivity(new Intent(requireActivity(), HistoryRecordsActivity.class));
                break;
            // 联系客服
            case 2:
                // When checkAuth passes, the service page opens through Utils.goService with no
                // login check, and the rest of this case is skipped.
                if (AuthConfig.getInstance().checkAuth()) {
                    Utils.goService(0, requireActivity());
                    return;
                }
                // 已登录
                if (AppDataStore.getInstance().isLoggedIn()) {
                    startActivity(new Intent(requireActivity(), WeChatServiceActivity.class));
                } else {
                    Utils.goLogin(requireActivity());
                }
                break;
            // 关于我们
            case 3:
                intent.setClass(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
            // 设置
            case 4:
                intent.setClass(getActivity(), SetActivity.class);
                startActivity(intent);
                break;
            // 举报反馈
            case 5:
                // FeedBackActivity opens only when the setting is off and the channel contains
                // oppo or vivo. All other cases open FeedBackTypeActivity, including oppo or vivo
                // channels once the setting is on.
                if(!CommonSetting.instance().getIsShowFeedBack() && (AppConfig.channel.contains("oppo") || AppConfig.channel.contains("vivo"))){
                    intent.setClass(getActivity(), FeedBackActivity.class);
                    startActivity(intent);
                }else{
                    intent.setClass(getActivity(), FeedBackTypeActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

	//初始化点数限额
    private void updateQuotaView() {

        // Logged out: shows the limited layout with a count of 0, whatever the quota helper holds.
        if(!AppDataStore.getInstance().isLoggedIn()){
            limitedNum.setVisibility(View.VISIBLE);
            infiniteNum.setVisibility(View.GONE);
            freeText.setText("免费试用");
            freeNum.setText("0");
            return;
        }

        // A logged-in user without VIP sees the remaining count from ImageLimitHelper. A VIP user
        // sees the unlimited layout instead, and freeNum keeps its previous text.
        if(!VipHelper.getInstance().isVip()){
            limitedNum.setVisibility(View.VISIBLE);
            infiniteNum.setVisibility(View.GONE);
            freeText.setText("免费试用");
            freeNum.setText(String.valueOf(ImageLimitHelper.getInstance().getRemaining()));
        }else{
            limitedNum.setVisibility(View.GONE);
            infiniteNum.setVisibility(View.VISIBLE);
            freeText.setText("会员用户");
        }
    }
	
	//初始化界面数据，获取当前用户的个人信息、会员信息
    private void refreshUserInfo() {
        // Logged in: fills the name, ID, ban badge, avatar and VIP line, and may add the feedback
        // item to the menu.
        if (AppDataStore.getInstance().isLoggedIn()) {
            updateQuotaView();
            mDetailsTv.setVisibility(View.VISIBLE);
            CryptographicUtils cryptographicUtils = new CryptographicUtils();
            // Uses the id from Utils.getDeviceId when the stored device id is empty.
            if (StringUtil.isEmpty(AppDataStore.getInstance().deviceId)) {
                cryptographicUtils.setDeviceId(Utils.getDeviceId(getActivity()));
            } else {
                cryptographicUtils.setDeviceId(AppDataStore.getInstance().deviceId);
            }
            // The name prefers the nickname, skipping the literal string null, then the phone,
            // then the email. If all are empty, the name view keeps its previous text.
            if (StringUtil.isNotEmpty(AppDataStore.getInstance().nickname) &&
                    !AppDataStore.getInstance().nickname.equals("null")) {
                mNameTv.setText(AppDataStore.getInstance().nickname);
            } else if (StringUtil.isNotEmpty(AppDataStore.getInstance().phone)) {
                mNameTv.setText(AppDataStore.getInstance().phone);
            } else if (StringUtil.isNotEmpty(AppDataStore.getInstance().email)) {
                mNameTv.setText(AppDataStore.getInstance().email);
            }
            mUserinfoTv.setVisibility(View.VISIBLE);
            mUserinfoTv.setText(String.format("ID：%s", AppDataStore.getInstance().userId));
            // 检查封禁信息
            if (BanManager.getInstance().hasBans()) {
                BanInfo banInfo = BanManager.getInstance().getBanInfo(AppDataStore.getInstance().userId);
                if (banInfo != null) {
                    // 如果存在封禁信息
                    if (banInfo.state.equals("1")) {
                        AppConfig.banned = true;
                        // 显示封禁信息
                        mBanTv.setVisibility(View.VISIBLE);
                    } else {
                        AppConfig.banned = false;
                        mBanTv.setVisibility(View.GONE);
                    }
                } else {
                    AppConfig.banned = false;
                    mBanTv.setVisibility(View.GONE);
                }
            }
            // The image is written only when the file is missing. An existing file is left as it
            // is, even if the user id has changed since it was written.
            String savePath = Environment.getExternalStorageDirectory() + "/wyc_face";
            File file = new File(savePath);
            if (!file.exists()) {
                Bitmap face = BitmapFactory.decodeResource(getResources(), R.mipmap.face);
                Bitmap bitmap = ImageUtil.drawTextToLeftTop(getActivity(), face, "ID:" + AppDataStore.getInstance().userId, 4, Color.parseColor("#000000"), 3, 3);
                Utils.saveBitmapFile(bitmap, savePath);
            }
            mVipTimeTv.setVisibility(View.VISIBLE);
            String avatarUrl = AppDataStore.getInstance().avatar;
            // The avatar loads only for a non-empty value other than the string null; otherwise
            // the head view keeps its current image.
            if (avatarUrl != null && !avatarUrl.isEmpty() && !avatarUrl.equals("null")) {
                // 加载头像
                ImageLoader.with(getActivity())
                        .asBitmap()
                        .load(avatarUrl)
                        .into(mHeadIv);
            }
            vipStatus = CommonSetting.instance().getVipStatus();
            // Status 1 with an end time of at least 10 characters shows an expiry line. An empty
            // status or any other status shows the join prompt. Status 1 with a shorter or empty
            // end time leaves the VIP text as it was.
            if (StringUtil.isEmpty(vipStatus)) {
                mVipTimeTv.setText("开通会员尊享高级特权");
                updateQuotaView();
            } else {
                if (vipStatus.equals("1")) {
                    String end = CommonSetting.instance().getVipEndTime();
                    if (!StringUtil.isEmpty(end) && end.length() > 9) {
                        // Compares the first four characters of end, read as a year, with the
                        // current year from DateUtils. A gap above 30 is shown as lifetime
                        // membership: 31 years ahead gives 终身会员, while 30 shows the first 10
                        // characters of end.
                        int endTime = Integer.parseInt(end.substring(0, 4));
                        int startTime = Integer.parseInt(DateUtils.format("" + System.currentTimeMillis() / 1000, "yyyy"));
                        if (endTime-startTime  > 30){
                            mVipTimeTv.setText("终身会员");
                        }else{
                            mVipTimeTv.setText("会员到期时间:" + end.substring(0, 10));
                        }
                        // A VIP with a usable end time turns on the feedback setting, which the
                        // menu check below and later initMenu calls read.
                        CommonSetting.instance().setIsShowFeedBack(true);
                        updateQuotaView();
                    }
                } else {
                    mVipTimeTv.setText("开通会员尊享高级特权");
                    updateQuotaView();
                }
            }

            boolean isShow = CommonSetting.instance().getIsShowFeedBack();
            // Adds the shared feedback item only when the setting is on and the item is not listed
            // yet, so repeated refreshes add it at most once.
            if(!menuItems.contains(feedBackItem) && isShow){
                menuItems.add(feedBackItem);
            }

        } else {
			//未登录状态下的个人信息显示
            updateQuotaView();
            mNameTv.setText("请登录");
            mUserinfoTv.setVisibility(View.GONE);
            mVipTimeTv.setVisibility(View.GONE);
            mDetailsTv.setVisibility(View.GONE);
            CryptographicUtils cryptographicUtils = new CryptographicUtils();
            cryptographicUtils.setDeviceId(Utils.getDeviceId(getActivity()));
            // Logged out: the avatar is reset to the grey placeholder, replacing any picture
            // loaded earlier.
            mHeadIv.setImageResource(R.mipmap.icon_head_gray);
        }
    }
}
