// Stand-in for the store's billing service: it answers unpaid. Only a test's own call to
// setPurchased makes it answer paid.
package com.android.billingclient.api;

import java.util.HashSet;
import java.util.Set;

public final class BillingClient {
    private static final Set<String> PURCHASED = new HashSet<>();

    private BillingClient() {}

    public static void setPurchased(String sku, boolean purchased) {
        if (purchased) PURCHASED.add(sku); else PURCHASED.remove(sku);
    }

    public static boolean isPurchased(String sku) {
        return PURCHASED.contains(sku);
    }

    /** A purchase flow: the stand-in store never completes a payment. */
    public static boolean launchPurchase(String sku) {
        return false;
    }
}
