package com.viewer.app.billing;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A product of the store as kept in LocalBillingDb (table AugmentedSkuDetails), with the JSON that
 * the store gave for it.
 */
@Entity
public final class AugmentedSkuDetails {
    public final boolean canPurchase;
    @PrimaryKey
    public final String sku;
    public final String type;
    public final String price;
    public final String title;
    public final String description;
    public final String originalJson;

    public AugmentedSkuDetails(boolean canPurchase, String sku, String type, String price, String title,
            String description, String originalJson) {
        this.canPurchase = canPurchase;
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.title = title;
        this.description = description;
        this.originalJson = originalJson;
    }
}
