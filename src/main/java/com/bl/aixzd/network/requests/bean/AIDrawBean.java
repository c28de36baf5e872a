package com.bl.aixzd.network.requests.bean;

/**
 * The answer of a drawing (request "1017"): code 200 with the picture's address in data.results.
 */
public class AIDrawBean {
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
        private String results;

        public String getResults() {
            return results;
        }
    }
}
