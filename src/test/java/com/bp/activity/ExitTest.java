/*
 * Tests the main screen's dialogs and navigation: the update and rating popups, the exit
 * recommendation on back, launcher-started behaviour, new-intent and push navigation, and closing
 * on a FinishEvent. start keeps the controller so tests can send new intents. popup reads the
 * latest AlertDialog and checks its title, and press clicks a button and then settles briefly.
 */
package com.bp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.bp.Screen;
import com.bp.event.FinishEvent;
import com.bp.util.PrefsUtil;
import com.launcher.theme3d.t600002715.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    static final String STORE = "market://details?id=";
    ActivityController<ActMainActivity> controller;
    ActMainActivity activity;

    void start(Bundle extras) {
        controller = Screen.launch(extras == null ? null : new Intent().putExtras(extras));
        Screen.settle(1500);
        activity = controller.get();
    }

    static Bundle extra(String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        return b;
    }

    static AlertDialog popup(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // The 100 ms settle lets work posted by the click run before the assertions.
        Screen.settle(100);
    }

    @Test
    public void theVersionCheckOffersTheUpdateAndBackOffersTheRecommendation() {
        start(null);
        // A normal start first shows the update popup; its positive button opens the app's own
        // store page.
        press(popup(activity.getString(R.string.update_title)), AlertDialog.BUTTON_POSITIVE);
        assertTrue(Screen.started(activity).getDataString().startsWith(STORE + activity.getPackageName()));

        activity.onBackPressed();
        AlertDialog exit = popup("Neon City");
        // A second back while the exit popup is open does not finish the screen. As the second
        // launch shows, the popup's negative button does.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        press(exit, AlertDialog.BUTTON_POSITIVE);
        assertTrue(Screen.started(activity).getDataString().startsWith(STORE + "com.lwp.exit&referrer="));

        start(null);
        activity.onBackPressed();
        press(popup("Neon City"), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fromTheLauncherBackFinishesAtOnce() {
        Bundle extras = new Bundle();
        extras.putBoolean("fromLauncher", true);
        start(extras);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRatingPopupShowsOnALaterStartOnlyAfterThreeDays() {
        // Clearing the first-start flag makes this a later start. The popup's positive button
        // opens the store page and records a dismiss time, after which the next start shows no
        // popup.
        PrefsUtil.putBoolean(RuntimeEnvironment.getApplication(), "wallpaper_first_start", false);
        Bundle extras = new Bundle();
        extras.putBoolean("fromLauncher", true);
        start(extras);
        Screen.settle(2000);
        press(popup(activity.getString(R.string.rate_title)), AlertDialog.BUTTON_POSITIVE);
        assertTrue(Screen.started(activity).getDataString().startsWith(STORE + activity.getPackageName()));
        assertTrue(PrefsUtil.getLong(activity, "POP_MARK_DISMISSTIME", 0L) > 0);

        // Clearing the latest dialog makes the null check see only what the second start shows.
        ShadowAlertDialog.reset();
        start(extras);
        Screen.settle(2000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void intentsAndPushesOpenTheFeedAtTheirWallpaper() {
        start(extra("param_name", "com.lwp.vip"));
        // A param_name given at launch leaves the index at 0. The same extra sent as a new intent
        // moves the feed to page 3, where the list holds that package.
        assertEquals(0, activity.currentIndex);
        controller.newIntent(new Intent().putExtras(extra("param_name", "com.lwp.vip")));
        Screen.settle(1000);
        assertEquals(3, activity.currentIndex);

        Bundle push = extra("payload", "{\"pkgName\":\"com.lwp.reward\"}");
        // Push type 103 moves the feed to the payload's package at page 1. Type 101 opens that
        // package's store page instead.
        push.putInt("type", 103);
        controller.newIntent(new Intent().putExtras(push));
        Screen.settle(1000);
        assertEquals(1, activity.currentIndex);

        push.putInt("type", 101);
        controller.newIntent(new Intent().putExtras(push));
        assertTrue(Screen.started(activity).getDataString().startsWith(STORE + "com.lwp.reward&referrer="));
    }

    @Test
    public void aFinishEventClosesTheScreen() {
        start(null);
        EventBus.getDefault().post(new FinishEvent());
        // No settle runs before the check, so the screen finishes during the post itself.
        assertTrue(activity.isFinishing());
    }
}
