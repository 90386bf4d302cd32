package net.priralia.android.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class GoogleMobileAdsHelper
{
	/**
	 * A debuggable build counts as a test device.
	 */
	public static boolean isTestDevice(Context context)
	{
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	/**
	 * Without consent to personalised ads the request asks for non-personalised ones.
	 */
	public static AdRequest getAdrequest(boolean allowAds, boolean allowPersonalizeAds)
	{
		return getAdrequestBuilder(allowAds, allowPersonalizeAds).build();
	}

	/**
	 * The same request, left open for more extras.
	 */
	public static AdRequest.Builder getAdrequestBuilder(boolean allowAds, boolean allowPersonalizeAds)
	{
		AdRequest.Builder builder = new AdRequest.Builder();
		if (!allowPersonalizeAds)
		{
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
		}
		return builder;
	}
}
