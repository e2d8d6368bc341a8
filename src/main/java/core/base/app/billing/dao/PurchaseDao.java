package core.base.app.billing.dao;

import com.zalteria.app.inapppay.database.CachedPurchase;

/**
 * The purchases kept in LocalBillingDb.
 */
public interface PurchaseDao {
    void insert(CachedPurchase purchase);
}
