package com.bl.aixzd.account;

/**
 * One oaid record, kept in ListStore under OAID_KEY.
 */
public class OaidRecord {
    public String createTime;
    public String oaid;
    public String timestamp;
}
