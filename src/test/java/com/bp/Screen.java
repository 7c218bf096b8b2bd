/*
 * Test helpers for the main screen: launch builds ActMainActivity from a launcher intent, and the
 * other methods drive it or read it. settle advances the Robolectric main looper while real
 * threads keep running, so network and file work started by the activity can finish before
 * assertions. wallpapers reads the activity's private list, and describe combines it with the
 * visibility of the action buttons and overlays into a text report.
 */
package com.bp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.activity.ActMainActivity;
import com.bp.model.WallpaperModel;
import com.launcher.theme3d.t600002715.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import apistub.ApiServer;

/** Starts the main screen as the launcher does, against the API stand-in, and reads it back. */
public final class Screen {

    public static ActivityController<ActMainActivity> launch(Intent extras) {
        // ApiServer is started before the activity is built, so it is running when the activity's
        // setup makes its first calls.
        ApiServer.start();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.launcher.theme3d.t600002715", ActMainActivity.class.getName());
        if (extras != null) intent.putExtras(extras);
        // setup takes the activity through create, start, resume and visible. The controller is
        // returned so callers can later pause, stop, destroy or send new intents.
        return Robolectric.buildActivity(ActMainActivity.class, intent).setup();
    }

    /** Swipes the banner list to a page and lets it settle there. */
    public static void select(ActMainActivity activity, int page) {
        RecyclerView banner = activity.findViewById(R.id.rv_banner);
        banner.smoothScrollToPosition(page);
        settle(1500);
    }

    /** Runs the main looper for ms of clock time while the other threads work. */
    public static void settle(long ms) {
        // Each step idles the looper by 50 ms of clock time and sleeps 30 ms of real time. For
        // example, settle(1500) makes 30 steps and waits about 0.9 s of real time.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked so callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static List<WallpaperModel> wallpapers(ActMainActivity activity) throws Exception {
        // The name must match ActMainActivity's private field; a rename makes this throw
        // NoSuchFieldException.
        java.lang.reflect.Field field = ActMainActivity.class.getDeclaredField("wallpapers");
        field.setAccessible(true);
        return (List<WallpaperModel>) field.get(activity);
    }

    public static void click(ActMainActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The intent of the next activity started from the screen, or null. */
    public static Intent started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static boolean shows(ActMainActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    public static String describe(ActMainActivity activity) throws Exception {
        StringBuilder out = new StringBuilder("banner list:");
        for (WallpaperModel m : wallpapers(activity)) {
            out.append("\n  ").append(m.pkgName).append(" type=").append(m.type)
                    .append(" wallpaperType=").append(m.wallpaperType).append(" unLock=").append(m.unLock);
        }
        RecyclerView banner = activity.findViewById(R.id.rv_banner);
        out.append("\nadapter items: ").append(banner.getAdapter().getItemCount())
                .append("\napply: ").append(shows(activity, R.id.aplay))
                .append(", unlock: ").append(shows(activity, R.id.btn_unlock))
                .append(", vip unlock: ").append(shows(activity, R.id.btn_vip_unlock))
                .append("\nlock overlay: ").append(shows(activity, R.id.fl_reward_ad))
                .append(", loading overlay: ").append(shows(activity, R.id.fl_loading))
                .append(", banner ad: ").append(shows(activity, R.id.rl_linear));
        return out.toString();
    }
}
