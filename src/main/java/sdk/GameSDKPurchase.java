/*
 * Runs one Google Play in-app purchase as an invisible step between the game and Play. onCreate
 * reads ItemID and orderID from the extras and binds the billing service. Once the connection
 * arrives, buy requests a buy intent and starts Play's purchase screen. onActivityResult consumes
 * the bought item and hands its purchase JSON to GameSDK. Every failure or cancellation goes
 * through report, which notifies GameSDK and finishes, so the screen always closes with exactly
 * one outcome reported.
 */
package sdk;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONObject;

/**
 * Google Play 應用程式內結帳 (第 3 版)
 */
public class GameSDKPurchase extends Activity {
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	/**
	 * Ties the purchase screen's result in onActivityResult to the startIntentSenderForResult call
	 * in buy.
	 */
	static final int REQUEST_BUY = 1001;

	IInAppBillingService mService;
	GameSDK gameSdk;
	String itemId, orderId;
	/**
	 * True when bindService accepted the request; onDestroy unbinds only then, even if the service
	 * has since disconnected.
	 */
	boolean mBound;

	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
			// The purchase can start only after the service is connected, so buy is triggered here
			// rather than from onCreate.
			buy();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameSdk = GameSDK.getInstance(this, null);
		Bundle bundle = getIntent().getExtras();
		itemId = bundle.getString("ItemID");
		orderId = bundle.getString("orderID");

		Intent serviceIntent = new Intent(
				"com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		mBound = bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}

	private void buy() {
		try {
			// API version 3, product type inapp; orderId goes in as the developer payload, which
			// Play returns inside the purchase data.
			Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(),
					itemId, "inapp", orderId);
			int response = buyIntentBundle.getInt("RESPONSE_CODE");
			if (response != BILLING_RESPONSE_RESULT_OK) {
				// A refused buy intent, for example an unknown item, ends the purchase here with
				// Play's response code.
				report(response, "getBuyIntent");
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle
					.getParcelable("BUY_INTENT");
			startIntentSenderForResult(pendingIntent.getIntentSender(),
					REQUEST_BUY, new Intent(), 0, 0, 0);
		} catch (Exception e) {
			report(-1, e.toString());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_BUY) {
			return;
		}
		// Leaving Play's screen and a missing result are both reported as user cancellation, code
		// 1.
		if (resultCode == RESULT_CANCELED || data == null) {
			report(BILLING_RESPONSE_RESULT_USER_CANCELED, "");
			return;
		}
		// A result without RESPONSE_CODE counts as OK.
		int response = data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
		if (response != BILLING_RESPONSE_RESULT_OK) {
			report(response, "buy");
			return;
		}
		try {
			JSONObject json = new JSONObject(
					data.getStringExtra("INAPP_PURCHASE_DATA"));
			// Consuming the purchase lets the same item be bought again; if consuming throws, the
			// success notification is skipped and the error is reported instead.
			mService.consumePurchase(3, getPackageName(),
					json.getString("purchaseToken"));
			gameSdk.notifyPurchaseSuccess(json);
			finish();
		} catch (Exception e) {
			report(-1, e.toString());
		}
	}

	/**
	 * Code 1 becomes a cancellation; every other code, including -1 for exceptions, becomes a
	 * failure with its message.
	 */
	private void report(int response, String message) {
		if (response == BILLING_RESPONSE_RESULT_USER_CANCELED) {
			gameSdk.notifyPurchaseCanceled();
		} else {
			gameSdk.notifyPurchaseFailed(response, message);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBound) {
			unbindService(mServiceConn);
		}
	}
}
