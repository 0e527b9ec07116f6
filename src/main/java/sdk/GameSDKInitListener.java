/*
 * Callback with one method, onInit, that receives a boolean flag.
 */
package sdk;

public interface GameSDKInitListener {
	void onInit(boolean isFirst);
}
