/*
 * Runs the videos screen against a local video server that the JVM's HTTP proxy settings route to,
 * opening each category from the home screen. Tests that need data call loaded, which idles the
 * main looper until the spinner hides and then lays out the list so its rows exist. The tests
 * cover the extras and subtitle per category, the loading state, the featured video and rows, the
 * caching of the answer, the offline fallback, playing and sharing with the ad held to the next
 * resume, and the up arrow.
 */
package com.ixvino.kansiimeanne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.ixvino.kansiimeanne.storage.DataPreferences;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import videoserver.VideoServer;

@RunWith(RobolectricTestRunner.class)
public class VideosActivityTest {

    /**
     * Kept so that stopServer and the offline test can stop it; startServer creates a new one
     * before each test.
     */
    private VideoServer server;

    @Before
    public void startServer() throws Exception {
        server = startVideoServer();
    }

    /** Brings up the video server stand-in, points the app's requests at it and installs Picasso's provider. */
    static VideoServer startVideoServer() throws Exception {
        // The path is relative, so it resolves against the working directory the tests run in.
        VideoServer server = new VideoServer(new File("stubs/videos.json"));
        // Routing plain HTTP through this proxy sends the app's requests to the local server,
        // whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // Picasso's content provider is set up under the app package's authority before any screen
        // loads thumbnails.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ixvino.kansiimeanne.com.squareup.picasso");
        // The grant keeps the permission request out of the started-intent queue, which
        // openCategory relies on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(HomeActivity.PERMISSIONS);
        return server;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps a category on the home screen and starts the screen that it asks for. */
    static ActivityController<VideosActivity> openCategory(int button) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(button).performClick();
        // The next started intent is the one the tap produced, because the permissions granted in
        // startVideoServer keep the permission request out of the queue.
        return Robolectric.buildActivity(VideosActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    /** Lets the main looper run until Volley's answer has landed. */
    static void waitFor(BooleanSupplier landed) throws InterruptedException {
        // Uses a fifteen-second wall-clock deadline because the answer comes over a real socket on
        // another thread, not from the looper.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling runs whatever Volley has posted to the main thread, including its response
            // callback; without this step the answer would never land.
            shadowOf(Looper.getMainLooper()).idle();
            if (landed.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) fail("no answer in time");
            // The short sleep gives Volley's network thread time to make progress between checks.
            Thread.sleep(20);
        }
    }

    static VideosActivity loaded(ActivityController<VideosActivity> controller) throws InterruptedException {
        VideosActivity activity = controller.get();
        View progress = activity.findViewById(R.id.progress_bar_videos);
        // The spinner turning GONE is the sign that a response or a failure has been handled.
        waitFor(() -> progress.getVisibility() == View.GONE);
        RecyclerView list = activity.findViewById(R.id.recycler_view_videos);
        // The list is measured and laid out at a fixed 480 by 1600 pixels so that the RecyclerView
        // binds its rows; row() depends on this.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return activity;
    }

    private static View row(VideosActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view_videos);
        // Only rows that the layout in loaded bound have view holders here; for an unbound
        // position this call returns null and the dereference throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void categoriesOpenTheirVideos() {
        int[] buttons = {R.id.btn_fun_factory, R.id.btn_kansiime, R.id.btn_kids_corner};
        // The numbers do not follow button order: Fun Factory sends 2, Kansiime sends 0 and Kids
        // Corner sends 1.
        int[] categories = {2, 0, 1};
        String[] titles = {"Fun Factory", "Kansiime", "Kids Corner"};
        for (int i = 0; i < buttons.length; i++) {
            VideosActivity activity = openCategory(buttons[i]).get();
            Intent intent = activity.getIntent();
            assertEquals(categories[i], intent.getIntExtra(HomeActivity.KEY_CATGORY, -1));
            assertEquals(titles[i], intent.getStringExtra(HomeActivity.KEY_CATGORY_TITLE));
            // The subtitle is the category title with " Videos" appended, for example "Kids Corner
            // Videos".
            assertEquals(titles[i] + " Videos", activity.getSupportActionBar().getSubtitle().toString());
        }
    }

    @Test
    public void listShowsFeaturedVideoAndRowsAndIsCached() throws Exception {
        // the request waits in Volley's stopped queue while the loading screen is checked
        RequestQueue queue = InternetConnection.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        queue.stop();
        ActivityController<VideosActivity> controller = openCategory(R.id.btn_kansiime);
        VideosActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar_videos).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.videos_holder).getVisibility());

        // Restarting the queue sends the request that was held.
        queue.start();
        loaded(controller);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videos_holder).getVisibility());
        assertEquals("Kansiime at the Market", ((TextView) activity.findViewById(R.id.vid_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view_videos);
        // The server puts the newest video in "one" and the rest in "list", so two rows here mean
        // that three Kansiime videos matched.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Kansiime and the Landlord", ((TextView) row(activity, 0).findViewById(R.id.video_title)).getText().toString());
        assertEquals("January/2/2020", ((TextView) row(activity, 0).findViewById(R.id.current_date_time)).getText().toString());
        assertEquals("Kansiime Goes to Church", ((TextView) row(activity, 1).findViewById(R.id.video_title)).getText().toString());

        // The cache is keyed by the category number as a string ("0" for Kansiime), and the stored
        // text contains the featured title.
        assertTrue(new DataPreferences(activity).getData("0").contains("Kansiime at the Market"));
    }

    @Test
    public void offlineShowsTheCachedListOrHidesTheSpinner() throws Exception {
        // The first load, while the server is up, caches Kids Corner's answer; stopping the server
        // then makes the next request fail.
        loaded(openCategory(R.id.btn_kids_corner));
        server.stop();

        VideosActivity offline = openCategory(R.id.btn_kids_corner).get();
        // The failure shows up as a toast, so the loop waits for the toast rather than for the
        // spinner.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals("Kids Corner: Homework Time", ((TextView) offline.findViewById(R.id.vid_title)).getText().toString());
        assertEquals(View.GONE, offline.findViewById(R.id.progress_bar_videos).getVisibility());

        // Fun Factory has not been loaded in this test, so there is no cache: the spinner goes
        // away and the list stays hidden.
        VideosActivity nothingCached = openCategory(R.id.btn_fun_factory).get();
        waitFor(() -> nothingCached.findViewById(R.id.progress_bar_videos).getVisibility() == View.GONE);
        assertEquals(View.GONE, nothingCached.findViewById(R.id.videos_holder).getVisibility());
    }

    @Test
    public void featuredVideoPlays() throws Exception {
        VideosActivity activity = loaded(openCategory(R.id.btn_fun_factory));
        activity.findViewById(R.id.video_one).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.youtube.com/watch?v=kA0nne00006", intent.getDataString());
    }

    @Test
    public void rowPlaysItsVideoWithAnAdOnEveryOtherTap() throws Exception {
        ActivityController<VideosActivity> controller = openCategory(R.id.btn_fun_factory);
        VideosActivity activity = loaded(controller);
        String url = "https://www.youtube.com/watch?v=kA0nne00007";

        // The first tap on a row is held behind the interstitial; the next resume opens the video,
        // and the resume after that opens nothing.
        row(activity, 0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.pause().resume();
        assertEquals(url, shadowOf(activity).getNextStartedActivity().getDataString());
        controller.pause().resume();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The second tap plays at once, without waiting for a resume.
        row(activity, 0).performClick();
        assertEquals(url, shadowOf(activity).getNextStartedActivity().getDataString());

        // The third tap is held again, and this different row plays its own URL.
        row(activity, 1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.pause().resume();
        assertEquals("https://www.youtube.com/watch?v=kA0nne00008", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareButtonSharesTheRowsVideo() throws Exception {
        ActivityController<VideosActivity> controller = openCategory(R.id.btn_kansiime);
        VideosActivity activity = loaded(controller);

        row(activity, 1).findViewById(R.id.video_share).performClick();
        // The share is held behind the ad like a play, so a resume is needed before the toast and
        // the chooser appear.
        controller.pause().resume();
        assertEquals("Sharing Video ...", ShadowToast.getTextOfLatestToast());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is the video URL, then a newline, then a fixed credit line.
        assertEquals("https://www.youtube.com/watch?v=kA0nne00003\nGot from Kansiime Anne", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void upArrowFinishes() {
        // The up arrow is checked without waiting for the answer, while the request may still be
        // pending.
        VideosActivity activity = openCategory(R.id.btn_kansiime).get();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
