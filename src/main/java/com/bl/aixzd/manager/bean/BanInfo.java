package com.bl.aixzd.manager.bean;

/**
 * One user's violations: the count as a decimal string, and state "0" warned or "1" banned.
 */
public class BanInfo {
    public String userid;
    public String number;
    public String state;
}
