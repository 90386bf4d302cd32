// Stand-in for the Amazon APS SDK, which no registry here serves: a bid for each size asked.
package com.amazon.device.ads;

import android.os.Bundle;

import java.util.ArrayList;

public class DTBAdResponse {
	private final DTBAdSize[] mSizes;

	DTBAdResponse(DTBAdSize[] sizes) {
		mSizes = sizes;
	}

	public int getAdCount() {
		return mSizes.length;
	}

	/**
	 * Holds the slot ids of the bids, for the AdMob adapter.
	 */
	public Bundle getRenderingBundle() {
		ArrayList<String> slots = new ArrayList<String>();
		for (DTBAdSize size : mSizes)
			slots.add(size.getSlotUUID());
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("slot_ids", slots);
		return bundle;
	}
}
