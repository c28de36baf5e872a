/*
 * Parsed list of the user's past drawings. status is compared as text, "0" meaning ok, and data
 * holds one DataDTO per drawing with its id, picture url and description.
 */
package com.bl.aixzd.network.requests.bean;

import java.util.List;

/**
 * The user's past drawings (request "1133"): status "0" = ok, and one entry per drawing.
 */
public class RecordAIDrawResult {
    private String status;
    private List<DataDTO> data;

    public String getStatus() {
        return status;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private String id;
        private String url;
        private String description;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getDescription() {
            return description;
        }
    }
}
