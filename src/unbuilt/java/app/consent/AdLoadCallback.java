package app.consent;

import android.util.Log;

public final class AdLoadCallback extends b3.b_2 {

    public final ConsentAdController owner;

    public AdLoadCallback(ConsentAdController controller) {
        this.owner = controller;
    }

    @Override
    public final void n(Object obj) {
        // Any other loaded type throws ClassCastException.
        b3.a_2 loadedAd = (b3.a_2) obj;
        Log.d("e", "onAdLoaded: ");
        // Shows the ad in the owner's activity as soon as it has loaded.
        loadedAd.e(this.owner.context);
    }

    /**
     * Load errors are ignored; nothing is shown or retried.
     */
    @Override
    public final void m(r2.i_2 loadAdError) {
    }
}
