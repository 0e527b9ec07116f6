package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for Google Play services' GoogleApiClient (the sign-in service is
 * not rebuilt here): connect() signs in the device's Google account, the first
 * of AccountManager's type com.google, and reports on the main thread
 * onConnected, or onConnectionFailed when there is none; after disconnect()
 * it reports nothing.
 */
public class GoogleApiClient {
	public static final String ACCOUNT_TYPE = "com.google";

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final GoogleApiClient client;

		public Builder(Context context) {
			client = new GoogleApiClient(context);
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			client.callbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(
				OnConnectionFailedListener listener) {
			client.failedListener = listener;
			return this;
		}

		/**
		 * The api and options here, and the scope below, are ignored in this stub; Play services
		 * adds them to what the connection requests.
		 */
		public Builder addApi(Object api, Object options) {
			return this;
		}

		public Builder addScope(Object scope) {
			return this;
		}

		public GoogleApiClient build() {
			return client;
		}
	}

	private final Context context;
	private ConnectionCallbacks callbacks;
	private OnConnectionFailedListener failedListener;
	private Account account;
	private boolean active;

	private GoogleApiClient(Context context) {
		this.context = context;
	}

	public void connect() {
		active = true;
		final Account[] accounts = AccountManager.get(context)
				.getAccountsByType(ACCOUNT_TYPE);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!active) {
					return;
				} else if (accounts.length == 0) {
					failedListener.onConnectionFailed(new ConnectionResult());
				} else {
					account = accounts[0];
					callbacks.onConnected(null);
				}
			}
		});
	}

	public void disconnect() {
		active = false;
		account = null;
	}

	/** The signed-in account, or null before onConnected. */
	public Account getAccount() {
		return account;
	}
}
