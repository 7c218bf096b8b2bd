/*
 * Tests locked pages of the main screen: a rewarded video unlocks a page for good, a failed video
 * keeps the lock, the VIP buttons open the billing offer, and a VIP purchase removes ads and
 * locks. reset puts back the rewarded-ad error code and the purchase state, which are static and
 * would otherwise carry into later tests.
 */
package com.bp.activity;

import static com.bp.Screen.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.bp.Screen;
import com.bp.manager.purchase.PurchaseManager;
import com.bp.util.vip.VipManager;
import com.google.android.gms.ads.RewardedAd;
import com.launcher.theme3d.t600002715.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {
    ActivityController<ActMainActivity> controller;
    ActMainActivity activity;

    void start() {
        controller = Screen.launch(null);
        Screen.settle(1500);
        activity = controller.get();
    }

    @After
    public void reset() {
        RewardedAd.errorCode = 0;
        BillingClient.setPurchased(PurchaseManager.SKU_VIP, false);
    }

    @Test
    public void aRewardedVideoUnlocksThePageForGood() throws Exception {
        start();
        Screen.select(activity, 1);
        Screen.click(activity, R.id.btn_unlock);
        // Clicking unlock shows a ProgressDialog. After 500 ms of settling the dialog is
        // dismissed, and page 1 shows apply with its lock overlay gone.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        Screen.settle(500);
        assertFalse(loading.isShowing());
        assertTrue(shows(activity, R.id.aplay));
        assertFalse(shows(activity, R.id.btn_unlock));
        assertFalse(shows(activity, R.id.fl_reward_ad));

        // After a full destroy and relaunch, page 1 is selected again and its model's unLock is 0,
        // so the unlock was stored.
        controller.pause().stop().destroy();
        start();
        assertEquals(1, activity.currentIndex);
        assertEquals(0, Screen.wallpapers(activity).get(1).unLock);
        assertTrue(shows(activity, R.id.aplay));
    }

    @Test
    public void aFailedVideoDismissesTheDialogAndKeepsTheLock() {
        // Error code 3 is set before start so it is in place from the screen's first ad request.
        RewardedAd.errorCode = 3;
        start();
        Screen.select(activity, 1);
        // The lock icon inside the reward overlay starts the video just as the unlock button does.
        activity.findViewById(R.id.fl_reward_ad).findViewById(R.id.iv_lock).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        Screen.settle(500);
        assertFalse(loading.isShowing());
        assertTrue(shows(activity, R.id.btn_unlock));
    }

    @Test
    public void theVipButtonsOpenTheOfferWhichTheStoreLeavesUnpaid() {
        start();
        // Each of the three controls starts BillingActivity. Screen.started pops each start, so
        // every loop pass checks its own.
        for (int id : new int[]{R.id.btn_vip_unlock, R.id.iv_billing, R.id.yfb}) {
            Screen.click(activity, id);
            assertEquals(BillingActivity.class.getName(), Screen.started(activity).getComponent().getClassName());
        }
        Activity offer = Robolectric.buildActivity(BillingActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) offer.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals(offer.getString(R.string.billing_unpaid), ShadowToast.getTextOfLatestToast());
        assertFalse(VipManager.isVip());
        assertFalse(offer.isFinishing());
    }

    @Test
    public void aVipUserGetsNoAdsAndEveryPageApplies() {
        BillingClient.setPurchased(PurchaseManager.SKU_VIP, true);
        start();
        assertEquals(View.GONE, activity.findViewById(R.id.yfb).getVisibility());
        // For a VIP user the floating button is gone and the banner-ad container has no children.
        // Pages 1 to 3 all offer apply with no unlock button.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.rl_linear)).getChildCount());
        for (int page = 1; page <= 3; page++) {
            Screen.select(activity, page);
            assertTrue(shows(activity, R.id.aplay));
            assertFalse(shows(activity, R.id.btn_unlock) || shows(activity, R.id.btn_vip_unlock));
        }
    }
}
