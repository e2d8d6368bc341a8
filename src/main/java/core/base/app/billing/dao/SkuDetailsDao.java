/*
 * Room DAO for the product table: a LiveData of every stored product, and an upsert keyed by sku.
 */
package core.base.app.billing.dao;

import androidx.lifecycle.LiveData;

import com.viewer.app.billing.AugmentedSkuDetails;

import java.util.List;

/**
 * The store's products kept in LocalBillingDb.
 */
public interface SkuDetailsDao {
    LiveData<List<AugmentedSkuDetails>> getSkuDetails();

    void insertOrUpdate(AugmentedSkuDetails skuDetails);
}
