package com.ixvino.kansiimeanne;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import videoserver.VideoServer;

/**
 * The app's start on this machine (README): brings up the video server stand-in, launches HomeActivity
 * under Robolectric, prints the home screen, then opens Kansiime's videos and prints them.
 * Surefire's default run leaves it out; run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        VideoServer server = VideosActivityTest.startVideoServer();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        System.out.println("== " + home.getTitle() + " (video server on 127.0.0.1:" + server.port() + ")");
        print(home.findViewById(android.R.id.content));

        VideosActivity videos = VideosActivityTest.loaded(VideosActivityTest.openCategory(R.id.btn_kansiime));
        System.out.println("== " + videos.getSupportActionBar().getSubtitle());
        print(videos.findViewById(R.id.video_one));
        RecyclerView list = videos.findViewById(R.id.recycler_view_videos);
        for (int i = 0; i < list.getChildCount(); i++) print(list.getChildAt(i));
        server.stop();
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        } else {
            System.out.println("  " + view.getClass().getSimpleName());
        }
    }
}
