// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served: see README, Stand-ins.
package com.google.android.gms.ads;

import android.os.Bundle;

/** An ad request; its extras say, for one, whether ads are to be non-personalized ("npa" = "1"). */
public final class AdRequest {
    public final Bundle extras;

    public AdRequest(Builder builder) {
        extras = new Bundle(builder.extras);
    }

    public boolean isNonPersonalized() {
        return "1".equals(extras.getString("npa"));
    }

    public static final class Builder {
        private final Bundle extras = new Bundle();

        /** Adds extras for the ad network. */
        public Builder addNetworkExtrasBundle(Bundle bundle) {
            extras.putAll(bundle);
            return this;
        }
    }
}
