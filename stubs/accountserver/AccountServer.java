package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SDK's account server (a game's server, not rebuilt here):
 * a small HTTP server on 127.0.0.1 that answers sdk.LoginMod at /api/<call>
 * from in-memory accounts. Success is status "00000", every failure a
 * numeric status.
 */
public class AccountServer implements HttpHandler {
	public static final String OK = "00000";
	public static final String TAKEN = "1001";
	public static final String WRONG_PASSWORD = "1002";
	public static final String EMPTY = "1003";

	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, Integer> userIds = new HashMap<String, Integer>();
	private int nextId = 1000;
	private HttpServer http;

	public static AccountServer start() throws IOException {
		AccountServer server = new AccountServer();
		server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.http.createContext("/api/", server);
		server.http.start();
		return server;
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public synchronized boolean has(String account) {
		return passwords.containsKey(account);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : body.toString("UTF-8").split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		String call = exchange.getRequestURI().getPath().substring("/api/".length());
		byte[] answer;
		try {
			answer = answer(call, params).toString().getBytes("UTF-8");
		} catch (JSONException e) {
			throw new IOException(e);
		}
		exchange.sendResponseHeaders(200, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	private synchronized JSONObject answer(String call, Map<String, String> p)
			throws JSONException {
		String account = p.containsKey("account") ? p.get("account") : "";
		boolean signedIn = has(account)
				&& passwords.get(account).equals(p.get("password"));
		if (call.equals("Register")) {
			if (account.isEmpty() || p.get("password").isEmpty()) {
				return status(EMPTY);
			}
			return has(account) ? status(TAKEN) : create(account, p.get("password"));
		} else if (call.equals("fastRegister")) {
			return create(nextId + "@fast", token());
		} else if (call.equals("thirdRegister")) {
			String id = p.get("id");
			String type = p.get("type");
			if (id.isEmpty()) {
				return status(EMPTY);
			}
			String name = id + (type.equals("1") ? "@facebook"
					: type.equals("2") ? "@google" : "@yahoo");
			return has(name) ? info(name) : create(name, token());
		} else if (call.equals("Login")) {
			return signedIn ? info(account).put("checkCode", token()) : status(WRONG_PASSWORD);
		} else if (call.equals("Upgrade")) {
			String newAccount = p.get("newAccount");
			if (!signedIn) {
				return status(WRONG_PASSWORD);
			} else if (newAccount.isEmpty() || p.get("newPassword").isEmpty()) {
				return status(EMPTY);
			} else if (has(newAccount)) {
				return status(TAKEN);
			}
			userIds.put(newAccount, userIds.remove(account));
			passwords.remove(account);
			passwords.put(newAccount, p.get("newPassword"));
			return info(newAccount);
		} else if (call.equals("SetPurchase")) {
			return signedIn ? status(OK).put("orderID", "GPA." + nextId++)
					.put("msg", token()) : status(WRONG_PASSWORD);
		} else if (call.equals("SetServerID")) {
			return status(signedIn ? OK : WRONG_PASSWORD);
		}
		return status(has(account) ? OK : WRONG_PASSWORD);
	}

	private JSONObject create(String account, String password) throws JSONException {
		passwords.put(account, password);
		userIds.put(account, nextId++);
		return info(account);
	}

	private JSONObject info(String account) throws JSONException {
		return status(OK).put("account", account)
				.put("password", passwords.get(account))
				.put("userID", String.valueOf(userIds.get(account)));
	}

	private static JSONObject status(String status) throws JSONException {
		return new JSONObject().put("status", status);
	}

	private static String token() {
		return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
	}
}
