/*
 * Stand-in for the store's in-app billing service interface (API version 3). No store runs here:
 * only the calls that IabHelper makes, and a Stub that turns a bound in-process binder into this
 * interface. A binder of any other kind gives null, so a purchase answers unpaid.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A binder with no local interface gives null here, where the AIDL-generated class
            // would wrap it in a proxy.
            return iin instanceof IInAppBillingService ? (IInAppBillingService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
