package com.bl.aixzd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bl.aixzd.R;
import com.bl.aixzd.XzdApplication;
import com.bl.aixzd.account.ImageLimitHelper;
import com.bl.aixzd.account.VipHelper;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.api.ApiService.ItemsClickListener;
import com.bl.aixzd.callback.ApiService.PermissionCallback;
import com.bl.aixzd.callback.ApiService.RequestHelpCallback;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.xzui.activity.mine.ChargeActivity;
import com.bl.aixzd.xzui.activity.mine.PreLoginActivity;
import com.bl.aixzd.xzui.dialog.ConfirmDialog;
import com.bl.aixzd.xzui.dialog.TipDialog;
import com.google.gson.JsonParser;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.socks.library.KLog;

/**
 * Helpers that many screens share.
 */
public class Utils {

    private static long lastClickTime;

    /** The channel the build names in its manifest (meta-data UMENG_CHANNEL), or "" without one. */
    public static String getAppChannel() {
        try {
            Context context = XzdApplication.appContext;
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The header and footer that every SmartRefreshLayout of the app shows. */
    public static void setRefreshHeaderAndFooter() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    /** Starts the statistics SDK, once the user has agreed to the privacy policy. */
    public static void UMInit(Context context) {
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", getAppChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /** A two-button tip: the listener gets 0 for the left button and 1 for the right one. */
    public static void showTip(Context context, String msg, String left, String right, ItemsClickListener listener) {
        showTip(context, null, msg, left, right, listener);
    }

    public static void showTip(Context context, String title, String msg, String left, String right, ItemsClickListener listener) {
        new ConfirmDialog(context, title, msg, left, right, new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (listener != null) listener.onItemsClick(1);
            }

            @Override
            public void onCancel() {
                if (listener != null) listener.onItemsClick(0);
            }
        }).show();
    }

    /** A one-button tip; the button has the background bgRes (0 = none) and the text colour colorRes. */
    public static void showTip2(Activity activity, String title, String msg, String button, int bgRes, int colorRes, ItemsClickListener listener) {
        TipDialog dialog = new TipDialog(activity);
        dialog.setTitle(title);
        dialog.setContent(msg);
        dialog.setButton(button, bgRes, colorRes, listener);
        dialog.show();
    }

    /** Asks before a payment of payType (1 WeChat, 2 Alipay); the listener gets 1 to go on, 0 to stop. */
    public static void showPayTip(Activity activity, int payType, ItemsClickListener listener) {
        String way = activity.getString(payType == 1 ? R.string.pay_wechat : R.string.pay_alipay);
        showTip(activity, activity.getString(R.string.pay_tip_title), activity.getString(R.string.pay_tip, way),
                activity.getString(R.string.tip_cancel), activity.getString(R.string.pay_go), listener);
    }

    /** Asks for a permission with its reason; the callback hears whether the user agreed. */
    public static void showRequestRecordPermission(Context context, String reason, PermissionCallback callback) {
        showTip(context, reason, context.getString(R.string.tip_cancel), context.getString(R.string.tip_ok), position -> {
            if (position == 1) {
                callback.callBack();
            } else {
                callback.onDenied(false);
            }
        });
    }

    /** Tells why the permissions are needed, then opens their settings page for result 1000. */
    public static void goPermission(Activity activity, ArrayList<String> reasons, ArrayList<String> permissions) {
        showTip(activity, TextUtils.join("\n", reasons), activity.getString(R.string.tip_cancel), activity.getString(R.string.permission_go), position -> {
            if (position == 1) {
                activity.startActivityForResult(permissionSettings(activity, permissions), 1000);
            }
        });
    }

    /** The settings page where the user grants the permissions (all-files access has its own). */
    static Intent permissionSettings(Context context, List<String> permissions) {
        Uri uri = Uri.parse("package:" + context.getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && permissions.contains(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
    }

    /** Opens the customer service (Qiyu), from the given screen. */
    public static void goService(int type, Activity activity) {
        String title = activity.getString(R.string.service_title);
        Unicorn.openServiceActivity(activity, title, new ConsultSource(activity.getClass().getName(), String.valueOf(activity.getTitle()), String.valueOf(type)));
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Moves the view's content below the status bar. */
    public static void setStatusBar(Context context, View view) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }

    /** True while the text of the field can scroll up or down. */
    public static boolean canVerticalScroll(EditText editText) {
        if (editText.getLayout() == null) return false;
        int scrollY = editText.getScrollY();
        int range = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        return range > 0 && (scrollY > 0 || scrollY < range - 1);
    }

    /** True when called again within ms of the last call that was let through. */
    public static boolean isFastDoubleClick(long ms) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < ms) return true;
        lastClickTime = now;
        return false;
    }

    public static String getVersionName() {
        Context context = XzdApplication.appContext;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The id this device signs requests with: from its oaid, else ANDROID_ID. */
    public static String getDeviceId(Context context) {
        String id = XzdApplication.getOaidDeviceId();
        return StringUtil.isEmpty(id) ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : id;
    }

    public static String getPrivacyUrl() {
        return XzdApplication.appContext.getString(R.string.privacy_url);
    }

    public static String getUserStatementUrl() {
        return XzdApplication.appContext.getString(R.string.user_statement_url);
    }

    /** The essay topic that the writing screens read from "topic". */
    public static void saveTopic(String title) {
        if (!StringUtil.isEmpty(title)) SPUtils.put("topic", title);
    }

    /** The icon (a resource uri) of a creation template by its promptId, as the work page's hot tools show it; null for the rest. */
    public static Map<String, String> getWorkSortMap() {
        Map<String, String> map = new HashMap<>();
        String base = "android.resource://" + XzdApplication.appContext.getPackageName() + "/";
        map.put("151", base + R.mipmap.ic_work_gwzs);
        map.put("94", base + R.mipmap.ic_work_rcjh);
        map.put("93", base + R.mipmap.ic_work_rbzb);
        map.put("208", base + R.mipmap.ic_work_nrzj);
        return map;
    }

    public static int string2Int(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** a / b, rounded half up to scale decimals. */
    public static float div(String a, String b, int scale) {
        return new BigDecimal(a).divide(new BigDecimal(b), scale, RoundingMode.HALF_UP).floatValue();
    }

    /** The number in the DecimalFormat pattern, e.g. ("#.##", "9.90") gives "9.9". */
    public static String setFormat(String pattern, String number) {
        return new DecimalFormat(pattern).format(Double.parseDouble(number));
    }

    /** Marks each illegal keyword of the text in red. */
    public static void markIllegalWords(List<String> keywords, TextView view, String text) {
        SpannableString span = new SpannableString(text);
        if (keywords != null) {
            for (String key : keywords) {
                if (StringUtil.isEmpty(key)) continue;
                for (int i = text.indexOf(key); i >= 0; i = text.indexOf(key, i + key.length())) {
                    span.setSpan(new ForegroundColorSpan(Color.RED), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        view.setText(span);
    }

    /** Creates the app's folders. */
    public static void initSDCard() {
        for (String dir : new String[]{CommonConfig.getConfPath(), CommonConfig.getMusicPath(), CommonConfig.getImagePath(),
                CommonConfig.getTmpPath(), CommonConfig.getWorksPath()}) {
            new File(dir).mkdirs();
        }
    }

    public static void createDirectory() {
        initSDCard();
    }

    public static void saveBitmapFile(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            KLog.d("saveBitmapFile " + path + ": " + e);
        }
    }

    /**
     * Whether link extraction is closed to the user: a non-VIP with no free AI use left, who is
     * then offered the VIP page.
     */
    public static boolean limitToRemoveCopyExtraction(Fragment fragment) {
        if (VipHelper.getInstance().isVip() || ImageLimitHelper.getInstance().getRemaining() > 0) return false;
        showTip(fragment.requireActivity(), "使用此功能需要开通VIP会员!", "取消", "开通", position -> {
            if (position == 1) fragment.startActivity(new Intent(fragment.requireActivity(), ChargeActivity.class));
        });
        return true;
    }

    /** Opens the login screen. */
    public static void goLogin(Activity activity) {
        PreLoginActivity.start(activity);
    }

    /**
     * The trial check before an AI job of the given type (request "1003"): allowed, or denied with
     * 3 (today's free uses are used) or 5 (all are used); -1 when the server could not be asked.
     */
    public static void writeRequestHelp(int type, RequestHelpCallback cb) {
        ApiClient.request(XzdApplication.appContext, "1003", "{\"type\":" + type + "}", new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                int status = JsonParser.parseString(body).getAsJsonObject().get("status").getAsInt();
                if (status == 0) {
                    cb.onSuccess(type);
                } else {
                    cb.onError(status);
                }
            }

            @Override
            public void onFailed(String msg) {
                ApiCallback.super.onFailed(msg);
                cb.onError(-1);
            }

            @Override
            public void onError(String code, String msg) {
                ApiCallback.super.onError(code, msg);
                cb.onError(-1);
            }
        });
    }
}
