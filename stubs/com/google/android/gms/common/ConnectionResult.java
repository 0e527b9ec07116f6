package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

/**
 * Stand-in for Google Play services' ConnectionResult (the sign-in service is
 * not rebuilt here): a failure with no resolution.
 */
public class ConnectionResult {
	/**
	 * Always false here; Play services returns true when the failure carries a resolution.
	 */
	public boolean hasResolution() {
		return false;
	}

	public void startResolutionForResult(Activity activity, int requestCode)
			throws IntentSender.SendIntentException {
		throw new IntentSender.SendIntentException("no resolution");
	}
}
