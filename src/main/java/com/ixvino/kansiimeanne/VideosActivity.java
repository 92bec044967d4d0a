/*
 * Lists the videos of the category chosen on the home screen. onCreate reads the category number
 * and title, then downloadVideos posts the category to the server. A successful reply is displayed
 * and cached under the category number; on any error, the cached copy for that category is shown
 * instead. displayVideos splits the reply into a featured "one" video and a "list" handed to
 * VideosAdapter. Row taps store the chosen link in video_url and go through adsProper, whose
 * codeAction plays or shares that link.
 */
package com.ixvino.kansiimeanne;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixvino.kansiimeanne.storage.DataPreferences;
import com.ixvino.properfacebookads.ProperFacebookAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static com.ixvino.properfacebookads.ConstantsKt.ACTION_VIDEO_PLAY;
import static com.ixvino.properfacebookads.ConstantsKt.ACTION_VIDEO_SHARE;

public class VideosActivity extends AppCompatActivity {

    private static final String TAG = "VideosActivity";
    RecyclerView recycler_view_videos;
    private InternetConnection internetConnection;
    private DataPreferences dataPreferences;
    private View progress_bar_videos;
    private View videos_holder;
    private TextView vid_title;
    private ImageView vid_picture;
    private View video_one;
    private int category;
    private InternetConnection connection;
    /**
     * Shared with VideosAdapter: a row click writes the link here before triggering an action, and
     * codeAction reads it. It stays empty until a row is tapped.
     */
    public String video_url = "";
    public ProperFacebookAds adsProper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);

        dataPreferences = new DataPreferences(this);
        // Extras must exist, or getString fails. If the category key is missing, getInt falls back
        // to 0.
        Bundle extras = getIntent().getExtras();
        String title = extras.getString(HomeActivity.KEY_CATGORY_TITLE);
        category = extras.getInt(HomeActivity.KEY_CATGORY);

        // For example, the title "Kids Corner" gives the subtitle "Kids Corner Videos".
        getSupportActionBar().setSubtitle(title + " Videos");
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        connection = InternetConnection.getInstance(this);
        video_one = findViewById(R.id.video_one);
        recycler_view_videos = findViewById(R.id.recycler_view_videos);
        progress_bar_videos = findViewById(R.id.progress_bar_videos);
        videos_holder = findViewById(R.id.videos_holder);
        vid_title = findViewById(R.id.vid_title);
        vid_picture = findViewById(R.id.vid_picture);


        // The request runs asynchronously, so its callbacks arrive after the ad wrapper below has
        // been created.
        downloadVideos();

        adsProper = new ProperFacebookAds(this, getString(R.string.facebook_banner), getString(R.string.facebook_interstitial)) {
            @Override
            public void codeAction(int actionCode) {
                // Both cases act on whatever video_url the last row click stored.
                switch (actionCode) {
                    // play the selected video
                    case ACTION_VIDEO_PLAY:
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(video_url));
                        startActivity(intent);
                        break;

                    // share the selected video
                    case ACTION_VIDEO_SHARE:
                        Toast.makeText(VideosActivity.this, "Sharing Video ...", Toast.LENGTH_SHORT).show();
                        // The shared text is the video link, a new line, then "Got from" and the
                        // app name.
                        String shareBody = video_url + "\nGot from " + getString(R.string.app_name);
                        Intent itShare = new Intent(android.content.Intent.ACTION_SEND);
                        itShare.setType("text/plain");
                        itShare.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(itShare, "Share with a friend via ..."));
                        break;
                }
            }
        };

        LinearLayout linearLayout = findViewById(R.id.banner_container);
        adsProper.loadBanner(linearLayout);

    }


    private void downloadVideos() {

        // The list stays hidden and the spinner shows until a response or the cache fills the
        // screen.
        videos_holder.setVisibility(View.GONE);
        progress_bar_videos.setVisibility(View.VISIBLE);

        StringRequest commonDataRequest = new StringRequest(
                Request.Method.POST, MainData.URL_GET_VIDEOS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response);
                displayVideos(response);
                // The cache is saved only after a successful reply, under the category as text,
                // such as "1". Each reply replaces the previous cache for that category.
                dataPreferences.putData(String.valueOf(category), response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, including server errors, shows this message and then falls
                // back to the cache.
                Toast.makeText(VideosActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                String data = dataPreferences.getData(String.valueOf(category));
                if (!data.isEmpty()) {
                    displayVideos(data);
                } else {
                    // With no cached copy, only the spinner is hidden, and the list area stays
                    // hidden.
                    progress_bar_videos.setVisibility(View.GONE);
                }
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(HomeActivity.KEY_CATGORY, String.valueOf(category));
                return params;
            }
        };

        connection.getRequestQueue().add(commonDataRequest);
    }

    private void displayVideos(String response) {
        videos_holder.setVisibility(View.VISIBLE);
        try {
            // The reply must be a JSON object with "one" (a single video) and "list" (an array of
            // videos). Each is taken as text and parsed by Gson.
            JSONObject jsonObject = new JSONObject(response);
            String one = jsonObject.getString("one");
            displayVideosOne(one);
            // The spinner is hidden once the featured video is shown, before the list is parsed.
            progress_bar_videos.setVisibility(View.GONE);

            Type type = new TypeToken<ArrayList<Videos>>() {
            }.getType();
            ArrayList<Videos> videosArrayList = new Gson().fromJson(jsonObject.getString("list"), type);
            VideosAdapter videosAdapter = new VideosAdapter(this, videosArrayList);
            recycler_view_videos.setAdapter(videosAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
            // If JSON parsing fails, the spinner is hidden, but the list area stays visible and
            // may be empty.
            progress_bar_videos.setVisibility(View.GONE);
        }
    }

    private void displayVideosOne(String strVideos) {
        final Videos videos = new Gson().fromJson(strVideos, Videos.class);
        vid_title.setText(videos.video_title);

        // The thumbnail address is built from the trimmed video id plus "/0.jpg".
        String url = "http://img.youtube.com/vi/" + videos.video_id.trim() + "/0.jpg";
        Picasso.get().load(url).centerCrop().fit().into(vid_picture);

        // The featured video opens directly with ACTION_VIEW and does not go through the ad
        // wrapper.
        video_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String video_url = "https://www.youtube.com/watch?v=" + videos.video_id;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(video_url));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The ad wrapper is released before the activity goes.
        adsProper.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        adsProper.onResume();
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen; every item is then passed on to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
