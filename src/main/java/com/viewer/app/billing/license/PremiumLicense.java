package com.viewer.app.billing.license;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The premium licence as kept in LocalBillingDb (table premium_license, one row): entitled only
 * once the billing service has reported its purchase.
 */
@Entity(tableName = "premium_license")
public final class PremiumLicense {
    public final boolean entitled;
    @PrimaryKey
    public final int id;

    public PremiumLicense(boolean entitled, int id) {
        this.entitled = entitled;
        this.id = id;
    }

    @Override
    public String toString() {
        return "PremiumLicense(entitled=" + entitled + ")";
    }
}
