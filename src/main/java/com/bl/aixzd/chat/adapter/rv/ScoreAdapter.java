/*
 * Shows ScoreBean rows, each with a name, a score-over-full-score label and a progress bar filled
 * in proportion. It is built on RecyclerItemAdapter, whose ViewHolder constructor receives the
 * layout to inflate, and the layoutId field supplies it.
 */
package com.bl.aixzd.chat.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.ScoreBean;
import com.bl.aixzd.utils.GsonUtils;
import com.bl.aixzd.utils.Utils;

import com.socks.library.KLog;

public class ScoreAdapter extends RecyclerItemAdapter<ScoreBean> {

    /**
     * Each holder's constructor reads this field, so a holder uses whatever value it has at the
     * time the holder is created.
     */
    private int layoutId = R.layout.item_score;

    public ScoreAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ScoreViewHolder();
    }

    private final class ScoreViewHolder extends ViewHolder {
        private final TextView nameView;
        private final TextView scoreView;
        private final ProgressBar progressBar;

        private ScoreViewHolder() {
            super(layoutId);
            this.nameView = findViewById(R.id.name_tv);
            this.scoreView = findViewById(R.id.score_tv);
            this.progressBar = findViewById(R.id.progress_bar);
        }

        @Override
        public void bind(int position) {
            ScoreBean bean = getItem(position);
            // Logs the whole bean as JSON on every bind.
            KLog.d(GsonUtils.beanToJson(bean));
            nameView.setText(bean.getName());
            scoreView.setText(bean.getScoreAndFullScore());
            // The max is set before the progress so the progress is not clamped against a stale
            // max. For example, a full score of "100" and a score of "85" give a bar at 85 of 100.
            progressBar.setMax(Utils.string2Int(bean.getFullScore()));
            progressBar.setProgress(Utils.string2Int(bean.getScore()));
            progressBar.setProgressDrawable( getDrawable(R.drawable.custom_progress));

        }

    }

}
