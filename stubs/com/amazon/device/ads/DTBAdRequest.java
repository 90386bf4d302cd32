// Stand-in for the Amazon APS SDK, which no registry here serves: no network; a request succeeds
// once AdRegistration is initialised and fails before.
package com.amazon.device.ads;

public class DTBAdRequest {
	private DTBAdSize[] mSizes = new DTBAdSize[0];

	public void setSizes(DTBAdSize... sizes) {
		mSizes = sizes;
	}

	public void loadAd(DTBAdCallback callback) {
		if (!AdRegistration.isInitialized())
			callback.onFailure(new AdError(AdError.NO_FILL, "AdRegistration is not initialised"));
		else
			callback.onSuccess(new DTBAdResponse(mSizes));
	}
}
