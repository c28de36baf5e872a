/*
 * Runs process-wide setup for the app and tracks its activities. onCreate prepares storage,
 * toasts, logging, the channel name and the crypto helper, and initSdks, called afterwards,
 * registers lifecycle callbacks, initializes Umeng, starts the advertising id lookup and
 * configures the customer-service SDK. The lookup picks a source by channel, and whichever source
 * answers goes through recordOaid, which stores the id, appends a history record and hands a
 * derived device id to the crypto helper. The lifecycle callbacks count started activities to tell
 * foreground from background and start a timer when that count reaches zero.
 */
package com.bl.aixzd;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bl.aixzd.account.RefreshConfig;
import com.bl.aixzd.account.OaidRecord;
import com.bl.aixzd.account.TaskExecutor;
import com.bl.aixzd.chat.SdkInitializer;
import com.bl.aixzd.network.db.AppDatabase;
import com.bl.aixzd.permission.PermissionEvent;
import com.bl.aixzd.utils.GlideImageLoader;
import com.bl.aixzd.utils.HonorUtils;
import com.bl.aixzd.utils.HookUtil;
import com.bl.aixzd.utils.StringUtil;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.xzui.activity.SplashActivity;
import com.bl.aixzd.xzui.activity.personal.ListStore;
import com.hjq.toast.Toaster;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.mingyang.jni.curl.utils.CryptographicUtils;
import com.my.baseutils.util.DateUtils;
import com.my.baseutils.util.StringCodec;
import com.socks.library.KLog;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.event.EventProcessFactory;
import com.qiyukf.unicorn.api.event.SDKEvents;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class XzdApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Activities created and not yet destroyed, in creation order; null until initSdks first runs.
     */
    private List<Activity> activityList;
    public static Context appContext;
    private boolean pendingRefresh = false;
    /**
     * Most recently started activity, or null while the started one is the splash screen; the
     * check compares simple class names only.
     */
    public static Activity currentActivity;
    private static XzdApplication instance;

    CryptographicUtils cryptoUtils;

    /**
     * Id from whichever source answered last; written from a TaskExecutor thread or from the Umeng
     * callback.
     */
    private static String oaid;

    private static String deviceId;

    /**
     * If the Honor client returns null, nothing is recorded and no Umeng fallback happens from
     * here.
     */
    private void loadHonorOaid() {
        com.hihonor.ads.identifier.AdvertisingIdClient.Info honorInfo = com.hihonor.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
        if (honorInfo != null) {

            KLog.d("getAdvertisingIdInfo id=" + honorInfo.id + ", isLimitAdTrackingEnabled="+ honorInfo.isLimit);
            oaid = honorInfo.id;
            com.bl.aixzd.AppConfig.oaid = oaid;
            KLog.d("oaid = " + oaid);

            recordOaid();
        }

    }

    /**
     * Returns the object the constructor saved when the system created the application; only if
     * none exists is a new one built, and that one never had attachBaseContext called.
     */
    public static XzdApplication getInstance() {
        if (instance == null){
            instance = new XzdApplication();
        }
        return instance;
    }

    public XzdApplication() {
        instance = this;
    }

    public static String getOaid() {
        // Callers get an empty string, never null, before any id arrives.
        if (oaid == null){
            return "";
        }
        return oaid;
    }

    private void recordOaid() {
        // Reads the stored history, appends one record and writes the whole list back, so every
        // lookup result adds an entry, repeated ids included.
        List<OaidRecord> recordList = ListStore.getInstance().get(ListStore.OAID_KEY);
        OaidRecord record = new OaidRecord();
        // createTime is formatted from whole seconds, so 12345 ms becomes "12", while timestamp
        // keeps the full milliseconds.
        record.createTime = DateUtils.format(System.currentTimeMillis() / 1000 + "", "yyyy年MM月dd日  HH:mm:ss");
        record.oaid = oaid;
        record.timestamp = System.currentTimeMillis() + "";
        recordList.add(record);

        ListStore.getInstance().put(ListStore.OAID_KEY, recordList);

        if (!StringUtil.isEmpty(oaid)) {
            // ids longer than 50 characters are hashed before use as device id
            if (oaid.length() > 50) {
                // A 64-character id is hashed; one of exactly 50 characters is used as is.
                deviceId = StringCodec.hash(oaid);
            } else {
                deviceId = oaid;
            }

            cryptoUtils.setDeviceId(deviceId);
        }
    }



    /**
     * Uses the HMS identifier client; an IOException propagates so the caller can fall back to
     * Umeng.
     */
    private void loadAdvertisingId() throws IOException {
        AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(getInstance());
        if (advertisingIdInfo != null) {
            oaid = advertisingIdInfo.getId();
            com.bl.aixzd.AppConfig.oaid = oaid;
            KLog.d("oaid = " + oaid);

            recordOaid();
        }
    }

    /**
     * Null until recordOaid has seen a non-empty id.
     */
    public static String getOaidDeviceId() {
        return deviceId;
    }

    /**
     * Options for Unicorn.config: default status-bar notifications and an event factory that
     * returns null for every code other than 5.
     */
    private YSFOptions createUnicornOptions() {
        YSFOptions ysfOptions = new YSFOptions();
        ysfOptions.statusBarNotificationConfig = new StatusBarNotificationConfig();
        ysfOptions.sdkEvents = new SDKEvents();
        ysfOptions.sdkEvents.eventProcessFactory = new EventProcessFactory() {
            @Override
            public UnicornEventBase eventOf(int eventCode) {
                // event type 5 is answered with the permission handler
                if (eventCode == 5) {
                    return new PermissionEvent(getInstance());
                }
                return null;
            }
        };

        return ysfOptions;
    }

    private void initOaid() {
        // AppConfig.channel is set in onCreate, so onCreate must run before initSdks.
        // Huawei and Honor look up the id on a TaskExecutor thread and fall back to Umeng on
        // failure. Every other channel goes straight to Umeng.
        if ("huawei".equals(com.bl.aixzd.AppConfig.channel)) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // In this branch only an IOException leads to the Umeng lookup; the honor
                    // branch below catches any Exception.
                    try {
                        KLog.d(HonorUtils.isHonorNewDevice());
                        loadAdvertisingId();
                    } catch (IOException e) {
                        fetchUmengOaid();
                    }
                }
            });
        } else if ("honor".equals(com.bl.aixzd.AppConfig.channel)) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        KLog.d(HonorUtils.isHonorNewDevice());
                        // Newer Honor devices use the Honor client, others the HMS client.
                        if (HonorUtils.isHonorNewDevice()) {
                            loadHonorOaid();
                        } else {
                            loadAdvertisingId();
                        }
                    } catch (Exception e) {
                        fetchUmengOaid();
                    }
                }
            });

        } else {
            fetchUmengOaid();
        }
    }

    private void fetchUmengOaid() {
        // Umeng answers through a callback; whatever id it passes, even an empty one, is stored
        // and recorded, but the device id changes only when it is non-empty.
        UMConfigure.getOaid(instance, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String id) {
                oaid = id;
                com.bl.aixzd.AppConfig.oaid = oaid;
                recordOaid();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // HookUtil.attachContext runs before the base context is attached; a failure is printed
        // and startup goes on.
        try {
            HookUtil.attachContext();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.attachBaseContext(base);
    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        activityList.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityList.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Paired with the decrement in onActivityStopped: with two activities started the count is
        // 2, and only stopping both brings it back to 0.
        startedCount++;
        if (timer != null) {
            // A cancelled Timer cannot schedule again, so it is dropped and rebuilt on the next
            // stop; cancelling also stops a pending TimeoutTask when the app returns before the
            // delay ends.
            timer.cancel();
            timer = null;
        }

        if (!activity.getClass().getSimpleName().equals(SplashActivity.class.getSimpleName())) {
            currentActivity = activity;
        } else {
            currentActivity = null;
        }

        // A refresh requested through setPendingRefresh runs once, on the next activity start.
        if (pendingRefresh) {
            RefreshConfig.getInstance().refresh();
            pendingRefresh = false;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount == 0) {//应用程序退到后台
            // A new Timer is needed whenever an earlier start cancelled and dropped the last one.
            if (timer == null) {
                timer = new Timer();
            }
            // TimeoutTask fires after getRefreshDelay() milliseconds unless an activity starts
            // first; the flag is reset right after scheduling, and the task sets it later on the
            // timer thread.
            timer.schedule(new TimeoutTask(), RefreshConfig.getInstance().getRefreshDelay());
            timeoutReached = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    private int startedCount = 0;
    private boolean timeoutReached = false;
    /**
     * This first timer is cancelled by the first activity start.
     */
    private Timer timer = new Timer();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initSdks passes it to Utils.UMInit.
        appContext = this;
        AppDatabase.init(this);
        Toaster.init(this);
        Toaster.setDebugMode(false);
        KLog.init(false, "KLog");
        com.bl.aixzd.AppConfig.channel = Utils.getAppChannel();
        // Only preInit here; the full Umeng setup waits for Utils.UMInit in initSdks.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", Utils.getAppChannel());
        SdkInitializer.INSTANCE.initialize(this);
        // recordOaid passes the device id to cryptoUtils, so it must exist before any oaid
        // arrives.
        cryptoUtils = new CryptographicUtils();
        cryptoUtils.initAppinfo("1", "baidu", "1", "", this);

    }
    public void restartApp() {
        try {
            // Starts the splash screen in a fresh task that clears the old stack, then ends the
            // process; any exception is printed and the process keeps running.
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A true value makes the next activity start call RefreshConfig.refresh.
     */
    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    public void initSdks() {
        HookUtil.initProvider(this);
        // The lifecycle callbacks add to and remove from this list, so it must be created before
        // they fire. SplashActivity runs this on every launch; both happen on the first only.
        if (activityList == null) {
            activityList = new ArrayList<>();
            registerActivityLifecycleCallbacks(this);
        }
        Utils.setRefreshHeaderAndFooter();
        Utils.UMInit(appContext);
        initOaid();
        Unicorn.config(this, "YOUR_UNICORN_APP_KEY", createUnicornOptions(), new GlideImageLoader(this));

    }

    /**
     * True while at least one activity is started.
     */
    public boolean isInForeground() {
        return startedCount>0;
    }

    /**
     * Runs on the Timer's own thread and only marks that the delay passed with no activity
     * started.
     */
    class TimeoutTask extends TimerTask {

        @Override
        public void run() {
            timeoutReached = true;
        }
    }

}
