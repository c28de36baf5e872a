package com.bl.aixzd.network.requests.bean;

import java.util.List;

/**
 * A stream message read as a whole answer: code, message and the results.
 */
public class StreamChatErrInfo {
    private int code;
    private String message;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private List<Object> results;

        public List<Object> getResults() {
            return results;
        }
    }
}
