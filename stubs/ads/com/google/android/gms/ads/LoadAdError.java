package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads SDK, which no registry here serves: no ad is fetched or shown. */
public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
