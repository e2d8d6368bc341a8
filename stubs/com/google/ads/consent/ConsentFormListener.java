// Stand-in for the ad-consent SDK (com.google.ads.consent), which is not served: see README, Stand-ins.
package com.google.ads.consent;

/**
 * Hears the consent form: when it closes with a choice, fails, has loaded, and opens.
 */
public abstract class ConsentFormListener {
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    public void onConsentFormError(String errorDescription) {
    }

    public void onConsentFormLoaded() {
    }

    public void onConsentFormOpened() {
    }
}
