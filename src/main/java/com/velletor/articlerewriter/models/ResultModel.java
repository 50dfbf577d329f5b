/*
 * Holds the text to paraphrase and its mode as a string, read by the JavaScript bridge.
 */
package com.velletor.articlerewriter.models;

public class ResultModel {

    private String mText;
    private String mMode;
    private String json_url;

    public ResultModel(String mText, String mMode) {
        this.mText = mText;
        this.mMode = mMode;
    }

    public String getText() {
        return mText;
    }

    public String getMode() {
        return mMode;
    }
}
