/*
 * Shows a paraphrase result in a WebView and handles saving it and leaving the screen. onCreate
 * hides the action bar, starts loading an interstitial ad, adds one to a stored feedback count and
 * binds the views. After one second it loads a local HTML page and hands the text and mode to the
 * page's scripts through a JavaScript bridge. The save label sends the page to the system print
 * service. Each back press adds to a stored counter, and once that counter passes 3 a loaded ad is
 * shown before the activity finishes.
 */
package com.velletor.articlerewriter.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velletor.articlerewriter.R;
import com.velletor.articlerewriter.interfaces.JavaScriptInterface;
import com.velletor.articlerewriter.models.ResultModel;
import com.velletor.articlerewriter.models.Utils;

import java.util.Objects;

/** @noinspection deprecation*/
public class ResultActivity extends AppCompatActivity {

    private static final String TAG = "ResultActivity";
    public static final String PARAPHRASE_TEXT = "paraphrase_text";
    public static final String PARAPHRASE_MODE = "paraphrase_mode";
    private ProgressBar mProgressBar;
    private WebView mWebView;
    private TextView saveTv;
    private ImageView back_arrow;
    private Utils utils;
    InterstitialAd mInterstitialAd;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        // requireNonNull throws a NullPointerException if the theme gives this activity no action
        // bar, so the layout relies on an action-bar theme.
        Objects.requireNonNull(getSupportActionBar()).hide();

        utils = new Utils(ResultActivity.this);
        initInterstitial();

        // Adds one to the persisted feedback count each time this screen is created, counting
        // across launches.
        utils.addFeedback(1);

        init();

        Intent intent = getIntent();

        // Runs one second later on the main looper, after init has bound the views; without the
        // text extra the WebView stays blank and the progress bar is never shown.
        new Handler(Looper.myLooper()).postDelayed(() -> {
            if (intent.hasExtra(PARAPHRASE_TEXT)) {
                callParaphraseApi(intent.getStringExtra(PARAPHRASE_TEXT), intent.getStringExtra(PARAPHRASE_MODE));
            }
        },1000);

        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createWebPrintJob(mWebView);
            }
        });

        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initInterstitial() {
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, initializationStatus -> {
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous, so mInterstitialAd stays null until onAdLoaded runs, and a back
        // press before that just finishes the activity.
        InterstitialAd.load(this, getString(R.string.ad_Interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;

                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Resetting the counter to 0 means the next ad is shown on the fourth back
                        // press after this one, because the counter must exceed 3.
                        utils.interAdsReset();
                        finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d("TAG", "The ad failed to show.");
                        // The counter is not reset here, so the next back press is still over the
                        // limit and tries again with whatever ad has loaded by then.
                        mInterstitialAd = null;
                        finish();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.i(TAG, loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });
    }

    private void init() {
        mProgressBar = findViewById(R.id.result_pb);
        mWebView = findViewById(R.id.result_webView);
        saveTv = findViewById(R.id.saev_tv);
        back_arrow = findViewById(R.id.back_arrow);
    }

    private void createWebPrintJob(WebView webView) {
        PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
        String jobName = getString(R.string.app_name) + " Document";
        // createPrintDocumentAdapter(String) needs API 21, so on older devices the save label does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);
            // Default print attributes let the system print dialog choose paper and layout.
            printManager.print(jobName, printAdapter,new PrintAttributes.Builder().build());
        }
    }

    private void callParaphraseApi(String text, String mode) {
        mProgressBar.setVisibility(View.VISIBLE);

        // JavaScript must be on for the page's scripts to run and to reach the bridge object.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl("file:///android_asset/latex.html");

        ResultModel resultModel = new ResultModel(text, mode);
        JavaScriptInterface javaScriptInterface = new JavaScriptInterface();
        javaScriptInterface.setValueModel(resultModel);
        // Scripts in the page reach getValues through the global object named paraphrase_io_js, so
        // that name must match what the page uses.
        mWebView.addJavascriptInterface(javaScriptInterface, "paraphrase_io_js");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(@NonNull WebView view, @NonNull String url) {
                // Returning true after loading the URL here keeps link navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                mProgressBar.setVisibility(View.INVISIBLE);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the spinner that callParaphraseApi showed, once the page has loaded.
                mProgressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // interAdsCount(1) adds one and returns the new total, so with a stored 3 this press gives
        // 4, which is over 3 and shows the ad if one has loaded.
        if (utils.interAdsCount(1)>3){
            if (mInterstitialAd != null) {
                mInterstitialAd.show(ResultActivity.this);
            }else {
                finish();
            }
        }else{
            finish();
        }
    }
}
