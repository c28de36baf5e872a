package com.bl.aixzd.network.requests.bean;

/**
 * One message of a chat: its role ("user", "assistant", anything else while a reply is awaited)
 * and its text.
 */
public class StreamInfo {
    private final String role;
    private String content;

    public StreamInfo(String role, String content) {
        this.role = role;
        this.content = content;
    }

    public String getRole() {
        return role;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
