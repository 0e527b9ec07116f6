/*
 * Purchase outcome callback: purchase JSON, error code and message, or cancellation.
 */
package sdk;

import org.json.JSONObject;

public interface GameSDKPurchaseListener {
	void onTransactionFinished(JSONObject json);

	void onTransactionError(int code, String message);

	void onPurchaseCanceled();
}
