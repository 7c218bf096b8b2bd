package com.bp.util.vip;

import com.bp.manager.purchase.PurchaseManager;

/**
 * VIP means the store reports the subscription as purchased.
 */
public final class VipManager {
    public static boolean isVip() {
        return PurchaseManager.getInstance().isPurchased();
    }
}
