/*
 * Drives the SDK's Facebook, Google and Yahoo sign-in against the harness's local account server,
 * using the stubbed Facebook and Google Play classes. Whether a sign-in succeeds is decided
 * beforehand by the accounts on Robolectric's shadow AccountManager, which those stubs read. Each
 * test opens the screens the SDK starts, in order, then checks the stored Pref account, the
 * server's accounts or the recorded events.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.webkit.WebView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.game.gamesdk.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Facebook, Google and Yahoo sign-in, from the Login screen or the game's call. */
public class SignInTest extends SdkHarness {

	/**
	 * The stubbed Session and GoogleApiClient use the first account of the given type, and fail
	 * when there is none.
	 */
	void deviceAccount(String name, String type) {
		shadowOf(AccountManager.get(app)).addAccount(new Account(name, type));
	}

	Login signInFromLogin(int button) throws Exception {
		initialised(true);
		Login login = open(Login.class);
		login.findViewById(button).performClick();
		return login;
	}

	@Test
	public void facebookAccountIsRegisteredAndStored() throws Exception {
		deviceAccount("fan@example.com", "com.facebook.auth.login");
		signInFromLogin(R.id.fb);
		FaceBook facebook = open(FaceBook.class);
		String account = ScreenTest.shown(open(Again.class));
		// The stubbed Graph answer gives the Facebook id as the name's hashCode masked to a
		// non-negative int, and the server adds @facebook for type 1.
		assertEquals(("fan@example.com".hashCode() & 0x7fffffff) + "@facebook", account);
		assertEquals(account, new Pref(app).getData("account"));
		assertTrue(server.has(account));
		assertTrue(facebook.isFinishing());
	}

	@Test
	public void facebookWithoutAccountCloses() throws Exception {
		Login login = signInFromLogin(R.id.fb);
		assertTrue(open(FaceBook.class).isFinishing());
		assertEquals("", new Pref(app).getData("account"));

		GameSDK sdk = GameSDK.getInstance(login, null);
		// With no device account this session is not opened, and facebookLogin must then return
		// without leaving a progress dialog set.
		sdk.facebookLogin(Session.openActiveSession(login, true, new Session.StatusCallback() {
			public void call(Session session, SessionState state, Exception exception) {
			}
		}), this);
		assertNull(sdk.progressDialog);
	}

	@Test
	public void googleAccountIsRegisteredAndStored() throws Exception {
		deviceAccount("player@gmail.com", "com.google");
		signInFromLogin(R.id.google);
		Google google = open(Google.class);
		String account = ScreenTest.shown(open(Again.class));
		// The id comes from the same masked hashCode, here from the stubbed Person.getId, with the
		// suffix the server gives type 2.
		assertEquals(("player@gmail.com".hashCode() & 0x7fffffff) + "@google", account);
		assertEquals(account, new Pref(app).getData("account"));
		assertTrue(google.isFinishing());
	}

	@Test
	public void googleSignInStartedTwiceAnswersOnce() throws Exception {
		deviceAccount("player@gmail.com", "com.google");
		GameSDK sdk = initialised(false);
		sdk.googleLogin(this, sdk.activity);
		sdk.googleLogin(this, sdk.activity);
		// await waits for the register event; comparing the whole list then checks that the second
		// call added no second report.
		assertEquals("[init:false, " + await("register:") + "]", events.toString());
	}

	@Test
	public void googleWithoutAccountFails() throws Exception {
		Login login = signInFromLogin(R.id.google);
		open(Google.class);
		awaitToast("此帳號已經被綁定,請使用其他帳號!");
		assertEquals("", new Pref(app).getData("account"));
		// awaitToast checks only the latest toast, so without this reset the second wait would
		// pass at once on the first toast.
		ShadowToast.reset();
		login.findViewById(R.id.google).performClick();
		open(Google.class);
		awaitToast("此帳號已經被綁定,請使用其他帳號!");
	}

	@Test
	public void yahooRedirectRegistersTheYahooUser() throws Exception {
		initialised(false).yahooLogin(this);
		final Yahoo yahoo = open(Yahoo.class);
		WebView web = (WebView) yahoo.findViewById(R.id.webView1);
		assertEquals(server.url() + "/yahoo/login?gameId=1001", shadowOf(web).getLastLoadedUrl());
		// This callback URL takes the place of Yahoo's redirect, and the client must take it over;
		// the server stores y42 as y42@yahoo because any type other than 1 or 2 gets that suffix.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				server.url() + "/yahoo/callback?id=y42"));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return yahoo.isFinishing();
			}
		});
		assertTrue(server.has("y42@yahoo"));
	}

	@Test
	public void yahooClosedIsCanceled() throws Exception {
		initialised(false).yahooLogin(this);
		Yahoo yahoo = open(Yahoo.class);
		yahoo.findViewById(R.id.close).performClick();
		assertTrue(yahoo.isFinishing());
	}
}
