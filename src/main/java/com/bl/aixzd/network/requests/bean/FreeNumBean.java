package com.bl.aixzd.network.requests.bean;

/**
 * The drawings left to a VIP today: results as text, resultInt as a number.
 */
public class FreeNumBean {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String results;
        private int resultInt;

        public String getResults() {
            return results;
        }

        public int getResultInt() {
            return resultInt;
        }
    }
}
