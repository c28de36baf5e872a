package com.qiyukf.unicorn.api.event;

/** Stand-in for the Qiyu SDK's event settings (not served here). */
public class SDKEvents {
    public EventProcessFactory eventProcessFactory;
}
