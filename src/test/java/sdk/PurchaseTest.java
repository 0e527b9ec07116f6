/*
 * Tests a purchase from the server's order through Play billing. Each purchase registers a player,
 * asks GameSDK to buy an item and opens the resulting GameSDKPurchase screen. The tests then check
 * its extras, the outcome callback, the finishing state and the service unbinding.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Buying an item: the server's order, then Play's billing (its stand-in answers unpaid unless a test sets it). */
public class PurchaseTest extends SdkHarness {

	/**
	 * The paid flag is static, so it is reset after every test to keep one test's setting from
	 * leaking into the next.
	 */
	@After
	public void unpaid() {
		IInAppBillingService.Stub.setPaid(false);
	}

	/**
	 * Registers player1, places the order and returns the purchase screen that the order started.
	 */
	GameSDKPurchase order(String itemId) throws Exception {
		GameSDK sdk = initialised(false);
		sdk.register(this, "player1", "secret1", "");
		await("register");
		sdk.purchase(this, itemId);
		return open(GameSDKPurchase.class);
	}

	@Test
	public void unpaidPurchaseIsCanceled() throws Exception {
		GameSDKPurchase purchase = order("gem100");
		assertEquals("gem100", purchase.getIntent().getStringExtra("ItemID"));
		// The order ID must start with GPA., and the auth code must be 16 characters long.
		assertTrue(purchase.getIntent().getStringExtra("orderID").startsWith("GPA."));
		assertEquals(16, purchase.getIntent().getStringExtra("authCode").length());
		// An unpaid answer ends as a cancellation, and the screen finishes through report.
		assertEquals("canceled", await("canceled"));
		assertTrue(purchase.isFinishing());
	}

	@Test
	public void paidPurchaseFinishesWithThePurchaseData() throws Exception {
		IInAppBillingService.Stub.setPaid(true);
		GameSDKPurchase purchase = order("gem100");
		String orderId = purchase.getIntent().getStringExtra("orderID");
		// The intent Play's purchase screen was started with is fed back as the result data for
		// REQUEST_BUY.
		shadowOf(purchase).callOnActivityResult(GameSDKPurchase.REQUEST_BUY, Activity.RESULT_OK,
				shadowOf(app).getNextStartedActivity());
		JSONObject json = new JSONObject(await("paid:").substring("paid:".length()));
		assertEquals("gem100", json.getString("productId"));
		// developerPayload equals the order ID, because buy passes orderId as the payload.
		assertEquals(orderId, json.getString("developerPayload"));
		assertTrue(purchase.isFinishing());
	}

	@Test
	public void playerLeavingThePurchaseScreenCancels() throws Exception {
		IInAppBillingService.Stub.setPaid(true);
		GameSDKPurchase purchase = order("gem100");
		// RESULT_CANCELED with no data reaches the cancellation branch of onActivityResult.
		shadowOf(purchase).callOnActivityResult(GameSDKPurchase.REQUEST_BUY, Activity.RESULT_CANCELED, null);
		assertEquals("canceled", await("canceled"));
	}

	@Test
	public void purchaseScreenUnbindsBillingThatDisconnected() throws Exception {
		ActivityController<GameSDKPurchase> screen = Robolectric.buildActivity(GameSDKPurchase.class,
				order("gem100").getIntent()).setup();
		// A disconnect clears mService but not mBound, so destroying the screen must still unbind
		// the connection.
		screen.get().mServiceConn.onServiceDisconnected(null);
		screen.destroy();
		assertTrue(shadowOf(app).getUnboundServiceConnections().contains(screen.get().mServiceConn));
	}

	@Test
	public void refusedOrderIsATransactionError() throws Exception {
		GameSDK sdk = initialised(false);
		// A purchase without a registered account is refused by the server with code 1002; with
		// the server stopped, the error code is 0.
		sdk.purchase(this, "gem100");
		assertEquals("error:1002", await("error"));
		events.clear();
		server.stop();
		sdk.purchase(this, "gem100");
		assertEquals("error:0", await("error"));
	}
}
