/*
 * Hosts MaterialFragment2 directly in the window's content view, with no layout of its own.
 */
package com.bl.aixzd.xzui.activity.home;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bl.aixzd.xzui.fragment.MaterialFragment2;

/**
 * The full template list: the template categories as tabs, with search.
 */
public class MaterialTemplateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MaterialFragment2()).commit();
        }
    }
}
