package com.zalteria.app.inapppay;

import android.view.View;

import com.android.billingclient.api.SkuDetails;
import com.viewer.app.billing.AugmentedSkuDetails;
import com.viewer.app.billing.BillingRepository;
import com.viewer.app.billing.BillingViewModel;
import com.viewer.app.billing.LaunchBillingFlowTask;
import com.viewer.app.billing.client.BillingRequestExecutor;

import g.l.b.d;

import j.m.c.j_2;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A single listener class serves both fragment buttons. actionId picks the action, and target is
 * the AppPayFragment.
 */
public final class ButtonClickListener implements View.OnClickListener {
   public final int actionId;
   public final Object target;

   @Override
   public final void onClick(View view) {
      switch(this.actionId) {
      case 0: {
         AppPayFragment it = (AppPayFragment)this.target;
         AugmentedSkuDetails augmentedSkuDetails = it.selectedSkuDetails;
         // No purchase flow starts until the premium SKU has arrived from the SKU list.
         if (augmentedSkuDetails != null) {
            BillingViewModel viewModel = it.getViewModel();
            d activity = it.r0();
            j_2.d(activity, "requireActivity()");
            Objects.requireNonNull(viewModel);
            j_2.e(activity, "activity");
            j_2.e(augmentedSkuDetails, "augmentedSkuDetails");
            BillingRepository billingManager = viewModel.billingRepository;
            Objects.requireNonNull(billingManager);
            j_2.e(activity, "activity");
            j_2.e(augmentedSkuDetails, "augmentedSkuDetails");
            // Rebuilt from the stored JSON. String.valueOf turns a null value into the text
            // "null".
            SkuDetails skuDetails = new SkuDetails(String.valueOf(augmentedSkuDetails.originalJson));
            j_2.e(activity, "activity");
            j_2.e(skuDetails, "skuDetails");
            ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
            // The list holds exactly the one selected SKU.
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
                  String type = firstSku.b();
                  for(SkuDetails details : skuDetailsList) {
                     // SKUs of type "play_pass_subs" are exempt from the same-type rule.
                     if (!type.equals("play_pass_subs") && !details.b().equals("play_pass_subs") && !type.equals(details.b())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                     }
                  }

                  String packageName = firstSku.c();
                  for(SkuDetails skuDetailK : skuDetailsList) {
                     // The same exemption applies to the package name rule.
                     if (!type.equals("play_pass_subs") && !skuDetailK.b().equals("play_pass_subs") && !packageName.equals(skuDetailK.c())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                     }
                  }
               }

               i.a.a.a.d params = new i.a.a.a.d();
               // Set only when the first SKU's c() value is non-empty.
               params.a = true ^ skuDetailsList.get(0).c().isEmpty();
               params.b = null;
               params.e = null;
               params.c = null;
               params.d = null;
               params.f = 0;
               params.g = skuDetailsList;
               params.h = false;
               j_2.d(params, "BillingFlowParams.newBui\u2026ils)\n            .build()");
               BillingRequestExecutor helper = BillingRequestExecutor.INSTANCE;

               i.a.a.a.a playStoreBillingClient = billingManager.playStoreBillingClient;
               if (playStoreBillingClient != null) {
                  // The launch goes through BillingRequestExecutor together with the repository
                  // rather than calling the client directly.
                  helper.execute(playStoreBillingClient, billingManager, new LaunchBillingFlowTask(billingManager, activity, params));
                  return;
               }

               j_2.i("playStoreBillingClient");
               throw null;
            }
         }
         return;
      }
      case 1: {
         AppPayFragment it = (AppPayFragment)this.target;
         // Restoring is left entirely to the repository. No SKU selection is needed, so this works
         // before the SKU list arrives.
         it.getViewModel().billingRepository.restorePurchases();
         return;
      }
      default:
         throw null;
      }
   }

   public ButtonClickListener(int class_id, Object target) {
      this.actionId = class_id;
      this.target = target;
   }
}
