// Stand-in for the ad-consent SDK (com.google.ads.consent), which is not served: see README, Stand-ins.
package com.google.ads.consent;

/** Hears the outcome of ConsentInformation.requestConsentInfoUpdate. */
public interface ConsentInfoUpdateListener {
    void onFailedToUpdateConsentInfo(String errorDescription);

    void onConsentInfoUpdated(ConsentStatus consentStatus);
}
