/*
 * Called when an interstitial closes, so the game can go on.
 */
package net.priralia.android.ui;

public interface DoneWithInterstitialListener
{
	void doneWithInterstitial();
}
