package com.zalteria.app.inapppay.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A purchase that the billing service reported, kept as its JSON in purchase_table.
 */
@Entity(tableName = "purchase_table")
public final class CachedPurchase {
    @PrimaryKey(autoGenerate = true)
    public final int id;
    public final String data;

    public CachedPurchase(int id, String data) {
        this.id = id;
        this.data = data;
    }
}
