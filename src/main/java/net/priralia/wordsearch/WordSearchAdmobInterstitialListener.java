/*
 * Closing the ad first hands control back to the game and only then asks for the next
 * interstitial. That request reuses the personalisation choice captured when this listener was
 * built, so a later change of consent does not reach it.
 */
package net.priralia.wordsearch;

import com.google.android.gms.ads.AdListener;

import net.priralia.android.ui.DoneWithInterstitialListener;

/**
 * When the interstitial closes, the game goes on and the next interstitial is requested.
 */
public class WordSearchAdmobInterstitialListener extends AdListener {
	private DoneWithInterstitialListener mDoneListener;
	private AbstractWordSearchInterstitialHandler mHandler;
	private boolean mAllowPersonalizeAds;

	public WordSearchAdmobInterstitialListener(DoneWithInterstitialListener doneListener,
			AbstractWordSearchInterstitialHandler handler, boolean allowPersonalizeAds) {
		mDoneListener = doneListener;
		mHandler = handler;
		mAllowPersonalizeAds = allowPersonalizeAds;
	}

	@Override
	public void onAdClosed() {
		mDoneListener.doneWithInterstitial();
		mHandler.requestNewInterstitial(mAllowPersonalizeAds);
	}
}
