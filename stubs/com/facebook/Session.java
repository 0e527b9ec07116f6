package com.facebook;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Facebook SDK 3's Session (the sign-in service is not rebuilt
 * here): the active session opens for the device's Facebook account, the
 * first of AccountManager's type com.facebook.auth.login, and fails to open
 * when there is none.
 */
public class Session {
	public static final String ACCOUNT_TYPE = "com.facebook.auth.login";

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	final Context context;
	final String userName;

	private Session(Context context, String userName) {
		this.context = context;
		this.userName = userName;
	}

	public static Session openActiveSession(Activity activity,
			boolean allowLoginUI, StatusCallback callback) {
		Account[] accounts = AccountManager.get(activity).getAccountsByType(
				ACCOUNT_TYPE);
		Session session = new Session(activity.getApplicationContext(),
				accounts.length == 0 ? null : accounts[0].name);
		if (session.isOpened()) {
			callback.call(session, SessionState.OPENED, null);
		} else {
			callback.call(session, SessionState.CLOSED_LOGIN_FAILED,
					new Exception("no Facebook account on this device"));
		}
		return session;
	}

	public boolean isOpened() {
		return userName != null;
	}
}
