/*
 * Drives ad consent and ad loading for one activity. The constructor schedules ConsentUpdateTask,
 * whose listeners end in applyConsent, which records whether ads may be personalized and then
 * loads the banner. buildAdRequest turns that flag into the AdRequest used both for the banner and
 * for interstitials started by show, which counts calls through a persisted TriggerCounter.
 */
package app.consent;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.consent.ConsentForm;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.zalteria.app.whatschatviewer.MyApplication;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentAdController {

    public static final int defaultValue;

    public final Activity context;

    public final AdView adView;

    /**
     * Set by ConsentInfoListener just before the form loads; ConsentFormCallback reads it to show
     * the form.
     */
    public ConsentForm form;

    public TriggerCounter triggerCounter;

    /**
     * Stays true until a consent answer arrives, so interstitials loaded before then request
     * personalized ads.
     */
    public boolean personalizedAds = true;

    static {
        defaultValue = 0;
    }

    public ConsentAdController(Activity context, AdView adView) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.adView = adView;
        // Consent is requested shortly after creation, on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new ConsentUpdateTask(this), 50);
    }

    /**
     * adView is not checked when the controller is built, so a null banner view only fails here,
     * after the consent flag has already been stored.
     */
    public static final void applyConsent(ConsentAdController controller, boolean personalized) {
        controller.personalizedAds = personalized;
        AdView adView = controller.adView;
        Intrinsics.checkNotNullParameter(adView, "adView");
        adView.loadAd(controller.buildAdRequest());
    }

    public final AdRequest buildAdRequest() {
        AdRequest request;
        if (this.personalizedAds) {
            request = new AdRequest(new AdRequest.Builder());
        } else {
            // Non-personalized ads are requested with the "npa" extra.
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(bundle);
            request = new AdRequest(builder);
        }
        return request;
    }

    /**
     * Counts a trigger; every fifth one loads an interstitial with the consent's request, which
     * AdLoadCallback shows once it has loaded.
     */
    public final void show() {
        if (this.triggerCounter == null) {
            this.triggerCounter = new TriggerCounter(MyApplication.preferences().prefs, count -> {
                InterstitialAd.load(this.context, "interstitial", buildAdRequest(), new AdLoadCallback(this));
                return Unit.INSTANCE;
            });
        }
        this.triggerCounter.increment();
    }
}
