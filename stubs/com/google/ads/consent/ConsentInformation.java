// Stand-in for the ad-consent SDK (com.google.ads.consent), which is not served: see README, Stand-ins.
// It asks no server: the status is kept in the app's shared preferences, and whether the user is
// inside the EEA is a setting (the system property consent.inEea, or the field inEea).
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConsentInformation {
    private static final String PREFS = "consent_stand_in";
    private static final String KEY_STATUS = "consent_status";

    /** Whether the user counts as inside the EEA, where the form must be shown. */
    public static boolean inEea = Boolean.getBoolean("consent.inEea");

    private final SharedPreferences prefs;

    private ConsentInformation(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The consent information of the application. */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    /** Called before each update; the stand-in has nothing to prepare. */
    public void b() {
    }

    /** Whether the consent form must be shown before ads are requested. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return inEea;
    }

    /** Looks up the stored status and hands it to the listener. */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(ConsentStatus.valueOf(prefs.getString(KEY_STATUS, ConsentStatus.UNKNOWN.name())));
    }

    void setConsentStatus(ConsentStatus status) {
        prefs.edit().putString(KEY_STATUS, status.name()).apply();
    }
}
