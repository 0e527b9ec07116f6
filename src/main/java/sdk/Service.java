/*
 * Shows the page named by the url extra in a WebView with JavaScript enabled. The close image and
 * the back key both clear GameSDK.isWeb and finish, so the SDK knows the page is gone.
 */
package sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.game.gamesdk.R;

public class Service extends Activity implements View.OnClickListener {

	WebView webView;
	ImageView close;

	GameSDK gameSdk;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		gameSdk = GameSDK.getInstance(this, null);

		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		// With a plain WebViewClient, followed links load inside this view instead of an external
		// browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getExtras().getString("url"));
		close = (ImageView) findViewById(R.id.close);
		close.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		gameSdk.isWeb = false;
		finish();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Routing the back key through onClick clears isWeb; returning true stops the default
			// back handling.
			onClick(close);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
