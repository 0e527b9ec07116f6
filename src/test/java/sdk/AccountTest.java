/*
 * Exercises GameSDK's account calls directly against the account server, without the SDK's
 * screens. Each test checks the callback text, the stored Pref values and, where relevant, which
 * accounts the server holds.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The account calls that a game makes on GameSDK without the SDK's screens. */
public class AccountTest extends SdkHarness {

	@Test
	public void registerThenLoginAnswersUserIdAndCheckCode() throws Exception {
		GameSDK sdk = initialised(false);
		sdk.register(this, "player1", "secret1", "p1@example.com");
		assertEquals("register:player1", await("register"));
		assertEquals("player1", new Pref(app).getData("account"));

		sdk.login(this, "player1", "secret1");
		// A login answer carries a numeric user ID and a 16-character check code, for example
		// login:1000:abcdefgh12345678.
		assertTrue(await("login").matches("login:\\d+:\\w{16}"));
	}

	@Test
	public void login2StoresTheAccountAndItsCheckCode() throws Exception {
		GameSDK sdk = initialised(false);
		sdk.register(this, "player1", "secret1", "");
		await("register");
		// Clearing the stored account and the recorded events shows that login2 itself stores the
		// account and check code. It reports through the register callback, not login.
		new Pref(app).setData("account", "");
		events.clear();

		sdk.login2(this, "player1", "secret1");
		assertEquals("register:player1", await("register"));
		assertEquals("player1", new Pref(app).getData("account"));
		assertEquals(16, new Pref(app).getData("checkCode").length());
	}

	@Test
	public void wrongPasswordToastsAndDoesNotLogIn() throws Exception {
		GameSDK sdk = initialised(false);
		sdk.register(this, "player1", "secret1", "");
		await("register");
		sdk.login(this, "player1", "wrong");
		awaitToast("帳號或密碼錯誤,登入失敗!");
		// A refused password produces only a toast; no login event may be recorded.
		assertFalse(events.toString().contains("login:"));
	}

	@Test
	public void takenNameIsRefused() throws Exception {
		GameSDK sdk = initialised(false);
		sdk.register(this, "player1", "secret1", "");
		await("register");
		sdk.register(this, "player1", "other", "");
		// A second registration of the same name fails with code 1001 and the server's message.
		assertEquals("registerFail:1001:此帳號已經註冊,請使用其他帳號!", await("registerFail"));
	}

	@Test
	public void guestAccountIsStoredAsAccountAndFastAccount() throws Exception {
		initialised(false).fastregister(this);
		// A guest name ends in @fast and is stored under both account and fastaccount.
		String guest = await("register").substring("register:".length());
		assertTrue(guest.endsWith("@fast"));
		assertEquals(guest, new Pref(app).getData("account"));
		assertEquals(guest, new Pref(app).getData("fastaccount"));
	}

	@Test
	public void boundGuestIsRenamedAndNoLongerFast() throws Exception {
		GameSDK sdk = initialised(false);
		sdk.fastregister(this);
		String guest = await("register").substring("register:".length());
		events.clear();

		// Upgrading a guest renames it on the server and locally: account becomes player2,
		// fastaccount is cleared and pwMode becomes "1".
		sdk.upgrade(this, "player2", "secret2", "p2@example.com");
		assertEquals("register:player2", await("register"));
		Pref pref = new Pref(app);
		assertEquals("player2", pref.getData("account"));
		assertEquals("", pref.getData("fastaccount"));
		assertEquals("1", pref.getData("pwMode"));
		assertTrue(server.has("player2"));
		assertFalse(server.has(guest));
	}

	@Test
	public void guestCannotBeBoundToATakenName() throws Exception {
		GameSDK sdk = initialised(false);
		sdk.register(this, "player1", "secret1", "");
		await("register");
		sdk.fastregister(this);
		// Events were not cleared after the player1 registration, so a narrower prefix than
		// register is awaited for the guest's event.
		await("register:1");
		sdk.upgrade(this, "player1", "secret2", "");
		// The failure text is registerFail:code:message, so field 1 is the code; binding to a
		// taken name keeps the guest account stored.
		assertEquals(1001, Integer.parseInt(await("registerFail").split(":")[1]));
		assertTrue(new Pref(app).getData("account").endsWith("@fast"));
	}

	@Test
	public void serverIdAndActionAreReported() throws Exception {
		GameSDK sdk = initialised(false);
		sdk.register(this, "player1", "secret1", "");
		await("register");
		sdk.setServerID(this, "s1");
		// setServerID and actionReport each answer through the one-flag result callback, true on
		// success.
		assertEquals("result:true", await("result"));
		events.clear();
		sdk.actionReport(this, "tutorial");
		assertEquals("result:true", await("result"));
	}

	@Test
	public void unreachableServerAnswersFalse() throws Exception {
		GameSDK sdk = initialised(false);
		// With the server stopped, LoginMod returns null and both calls answer false.
		server.stop();
		sdk.setServerID(this, "s1");
		assertEquals("result:false", await("result"));
		events.clear();
		sdk.actionReport(this, "tutorial");
		assertEquals("result:false", await("result"));
	}
}
