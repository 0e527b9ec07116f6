package com.google.android.gms.plus;

import android.accounts.Account;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

/**
 * Stand-in for Google Play services' Plus API (the sign-in service is not
 * rebuilt here): the person and account name of the client's signed-in
 * account.
 */
public final class Plus {
	public static final Object API = "Plus.API";
	public static final Object SCOPE_PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";
	public static final People PeopleApi = new People();
	public static final Accounts AccountApi = new Accounts();

	public static final class People {
		public Person getCurrentPerson(GoogleApiClient client) {
			Account account = client.getAccount();
			return account == null ? null : new Person(account.name);
		}
	}

	public static final class Accounts {
		public String getAccountName(GoogleApiClient client) {
			return client.getAccount() == null ? "" : client.getAccount().name;
		}
	}
}
