// Stand-in for the Amazon APS SDK, which no registry here serves: registering with an app key is
// what initialises it.
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {
	private static AdRegistration gInstance;
	private static boolean gLogging;
	private static boolean gTesting;

	private final String mAppKey;

	private AdRegistration(String appKey) {
		mAppKey = appKey;
	}

	public static String getVersion() {
		return "stand-in";
	}

	public static boolean isInitialized() {
		return gInstance != null;
	}

	public static AdRegistration getInstance(String appKey, Context context) {
		if (gInstance == null)
			gInstance = new AdRegistration(appKey);
		return gInstance;
	}

	public static void enableLogging(boolean enable) {
		gLogging = enable;
	}

	public static void enableTesting(boolean enable) {
		gTesting = enable;
	}
}
