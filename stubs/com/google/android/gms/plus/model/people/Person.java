package com.google.android.gms.plus.model.people;

/**
 * Stand-in for Google Play services' Person: the signed-in account's person,
 * whose id is derived from the account's name.
 */
public class Person {
	private final String accountName;

	public Person(String accountName) {
		this.accountName = accountName;
	}

	public String getDisplayName() {
		return accountName.split("@")[0];
	}

	public String getImage() {
		return "";
	}

	public String getId() {
		return String.valueOf(accountName.hashCode() & 0x7fffffff);
	}

	public String getUrl() {
		return "";
	}
}
