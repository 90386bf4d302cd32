/*
 * Fills the abstract activity's hooks: the ad unit ids, the word grid view, and which ad handlers
 * to build. The choice rests on an exact, case-sensitive match of Build.MANUFACTURER with
 * "Amazon". useAdmobInterstitial is its negation, so exactly one path applies, and the banner
 * follows the same test as the interstitial. Each handler is an anonymous subclass that returns
 * this class's ids.
 */
package net.priralia.wordsearch;

import android.content.SharedPreferences;
import android.os.Build;

/**
 * The launcher activity. Amazon devices take their ads through Amazon APS, all others through
 * AdMob.
 */
public class WordSearchActivity extends AbstractWordSearchActivity {
	// Google's published sample ad unit ids, and placeholders for the Amazon APS ones.
	private static final String BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
	private static final String INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
	private static final String AMAZON_APP_KEY = "wordsearch-amazon-app-key";
	private static final String AMAZON_BANNER_SLOT_ID = "wordsearch-amazon-banner-slot";
	private static final String AMAZON_INTERSTITIAL_SLOT_ID = "wordsearch-amazon-interstitial-slot";

	@Override
	protected boolean useAmazonInterstitial() {
		// A manufacturer reported as "amazon" or "Amazon.com" does not match.
		return "Amazon".equals(Build.MANUFACTURER);
	}

	@Override
	protected boolean useAdmobInterstitial() {
		return !useAmazonInterstitial();
	}

	@Override
	protected void createInterstitialHandler() {
		if (useAmazonInterstitial()) {
			// The Amazon handler is also given the AdMob interstitial id.
			mInterstitialHandler = new AmazonAPSInterstitialHandler(this) {
				public String getAdmobInterstitialId() { return getInterstitialId(); }
				public String getAmazonAPSAppKey() { return getAmazonAdKey(); }
				public String getAmazonInterstitialSlotId() { return AMAZON_INTERSTITIAL_SLOT_ID; }
			};
		} else {
			mInterstitialHandler = new AdmobInterstitialHandler(this) {
				public String getAdmobInterstitialId() { return getInterstitialId(); }
			};
		}
	}

	@Override
	protected void createBannerAdHandler() {
		if (useAmazonInterstitial()) {
			// Banner and interstitial share the manufacturer test, so both kinds of ad take the
			// same path.
			mBannerAdHandler = new AmazonAPS2019BannerAdHandler(this) {
				public String getAdmobBannerId() { return getBannerId(); }
				public String getAmazonAPS2019SlotId() { return AMAZON_BANNER_SLOT_ID; }
				public String getAmazonAPSAppKey() { return getAmazonAdKey(); }
			};
		} else {
			mBannerAdHandler = new AdmobBannerAdHandler(this) {
				public String getAdmobBannerId() { return getBannerId(); }
			};
		}
	}

	/**
	 * This build has no Facebook banner.
	 */
	@Override
	protected String getFacebookBannerPlacementId() {
		return null;
	}

	@Override
	protected String getBannerId() {
		return BANNER_ID;
	}

	@Override
	protected String getInterstitialId() {
		return INTERSTITIAL_ID;
	}

	@Override
	protected String getAmazonAdKey() {
		return AMAZON_APP_KEY;
	}

	@Override
	protected AbstractWordGridView createWordGridView(SharedPreferences settings) {
		return new WordGridView(this, settings);
	}
}
