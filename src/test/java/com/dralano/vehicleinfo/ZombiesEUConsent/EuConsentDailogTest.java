/*
 * Drives the ad-consent dialog that MainActivity raises on start and checks what each choice
 * leaves behind: the default SharedPreferences flags, the latest toast and the intents started.
 * ConsentInformation and FastSave keep their values in that same store, so a choice made in one
 * launch is what a later launch in the same test reads. Robolectric gives each test a fresh
 * application, preferences and dialog record, so the first launch in every test finds consent
 * unknown.
 */
package com.dralano.vehicleinfo.ZombiesEUConsent;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.android.vending.billing.IInAppBillingService;
import com.dralano.vehicleinfo.MainActivity;
import com.dralano.vehicleinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import moreapps.app.ZombieController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EuConsentDailogTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each getBoolean default below is the opposite of the expected value, so a key that was never
     * written fails its check.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private MainActivity activity;

    /**
     * Each call builds a new MainActivity and idles the main looper so that a dialog posted during
     * start-up is showing. When no new dialog appears, this returns the earlier one, which is why
     * later checks count the shown dialogs instead.
     */
    private Dialog launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void continueConsentsToPersonalisedAdsAndSettingsAsksAgainCancelable() {
        Dialog dialog = launch();
        // On first run the dialog cannot be dismissed with back or an outside touch, so the user
        // must choose.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.eudialog_rel_continue).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(app.getString(R.string.thank_you), ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("ADS_CONSENT_SET", false));
        assertFalse(prefs.getBoolean("SHOW_NON_PERSONALIZE_ADS", true));
        assertFalse(prefs.getBoolean("REMOVE_ADS", true));

        // Consent is known now: the next launch asks nothing, the settings ask again.
        launch();
        // One dialog in all means the second launch showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        EuConsentDailog.DoConsentProcess_Setting(activity, activity);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        // From the settings the dialog shows even with consent known, and this time it may be
        // cancelled.
        assertTrue(shadowOf(settings).isCancelable());
    }

    @Test
    public void lessRelevantConsentsToNonPersonalisedAds() {
        launch().findViewById(R.id.eudialog_rel_irrelevant).performClick();
        assertTrue(prefs.getBoolean("ADS_CONSENT_SET", false));
        assertTrue(prefs.getBoolean("SHOW_NON_PERSONALIZE_ADS", false));

        launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The non-personalised choice survives the relaunch, which finds consent set and asks
        // nothing.
        assertTrue(prefs.getBoolean("SHOW_NON_PERSONALIZE_ADS", false));
    }

    @Test
    public void learnMoreOpensThePolicyPage() {
        launch().findViewById(R.id.eudialog_lbl_learnmore).performClick();
        Intent policy = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(ZombieController.Consent_Policy_url, policy.getDataString());
    }

    @Test
    public void removeAdsWithNoStoreLeavesAdsOn() {
        Dialog dialog = launch();
        dialog.findViewById(R.id.eudialog_rel_removeads).performClick();
        // No billing service is registered here, so the bind finds nothing; idling lets that
        // outcome run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // contains() is used rather than getBoolean because without a purchase result the key is
        // never written at all.
        assertFalse(prefs.contains("REMOVE_ADS"));
    }

    @Test
    public void removeAdsAlreadyOwnedRemovesAds() throws Exception {
        // These three calls make bindService for the store's billing action resolve to the
        // in-process Stub below, which asInterface can then hand back as the interface.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForService(store, new IntentFilter(bind.getAction()));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, store, new IInAppBillingService.Stub() {
            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                // 0 reports billing as supported, so the purchase goes on to getBuyIntent.
                return 0;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                Bundle answer = new Bundle();
                // 7 is the billing API's answer for an item already owned; the app takes it as
                // bought, shows the toast below and sets REMOVE_ADS.
                answer.putInt("RESPONSE_CODE", 7);
                return answer;
            }
        });

        launch().findViewById(R.id.eudialog_rel_removeads).performClick();
        assertEquals("Item already purchased.", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("REMOVE_ADS", false));
    }

    @Test
    public void shareRateAndMoreAppsStartTheirIntents() {
        launch();
        EuConsentDailog.ShareApp(activity);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is ZombieController.appName, then " :" and a newline, then
        // ZombieController.rate_url with the package name appended.
        assertEquals("Vehicle Info :\n" + ZombieController.rate_url + "com.dralano.vehicleinfo",
                send.getStringExtra(Intent.EXTRA_TEXT));

        EuConsentDailog.RateApps(activity);
        // Rating goes straight to the market scheme with the package id, not through rate_url.
        assertEquals("market://details?id=com.dralano.vehicleinfo", shadowOf(activity).getNextStartedActivity().getDataString());
        EuConsentDailog.MoreApps(activity);
        assertEquals(ZombieController.more_url, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void isOnlineFollowsTheActiveNetworkAndToastsShow() {
        assertTrue(EuConsentDailog.isOnline(app));
        // A null active network is what makes isOnline report false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(EuConsentDailog.isOnline(app));

        EuConsentDailog.ShowSuccessToast(app, "saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        EuConsentDailog.ShowErrorToast(app, "failed");
        assertEquals("failed", ShadowToast.getTextOfLatestToast());
    }
}
