package com.qiyukf.unicorn.api.event;

/** Stand-in for the Qiyu SDK's event answer (not served here). */
public interface EventCallback<T> {

    /** The event was handled; the SDK goes on with it. */
    void onProcessEventSuccess(T result);

    /** The handler stopped the event. */
    void onInterceptEvent();
}
