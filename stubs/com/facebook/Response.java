package com.facebook;

/** Stand-in for Facebook SDK 3's Response: the Graph API's raw answer. */
public class Response {
	/**
	 * Holds only the raw text; Facebook SDK 3's Response also gives getGraphObject and getError.
	 */
	private final String rawResponse;

	Response(String rawResponse) {
		this.rawResponse = rawResponse;
	}

	public String getRawResponse() {
		return rawResponse;
	}
}
