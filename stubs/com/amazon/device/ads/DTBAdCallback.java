// Stand-in for the Amazon APS SDK, which no registry here serves.
package com.amazon.device.ads;

public interface DTBAdCallback {
	void onFailure(AdError adError);

	void onSuccess(DTBAdResponse response);
}
