// Stand-in for the ad-consent SDK (com.google.ads.consent), which is not served: see README, Stand-ins.
// The form is a plain dialog with the two choices that the builder asked for; the choice is stored
// as the consent status and handed to the listener.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;

public final class ConsentForm {
    private final Context context;
    private final ConsentFormListener listener;
    private final boolean personalizedOption;
    private final boolean nonPersonalizedOption;

    public ConsentForm(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        personalizedOption = builder.personalizedOption;
        nonPersonalizedOption = builder.nonPersonalizedOption;
    }

    /** Loads the form; the listener hears onConsentFormLoaded() once it is ready to show. */
    public void load() {
        if (listener != null) {
            listener.onConsentFormLoaded();
        }
    }

    /** Shows the form. */
    public void show() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setTitle("Ads and your data")
                .setMessage("Can we use your data to show you ads that suit you?")
                .setCancelable(false);
        if (personalizedOption) {
            dialog.setPositiveButton("Yes, personalized ads", (d, which) -> choose(ConsentStatus.PERSONALIZED));
        }
        if (nonPersonalizedOption) {
            dialog.setNegativeButton("No, ads that are less relevant", (d, which) -> choose(ConsentStatus.NON_PERSONALIZED));
        }
        dialog.show();
        if (listener != null) {
            listener.onConsentFormOpened();
        }
    }

    private void choose(ConsentStatus status) {
        ConsentInformation.getInstance(context).setConsentStatus(status);
        if (listener != null) {
            listener.onConsentFormClosed(status, false);
        }
    }

    public static final class Builder {
        private final Context context;
        private ConsentFormListener listener;
        private boolean personalizedOption;
        private boolean nonPersonalizedOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
        }

        /** The listener of the form. */
        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** Offers the non-personalized choice. */
        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedOption = true;
            return this;
        }

        /** Offers the personalized choice. */
        public Builder withPersonalizedAdsOption() {
            personalizedOption = true;
            return this;
        }
    }
}
