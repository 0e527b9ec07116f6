/*
 * Sign-in screen. The login button sends the typed account and password through GameSDK.login2,
 * and the Google and Facebook buttons hand over to the SDK's matching flows. The register button
 * opens the Apply form in new-account mode. Every path reports to the SDK's own listeners, and
 * this screen becomes GameSDK's now_activity.
 */
package sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.game.gamesdk.R;

public class Login extends Activity implements View.OnClickListener {

	EditText editID;
	EditText editPassword;
	ImageView login;
	ImageView register;
	ImageView google;
	ImageView fb;
	Pref pref;

	GameSDK gameSdk;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		gameSdk = GameSDK.getInstance(this, null);
		gameSdk.now_activity = this;
		pref = new Pref(this);

		editID = (EditText) findViewById(R.id.editID);
		editPassword = (EditText) findViewById(R.id.editPassword);
		login = (ImageView) findViewById(R.id.login);
		register = (ImageView) findViewById(R.id.register);
		google = (ImageView) findViewById(R.id.google);
		fb = (ImageView) findViewById(R.id.fb);
		login.setOnClickListener(this);
		register.setOnClickListener(this);
		google.setOnClickListener(this);
		fb.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Login goes through login2 and mloginListener, while the Google and Facebook paths report
		// through mRegisterListener.
		if (v == login)
			gameSdk.login2(gameSdk.mloginListener, editID.getText().toString(),
					editPassword.getText().toString());
		else if (v == register) {
			// Resetting isbundle makes Apply show the registration layout and call register
			// instead of upgrade, whatever a previous binding left stored.
			pref.setData("isbundle", "0");

			Intent intent = new Intent(this, Apply.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else if (v == google)
			gameSdk.google(gameSdk.mRegisterListener);
		else if (v == fb)
			gameSdk.facebook(gameSdk.mRegisterListener);
	}
}
