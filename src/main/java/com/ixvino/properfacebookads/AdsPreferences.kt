/*
 * Decides whether an ad should show at one placement, using a counter kept in the default shared
 * preferences under place_key plus "_counter".
 */
package com.ixvino.properfacebookads

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class AdsPreferences(context: Context, place_key: String, private val actions_before_ad: Int) {
    val prefs: SharedPreferences
    val PLACE: String

    fun shouldIShowAd(): Boolean {
        // The counter rises on every call, so with actions_before_ad 3 the counts 0, 1, 2, 3 give
        // true, false, false, true.
        if (getCounterValue() % actions_before_ad == 0) {
            incrementCounterValue()
            return true
        } else {
            incrementCounterValue()
            return false
        }
    }

    private fun getCounterValue(): Int {
        return prefs.getInt(PLACE, 0)
    }

    private fun incrementCounterValue() {
        prefs.edit().putInt(PLACE, getCounterValue() + 1).apply()
    }

    init {
        prefs = PreferenceManager.getDefaultSharedPreferences(context)
        PLACE = place_key + "_counter"
    }


}
