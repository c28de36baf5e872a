package com.bl.aixzd.utils.rxbus;

/**
 * The payload of RxBus tag "refresh": what to refresh, and for list pages, which one.
 */
public class RefreshEvent {

    public String type;
    public int index;

    public RefreshEvent(String type) {
        this.type = type;
    }
}
