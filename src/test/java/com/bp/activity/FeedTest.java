/*
 * Tests the banner feed of the main screen: the buttons and overlays each page shows, live-scene
 * download and display by the Cocos2dx engine, a failed download, and an empty server answer. It
 * also covers the engine following the activity's lifecycle and the export flag of the scene
 * receiver. Each test starts from a freshly launched and settled screen held with its controller.
 */
package com.bp.activity;

import static com.bp.Screen.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.Screen;
import com.bp.data.WallpaperRepository;
import com.bp.model.WallpaperModel;
import com.launcher.theme3d.t600002715.R;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    ActivityController<ActMainActivity> controller;
    ActMainActivity activity;

    @Before
    public void start() {
        controller = Screen.launch(null);
        Screen.settle(1500);
        activity = controller.get();
    }

    @Test
    public void eachPageShowsTheButtonsOfItsLevel() {
        // Page 0 can be applied and shows the banner ad. Page 1 is reward-locked with the video
        // label, and page 3 is VIP-locked.
        assertTrue(shows(activity, R.id.aplay));
        assertTrue(shows(activity, R.id.rl_linear));
        Screen.select(activity, 1);
        assertTrue(shows(activity, R.id.btn_unlock));
        assertTrue(shows(activity, R.id.fl_reward_ad));
        assertFalse(shows(activity, R.id.aplay));
        assertFalse(shows(activity, R.id.rl_linear));
        assertEquals(activity.getString(R.string.video_to_unlock_wallpaper), ((TextView) activity.findViewById(R.id.tv_lock)).getText().toString());
        Screen.select(activity, 3);
        assertTrue(shows(activity, R.id.btn_vip_unlock));
        assertFalse(shows(activity, R.id.btn_unlock));

        Screen.select(activity, 5);
        RecyclerView banner = activity.findViewById(R.id.rv_banner);
        // Page 5 is held by a GoogleAdHolder. While it is selected, its ad layout is gone and the
        // apply area hidden; moving back to page 4 makes that layout visible.
        View adLayout = ((com.bp.activity.adapter.ResPreAdapter.GoogleAdHolder) banner.findViewHolderForAdapterPosition(5)).adLayout;
        assertEquals(View.GONE, adLayout.getVisibility());
        assertFalse(shows(activity, R.id.re_aplay));
        Screen.select(activity, 4);
        assertEquals(View.VISIBLE, adLayout.getVisibility());
    }

    @Test
    public void aLiveWallpaperIsDownloadedUnpackedAndShownByTheEngine() throws Exception {
        WallpaperTask queued = Screen.wallpapers(activity).get(4).task;
        // Page 4's task is still in state 0 before page 2 is selected. It reaches state 2 only in
        // the settle after page 2's scene is shown.
        assertEquals(0, queued.state);
        Screen.select(activity, 2);
        WallpaperTask task = Screen.wallpapers(activity).get(2).task;
        assertTrue(new File(task.getPath(), "scene/main.json").exists());
        assertEquals("100%", activity.progressText.getText().toString());
        Cocos2dxGLSurfaceView engine = activity.getCocos2dxGlSurfaceView();
        assertEquals(task.getPath(), engine.scene);
        assertFalse(shows(activity, R.id.fl_loading));
        assertFalse(shows(activity, R.id.progress_display));
        assertTrue(shows(activity, R.id.aplay));
        // A new task for the same index and URL starts in state 2 right away.
        assertEquals(2, new WallpaperTask(2, task.url, 1).state);
        // The next queued download starts, skipping the scene now shown.
        Screen.settle(1000);
        assertEquals(2, queued.state);
    }

    @Test
    public void aFailedDownloadHidesTheProgressAndLeavesNothingOnDisk() {
        WallpaperTask task = new WallpaperTask(activity.currentIndex, "http://127.0.0.1:8765/files/missing.zip", 1);
        // The task fails because its file is not on the server. It ends in state 0, the progress
        // view shown by hand is hidden, and nothing remains at its path.
        task.listener = new TaskListener(activity, new WallpaperModel());
        activity.progressDisplay.setVisibility(View.VISIBLE);
        task.start();
        Screen.settle(1000);
        assertEquals(0, task.state);
        assertFalse(shows(activity, R.id.progress_display));
        assertFalse(new File(task.getPath()).exists());
    }

    @Test
    public void anEmptyServerAnswerKeepsTheList() throws Exception {
        // After this refresh, the list must still hold the six served entries.
        WallpaperRepository.getInstance().refresh(99, activity.getPackageName());
        Screen.settle(1000);
        assertEquals(6, Screen.wallpapers(activity).size());
    }

    @Test
    public void theScreensLifeReachesTheEngine() {
        Cocos2dxGLSurfaceView engine = activity.getCocos2dxGlSurfaceView();
        // The engine's running flag follows pause and resume, back presses are forwarded to it,
        // and destroy releases it.
        assertTrue(engine.running);
        controller.pause();
        assertFalse(engine.running);
        controller.resume();
        assertTrue(engine.running);
        activity.onBackPressed();
        assertEquals(1, engine.backPresses);
        controller.pause().stop().destroy();
        assertTrue(engine.released);
    }

    @Test
    public void theSceneReceiverTakesNoBroadcastsOfOtherApps() {
        int flags = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
            // The receiver registered for load_sence must carry RECEIVER_NOT_EXPORTED. If no
            // receiver has that action, flags stays 0 and the test fails.
            if (wrapper.intentFilter.hasAction("load_sence")) flags = wrapper.flags;
        }
        assertEquals(Context.RECEIVER_NOT_EXPORTED, flags & Context.RECEIVER_NOT_EXPORTED);
    }
}
