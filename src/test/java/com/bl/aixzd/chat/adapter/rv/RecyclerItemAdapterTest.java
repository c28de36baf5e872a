/*
 * Checks ScoreAdapter's click wiring inside a real RecyclerView: a row click reaches the item
 * listener with the RecyclerView and the row's adapter position, and a click on a view registered
 * by id reaches that id's child listener. Two ScoreBean rows are parsed from JSON and laid out at
 * a fixed size, then the second row is clicked as a whole, on name_tv and on score_tv.
 */
package com.bl.aixzd.chat.adapter.rv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.ScoreBean;
import com.bl.aixzd.utils.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerItemAdapterTest {

    @Test
    public void rowAndChildClicksReachTheirListenersWithThePosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        ScoreAdapter adapter = new ScoreAdapter(activity);
        List<String> clicks = new ArrayList<>();
        adapter.setOnItemClickListener((r, v, position) -> {
            // The listener must receive the same RecyclerView the adapter is attached to.
            assertSame(rv, r);
            clicks.add("row " + position);
        });
        adapter.setOnChildClickListener(R.id.name_tv, (r, v, position) -> clicks.add("name " + position));
        adapter.setData(GsonUtils.jsonToList("[{\"name\":\"结构\",\"score\":\"8\",\"fullScore\":\"10\"},"
                + "{\"name\":\"文采\",\"score\":\"6\",\"fullScore\":\"10\"}]", ScoreBean.class));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        // Measuring and laying out by hand at 1080×1920 makes the RecyclerView bind its rows;
        // without a layout pass findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);

        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        row.performClick();
        row.findViewById(R.id.name_tv).performClick();
        // score_tv has no child listener registered, so its click must add nothing to the list.
        row.findViewById(R.id.score_tv).performClick();

        // Both entries carry position 1, in click order: the row first, then name_tv.
        assertEquals(Arrays.asList("row 1", "name 1"), clicks);
    }
}
