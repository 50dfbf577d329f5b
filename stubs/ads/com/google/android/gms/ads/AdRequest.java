package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads SDK, which no registry here serves: no ad is fetched or shown. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
