/*
 * Reacts to the consent form's lifecycle: shows the form once it has loaded and, when it closes,
 * passes the chosen status to ConsentAdController.applyConsent. Errors are only logged.
 */
package app.consent;

import android.util.Log;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentFormCallback extends ConsentFormListener {

    public final ConsentAdController owner;

    public ConsentFormCallback(ConsentAdController controller) {
        this.owner = controller;
    }

    @Override
    public final void onConsentFormClosed(ConsentStatus consentStatus, Boolean bool) {
        // Unboxing makes a null Boolean throw here; true means the user chose the ad-free option,
        // and then no ad is loaded.
        boolean userPrefersAdFree = bool;
        Intrinsics.checkNotNullParameter(consentStatus, "consentStatus");
        if (!userPrefersAdFree) {
            // UNKNOWN is treated like PERSONALIZED, so a form closed without a clear choice still
            // gets personalized ads.
            if (consentStatus == ConsentStatus.PERSONALIZED || consentStatus == ConsentStatus.UNKNOWN) {
                ConsentAdController.applyConsent(this.owner, true);
            } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                ConsentAdController.applyConsent(this.owner, false);
            }
        }
    }

    @Override
    public final void onConsentFormError(String errorDescription) {
        Intrinsics.checkNotNullParameter(errorDescription, "errorDescription");
        Log.w("ConsentAdController", "Requesting Consent: onConsentFormError. Error - " + errorDescription);
    }

    @Override
    public final void onConsentFormLoaded() {
        ConsentForm consentForm = this.owner.form;
        if (consentForm != null) {
            consentForm.show();
        } else {
            // Reached only if the form was not stored before loading; this call throws, so the
            // throw after it never runs.
            Intrinsics.throwUninitializedPropertyAccessException("form");
            throw null;
        }
    }

    @Override
    public final void onConsentFormOpened() {
    }
}
