package com.bl.aixzd.chat;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sets up at start the third-party SDKs that need no consent: registers the app with WeChat,
 * through which it shares and exports.
 */
public class SdkInitializer {

    public static final SdkInitializer INSTANCE = new SdkInitializer();

    public void initialize(Context context) {
        WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true).registerApp("YOUR_WECHAT_APP_ID");
    }
}
