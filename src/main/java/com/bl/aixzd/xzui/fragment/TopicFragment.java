/*
 * Shows the topic stored under the preference key "topic", or "我的梦想" when none is stored, and
 * opens the photo-write, rewrite or edit screen from its three controls. onCreateView inflates and
 * binds the layout, registers on the event bus, then fills in the topic text.
 */
package com.bl.aixzd.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bl.aixzd.R;
import com.bl.aixzd.utils.SPUtils;
import com.bl.aixzd.xzui.activity.home.EditActivity;
import com.bl.aixzd.xzui.activity.home.PhotoWriteActivity;
import com.bl.aixzd.xzui.activity.home.ReWriteActivity;
import com.hwangjr.rxbus.RxBus;

public class TopicFragment extends Fragment {
    @BindView(R.id.m_topic_tv)
    TextView mTopicTv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic, null);
        // Binding must come before showTopic, which writes to the bound text view.
        ButterKnife.bind(this, view);
        RxBus.get().register(this);

        showTopic();

        return view;
    }

    private void showTopic(){
        // The cast assumes that any value stored under "topic" is a String.
        String topic = (String) SPUtils.get("topic", "我的梦想");
        mTopicTv.setText(topic);
    }

    /**
     * Maps each control id to the screen it opens; ids not listed here never reach this method.
     */
    @OnClick({R.id.m_retry_tv, R.id.m_rewrite_ll, R.id.m_edit_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_retry_tv:
                startActivity(new Intent(getActivity(), PhotoWriteActivity.class));
                break;
            case R.id.m_rewrite_ll:
                startActivity(new Intent(getActivity(), ReWriteActivity.class));
                break;
            case R.id.m_edit_ll:
                startActivity(new Intent(getActivity(), EditActivity.class));
                break;
            default:
                break;
        }
    }

}
