/*
 * Tests applying wallpapers from the main screen: static images go through
 * StaticWallpaperSetActivity for a result, and live scenes go through the system live-wallpaper
 * chooser. Purchase and remote-config state decide whether a theme page opens afterwards. Each
 * test calls start itself so it can set that global state before the screen is built, and reset
 * puts the state back after every test.
 */
package com.bp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.bp.Screen;
import com.bp.core.wallpaper.LiveWallpaperService;
import com.bp.core.wallpaper.settings.WallpaperSettings;
import com.bp.manager.purchase.PurchaseManager;
import com.bp.model.ThemeBean;
import com.bp.module.main.StaticWallpaperSetActivity;
import com.bp.module.themestore.ThemeDetailActivity;
import com.bp.util.WallpaperFiles;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.launcher.theme3d.t600002715.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ApplyTest {
    ActMainActivity activity;

    void start() {
        activity = Screen.launch(null).get();
        Screen.settle(1500);
    }

    @After
    public void reset() {
        BillingClient.setPurchased(PurchaseManager.SKU_VIP, false);
        FirebaseRemoteConfig.getInstance().setRemoteValue("theme_unlocked", false);
        FirebaseRemoteConfig.fetchFails = false;
    }

    /** Applies the free static page; the setter answers resultCode. */
    IntentForResult applyStatic(int resultCode) {
        // On page 0, clicking apply starts the static setter for a result; its answer is faked
        // below with receiveResult.
        Screen.click(activity, R.id.aplay);
        IntentForResult set = shadowOf(activity).getNextStartedActivityForResult();
        // startActivityForResult is recorded in the plain started-activity queue as well. This
        // pops that entry so later Screen.started calls see only what starts after the result.
        Screen.started(activity);
        // The loading view is shown by hand so the assertions can prove that handling the result
        // hides it.
        activity.findViewById(R.id.wallpaper_loging).setVisibility(View.VISIBLE);
        shadowOf(activity).receiveResult(set.intent, resultCode, null);
        Screen.settle(1000);
        return set;
    }

    @Test
    public void aStaticWallpaperIsSetAndTheSuccessToastShows() {
        start();
        IntentForResult set = applyStatic(Activity.RESULT_OK);
        assertEquals(100, set.requestCode);
        assertEquals(StaticWallpaperSetActivity.class.getName(), set.intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/files/free.png", set.intent.getStringExtra("img_url"));
        // After a successful set, the loading view is hidden and the success toast shows. With no
        // purchase and no remote flag, nothing else starts.
        assertFalse(Screen.shows(activity, R.id.wallpaper_loging));
        assertEquals(activity.getString(R.string.hint_set_wallpaper_success), ShadowToast.getTextOfLatestToast());
        assertNull(Screen.started(activity));

        StaticWallpaperSetActivity setter = Robolectric.buildActivity(StaticWallpaperSetActivity.class, set.intent).setup().get();
        // Up to 20 rounds of 200 ms give the setter at most 4 s of looper time to fetch and set
        // the image and finish.
        for (int i = 0; i < 20 && !setter.isFinishing(); i++) Screen.settle(200);
        assertEquals(Activity.RESULT_OK, shadowOf(setter).getResultCode());
        assertNotNull(shadowOf(WallpaperManager.getInstance(setter)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void aCancelledSetShowsNoSuccess() {
        start();
        applyStatic(Activity.RESULT_CANCELED);
        assertFalse(Screen.shows(activity, R.id.wallpaper_loging));
        // A cancelled set still hides the loading view but shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLiveSceneIsCopiedAndAppliedThroughTheSystemChooserOnce() throws Exception {
        start();
        Screen.select(activity, 2);
        // Page 2 is a live scene. Its task's path is kept to compare with the path later saved as
        // current.
        String scene = Screen.wallpapers(activity).get(2).task.getPath();
        Screen.click(activity, R.id.aplay);
        IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 10 identifies the chooser result. The scene is already copied under target
        // path 1 by the time the chooser opens, so scene/main.json exists there.
        assertEquals(10, chooser.requestCode);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.getAction());
        ComponentName service = chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(LiveWallpaperService.class.getName(), service.getClassName());
        assertTrue(new File(WallpaperFiles.getTargetPath(activity, 1), "scene/main.json").exists());

        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        Screen.settle(1000);
        assertEquals(scene, WallpaperSettings.getInstance(activity).getCurrentPath(false));
        assertEquals(activity.getString(R.string.hint_set_wallpaper_success), ShadowToast.getTextOfLatestToast());

        // A second click on the scene already applied shows success again without opening the
        // chooser.
        ShadowToast.reset();
        Screen.click(activity, R.id.aplay);
        Screen.settle(1000);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(activity.getString(R.string.hint_set_wallpaper_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onOppoTheTargetFileDecidesAndAHiddenSceneIsNotApplied() {
        start();
        Screen.select(activity, 2);
        Screen.click(activity, R.id.aplay);
        IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // MANUFACTURER is changed only after the chooser is open, so it affects only the handling
        // of the result; there, a cancelled result still gives the success toast.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "OPPO");
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        Screen.settle(1000);
        assertEquals(activity.getString(R.string.hint_set_wallpaper_success), ShadowToast.getTextOfLatestToast());

        // With the scene's surface view hidden, apply shows the still-loading toast.
        activity.findViewById(R.id.frame_surfaceview).setVisibility(View.GONE);
        Screen.click(activity, R.id.aplay);
        assertEquals(activity.getString(R.string.tip_live_wallpaper_loading), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPurchasedUserIsShownTheThemeWhichOpensInTheStore() {
        start();
        // Purchase is switched on after start but before apply, so it affects the handling of the
        // apply, not the screen's setup.
        BillingClient.setPurchased(PurchaseManager.SKU_VIP, true);
        applyStatic(Activity.RESULT_OK);
        Intent detail = Screen.started(activity);
        assertEquals(ThemeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Neon Theme", ((ThemeBean) detail.getSerializableExtra("theme_info")).name);
        assertEquals(1, detail.getIntExtra("theme_type", 0));

        ThemeDetailActivity page = Robolectric.buildActivity(ThemeDetailActivity.class, detail).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // Child 2 of the detail page's root opens the theme's store page.
        content.getChildAt(2).performClick();
        assertTrue(Screen.started(page).getDataString().startsWith("market://details?id=com.theme.neon&referrer="));
    }

    @Test
    public void theRemoteThemeFlagOpensTheThemeOnlyWhenItsFetchSucceeds() {
        FirebaseRemoteConfig.getInstance().setRemoteValue("theme_unlocked", true);
        // With the flag on but its fetch failing, a successful apply opens nothing. The second
        // start, whose fetch succeeds, opens the theme page, so the flag counts only once it has
        // been fetched.
        FirebaseRemoteConfig.fetchFails = true;
        start();
        applyStatic(Activity.RESULT_OK);
        assertNull(Screen.started(activity));

        FirebaseRemoteConfig.fetchFails = false;
        start();
        applyStatic(Activity.RESULT_OK);
        assertEquals(ThemeDetailActivity.class.getName(), Screen.started(activity).getComponent().getClassName());
    }
}
