/*
 * Registration outcome callback: server LoginInfo on success, code and message otherwise.
 */
package sdk;

public interface GameSDKRegisterListener {
	void onRegisterSuccess(LoginInfo info);

	void onRegisterFail(int code, String message);
}
