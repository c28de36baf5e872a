/*
 * Checks that PCActivity shows the desktop address held by AppConfig, which the BackendRule server
 * sets to its own url followed by pc, and that the copy button puts exactly that string on the
 * clipboard.
 */
package com.bl.aixzd.xzui.activity;

import static com.bl.aixzd.BackendRule.until;
import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.widget.TextView;

import com.bl.aixzd.BackendRule;
import com.bl.aixzd.R;
import com.bl.aixzd.account.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The desktop-version page: it shows the address the server configures and copies it.
 */
@RunWith(RobolectricTestRunner.class)
public class PCActivityTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void theConfiguredAddressIsCopied() throws InterruptedException {
        // AppConfig takes the address from the server only after some delay, so the test waits for
        // it before building the screen, which would otherwise show an older value.
        until(() -> AppConfig.getInstance().getPcUrl().equals(server.backend.url() + "pc"));
        PCActivity pc = Robolectric.buildActivity(PCActivity.class).setup().get();
        assertEquals(server.backend.url() + "pc", ((TextView) pc.findViewById(R.id.link_tv)).getText().toString());

        // The copy button must place the shown address as the first item of the primary clip.
        pc.findViewById(R.id.copy_link_tv).performClick();
        ClipboardManager clipboard = pc.getSystemService(ClipboardManager.class);
        assertEquals(server.backend.url() + "pc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
