package com.qiyukf.unicorn.api.event;

/** Stand-in for the Qiyu SDK's event handler factory (not served here). */
public interface EventProcessFactory {
    UnicornEventBase eventOf(int eventCode);
}
