/*
 * Saves and reads string values in the app's default shared preferences, adding "_data" to each
 * caller's key before storing.
 */
package com.ixvino.kansiimeanne.storage

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class DataPreferences(context: Context) {
    val preferences: SharedPreferences
    fun putData(key: String, value: String) {
        preferences.edit().putString(key + "_data", value).apply()
    }

    fun getData(key: String): String? {
        // A key that was never stored returns an empty string, not null.
        return preferences.getString(key + "_data", "")
    }

    init {
        preferences = PreferenceManager.getDefaultSharedPreferences(context)
    }
}
