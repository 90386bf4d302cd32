// Stand-in for the Amazon APS adapter for AdMob, which no registry here serves: it keeps the
// interstitial it is handed.
package com.amazon.admob_adapter;

import com.google.android.gms.ads.InterstitialAd;

public class AmazonCustomInterstitialEvent {
	private static InterstitialAd gAdMobInterstitial;

	public static void setAdMobInterstitial(InterstitialAd interstitial) {
		gAdMobInterstitial = interstitial;
	}
}
