/*
 * Checks the two ad rules the app relies on. AdsPreferences decides, for each named place, whether
 * to show an ad. ProperFacebookAds runs an action either at once or after the next resume. The
 * anonymous subclass records each action id that codeAction receives, so the tests can read the
 * order in which the actions ran.
 */
package com.ixvino.properfacebookads;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void adsPreferencesShowsFirstThenEveryNthCallPerPlace() {
        AdsPreferences everyThird = new AdsPreferences(context, "list", 3);
        List<Boolean> answers = new ArrayList<>();
        // With a gap of 3, one place answers true, false, false, true: the first call shows an ad,
        // then every third call after it.
        for (int i = 0; i < 4; i++) answers.add(everyThird.shouldIShowAd());
        // another place keeps a count of its own
        assertEquals(true, new AdsPreferences(context, "other", 3).shouldIShowAd());
        // the count is kept across instances
        AdsPreferences again = new AdsPreferences(context, "list", 3);
        for (int i = 0; i < 3; i++) answers.add(again.shouldIShowAd());
        assertEquals(Arrays.asList(true, false, false, true, false, false, true), answers);
    }

    @Test
    public void gateRunsAtOnceWithoutAnAdElseOnceOnTheNextResume() {
        List<Integer> ran = new ArrayList<>();
        ProperFacebookAds ads = new ProperFacebookAds(context, "", "") {
            @Override
            public void codeAction(int actionId) {
                ran.add(actionId);
            }
        };
        // No ad has loaded before the first onResume, so the play action (id 12) runs at once.
        ads.performAction(ConstantsKt.ACTION_VIDEO_PLAY);
        assertEquals(Arrays.asList(12), ran);

        ads.onResume();
        assertEquals(Arrays.asList(12), ran);
        // The earlier onResume loaded an interstitial, so the share action (id 13) is held; the
        // next resume runs it, and the resume after that runs nothing.
        ads.performAction(ConstantsKt.ACTION_VIDEO_SHARE);
        assertEquals(Arrays.asList(12), ran);
        ads.onResume();
        assertEquals(Arrays.asList(12, 13), ran);
        ads.onResume();
        assertEquals(Arrays.asList(12, 13), ran);
    }
}
