/*
 * Runs the About screen: it fills in the title and version text, and shows the publicity row only
 * for one build channel. Taps on each row open web pages or other screens, show a toast, or finish
 * the activity. Tapping the logo three times within a second shows the app channel, using a small
 * array of recent tap times. Two private helpers choose an app store for this app's details page,
 * first by channel and then through a fixed fallback list of store packages. Both rely on the
 * static isPackageInstalled and openMarketDetail, which take any Context.
 */
package com.bl.aixzd.xzui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.aixzd.AppConfig;
import com.bl.aixzd.R;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.xzui.BaseActivity;
import com.bl.aixzd.xzui.activity.personal.PersonalActivity;
import com.my.baseutils.util.Toaster;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_version_num_tv)
    TextView mVersionNumTv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.lin_personal_msg_list)
    LinearLayout linPersonalMsgList;
    @BindView(R.id.m_publicity_ll)
    LinearLayout mPublicityLl;
    @BindView(R.id.m_version_ll)
    LinearLayout mVersionLl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("关于");
        // applyStatusBarPadding is inherited from BaseActivity and is applied to the root layout.
        applyStatusBarPadding(mRootLl);
        mVersionNumTv.setText("版本号：" + Utils.getVersionName());
        // The publicity entry shows only when the channel string matches exactly; any other
        // channel uses GONE, so the row takes no space.
        if (AppConfig.channel.equals("oppo")) {
            mPublicityLl.setVisibility(View.VISIBLE);
        } else {
            mPublicityLl.setVisibility(View.GONE);
        }
    }

    final int clickCount = 3;
    /**
     * Holds the uptime of the last clickCount logo taps, oldest at index 0; every slot starts at
     * zero until enough taps arrive.
     */
    long[] clickTimes = new long[clickCount];


    /**
     * One handler serves every listed view; an ID with no case in the switch does nothing.
     */
    @OnClick({R.id.icp_tv, R.id.lin_personal_msg_list, R.id.m_contact_ll, R.id.m_eva_ll, R.id.m_privacy_ll, R.id.m_user_statement_ll, R.id.m_publicity_ll, R.id.m_version_ll, R.id.m_back_iv, R.id.m_feedback_ll, R.id.logo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icp_tv:
                //备案
                HelpActivity.openWebPage(this, "ICP备案", "https://beian.miit.gov.cn/#");
                break;
            case R.id.lin_personal_msg_list:
                //个人信息收集清单
                startActivity(new Intent(this, PersonalActivity.class));
                break;
            case R.id.m_eva_ll:
                startActivity(new Intent(this, EvaActivity.class));
                break;
            case R.id.m_contact_ll:
                //联系我们
                startActivity(new Intent(this, ContactActivity.class));
                break;
            case R.id.m_privacy_ll:
                HelpActivity.openWebPage(this, getString(R.string.app_name) + "隐私政策", Utils.getPrivacyUrl());
                break;
            case R.id.m_user_statement_ll:
                HelpActivity.openWebPage(this, "用户服务条款", Utils.getUserStatementUrl());
                break;
            case R.id.m_publicity_ll:
                startActivity(new Intent(this, PublicityActivity.class));
                break;
            case R.id.m_version_ll:
                // Only shows a toast; no update check is made here.
                Toaster.show(this, "已是最新版!");
                break;
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_feedback_ll://意见反馈
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.logo:
                // Passes the field value 3 and a 1000 ms window, so three taps within one second
                // trigger the channel toast.
                checkRapidClicks(clickCount, 1000);
                break;
        }
    }

    /**
     * Checks a fixed priority list of store packages and opens this app's details page in the
     * first one installed; if none is installed, nothing happens. Each check rescans the installed
     * packages, so a match late in the list costs up to twelve full scans.
     */
    private void launchAnyMarket() {
        if (isPackageInstalled(this, "com.tencent.android.qqdownloader")) {
            openMarketDetail(this, "com.bl.aixzd", "com.tencent.android.qqdownloader");
        } else if (isPackageInstalled(this, "com.huawei.appmarket")) {
            openMarketDetail(this, "com.bl.aixzd", "com.huawei.appmarket");
        } else if (isPackageInstalled(this, "com.bbk.appstore")) {
            openMarketDetail(this, "com.bl.aixzd", "com.bbk.appstore");
        } else if (isPackageInstalled(this, "com.oppo.market")) {
            openMarketDetail(this, "com.bl.aixzd", "com.oppo.market");
        } else if (isPackageInstalled(this, "com.sec.android.app.samsungapps")) {
            openMarketDetail(this, "com.bl.aixzd", "com.sec.android.app.samsungapps");
        } else if (isPackageInstalled(this, "com.xiaomi.market")) {
            openMarketDetail(this, "com.bl.aixzd", "com.xiaomi.market");
        } else if (isPackageInstalled(this, "com.qihoo.appstore")) {
            openMarketDetail(this, "com.bl.aixzd", "com.qihoo.appstore");
        } else if (isPackageInstalled(this, "com.wandoujia.phoenix2")) {
            openMarketDetail(this, "com.bl.aixzd", "com.wandoujia.phoenix2");
        } else if (isPackageInstalled(this, "com.taobao.appcenter")) {
            openMarketDetail(this, "com.bl.aixzd", "com.taobao.appcenter");
        } else if (isPackageInstalled(this, "com.hiapk.marketpho")) {
            openMarketDetail(this, "com.bl.aixzd", "com.hiapk.marketpho");
        } else if (isPackageInstalled(this, "cn.goapk.market")) {
            openMarketDetail(this, "com.bl.aixzd", "cn.goapk.market");
        } else if (isPackageInstalled(this, "com.baidu.appsearch")) {
            openMarketDetail(this, "com.bl.aixzd", "com.baidu.appsearch");
        }
    }

    private void checkRapidClicks(int clickCount, long mills) {
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        //左移后在末位记录开机以来的时间，若最早一次点击距今不超过 mills，即视为连续快速点击
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        // Example with three slots and mills 1000: taps at 5000, 5400 and 5900 leave [5000, 5400,
        // 5900], and 5000 >= 5900 - 1000 = 4900, so the toast shows; had the first tap been at
        // 4800, it would not. The zero-filled start never passes once uptime exceeds mills.
        if (clickTimes[0] >= (SystemClock.uptimeMillis() - mills)) {
            // Refilling with zeros stops a fourth quick tap from firing again, so three fresh taps
            // are needed. The length comes from the parameter, not the field.
            clickTimes = new long[clickCount];
            // The toast text comes from Utils.getAppChannel, not from AppConfig.channel.
            Toast.makeText(this, Utils.getAppChannel(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Prefers the store that matches AppConfig.channel for each known channel value. If that store
     * is not installed, it falls back to launchAnyMarket.
     */
    private void launchChannelMarket() {
        if (AppConfig.channel.equals("baidu")) {
            if (isPackageInstalled(this, "com.baidu.appsearch")) {
                openMarketDetail(this, "com.bl.aixzd", "com.baidu.appsearch");
            } else {
                launchAnyMarket();
            }
        } else if (AppConfig.channel.equals("huawei")) {
            if (isPackageInstalled(this, "com.huawei.appmarket")) {
                openMarketDetail(this, "com.bl.aixzd", "com.huawei.appmarket");
            } else {
                launchAnyMarket();
            }
        } else if (AppConfig.channel.equals("oppo")) {
            if (isPackageInstalled(this, "com.oppo.market")) {
                openMarketDetail(this, "com.bl.aixzd", "com.oppo.market");
            } else {
                launchAnyMarket();
            }
        } else if (AppConfig.channel.equals("vivo")) {
            if (isPackageInstalled(this, "com.bbk.appstore")) {
                openMarketDetail(this, "com.bl.aixzd", "com.bbk.appstore");
            } else {
                launchAnyMarket();
            }
        } else if (AppConfig.channel.equals("xiaomi")) {
            if (isPackageInstalled(this, "com.xiaomi.market")) {
                openMarketDetail(this, "com.bl.aixzd", "com.xiaomi.market");
            } else {
                launchAnyMarket();
            }
        } else if (AppConfig.channel.equals("sanxing")) {
            if (isPackageInstalled(this, "com.sec.android.app.samsungapps")) {
                openMarketDetail(this, "com.bl.aixzd", "com.sec.android.app.samsungapps");
            } else {
                launchAnyMarket();
            }
        } else if (AppConfig.channel.equals("s360")) {
            if (isPackageInstalled(this, "com.qihoo.appstore")) {
                openMarketDetail(this, "com.bl.aixzd", "com.qihoo.appstore");
            } else {
                launchAnyMarket();
            }
        } else if (AppConfig.channel.equals("yingyongbao")) {
            if (isPackageInstalled(this, "com.tencent.android.qqdownloader")) {
                openMarketDetail(this, "com.bl.aixzd", "com.tencent.android.qqdownloader");
            } else {
                launchAnyMarket();
            }
        } else {
            //其他渠道：依次尝试以下市场
            Log.d("upgrade", "upgrade: 2");
            // For channel values not matched above, four further stores are tried in order before
            // the full fallback list.
            if (isPackageInstalled(this, "com.wandoujia.phoenix2")) {
                openMarketDetail(this, "com.bl.aixzd", "com.wandoujia.phoenix2");
            } else if (isPackageInstalled(this, "com.taobao.appcenter")) {
                openMarketDetail(this, "com.bl.aixzd", "com.taobao.appcenter");
            } else if (isPackageInstalled(this, "com.hiapk.marketpho")) {
                openMarketDetail(this, "com.bl.aixzd", "com.hiapk.marketpho");
            } else if (isPackageInstalled(this, "cn.goapk.market")) {
                openMarketDetail(this, "com.bl.aixzd", "cn.goapk.market");
            } else {
                launchAnyMarket();
            }
        }
    }

    /**
     * Collects every installed package name into a list and checks it with contains, so the match
     * is exact and case-sensitive.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // Flag 0 asks for basic info on every package visible to this app; callers pay for a full
        // scan on each call.
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        // A null result leaves the name list empty, so the method returns false.
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                packageNames.add(packages.get(i).packageName);
            }
        }
        return packageNames.contains(packageName);
    }

    public static void openMarketDetail(Context context, String packName, String marketPackName) {
        try {
            // The market details URI carries packName as its id parameter; here it is always this
            // app's own package.
            Uri uri = Uri.parse("market://details?id=" + packName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // A null or empty store name leaves the intent unrestricted, so any app that handles
            // market URIs may open it.
            if (!TextUtils.isEmpty(marketPackName))
                goToMarket.setPackage(marketPackName);
            // The new-task flag lets a Context that is not an Activity start the store screen.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(goToMarket);
        } catch (Exception e) {
            // Any failure, such as no app handling the market URI, is printed and swallowed, so
            // callers get no return value or exception to act on.
            e.printStackTrace();
        }
    }

}
