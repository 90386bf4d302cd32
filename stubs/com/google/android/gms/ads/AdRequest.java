// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a request carries only
// the extras bundles its builder was given.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
	private final Map<Class<?>, Bundle> mNetworkExtras;
	private final Map<Class<?>, Bundle> mCustomEventExtras;

	private AdRequest(Builder builder) {
		mNetworkExtras = new HashMap<Class<?>, Bundle>(builder.mNetworkExtras);
		mCustomEventExtras = new HashMap<Class<?>, Bundle>(builder.mCustomEventExtras);
	}

	public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
		return mNetworkExtras.get(adapterClass);
	}

	public Bundle getCustomEventExtrasBundle(Class<?> adapterClass) {
		return mCustomEventExtras.get(adapterClass);
	}

	public static class Builder {
		private final Map<Class<?>, Bundle> mNetworkExtras = new HashMap<Class<?>, Bundle>();
		private final Map<Class<?>, Bundle> mCustomEventExtras = new HashMap<Class<?>, Bundle>();

		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
			mNetworkExtras.put(adapterClass, extras);
			return this;
		}

		public Builder addCustomEventExtrasBundle(Class<?> adapterClass, Bundle extras) {
			mCustomEventExtras.put(adapterClass, extras);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
