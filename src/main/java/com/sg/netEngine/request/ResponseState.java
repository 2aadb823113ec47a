package com.sg.netEngine.request;

/** Answer codes of the game's network requests besides the HTTP status codes. */
public enum ResponseState {
	UNKNOWN_ERROR(-1);

	private final int code;

	ResponseState(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
