package com.bl.aixzd.api.callback;

import logging.core.json.JsonStore;

/**
 * Typed result of a request: the parsed answer, or an error.
 */
public interface ResponseCallback<T> {
    void onSuccess(T data);

    default void onError() {
        JsonStore.log("request error");
    }
}
