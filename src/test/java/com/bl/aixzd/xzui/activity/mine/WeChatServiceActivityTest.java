/*
 * Checks WeChatServiceActivity against the backend. Once the user is signed in, the page stores
 * the QR code response as JSON in SPUtils, under a key ending in AppDataStore.keyIndex. Saving the
 * code with storage access granted ends in a success toast.
 */
package com.bl.aixzd.xzui.activity.mine;

import static com.bl.aixzd.BackendRule.until;
import static com.bl.aixzd.xzui.activity.mine.ChargeActivityTest.click;
import static com.bl.aixzd.xzui.activity.mine.ChargeActivityTest.login;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.bl.aixzd.BackendRule;
import com.bl.aixzd.R;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.network.requests.bean.WxQrCodeBean;
import com.bl.aixzd.utils.GsonUtils;
import com.bl.aixzd.utils.SPUtils;
import com.bl.aixzd.utils.StringUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The WeCom service page as "联系客服" opens it: the QR code is fetched, kept until it expires, and
 * saved to the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatServiceActivityTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void theQrCodeIsFetchedKeptAndSaved() throws InterruptedException {
        login();
        WeChatServiceActivity page = Robolectric.buildActivity(WeChatServiceActivity.class).setup().get();
        // The key includes keyIndex, so it matches the entry written for the current keyIndex
        // value.
        String key = "CreateQyQrCode" + AppDataStore.keyIndex;
        // The fetch is asynchronous; until polls until the stored string is non-empty.
        until(() -> StringUtil.isNotEmpty((String) SPUtils.get(key, "")));
        WxQrCodeBean kept = GsonUtils.jsonToBean((String) SPUtils.get(key, ""), WxQrCodeBean.class);
        assertTrue(kept.getQr_code().startsWith(server.backend.url() + "img/qr-"));
        // 6 * 86400_000L is six days in milliseconds, so the kept code must stay valid for more
        // than six days from now.
        assertTrue(kept.getExpire_time() > System.currentTimeMillis() + 6 * 86400_000L);

        // all-files access, as the settings page grants it
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        click(page.findViewById(R.id.save_tv));
        // Saving runs asynchronously, so the toast text is polled; String.valueOf turns an absent
        // toast into "null" instead of throwing.
        until(() -> "成功保存到相册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
