package com.bl.aixzd.network.requests.bean;

/**
 * A style of the image-to-image screen (request "1018" txImgStyle).
 */
public class TxImgStyleBean {
    private String styleId;
    private String title;
    private String url;

    public String getStyleId() {
        return styleId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
