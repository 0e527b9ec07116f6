/*
 * Drives the SDK's screens as a player would, by typing into fields, clicking views, pressing keys
 * and dispatching touches. Each test checks which screen opens next, what the Again screen shows,
 * the stored Pref values and the server's accounts. Small helpers build Again for a given stored
 * account and read view positions and drawables.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.gamesdk.R;
import com.talbedex.TWxxzgl.rd3.AppActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The SDK's own screens, driven through their views as a player would. */
public class ScreenTest extends SdkHarness {

	static void type(android.app.Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Again shows the current account name in textID.
	 */
	static String shown(android.app.Activity again) {
		return ((TextView) again.findViewById(R.id.textID)).getText().toString();
	}

	/**
	 * Registers the account on the server directly and stores it with an opentime value, so the
	 * SDK starts as for a returning player; the null device fields are sent as empty.
	 */
	void storeAccount(String account, String password) {
		new LoginMod().Register(account, password, null, null, null, null, null, null, null, null, null);
		Pref pref = new Pref(app);
		pref.setData("opentime", "2026-12-01 10:00:00");
		pref.setData("account", account);
		pref.setData("password", password);
	}

	@Test
	public void loginScreenSignsInAndOpensAgain() throws Exception {
		new LoginMod().Register("player1", "secret1", null, null, null, null, null, null, null, null, null);
		initialised(true);
		Login login = open(Login.class);
		type(login, R.id.editID, "player1");
		type(login, R.id.editPassword, "secret1");
		login.findViewById(R.id.login).performClick();
		// A successful login closes Login and opens Again showing the account.
		assertEquals("player1", shown(open(Again.class)));
		assertTrue(login.isFinishing());
	}

	@Test
	public void registerFormNeedsMatchingPasswordsThenOpensAgain() throws Exception {
		initialised(true);
		open(Login.class).findViewById(R.id.register).performClick();
		Apply apply = open(Apply.class);
		type(apply, R.id.editID, "player1");
		type(apply, R.id.editPassword, "secret1");
		type(apply, R.id.editPassword2, "secret2");
		apply.findViewById(R.id.imageApply).performClick();
		// Mismatched passwords only toast, so the server must not have the account yet.
		awaitToast("兩次輸入的密碼不一致!");
		assertFalse(server.has("player1"));

		type(apply, R.id.editPassword2, "secret1");
		apply.findViewById(R.id.imageApply).performClick();
		// Retyping the second password and clicking again registers the account and opens Again.
		assertEquals("player1", shown(open(Again.class)));
		assertTrue(server.has("player1"));
	}

	@Test
	public void applyBackReturnsToLoginOrToAgainWhenBinding() throws Exception {
		// With isbundle "1", Back returns to Again; with "0", it returns to Login.
		new Pref(app).setData("isbundle", "1");
		Apply bundle = Robolectric.buildActivity(Apply.class).setup().get();
		bundle.findViewById(R.id.imageBack).performClick();
		open(Again.class);
		assertTrue(bundle.isFinishing());

		new Pref(app).setData("isbundle", "0");
		Robolectric.buildActivity(Apply.class).setup().get().findViewById(R.id.imageBack).performClick();
		open(Login.class);
	}

	@Test
	public void againLockBindsTheGuestThroughTheBundleForm() throws Exception {
		RuntimeEnvironment.setQualifiers("+land");
		GameSDK sdk = initialised(true);
		open(Login.class);
		sdk.fastregister(this);
		Again again = open(Again.class);
		String guest = shown(again);
		// Lock on Again opens Apply in binding mode, and submitting the form renames the guest and
		// clears fastaccount.
		again.findViewById(R.id.lock).performClick();
		Apply apply = open(Apply.class);
		type(apply, R.id.editID, "player2");
		type(apply, R.id.editPassword, "secret2");
		type(apply, R.id.editPassword2, "secret2");
		apply.findViewById(R.id.imageApply).performClick();
		assertEquals("player2", shown(open(Again.class)));
		assertFalse(server.has(guest));
		assertEquals("", new Pref(app).getData("fastaccount"));
	}

	Again again(String account) {
		new Pref(app).setData("account", account);
		return Robolectric.buildActivity(Again.class).setup().get();
	}

	static int background(Again again) {
		return shadowOf(((ImageView) again.findViewById(R.id.back)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Builds the view's box from its RelativeLayout margins and its explicit width and height.
	 */
	static Rect at(Again again, int id) {
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) again.findViewById(id).getLayoutParams();
		return new Rect(p.leftMargin, p.topMargin, p.leftMargin + p.width, p.topMargin + p.height);
	}

	/**
	 * News must sit inside layout1, and Play, Change and Service must not overlap pairwise.
	 */
	static void buttonsApartAndOnScreen(Again again) {
		assertTrue(at(again, R.id.layout1).contains(at(again, R.id.news)));
		assertFalse(Rect.intersects(at(again, R.id.play), at(again, R.id.change)));
		assertFalse(Rect.intersects(at(again, R.id.service), at(again, R.id.change)));
		assertFalse(Rect.intersects(at(again, R.id.play), at(again, R.id.service)));
	}

	@Test
	public void againFormsForGuestAndNormalAccountInPortraitAndLandscape() {
		// In portrait the lock button is visible for a normal account and hidden for a guest; in
		// landscape it is the other way round, with bg_c2 as the background for a guest and bg_c1
		// for a normal account.
		assertEquals(View.VISIBLE, again("player1").findViewById(R.id.lock).getVisibility());
		assertEquals(View.INVISIBLE, again("1000@fast").findViewById(R.id.lock).getVisibility());
		buttonsApartAndOnScreen(again("player1"));
		buttonsApartAndOnScreen(again("1000@fast"));

		RuntimeEnvironment.setQualifiers("+land");
		Again guest = again("1000@fast");
		assertEquals(View.VISIBLE, guest.findViewById(R.id.lock).getVisibility());
		assertEquals(R.drawable.bg_c2, background(guest));
		Again normal = again("player1");
		assertEquals(View.INVISIBLE, normal.findViewById(R.id.lock).getVisibility());
		assertEquals(R.drawable.bg_c1, background(normal));
	}

	@Test
	public void buttonWordsShowOnlyWithTheirButtons() throws Exception {
		RuntimeEnvironment.setQualifiers("+land");
		// In landscape the lock caption follows the lock button's visibility.
		assertEquals(View.VISIBLE, again("1000@fast").findViewById(R.id.textLock).getVisibility());
		assertEquals(View.INVISIBLE, again("player1").findViewById(R.id.textLock).getVisibility());

		GameSDK sdk = initialised(false);
		sdk.CreateView();
		View menu = sdk.myView.findViewById(R.id.menu);
		assertEquals(View.INVISIBLE, menu.getVisibility());
		// A tap at (50, 50) opens the floating view's menu, and a tap at x = 700 scaled by xradio
		// closes it again.
		touch(sdk.myView, MotionEvent.ACTION_DOWN, 50, 50);
		touch(sdk.myView, MotionEvent.ACTION_UP, 50, 50);
		assertEquals(View.VISIBLE, menu.getVisibility());
		touch(sdk.myView, MotionEvent.ACTION_DOWN, (float) (700 * sdk.xradio), 10);
		touch(sdk.myView, MotionEvent.ACTION_UP, (float) (700 * sdk.xradio), 10);
		assertEquals(View.INVISIBLE, menu.getVisibility());
	}

	@Test
	public void againPlayLogsInAndClosesAgain() throws Exception {
		storeAccount("player1", "secret1");
		initialised(true);
		Again again = open(Again.class);
		again.findViewById(R.id.play).performClick();
		// Play logs in with the stored account and closes Again.
		assertTrue(await("login:").matches("login:\\d+:\\w+"));
		assertTrue(again.isFinishing());
	}

	@Test
	public void laterRunOpensNewsOnceAndAgainsNewsButtonOpensItAgain() throws Exception {
		storeAccount("player1", "secret1");
		initialised(true);
		Again again = open(Again.class);
		News news = open(News.class);
		// News loads the server's news page for gameId 1001 and leaves isinit at "0"; the news
		// button on Again opens it again.
		assertEquals(server.url() + "/news/?gameId=1001",
				shadowOf((WebView) news.findViewById(R.id.webView1)).getLastLoadedUrl());
		assertEquals("0", new Pref(app).getData("isinit"));
		again.findViewById(R.id.news).performClick();
		open(News.class);
	}

	@Test
	public void againServiceOpensThePrivacyPageWhoseCloseClearsIsWeb() throws Exception {
		RuntimeEnvironment.setQualifiers("+land");
		storeAccount("player1", "secret1");
		GameSDK sdk = initialised(true);
		open(Again.class).findViewById(R.id.service).performClick();
		Service service = open(Service.class);
		// isWeb is set while the service page is shown, and the close button clears it and
		// finishes the page.
		assertTrue(sdk.isWeb);
		assertEquals("http://www.portal.example/service/privacy",
				shadowOf((WebView) service.findViewById(R.id.webView1)).getLastLoadedUrl());
		service.findViewById(R.id.close).performClick();
		assertFalse(sdk.isWeb);
		assertTrue(service.isFinishing());

		// Service on Again also opens the page in portrait.
		RuntimeEnvironment.setQualifiers("+port");
		again("player1").findViewById(R.id.service).performClick();
		open(Service.class);
	}

	@Test
	public void againChangeOpensLoginAndBackKeyAsksBeforeLeaving() throws Exception {
		storeAccount("player1", "secret1");
		initialised(true);
		Again again = open(Again.class);
		// Change opens Login.
		again.findViewById(R.id.change).performClick();
		open(Login.class);

		again = again("player1");
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Back shows a confirmation dialog: the negative button keeps Again open, and the positive
		// one finishes it.
		assertEquals("確定離開遊戲?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(again.isFinishing());
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(again.isFinishing());
	}

	static void touch(View view, int action, float x, float y) {
		// The event uses down time and event time 0 and no meta state.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void floatingMenuAfterLoginFromTheStartOpensPagesAndSnapsToASide() throws Exception {
		storeAccount("player1", "secret1");
		// Starts from the launcher intent with a stored account, so Again and News open, and Play
		// then attaches the floating view.
		Robolectric.buildActivity(AppActivity.class, new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		Again again = open(Again.class);
		open(News.class);
		again.findViewById(R.id.play).performClick();
		final GameSDK sdk = GameSDK.getInstance(again, null);
		// The floating view is attached asynchronously after login, so the test waits until it has
		// a parent.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return sdk.myView != null && sdk.myView.getParent() != null;
			}
		});
		assertTrue(again.isFinishing());
		View star = sdk.myView;
		assertEquals(View.INVISIBLE, sdk.gift.getVisibility());
		// A tap at (150, 150) leaves the gift hidden, and the following tap at (50, 50) shows it.
		touch(star, MotionEvent.ACTION_DOWN, 150, 150);
		touch(star, MotionEvent.ACTION_UP, 150, 150);
		touch(star, MotionEvent.ACTION_DOWN, 50, 50);
		touch(star, MotionEvent.ACTION_UP, 50, 50);
		assertEquals(View.VISIBLE, sdk.gift.getVisibility());

		// A tap at (20, 10) opens the service page, and the back key there clears isWeb.
		touch(star, MotionEvent.ACTION_DOWN, 20, 10);
		touch(star, MotionEvent.ACTION_UP, 20, 10);
		Service service = open(Service.class);
		assertEquals("http://203.0.113.10/service/webcs",
				shadowOf((WebView) service.findViewById(R.id.webView1)).getLastLoadedUrl());
		service.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(sdk.isWeb);

		// A tap at (120, 10) hides the gift again.
		touch(star, MotionEvent.ACTION_DOWN, 120, 10);
		touch(star, MotionEvent.ACTION_UP, 120, 10);
		assertEquals(View.INVISIBLE, sdk.gift.getVisibility());
		// A drag from x 50 to 60 with a pause ends with the view at x 0 and way set to 1.
		touch(star, MotionEvent.ACTION_DOWN, 50, 50);
		touch(star, MotionEvent.ACTION_MOVE, 60, 50);
		Thread.sleep(200);
		touch(star, MotionEvent.ACTION_UP, 60, 50);
		assertEquals(0, sdk.params.x);
		assertEquals(1, sdk.way);

		// release detaches the floating view from its parent.
		sdk.release();
		assertEquals(null, star.getParent());
	}
}
