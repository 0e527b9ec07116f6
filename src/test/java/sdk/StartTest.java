/*
 * Covers two start-up paths: the game's launcher activity on a first run, and two direct init
 * calls, the second made once an account is stored.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.talbedex.TWxxzgl.rd3.AppActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends SdkHarness {

	@Test
	public void launcherFirstRunShowsProgressThenLogin() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(app, AppActivity.class.getName());
		Robolectric.buildActivity(AppActivity.class, launcher).setup();
		// Robolectric gives each test a fresh app, so no opentime is stored and this is a first
		// run, which shows a progress dialog until Login starts.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		open(Login.class);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void firstRunInitialisesThenLaterRunOpensAgainForStoredAccount() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		GameSDK.getInstance(game, this).init(this, true);
		assertEquals("init:true", await("init:"));
		open(Login.class);

		new Pref(game).setData("account", "player1");
		// Clearing events first means the check below sees only the second init, which must report
		// false at once without waiting.
		events.clear();
		GameSDK.getInstance(game, this).init(this, true);
		assertEquals("[init:false]", events.toString());
		assertEquals("player1", ((android.widget.TextView) open(Again.class).findViewById(
				com.game.gamesdk.R.id.textID)).getText().toString());
	}
}
