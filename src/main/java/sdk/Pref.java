/*
 * Stores strings in the app's private preferences file named GameSDK; a missing key reads as an
 * empty string.
 */
package sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {
	private SharedPreferences settings;

	public Pref(Context context) {
		settings = context.getSharedPreferences("GameSDK", Context.MODE_PRIVATE);
	}

	public String getData(String key) {
		return settings.getString(key, "");
	}

	public void setData(String key, String value) {
		settings.edit().putString(key, value).commit();
	}
}
