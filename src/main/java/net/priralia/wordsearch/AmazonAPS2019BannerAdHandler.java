/*
 * Shows an AdMob banner whose request carries an Amazon APS bid. The constructor builds the AdView
 * and registers the Amazon SDK if it is not yet registered. Each makeRequest asks Amazon for a
 * 320x50 bid. Only when that bid succeeds is Amazon's rendering bundle passed, as custom-event
 * extras, in an AdMob request loaded into the same AdView. Subclasses supply the AdMob unit id,
 * the Amazon slot id and the Amazon app key, and the host forwards lifecycle calls to the AdView.
 */
package net.priralia.wordsearch;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.amazon.admob_adapter.AmazonCustomBannerEvent;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import net.priralia.android.ui.GoogleMobileAdsHelper;

public abstract class AmazonAPS2019BannerAdHandler extends AbstractWordSearchBannerAdHandler {
	AdView mAdView;
	Activity mActivity;
	
	//We expect that activity Context will be passed
	public AmazonAPS2019BannerAdHandler(Activity activity) {
		mActivity = activity;
		
		// The abstract getters are called here, during construction and before any subclass field
		// initializers run, so subclass implementations must not depend on their own instance
		// fields.
		mAdView = new AdView(mActivity);
		mAdView.setAdUnitId(getAdmobBannerId());
		mAdView.setAdSize(AdSize.BANNER);
		
		String version = AdRegistration.getVersion();
		System.err.println("Amazon Ad Version is " + version);
		//fire up Amazon
		if (false == AdRegistration.isInitialized()) {
			AdRegistration.getInstance(getAmazonAPSAppKey(), mActivity);	
		}
	}
	
	@Override
	public View getBannerView() {
		return mAdView;
	}

	/**
	 * Each call starts a new Amazon bid. The AdMob request that carries it follows the consent
	 * flags.
	 */
	@Override
	public void makeRequest(boolean allowAds, boolean allowPersonalizeAds) {
		//set up Amazon test status
		if (GoogleMobileAdsHelper.isTestDevice(mActivity)) {
			AdRegistration.enableLogging(true);
			AdRegistration.enableTesting(true);
		}
		
		DTBAdRequest dtbAdRequest = new DTBAdRequest();
        dtbAdRequest.setSizes(new DTBAdSize(320, 50, getAmazonAPS2019SlotId()));
        dtbAdRequest.loadAd(new DTBAdCallback() {
	
	            // A failed bid only logs; no AdMob load is started on this path, so the banner is
	            // not given new content by this call.
	            @Override
	            public void onFailure(AdError adError) {
	            	Log.e("AdError", "Amazon: Oops banner ad load has failed: " + adError.getMessage() + " " + adError.getCode());
	            }
	
	            @Override
	            public void onSuccess(DTBAdResponse adResponse) {
	               Log.e("AdSuccess", "Amazon APS Ad Successs " + adResponse.getAdCount());
	               Bundle keys = adResponse.getRenderingBundle();
	               // The Amazon bundle is attached keyed to AmazonCustomBannerEvent's class and
	               // goes to the one AdView created in the constructor.
	               AdRequest request = GoogleMobileAdsHelper.getAdrequestBuilder(allowAds, allowPersonalizeAds).addCustomEventExtrasBundle(AmazonCustomBannerEvent.class, keys).build();
	               mAdView.loadAd(request);
	            }
	    });
	}

    
    public abstract String getAdmobBannerId();

	public abstract String getAmazonAPS2019SlotId(); 
	public abstract String getAmazonAPSAppKey(); 


	@Override
	public void onResume() {
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
	}

	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}			
	}

}
