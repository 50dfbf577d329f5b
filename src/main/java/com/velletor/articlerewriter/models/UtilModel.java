/*
 * Keeps one app-wide instance that saves and reads a single text value in a private preferences
 * file. Each getInstance call replaces the shared static context, so later reads and writes use
 * the most recently passed one. It must be called before the instance methods, which otherwise use
 * a null context.
 */
package com.velletor.articlerewriter.models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class UtilModel {

    public static final String SP_SAVE_CONTENT = "Old Content";
    public static final String SP_SAVED_VALUE = "saved content";

    private static Context context;
    @SuppressLint("StaticFieldLeak")
    private static UtilModel utilModel;

    public static UtilModel getInstance(Context context1) {
        context = context1;
        if (utilModel == null) {
            utilModel = new UtilModel();
        }
        return utilModel;
    }

    public void saveContentToSp(String text) {
        SharedPreferences oldValueSp = context.getSharedPreferences(SP_SAVE_CONTENT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = oldValueSp.edit();
        editor.putString(SP_SAVED_VALUE, text);
        // commit writes to disk before returning, unlike apply.
        editor.commit();
    }

    public String getOldValueFromSp() {
        SharedPreferences oldValueSp = context.getSharedPreferences(SP_SAVE_CONTENT, Context.MODE_PRIVATE);
        // Returns an empty string when nothing has been saved yet.
        return oldValueSp.getString(SP_SAVED_VALUE, "");
    }
}
