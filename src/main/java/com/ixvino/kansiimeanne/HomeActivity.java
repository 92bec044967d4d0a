/*
 * Home screen that sends the user to a category video list, social links or info pages. Each
 * category button starts VideosActivity with a category number and a title as extras. The social
 * buttons pass their view id to the ad wrapper, and its codeAction turns that id into a link
 * opened with ACTION_VIEW. The options menu opens the About and Privacy Policy screens. onCreate
 * also asks for storage permissions on API 23 and up.
 */
package com.ixvino.kansiimeanne;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvino.properfacebookads.ProperFacebookAds;
import com.facebook.ads.AudienceNetworkAds;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code handed to requestPermissions so the user's answer can be matched to this
     * request.
     */
    public static int PERMISSION_ALL = 212;
    /**
     * Extra key that VideosActivity reads the category number from; it also names the POST
     * parameter that VideosActivity sends to the server.
     */
    public static String KEY_CATGORY = "category";
    public static String KEY_CATGORY_TITLE = "category_title";

    /**
     * Checked as one group: if either permission is missing, both are requested together.
     */
    public static String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};


    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Targets opened by codeAction; which one is chosen by the id of the pressed social button.
     */
    String kansiime_anne_youtube = "https://www.youtube.com/user/KansiimeAnne";
    String kansiime_anne_twitter = "https://twitter.com/Kansiime256";
    String kansiime_anne_facebook = "https://www.facebook.com/KansiimeAnneEntertainer/";
    String kansiime_anne_wikipedia = "https://en.wikipedia.org/wiki/Anne_Kansiime";
    public ProperFacebookAds adsProper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();

        findViewById(R.id.btn_fun_factory).setOnClickListener(this);
        findViewById(R.id.btn_kansiime).setOnClickListener(this);
        findViewById(R.id.btn_kids_corner).setOnClickListener(this);
        // The result is ignored because the request only shows a dialog and the answer arrives
        // later; the screen carries on being built either way.
        checkAllPermissions();

        AudienceNetworkAds.initialize(HomeActivity.this);
        // codeAction maps each of the four social button ids to its link. For any other code the
        // intent still starts, but it has no data.
        adsProper = new ProperFacebookAds(HomeActivity.this, getString(R.string.facebook_banner), getString(R.string.facebook_interstitial)) {
            @Override
            public void codeAction(int actionCode) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                switch (actionCode) {
                    case R.id.btn_fb:
                        intent.setData(Uri.parse(kansiime_anne_facebook));
                        break;
                    case R.id.btn_wiki:
                        intent.setData(Uri.parse(kansiime_anne_wikipedia));
                        break;
                    case R.id.btn_yt:
                        intent.setData(Uri.parse(kansiime_anne_youtube));
                        break;
                    case R.id.btn_tw:
                        intent.setData(Uri.parse(kansiime_anne_twitter));
                        break;
                }
                startActivity(intent);
            }
        };

        // The banner is placed into this container once the ad wrapper exists.
        LinearLayout linearLayout = findViewById(R.id.banner_container);
        adsProper.loadBanner(linearLayout);

    }

    @Override
    protected void onDestroy() {
        // The ad wrapper is released before the activity is torn down.
        adsProper.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        adsProper.onResume();
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Category numbers are Kansiime 0, Kids Corner 1 and Fun Factory 2. VideosActivity sends
        // that number to the server and also uses it as its cache key.
        Intent intent = new Intent(this, VideosActivity.class);
        switch (view.getId()) {
            case R.id.btn_fun_factory:
                intent.putExtra(KEY_CATGORY, 2);
                intent.putExtra(KEY_CATGORY_TITLE, "Fun Factory");
                break;
            case R.id.btn_kansiime:
                intent.putExtra(KEY_CATGORY, 0);
                intent.putExtra(KEY_CATGORY_TITLE, "Kansiime");
                break;
            case R.id.btn_kids_corner:
                intent.putExtra(KEY_CATGORY, 1);
                intent.putExtra(KEY_CATGORY_TITLE, "Kids Corner");
                break;
        }
        startActivity(intent);
    }

    /**
     * The pressed view's id becomes the action code for performAction; codeAction expects one of
     * the four social button ids.
     */
    public void openInBrowser(View view) {
        adsProper.performAction(view.getId());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        int id = menu.getItemId();
        if (id == R.id.action_settings) {
            startActivity(new Intent(HomeActivity.this, AboutUsActivity.class));
            return true;
        } else if (id == R.id.action_privacy_policy) {
            startActivity(new Intent(HomeActivity.this, PrivacyPolicyActivity.class));
            return true;
        }
        // Items not handled here go to the default handling.
        return super.onOptionsItemSelected(menu);
    }

    /**
     * Checks the dynamically-controlled permissions and requests missing permissions from end user.
     */
    public boolean checkAllPermissions() {
        // Check Android version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check for permissions
            if (!hasPermissions(this, PERMISSIONS)) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
                // False means a request dialog was just started; it does not mean the user
                // refused.
                return false;
            }
        }
        // All permissions are granted!
        return true;
    }

    /**
     * Check given permissions
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Below API 23, or when context or permissions is null, the loop is skipped and true is
        // returned. On those Android versions, permissions are granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                // The method stops at the first permission that is not granted. For example, if
                // write is denied, read is never checked.
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        // All permissions are granted!
        return true;
    }

}
