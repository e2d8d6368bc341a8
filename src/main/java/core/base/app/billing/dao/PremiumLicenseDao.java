package core.base.app.billing.dao;

import androidx.lifecycle.LiveData;

import com.viewer.app.billing.license.PremiumLicense;

/**
 * The premium licence kept in LocalBillingDb.
 */
public interface PremiumLicenseDao {
    LiveData<PremiumLicense> getPremiumLicense();

    void insert(PremiumLicense license);
}
