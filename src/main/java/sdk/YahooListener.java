package sdk;

/**
 * Outcome of the Yahoo web sign-in, including the player closing it.
 */
public interface YahooListener {
	void onYahooSuccess(LoginInfo info);

	void onYahooFail(int code, String message);

	void onYahooCanceled();
}
