/*
 * Read-only holder of the parsed answer: the getters return fields as set, with no defaults, so
 * data or results stay null when never set.
 */
package com.bl.aixzd.network.requests.bean;

import java.util.List;

/**
 * The answer of image-to-text (request "1022"): code 200 with the texts in data.results.
 */
public class AIDrawImageToTextBean {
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
        private List<String> results;

        public List<String> getResults() {
            return results;
        }
    }
}
