package com.bl.aixzd.network.requests.bean;

/**
 * One article type of the "1018" list "articleType".
 */
public class ArticleTypeBean {
    public String id;
    public String title;
}
