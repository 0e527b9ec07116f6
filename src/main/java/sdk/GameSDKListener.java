/*
 * One-method callback carrying only whether an SDK request succeeded.
 */
package sdk;

public interface GameSDKListener {
	void onResult(boolean success);
}
