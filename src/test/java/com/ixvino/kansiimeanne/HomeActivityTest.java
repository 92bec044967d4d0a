/*
 * Checks the home screen under Robolectric. The first test starts the screen fully and reads
 * several things: the category and social button labels, the single ad view in the banner
 * container, the permission request the screen raises, and the two options-menu titles. The second
 * test grants the permissions up front and taps each social button. It traces how the page stays
 * held while an interstitial is loaded and opens only after the next resume. It also checks that a
 * screen that has never been resumed opens the page at once.
 */
package com.ixvino.kansiimeanne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startShowsCategoriesSocialLinksBannerAndMenu() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        int[] buttons = {R.id.btn_fun_factory, R.id.btn_kansiime, R.id.btn_kids_corner,
                R.id.btn_fb, R.id.btn_wiki, R.id.btn_yt, R.id.btn_tw};
        String[] texts = {"Fun Factory", "Kansiime", "Kids Corner", "Facebook", "Wikipedia", "YouTube", "Twitter"};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(texts[i], ((TextView) activity.findViewById(buttons[i])).getText().toString());
        }
        ViewGroup banner = activity.findViewById(R.id.banner_container);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // No permissions are granted in this test, so the first started intent is the platform's
        // permission request rather than any page.
        Intent permissions = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", permissions.getAction());

        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("About", menu.findItem(R.id.action_settings).getTitle().toString());
        assertEquals("Privacy Policy", menu.findItem(R.id.action_privacy_policy).getTitle().toString());
    }

    @Test
    public void socialButtonsOpenTheirPagesAfterTheAd() {
        // Granting the permissions first keeps the permission request out of the started-intent
        // queue, so the next started intent read below is the page itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(HomeActivity.PERMISSIONS);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        int[] buttons = {R.id.btn_fb, R.id.btn_wiki, R.id.btn_yt, R.id.btn_tw};
        String[] urls = {"https://www.facebook.com/KansiimeAnneEntertainer/", "https://en.wikipedia.org/wiki/Anne_Kansiime",
                "https://www.youtube.com/user/KansiimeAnne", "https://twitter.com/Kansiime256"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // the interstitial loaded in onResume shows first: the page waits for the next onResume
            assertNull(shadowOf(activity).getNextStartedActivity());
            // One pause and resume releases the held page.
            controller.pause().resume();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(urls[i], intent.getDataString());
            // A further resume starts nothing, so each tap opens its page only once, and the next
            // tap in the loop is held again.
            controller.pause().resume();
            assertNull(shadowOf(activity).getNextStartedActivity());
        }

        // before the first onResume no ad is loaded: the page opens at once
        HomeActivity fresh = Robolectric.buildActivity(HomeActivity.class).create().start().get();
        // Index 2 of urls is the page that btn_yt is expected to open.
        fresh.findViewById(R.id.btn_yt).performClick();
        assertEquals(urls[2], shadowOf(fresh).getNextStartedActivity().getDataString());
    }
}
