// Stand-in for the Amazon APS SDK, which no registry here serves: a slot and its size.
package com.amazon.device.ads;

public class DTBAdSize {
	private final int mWidth;
	private final int mHeight;
	private final String mSlotUUID;

	public DTBAdSize(int width, int height, String slotUUID) {
		mWidth = width;
		mHeight = height;
		mSlotUUID = slotUUID;
	}

	String getSlotUUID() {
		return mSlotUUID;
	}

	public static class DTBInterstitialAdSize extends DTBAdSize {
		public DTBInterstitialAdSize(String slotUUID) {
			super(0, 0, slotUUID);
		}
	}
}
