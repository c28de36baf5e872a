package com.bl.aixzd.network.requests.bean;

/**
 * The WeCom service QR code: the answer holds it in data; qr_code is the image address and
 * expire_time its validity, in seconds as the server sends it and in epoch ms once initExpireTime ran.
 */
public class WxQrCodeBean {
    private WxQrCodeBean data;
    private String qr_code;
    private long expire_time;

    public WxQrCodeBean getData() {
        return data;
    }

    public String getQr_code() {
        return qr_code;
    }

    public long getExpire_time() {
        return expire_time;
    }

    /** Turns the validity in seconds into the time it ends. */
    public void initExpireTime() {
        expire_time = System.currentTimeMillis() + expire_time * 1000;
    }
}
