// Stand-in for Google Play Billing (com.android.billingclient.api), which is not served: see README, Stand-ins.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A product of the store, read from its JSON. */
public final class SkuDetails {
    private final String originalJson;
    private final JSONObject json;

    /** Text that is no JSON object gives a product with no fields. */
    public SkuDetails(String jsonSkuDetails) {
        originalJson = jsonSkuDetails;
        JSONObject parsed;
        try {
            parsed = new JSONObject(jsonSkuDetails);
        } catch (JSONException e) {
            parsed = new JSONObject();
        }
        json = parsed;
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getType() {
        return json.optString("type");
    }

    public String getPrice() {
        return json.optString("price");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getDescription() {
        return json.optString("description");
    }

    /** The package name of the app that sells the product. */
    public String c() {
        return json.optString("packageName");
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
