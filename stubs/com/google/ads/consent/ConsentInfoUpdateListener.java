// Stand-in for the ad-consent SDK (com.google.ads.consent), which is not served: see README, Stand-ins.
package com.google.ads.consent;

/** Hears the outcome of ConsentInformation.j: a(errorDescription) on failure, b(status) on success. */
public interface ConsentInfoUpdateListener {
    void a(String errorDescription);

    void b(ConsentStatus consentStatus);
}
