// Stand-in for the Google Mobile Ads SDK, which no registry here serves: loading always succeeds
// at once, and showing opens and closes the ad straight away.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private String mAdUnitId;
	private AdListener mAdListener = new AdListener() { };
	private AdRequest mAdRequest;
	private boolean mLoaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	public void loadAd(AdRequest request) {
		mAdRequest = request;
		mLoaded = true;
		mAdListener.onAdLoaded();
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
		mLoaded = false;
		mAdListener.onAdOpened();
		mAdListener.onAdClosed();
	}
}
