/*
 * Receives the result of an interstitial load started by ConsentAdController.show and displays the
 * ad over the controller's activity; a failed load does nothing, so no ad appears until a later
 * load succeeds.
 */
package app.consent;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdLoadCallback extends InterstitialAdLoadCallback {

    public final ConsentAdController owner;

    public AdLoadCallback(ConsentAdController controller) {
        this.owner = controller;
    }

    @Override
    public final void onAdLoaded(InterstitialAd loadedAd) {
        Log.d("ConsentAdController", "onAdLoaded: ");
        // Shows the ad in the owner's activity as soon as it has loaded.
        loadedAd.show(this.owner.context);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
