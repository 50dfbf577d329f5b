/*
 * Exposes a ResultModel to WebView scripts: setValueModel must be called before the page calls
 * getValues, or getValues throws a NullPointerException.
 */
package com.velletor.articlerewriter.interfaces;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;

import com.velletor.articlerewriter.models.ResultModel;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptInterface {

    private static final String TAG = "JavaScriptInterface";

    private ResultModel valueModel;

    public void setValueModel(ResultModel valueModel) {
        this.valueModel = valueModel;
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public String getValues() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("text", valueModel.getText());
        // The mode string is parsed into a number, so "2" gives {"mode":2}, while a null or
        // non-numeric mode throws a NumberFormatException.
        jsonObject.put("mode", Integer.valueOf(valueModel.getMode()));
        return String.valueOf(jsonObject);
    }
}
