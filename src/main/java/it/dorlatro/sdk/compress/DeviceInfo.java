/*
 * Holds process-wide static state: device model, OS release, language, country and time zone, all
 * captured once when the class is first loaded, plus mutable flags, a context, a retry counter and
 * two untyped maps that code elsewhere reads and writes.
 */
package it.dorlatro.sdk.compress;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 裝置主檔
 */
public final class DeviceInfo {
	public static float density;
	public static boolean initialized = false;
	public static String pendingToken;
	/**
	 * The offset is taken at class load, includes any daylight saving then in effect, and is
	 * converted from milliseconds to seconds, so UTC+8 gives 28800000 / 1000 = 28800.
	 */
	static int timeZoneOffset = TimeZone.getDefault().getOffset(
			System.currentTimeMillis()) / 1000;
	static String timeZoneId = TimeZone.getDefault().getID();

	static String model = Build.MODEL;
	static String osRelease = Build.VERSION.RELEASE;
	static String language = Locale.getDefault().getLanguage();
	static String country = Locale.getDefault().getCountry();

	static String pendingUrl = null;
	static boolean enabled = true;
	static boolean loading = false;
	static Integer cachedInteger;
	static Boolean cachedFlag;
	public static Context appContext;
	public static int retryCount = 0;
	public static Map pageCache = new HashMap();
	public static Map sessionMap = new HashMap();

}
