/*
 * Loads and shows an AdMob interstitial whose request carries an Amazon APS interstitial bid. The
 * constructor creates the InterstitialAd with the subclass's unit id and registers the Amazon SDK
 * if needed. setDoneWithInterstitialListener attaches the AdMob listener, and
 * requestNewInterstitial runs the Amazon bid and loads the AdMob request when the bid succeeds.
 * isLoaded and showInterstitial then check and display that same InterstitialAd, which is reused
 * for every request.
 */
package net.priralia.wordsearch;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.amazon.admob_adapter.AmazonCustomInterstitialEvent;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import net.priralia.android.ui.DoneWithInterstitialListener;
import net.priralia.android.ui.GoogleMobileAdsHelper;

public abstract class AmazonAPSInterstitialHandler extends AbstractWordSearchInterstitialHandler {
	
	protected Activity mActivity;
	private InterstitialAd mAdmobInterstitial;
	private DoneWithInterstitialListener mDoneWithInterstitialListener;
	
	//We expect that activity Context will be passed
	public AmazonAPSInterstitialHandler(Activity activity) {
		mActivity = activity;
		// getAdmobInterstitialId and getAmazonAPSAppKey run from this constructor, before subclass
		// fields are set, so their implementations must not depend on subclass instance state.
		mAdmobInterstitial = new InterstitialAd(activity);
		mAdmobInterstitial.setAdUnitId(getAdmobInterstitialId());
    	//fire up Amazon
		if (false == AdRegistration.isInitialized()) {
			AdRegistration.getInstance(getAmazonAPSAppKey(), activity);	
		}
	}
	
	@Override
	public void setDoneWithInterstitialListener(
			DoneWithInterstitialListener listener, boolean allowPersonalizeAds) {
		// Each call replaces the previous listener, and allowPersonalizeAds is fixed into the new
		// AdMob listener.
		mDoneWithInterstitialListener = listener;
		WordSearchAdmobInterstitialListener admobListener =
				new WordSearchAdmobInterstitialListener(listener, this, allowPersonalizeAds);
		// AdMob events reach the caller only after this has been called; until then this class has
		// set no listener on the InterstitialAd.
		mAdmobInterstitial.setAdListener(admobListener);
	}
	

	@Override
	public void initialize() {
		//Unused
	}

	@Override
	public void requestNewInterstitial(boolean allowPersonalizeAds) {		
		//set up Amazon test status
		if (GoogleMobileAdsHelper.isTestDevice(mActivity)) {
			AdRegistration.enableLogging(true);
			AdRegistration.enableTesting(true);
		}
		
		//fire up Amazon
		final DTBAdRequest dtbAdRequest = new DTBAdRequest();

		// This helper is only for interstitial
		DTBAdSize.DTBInterstitialAdSize dtbAdSize = 
					new DTBAdSize.DTBInterstitialAdSize(getAmazonInterstitialSlotId());

		dtbAdRequest.setSizes(dtbAdSize); 
		dtbAdRequest.loadAd(new DTBAdCallback() {

			@Override
	        public void onFailure(AdError adError) {
				System.err.println("AMAZON ADS Interstitial onFailure() " + "adError:" + adError.getMessage());
                Log.e("APP", "Failed to get the interstitial ad from Amazon" + adError.getMessage());
                
	        }

			@Override
	        public void onSuccess(DTBAdResponse dtbAdResponse) {
	        	System.err.println("AMAZON ADS Interstitial onSuccess() ");
	            
	            Bundle keys = dtbAdResponse.getRenderingBundle();
	            // allowAds is fixed to true here, unlike in the banner handler, so only the
	            // personalization flag varies between requests.
	            AdRequest request = GoogleMobileAdsHelper.getAdrequestBuilder(true, allowPersonalizeAds).addCustomEventExtrasBundle(AmazonCustomInterstitialEvent.class, keys).build();
	            mAdmobInterstitial.loadAd(request);
	            
	            // The InterstitialAd is handed to AmazonCustomInterstitialEvent through a static
	            // setter after loadAd has started, so the setter holds the InterstitialAd of
	            // whichever handler's bid succeeded last.
	            AmazonCustomInterstitialEvent.setAdMobInterstitial(mAdmobInterstitial);
	        }

		});
	}

	@Override
	public boolean isLoaded() {
		boolean isLoaded = mAdmobInterstitial.isLoaded();
		System.err.println("AMAZON ADS in isLoaded. We will return : " + isLoaded);
		return isLoaded;
	}

	/**
	 * Does nothing when no ad has finished loading, so a caller that must react to a missing ad
	 * has to check isLoaded first.
	 */
	@Override
	public void showInterstitial() {
		System.err.println("AMAZON ADS in showInterstitial. First check for loaded");
		if (mAdmobInterstitial.isLoaded()) {
			System.err.println("AMAZON ADS in showInterstitial. isLoaded was true, so calling .show()");
			mAdmobInterstitial.show();
			System.err.println("AMAZON ADS in this is after the call to .show() ");
		}
	}

    public abstract String getAdmobInterstitialId();

	public abstract String getAmazonAPSAppKey(); 
    
	public abstract String getAmazonInterstitialSlotId(); 


}
