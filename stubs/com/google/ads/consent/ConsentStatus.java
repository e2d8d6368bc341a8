// Stand-in for the ad-consent SDK (com.google.ads.consent), which is not served: see README, Stand-ins.
package com.google.ads.consent;

/** The user's answer to the consent form; UNKNOWN until one is given. */
public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
