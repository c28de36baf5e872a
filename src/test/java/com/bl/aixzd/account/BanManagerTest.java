/*
 * Checks that BanManager counts violations per user and turns them into a ban exactly when the
 * count reaches the configured threshold, showing a dialog when it does.
 */
package com.bl.aixzd.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bl.aixzd.manager.bean.BanInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BanManagerTest {

    @Test
    public void violationsBecomeABanAtTheThreshold() {
        // A plain activity to host the ban dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BanManager bans = BanManager.getInstance();
        int threshold = AppConfig.getInstance().getBanThreshold();

        // With a threshold of 3, the first two notices leave the state at "0".
        for (int i = 1; i < threshold; i++) {
            bans.showBanNotice(activity, "u1");
            assertEquals("0", bans.getBanInfo("u1").state);
        }
        // The notice that reaches the threshold sets number to the threshold itself, here "3", and
        // state to "1".
        bans.showBanNotice(activity, "u1");

        BanInfo info = bans.getBanInfo("u1");
        assertEquals(String.valueOf(threshold), info.number);
        assertEquals("1", info.state);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
