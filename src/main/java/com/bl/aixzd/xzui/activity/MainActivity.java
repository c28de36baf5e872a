package com.bl.aixzd.xzui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bl.aixzd.R;
import com.bl.aixzd.xzui.fragment.CreaterFragment;
import com.bl.aixzd.xzui.fragment.HomeFragment;
import com.bl.aixzd.xzui.fragment.MaterialFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The main screen: hosts the top-level screens as bottom tabs.
 */
public class MainActivity extends AppCompatActivity {

    private final Map<String, Class<? extends Fragment>> tabs = new LinkedHashMap<>();
    private LinearLayout tabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        tabs.put("首页", HomeFragment.class);
        tabs.put("创作", CreaterFragment.class);
        tabs.put("素材", MaterialFragment.class);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabBar = findViewById(R.id.main_tabs);
        for (String title : tabs.keySet()) {
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_main_tab, tabBar, false);
            tab.setText(title);
            tab.setOnClickListener(this::selectTab);
            tabBar.addView(tab);
        }
        if (tabBar.getChildCount() > 0) {
            selectTab(tabBar.getChildAt(0));
        }
    }

    /** Shows the tab's screen, creating it on first use, and hides the others. */
    private void selectTab(View tab) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            TextView view = (TextView) tabBar.getChildAt(i);
            String title = view.getText().toString();
            Fragment fragment = manager.findFragmentByTag(title);
            view.setSelected(view == tab);
            if (view == tab) {
                if (fragment == null) {
                    fragment = manager.getFragmentFactory().instantiate(getClassLoader(), tabs.get(title).getName());
                    transaction.add(R.id.main_container, fragment, title);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commitNow();
    }
}
