/*
 * Callback that ConsentHelper calls with the stored or just-given ad consent answer.
 */
package net.priralia.android.ui;

public interface AdInitializer
{
	void initializeAds(boolean allowAds, boolean allowPersonalizeAds);
}
