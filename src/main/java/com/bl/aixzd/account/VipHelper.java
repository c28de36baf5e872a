package com.bl.aixzd.account;

import com.bl.aixzd.manager.bean.ChargeInfo;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.utils.CommonSetting;

import java.util.List;

/**
 * Whether the signed-in user is VIP, as the server last reported it; and the VIP plans last loaded.
 */
public class VipHelper {

    private static final VipHelper instance = new VipHelper();

    private List<ChargeInfo> chargeList;

    public static VipHelper getInstance() {
        return instance;
    }

    public boolean isVip() {
        return AppDataStore.getInstance().isLoggedIn() && "1".equals(CommonSetting.instance().getVipStatus());
    }

    public void setChargeList(List<ChargeInfo> chargeList) {
        this.chargeList = chargeList;
    }
}
