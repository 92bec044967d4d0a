/*
 * Opens the privacy policy and about screens the way a user does, by picking their menu items on
 * the home screen. It then checks each screen's subtitle and content, and that the up arrow
 * finishes it. The privacy test calls the web view client directly. It checks how the progress bar
 * follows page start, page finish and a sub-frame error, and that links load in the same web view.
 */
package com.ixvino.kansiimeanne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /** Picks a menu item on the home screen and starts the screen that it asks for. */
    private static <T extends AppCompatActivity> T openFromMenu(Class<T> screen, int item) {
        // Permissions are granted so that the permission request does not come out of the
        // started-intent queue ahead of the screen's intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(HomeActivity.PERMISSIONS);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(item);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Comparing class names makes a wrong menu-to-screen mapping fail here rather than later
        // in setup.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void privacyPolicyLoadsItsPageAndFollowsLinksInPlace() {
        PrivacyPolicyActivity activity = openFromMenu(PrivacyPolicyActivity.class, R.id.action_privacy_policy);
        assertEquals("Privacy Policy", activity.getSupportActionBar().getSubtitle().toString());
        WebView webView = activity.findViewById(R.id.webView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("http://apphost.example/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());

        View progressBar = activity.findViewById(R.id.progressBar);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, "http://apphost.example/privacy_policy.html");
        assertEquals(View.GONE, progressBar.getVisibility());
        client.onPageStarted(webView, "http://apphost.example/terms.html", null);
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        // The proxy answers false to every method, so the request reports that it is not for the
        // main frame; the spinner still goes away for it.
        WebResourceRequest subFrame = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> false);
        client.onReceivedError(webView, subFrame, null);
        assertEquals(View.GONE, progressBar.getVisibility());

        // Returning true means the client has taken the URL over, and the last loaded URL shows
        // that it loaded the URL into this same web view.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://apphost.example/terms.html"));
        assertEquals("http://apphost.example/terms.html", shadowOf(webView).getLastLoadedUrl());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutUsShowsItsText() {
        AboutUsActivity activity = openFromMenu(AboutUsActivity.class, R.id.action_settings);
        assertEquals("About Us", activity.getSupportActionBar().getSubtitle().toString());
        // The text is compared with the string resource rather than a literal, so rewording the
        // resource does not break the test.
        assertEquals(activity.getString(R.string.about_us), ((TextView) activity.findViewById(R.id.about_text)).getText().toString());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
