// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served: see README, Stand-ins.
// Loading asks no server: the ad is ready on the main thread's next turn, and shows as a plain
// full-screen placeholder that says which kind of ad its request asked for.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public final class InterstitialAd {
    private final AdRequest request;

    private InterstitialAd(AdRequest request) {
        this.request = request;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd(request)));
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen)
                .setTitle(request.isNonPersonalized() ? "Interstitial ad (non-personalized)" : "Interstitial ad (personalized)")
                .setPositiveButton("Close", null)
                .show();
    }
}
