package com.bl.aixzd.api;

import java.util.List;

import com.socks.library.KLog;
import okhttp3.Call;

/**
 * The callbacks of the app's requests and dialogs.
 */
public class ApiService {

    /** Result of an HTTP request: the raw answer body, or why there is none. */
    public interface ApiCallback {
        void onSuccess(String body);

        /** The request did not get through, or its answer could not be read. */
        default void onFailed(String msg) {
            KLog.d("request failed: " + msg);
        }

        /** The server answered with an error code. */
        default void onError(String code, String msg) {
            KLog.d("request error " + code + ": " + msg);
        }
    }

    /** A button or row of a dialog or list: 0 = left, 1 = right, or the row's position. */
    public interface ItemsClickListener {
        void onItemsClick(int position);
    }

    /** Listener of a streamed (server-sent events) answer. */
    public interface StreamListener {
        /** One event of the stream; called off the main thread. */
        void onMessage(Call call, String event, String id, String json);

        default void onFailure(String url, String event, String result) {
            KLog.d("stream failed " + url + " " + event + ": " + result);
        }

        void onCancel();

        void onResult(String event, List<String> keywords, String text);

        void onComplete();
    }

    /** Result of a job that answers with a code and a message. */
    public interface ResultCallback {
        void onResult(int code, String msg);
    }

    /** Result of parsing a link. */
    public interface ParseCallback {
        void onSuccess(String result);

        void onFailed(String msg);
    }
}
