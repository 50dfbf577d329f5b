package com.google.android.gms.ads.initialization;

/** Stand-in for the Mobile Ads SDK, which no registry here serves: no ad is fetched or shown. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
