/*
 * Login outcome callback: user details on success, code and message otherwise.
 */
package sdk;

public interface GameSDKLoginListener {
	void onLoginSuccess(UserInfo userInfo);

	void onLoginFail(int code, String message);
}
