// Stand-in for Umeng Share (com.umeng.socialize, not served here): shares an image to a WeChat chat
// through the WeChat SDK, and tells the listener whether WeChat took it.
package com.umeng.socialize;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Reports success as soon as WeChat accepts the request and never calls onCancel, whereas
     * Umeng waits for WeChat's reply; the platform set earlier only labels the callbacks.
     */
    public void share() {
        listener.onStart(platform);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = new WXMediaMessage(new WXImageObject(image.bitmap));
        req.scene = SendMessageToWX.Req.WXSceneSession;
        if (WXAPIFactory.createWXAPI(activity, null).sendReq(req)) {
            listener.onResult(platform);
        } else {
            listener.onError(platform, new IllegalStateException("微信未安装或无法打开"));
        }
    }
}
