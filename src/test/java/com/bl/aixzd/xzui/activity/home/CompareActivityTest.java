/*
 * Checks that the compare screen splits two texts into sentences and reports the share they have
 * in common, along with the sentences that only one side has.
 */
package com.bl.aixzd.xzui.activity.home;

import static com.bl.aixzd.BackendRule.until;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.bl.aixzd.BackendRule;
import com.bl.aixzd.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompareActivityTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void twoTextsAreComparedByTheirSentences() throws InterruptedException {
        CompareActivity compare = Robolectric.buildActivity(CompareActivity.class).setup().get();
        ((EditText) compare.findViewById(R.id.input_et)).setText("春天来了。花开了！");
        ((EditText) compare.findViewById(R.id.input_et2)).setText("春天来了。草绿了。");
        compare.findViewById(R.id.submit_gv).performClick();
        TextView result = compare.findViewById(R.id.content_tv);
        until(() -> result.length() > 0);
        // Each text holds two sentences and one of them is shared, which gives 50%; the unshared
        // ones are listed without the ！ or 。 that ended them, so both marks split sentences.
        assertEquals("相似度：50%\n仅第一段有：花开了\n仅第二段有：草绿了", result.getText().toString());
    }
}
