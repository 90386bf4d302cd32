/*
 * Shows a Google Mobile Ads banner. The constructor creates a standard-size AdView with the
 * subclass's unit id. makeRequest builds a request from both consent flags through
 * GoogleMobileAdsHelper and loads it. The lifecycle calls pass straight through to the AdView.
 */
package net.priralia.wordsearch;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import net.priralia.android.ui.GoogleMobileAdsHelper;

public abstract class AdmobBannerAdHandler extends AbstractWordSearchBannerAdHandler
{
	Activity mActivity;
	AdView mAdView;
	public AdmobBannerAdHandler(Activity activity)
	{
		super();
		mActivity = activity;
		mAdView = new AdView(activity);
		// This runs inside the superclass constructor, before the subclass constructor body, so
		// the id must not depend on fields the subclass sets there.
		mAdView.setAdUnitId(getAdmobBannerId());
		mAdView.setAdSize(AdSize.BANNER);
	}

	@Override
	public View getBannerView() {
		return mAdView;
	}

	@Override
	public void makeRequest(boolean allowAds, boolean allowPersonalizeAds)
	{
		AdRequest request = GoogleMobileAdsHelper.getAdrequest(allowAds, allowPersonalizeAds);
		mAdView.loadAd(request);
	}

	@Override
	public void onResume()
	{
		if (mAdView != null)
			mAdView.resume();
	}

	@Override
	public void onPause()
	{
		if (mAdView != null)
			mAdView.pause();
	}

	@Override
	public void onDestroy()
	{
		if (mAdView != null)
			mAdView.destroy();
	}

	public abstract String getAdmobBannerId();
}
