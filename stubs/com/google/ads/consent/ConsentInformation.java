/*
 * Stand-in for the ad-consent library: its service is not served here. It keeps the status that
 * the app sets in the app's SharedPreferences (UNKNOWN until then) and answers an update with it.
 * With no ad server to place the user, the location is reported unknown.
 */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ConsentInformation {
    private static final String KEY = "consent_status";
    private final SharedPreferences prefs;

    private ConsentInformation(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        // Answers at once from the stored status and ignores the publisher ids; the library
        // queries its server and calls back later.
        listener.onConsentInfoUpdated(ConsentStatus.valueOf(prefs.getString(KEY, ConsentStatus.UNKNOWN.name())));
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        prefs.edit().putString(KEY, consentStatus.name()).apply();
    }
}
