/*
 * Activity that loads the login server's news page for the shared GameSDK's game id into an
 * embedded web view.
 */
package sdk;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.game.gamesdk.R;

public class News extends Activity {

	WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);
		GameSDK gameSdk = GameSDK.getInstance(this, null);

		webView = (WebView) findViewById(R.id.webView1);
		// A plain WebViewClient keeps clicked links inside this view rather than opening a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(LoginMod.server() + "/news/?gameId=" + gameSdk.gameId);
	}
}
