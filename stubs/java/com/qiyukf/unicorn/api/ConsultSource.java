package com.qiyukf.unicorn.api;

/** Stand-in for the Qiyu SDK's consult source (not served here): the page a consultation starts from. */
public class ConsultSource {
    public String uri;
    public String title;
    public String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
