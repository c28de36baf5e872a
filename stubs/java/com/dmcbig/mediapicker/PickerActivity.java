package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dmcbig.mediapicker.entity.Media;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the dmcbig media picker's screen (not served here): a grid of the device's images
 * from MediaStore, newest first. Taps select up to "max_select_count" images (blue frame);
 * 完成 returns them as "select_result" with RESULT_CODE; back returns nothing.
 */
public class PickerActivity extends Activity {

    private static final int COLUMNS = 4;

    private final List<Media> images = new ArrayList<>();
    private final ArrayList<Media> selected = new ArrayList<>();
    private int maxCount;
    private TextView doneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only images are listed here, whatever select_mode asks for; the real picker can also
        // list videos, depending on that mode.
        maxCount = getIntent().getIntExtra(PickerConfig.MAX_SELECT_COUNT, 1);
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                images.add(new Media(cursor.getString(0)));
            }
        }
        int pad = dp(12);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.parseColor("#1E2640"));
        TextView title = text("选择图片", Color.WHITE, pad);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        doneView = text("", Color.parseColor("#9BADFF"), pad);
        doneView.setOnClickListener(v -> {
            setResult(PickerConfig.RESULT_CODE, new Intent().putParcelableArrayListExtra(PickerConfig.EXTRA_RESULT, selected));
            finish();
        });
        bar.addView(doneView);
        updateDone();

        int cell = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Media getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView != null ? (ImageView) convertView : new ImageView(PickerActivity.this);
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell));
                boolean chosen = selected.contains(getItem(position));
                view.setPadding(chosen ? dp(4) : 1, chosen ? dp(4) : 1, chosen ? dp(4) : 1, chosen ? dp(4) : 1);
                view.setBackgroundColor(chosen ? Color.parseColor("#5490FF") : Color.BLACK);
                Glide.with(PickerActivity.this).load(getItem(position).path).centerCrop().into(view);
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            Media media = images.get(position);
            if (selected.contains(media)) {
                selected.remove(media);
            } else if (selected.size() < maxCount) {
                selected.add(media);
            } else {
                Toast.makeText(this, "最多选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
            }
            ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
            updateDone();
        });
        TextView empty = text("没有图片", Color.GRAY, pad);
        empty.setGravity(Gravity.CENTER);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        grid.setEmptyView(empty);
        setContentView(root);
    }

    private void updateDone() {
        doneView.setText("完成(" + selected.size() + "/" + maxCount + ")");
        doneView.setEnabled(!selected.isEmpty());
        doneView.setAlpha(selected.isEmpty() ? 0.4f : 1f);
    }

    private TextView text(String text, int color, int pad) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
