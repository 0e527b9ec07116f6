package com.android.vending.billing;

import android.app.ActivityThread;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Play's in-app billing service, version 3 (a billing
 * service, not rebuilt here), with the calls that sdk.GameSDKPurchase makes.
 * It answers unpaid: the player did not pay. Only a test's own call to
 * Stub.setPaid(true) makes it hand out a buy intent whose answer says the
 * item was paid.
 */
public interface IInAppBillingService extends IInterface {
	int BILLING_RESPONSE_RESULT_OK = 0;
	int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku,
			String type, String developerPayload) throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken)
			throws RemoteException;

	public static abstract class Stub extends Binder implements IInAppBillingService {
		private static boolean paid = false;

		public static void setPaid(boolean isPaid) {
			paid = isPaid;
		}

		/**
		 * Unlike the real Stub, which wraps the binder as a proxy to the Play Store, this ignores
		 * the binder and answers locally.
		 */
		public static IInAppBillingService asInterface(IBinder binder) {
			return new Stub() {
				public Bundle getBuyIntent(int apiVersion, String packageName,
						String sku, String type, String developerPayload) {
					Bundle bundle = new Bundle();
					// A buy request reports user-canceled unless setPaid(true) was called, whereas
					// the real service always returns a buy intent.
					if (!paid) {
						bundle.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_USER_CANCELED);
						return bundle;
					}
					Intent answer = new Intent("com.android.vending.billing.PURCHASE");
					answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					answer.putExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
					try {
						answer.putExtra("INAPP_PURCHASE_DATA", new JSONObject()
								.put("orderId", "GPA." + System.nanoTime())
								.put("packageName", packageName)
								.put("productId", sku)
								.put("purchaseTime", System.currentTimeMillis())
								.put("purchaseState", 0)
								.put("developerPayload", developerPayload)
								.put("purchaseToken", "token." + sku + "." + developerPayload)
								.toString());
					} catch (JSONException e) {
						throw new IllegalStateException(e);
					}
					answer.putExtra("INAPP_DATA_SIGNATURE", "");
					Context context = ActivityThread.currentApplication();
					bundle.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
					bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(
							context, 0, answer, PendingIntent.FLAG_IMMUTABLE));
					return bundle;
				}

				public int consumePurchase(int apiVersion, String packageName,
						String purchaseToken) {
					// Reports success without checking or consuming the token.
					return BILLING_RESPONSE_RESULT_OK;
				}
			};
		}

		public IBinder asBinder() {
			return this;
		}
	}
}
