/*
 * Wraps two private preference files. One holds general boolean flags. The other holds the
 * feedback count, the don't-show-feedback flag and the back-press counter that decides when
 * interstitial ads appear. The counters are updated by reading, adding and writing with apply, so
 * they persist across launches.
 */
package com.velletor.articlerewriter.models;

import android.content.Context;
import android.content.SharedPreferences;

public class Utils {
    public static final String SP_INTER_ADS = "inter_ads_count";
    private final SharedPreferences sharedPreferences;
    public  final String SP_FEEDBACK_NAME = "feedback_sp";
    public final String SP_GET_FEEDBACK_COUNT = "feedback_count";
    public final String SP_FEEDBACK_DONT_SHOW = "dont_show_again";
    public static final String SP_lom = "list_of_prime_factor";
    public static final String SP_PF = "prime_factor_step_one";
    public static final String SP_dm = "division_method";

    private final SharedPreferences sp_feedback;
    public final String SP_NAME = "data_sp_name";
    private SharedPreferences.Editor editor;

    public Utils(Context context) {
        sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sp_feedback = context.getSharedPreferences(SP_FEEDBACK_NAME, Context.MODE_PRIVATE);

    }
    public void setBooleanValue(String key, boolean value) {
        editor = sharedPreferences.edit();
        editor.putBoolean(key, value).apply();
    }

    public boolean getValueFromSp(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * Clears only the general flags file, leaving the feedback file and the ad counter untouched.
     */
    public void clearSharedPref(){
        editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Adds count to the stored total, so a stored 4 plus 1 is written as 5.
     */
    public void addFeedback(int count){
        int a=count;
        a += sp_feedback.getInt(SP_GET_FEEDBACK_COUNT,0);
        sp_feedback.edit().putInt(SP_GET_FEEDBACK_COUNT,a).apply();
    }

    public int getFeedbackCount(){
        return sp_feedback.getInt(SP_GET_FEEDBACK_COUNT,0);
    }

    public void resetFeedback(){
        // Clears every key in the feedback file, which also zeroes the ad counter and the
        // don't-show flag.
        sp_feedback.edit().clear().apply();
    }

    public void setDontShowFeedbackAgain(boolean value){
        sp_feedback.edit().putBoolean(SP_FEEDBACK_DONT_SHOW, value).apply();
    }

    public boolean dontShowFeedbackAgain(){
        return sp_feedback.getBoolean(SP_FEEDBACK_DONT_SHOW, false);
    }

    /**
     * apply updates the in-memory preferences at once, so the returned sum is what the next call
     * reads; with 3 stored and i = 1 it writes and returns 4.
     */
    public int interAdsCount(int i){
        int a=i;
        a += sp_feedback.getInt(SP_INTER_ADS,0);
        sp_feedback.edit().putInt(SP_INTER_ADS,a).apply();
        return a;
    }

    public void interAdsReset(){
        sp_feedback.edit().putInt(SP_INTER_ADS,0).apply();    }
}
