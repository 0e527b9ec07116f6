/*
 * Registration form that either creates a new account or, when the stored isbundle setting is "1",
 * binds the current account to the typed name, password and email through GameSDK.upgrade.
 * onCreate reads that setting once, picks the matching layout and points both image buttons at
 * onClick. The shared GameSDK instance gets this screen as now_activity, and results go to the
 * SDK's own mRegisterListener rather than to a caller's listener.
 */
package sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.game.gamesdk.R;

public class Apply extends Activity implements View.OnClickListener {

	EditText editID;
	EditText editPassword;
	EditText editPassword2;
	EditText editEmail;
	ImageView apply;
	ImageView back;
	boolean isBundle;
	Pref pref;

	GameSDK gameSdk;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pref = new Pref(this);
		// Any value other than "1" means a plain registration, and isBundle then decides the
		// layout, the server call and where Back leads.
		isBundle = pref.getData("isbundle").equals("1");
		setContentView(isBundle ? R.layout.bundle : R.layout.register);
		gameSdk = GameSDK.getInstance(this, null);
		gameSdk.now_activity = this;

		editID = (EditText) findViewById(R.id.editID);
		editPassword = (EditText) findViewById(R.id.editPassword);
		editPassword2 = (EditText) findViewById(R.id.editPassword2);
		editEmail = (EditText) findViewById(R.id.editEmail);
		apply = (ImageView) findViewById(R.id.imageApply);
		back = (ImageView) findViewById(R.id.imageBack);
		apply.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == apply) {
			String account = editID.getText().toString();
			String password = editPassword.getText().toString();
			String email = editEmail.getText().toString();
			// A password mismatch only shows a toast and sends nothing to the server; the typed
			// email is passed on even when it is empty.
			if (!password.equals(editPassword2.getText().toString()))
				Toast.makeText(this, "兩次輸入的密碼不一致!", Toast.LENGTH_SHORT).show();
			else if (isBundle)
				gameSdk.upgrade(gameSdk.mRegisterListener, account, password, email);
			else
				gameSdk.register(gameSdk.mRegisterListener, account, password, email);
		} else if (v == back) {
			// Back returns to Again while binding and to Login otherwise. CLEAR_TOP clears
			// activities above an existing instance, and finish removes this form.
			Intent intent = new Intent(this, isBundle ? Again.class : Login.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}
}
