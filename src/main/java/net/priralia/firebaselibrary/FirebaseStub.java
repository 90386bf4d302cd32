package net.priralia.firebaselibrary;

import android.app.Activity;
import android.content.Context;

/**
 * Works without a remote config service: the fetch completes at once and holds no values, so
 * callers keep their defaults.
 */
public class FirebaseStub implements FirebaseInterface
{
	@Override
	public void initialize(Activity activity)
	{
	}

	@Override
	public void fetchConfig(Activity activity, FirebaseConfigEnabled configEnabled)
	{
		configEnabled.performPostFetchEvents();
	}

	@Override
	public String getFirebaseConfigValue(String key)
	{
		return null;
	}

	@Override
	public String getFirebaseTokenStringForDebug(Context context)
	{
		return null;
	}
}
