/*
 * Holds a user ID and check code through plain getters and setters.
 */
package sdk;

public class UserInfo {
	private String userID, checkCode;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}
}
