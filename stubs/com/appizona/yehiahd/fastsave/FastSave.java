/*
 * Stand-in for the FastSave library, which is not served here: the calls the app makes, on the
 * app's SharedPreferences.
 */
package com.appizona.yehiahd.fastsave;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class FastSave {
    private static FastSave instance;
    private final SharedPreferences prefs;

    private FastSave(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static void init(Context context) {
        instance = new FastSave(context);
    }

    public static FastSave getInstance() {
        return instance;
    }

    public void saveBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
