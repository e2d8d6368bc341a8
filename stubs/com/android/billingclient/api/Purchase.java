// Stand-in for Google Play Billing (com.android.billingclient.api), which is not served: see README, Stand-ins.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** A purchase that the store reports, read from its JSON. */
public final class Purchase {
    private final String originalJson;
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        originalJson = jsonPurchaseInfo;
        json = new JSONObject(jsonPurchaseInfo);
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            skus.add(ids.optString(i));
        }
        return skus;
    }

    /** PurchaseState.PURCHASED only for a purchase whose JSON says so. */
    public int getPurchaseState() {
        return json.optInt("purchaseState", -1) == 0 ? PurchaseState.PURCHASED : PurchaseState.PENDING;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
