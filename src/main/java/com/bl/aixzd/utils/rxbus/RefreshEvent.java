package com.bl.aixzd.utils.rxbus;

import com.bl.aixzd.network.requests.bean.CouponInfos;

/**
 * The payload of RxBus tag "refresh": what to refresh, and for list pages, which one.
 */
public class RefreshEvent {

    public String type;
    public int index;
    public CouponInfos coupon;

    public RefreshEvent(String type) {
        this.type = type;
    }

    public void setCoupon(CouponInfos coupon) {
        this.coupon = coupon;
    }
}
