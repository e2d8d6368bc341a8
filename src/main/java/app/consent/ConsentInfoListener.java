/*
 * Decides from the consent status reported by the SDK how ads are requested. A known status goes
 * straight to applyConsent with its personalization flag. An unknown one inside the EEA, or where
 * the location is unknown, builds and loads a ConsentForm whose ConsentFormCallback later finishes
 * the choice, while outside the EEA it defaults to personalized ads. A failed update does nothing,
 * so no banner is loaded in that case.
 */
package app.consent;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentInfoListener implements ConsentInfoUpdateListener {

    public final ConsentAdController owner;

    public ConsentInfoListener(ConsentAdController controller) {
        this.owner = controller;
    }

    @Override
    public final void onFailedToUpdateConsentInfo(String errorDescription) {
        Intrinsics.checkNotNullParameter(errorDescription, "errorDescription");
    }

    @Override
    public final void onConsentInfoUpdated(ConsentStatus consentStatus) {
        Intrinsics.checkNotNullParameter(consentStatus, "consentStatus");
        if (consentStatus == ConsentStatus.UNKNOWN) {
            // Shows the consent form when it is required, otherwise falls back to personalized ads.
            if (ConsentInformation.getInstance(this.owner.context).isRequestLocationInEeaOrUnknown()) {
                ConsentAdController controller = this.owner;
                URL url = null;
                try {
                    // If the URL cannot be parsed the exception is only printed and the builder
                    // receives a null URL.
                    url = new URL("https://consent.example/eula.html");
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                ConsentForm.Builder builder = new ConsentForm.Builder(controller.context, url);
                builder.withListener(new ConsentFormCallback(controller));
                // Both options are offered, so the form can close with PERSONALIZED or
                // NON_PERSONALIZED for ConsentFormCallback.
                builder.withPersonalizedAdsOption();
                builder.withNonPersonalizedAdsOption();
                // The form must be stored before load() runs, because onConsentFormLoaded reads
                // controller.form and throws while it is unset.
                controller.form = new ConsentForm(builder);
                controller.form.load();
            } else {
                ConsentAdController.applyConsent(this.owner, true);
            }
        } else if (consentStatus == ConsentStatus.PERSONALIZED) {
            ConsentAdController.applyConsent(this.owner, true);
        } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
            ConsentAdController.applyConsent(this.owner, false);
        }
    }
}
