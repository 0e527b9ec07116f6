/*
 * Screen with no layout that only starts GameSDK's Google sign-in, reporting to the SDK's
 * registration listener.
 */
package sdk;

import android.app.Activity;
import android.os.Bundle;

public class Google extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameSDK gameSdk = GameSDK.getInstance(this, null);
		gameSdk.now_activity = this;
		gameSdk.googleLogin(gameSdk.mRegisterListener, this);
	}
}
