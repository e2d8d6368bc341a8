// Stand-in for the ad-consent SDK (com.google.ads.consent), which is not served: see README, Stand-ins.
package com.google.ads.consent;

/**
 * Hears the consent form: a(status, userPrefersAdFree) when it closes with a choice, b(error),
 * c() when it has loaded, d() when it opens.
 */
public abstract class ConsentFormListener {
    public void a(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    public void b(String errorDescription) {
    }

    public void c() {
    }

    public void d() {
    }
}
