package com.bl.aixzd.network.requests.bean;

/**
 * A text to export: its .txt file name among the works, the text, and its length once written.
 */
public class RecordData {
    private String txtFileName;
    private String text;
    private int textLength;

    public RecordData(String txtFileName, String text) {
        this.txtFileName = txtFileName;
        this.text = text;
    }

    public String getTxtFileName() {
        return txtFileName;
    }

    public void setTxtFileName(String txtFileName) {
        this.txtFileName = txtFileName;
    }

    public String getText() {
        return text;
    }

    public void setTextLength(int textLength) {
        this.textLength = textLength;
    }
}
