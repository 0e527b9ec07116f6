/*
 * Full launch check. It starts the account server, points sdk.server at it and launches
 * AppActivity with the package's launcher intent. It then idles the main looper until the app
 * starts another activity, builds that screen and prints its class name followed by each view that
 * has an id.
 */
package com.talbedex.TWxxzgl.rd3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import accountserver.AccountServer;

/**
 * The README's start: Android's part and no more. Starts the account server stand-in, points the server setting
 * at it, launches AppActivity with the launcher intent, follows the screen that the app opens and prints it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		AccountServer server = AccountServer.start();
		System.setProperty("sdk.server", server.url());
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(AppActivity.class, launcher).setup();

		Intent next = null;
		// The first screen is opened asynchronously, so the loop polls every 50 ms, running queued
		// main-looper work each time, until a started activity is recorded.
		while (next == null) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(app).getNextStartedActivity();
		}
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		View content = Robolectric.buildActivity(screen, next).setup().get().findViewById(android.R.id.content);
		StringBuilder shown = new StringBuilder("The app shows the " + screen.getSimpleName() + " screen:");
		describe(content, shown);
		// Drops the trailing comma that describe leaves after the last view.
		System.out.println(shown.substring(0, shown.length() - 1));
		server.stop();
	}

	/**
	 * Depth-first walk that appends "ClassName entryName," for each view with a positive id except
	 * the content root itself.
	 */
	private static void describe(View view, StringBuilder shown) {
		if (view.getId() > 0 && view.getId() != android.R.id.content) {
			shown.append(' ').append(view.getClass().getSimpleName()).append(' ')
					.append(view.getResources().getResourceEntryName(view.getId())).append(',');
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			describe(((ViewGroup) view).getChildAt(i), shown);
		}
	}
}
