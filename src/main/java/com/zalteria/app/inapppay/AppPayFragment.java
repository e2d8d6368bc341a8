/*
 * Shows the premium upgrade screen and binds it to a BillingViewModel scoped to this fragment. Two
 * LiveData observers, tied to the view lifecycle, drive the screen. One switches the heading
 * between the owned and not-owned texts. The other picks premium_license from the product list,
 * stores it and puts its price on the upgrade button. The upgrade and restore buttons send their
 * clicks to ButtonClickListener with action ids 0 and 1, and that listener reads
 * selectedSkuDetails back from this fragment.
 */
package com.zalteria.app.inapppay;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.viewer.app.billing.AugmentedSkuDetails;
import com.viewer.app.billing.BillingViewModel;
import com.viewer.app.billing.license.PremiumLicense;
import com.zalteria.app.whatschatviewer.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class AppPayFragment extends Fragment {
  public static final String TAG = AppPayFragment.class.getSimpleName();
  /**
   * Built once by ViewModelInitializer on the first getViewModel call, with this fragment as the
   * ViewModelProvider owner.
   */
  public final Lazy viewModelLazy;
  /**
   * Null until the product list contains premium_license; while it is null, the upgrade click does
   * nothing.
   */
  public AugmentedSkuDetails selectedSkuDetails;

  public AppPayFragment() {
    super(R.layout.fragment_app_pay);
    // Creates the view model lazily on first access
    final class ViewModelInitializer extends Lambda<BillingViewModel> implements Function0<BillingViewModel> {
      public ViewModelInitializer() {
        super(0);
      }

      @Override
      public BillingViewModel invoke() {
        return (BillingViewModel) new ViewModelProvider(AppPayFragment.this).get(BillingViewModel.class);
      }
    }
    this.viewModelLazy = LazyKt.lazy(new ViewModelInitializer());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    Log.d(TAG, "onViewCreated");

    TextView premiumTitle = (TextView) view.findViewById(R.id.tv_premium_title);
    TextView premiumSummary = (TextView) view.findViewById(R.id.tv_premium_summary);
    MaterialButton button = (MaterialButton) view.findViewById(R.id.btn_upgrade);
    // Action 0 starts the purchase and action 1 restores purchases.
    button.setOnClickListener(new ButtonClickListener(0, this));
    Button buttonRestore = (Button) view.findViewById(R.id.btn_restore_purchase);
    buttonRestore.setOnClickListener(new ButtonClickListener(1, this));

    // Observing with the view lifecycle owner ends updates when the view is destroyed, so the
    // captured TextViews are not written afterwards.
    this.getViewModel().premiumLicense.observe(this.getViewLifecycleOwner(), new Observer() {
      @Override
      public void onChanged(Object t) {
        PremiumLicense it = (PremiumLicense) t;
        Log.d(AppPayFragment.TAG, "onViewCreated: premiumLicense " + (it));
        // A null license counts as not entitled.
        if (it != null && it.entitled) {
          premiumTitle.setText(AppPayFragment.this.getString(R.string.upgrade_has_premium_title));
          premiumSummary.setText(AppPayFragment.this.getString(R.string.upgrade_has_premium_summary));
        } else {
          premiumTitle.setText(AppPayFragment.this.getString(R.string.upgrade_title));
          premiumSummary.setText(AppPayFragment.this.getString(R.string.upgrade_summary));
        }

      }
    });
    this.getViewModel().skuDetailsList.observe(this.getViewLifecycleOwner(), new Observer() {
      @Override
      public void onChanged(Object t) {
        List<AugmentedSkuDetails> it = (List<AugmentedSkuDetails>) t;
        Log.d(AppPayFragment.TAG, "SkuDetails: " + (it));
        // A null list fails here, before the loop.
        Intrinsics.checkNotNullExpressionValue(it, "it");

        // Every entry is scanned, so if more than one matched premium_license, the last one would
        // be kept.
        for(AugmentedSkuDetails skuDetails : it) {
          if (Intrinsics.areEqual(skuDetails.sku, "premium_license")) {
            selectedSkuDetails = skuDetails;
            // The upgrade_btn string is a format pattern that receives the price as its argument.
            button.setText(String.format(AppPayFragment.this.getString(R.string.upgrade_btn), skuDetails.price));
          }
        }
      }
    });
  }

  public final BillingViewModel getViewModel() {
    return (BillingViewModel) this.viewModelLazy.getValue();
  }
}
