/*
 * Stand-in for the ad-consent library's status (the service is not served here).
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
