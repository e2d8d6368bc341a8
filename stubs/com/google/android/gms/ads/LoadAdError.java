// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served: see README, Stand-ins.
package com.google.android.gms.ads;

/** Why an ad did not load. */
public final class LoadAdError {
    public final String message;

    public LoadAdError(String message) {
        this.message = message;
    }
}
