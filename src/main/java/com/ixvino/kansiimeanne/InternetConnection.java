/*
 * Lazily built, process-wide holder for a Volley request queue, Universal Image Loader options and
 * loader, and the default shared preferences. getInstance builds all of them on its first call and
 * returns that same object on every later call. The getters just hand back those fields.
 */
package com.ixvino.kansiimeanne;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class InternetConnection {


    private static InternetConnection connection;
    private RequestQueue requestQueue;
    private DisplayImageOptions options;
    private ImageLoaderConfiguration config;
    private ImageLoader imageLoader;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferenceEditor;


    private InternetConnection() {
    }

    /**
     * The context is used only on the first call. Later callers get the existing instance, and
     * their context is ignored.
     */
    public static InternetConnection getInstance(Context context) {

        if (connection == null) {
            connection = new InternetConnection();
            connection.requestQueue = Volley.newRequestQueue(context);
            // Images are cached on disk, and a loading drawable is shown until each one arrives.
            connection.options = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .showImageOnLoading(R.drawable.img_loading).build();
            connection.config = new ImageLoaderConfiguration.Builder(context).build();
            connection.imageLoader = ImageLoader.getInstance();
            // The loader is a library singleton. It must be initialised with the configuration
            // before any image is displayed.
            connection.imageLoader.init(connection.config);
            connection.preferences = PreferenceManager.getDefaultSharedPreferences(context);
            connection.preferenceEditor = connection.preferences.edit();
        }
        return connection;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public DisplayImageOptions getOptions() {
        return options;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public SharedPreferences.Editor getPreferenceEditor() {
        return preferenceEditor;
    }

}
