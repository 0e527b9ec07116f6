package com.facebook;

/** Stand-in for Facebook SDK 3's HttpMethod. */
public enum HttpMethod {
	/**
	 * Only GET here; Facebook SDK 3's HttpMethod also has POST and DELETE.
	 */
	GET
}
