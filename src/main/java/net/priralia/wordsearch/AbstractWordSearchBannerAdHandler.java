/*
 * Banner ad contract: the activity requests ads, places getBannerView in the phone layout and
 * forwards resume, pause and destroy to it.
 */
package net.priralia.wordsearch;

import android.view.View;

public abstract class AbstractWordSearchBannerAdHandler {

	abstract public void makeRequest(boolean allowAds, boolean allowPersonalizeAds);
	abstract public View getBannerView();

	public AbstractWordSearchBannerAdHandler() {
		
	}
	
	abstract public void onResume();
	abstract public void onPause();

	abstract public void onDestroy();
	

}
