/*
 * Activity that opens the active Facebook session on creation and hands an opened session to the
 * shared GameSDK's Facebook login.
 */
package sdk;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.Session;
import com.facebook.SessionState;

public class FaceBook extends Activity {

	GameSDK gameSdk;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameSdk = GameSDK.getInstance(this, null);
		// This activity is registered as the SDK's current one before the session is opened, so it
		// is already set when the callback runs.
		gameSdk.now_activity = this;
		Session.openActiveSession(this, true, new Session.StatusCallback() {
			@Override
			public void call(Session session, SessionState state,
					Exception exception) {
				if (session.isOpened()) {
					gameSdk.facebookLogin(session, gameSdk.mRegisterListener);
				} else {
					// Any state other than opened, including a failed login, closes this activity
					// without calling the SDK.
					finish();
				}
			}
		});
	}
}
