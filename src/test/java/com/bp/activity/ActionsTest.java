/*
 * Robolectric tests of the main screen's secondary actions: sharing, the more-apps page, flinging
 * past the last banner page, and mail feedback. Each test starts from a freshly launched and
 * settled main screen. opened checks that the next started activity is the expected one with the
 * right-in transition. It then builds that activity from the same intent so the new page can be
 * driven too.
 */
package com.bp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.Screen;
import com.bp.module.feedback.FeedBackActivity;
import com.bp.module.themestore.MoreAppActivity;
import com.launcher.theme3d.t600002715.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActionsTest {
    ActMainActivity activity;

    @Before
    public void start() {
        activity = Screen.launch(null).get();
        Screen.settle(1500);
    }

    static ViewGroup content(Activity page) {
        // The first child of the content frame is the root of the page's layout. Tests reach
        // widgets by child position from there, so reordering the layout breaks them.
        return (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    Activity opened(Class<? extends Activity> type) {
        Intent intent = Screen.started(activity);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(R.anim.activity_right_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        // Building from the captured intent gives the new page the same extras it was started
        // with.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void shareOffersTheStoreLinkWithItsReferrer() {
        Screen.click(activity, R.id.share);
        // The started intent wraps the send intent in EXTRA_INTENT, so the send is read from that
        // extra.
        Intent send = Screen.started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.getString(R.string.share_content), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                "https://play.google.com/store/apps/details?id=com.launcher.theme3d.t600002715&referrer=utm_source"));
    }

    @Test
    public void moreAppsListsTheServersAppsAndOpensTheirStorePage() {
        Screen.click(activity, R.id.getmore);
        Activity page = opened(MoreAppActivity.class);
        Screen.settle(1000);
        RecyclerView list = (RecyclerView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(Screen.started(page).getDataString().startsWith("market://details?id=com.lwp.cat.ocean&referrer=utm_source"));
    }

    @Test
    public void aFlingPastTheLastPageOpensMoreApps() {
        RecyclerView banner = activity.findViewById(R.id.rv_banner);
        // A fling from the first page must start nothing. Only after select moves to page 5, the
        // last of the six pages, does the same fling open the more-apps page.
        banner.fling(8000, 0);
        assertNull(Screen.started(activity));
        Screen.select(activity, 5);
        banner.fling(8000, 0);
        opened(MoreAppActivity.class);
    }

    @Test
    public void feedbackGoesOutByMailAndAnEmptyMessageIsRefused() {
        Screen.click(activity, R.id.faq);
        Activity page = opened(FeedBackActivity.class);
        // Child 1 is the send control and child 0 the text field. Sending empty text shows the
        // empty-feedback toast and starts nothing.
        content(page).getChildAt(1).performClick();
        assertEquals(page.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertNull(Screen.started(page));
        ((EditText) content(page).getChildAt(0)).setText("Lovely");
        content(page).getChildAt(1).performClick();
        Intent mail = Screen.started(page).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:feedback@example.com", mail.getDataString());
        assertEquals("Lovely", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
