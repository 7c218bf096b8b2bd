/*
 * Checks first start and restart of the main screen. The first launch lists the six served
 * packages in order, writes the feed cache file and keeps the selected page. A second launch after
 * destroy opens at that page.
 */
package com.bp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.BpApplication;
import com.bp.Screen;
import com.bp.model.WallpaperModel;
import com.launcher.theme3d.t600002715.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static List<String> pkgs(ActMainActivity activity) throws Exception {
        List<String> out = new ArrayList<>();
        for (WallpaperModel m : Screen.wallpapers(activity)) out.add(m.pkgName);
        return out;
    }

    /**
     * Package names in the order the server gives them, which the feed must keep.
     */
    static final List<String> SERVED = Arrays.asList("com.lwp.free", "com.lwp.reward", "com.lwp.live", "com.lwp.vip", "com.lwp.live2", "com.lwp.mix");

    @Test
    public void listsTheServersFeedThenReopensFromTheCacheAtTheLastPage() throws Exception {
        ActivityController<ActMainActivity> first = Screen.launch(null);
        Screen.settle(1500);
        assertEquals(SERVED, pkgs(first.get()));
        RecyclerView banner = first.get().findViewById(R.id.rv_banner);
        assertEquals(6, banner.getAdapter().getItemCount());
        assertTrue(new File(BpApplication.dataDir, "wallpapers/local_data_json.txt").exists());
        Screen.select(first.get(), 3);
        assertEquals(3, first.get().currentIndex);
        // The first activity is fully destroyed, so the second launch builds a new one that has to
        // restore page 3 from stored state.
        first.pause().stop().destroy();

        // Only the cached list restores the last page; the server's then keeps it.
        ActivityController<ActMainActivity> next = Screen.launch(null);
        Screen.settle(1500);
        assertEquals(SERVED, pkgs(next.get()));
        assertEquals(3, next.get().currentIndex);
        // The VIP unlock button shows that the restored page's controls match that page, not only
        // its index.
        assertTrue(Screen.shows(next.get(), R.id.btn_vip_unlock));
    }
}
