package com.bl.aixzd.network.requests.bean;

import java.util.List;

/**
 * The coupon answer (its list coupo) and one coupon: the amount off, its text, the server's expiry
 * "yyyy-MM-dd HH:mm:ss", and the window the app shows it in (start_time/end_time, epoch seconds).
 */
public class CouponInfos {
    public List<CouponInfos> coupo;
    public String price;
    public String desc;
    public String endtime;
    public String start_time;
    public String end_time;
}
