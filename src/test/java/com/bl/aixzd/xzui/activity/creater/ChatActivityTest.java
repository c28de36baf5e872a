package com.bl.aixzd.xzui.activity.creater;

import static com.bl.aixzd.BackendRule.until;
import static com.bl.aixzd.xzui.activity.home.EssayScreensTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.aixzd.BackendRule;
import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.ToolsBean;
import com.bl.aixzd.xzui.adapter.rv.ChatAdapter;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A tool chat: the tool's opening words, a question and the reply typed out from the stream,
 * with equal pieces in a row, and the chat started over while a reply is typed, which stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void aQuestionGetsAStreamedReply() throws InterruptedException {
        login();
        ToolsBean tool = new Gson().fromJson("{\"id\":7,\"title\":\"写诗\",\"text\":\"你想写一首什么样的诗？\"}", ToolsBean.class);
        Intent intent = new Intent().putExtra("TITLE", tool.title).putExtra("TEXT", tool);
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals("写诗", ((TextView) screen.findViewById(R.id.m_title_tv)).getText().toString());
        RecyclerView chat = screen.findViewById(R.id.chat_rv);
        ChatAdapter messages = (ChatAdapter) chat.getAdapter();
        assertEquals("你想写一首什么样的诗？", messages.getItem(0).getContent());

        ((EditText) screen.findViewById(R.id.m_input_et)).setText("写春天，要有花。");
        screen.findViewById(R.id.m_send_tv).performClick();
        // the stand-in continues the question with its clauses turned around
        String reply = "要有花，写春天。";
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return messages.getItemCount() == 3 && reply.equals(messages.getItem(2).getContent());
        });
        assertEquals("写春天，要有花。", messages.getItem(1).getContent());
        assertTrue(((TextView) screen.findViewById(R.id.m_free_num)).getText().toString().startsWith("免费次数"));

        // a reply with two equal pieces in a row keeps both
        String laugh = "哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈。";
        ((EditText) screen.findViewById(R.id.m_input_et)).setText(laugh);
        screen.findViewById(R.id.m_send_tv).performClick();
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return messages.getItemCount() == 5 && laugh.equals(messages.getItem(4).getContent()) && !messages.isAnimating();
        });

        // the chat starts over as a reply (today's uses are spent) starts to be typed: run one
        // task at a time, as idling runs the whole typing
        ((EditText) screen.findViewById(R.id.m_input_et)).setText("写秋天。");
        screen.findViewById(R.id.m_send_tv).performClick();
        long end = System.currentTimeMillis() + 10_000;
        while (!messages.isAnimating()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        TextView typing = chat.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.content_tv);
        String typed = typing.getText().toString();
        screen.refreshChatFragment();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, messages.getItemCount());
        // the reply that was being typed stops where it was
        assertEquals(typed, typing.getText().toString());
    }
}
