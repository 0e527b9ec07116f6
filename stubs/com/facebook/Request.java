package com.facebook;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for Facebook SDK 3's Request (the Graph API is not reached here):
 * /me/ids_for_business answers in the Graph API's shape for the session's
 * user and the app id of the manifest's com.facebook.sdk.ApplicationId; the
 * callback arrives on the main thread.
 */
public class Request {
	public interface Callback {
		void onCompleted(Response response);
	}

	private final Session session;
	private final String graphPath;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters,
			HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.callback = callback;
	}

	public void executeAsync() {
		final Response response = new Response(answer());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onCompleted(response);
			}
		});
	}

	private String answer() {
		try {
			if (!session.isOpened() || !graphPath.equals("/me/ids_for_business")) {
				return new JSONObject().put("error", new JSONObject().put(
						"message", "unsupported request " + graphPath)).toString();
			}
			String appId = session.context.getPackageManager()
					.getApplicationInfo(session.context.getPackageName(),
							PackageManager.GET_META_DATA).metaData
					.get("com.facebook.sdk.ApplicationId").toString();
			JSONObject id = new JSONObject()
					.put("id", String.valueOf(session.userName.hashCode() & 0x7fffffff))
					.put("app", new JSONObject().put("id", appId));
			return new JSONObject().put("data", new JSONArray().put(id)).toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
