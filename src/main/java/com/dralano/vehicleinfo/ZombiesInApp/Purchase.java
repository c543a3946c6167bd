package com.dralano.vehicleinfo.ZombiesInApp;

/**
 * An in-app purchase handed to OnIabPurchaseFinishedListener; null where nothing was bought.
 */
public class Purchase {
}
