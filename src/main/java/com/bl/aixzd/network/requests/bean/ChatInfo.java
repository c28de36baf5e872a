package com.bl.aixzd.network.requests.bean;

import java.util.List;

/**
 * The answer of an AI text request: code 200 with the results, or an error code with its message.
 */
public class ChatInfo {
    public int code;
    public String message;
    public DataDTO data;

    public static class DataDTO {
        public List<String> results;
    }
}
