package com.ixvino.properfacebookads

import android.content.Context
import android.util.Log
import android.widget.LinearLayout
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

/**
 * Subclasses supply codeAction. The host must forward its onResume and onDestroy here.
 */
abstract class ProperFacebookAds(context: Context, bannerAdUnitId: String, interstitialAdUnitId: String) {

    private var actionId: Int = 0
    private var continueAfterAd = false
    private var interstitialAd: InterstitialAd
    private var adView: AdView

    val TAG = "HERE<" //just for logs

    init {
        // An empty id falls back to the built-in placement string.
        interstitialAd = InterstitialAd(context,
            if (interstitialAdUnitId.isEmpty()) "VID_HD_16_9_46S_APP_INSTALL#YOUR_PLACEMENT_ID" else interstitialAdUnitId //<----- REPLACE
        )

        adView = AdView(context,
            if (bannerAdUnitId.isEmpty()) "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID" else bannerAdUnitId,    //<------ REPLACE
            AdSize.BANNER_HEIGHT_50
        )

        interstitialAd.setAdListener(object :
            InterstitialAdListener {
                //code executes when an ad is displayed
                override fun onInterstitialDisplayed(ad: Ad) {
                    Log.e(TAG, "Interstitial ad displayed.")
                }

                //code executes when an ad is dismmised
                override fun onInterstitialDismissed(ad: Ad) {
                    Log.e(TAG, "Interstitial ad dismissed.")
                }

                override fun onError(ad: Ad, adError: AdError) {
                    Log.e(TAG, "Interstitial ad failed to load: " + adError.errorMessage)
                }

                override fun onAdLoaded(ad: Ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!")
                }

                override fun onAdClicked(ad: Ad) {
                    // Ad clicked callback
                    Log.d(TAG, "Interstitial ad clicked!")
                }

                override fun onLoggingImpression(ad: Ad) {
                    // Ad impression logged callback
                    Log.d(TAG, "Interstitial ad impression logged!")
                }
            })
    }


    //call whn u want a banner shown in the container
    fun loadBanner(banner_container: LinearLayout) {
        banner_container.addView(adView)
        adView.loadAd()
    }

    //call from user action that checks if an ad should be showed
    fun performAction(actionId: Int) {
        // Saved so onResume can run the action after a shown ad.
        this.actionId = actionId //save code yako

        //continue if an ad isn't loaded
        if (!interstitialAd.isAdLoaded) {
            codeAction(actionId)
            return
        }

        //continue if the loaded ad is invalidated, otherwise show it and continue on resume
        if (interstitialAd.isAdInvalidated) {
            codeAction(actionId)
        } else {
            // The action is deferred, and the next onResume runs it.
            continueAfterAd = true
            interstitialAd.show()
        }
    }

    //lifecycle shit
    fun onDestroy() {
        adView.destroy()
        interstitialAd.destroy()
    }

    fun onResume() {
        // Loads here so a later performAction may find an ad ready.
        if (!interstitialAd.isAdLoaded) interstitialAd.loadAd()

        if (continueAfterAd) {
            codeAction(actionId)
            // Cleared after running so a later resume does not repeat the action.
            continueAfterAd = false
        }
    }

    abstract fun codeAction(actionId: Int)
}
