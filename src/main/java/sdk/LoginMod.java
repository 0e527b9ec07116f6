/*
 * Client for the account server. Each public method maps its arguments to named form fields and
 * sends them through post to server()/api/<method name>. post performs one blocking HTTP POST and
 * turns the JSON answer into a LoginInfo. Every method returns null on any failure, so callers
 * must check for null, and because the calls block they belong off the main thread, as Yahoo does.
 */
package sdk;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帳號伺服器連線; 伺服器位址取自系統屬性 sdk.server
 */
public class LoginMod {
	public static final String SERVER = "http://203.0.113.10";
	public Activity parent;

	/**
	 * The property is read on each call, so setting sdk.server before a request redirects it;
	 * without the property, SERVER is used.
	 */
	public static String server() {
		return System.getProperty("sdk.server", SERVER);
	}

	public LoginInfo Login(String account, String password, String pwMode) {
		return post("Login", "account", account, "password", password,
				"pwMode", pwMode);
	}

	public LoginInfo Register(String account, String password,
			String androidId, String imei, String imsi, String wifiMac,
			String date, String model, String gameId, String gameServerId,
			String email) {
		return post("Register", "account", account, "password", password,
				"androidId", androidId, "imei", imei, "imsi", imsi, "wifiMac",
				wifiMac, "date", date, "model", model, "gameId", gameId,
				"gameServerId", gameServerId, "email", email);
	}

	public LoginInfo fastRegister(String androidId, String imei, String imsi,
			String wifiMac, String date, String model, String gameId,
			String gameServerId) {
		return post("fastRegister", "androidId", androidId, "imei", imei,
				"imsi", imsi, "wifiMac", wifiMac, "date", date, "model", model,
				"gameId", gameId, "gameServerId", gameServerId);
	}

	public LoginInfo Upgrade(String newAccount, String newPassword,
			String account, String password, String email) {
		return post("Upgrade", "newAccount", newAccount, "newPassword",
				newPassword, "account", account, "password", password,
				"email", email);
	}

	/**
	 * This overload sends the ids array as JSON text under ids and scopeId under id. The other
	 * overload sends a single id.
	 */
	public LoginInfo thirdRegister(JSONArray ids, String type,
			String androidId, String imei, String imsi, String wifiMac,
			String date, String model, String gameId, String gameServerId,
			String scopeId) {
		return post("thirdRegister", "ids", ids.toString(), "type", type,
				"androidId", androidId, "imei", imei, "imsi", imsi, "wifiMac",
				wifiMac, "date", date, "model", model, "gameId", gameId,
				"gameServerId", gameServerId, "id", scopeId);
	}

	public LoginInfo thirdRegister(String id, String type, String androidId,
			String imei, String imsi, String wifiMac, String date,
			String model, String gameId, String gameServerId) {
		return post("thirdRegister", "id", id, "type", type, "androidId",
				androidId, "imei", imei, "imsi", imsi, "wifiMac", wifiMac,
				"date", date, "model", model, "gameId", gameId,
				"gameServerId", gameServerId);
	}

	public LoginInfo SetPurchase(String account, String password,
			String pwMode, String itemId, String date, String gameId,
			String gameServerId) {
		return post("SetPurchase", "account", account, "password", password,
				"pwMode", pwMode, "itemId", itemId, "date", date, "gameId",
				gameId, "gameServerId", gameServerId);
	}

	public LoginInfo SetServerID(String account, String password,
			String gameId, String gameServerId, String pwMode) {
		return post("SetServerID", "account", account, "password", password,
				"gameId", gameId, "gameServerId", gameServerId, "pwMode",
				pwMode);
	}

	public LoginInfo actionReport(String account, String gameId,
			String gameServerId, String actionId) {
		return post("actionReport", "account", account, "gameId", gameId,
				"gameServerId", gameServerId, "actionId", actionId);
	}

	/**
	 * params alternate name and value, and a null value is sent as empty. For example,
	 * ("account","a b","password",null) encodes to account=a+b&password=. An odd count makes
	 * params[i + 1] throw, and the catch turns that into null.
	 */
	private LoginInfo post(String method, String... params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < params.length; i += 2) {
				String value = params[i + 1] == null ? "" : params[i + 1];
				body.append(i == 0 ? "" : "&").append(params[i]).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(server()
					+ "/api/" + method).openConnection();
			// Connecting may take up to 5 seconds and each read up to 10, so a dead server answers
			// null within those limits.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();

			// For HTTP error statuses getInputStream throws, so those also end as null.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			// Reads until read returns -1 at end of stream, collecting the whole answer before
			// parsing.
			for (int n; (n = in.read(buffer)) > 0;) {
				answer.write(buffer, 0, n);
			}
			in.close();

			JSONObject json = new JSONObject(answer.toString("UTF-8"));
			LoginInfo info = new LoginInfo();
			// status is required: a missing status throws and yields null. The other fields
			// default to an empty string when absent.
			info.status = json.getString("status");
			info.account = json.optString("account");
			info.password = json.optString("password");
			info.checkCode = json.optString("checkCode");
			info.userID = json.optString("userID");
			info.orderID = json.optString("orderID");
			info.msg = json.optString("msg");
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			if (conn != null) {
				conn.disconnect();
			}
			return null;
		}
	}
}
