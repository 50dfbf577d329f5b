package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads SDK, which no registry here serves: no ad is fetched or shown. */
public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
