/*
 * Drives both Utils.showTip overloads, the one without a title and the one with, through the
 * dialog each shows, checking the texts and that a button click dismisses the dialog and hands the
 * listener 0 for the left button or 1 for the right.
 */
package com.bl.aixzd.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.bl.aixzd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void tipButtonsReachTheListenerWithLeftZeroAndRightOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> clicks = new ArrayList<>();

        // Content, left label, right label; the listener is clicks::add, so each button click
        // records the index it passes.
        Utils.showTip(activity, "您尚未登录，请先登录!", "取消", "登录", clicks::add);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("您尚未登录，请先登录!", ((TextView) tip.findViewById(R.id.tip_content_tv)).getText().toString());
        TextView left = tip.findViewById(R.id.tip_left_tv);
        assertEquals("取消", left.getText().toString());
        left.performClick();
        assertFalse(tip.isShowing());

        // The five-string form takes the title first, then the content, then the two labels.
        Utils.showTip(activity, "撤回隐私授权", "如您撤回隐私授权，将无法体验APP的全部功能", "我再想想", "确认撤回", clicks::add);
        tip = ShadowDialog.getLatestDialog();
        assertEquals("撤回隐私授权", ((TextView) tip.findViewById(R.id.tip_title_tv)).getText().toString());
        TextView right = tip.findViewById(R.id.tip_right_tv);
        assertEquals("确认撤回", right.getText().toString());
        right.performClick();
        assertFalse(tip.isShowing());

        // One entry per click, in order: 0 from the left button of the first dialog, 1 from the
        // right button of the second.
        assertEquals(List.of(0, 1), clicks);
    }
}
