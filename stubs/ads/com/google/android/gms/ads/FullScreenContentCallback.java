package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads SDK, which no registry here serves: no ad is fetched or shown. */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
