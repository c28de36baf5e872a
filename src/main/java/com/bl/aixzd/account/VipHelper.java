package com.bl.aixzd.account;

import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.utils.CommonSetting;

/**
 * Whether the signed-in user is VIP, as the server last reported it.
 */
public class VipHelper {

    private static final VipHelper instance = new VipHelper();

    public static VipHelper getInstance() {
        return instance;
    }

    public boolean isVip() {
        return AppDataStore.getInstance().isLoggedIn() && "1".equals(CommonSetting.instance().getVipStatus());
    }
}
