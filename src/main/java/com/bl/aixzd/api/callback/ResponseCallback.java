package com.bl.aixzd.api.callback;

import com.socks.library.KLog;

/**
 * Typed result of a request: the parsed answer, or an error.
 */
public interface ResponseCallback<T> {
    void onSuccess(T data);

    default void onError() {
        KLog.d("request error");
    }
}
