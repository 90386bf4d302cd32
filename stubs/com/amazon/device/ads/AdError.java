// Stand-in for the Amazon APS SDK, which no registry here serves.
package com.amazon.device.ads;

public class AdError {
	public static final int NO_FILL = 1;

	private final int mCode;
	private final String mMessage;

	public AdError(int code, String message) {
		mCode = code;
		mMessage = message;
	}

	public int getCode() {
		return mCode;
	}

	public String getMessage() {
		return mMessage;
	}
}
