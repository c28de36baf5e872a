package com.bl.aixzd.network.requests.bean;

/**
 * A parsed short-video share link: the address of the video itself.
 */
public class VideoParseInfo {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
