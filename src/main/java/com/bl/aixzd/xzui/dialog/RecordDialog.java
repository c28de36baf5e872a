package com.bl.aixzd.xzui.dialog;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bl.aixzd.R;
import com.bl.aixzd.core.ApiService.ChangeListener;
import com.bl.aixzd.manager.bean.ParagraphInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The versions of a paragraph (newest first, the original last), each its requirement and text;
 * picking one tells the listener its position, with state 1 for a rewrite and 0 for the original.
 */
public class RecordDialog extends android.app.Dialog {

    private final ListView listView;
    private ChangeListener listener;

    public RecordDialog(Activity activity) {
        super(activity, R.style.CommonDialog);
        setContentView(R.layout.dialog_record);
        listView = findViewById(R.id.record_lv);
    }

    public void setChanges(List<ParagraphInfo> changes) {
        List<String> rows = new ArrayList<>();
        for (ParagraphInfo change : changes) {
            rows.add(change.require + "：" + change.paragraph);
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_record, rows));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            listener.onChange(position, position == changes.size() - 1 ? 0 : 1);
        });
    }

    public void setChangeListener(ChangeListener listener) {
        this.listener = listener;
    }
}
