package com.bl.aixzd.network.requests.bean;

/**
 * The image review's verdict: "合规" when the picture may be used.
 */
public class ImgCensor {
    public String conclusion;
}
