package com.bl.aixzd.chat;

import com.bl.aixzd.XzdApplication;
import com.bl.aixzd.api.ApiService.StreamListener;
import com.bl.aixzd.network.requests.bean.ParamsInfos;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSource;

/**
 * The streamed AI requests: the request goes out as ApiClient's do, the answer comes back as
 * server-sent events. Each data line goes to onMessage (off the main thread); an event "result"
 * (text with the flagged keywords) to onResult; the end of the stream to onComplete, a cancelled
 * call to onCancel, all three on the main thread.
 */
public class ChatApiClient {

    /**
     * The end of a stream is told a moment after its last message, so that a listener that
     * applies a message a little later (ResultShowActivity waits 50 ms) has applied it by then.
     */
    private static final long COMPLETE_DELAY_MS = 100;

    private static ChatApiClient instance;
    private Call call;

    public static synchronized ChatApiClient getInstance() {
        if (instance == null) {
            instance = new ChatApiClient();
        }
        return instance;
    }

    public void sendPseudoBd(ParamsInfos params, StreamListener listener) {
        send("1012", params, listener);
    }

    public void sendPseudoMaxBd(ParamsInfos params, StreamListener listener) {
        send("1019", params, listener);
    }

    public void sendSpecialStream(ParamsInfos params, StreamListener listener) {
        send("1020", params, listener);
    }

    public void sendMagicChatStream(ParamsInfos params, StreamListener listener) {
        send("1038", params, listener);
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    private void send(String code, ParamsInfos params, StreamListener listener) {
        Request request = ApiClient.newRequest(XzdApplication.appContext, "stream", code, new Gson().toJson(params))
                .header("Accept", "text/event-stream").build();
        String url = request.url().toString();
        call = ApiClient.client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    ApiClient.main.post(listener::onCancel);
                } else {
                    listener.onFailure(url, code, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onFailure(url, code, "HTTP " + response.code());
                    return;
                }
                String event = null;
                String id = null;
                try (BufferedSource source = response.body().source()) {
                    for (String line; (line = source.readUtf8Line()) != null; ) {
                        if (line.isEmpty()) {
                            event = null;
                        } else if (line.startsWith("event:")) {
                            event = line.substring(6).trim();
                        } else if (line.startsWith("id:")) {
                            id = line.substring(3).trim();
                        } else if (line.startsWith("data:")) {
                            String json = line.substring(5).trim();
                            if ("result".equals(event)) {
                                JsonObject result = JsonParser.parseString(json).getAsJsonObject();
                                List<String> keywords = new ArrayList<>();
                                result.getAsJsonArray("keywords").forEach(k -> keywords.add(k.getAsString()));
                                String name = event;
                                ApiClient.main.post(() -> listener.onResult(name, keywords, result.get("text").getAsString()));
                            } else {
                                listener.onMessage(call, event, id, json);
                            }
                        }
                    }
                    ApiClient.main.postDelayed(listener::onComplete, COMPLETE_DELAY_MS);
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }
}
