package it.dorlatro.sdk;

import android.content.Context;

import it.dorlatro.sdk.compress.DeviceInfo;

/**
 * Stand-in for the install tracker (an ad service, not rebuilt here): start
 * fills the tracker's device record and reports nothing.
 */
public class Track {
	public static void start(Context context, int id, String key) {
		DeviceInfo.appContext = context.getApplicationContext();
		DeviceInfo.density = context.getResources().getDisplayMetrics().density;
		DeviceInfo.initialized = true;
	}

	public static void setDebugMode(boolean debug) {
	}
}
