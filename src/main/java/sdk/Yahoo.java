/*
 * Yahoo sign-in through a WebView. It loads the server's Yahoo login page with the game's gameId
 * and watches navigation for the server's callback URL. When the callback arrives, it takes the id
 * query parameter, registers it as a third-party account on a worker thread, then reports success
 * or failure to GameSDK on the UI thread and closes. The close button reports cancellation
 * instead.
 */
package sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.game.gamesdk.R;

import java.text.SimpleDateFormat;

public class Yahoo extends Activity implements View.OnClickListener {

	WebView webView;
	ImageView close;

	GameSDK gameSdk;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yahoo);
		gameSdk = GameSDK.getInstance(this, null);

		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Other URLs load normally; the callback URL is consumed here and never loaded.
				if (!url.startsWith(LoginMod.server() + "/yahoo/callback")) {
					return false;
				}
				// A callback without an id passes null, which post sends as an empty value.
				register(Uri.parse(url).getQueryParameter("id"));
				return true;
			}
		});
		webView.loadUrl(LoginMod.server() + "/yahoo/login?gameId=" + gameSdk.gameId);
		close = (ImageView) findViewById(R.id.close);
		close.setOnClickListener(this);
	}

	private void register(final String id) {
		// LoginMod blocks on the network, so the call runs off the main thread; the results are
		// posted back with runOnUiThread.
		new Thread() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void run() {
				SimpleDateFormat sDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String date = sDateFormat.format(new java.util.Date());

				LoginMod lm = new LoginMod();
				lm.parent = Yahoo.this;
				// Device fields come from the shared GameSDK instance, and the type is sent as
				// "3".
				final LoginInfo info = lm.thirdRegister(id, "3",
						gameSdk.androidId, gameSdk.imei, gameSdk.imsi,
						gameSdk.wifiMac, date, gameSdk.model, gameSdk.gameId,
						gameSdk.gameServerId);
				runOnUiThread(new Runnable() {
					public void run() {
						// null is LoginMod's sign for any request failure, reported here as code
						// 0.
						if (info == null) {
							gameSdk.onYahooFail(0, "Server Error");
						} else {
							gameSdk.onYahooSuccess(info);
						}
						finish();
					}
				});
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		gameSdk.onYahooCanceled();
		finish();
	}
}
