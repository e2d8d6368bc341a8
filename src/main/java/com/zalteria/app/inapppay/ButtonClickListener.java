/*
 * Handles the two buttons of AppPayFragment: the action id picks the behavior and target holds the
 * fragment. Action 0 turns the fragment's selected product into a one-item SkuDetails list and
 * builds BillingFlowParams from it. It then hands a LaunchBillingFlowTask to
 * BillingRequestExecutor along with the repository's Play billing client. Action 1 asks the
 * repository to restore purchases. Any other id throws a NullPointerException.
 */
package com.zalteria.app.inapppay;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.viewer.app.billing.AugmentedSkuDetails;
import com.viewer.app.billing.BillingRepository;
import com.viewer.app.billing.BillingViewModel;
import com.viewer.app.billing.LaunchBillingFlowTask;
import com.viewer.app.billing.client.BillingRequestExecutor;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Objects;

public final class ButtonClickListener implements View.OnClickListener {
   /**
    * 0 means purchase and 1 means restore; both cast target to AppPayFragment, so a target of
    * another type fails with ClassCastException.
    */
   public final int actionId;
   public final Object target;

   @Override
   public final void onClick(View view) {
      switch(this.actionId) {
      case 0: {
         AppPayFragment it = (AppPayFragment)this.target;
         AugmentedSkuDetails augmentedSkuDetails = it.selectedSkuDetails;
         // Nothing happens until the product list has delivered premium_license.
         if (augmentedSkuDetails != null) {
            BillingViewModel viewModel = it.getViewModel();
            FragmentActivity activity = it.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            Objects.requireNonNull(viewModel);
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(augmentedSkuDetails, "augmentedSkuDetails");
            BillingRepository billingManager = viewModel.billingRepository;
            Objects.requireNonNull(billingManager);
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(augmentedSkuDetails, "augmentedSkuDetails");
            // Rebuilt from the JSON kept in the augmented entry, which the billing library parses
            // into a SkuDetails.
            SkuDetails skuDetails = new SkuDetails(String.valueOf(augmentedSkuDetails.originalJson));
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(skuDetails, "skuDetails");
            ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
            skuDetailsList.add(skuDetails);

            if (skuDetailsList.isEmpty()) {
               throw new IllegalArgumentException("SkuDetails must be provided.");
            } else {
               for(SkuDetails sku : skuDetailsList) {
                  if (sku == null) {
                     throw new IllegalArgumentException("SKU cannot be null.");
                  }
               }

               if (skuDetailsList.size() > 1) {
                  SkuDetails firstSku = skuDetailsList.get(0);
                  String type = firstSku.getType();
                  for(SkuDetails details : skuDetailsList) {
                     if (!type.equals("play_pass_subs") && !details.getType().equals("play_pass_subs") && !type.equals(details.getType())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                     }
                  }

                  String packageName = firstSku.c();
                  for(SkuDetails skuDetailK : skuDetailsList) {
                     if (!type.equals("play_pass_subs") && !skuDetailK.getType().equals("play_pass_subs") && !packageName.equals(skuDetailK.c())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                     }
                  }
               }

               // The flow is built from the single product in the list.
               BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
               Intrinsics.checkNotNullExpressionValue(params, "BillingFlowParams.newBui\u2026ils)\n            .build()");
               // The launch goes to the executor as a task instead of being called directly on the
               // client.
               BillingRequestExecutor helper = BillingRequestExecutor.INSTANCE;

               BillingClient playStoreBillingClient = billingManager.playStoreBillingClient;
               // If the repository's client was never set,
               // throwUninitializedPropertyAccessException throws, so the throw null after it is
               // not reached.
               if (playStoreBillingClient != null) {
                  helper.execute(playStoreBillingClient, billingManager, new LaunchBillingFlowTask(billingManager, activity, params));
                  return;
               }

               Intrinsics.throwUninitializedPropertyAccessException("playStoreBillingClient");
               throw null;
            }
         }
         return;
      }
      case 1: {
         AppPayFragment it = (AppPayFragment)this.target;
         // Restoring needs no selected product, so it works before the product list arrives.
         it.getViewModel().billingRepository.restorePurchases();
         return;
      }
      default:
         throw null;
      }
   }

   /**
    * The id is stored as given and is checked only when a click arrives.
    */
   public ButtonClickListener(int class_id, Object target) {
      this.actionId = class_id;
      this.target = target;
   }
}
