package com.qiyukf.unicorn.api.event;

import android.content.Context;

/** Stand-in for the Qiyu SDK's event handler (not served here). */
public interface UnicornEventBase<T> {

    /** Handles the event; the handler answers through the callback. */
    void onEvent(T event, Context context, EventCallback<T> callback);
}
