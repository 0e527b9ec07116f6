/*
 * Read-only holder of a login or order result; its fields can be set only from the sdk package,
 * and each getter may return null.
 */
package sdk;

public class LoginInfo {
	String status, account, password, checkCode, userID, orderID, msg;

	public String getStatus() {
		return status;
	}

	public String getAccount() {
		return account;
	}

	public String getPassword() {
		return password;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public String getUserID() {
		return userID;
	}

	public String getOrderID() {
		return orderID;
	}

	public String getMsg() {
		return msg;
	}
}
