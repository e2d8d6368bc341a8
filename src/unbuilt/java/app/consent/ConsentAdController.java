package app.consent;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.consent.ConsentForm;
import com.google.android.gms.ads.AdView;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentAdController {

    public static final int defaultValue;

    public final Activity context;

    public final AdView adView;

    public ConsentForm form;

    /**
     * Requests stay personalized until a consent result sets this to false.
     */
    public boolean personalizedAds = true;

    static {
        defaultValue = 0;
    }

    public ConsentAdController(Activity fragmentActivity, AdView adView) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "context");
        this.context = fragmentActivity;
        this.adView = adView;
        // Consent is requested shortly after creation, on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new ConsentUpdateTask(this), 50);
    }

    public static final void applyConsent(ConsentAdController controller, boolean personalized) {
        // Set before building the request, because buildAdRequest reads this flag.
        controller.personalizedAds = personalized;
        r2.h_2 adView = controller.adView;
        // Throws if the controller was created with a null ad view.
        Intrinsics.checkNotNullParameter(adView, "adView");
        adView.b(controller.buildAdRequest());
    }

    /**
     * Builds a new request on every call from the current personalizedAds flag.
     */
    public final r2.e_2 buildAdRequest() {
        r2.e_2 request;
        if (this.personalizedAds) {
            request = new r2.e_2(new r2.e_2.a_2());
        } else {
            // Non-personalized ads are requested with the "npa" extra.
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            r2.e_2.a_2 builder = new r2.e_2.a_2();
            builder.a(bundle);
            request = new r2.e_2(builder);
        }
        return request;
    }
}
