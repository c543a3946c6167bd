/*
 * Shares, rates and links to other apps, checks connectivity, and runs the ad consent flow, with
 * all state held in static fields. DoConsentProcess or DoConsentProcess_Setting creates the
 * billing helper and asks the consent library for the current status. For users in the EEA (or at
 * an unknown location), the status is saved as three FastSave booleans, and ShowAdMobConsentDialog
 * may be shown. Each dialog button writes those same flags, starts the remove-ads purchase through
 * InappProductProcess, or ends the process. InappProductProcess uses the helper created by the
 * consent methods, so one of those must run before it.
 */
package com.dralano.vehicleinfo.ZombiesEUConsent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;
import com.dralano.vehicleinfo.R;
import com.dralano.vehicleinfo.ZombiesInApp.IabHelper;
import com.dralano.vehicleinfo.ZombiesInApp.IabResult;
import com.dralano.vehicleinfo.ZombiesInApp.Purchase;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import moreapps.app.ZombieController;

public class EuConsentDailog {
    /**
     * Used as the tag for every log line in the consent and billing callbacks.
     */
    private static String TAG = "TranslateClass: ";
    /**
     * Request code passed to launchPurchaseFlow, which marks the purchase result when it returns
     * to the activity.
     */
    protected static final int BUY_REQUEST_CODE = 10001;
    /**
     * Static, so the constructor and each share, rate or more-apps call overwrite one context that
     * all callers share.
     */
    private static Context mContext;
    /**
     * Set only by the two DoConsentProcess methods. InappProductProcess reads it without a null
     * check, so a purchase before either method has run throws there.
     */
    private static IabHelper buyHelper;
    /**
     * Written by every isOnline call as a side effect, so it holds the result of the latest check.
     */
    public static boolean is_online= false;


    /**
     * Assigns the static mContext through this, so each new instance replaces the context for the
     * whole class.
     */
    public EuConsentDailog(Context mContext){
        this.mContext = mContext;
    }

    public static void ShareApp(Context con){
        try {
            mContext=con;
            // Builds a body of the app name with " :", a newline, then ZombieController.rate_url
            // followed by the package name. For example, the package com.dralano.vehicleinfo is
            // appended right after the rate_url prefix.
            String app_name = mContext.getResources().getString(R.string.app_name) + " :";
            String appPackageUrl = ZombieController.rate_url + mContext.getPackageName();
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = app_name + "\n" + appPackageUrl;
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            // The chooser lets the user pick any app that accepts plain-text ACTION_SEND. Any
            // exception, such as no matching app, is only printed.
            mContext.startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void MoreApps(Context con){
        try {
            mContext=con;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(ZombieController.more_url));
            mContext.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void RateApps(Context con){
        try {
            mContext=con;
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse("market://details?id=" + con.getPackageName()));
            mContext.startActivity(marketIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Reports online only when active network info exists and is connecting or connected,
        // available, and connected. Null info, meaning no active network, gives false.
        if (netInfo != null && netInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            is_online = true;
        } else {
            is_online = false;
        }
        return is_online;
    }

    /**
     * Shows a short toast with the given text. ShowErrorToast below behaves the same way.
     */
    public static void ShowSuccessToast(Context context, String msg){
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }

    public static void ShowErrorToast(Context context, String msg){
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * Start-up flow: the dialog appears only when the status is UNKNOWN, and it cannot be
     * dismissed, so the user must choose a button.
     */
    public static void DoConsentProcess(Context context, Activity activity){
        buyHelper = new IabHelper(context, "YOUR_BASE64_LICENSE_KEY");
        // Setup runs asynchronously, and the callback only logs the outcome. Nothing here waits
        // for it before the consent request below.
        buyHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.e(TAG, "In-app set up Failed: " + result);
                } else {
                    Log.e(TAG, "In-app set up OK");
                }
            }
        });

        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        // Only the single publisher id from ZombieController is sent in the consent info request.
        String[] publisherIds = {ZombieController.ADMOB_PUB_ID};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            // Runs when the library returns a status. isRequestLocationInEeaOrUnknown treats an
            // unknown location like the EEA, so those users go through the same branches.
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent_dialog status successfully updated.
                // Check if user is in EEA
                if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                    Log.e(TAG, "User is from EEA!");
                    // Each known status is stored again in the library and as flags. PERSONALIZED
                    // gives REMOVE_ADS false, SHOW_NON_PERSONALIZE_ADS false, ADS_CONSENT_SET
                    // true. NON_PERSONALIZED differs only in SHOW_NON_PERSONALIZE_ADS being true.
                    if (consentStatus == ConsentStatus.PERSONALIZED) {
                        // User prefers to see personalized ads.
                        Log.e(TAG, "User approve PERSONALIZED Ads!");
                        ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.PERSONALIZED);
                        FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
                        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", false);
                        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);

                    } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                        // User prefers to see non-personalized ads.
                        Log.e(TAG, "User approve NON_PERSONALIZED Ads!");
                        ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
                        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", true);
                        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);

                    } else if (consentStatus == ConsentStatus.UNKNOWN) {
                        // User has neither granted nor declined consent_dialog.
                        Log.e(TAG, "User has neither granted nor declined consent_dialog!");
                        // False makes the dialog non-cancelable, so back and outside taps do
                        // nothing until a button is pressed.
                        ShowAdMobConsentDialog(context,activity,false);
                    }
                } else {
                    // Outside the EEA, no flags are written and no dialog is shown.
                    Log.e(TAG, "User is not from EEA!");
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // On failure the status is only logged, and the stored flags keep whatever values
                // they had before.
                Log.e(TAG, "Consent Status Failed :"+errorDescription);
            }
        });
    }
    /**
     * Settings variant: after saving a known status, it always opens the dialog as cancelable, so
     * the user can change or keep the choice. UNKNOWN opens it as well, with no flags saved first.
     */
    public static void DoConsentProcess_Setting(Context context, Activity activity){
        buyHelper = new IabHelper(context, "YOUR_BASE64_LICENSE_KEY");
        buyHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.e(TAG, "In-app set up Failed: " + result);
                } else {
                    Log.e(TAG, "In-app set up OK");
                }
            }
        });

        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        String[] publisherIds = {ZombieController.ADMOB_PUB_ID};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent_dialog status successfully updated.
                // Check if user is in EEA
                if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                    Log.e(TAG, "User is from EEA!");
                    if (consentStatus == ConsentStatus.PERSONALIZED) {
                        // User prefers to see personalized ads.
                        Log.e(TAG, "User approve PERSONALIZED Ads!");
                        ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.PERSONALIZED);
                        FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
                        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", false);
                        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
                        ShowAdMobConsentDialog(context,activity,true);

                    } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                        // User prefers to see non-personalized ads.
                        Log.e(TAG, "User approve NON_PERSONALIZED Ads!");
                        ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
                        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", true);
                        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
                        ShowAdMobConsentDialog(context,activity,true);
                    } else if (consentStatus == ConsentStatus.UNKNOWN) {
                        // User has neither granted nor declined consent_dialog.
                        Log.e(TAG, "User has neither granted nor declined consent_dialog!");
                        ShowAdMobConsentDialog(context,activity,true);
                    }
                } else {
                    Log.e(TAG, "User is not from EEA!");
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                Log.e(TAG, "Consent Status Failed :"+errorDescription);
            }
        });
    }


    public static void ShowAdMobConsentDialog(final Context context, final Activity activity, boolean is_cancelable){
        // Builds a title-less dialog from consent_dialog. Learn more leaves it open, while the
        // other four buttons close it.
        final Dialog eu_consent_dialog=new Dialog(context, R.style.TransparentBackground);
        eu_consent_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        eu_consent_dialog.setContentView(R.layout.consent_dialog);
        // True from the settings flow lets back or outside taps close the dialog with no flag
        // change. False from the start-up flow forces a choice.
        eu_consent_dialog.setCancelable(is_cancelable);

        TextView eudialog_txt_appname=eu_consent_dialog.findViewById(R.id.eudialog_txt_appname);
        TextView eudialog_txt_care=eu_consent_dialog.findViewById(R.id.eudialog_txt_care);
        TextView eudialog_txt_askcontinue=eu_consent_dialog.findViewById(R.id.eudialog_txt_askcontinue);
        TextView eudialog_txt_desc=eu_consent_dialog.findViewById(R.id.eudialog_txt_desc);
        TextView eudialog_lbl_learnmore=eu_consent_dialog.findViewById(R.id.eudialog_lbl_learnmore);

        RelativeLayout eudialog_rel_continue=eu_consent_dialog.findViewById(R.id.eudialog_rel_continue);
        RelativeLayout eudialog_rel_irrelevant=eu_consent_dialog.findViewById(R.id.eudialog_rel_irrelevant);
        RelativeLayout eudialog_rel_removeads=eu_consent_dialog.findViewById(R.id.eudialog_rel_removeads);
        RelativeLayout eudialog_rel_exit=eu_consent_dialog.findViewById(R.id.eudialog_rel_exit);

        // The app name and description come from ZombieController, and the other two texts are
        // fixed here.
        eudialog_txt_appname.setText(ZombieController.appName);
        eudialog_txt_care.setText("We care about your privacy & data security.We keep this app free by showing ads.");
        eudialog_txt_askcontinue.setText("Can we continue to use your data to tailor ads for you?");
        eudialog_txt_desc.setText(ZombieController.desc_data);

        // Continue: saves PERSONALIZED in both the consent library and the flags, with
        // ADS_CONSENT_SET true, after a thank-you toast.
        eudialog_rel_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eu_consent_dialog.cancel();
                String msg=context.getResources().getString(R.string.thank_you);
                ShowSuccessToast(context,msg);
                FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
                FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", false);
                FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
                ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.PERSONALIZED);
            }
        });

        // Irrelevant ads: the same flag writes as Continue, except that SHOW_NON_PERSONALIZE_ADS
        // is true and the library status is NON_PERSONALIZED.
        eudialog_rel_irrelevant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eu_consent_dialog.cancel();
                String msg=context.getResources().getString(R.string.thank_you);
                ShowSuccessToast(context,msg);
                FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
                FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", true);
                FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
                ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
            }
        });

        // Remove ads: closes the dialog without writing any consent flag. Only a successful or
        // already-owned purchase later sets REMOVE_ADS.
        eudialog_rel_removeads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eu_consent_dialog.cancel();
                InappProductProcess(context,activity,ZombieController.remove_ads_sku);
            }
        });

        // Exit closes the dialog and then ends the whole app through ExitApp.
        eudialog_rel_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eu_consent_dialog.cancel();
                ExitApp(activity);
            }
        });

        eudialog_lbl_learnmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the consent policy URL in a viewer. Any exception is printed, and the
                // dialog stays open.
                try{
                    Intent policy_i = new Intent(Intent.ACTION_VIEW,Uri.parse(ZombieController.Consent_Policy_url));
                    context.startActivity(policy_i);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        eu_consent_dialog.show();
    }

    public static void InappProductProcess(final Context context, Activity activity, String sku){
        // The result arrives through the listener after the purchase screen returns, matched by
        // BUY_REQUEST_CODE. The empty string is passed as the extra data argument.
        buyHelper.launchPurchaseFlow(activity, sku, BUY_REQUEST_CODE, new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabResult result, Purchase info) {
                try {
                    // Success sets REMOVE_ADS true. ADS_CONSENT_SET and SHOW_NON_PERSONALIZE_ADS
                    // are left as they were.
                    if (result.isSuccess()) {
                        ShowSuccessToast(context,"Ads removed successfully!");
                        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                    } else {
                        // 7: item already owned
                        if (result.getResponse() == 7) {
                            // An already-owned result is treated like a purchase, so REMOVE_ADS
                            // becomes true here too. Every other failure code changes nothing and
                            // shows no message.
                            ShowSuccessToast(context,"Item already purchased.");
                            FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "");
    }

    public static void ExitApp(Activity activity){
        // Finishes the activity and removes its task from recents before the process is killed.
        // Once killProcess takes effect, later calls on this thread do not run.
        activity.finishAndRemoveTask();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
