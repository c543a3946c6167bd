/*
 * Stand-in for the app's "more apps" module, which is not to be had: the values that
 * EuConsentDailog reads, plain values for this app.
 */
package moreapps.app;

public class ZombieController {
    public static String rate_url = "https://play.google.com/store/apps/details?id=";
    public static String more_url = "https://play.google.com/store/search?q=vehicle&c=apps";
    public static String ADMOB_PUB_ID = "pub-0000000000000000";
    public static String appName = "Vehicle Info";
    public static String desc_data = "Your choice applies to this app only. You can change it at any time in the app's settings.";
    public static String remove_ads_sku = "remove_ads";
    public static String Consent_Policy_url = "https://policies.google.com/technologies/partner-sites";
}
