/*
 * Shows Google Mobile Ads interstitials, creating one InterstitialAd with the subclass's unit id
 * and reusing it for every load. initializeAds calls setDoneWithInterstitialListener before any
 * request. That call attaches a WordSearchAdmobInterstitialListener holding the grid view
 * listener, this handler and the personalisation flag.
 */
package net.priralia.wordsearch;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import net.priralia.android.ui.DoneWithInterstitialListener;
import net.priralia.android.ui.GoogleMobileAdsHelper;

public abstract class AdmobInterstitialHandler extends AbstractWordSearchInterstitialHandler
{
	protected Activity mActivity;
	private InterstitialAd mAdmobInterstitial;
	private DoneWithInterstitialListener mDoneWithInterstitialListener;
	
	public AdmobInterstitialHandler(Activity activity)
	{
		super();
		mActivity = activity;
		mAdmobInterstitial = new InterstitialAd(activity);
		// This runs inside the superclass constructor, so the id must not depend on subclass
		// constructor fields.
		mAdmobInterstitial.setAdUnitId(getAdmobInterstitialId());
		
	}
	
	@Override
	public void initialize()
	{
	}
	
	public abstract String getAdmobInterstitialId();


	
	@Override
	public void setDoneWithInterstitialListener(DoneWithInterstitialListener l, boolean allowPersonalizeAds)
	{
		mDoneWithInterstitialListener = l;
		mAdmobInterstitial.setAdListener(new WordSearchAdmobInterstitialListener(l, this, allowPersonalizeAds));
	}
	
	@Override
	public void requestNewInterstitial(boolean allowPersonalizeAds)
	{
		
		// allowAds is always passed as true here; callers such as the activity's
		// requestNewInterstitial decide whether to ask at all.
		AdRequest adrequest = GoogleMobileAdsHelper.getAdrequest(true, allowPersonalizeAds);
		mAdmobInterstitial.loadAd(adrequest);
	}
	
	@Override
	public boolean isLoaded()
	{
		return mAdmobInterstitial.isLoaded();
	}

	@Override
	public void showInterstitial()
	{
		// Because of this second check, a call with no ad loaded does nothing.
		if (mAdmobInterstitial.isLoaded())
			mAdmobInterstitial.show();
	}
	
	
	
	

}
