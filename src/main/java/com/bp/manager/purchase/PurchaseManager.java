package com.bp.manager.purchase;

import com.android.billingclient.api.BillingClient;

/** The subscription state, as the store's billing answers it. */
public class PurchaseManager {
    public static final String SKU_VIP = "vip_subscription";
    private static final PurchaseManager INSTANCE = new PurchaseManager();

    /**
     * The single shared instance, created when the class loads.
     */
    public static PurchaseManager getInstance() {
        return INSTANCE;
    }

    public boolean isPurchased() {
        return BillingClient.isPurchased(SKU_VIP);
    }

    /** Asks the store for the subscription; true when it was paid. */
    public boolean purchase() {
        // The second store query runs only if the purchase flow returned true, so a failed launch
        // never asks.
        return BillingClient.launchPurchase(SKU_VIP) && isPurchased();
    }
}
