package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import accountserver.AccountServer;

/** Each test gets a new account server stand-in, a new GameSDK and a recorder of what the SDK reports. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkHarness implements GameSDKInitListener, GameSDKLoginListener,
		GameSDKRegisterListener, GameSDKPurchaseListener, GameSDKListener {
	AccountServer server;
	Application app;
	/**
	 * Listeners may be called off the test thread while await reads the list; copy-on-write avoids
	 * ConcurrentModificationException.
	 */
	final List<String> events = new CopyOnWriteArrayList<String>();

	@Before
	public void startServer() throws Exception {
		server = AccountServer.start();
		// The server binds a new free port each test, so its URL is set again.
		System.setProperty("sdk.server", server.url());
		// Clears GameSDK's static singleton so getInstance builds a new one per test.
		Field sdk = GameSDK.class.getDeclaredField("instance");
		sdk.setAccessible(true);
		sdk.set(null, null);
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** A game activity whose SDK was opened before (a later run), initialised with the SDK's screens or without. */
	GameSDK initialised(boolean isShow) {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// A stored opentime makes init treat this as a later run, so onInit reports false.
		new Pref(game).setData("opentime", "2026-12-01 10:00:00");
		GameSDK sdk = GameSDK.getInstance(game, this);
		sdk.init(this, isShow);
		return sdk;
	}

	/** Runs the main looper, while the SDK's threads talk to the server, until done holds. */
	void waitUntil(Callable<Boolean> done) throws Exception {
		// At most 300 rounds of 20 ms, about 6 s, before the assert fails.
		for (int i = 0; i < 300 && !done.call(); i++) {
			Thread.sleep(20);
			// Main-looper work, such as the Google stub's posted connect result, is run here by
			// idling the looper.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	/** Waits for the SDK to report an event that starts with prefix, and returns it. */
	String await(final String prefix) throws Exception {
		final String[] found = new String[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (String event : events) {
					// Keeps the last match in list order, so the latest matching event is
					// returned.
					found[0] = event.startsWith(prefix) ? event : found[0];
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	/** Waits for the latest toast to say text. */
	void awaitToast(final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Runs the main looper until the app starts a screen, checks that it is the one expected and opens it. */
	<T extends Activity> T open(Class<T> screen) throws InterruptedException {
		Intent intent = null;
		// getNextStartedActivity removes what it returns, so screens must be opened in the order
		// they were started.
		for (int i = 0; i < 300 && intent == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			intent = shadowOf(app).getNextStartedActivity();
			Thread.sleep(intent == null ? 20 : 0);
		}
		assertNotNull("no screen started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public void onInit(boolean isFirst) {
		events.add("init:" + isFirst);
	}

	public void onLoginSuccess(UserInfo userInfo) {
		events.add("login:" + userInfo.getUserID() + ":" + userInfo.getCheckCode());
	}

	public void onLoginFail(int code, String message) {
		events.add("loginFail:" + code);
	}

	public void onRegisterSuccess(LoginInfo info) {
		events.add("register:" + info.getAccount());
	}

	public void onRegisterFail(int code, String message) {
		events.add("registerFail:" + code + ":" + message);
	}

	public void onTransactionFinished(JSONObject json) {
		events.add("paid:" + json);
	}

	public void onTransactionError(int code, String message) {
		events.add("error:" + code);
	}

	public void onPurchaseCanceled() {
		events.add("canceled");
	}

	public void onResult(boolean success) {
		events.add("result:" + success);
	}
}
