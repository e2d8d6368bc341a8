// Stand-in for Google Play Billing (com.android.billingclient.api), which is not served: see README, Stand-ins.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** Which products to look up: their SKUs and their type. */
public final class SkuDetailsParams {
    final List<String> skus = new ArrayList<>();
    String type;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skus) {
            params.skus.addAll(skus);
            return this;
        }

        public Builder setType(String type) {
            params.type = type;
            return this;
        }

        public SkuDetailsParams build() {
            return params;
        }
    }
}
