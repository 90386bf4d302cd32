/*
 * Interstitial ad contract: the activity registers the grid view as the completion listener,
 * requests ads with the consent flag and shows an ad only when isLoaded is true.
 */
package net.priralia.wordsearch;

import net.priralia.android.ui.DoneWithInterstitialListener;

public abstract class AbstractWordSearchInterstitialHandler {
	public final void setPersonalizedAds(boolean val)
	{
	}

	public abstract void initialize();

	public abstract void setDoneWithInterstitialListener(DoneWithInterstitialListener l, boolean allowPersonalizeAds);

	public abstract void requestNewInterstitial(boolean allowPersonalizeAds);

	public abstract boolean isLoaded();

	public abstract void showInterstitial();
	}
