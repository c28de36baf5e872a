package com.bl.aixzd.account;

/**
 * One device-id record, kept in ListStore under COMMENT_KEY.
 */
public class CommentRecord {
    public String createTime;
    public String oaid;
    public String timestamp;
}
