/*
 * Keeps a per-user record of ban warnings in Hawk, stored as one map from user id to BanInfo under
 * a single key, and shows the count to the user. Every storage method first calls initStorage,
 * which builds Hawk once from the application context that the constructor placed in a static
 * field. showBanNotice drives the main flow: it reads the map, raises or starts the user's count,
 * sets the state from the threshold, saves the record, posts a "userinfo" refresh event and opens
 * the notice dialog. The current user id lives only in memory.
 */
package com.bl.aixzd.account;

import android.app.Activity;
import android.content.Context;

import com.bl.aixzd.XzdApplication;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.api.request.BanStatusRequest;
import com.bl.aixzd.manager.bean.BanInfo;
import com.bl.aixzd.utils.StringUtil;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.bl.aixzd.xzui.dialog.NoticeDialog;
import com.hwangjr.rxbus.RxBus;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.HawkBuilder.EncryptionMethod;
import com.orhanobut.hawk.LogLevel;

import java.util.HashMap;

public class BanManager {
    /**
     * Every read and write of the map goes through this one key, so the whole map is loaded and
     * stored as a single value.
     */
    public static String BAN_ACCOUNT_KEY = "banAccount";

    private static BanManager instance;
    /**
     * The constructor sets this from the application object, and initStorage needs it to build
     * Hawk.
     */
    private static Context context;
    /**
     * This is not persisted, so isLoggedIn turns true only after setUserId is given a non-empty
     * value in this process.
     */
    private String userId = null;

    /**
     * 获取单例
     */
    public static BanManager getInstance() {
        if (instance == null) {
            synchronized (BanManager.class) {
                if (instance == null) {
                    instance = new BanManager();
                }
            }
        }
        return instance;
    }

    public BanManager() {
        context = XzdApplication.getInstance();
    }

    private void checkBanStatus() {
        new BanStatusRequest().request(new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                // Only a refresh event is posted on success, and the response body is not read.
                RxBus.get().post("refresh", new RefreshEvent("userinfo"));
            }

            @Override
            public void onFailed(String json) {
                ApiCallback.super.onFailed(json);
            }

            @Override
            public void onError(String err, String msg) {
                ApiCallback.super.onError(err, msg);
            }
        });
    }

    public HashMap<String, BanInfo> getBanMap() {
        initStorage();
        // This may return null when nothing has been saved yet, and showBanNotice treats null as
        // having no records.
        return Hawk.get(BAN_ACCOUNT_KEY);
    }

    public boolean isLoggedIn() {
        return !StringUtil.isEmpty(getUserId());
    }

    public void clearBans() {
        initStorage();
        Hawk.remove(BAN_ACCOUNT_KEY);
    }

    public String getUserId() {
        return null == userId ? null : userId;
    }

    public BanInfo getBanInfo(String userid) {
        initStorage();
        // Returns null when the key is absent or the user has no entry.
        if (Hawk.contains(BAN_ACCOUNT_KEY)) {
            HashMap<String, BanInfo> map = Hawk.get(BAN_ACCOUNT_KEY);
            if (map.containsKey(userid)) {
                return map.get(userid);
            }
        }
        return null;
    }

    public void removeBanInfo(String userid) {
        initStorage();
        if (Hawk.contains(BAN_ACCOUNT_KEY)) {
            HashMap<String, BanInfo> map = Hawk.get(BAN_ACCOUNT_KEY);
            if (map.containsKey(userid)) {
                map.remove(userid);
                // The whole map is written back, so removing the last entry still leaves an empty
                // map under the key.
                Hawk.put(BAN_ACCOUNT_KEY, map);
            }
        }
    }

    public boolean hasBans() {
        initStorage();
        // This is true whenever the key exists, even if the stored map is empty after
        // removeBanInfo.
        if (Hawk.contains(BAN_ACCOUNT_KEY)) {
            return true;
        }
        return false;
    }

    public void initStorage() {
        // Hawk is built once per process with MEDIUM encryption over shared preferences and
        // logging off, and later calls skip the setup.
        if (!Hawk.isBuilt()) {
            Hawk.init(context)
                    .setEncryptionMethod(EncryptionMethod.MEDIUM)
                    .setStorage(HawkBuilder.newSharedPrefStorage(context))
                    .setLogLevel(LogLevel.NONE)
                    .build();
        }
    }

    public void saveBanInfo(String key, BanInfo banInfo) {
        initStorage();
        // A read-modify-write of the whole map, where an existing entry for the same key is
        // replaced.
        if (Hawk.contains(BAN_ACCOUNT_KEY)) {
            HashMap<String, BanInfo> map = Hawk.get(BAN_ACCOUNT_KEY);
            map.put(key, banInfo);
            Hawk.put(BAN_ACCOUNT_KEY, map);
        } else {
            HashMap<String, BanInfo> newMap = new HashMap<>();
            newMap.put(key, banInfo);
            Hawk.put(BAN_ACCOUNT_KEY, newMap);
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void showBanNotice(Activity activity, String userId) {
        HashMap<String, BanInfo> banInfos = getBanMap();
        BanInfo banInfo;
        if (null == banInfos) {
            banInfo = new BanInfo();
            banInfo.userid = userId;
            banInfo.number = "1";
        } else {
            banInfo = banInfos.get(userId);
            if (null == banInfo) {
                banInfo = new BanInfo();
                banInfo.userid = userId;
                banInfo.number = "1";
            } else {
                // The count is stored as a string, so a stored "2" becomes "3". parseInt throws
                // NumberFormatException if the value is not numeric.
                int number = Integer.parseInt(banInfo.number);
                banInfo.number = number + 1 + "";
            }

        }
        // Below the configured threshold the account is only warned, otherwise it is marked banned
        if (Integer.parseInt(banInfo.number) < AppConfig.getInstance().getBanThreshold()) {
            banInfo.state = "0";
        } else {
            banInfo.state = "1";
        }

        // Saving comes before the refresh event so that listeners reading the map see the new
        // count and state.
        saveBanInfo(userId, banInfo);
        RxBus.get().post("refresh", new RefreshEvent("userinfo"));

        NoticeDialog noticeDialog = new NoticeDialog(activity);
        noticeDialog.setStyle(2);
        // The dialog shows the count after this call's increment.
        noticeDialog.setCount(Integer.parseInt(banInfo.number));
        noticeDialog.show();
    }
}
