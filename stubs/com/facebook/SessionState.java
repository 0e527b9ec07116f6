package com.facebook;

/** Stand-in for Facebook SDK 3's SessionState. */
public enum SessionState {
	/**
	 * Only two states here; Facebook SDK 3 also has CREATED, OPENING, CLOSED and others.
	 */
	OPENED, CLOSED_LOGIN_FAILED
}
