/*
 * Reads the service reminder thresholds from the default preferences, falling back to 7 days and
 * 100 kms when none are saved.
 */
package com.dralano.vehicleinfo.milagecalculator;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The mileage settings, read from the app's SharedPreferences: how many days and kms before a
 * service falls due its notice shows.
 */
public class MilageClass {
    private final SharedPreferences prefs;

    private MilageClass(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Each call makes a new instance, but all of them read the same default preferences.
     */
    public static MilageClass getInstance(Context context) {
        return new MilageClass(context);
    }

    public int getServiceDaysBefore() {
        return prefs.getInt("service_days_before", 7);
    }

    public int getServiceKmsBefore() {
        return prefs.getInt("service_kms_before", 100);
    }
}
