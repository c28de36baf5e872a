package com.bl.aixzd.network.requests.bean;

import java.util.List;

/**
 * A refused AI answer: its code and message, or the illegal texts found in the input.
 */
public class IllegalBean {
    private int code;
    private MessageDTO message;
    private List<String> illegalTexts;

    public int getCode() {
        return code;
    }

    public MessageDTO getMessage() {
        return message;
    }

    public List<String> getIllegalTexts() {
        return illegalTexts;
    }

    public static class MessageDTO {
        private String results;

        public String getResults() {
            return results;
        }
    }
}
