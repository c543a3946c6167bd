/*
 * Connects to the store's billing service in two steps. startSetup checks that a service exists,
 * binds to it and asks whether in-app billing is supported, and only a supported answer keeps the
 * binder in mService. launchPurchaseFlow depends on that field: with no service it reports
 * unavailable straight away, otherwise it asks for a buy intent and starts it from the given
 * activity. Results reach callers through the two listener interfaces as IabResult values.
 */
package com.dralano.vehicleinfo.ZombiesInApp;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

/**
 * Binds to the store's in-app billing service (API version 3). Where no app serves it, setup
 * reports billing unavailable and a purchase flow fails at once, so nothing is bought.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final String ITEM_TYPE_INAPP = "inapp";

    /**
     * Application context, so the binding does not hold on to the activity that created the
     * helper.
     */
    Context mContext;
    /**
     * Non-null only between a supported setup answer and a disconnect.
     */
    IInAppBillingService mService;
    ServiceConnection mServiceConn;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx.getApplicationContext();
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // With no matching service the listener is called at once, before this method returns, and
        // nothing is bound.
        if (mContext.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
            return;
        }
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                IInAppBillingService billing = IInAppBillingService.Stub.asInterface(service);
                // Starts as unavailable so that a null binder or a RemoteException still reports
                // code 3.
                int response = BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
                try {
                    if (billing != null) {
                        response = billing.isBillingSupported(3, mContext.getPackageName(), ITEM_TYPE_INAPP);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                mService = response == BILLING_RESPONSE_RESULT_OK ? billing : null;
                listener.onIabSetupFinished(new IabResult(response, "Setup finished."));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // After a disconnect, purchase flows report billing not set up until setup runs
                // again.
                mService = null;
            }
        };
        mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        if (mService == null) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing is not set up."), null);
            return;
        }
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            int response = buyIntentBundle.getInt("RESPONSE_CODE");
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item."), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // On this path the listener is not called; the outcome comes back to act's
            // onActivityResult under requestCode.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException | RemoteException e) {
            // A send failure and a remote error are both reported as the same code, -1004, with no
            // Purchase.
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        }
    }
}
